/*
 * Lists the user's saved addresses fetched from a server, lets the user pick one, and forwards the
 * pick with the cart totals to PaymentScreenActivity. onCreate wires everything together. The
 * adapter's click callback stores the chosen id, address text and landmark in fields and in one of
 * two SharedPreferences files, picked by the "Rider_OderValue" flag. A cart observer keeps the
 * price and quantity totals current. The same flag decides which file supplies the user id and
 * session token for the address request, and each returned row with an id becomes an AddressEntity
 * shown by the adapter.
 */
package com.selvania.client.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.selvania.client.R
import com.selvania.client.database.entity.AddressEntity
import com.selvania.client.database.entity.ReProductOrderEntity
import com.selvania.client.network.ConnectionDetector
import com.selvania.client.ui.adapters.AddressAdapter
import com.selvania.client.viewModels.allViewModels.AddressScreenViewModel
import com.selvania.client.viewModels.allViewModels.AllProductListViewModel
import com.selvania.client.viewModels.allViewModels.OrderHistroyViewModel

import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.util.Locale

/**
 * Deprecation warnings are silenced for the whole class, which calls deprecated APIs such as
 * ViewModelProviders.of.
 */
@Suppress("DEPRECATION")
class AddressActivity : AppCompatActivity(), OnMapReadyCallback {

    private lateinit var cd: ConnectionDetector
    private lateinit var retrofitRecyclerView: RecyclerView
    private lateinit var addressScreenViewModel: AddressScreenViewModel
    private lateinit var histroyViewModel: OrderHistroyViewModel

    /**
     * Assigned only in the adapter click callback, together with addressId; placeOrder reads it
     * only after addressId is non-null, so the lateinit is set by then.
     */
    lateinit var landmark: String
    /**
     * lat and long are read only by onMapReady to place the marker and camera.
     */
    var lat: Double = 0.0
    var long: Double = 0.0
    lateinit var mMap: GoogleMap

    private lateinit var mShimmerViewContainer: ShimmerFrameLayout
    private lateinit var allProductListViewModel: AllProductListViewModel
    /**
     * Both totals are rebuilt on each cart emission and passed as intent extras when the order is
     * placed.
     */
    var totalQuantity = 0
    var totalPrice = 0
    /**
     * Backing list handed to the adapter; the server observers append to it and never clear it.
     */
    val arrayList = ArrayList<AddressEntity>()

    /**
     * Stays null until an address is clicked, which is what the "Please choose address" check
     * relies on.
     */
    var addressId: String? = null
    /**
     * Used only as the map marker title; the chosen address text lives in addresss.
     */
    var address: String? = null
    /**
     * Holds the cart item names, each followed by a comma, e.g. "Tea,Milk,".
     */
    var stringBuilder: StringBuilder = StringBuilder()

    /**
     * Two separate files keep the normal and rider selections apart; the editors are created once
     * and reused by every click.
     */
    lateinit var sharedPreference: SharedPreferences
    lateinit var editor: SharedPreferences.Editor
    lateinit var sharedPreferenceRider: SharedPreferences
    lateinit var editorRider: SharedPreferences.Editor

    /**
     * LocalDateTime, used in the second cart observer, needs API level 26.
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.address_activity)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.address)

        val placeOrder = findViewById<TextView>(R.id.tv_place_order)
        val addNewAddress = findViewById<TextView>(R.id.tv_add_new_address)
        val layout = findViewById<RelativeLayout>(R.id.relative_layout_address_heading)
         toolbar.setNavigationOnClickListener {
           onToolbarBack()
        }
        sharedPreference = getSharedPreferences("Location_Address", Context.MODE_PRIVATE)
        sharedPreferenceRider = getSharedPreferences("Location_Address_Rider", Context.MODE_PRIVATE)
        editor = sharedPreference.edit()
        editorRider = sharedPreferenceRider.edit()

        // Tapping the heading opens the map screen and finishes this one, so back does not return
        // here.
        layout.setOnClickListener {
            startActivity(Intent(this, AddressMapActivity::class.java))
            finish()
        }
        allProductListViewModel =
            ViewModelProviders.of(this).get(AllProductListViewModel::class.java)
        addressScreenViewModel = ViewModelProviders.of(this).get(AddressScreenViewModel::class.java)
        histroyViewModel = ViewModelProviders.of(this).get(OrderHistroyViewModel::class.java)
        cd = ConnectionDetector()
        cd.isConnectingToInternet(this)
        retrofitRecyclerView = findViewById(R.id.post_list)
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container)
        addressAdapter = AddressAdapter()

        retrofitRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        retrofitRecyclerView.adapter = addressAdapter

        // address.toString() turns a null address into the text "null", which placeOrder treats as
        // missing.
        addressAdapter.onAddressItemClick = { address ->
        this@AddressActivity.addresss = address.address.toString()
        addressId = address.id!!
        landmark = address.landmark.toString()
            if(landmark.isEmpty()){
                landmark = "Dukan"
            }else{
                landmark = address.landmark.toString()
            }
            if (sharedPreferenceRider.getInt("Rider_OderValue", 0) == 1){
                layout.visibility = View.GONE
                editorRider.putString("AddressId", addressId)
                editorRider.putString("Address", this@AddressActivity.addresss)
                editorRider.putString("Shop", landmark)
                // apply() writes in the background, so the click does not wait on disk.
                editorRider.apply()
            }else{
                editor.putString("AddressId", addressId)
                editor.putString("Address", this@AddressActivity.addresss)
                editor.putString("Shop", this@AddressActivity.landmark)
                editor.apply()
            }
        }
        allProductListViewModel.getAllPosts().observe(this, androidx.lifecycle.Observer { posts ->
                // Each emission holds the whole cart, so the totals start again from zero.
                totalPrice = 0
                totalQuantity = 0
                stringBuilder.setLength(0)
                for (i in posts) {
                    // For example, price 50 with count 2 adds 100 to totalPrice and 2 to
                    // totalQuantity.
                    totalPrice += (i.price!! * i.count!!)
                    totalQuantity += i.count!!
                    stringBuilder.append(i.name).append(",")
                }
            })

        placeOrder.setOnClickListener {
            Log.i("Address", "" + addresss)
            // Rejects a blank value and also the literal "null" that toString() produces for a
            // null address.
            if (addresss.isNullOrBlank() || addresss == "null" || addresss.equals(null)) {
                Toast.makeText(this, "Please enter proper address", Toast.LENGTH_SHORT).show()
            } else {
                if (addressId == null){
                    Toast.makeText(this, "Please choose address", Toast.LENGTH_SHORT).show()
                }else{
                    val intent = Intent(this, PaymentScreenActivity::class.java)
                    intent.putExtra("Landmark", landmark)
                    intent.putExtra("Address", addresss)
                    intent.putExtra("AddressId", addressId)
                    intent.putExtra("TotalPrice", totalPrice)
                    intent.putExtra("TotalQuantity", totalQuantity)
                    startActivity(intent)
                }
            }
        }

        addNewAddress.visibility = View.VISIBLE
        mShimmerViewContainer.stopShimmerAnimation()
        mShimmerViewContainer.visibility = View.GONE

        // The flag also decides whose credentials fetch the list, so rider and normal users see
        // their own addresses.
        if (sharedPreferenceRider.getInt("Rider_OderValue", 0) == 1){
            if (cd.isConnectingToInternet(this@AddressActivity)) {
                // Both values must already be stored in the rider file; a missing key makes !!
                // throw here.
                val userIdfromServer :String =  sharedPreferenceRider.getString("userIdfromServer", null)!!
                val mobile_token :String =  sharedPreferenceRider.getString("session_token", null)!!

                addressScreenViewModel.getAllPostsAddressDaotoServer(userIdfromServer, mobile_token)
                    .observe(this, androidx.lifecycle.Observer { posts ->
                        if (posts.all { it.dataAddressList.isNullOrEmpty() }){
                            Toast.makeText(this, "Something wrong or list is empty. Please try again after some time.", Toast.LENGTH_SHORT).show()
                        }else{
                            // Every entry of every post is listed; entries whose id is null are
                            // skipped.
                            for (post in posts) for (index in post.dataAddressList.orEmpty().indices){
                                val addressId = post.dataAddressList?.get(index)?.getid()

                                if (addressId != null) {
                                    val addres = AddressEntity()
                                    addres.id = addressId
                                    // address, lat and long must be non-null for every entry with
                                    // an id, or !! throws inside the observer.
                                    addres.address = post.dataAddressList!![index].address!!
                                    addres.locality = if (post.dataAddressList!![index].locality == "null") "null" else post.dataAddressList!![index].locality!!
                                    addres.latitude = post.dataAddressList!![index].lat!!
                                    addres.longitude = post.dataAddressList!![index].long!!
                                    // A missing landmark is stored as "", which the click callback
                                    // later swaps for the default.
                                    addres.landmark = post.dataAddressList!![index].landmark ?: ""
                                    arrayList.add(addres)
                                    // The adapter is given the same growing list after each add,
                                    // so items appear as they are built.
                                    addressAdapter.setListItems(arrayList)
                                }
                            }
                        }
                })
            } else {
                Toast.makeText(this@AddressActivity, "No Internet", Toast.LENGTH_SHORT).show()
            }
        }else{
            if (cd.isConnectingToInternet(this@AddressActivity)) {
                // Same flow as the rider branch, but credentials come from the normal preferences
                // file.
                val userIdfromServer :String =  sharedPreference.getString("userIdfromServer", null)!!
                val mobile_token :String =  sharedPreference.getString("session_token", null)!!

                addressScreenViewModel.getAllPostsAddressDaotoServer(userIdfromServer, mobile_token)
                    .observe(this, androidx.lifecycle.Observer { posts ->
                        if (posts.all { it.dataAddressList.isNullOrEmpty() }){
                            Toast.makeText(this, "Something wrong or list is empty. Please try again after some time.", Toast.LENGTH_SHORT).show()
                        }else{
                            for (post in posts) for (index in post.dataAddressList.orEmpty().indices){
                                val addressId = post.dataAddressList?.get(index)?.getid()

                                if (addressId != null) {
                                    val addres = AddressEntity()
                                    addres.id = addressId
                                    addres.address = post.dataAddressList!![index].address!!
                                    addres.locality = if (post.dataAddressList!![index].locality == "null") "null" else post.dataAddressList!![index].locality!!
                                    addres.latitude = post.dataAddressList!![index].lat!!
                                    addres.longitude = post.dataAddressList!![index].long!!
                                    addres.landmark = post.dataAddressList!![index].landmark ?: ""
                                    arrayList.add(addres)
                                    addressAdapter.setListItems(arrayList)

                                }
                            }
                        }

                    })
            } else {
                Toast.makeText(this@AddressActivity, "No Internet", Toast.LENGTH_SHORT).show()
            }
        }

        allProductListViewModel.getAllPosts().observe(this, androidx.lifecycle.Observer { posts ->
            for (i in posts) {
                val reProductOrderEntity = ReProductOrderEntity()
                // On API levels above N the text is LocalDateTime.now() in its default ISO form.
                reProductOrderEntity.setDateTime("${if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N) LocalDateTime.now() else SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.mmm", Locale.getDefault())}")
                // Every product field is unwrapped with !!, so a cart item with any null field
                // throws here.
                reProductOrderEntity.productId = i.id!!
                reProductOrderEntity.name = i.name!!
                reProductOrderEntity.price = i.price!!
                reProductOrderEntity.quantity = i.count!!
                reProductOrderEntity.image = i.image!!
                reProductOrderEntity.description = i.description!!
                reProductOrderEntity.packaging = i.packaging!!
            }
        })
    }

    private lateinit var addressAdapter: AddressAdapter

    /**
     * Starts empty, so placing an order before any click shows the proper-address toast.
     */
    private var addresss: String = ""


    /**
     * The toolbar back arrow closes the screen directly.
     */
    private fun onToolbarBack() {
        finish()
    }

    /**
     * Back simply finishes this activity without calling super.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * googleMap must be non-null; clear() removes earlier markers before the single new one is
     * added.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        mMap = googleMap!!
        mMap.clear()

        val position = LatLng(lat, long)
        mMap.addMarker(MarkerOptions().position(position).title(address))
        // The instant move centres the map first, then the animation zooms in to level 14 on the
        // same point.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(position))
        mMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    lat,
                    long
                ), 14f
            )
        )
    }

    /**
     * The shimmer animation is stopped while paused and started again in onResume.
     */
    override fun onPause() {
        super.onPause()
        mShimmerViewContainer.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        mShimmerViewContainer.startShimmerAnimation()
    }

}

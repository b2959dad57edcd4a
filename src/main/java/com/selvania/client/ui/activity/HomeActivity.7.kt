package com.selvania.client.ui.activity

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.selvania.client.R
import com.selvania.client.database.entity.AllProductEntity
import com.selvania.client.database.entity.CartEntity
import com.selvania.client.database.entity.HomeEntity
import com.selvania.client.ui.adapters.AllBrandsListAdapter
import com.selvania.client.ui.adapters.AllProductListAdapter
import com.selvania.client.viewModels.allViewModels.AllProductListViewModel
import com.selvania.client.viewModels.allViewModels.HomeScreenViewModel
import java.text.SimpleDateFormat
import java.util.Calendar

class HomeActivity: AppCompatActivity(){
    lateinit var sharedPreference: SharedPreferences
    lateinit var editor: SharedPreferences.Editor
    /**
     * Rider session values live in their own preference file. Rider_OderValue == 1 there selects
     * the rider token for all loads in checkLocation.
     */
    lateinit var sharedPreferences_rider: SharedPreferences
    lateinit var editor_rider: SharedPreferences.Editor

    lateinit var retroViewModel: HomeScreenViewModel

    lateinit var retroViewModelproductAll: AllProductListViewModel

    lateinit var productsAdapter: AllProductListAdapter
    lateinit var userPostAdapter: AllBrandsListAdapter
    lateinit var txt_brands: TextView
    lateinit var search_view: EditText


    /**
     * Registers the list observers and click handlers for both lists. tottal_quantity and the
     * coordinates are captured when this runs, so later clicks compare against that count, not the
     * live cart. Each call adds another observer on this activity's lifecycle.
     */
    private fun checkLocation(tottal_quantity: Int, latitude: Double, longitude: Double) {
        search_view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Makes the field focusable on first touch, then hands the event to the view's own
        // onTouchEvent so cursor placement and the keyboard still work. The listener returns true
        // only when there is no view.
        search_view.setOnTouchListener { v, event ->
            search_view.isFocusable = true
            search_view.requestFocus()
            search_view.requestFocusFromTouch()
            v?.onTouchEvent(event) ?: true
        }

        search_view.setOnFocusChangeListener { _, _ -> }

        // Riders load their data with the rider session token, everyone else with the user one
        if (sharedPreferences_rider.getInt("Rider_OderValue", 0) == 1) {
            retroViewModelproductAll.getProjectRetroListObservable(
                    sharedPreferences_rider.getString("session_token", null)!!, latitude, longitude
            ).observe(this@HomeActivity
            ) { productname ->
                mShimmerViewContainer.stopShimmerAnimation()

                mShimmerViewContainer.visibility = View.GONE
                txt_brands.visibility = View.VISIBLE
                txt_products.visibility = View.VISIBLE
                when {
                    // Both checks show the placeholder layout for an empty product list. The live
                    // layout and adapter are filled only when the list has items.
                    productname.toString() == "[]" -> {
                        relativeLayoutProductsDemo.visibility = View.VISIBLE
                    }
                    productname != null && productname.size == 0 -> {
                        relativeLayoutProductsDemo.visibility = View.VISIBLE
                    }
                    else -> {
                        // The brands "oops" image is hidden only once products arrive.
                        imgOppsBrands.visibility = View.GONE
                        relativeLayoutProductsDemo.visibility = View.GONE
                        relativeLayoutProductsLive.visibility = View.VISIBLE
                        productsAdapter.setListItems(productname)
                if (productname.isEmpty()) {
                    retroViewModelproductAll.insertAllProductForSearchView(
                        productname
                    )

                } else {
                    // Store the search list only when no saved entry has a brand id
                    var check = false
                    // The scan does not stop at the first match. One saved entry with a non-zero
                    // bId is enough to keep later responses from overwriting the stored search
                    // list.
                    for (i in cartInfoRoomDataBase.allproductdao().productNameForSearchView) {
                        if ((i.bId != 0)) {
                            check = true
                        }
                    }
                    if (!check){
                        retroViewModelproductAll.insertAllProductForSearchView(
                            productname
                        )
                    }
                }
                    }
                }
            }

            productsAdapter.setOnItemClick { contact: AllProductEntity ->
                search_view.setText("")
                viewPagerAdapter.notifyDataSetChanged()
                // The limit is inclusive of 999: a count of 998 still opens the cart, while 999 or
                // more shows the toast and adds nothing.
                if (tottal_quantity > 998) Toast.makeText(this,"Total order is greater than 999",Toast.LENGTH_SHORT).show()
                else {
                    // The cart screen is started before the cart row is written. startActivity
                    // returns at once, so the insert or update below still runs in this activity.
                    val mIntent = Intent(this,
                        CartActivity::class.java)
                    val mBundle = Bundle()
                    mBundle.putInt("checkhomeorproduct", 2)
                    mIntent.putExtras(mBundle)
                    startActivity(mIntent)
                    var isDataExist = false
                    // A product already in the cart, with the same pId as a cart row id, only gets
                    // its timestamp refreshed. Every matching row triggers an update.
                    for (i in cartInfoRoomDataBase.postInfoDao()
                        .allPosts1) {
                        if (contact.pId == i.id) {
                            updateCartQueryData(contact.pId)
                            isDataExist = true
                        }
                    }
                    if (!isDataExist) {
                        // A Searchvalue of 1 is cleared in both preference files, so it cannot
                        // survive in either session. The new cart row is then stamped with the
                        // current time instead of the product's own joinedDate.
                        if (sharedPreferences_rider.getInt("Searchvalue", 0) == 1) {
                            editor_rider.putInt("Searchvalue", 0)
                            editor_rider.apply()
                            editor.putInt("Searchvalue", 0)
                            editor.apply()
                            val localTime =  Calendar.getInstance().time
                            // kk is the 1-24 hour field, so half past midnight formats as
                            // 24:30:00, not 00:30:00. Default locale and time zone apply.
                            // updateCartQueryData uses the same pattern, so both paths produce the
                            // same format.
                            val formattedDate = SimpleDateFormat("dd/MM/yyyy kk:mm:ss").format(
                                localTime
                            )
                            val cartModel = CartEntity()
                                // Every field is forced non-null. A product with any null field
                                // throws NullPointerException here, and nothing is inserted.
                                cartModel.id = contact.id!!
                                cartModel.bId = contact.bId!!
                                cartModel.pId = contact.pId!!
                                cartModel.count = contact.count!!
                                cartModel.description = contact.description!!
                                cartModel.image = contact.image!!
                                cartModel.joinedDate = formattedDate
                                cartModel.name = contact.name!!
                                cartModel.packaging = contact.packaging!!
                                cartModel.price = contact.price!!
                                cartModel.activeData = contact.activeData!!
                            insertCartQueryData(
                                cartModel
                            )
                        } else {
                            val cartModel = CartEntity()
                                cartModel.id = contact.id!!
                                cartModel.bId = contact.bId!!
                                cartModel.pId = contact.pId!!
                                cartModel.count = contact.count!!
                                cartModel.description = contact.description!!
                                cartModel.image = contact.image!!
                                cartModel.joinedDate = contact.joinedDate!!
                                cartModel.name = contact.name!!
                                cartModel.packaging = contact.packaging!!
                                cartModel.price = contact.price!!
                                cartModel.activeData = contact.activeData!!
                            insertCartQueryData(cartModel)
                        }
                    }
                }
            }

            // In the rider session, brands are also loaded with the rider token. The session_token
            // must exist, or the !! throws.
            retroViewModel.getProjectRetroListObservable(
                    sharedPreferences_rider.getString("session_token", null)!!, latitude, longitude
            ).observe(this@HomeActivity
            ) { brandname ->
                progress_bar.visibility = View.GONE
                mShimmerViewContainer.stopShimmerAnimation()
                mShimmerViewContainer.visibility = View.GONE
                if (brandname.toString() == "[]") {
                    relativeLayoutBrandsDemo.visibility = View.VISIBLE
                } else {
                    userPostAdapter.setListItems(brandname)
                    relativeLayoutBrandsDemo.visibility = View.GONE
                    relativeLayoutBrandsLive.visibility = View.VISIBLE
                    if (brandname.isEmpty()) {
                        retroViewModel.insertAllPosts(brandname)
                    } else {
                        // Same rule as for products: the brand list is stored only while no saved
                        // home row has a non-zero bId.
                        var check = false
                        for (i in cartInfoRoomDataBase.homeDao().allPosts1) {
                            if ((i.bId != 0)) {
                                check = true
                            }
                        }
                        if (!check){
                            retroViewModel.insertAllPosts(brandname)
                        }
                    }
                }
            }

            // Opens the product list for the tapped brand with its name, brandId and the captured
            // coordinates, then finishes this screen. Back therefore does not return here. A null
            // bId throws at the !!.
            userPostAdapter.setOnHomeItemClick { brandname: HomeEntity ->
                viewPagerAdapter.notifyDataSetChanged()
                if (tottal_quantity > 998) Toast.makeText(this,"Total order is greater than 999",Toast.LENGTH_SHORT).show()
                else {
                    val mIntent = Intent(
                        this,
                        ProductActivity::class.java
                    )
                    val mBundle = Bundle()
                    val brandId = brandname.bId
                    mBundle.putString("name", brandname.name)
                    mBundle.putInt("brandId", brandId!!)
                    mBundle.putDouble("Latitude", latitude)
                    mBundle.putDouble("Longitude", longitude)
                    mIntent.putExtras(mBundle)
                    // Only the rider path suppresses the transition animation.
                    mIntent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                    startActivity(mIntent)
                    finish()
                }
            }
        } else {
            // Same flow as the rider branch, but using the user session token. It throws if no
            // session_token is stored.
            retroViewModelproductAll.getProjectRetroListObservable(
                    sharedPreference.getString("session_token", null)!!, latitude, longitude
            ).observe(this@HomeActivity
            ) { productname ->
                mShimmerViewContainer.stopShimmerAnimation()
                mShimmerViewContainer.visibility = View.GONE
                txt_brands.visibility = View.VISIBLE
                txt_products.visibility = View.VISIBLE
                when {
                    productname.toString() == "[]" -> {
                        relativeLayoutProductsDemo.visibility = View.VISIBLE
                    }
                    productname != null && productname.size == 0 -> {
                        relativeLayoutProductsDemo.visibility = View.VISIBLE
                    }
                    else -> {
                        imgOppsBrands.visibility = View.GONE
                        relativeLayoutProductsDemo.visibility = View.GONE
                        relativeLayoutProductsLive.visibility = View.VISIBLE
                        productsAdapter.setListItems(productname)
                if (productname.isEmpty()) {
                    retroViewModelproductAll.insertAllProductForSearchView(
                        productname
                    )

                } else {
                    var check = false
                    for (i in cartInfoRoomDataBase.allproductdao().productNameForSearchView) {
                        if ((i.bId != 0)) {
                            check = true
                        }
                    }
                    if (!check){
                        retroViewModelproductAll.insertAllProductForSearchView(
                            productname
                        )
                    }
                }
                    }
                }
            }

            productsAdapter.setOnItemClick { contact: AllProductEntity ->
                search_view.setText("")
                viewPagerAdapter.notifyDataSetChanged()
                // The role match is exact and case-sensitive. A missing Role gives false, not an
                // exception, and falls through to the normal path. ISR users see the message and
                // the cart screen, but nothing is written to the cart.
                if (sharedPreference.getString("Role", null).equals("ISR", ignoreCase = false)){
                    Toast.makeText(this,resources.getString(R.string.isr_can_not), Toast.LENGTH_SHORT).show()
                    val mIntent = Intent(this, CartActivity::class.java)
                    val mBundle = Bundle()
                    mBundle.putInt("checkhomeorproduct", 2)
                    mIntent.putExtras(mBundle)
                    startActivity(mIntent)
                }else if (tottal_quantity > 998) Toast.makeText(this,"Total order is greater than 999",Toast.LENGTH_SHORT).show()
                else {
                    val mIntent = Intent(this, CartActivity::class.java)
                    val mBundle = Bundle()
                    mBundle.putInt("checkhomeorproduct", 2)
                    mIntent.putExtras(mBundle)
                    startActivity(mIntent)
                    var isDataExist = false
                    for (i in cartInfoRoomDataBase.postInfoDao().allPosts1) {
                        if (contact.pId == i.id) {
                            updateCartQueryData(contact.pId)
                            isDataExist = true
                        }
                    }
                    if (!isDataExist) {
                        // For users, the flag is read from the user preferences; for riders, from
                        // the rider preferences. Either way, both files are cleared.
                        if (sharedPreference.getInt("Searchvalue", 0) == 1) {
                            editor.putInt("Searchvalue", 0)
                            editor.apply()
                            editor_rider.putInt("Searchvalue", 0)
                            editor_rider.apply()
                            val localTime =  Calendar.getInstance().time
                            val formattedDate = SimpleDateFormat("dd/MM/yyyy kk:mm:ss").format(
                                localTime
                            )
                            val cartModel = CartEntity()
                            cartModel.id = contact.id!!
                            cartModel.bId = contact.bId!!
                            cartModel.pId = contact.pId!!
                            cartModel.count = contact.count!!
                            cartModel.description = contact.description!!
                            cartModel.image = contact.image!!
                            cartModel.joinedDate = formattedDate
                            cartModel.name = contact.name!!
                            cartModel.packaging = contact.packaging!!
                            cartModel.price = contact.price!!
                            cartModel.activeData = contact.activeData!!
                            insertCartQueryData(
                                cartModel
                            )
                        } else {
                            val cartModel = CartEntity()
                            cartModel.id = contact.id!!
                            cartModel.bId = contact.bId!!
                            cartModel.pId = contact.pId!!
                            cartModel.count = contact.count!!
                            cartModel.description = contact.description!!
                            cartModel.image = contact.image!!
                            cartModel.joinedDate = contact.joinedDate!!
                            cartModel.name = contact.name!!
                            cartModel.packaging = contact.packaging!!
                            cartModel.price = contact.price!!
                            cartModel.activeData = contact.activeData!!
                            insertCartQueryData(cartModel)
                        }
                    }
                }
            }

            // This branch hides progress_bar inside each case; the rider branch hides it before
            // the check. Both end with it hidden.
            retroViewModel.getProjectRetroListObservable(
                    sharedPreference.getString("session_token", null)!!, latitude, longitude
            ).observe(this@HomeActivity
            ) { brandname ->
                mShimmerViewContainer.stopShimmerAnimation()
                mShimmerViewContainer.visibility = View.GONE
                if (brandname.toString() == "[]") {
                    progress_bar.visibility = View.GONE
                    relativeLayoutBrandsDemo.visibility = View.VISIBLE
                } else {
                    progress_bar.visibility = View.GONE
                    relativeLayoutBrandsDemo.visibility = View.GONE
                    relativeLayoutBrandsLive.visibility = View.VISIBLE
                    userPostAdapter.setListItems(brandname)
                    if (brandname.isEmpty()) {
                        retroViewModel.insertAllPosts(brandname)
                    } else {
                        var check = false
                        for (i in cartInfoRoomDataBase.homeDao().allPosts1) {
                            if ((i.bId != 0)) {
                                check = true
                            }
                        }
                        if (!check){
                            retroViewModel.insertAllPosts(brandname)
                        }
                    }
                }
            }

            userPostAdapter.setOnHomeItemClick { brandname: HomeEntity ->
                viewPagerAdapter.notifyDataSetChanged()
                if (tottal_quantity > 998) Toast.makeText(this,"Total order is greater than 999",Toast.LENGTH_SHORT).show()
                else {
                    val mIntent = Intent(this, ProductActivity::class.java)
                    val mBundle = Bundle()
                    val brandId = brandname.bId
                    mBundle.putString("name", brandname.name)
                    mBundle.putInt("brandId", brandId!!)
                    mBundle.putDouble("Latitude", latitude)
                    mBundle.putDouble("Longitude", longitude)
                    mIntent.putExtras(mBundle)
                    startActivity(mIntent)
                    finish()
                }
            }
        }
    }


    /**
     * Refreshes the timestamp of an existing cart row. pId is passed through even when null, and
     * the formatted date uses the same kk pattern as new rows.
     */
    private fun updateCartQueryData(getpId: Int?) {
        val localTime = Calendar.getInstance().time
        val formattedDate = SimpleDateFormat("dd/MM/yyyy kk:mm:ss").format(localTime)
        retroViewModelproductAll.updateAllPostsId(getpId,formattedDate)
    }

    /**
     * New cart rows go through the product view model, not a cart-specific one.
     */
    private fun insertCartQueryData(cartModel: CartEntity) {
        retroViewModelproductAll.insertAllPosts(cartModel)
    }

    // Ask for location permission, or start location updates once it is granted
    private fun gpsCheck(tottal_quantity: Int) {
        // Either coarse or fine permission is enough to start updates. Both are requested only
        // when neither has been granted.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                !=
            PackageManager.PERMISSION_GRANTED
            &&
            ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
            !=
            PackageManager.PERMISSION_GRANTED
        ) {

            // 1000 is the request code that identifies this location request in the permission
            // result.
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION), 1000)
        }
        else {
            // Both editors are handed over, so location results can be written to the user and
            // rider preferences alike.
            getLocationUpdates(tottal_quantity,editor,editor_rider)
        }
    }
    // Place a phone call, asking for the call permission first if it is missing
    fun onCall() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // 123 identifies the call-permission request. On this path no call is placed.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CALL_PHONE),123)
        } else {
            val phoneNumber = "5550100000"
            // ACTION_CALL places the call without showing the dialer, which is why CALL_PHONE must
            // be granted first. Without it, startActivity throws SecurityException.
            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber"))
            startActivity(intent)
        }
    }

}

package com.selvania.client.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.selvania.client.R
import com.selvania.client.database.dao.NowDataBase
import com.selvania.client.database.entity.CartEntity
import com.selvania.client.network.model.NotificationModel
import com.selvania.client.ui.adapters.AllBrandsListAdapter
import com.selvania.client.ui.adapters.AllProductListAdapter
import com.selvania.client.ui.adapters.ViewPagerAdapter
import com.selvania.client.viewModels.allViewModels.AllProductListViewModel
import com.selvania.client.viewModels.allViewModels.HomeScreenViewModel
import com.selvania.client.viewModels.allViewModels.NotificationViewModel
import com.selvania.client.viewModels.allViewModels.UserProfileViewModel
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

class HomeActivity : AppCompatActivity() {
    lateinit var userPostAdapter: AllBrandsListAdapter
    lateinit var retroViewModel: HomeScreenViewModel
    lateinit var retroViewModelproductAll: AllProductListViewModel
    lateinit var retrofitRecyclerView: RecyclerView
    lateinit var post_list_vertical: RecyclerView
    lateinit var productbyIdViewModelAll: AllProductListViewModel
    lateinit var notificationViewModel: NotificationViewModel
    lateinit var floating_action_button: FloatingActionButton
    lateinit var cartInfoRoomDataBase: NowDataBase
    lateinit var productsAdapter: AllProductListAdapter
    var cart_badge: TextView? = null
    lateinit var relative_layout_order_history: RelativeLayout
    lateinit var relativeLayoutWallet: RelativeLayout

    // shared preference
    lateinit var sharedPreference: SharedPreferences

    lateinit var cart_image: ImageView
    lateinit var editor: SharedPreferences.Editor

    private lateinit var builder: StringBuilder
    lateinit var userProfileViewModel: UserProfileViewModel

    //Rider details
    lateinit var sharedPreferences_rider: SharedPreferences
    lateinit var inputMethodService: InputMethodManager
    private val flag = ArrayList<String>()

    /**
     * Wires the home screen: banners, role-based menu items, the cart badge, the cart and search
     * listeners, the list adapters and the GPS prompt. editor, sharedPreference,
     * sharedPreferences_rider and the view fields must be assigned before this runs, or the
     * lateinit reads throw.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initViewClick() {
        // ViewModelProviders returns one instance per class for this activity, so
        // productbyIdViewModelAll and retroViewModelproductAll refer to the same
        // AllProductListViewModel.
        productbyIdViewModelAll = ViewModelProviders.of(this).get(AllProductListViewModel::class.java)
        userProfileViewModel = ViewModelProviders.of(this).get(UserProfileViewModel::class.java)
        retroViewModel = ViewModelProviders.of(this).get(HomeScreenViewModel::class.java)
        retroViewModelproductAll = ViewModelProviders.of(this).get(AllProductListViewModel::class.java)
        notificationViewModel = ViewModelProviders.of(this).get(NotificationViewModel::class.java)
        flag.clear()
        inputMethodService = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // The clear-cart flag goes back to 0 each time this runs, so the cart click below sees 1
        // only if it is set again while this screen is open.
        editor.putInt("CheckClearCartOrNot", 0)
        editor.apply()
        // Banners are only requested when a session token is stored; without one the live and demo
        // banners keep their layout defaults.
        sharedPreference.getString("session_token", null)?.let { it ->
            notificationViewModel.getNotificationData(it).observe(this, object : Observer<List<NotificationModel?>?> {
                override fun onChanged(response: List<NotificationModel?>?) {
                    mShimmerViewContainer.stopShimmerAnimation()
                    mShimmerViewContainer.visibility = View.GONE
                    if (response.toString() == "[]") {
                        relativeLayoutBannerDemo.visibility = View.VISIBLE
                    } else if (response != null && response!!.size == 0) {
                        relativeLayoutBannerDemo.visibility = View.VISIBLE
                    } else {
                        val len = response!!.size
                        var counter = 0
                        // Every entry is applied in order, so the last one decides. A non-200
                        // entry after a 200 entry shows the demo banner again without hiding the
                        // live one.
                        while (counter < len) {
                            val code = response!!.get(counter)!!.statusCode

                            if (code == 200) {
                                Log.i("Viewpager", "" + "" + response!!.get(counter)!!.dataNotification)
                                if (response!!.get(counter)!!.dataNotification != null) {
                                    setViewPagerAdapter(ViewPagerAdapter(this@HomeActivity, response!!.get(counter)!!.dataNotification!!))
                                    indicator.visibility = View.VISIBLE
                                    indicator.setFillColor(ContextCompat.getColor(this@HomeActivity, R.color.white))
                                    indicator.setPageColor(ContextCompat.getColor(this@HomeActivity, R.color.light_grey))
                                    indicator.radius = 6f
                                    indicator.setMarginBetweenCircles(resources.getDimensionPixelSize(com.selvania.client.R.dimen.default_bubble_indicator_circles_margin))
                                    pager.adapter = viewPagerAdapter
                                    indicator.viewPager = pager
                                    viewPagerAdapter.notifyDataSetChanged()
                                    imgOpps.visibility = View.GONE
                                    relativeLayoutBannerLive.visibility = View.VISIBLE
                                    relativeLayoutBannerDemo.visibility = View.GONE
                                }
                            } else {
                                relativeLayoutBannerDemo.visibility = View.VISIBLE
                            }
                            counter++
                        }
                    }
                }
            })
        }
        // The "ISR" role never sees order history. The wallet is hidden for every role.
        if (sharedPreference.getString("Role", null) == "ISR") {
            relative_layout_order_history.visibility = View.GONE
            relativeLayoutWallet.visibility = View.GONE
            userProfileViewModel.getPostsPerProductOrderServer(sharedPreference.getString("session_token", null)!!)?.observe(this, Observer { response ->

            })
        } else {
            relative_layout_order_history.visibility = View.VISIBLE
            relativeLayoutWallet.visibility = View.GONE
            sharedPreference.getString("session_token", null)?.let { it ->
                userProfileViewModel.getPostsPerProductOrderServer(it)?.observe(this, Observer { response ->

                })
            }
        }
        // Main-thread queries are allowed because the DAO calls below run synchronously on the UI
        // thread, and Room rejects that otherwise.
        cartInfoRoomDataBase = Room.databaseBuilder(this@HomeActivity, NowDataBase::class.java, "nowbike55.db").allowMainThreadQueries().build()
        // The three cart blocks below exclude each other by role, token state and Rider_OderValue,
        // so at most one adds to this total and nothing is counted twice.
        var totalQuantity = 0
        if (sharedPreferences_rider.getString("session_token", null).isNullOrEmpty()) {
            if (sharedPreferences_rider.getInt("Rider_OderValue", 0) == 0) {
                if (sharedPreference.getString("Role", null).equals("ISR", ignoreCase = true)) {
                    // With no rider session, an ISR cart is wiped each time this screen
                    // initialises, before the badge is worked out.
                    cartInfoRoomDataBase.postInfoDao().deleteAll()
                    floating_action_button.visibility = View.VISIBLE
                    floating_action_button.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            val homeInent = Intent(this@HomeActivity, AddRetailerScreenActivity::class.java)
                            startActivity(homeInent)
                            finish()
                        }
                    })

                    val posts: List<CartEntity> = cartInfoRoomDataBase.postInfoDao().allPosts1
                    for (i in posts) {
                        // Each entry's count must be non-null, or the sum throws.
                        totalQuantity += i.count!!
                    }
                    if (totalQuantity != 0) {
                        cart_badge?.setText("" + totalQuantity)
                        cart_badge?.setVisibility(View.VISIBLE)
                    } else {
                        cart_badge?.setVisibility(View.GONE)
                    }
                }
            }
        }

        // The first block needs Rider_OderValue 0, so whenever this branch runs, totalQuantity is
        // still 0 here.
        if (sharedPreferences_rider.getInt("Rider_OderValue", 0) != 0) {
            showCustomViewSnackbar(totalQuantity)
        }

        // An empty rider token passes this check too. Only Rider_OderValue 1 keeps this block
        // apart from the first one.
        if (sharedPreferences_rider.getString("session_token", null) != null) {
            if (sharedPreferences_rider.getInt("Rider_OderValue", 0) == 1) {
                if (sharedPreference.getString("Role", null).equals("ISR", ignoreCase = true)) {
                    val posts: List<CartEntity> = cartInfoRoomDataBase.postInfoDao().allPosts1
                    for (i in posts) {
                        totalQuantity += i.count!!
                    }
                    if (totalQuantity != 0) {
                        cart_badge?.setText("" + totalQuantity)
                        cart_badge?.setVisibility(View.VISIBLE)
                    } else {
                        cart_badge?.setVisibility(View.GONE)
                    }
                }
            }
        }

        if (sharedPreferences_rider.getString("session_token", null).isNullOrEmpty()) {
            if (sharedPreferences_rider.getInt("Rider_OderValue", 0) == 0) {
                if (sharedPreference.getString("Role", null).equals("Retailer", ignoreCase = true)) {
                    val posts: List<CartEntity> = cartInfoRoomDataBase.postInfoDao().allPosts1
                    for (i in posts) {
                        totalQuantity += i.count!!
                    }
                    if (totalQuantity != 0) {
                        cart_badge?.setText("" + totalQuantity)
                        cart_badge?.setVisibility(View.VISIBLE)
                    } else {
                        cart_badge?.setVisibility(View.GONE)
                    }
                }
            }
        }

        // Cart Click
        cart_image.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // When the cart was marked cleared, the toast shows without looking at the badge.
                if (sharedPreference.getInt("CheckClearCartOrNot", 0) == 1) {
                    Toast.makeText(this@HomeActivity, "Cart is empty", Toast.LENGTH_SHORT).show()
                } else {
                    // A badge reading "0" means an empty cart. The extra value 2 tells
                    // CartActivity which screen opened it.
                    if (cart_badge!!.text != "0" && !cart_badge!!.text.length.equals("")) {
                        val cartInent = Intent(this@HomeActivity, CartActivity::class.java)
                        val bundle = Bundle()
                        bundle.putInt("checkhomeorproduct", 2)
                        cartInent.putExtras(bundle)
                        startActivity(cartInent)
                    } else {
                        Toast.makeText(this@HomeActivity, "Cart is empty", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })

        KeyboardVisibilityEvent.setEventListener(
                this,
                object : KeyboardVisibilityEventListener {
                    override fun onVisibilityChanged(isOpen: Boolean) {
                        // The search text is reset on every keyboard change, so each search starts
                        // empty.
                        search_view.setText("")
                        if (isOpen) {
                            root_layout.visibility = View.GONE
                            post_list_search_product.visibility = View.VISIBLE
                            // productsAdapter is assigned further down. This only reads it when
                            // the keyboard state changes, not while the listener is being
                            // registered.
                            post_list_search_product.layoutManager = LinearLayoutManager(this@HomeActivity, LinearLayoutManager.VERTICAL, false)
                            post_list_search_product.adapter = productsAdapter
                        } else {
                            root_layout.visibility = View.VISIBLE
                            post_list_search_product.visibility = View.GONE
                        }
                    }
                }
        )

        userPostAdapter = AllBrandsListAdapter()
        productsAdapter = AllProductListAdapter()
        // Brands scroll horizontally and products vertically. Both lists start empty until the
        // adapters get data.
        retrofitRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        retrofitRecyclerView.adapter = userPostAdapter
        post_list_vertical.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        post_list_vertical.adapter = productsAdapter
        builder = StringBuilder()
        val service = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked. When it is enabled, the dialog and the permission
        // request are skipped.
        val hasGPS = service.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (hasGPS) {
            gpsCheck(totalQuantity)
        } else {
            val alertDialog = AlertDialog.Builder(this@HomeActivity)
            alertDialog.setTitle("GPS")
            alertDialog.setMessage("GPS permission is off. Please switch on your GPS-Location!")
            alertDialog.setIcon(android.R.drawable.ic_menu_mylocation)
            // The settings screen is opened, and permission is checked straight away, without
            // waiting for the user to come back from settings.
            alertDialog.setPositiveButton("Ok") { dialog, which ->
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(intent)
                // Permission is requested only when both coarse and fine are denied. Having either
                // one goes straight to location updates.
                if (ActivityCompat.checkSelfPermission(
                                this@HomeActivity,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                                this@HomeActivity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The result comes back through the permission callback with request code
                    // 1000.
                    ActivityCompat.requestPermissions(
                            this@HomeActivity,
                            arrayOf(
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                            ),
                            1000
                    )
                } else {
                    getLocationUpdates(totalQuantity, editor, editor_rider)
                }
            }
            val alert = alertDialog.create()
            // The dialog cannot be cancelled, so the only way out is through Ok and the settings
            // screen.
            alert.setCancelable(false)
            alert.show()
        }

    }
}

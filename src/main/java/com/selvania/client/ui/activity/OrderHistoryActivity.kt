/*
 * Shows the order history for the stored session token as an expandable list and, depending on
 * order status, a persistent tracking popup. onCreate binds the views, then observes the history
 * fetched through PlaceOrderViewModel, using the token kept in the Location_Address preferences.
 * Each emission hides the shimmer placeholder and either shows the empty-state image or passes the
 * list to getHeaderAndChild. That method picks a popup code from the order status, then adds one
 * parent row per order followed by a child row for each of its items. The popup's Track action and
 * the delivered branch share one preferences editor: both open TrackOrderActivity and clear the
 * notification keys.
 */
package com.selvania.client.ui.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.snackbar.Snackbar
import com.mindorks.placeholderview.ExpandablePlaceHolderView
import com.selvania.client.R
import com.selvania.client.network.model.OrderHistroyModel
import com.selvania.client.network.model.OrderHistroyModelData
import com.selvania.client.util.OrderHistroyChildView
import com.selvania.client.util.OrderHistroyParentView
import com.selvania.client.viewModels.allViewModels.OrderHistroyViewModel
import com.selvania.client.viewModels.allViewModels.PlaceOrderViewModel

class OrderHistoryActivity : AppCompatActivity() {
    private var orderList: MutableList<OrderHistroyModel>? = null
    /**
     * Groups entries by their toString(). In getHeaderAndChild each group is removed right after
     * it is rendered, so the map is empty between passes.
     */
    private var categoryMap: MutableMap<String, MutableList<OrderHistroyModelData>>? = null
    lateinit var sharedPreference: SharedPreferences
    lateinit var editor:SharedPreferences.Editor
    lateinit var imgOpps: ImageView
    lateinit var view: View
    lateinit var mShimmerViewContainer: ShimmerFrameLayout
    lateinit var retroViewModel: PlaceOrderViewModel
    lateinit var perOderHistroyViewModel: OrderHistroyViewModel
    lateinit var retrofitRecyclerView: ExpandablePlaceHolderView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragments_order_history)
        retroViewModel = ViewModelProviders.of(this).get(PlaceOrderViewModel::class.java)
        perOderHistroyViewModel = ViewModelProviders.of(this).get(OrderHistroyViewModel::class.java)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar: ActionBar? = supportActionBar
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener {
            overridePendingTransition(0,0)
            finish()
        }
        if (actionBar != null) {
            actionBar.title =getString(R.string.order_histroy)
        }
        // Must run before the observer is attached, so the shimmer, image and list are bound when
        // the callback fires. onResume also relies on these fields.
        initViews()
        orderList = ArrayList()
        categoryMap = HashMap()
        sharedPreference = getSharedPreferences("Location_Address",Context.MODE_PRIVATE)
        editor = sharedPreference.edit()
       // The session token is read with !!, so a missing session_token key throws here. Every
       // emission calls getHeaderAndChild again, and that method adds rows without clearing the
       // ones already shown.
       retroViewModel.getAllPostsAddressDaoOrderServerHistroy(sharedPreference.getString("session_token",null)!!).observe(this, Observer { t ->
            mShimmerViewContainer.stopShimmerAnimation()
            mShimmerViewContainer.visibility=View.GONE
           // An empty list shows the opps image. Any other value, including null, goes to
           // getHeaderAndChild.
           if (t!=null && t.size==0){
               imgOpps.visibility=View.VISIBLE
            }else{
               imgOpps.visibility=View.GONE
               getHeaderAndChild(t)
           }
        })
    }
    private fun getHeaderAndChild(t: ArrayList<OrderHistroyModelData>?) {
        // Only the first entry's status is checked. String?.equals is null-safe, so a null status
        // falls through to the preferences-based branch.
        val getStatus =  t?.get(0)?.status
        if (getStatus.equals("dispatched") ){
            val orderId = t?.get(0)?.orderId
            // OrderId is stored before the popup is built because showCustomViewSnackbar reads it
            // back for its order text. apply() updates the in-memory preferences immediately, so
            // that read sees the new value.
            editor.putString("OrderId" ,orderId!!.toString())
            editor.apply()
            showCustomViewSnackbar(this, 3)
        }else{
            // This branch goes by the OrderStatus saved in preferences, not by the list. Only code
            // 3 makes the popup visible, so the cancelled, assigned and delivered codes display
            // nothing.
            if(sharedPreference.getString("OrderStatus", null) == "cancelled"){
                showCustomViewSnackbar(this, 1)
            }
            else if(sharedPreference.getString("OrderStatus", null) == "assigned"){
                showCustomViewSnackbar(this, 2)
            }
            else if(sharedPreference.getString("OrderStatus", null) == "delivered"){
                showCustomViewSnackbar(this, 4)
                // For delivered, the screen jumps straight to tracking and finishes, then clears
                // the notification keys just as the Track action does.
                startActivity(Intent(this, TrackOrderActivity::class.java))
                finish()
                editor.putString("NotificationSplashOrderId", null)
                editor.putString("Notifcation", null)
                editor.apply()
            }
            else if(sharedPreference.getString("OrderStatus", null) == "dispatched"){
                showCustomViewSnackbar(this, 3)
            }
        }
        // Each pass adds one entry to the map, renders it and removes it. The output is therefore,
        // for each entry, one parent row followed by one child row per order item. Example: orders
        // with 2 and 3 items produce P1, C, C, P2, C, C, C.
        for (data in t!!) {
            var categoryList: MutableList<OrderHistroyModelData>? =
                categoryMap?.get(data.toString())
            if (categoryList == null) {
                categoryList = ArrayList()
            }
            categoryList.add(data)
            categoryMap!![data.toString()] = categoryList
            // Render every grouped entry and drop it once its views are added
            val iterator: MutableIterator<Map.Entry<String, MutableList<OrderHistroyModelData>>> =
                categoryMap!!.entries.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                for (innerItem in item.value) {
                    // Every field passed with !! must be non-null, or rendering throws partway
                    // through the list.
                    retrofitRecyclerView.addView(
                        OrderHistroyParentView(
                            this,
                            innerItem.totalAmount!!,
                            innerItem.orderHistroyModelDataOrderItems!!,
                            innerItem.status!!,
                            innerItem.orderHistroyModelDataCustomer!!,
                            innerItem.id!!,
                            innerItem.createdTime!!,
                            item.value,
                            innerItem.orderId
                        )
                    )
                    for (order in item.value) {
                        var number = order.orderHistroyModelDataOrderItems!!.size
                        var i = 0
                        while (i < number) {
                            val itemName=order.orderHistroyModelDataOrderItems!!.get(i).name1!!
                            val itemPrice: Int? = order.orderHistroyModelDataOrderItems!!.get(i).price!!
                            val itemQuantity: Int? = order.orderHistroyModelDataOrderItems!!.get(i).quantity!!
                            val itemImage = order.orderHistroyModelDataOrderItems!!.get(i).image!!
                            // Item name, price, quantity and image must all be non-null, since
                            // each is unwrapped with !!.
                            retrofitRecyclerView.addView(
                                OrderHistroyChildView(
                                    this,
                                    itemName,
                                    itemPrice!!,
                                    itemQuantity!!,
                                    itemImage
                                )
                            )
                            i++
                        }
                    }
                }
                iterator.remove()
            }
        }
    }

    /**
     * Builds an indefinite Snackbar that stays until it is dismissed or its action is used. The
     * tracking_popup layout is inserted at index 0 over a transparent background, and i decides
     * whether the Snackbar is shown.
     */
    private fun showCustomViewSnackbar(activity: OrderHistoryActivity, i: Int) {
        // Inflate our custom view
        val snackView =
            layoutInflater.inflate(com.selvania.client.R.layout.tracking_popup, null)
        val view: View = findViewById(android.R.id.content)
        // Create the Snackbar
        val snackbar = Snackbar.make(view, "", Snackbar.LENGTH_INDEFINITE);

        snackbar.setActionTextColor(getResources().getColor(R.color.black))
        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        val orderId = snackView.findViewById<TextView>(R.id.tv_orderId)
        orderId.text = sharedPreference.getString("OrderId",null)
        // Tapping Track opens TrackOrderActivity, finishes this screen and clears the
        // NotificationSplashOrderId and Notifcation keys.
        snackbar.setAction("Track") {
            val intent = Intent(this, TrackOrderActivity::class.java)
            startActivity(intent)
            finish()
            editor.putString("NotificationSplashOrderId", null)
            editor.putString("Notifcation", null)
            editor.apply()
        }

        // add the custom view
        snackbarLayout.addView(snackView, 0)

        // set the margins
        val parentParams = snackbarLayout.layoutParams as? ViewGroup.MarginLayoutParams
        val leftMargin = parentParams?.leftMargin
        val rightMargin = parentParams?.rightMargin

        snackbarLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                com.selvania.client.R.color.transparent
            )
        );

        // Only code 3 calls show(). Codes 1, 2, 4 and any other value dismiss a Snackbar that was
        // never shown, so nothing appears.
        when (i) {
            1 -> {
                snackbar.dismiss()
            }
            2 -> {
                snackbar.dismiss()
            }
            3 -> {
                snackbar.show(); // Don’t forget to show!
            }
            4 -> {
                snackbar.dismiss()
            }
            else -> {
                snackbar.dismiss()
            }
        }

    }

    private fun initViews() {
        retrofitRecyclerView = findViewById(R.id.post_list)
        imgOpps = findViewById(R.id.imgOpps)
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);

    }

    /**
     * Pausing stops the shimmer and resuming restarts it, so the placeholder animates only while
     * the activity is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        mShimmerViewContainer!!.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        mShimmerViewContainer!!.startShimmerAnimation()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

}

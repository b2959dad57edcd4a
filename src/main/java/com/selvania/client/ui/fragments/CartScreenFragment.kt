/*
 * Shows the cart stored in the local Room database and lets the user change quantities, remove
 * items and start checkout. The fragment observes the DAO's cart query; each emission fills the
 * adapter, totals quantity and price, and stores them in totalQuantity and totalPrice. Adapter
 * callbacks send quantity changes to the activity-scoped view model, or delete zero-count rows
 * through the DAO. The checkout bar reads two preference files to choose between a rider and a
 * customer bottom sheet, and both sheets receive the stored totals. initViews must run before the
 * observers and listeners, because they all touch the lateinit views.
 */
package com.selvania.client.ui.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.selvania.client.R
import com.selvania.client.database.dao.NowDataBase
import com.selvania.client.database.entity.CartEntity
import com.selvania.client.ui.adapters.CartScreenAdapter
import com.selvania.client.util.BottomSheetActionbarDetails
import com.selvania.client.util.BottomSheetActionbarRiderDetails
import com.selvania.client.util.TypefaceGlobal
import com.selvania.client.viewModels.allViewModels.AllProductListViewModel

/**
 * Cart ScreenFragment
 */
class CartScreenFragment : Fragment() {
    lateinit var sharedPreference: SharedPreferences
    lateinit var sharedPreferencesRider: SharedPreferences
    lateinit var relativeLayoutPrice: RelativeLayout
    lateinit var imgShopping: ImageView
    lateinit var textPrice: TextView
    lateinit var textTotal: TextView
    /**
     * Holds the same database instance as cartDatabase once onCreateView has run.
     */
    lateinit var cartInfoRoomDataBase: NowDataBase
    lateinit var cartDatabase: NowDataBase
    /**
     * Nullable and always updated through safe calls, so the badge text is skipped if the view
     * lookup returned null.
     */
    private var textCartItemCount: TextView? = null
    lateinit var textNoData: TextView
    lateinit var relativeLayoutNormal: RelativeLayout
    /**
     * Bound to the same view id as tvCheckOut.
     */
    lateinit var tv_check_out: TextView
    lateinit var mShimmerViewContainer: ShimmerFrameLayout
    lateinit var cartAdapter: CartScreenAdapter
    lateinit var textISRCase: TextView
    lateinit var retroViewModelAll: AllProductListViewModel
    lateinit var rootLayout: RelativeLayout
    lateinit var recyclerView: RecyclerView
    lateinit var cartView: View
    lateinit var tvCheckOut: TextView

    /**
     * totalQuantity and totalPrice keep the last computed totals. Checkout and the bottom sheets
     * read them.
     */
    var postList: List<CartEntity>? = null
    var totalQuantity: Int = 0
    var totalPrice: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the host activity, so other fragments of that activity get the same view model
        // and the same cart operations.
        retroViewModelAll = ViewModelProviders.of(activity!!).get(AllProductListViewModel::class.java)
    }

    /**
     * The suppression covers passing LinearLayout.VERTICAL where the RecyclerView layout manager
     * expects its own orientation constant; the two constants share a value.
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        cartView = inflater.inflate(R.layout.fragments_cart, container, false)
        // The two preference files keep customer and rider data apart.
        sharedPreference = (activity as AppCompatActivity).getSharedPreferences("Location_Address", Context.MODE_PRIVATE)
        sharedPreferencesRider = (activity as AppCompatActivity).getSharedPreferences("Location_Address_Rider", Context.MODE_PRIVATE)
        val toolbar = cartView.findViewById<Toolbar>(R.id.toolbar)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The back arrow finishes the whole host activity with no exit animation, not just this
        // fragment.
        toolbar.setNavigationOnClickListener { (activity as AppCompatActivity).overridePendingTransition(0, 0);onBackPressed() }
        (activity as AppCompatActivity).supportActionBar?.setTitle(R.string.cart)
        // Must come before the adapter and observers are set up, because they use the views bound
        // here.
        initViews(cartView)
        cartAdapter = CartScreenAdapter()
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayout.VERTICAL, false)
        recyclerView.adapter = cartAdapter
        //Create the cart database
        cartDatabase = activity?.let { NowDataBase.getInstance(it) }!!
        // The same shared instance, which allows deleteId and getAllPostsSync to run synchronously
        // inside the delete click handler on the UI thread.
        cartInfoRoomDataBase = cartDatabase
        // observer for cart and update the cart state
        cartDatabase.postInfoDao().getAllPosts().observe(this, object : Observer<List<CartEntity>> {
            override fun onChanged(cartItems: List<CartEntity>?) {
                // The first emission ends the loading placeholder; from then on it stays GONE,
                // even when onResume restarts its animation.
                mShimmerViewContainer.stopShimmerAnimation()
                mShimmerViewContainer.visibility = View.GONE
                // Assigned before the null check, so postList can be null after a null emission.
                postList = cartItems
                if (cartItems == null)
                    return
                // An empty cart shows the empty-state image and text; totals and the price bar
                // keep their previous values.
                if (cartItems.isEmpty()) {
                    imgShopping.visibility = View.VISIBLE
                    textISRCase.visibility = View.VISIBLE
                } else {
                    // cart item and price caliculation
                    cartAdapter.setListItems(cartItems)
                    cartAdapter.notifyItemChanged(cartItems.size)
                    // Example: rows (price 50, count 2) and (price 30, count 1) give quantity 3
                    // and price 130, shown as "₹ 130" and "3 Items". A null count or price throws.
                    var quantity = 0
                    var price = 0
                    for (cartEntity in cartItems) {
                        quantity += cartEntity.count!!
                        price += cartEntity.price!! * cartEntity.count!!
                        // Set on each pass, so after the loop the badge shows the full quantity.
                        textCartItemCount?.text = quantity.toString()
                    }
                    totalQuantity = quantity
                    totalPrice = price
                    textPrice.text = "\u20b9 $totalPrice"
                    textTotal.text = "$totalQuantity Items"
                }
            }
        })
        // Here we are increamnet the quantity and decrement the quantity
        cartAdapter.onItemClick = { cartItem: CartEntity, quantity: Int ->
            val intent = (activity as AppCompatActivity).intent
            val b = intent.extras!!
            val check = b.getInt("checkhomeorproduct", 0)
            if (check == 1) {
                // Both branches send the same row id and new quantity to the view model.
                retroViewModelAll.updateCart(cartItem.id, quantity)
            } else {
                retroViewModelAll.updateCart(cartItem.id, quantity)
            }
        }
        // Here we are cart item remove one by one using that we  will update cart items.
        cartAdapter.onItemDeleteClick = { cartItem: CartEntity ->
            if (cartItem.count!! >= 1) {
                retroViewModelAll.updateAllPosts(cartItem)
            } else {
                //  delete cart items
                cartInfoRoomDataBase.postInfoDao().deleteId(cartItem.id!!)
                // Adds an observer with the fragment as lifecycle owner, so it re-renders the list
                // and totals on every later emission until the fragment is destroyed.
                cartDatabase.postInfoDao().getAllPosts().observe(this@CartScreenFragment, object : Observer<List<CartEntity>> {
                    override fun onChanged(cartItems: List<CartEntity>?) {
                        if (cartItems == null)
                            return
                        // With an empty list the loop never runs, so totalQuantity and totalPrice
                        // are reset to 0 and checkout will report no product.
                        if (cartItems.size == 0) {
                            cartAdapter.setListItems(cartItems)
                            var quantity = 0
                            var price = 0
                            for (cartEntity in cartItems) {
                                quantity += cartEntity.count!!
                                price += cartEntity.price!! * cartEntity.count!!
                                textCartItemCount?.text = quantity.toString()
                            }
                            totalQuantity = quantity
                            totalPrice = price

                            relativeLayoutPrice.visibility = View.GONE
                        } else {
                            // A non-empty result refreshes the price and item labels, while the
                            // empty branch above hides the price bar.
                            cartAdapter.setListItems(cartItems)
                            var quantity = 0
                            var price = 0
                            for (cartEntity in cartItems) {
                                quantity += cartEntity.count!!
                                price += cartEntity.price!! * cartEntity.count!!
                                textCartItemCount?.text = quantity.toString()
                            }
                            totalQuantity = quantity
                            totalPrice = price

                            textPrice.text = "\u20b9 $totalPrice"
                            textTotal.text = "$totalQuantity Items"
                        }
                    }
                })
                // Reads the rows straight after the delete and sums their counts to decide whether
                // the badge stays or the empty state replaces the checkout bar.
                val cartItems = cartInfoRoomDataBase.postInfoDao().getAllPostsSync()
                var cartCount = 0
                for (cartEntity in cartItems) {
                    cartCount += cartEntity.count!!
                }
                // Example: two remaining rows with counts 1 and 2 give cartCount 3 and the badge
                // shows "3"; no rows give 0 and hide the badge and checkout bar.
                if (cartCount != 0)
                    textCartItemCount?.text = cartCount.toString()
                else {
                    imgShopping.visibility = View.VISIBLE
                    textNoData.visibility = View.VISIBLE
                    relativeLayoutNormal.visibility = View.GONE
                    textCartItemCount?.visibility = View.GONE

                }
            }
        }
        // place order
        relativeLayoutNormal.setOnClickListener {
            // The session token and order flag come from the rider preference file, and the role
            // from the customer file.
            val token = sharedPreferencesRider.getString("session_token", null)
            val positionRider = sharedPreferencesRider.getInt("Rider_OderValue", 0)
            // Example: Role "ISR" with no token and Rider_OderValue 0 is blocked with a message;
            // setting Rider_OderValue to 1 lets the same user reach the rider sheet.
            if (token.isNullOrEmpty() && positionRider == 0 && sharedPreference.getString("Role", null) == "ISR") {
                Toast.makeText(activity, (activity as AppCompatActivity).resources.getString(R.string.isr_can_not), Toast.LENGTH_SHORT).show()
            } else {
                // Reads the same key as positionRider; a value of 1 selects the rider sheet and
                // any other value the customer sheet.
                val orderValue = sharedPreferencesRider.getInt("Rider_OderValue", 0)
                // totalQuantity holds the last observer result, so it is also 0 before the first
                // emission arrives.
                if (totalQuantity == 0) {
                    Toast.makeText(activity, "There is no product.please choose any product", Toast.LENGTH_SHORT).show()
                } else if (orderValue == 1) {
                    totalItemsPriceQuanityAgainRider()
                } else {
                    totalItemsPriceQuanityAgain()
                }
            }
        }
        return cartView
    }

    /**
     * Fills the rider sheet from the stored totals and the rider preference file; if the fragment
     * is detached, activity is null and every call is skipped.
     */
    private fun totalItemsPriceQuanityAgainRider() {
        val bottomSheetDialog = activity?.let { BottomSheetActionbarRiderDetails.getInstance(it) }
        bottomSheetDialog?.setQuantity(totalQuantity)
        bottomSheetDialog?.setPrice(totalPrice)
        bottomSheetDialog?.setAddress(sharedPreferencesRider.getString("Address", null))
        // When Shop is null or empty, the retailer name is shown as the shop instead.
        if (sharedPreferencesRider.getString("Shop", null).isNullOrEmpty())
            bottomSheetDialog?.setShop(sharedPreferencesRider.getString("RetilerName", null))
        else
            bottomSheetDialog?.setShop(sharedPreferencesRider.getString("Shop", null))
        bottomSheetDialog?.setCanceledOnTouchOutside(true)
        bottomSheetDialog?.show()
    }

    private fun onBackPressed() {
        (this@CartScreenFragment.activity as AppCompatActivity).finish()
    }

    //total items quanity and price shown to the user in dialog
    private fun totalItemsPriceQuanityAgain() {
        // Same flow as the rider sheet, but it reads address and shop from the customer preference
        // file.
        val bottomSheetDialog = activity?.let { BottomSheetActionbarDetails.getInstance(it) }
        bottomSheetDialog?.setQuantity(totalQuantity)
        bottomSheetDialog?.setPrice(totalPrice)
        bottomSheetDialog?.setAddress(sharedPreference.getString("Address", null))
        // When Shop is null or empty, the stored Name is shown as the shop.
        if (sharedPreference.getString("Shop", null).isNullOrEmpty())
            bottomSheetDialog?.setShop(sharedPreference.getString("Name", null))
        else
            bottomSheetDialog?.setShop(sharedPreference.getString("Shop", null))
        bottomSheetDialog?.setCanceledOnTouchOutside(true)
        bottomSheetDialog?.show()
    }

    //defined the id using initalized the views
    private fun initViews(view: View) {
        // Binds every lateinit view used later; a missing id would fail here or on first use,
        // since the fields are non-null.
        textISRCase = view.findViewById(R.id.textISRCase)
        recyclerView = view.findViewById(R.id.post_list)
        rootLayout = view.findViewById(R.id.root_layout)
        tvCheckOut = view.findViewById(R.id.tv_check_out)
        textCartItemCount = view.findViewById(R.id.cart_badge)
        textNoData = view.findViewById(R.id.text_no_data)
        imgShopping = view.findViewById(R.id.img_shopping)
        relativeLayoutNormal = view.findViewById(R.id.relative_layout_normal)
        textTotal = view.findViewById(R.id.text_total)
        textPrice = view.findViewById(R.id.text_price)
        relativeLayoutPrice = view.findViewById(R.id.relative_layout_price)
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container)
        tv_check_out = view.findViewById(R.id.tv_check_out)
        //regular type font
        textTotal.typeface = TypefaceGlobal.getInstance(context).typeface
        textNoData.typeface = TypefaceGlobal.getInstance(context).typeface
        //bold type font
        textPrice.typeface = TypefaceGlobal.getInstance(context).typefacebold
    }

    // shimmer animation
    override fun onPause() {
        super.onPause()
        // Stops the placeholder animation while the fragment is not visible.
        mShimmerViewContainer.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the placeholder animation each time the fragment returns to the foreground,
        // paired with the stop in onPause.
        mShimmerViewContainer.startShimmerAnimation()

    }
}

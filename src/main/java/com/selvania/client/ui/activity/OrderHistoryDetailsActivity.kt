/*
 * Shows the items of a past order, clears the local cart table and refills it from that order,
 * then passes the order's totals and customer details to PaymentScreenActivity. onCreate gets
 * three view models and binds the views; initDetails then clears the cart and observes the order
 * fetched with the "Oid" and "Token" extras. Each result from that fetch fills a display list,
 * inserts one cart row per item and shows the totals. The price, address, quantity and addressId
 * fields are written by that observer and read later by the place-order click, so a tap before
 * data arrives sends 0 or null.
 */
package com.selvania.client.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.selvania.client.R
import com.selvania.client.database.dao.NowDataBase
import com.selvania.client.database.entity.CartEntity
import com.selvania.client.database.entity.ReProductOrderEntity
import com.selvania.client.network.model.ReOrderModel
import com.selvania.client.ui.adapters.OrderHistoryDetailsAdapter
import com.selvania.client.util.TypefaceGlobal
import com.selvania.client.viewModels.allViewModels.AllProductListViewModel
import com.selvania.client.viewModels.allViewModels.OrderHistroyViewModel
import com.selvania.client.viewModels.allViewModels.PlaceOrderViewModel
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.util.Date
import java.util.Locale

class OrderHistoryDetailsActivity : AppCompatActivity() {


    /**
     * Overwritten for every order item, so after the loop it holds the pId of the last item.
     */
    var productId: Int = 0
    lateinit var tv_totals_tax: TextView
    lateinit var tv_place_order: TextView
    lateinit var retroFitView: View
    lateinit var tv_address: TextView
    lateinit var root_layout: FrameLayout
    var scrollview: ScrollView? = null
    /**
     * Together with price, addressId and quantity, this is set only in the observer and read only
     * in the place-order click listener.
     */
    var address: String? = null
    var price: Int = 0
    lateinit var adapter: OrderHistoryDetailsAdapter
    lateinit var retrofitRecyclerView: RecyclerView
    lateinit var retroViewModel: PlaceOrderViewModel
    lateinit var mShimmerViewContainer: ShimmerFrameLayout
    lateinit var perOderHistroyViewModel: OrderHistroyViewModel
    lateinit var tv_totals_items:TextView
    lateinit var tv_totals_payable_amount:TextView
    var addressId:String? = null
    lateinit var allProductListViewModel: AllProductListViewModel
    var quantity: Int = 0
    lateinit var cartInfoRoomDataBase: NowDataBase
    lateinit var tv_price:TextView
    lateinit var tv_total_amount:TextView
    lateinit var tv_shop_name:TextView


    /**
     * ViewModelProviders scopes the three view models to this activity, so they are kept across
     * configuration changes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragments_order_history_details)
        retroViewModel = ViewModelProviders.of(this).get(PlaceOrderViewModel::class.java)
        perOderHistroyViewModel = ViewModelProviders.of(this).get(OrderHistroyViewModel::class.java)
        allProductListViewModel = ViewModelProviders.of(this).get(AllProductListViewModel::class.java)
        // initViews must run before initDetails, which reads the lateinit views; reversing
        // them throws UninitializedPropertyAccessException.
        initViews()
        initDetails()

    }

    private fun initDetails() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Going up starts a new OrderHistoryActivity and finishes this screen instead of only
        // popping it from the back stack.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@OrderHistoryDetailsActivity, OrderHistoryActivity::class.java))
                finish()
            }
        })

        supportActionBar?.setTitle(R.string.reorder)
        adapter = OrderHistoryDetailsAdapter()
        // A span count of 1 makes the grid a single-column list.
        retrofitRecyclerView.layoutManager = GridLayoutManager(this, 1)
        retrofitRecyclerView.adapter = adapter
        // The shared instance lets deleteAll below run synchronously on the UI thread, so the
        // cart is empty before any reordered item is inserted.
        cartInfoRoomDataBase = NowDataBase.getInstance(this)!!
        cartInfoRoomDataBase.postInfoDao().deleteAll()
        // If either extra is missing, the !! operators throw. If the view model returns null, ?.
        // skips observing and the shimmer keeps running. The observer is tied to this activity's
        // lifecycle.
        perOderHistroyViewModel.getPostsPerProductOrderServer(this.intent.extras!!.getString("Oid")!!, this.intent.extras!!.getString("Token")!!)?.observe(this,object : Observer<ReOrderModel> {

            override fun onChanged(t: ReOrderModel) {

                // The shimmer stops on every result, including a failed one, because this runs
                // before the data check.
                mShimmerViewContainer.stopShimmerAnimation()
                mShimmerViewContainer.visibility = View.GONE;
                // An order that could not be fetched or read comes without data.
                if (t.data == null) {
                    Toast.makeText(this@OrderHistoryDetailsActivity, "Something wrong. Please try after some time.", Toast.LENGTH_SHORT).show()
                    return
                }
                val orderHistory:ArrayList<ReProductOrderEntity> = ArrayList<ReProductOrderEntity>()
                // The !! on size throws when orderItems is null. An empty list inserts no cart
                // rows and never calls the adapter.
                for (i in 0 until t.data?.orderItems?.size!!) {
                    // orderItem is used only for display, while the CartEntity built below is what
                    // gets persisted.
                    val orderItem: ReProductOrderEntity = ReProductOrderEntity()
                    orderItem.name = t.data?.orderItems?.get(i)?.name!!
                    orderItem.price = t.data?.orderItems?.get(i)?.price!!
                    orderItem.image = t.data?.orderItems?.get(i)?.image!!

                    orderItem.quantity = t.data?.orderItems?.get(i)?.quantity!!
                    // The item's pId becomes the cart row's id, and its bId goes into the row's
                    // pId.
                    productId = t.data?.orderItems?.get(i)?.pId!!
                    val entity = CartEntity()
                    // java.time is only available from API 26 on
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // LocalDateTime.toString drops zero seconds and may print more than three
                        // fraction digits, so timestamps from the two branches can differ in
                        // length.
                        entity.joinedDate = LocalDateTime.now().toString()
                        entity.id = productId
                        entity.pId = t.data?.orderItems?.get(i)?.bId!!
                        entity.name = t.data?.orderItems?.get(i)?.name!!
                        entity.activeData = t.data?.orderItems?.get(i)?.activeData!!
                        entity.count = t.data?.orderItems?.get(i)?.quantity!!
                        entity.price = t.data?.orderItems?.get(i)?.price!!
                        entity.description = t.data?.orderItems?.get(i)?.description!!
                        entity.image = t.data?.orderItems?.get(i)?.image!!
                        entity.packaging = t.data?.orderItems?.get(i)?.packaging!!
                        Log.i("ImageData", t.data?.orderItems?.get(i)?.image)
                        allProductListViewModel.insertAllPosts(entity)
                    } else {
                        val date = Date()
                        // This pattern gives the same ISO-like shape with exactly three
                        // millisecond digits, and it uses the device's default time zone.
                        val strDateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS"
                        val objSDF: SimpleDateFormat = SimpleDateFormat(strDateFormat, Locale.getDefault())
                        val dateString = objSDF.format(date)
                        entity.joinedDate = dateString
                        entity.id = productId
                        entity.pId = t.data?.orderItems?.get(i)?.bId!!
                        entity.name = t.data?.orderItems?.get(i)?.name!!
                        entity.activeData = t.data?.orderItems?.get(i)?.activeData!!
                        entity.count = t.data?.orderItems?.get(i)?.quantity!!
                        entity.price = t.data?.orderItems?.get(i)?.price!!
                        entity.description = t.data?.orderItems?.get(i)?.description!!
                        entity.image = t.data?.orderItems?.get(i)?.image!!
                        entity.packaging = t.data?.orderItems?.get(i)?.packaging!!
                        allProductListViewModel.insertAllPosts(entity)
                    }

                    orderHistory.add(orderItem)
                    // This call is inside the loop, so the adapter gets the growing list once per
                    // item, and the last call carries every item.
                    adapter.setListItems(orderHistory)
                }

                // A null customer address or name leaves these views empty.
                tv_address.text = t.data?.customer?.address
                tv_shop_name.text = t.data?.customer?.name
                // For example, a quantity of 3 shows "3 items". The suffix does not change for 1.
                tv_totals_items.text ="${t.data?.quantity!!} items"
                // An amount of 450 shows "₹450" here and in the two views below. Tax is always
                // shown as "₹0".
                tv_totals_payable_amount.text = "₹${t.data?.amount!!}"
                tv_totals_tax.text = "₹0"
                tv_total_amount.text = "₹${t.data?.amount!!}"
                tv_price.text = "₹${t.data?.amount!!}"
                price = t.data?.amount!!
                // toString on a null address stores the text "null", unlike tv_address, which
                // stays empty.
                address = t.data?.customer?.address.toString()
                quantity = t.data?.quantity!!
                addressId = t.data?.customer?.addressId
            }

        })

        // The listener reads the fields when the button is tapped, so it forwards whatever the
        // latest observer call stored. "Landmark" takes the shown shop name.
        tv_place_order.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent  = Intent(this@OrderHistoryDetailsActivity , PaymentScreenActivity::class.java)
                intent.putExtra("Address" , address)
                intent.putExtra("AddressId" , addressId)
                intent.putExtra("TotalPrice" , price)
                intent.putExtra("TotalQuantity" , quantity)
                intent.putExtra("Landmark" , tv_shop_name.text)
                intent.putExtra("Checkbackvalue" , 1)
                startActivity(intent)
                // This activity finishes after launching payment, so it no longer stays in the
                // back stack.
                finish()
            }
        })



    }


    /**
     * The view IDs must exist in fragments_order_history_details, or findViewById returns null and
     * assigning to the non-null lateinit fields fails here.
     */
    private fun initViews() {
        retrofitRecyclerView = findViewById(R.id.post_list)
        root_layout = findViewById(R.id.root_layout)
        tv_totals_tax = findViewById(R.id.tv_totals_tax)
        tv_totals_payable_amount = findViewById(R.id.tv_totals_payable_amount)
        tv_place_order =  findViewById(R.id.tv_place_order)
        tv_address =  findViewById(R.id.tv_address)
        tv_totals_items =  findViewById(R.id.tv_totals_items)
        mShimmerViewContainer =  findViewById(R.id.shimmer_view_container)
        tv_price =  findViewById(R.id.tv_price)
        tv_total_amount =  findViewById(R.id.tv_total_amount)
        tv_shop_name =  findViewById(R.id.tv_shop_name)
        var tv_change_address = findViewById<TextView>(R.id.tv_change_address)
        // A bold face goes on the payable amount and a regular face on the item count.
        tv_totals_payable_amount.typeface = TypefaceGlobal.getInstance(this).typefacebold
        tv_totals_items.typeface = TypefaceGlobal.getInstance(this).typeface

    }

    override fun onBackPressed() {
        // super already finishes this activity. The lines below also open a new
        // OrderHistoryActivity, matching the toolbar's up action.
        super.onBackPressed()
        startActivity(Intent(this , OrderHistoryActivity::class.java))
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Pausing the animation while the screen is hidden, and restarting it in onResume, keeps
        // the two calls paired.
        mShimmerViewContainer.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including after the observer has hidden the container.
        mShimmerViewContainer.startShimmerAnimation()
    }

}

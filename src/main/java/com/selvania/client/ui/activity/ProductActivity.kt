/*
 * Shows the products of one brand and lets a tapped product be added to, or updated in, a local
 * Room cart before opening CartActivity. onCreate gets AllProductListViewModel, binds the views in
 * initView, then runs initDetails, which reads the intent extras, opens the database and wires up
 * the LiveData observers. A flag in the "Location_Address_Rider" preferences picks which
 * preference file supplies the session token and which click handler the adapter gets.
 * total_quantity is shared state: a cart observer writes it and the click handlers read it to cap
 * the order size.
 */
package com.selvania.client.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.facebook.shimmer.ShimmerFrameLayout
import com.selvania.client.R
import com.selvania.client.database.dao.NowDataBase
import com.selvania.client.database.entity.CartEntity
import com.selvania.client.network.ConnectionDetector
import com.selvania.client.ui.adapters.ProductListAdapter
import com.selvania.client.viewModels.allViewModels.AllProductListViewModel
import java.text.SimpleDateFormat
import java.util.Calendar

class ProductActivity : AppCompatActivity() {
    lateinit var progress: ProgressBar
    lateinit var retrofitRecyclerView: RecyclerView
    lateinit var productsAdapter: ProductListAdapter
    lateinit var retroViewModelAll: AllProductListViewModel
    lateinit var relative_container: RelativeLayout
    /**
     * Sum of getCount over every cart row, kept by the observer in initDetails; it stays 0 until
     * that observer first fires.
     */
    var total_quantity: Int = 0
    lateinit var mShimmerViewContainer: ShimmerFrameLayout
    lateinit var cd: ConnectionDetector
    lateinit var sharedPreferences: SharedPreferences
    lateinit var cartInfoRoomDataBase: NowDataBase

    lateinit var editor: SharedPreferences.Editor
    lateinit var imgOpps: ImageView


    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product)

        retroViewModelAll = ViewModelProviders.of(this).get(AllProductListViewModel::class.java)
        // initView must run before initDetails, because initDetails uses the lateinit views and
        // would throw if they were unset.
        initView()
        initDetails()



    }

    /**
     * Reads the extras, sets up the toolbar, database and adapter, then installs the product
     * observers and one of two click handlers, chosen by the rider flag.
     */
    @SuppressLint("WrongConstant")
    private fun initDetails() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toolbar's up arrow starts HomeActivity and finishes this one, the same as
        // onBackPressed.
        toolbar.setNavigationOnClickListener {
            val intent = Intent(this@ProductActivity, HomeActivity::class.java)
            startActivity(intent)
            finish()
        }

        val intentData = intent
        var id: Int? = null
        val extras = intentData.extras
        // getInt and getDouble return 0 or 0.0 for a missing key, so id and the coordinates stay
        // null only when there are no extras at all; the later !! then throws, so callers must
        // pass extras.
        if (extras != null) {
            id = extras.getInt("brandId")
        }
        var name:String? = null
        if (extras != null) {
            name = extras.getString("name")
        }
        var Latitude: Double? = null
        if (extras != null) {
            Latitude = extras.getDouble("Latitude")
        }
        var Longitude: Double? = null
        if (extras != null) {
            Longitude = extras.getDouble("Longitude")
        }
        getSupportActionBar()?.setTitle(R.string.productId_header)
        sharedPreferences = getSharedPreferences("Location_Address", Context.MODE_PRIVATE)
        val sharedPreferences_Rider =
            getSharedPreferences("Location_Address_Rider", Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()

        cd = ConnectionDetector()
        cd.isConnectingToInternet(this)
        // allowMainThreadQueries lets the click handlers call getAllPostsSync directly on the UI
        // thread.
        cartInfoRoomDataBase = Room.databaseBuilder(
            this,
            NowDataBase::class.java, "nowbike55.db"
        )
            .allowMainThreadQueries()
            .build()

        productsAdapter = ProductListAdapter()
        retrofitRecyclerView.layoutManager = LinearLayoutManager(this@ProductActivity, LinearLayoutManager.VERTICAL, false)

        retrofitRecyclerView.adapter = productsAdapter


        // Keeps the total number of items in the cart up to date
        val allPosts = cartInfoRoomDataBase.postInfoDao().getAllPosts()
        // Each emission of the cart list recomputes the total; for example rows with counts 2 and
        // 5 set total_quantity to 7. A row with a null count throws at the !!.
        allPosts.observe(this, Observer{ rows ->
            var sum = 0
            for (row in rows!!) {
                sum += row.getCount()!!

            }

            total_quantity = sum
        })

        // A value of 1 selects the rider path, which reads the token from
        // "Location_Address_Rider". Any other value, including the default 0, uses
        // "Location_Address" and adds a role check on click.
        val orderValue = sharedPreferences_Rider.getInt("Rider_OderValue", 0)

        if (orderValue == 1) {
            if (cd.isConnectingToInternet(this)) {

                // The !! on the token means a missing "session_token" in the rider preferences
                // throws before any request is made.
                val products: LiveData<List<CartEntity>> =
                    retroViewModelAll.productByIdCredentials(
                        id!!,
                        sharedPreferences_Rider.getString("session_token", null)!!, Latitude!!, Longitude!!
                    )
                products.observe(
                    this,
                    Observer<List<CartEntity>> { products ->
                        mShimmerViewContainer!!.stopShimmerAnimation()
                        mShimmerViewContainer!!.setVisibility(View.GONE)

                        // getOrNull(0) yields null on an empty list, so an empty list fails the
                        // status test and is caught by the isEmpty branch. Both statusCode 2 on
                        // the first item and an empty list show imgOpps instead of the list.
                        if (products!!.getOrNull(0)?.statusCode == 2) {
                            imgOpps.setVisibility(View.VISIBLE)

                        } else if (products != null && products.isEmpty()) {
                            imgOpps.setVisibility(View.VISIBLE)
                        } else {
                            imgOpps.setVisibility(View.GONE)
                            productsAdapter.setListItems(products)

                            var check_product = false

                            // check_product is declared outside this observer, so once any row
                            // sets it, it stays true for later emissions. If every row for the
                            // brand has pId 0, or there are no rows, the rows go to
                            // insertAllPostsbybrandid; for example pIds 0 and 0 insert, while 0
                            // and 4 skip.
                            val allPosts = cartInfoRoomDataBase.postInfoDao().getAllPostsproduct(id)
                            allPosts.observe(this, Observer{ rows ->
                                for (row in rows!!) {
                                    if (row.getpId() == 0) {

                                    } else {
                                        check_product = true
                                    }
                                }
                                if (check_product) {


                                } else {

                                    retroViewModelAll.insertAllPostsbybrandid(rows)

                                }
                            })


                        }
                    })

            } else {
                // When offline, the placeholder shimmer is stopped and hidden, and the list stays
                // empty.
                mShimmerViewContainer.stopShimmerAnimation()
                mShimmerViewContainer.setVisibility(View.GONE)
                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT)
                    .show()
            }

            // The rider click handler caps the cart: a total of 999 or more shows a toast and
            // changes nothing. Otherwise it opens CartActivity and then adds the product to the
            // cart or updates it.
            productsAdapter.onItemClick = { product: CartEntity ->

                if (total_quantity > 998) {
                    Toast.makeText(this@ProductActivity, "Total order is greater than 999", Toast.LENGTH_SHORT).show();
                } else {
                    val intent = Intent(this@ProductActivity, CartActivity::class.java)
                    val mBundle = Bundle()
                    // This branch also passes the brand id and name to CartActivity.
                    mBundle.putInt("checkhomeorproduct", 1)
                    // Only this path sends the brand id (under "message") and the name on to
                    // CartActivity.
                    mBundle.putInt("message", id!!)
                    mBundle.putString("name", name)
                    intent.putExtras(mBundle)
                    startActivity(intent)
                    var check_product = false
                    // The scan compares ids across the whole cart. A match refreshes that row's
                    // timestamp through updateCartQueryData, and no match inserts the tapped
                    // product as a new row.
                    for (user in cartInfoRoomDataBase.postInfoDao().getAllPostsSync()) {
                        if (product.id == user.id) {
                            check_product = true
                            updateCartQueryData(product.id)
                        }
                    }

                    if (check_product != true) {

                        insertCartQueryData(product)

                    }
                }
            }
        } else {
            // This mirrors the rider path, except that the session token comes from
            // "Location_Address".
            if (cd.isConnectingToInternet(this)) {

                val products: LiveData<List<CartEntity>> =
                    retroViewModelAll.productByIdCredentials(
                        id!!,
                        sharedPreferences.getString("session_token", null)!!, Latitude!!, Longitude!!
                    )
                products.observe(
                    this,
                    Observer<List<CartEntity>> { products ->
                        mShimmerViewContainer!!.stopShimmerAnimation()
                        mShimmerViewContainer!!.setVisibility(View.GONE)

                        if (products!!.getOrNull(0)?.statusCode == 2) {
                            imgOpps.setVisibility(View.VISIBLE)

                        } else if (products != null && products.isEmpty()) {
                            imgOpps.setVisibility(View.VISIBLE)
                        } else {
                            imgOpps.setVisibility(View.GONE)
                            productsAdapter.setListItems(products)

                            var check_product = false

                            val allPosts = cartInfoRoomDataBase.postInfoDao().getAllPostsproduct(id)
                            allPosts.observe(this, Observer{ rows ->
                                for (row in rows!!) {
                                    if (row.getpId() == 0) {

                                    } else {
                                        check_product = true
                                    }
                                }
                                if (check_product) {


                                } else {

                                    retroViewModelAll.insertAllPostsbybrandid(rows)

                                }
                            })


                        }
                    })

            } else {
                mShimmerViewContainer.stopShimmerAnimation()
                mShimmerViewContainer.setVisibility(View.GONE)
                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT)
                    .show()
            }
            // The role check is case-sensitive, so only exactly "ISR" matches. A null role
            // compares as false through Kotlin's nullable equals and falls to the else branch.
            productsAdapter.onItemClick = { product: CartEntity ->
                var check_product = false
                val role = sharedPreferences.getString("Role", null)
                if (role.equals("ISR", ignoreCase = false)) {
                    // An ISR user gets a message and is sent to CartActivity with the cart left
                    // unchanged.
                    Toast.makeText(
                        this@ProductActivity, getResources().getString(
                            R.string.isr_can_not
                        ), Toast.LENGTH_SHORT
                    ).show()

                    val intent = Intent(this@ProductActivity, CartActivity::class.java)
                    val mBundle = Bundle()
                    mBundle.putInt("checkhomeorproduct", 1)
                    intent.putExtras(mBundle)
                    startActivity(intent)
                } else {

                    if (total_quantity > 998) {
                        Toast.makeText(this@ProductActivity, "Total order is greater than 999", Toast.LENGTH_SHORT).show();
                    } else {
                        // Unlike the rider path, only the "checkhomeorproduct" flag is passed
                        // here, with no brand id or name.
                        val intent = Intent(this@ProductActivity, CartActivity::class.java)
                        val mBundle = Bundle()
                        mBundle.putInt("checkhomeorproduct", 1)
                        intent.putExtras(mBundle)
                        startActivity(intent)

                        for (user in cartInfoRoomDataBase.postInfoDao().getAllPostsSync()) {
                            if (product.id == user.id) {

                                // updateCartQueryData runs once for each cart row whose id equals
                                // the product's id.
                                updateCartQueryData(product.id)
                                check_product = true
                            }
                        }

                        if (check_product != true) {

                            insertCartQueryData(product)

                        }
                    }

                }

            }
        }

    }


    /**
     * Binds the three views that initDetails and the lifecycle methods use.
     */
    private fun initView() {
        imgOpps = findViewById(R.id.imgOpps)
        retrofitRecyclerView = findViewById(R.id.post_list)
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container)

    }

    /**
     * Inserts the tapped product as a new cart row through the view model.
     */
    private fun insertCartQueryData(product: CartEntity) {
        retroViewModelAll.insertAllPosts(product)
    }

    /**
     * Marks an existing cart row with the current time through the view model.
     */
    private fun updateCartQueryData(id: Int?) {

        val cal = Calendar.getInstance()
        // The "kk" pattern gives hours 1 to 24, so midnight is written as 24, not 00. The default
        // locale is used.
        val sdf = SimpleDateFormat("dd/MM/yyyy kk:mm:ss")
        val currentDateandTime: String = sdf.format(cal.time)
        retroViewModelAll.updateAllPostsId(id, currentDateandTime)
    }


    /**
     * Back always goes to HomeActivity and finishes this activity, and super.onBackPressed is not
     * called.
     */
    override fun onBackPressed() {
        val Home = Intent(this@ProductActivity, HomeActivity::class.java)
        startActivity(Home)
        this@ProductActivity.finish()
    }
    protected override fun onPause() {
        super.onPause()
        // The shimmer stops while the activity is paused and restarts in onResume. onResume also
        // runs after onCreate, so the animation plays until the product observer hides it.
        mShimmerViewContainer!!.stopShimmerAnimation()
    }

    protected override fun onResume() {
        super.onResume()
        mShimmerViewContainer!!.startShimmerAnimation()

    }

}

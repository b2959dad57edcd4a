/*
 * Shows one order's invoice. The order id from the launching intent and the session token from the
 * "Location_Address" preferences go to the view model, and the LiveData it returns fills the
 * header text views, the item list adapter and the download link. onCreate must run initView
 * first, then set up the preferences and adapter, before the observer starts writing to those
 * views. A shimmer placeholder stays visible until the first result arrives. Tapping the download
 * icon opens the stored file link in an external viewer when checkPermission returns true.
 */
package com.selvania.client.ui.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.selvania.client.R
import com.selvania.client.network.model.InVoiceModel
import com.selvania.client.ui.adapters.InvoiceAdapter
import com.selvania.client.util.PermissionUtils
import com.selvania.client.viewModels.allViewModels.InvoiceViewModel

class InvoiceActivity : AppCompatActivity() {
    lateinit var tvCompanyMobile: TextView
    lateinit var tvCompanyAddress: TextView
    lateinit var tvCompanyEmail: TextView
    lateinit var tvAddress: TextView
    lateinit var tvInvoiceNumberData: TextView
    lateinit var tvInvoiceDate: TextView
    lateinit var imgDownload: ImageView
    lateinit var permissionUtils: PermissionUtils
    /**
     * Holds the file link of the last entry the observer processed; it is set only when a
     * non-empty list arrives.
     */
    var downloadUrl: String = ""
    /**
     * Request code passed to checkPermission to identify this storage request.
     */
    private val STORAGE_PERMISSION_REQUEST_CODE = 1

    lateinit var mShimmerViewContainer: ShimmerFrameLayout
    lateinit var toolbar: Toolbar
    lateinit var recyclerViewInVoice: RecyclerView
    lateinit var invoiceAdapter: InvoiceAdapter
    lateinit var relativeLayoutInVoice: RelativeLayout
    lateinit var imgOpps: ImageView
    lateinit var sharedPreference: SharedPreferences
    lateinit var invoiceViewModel: InvoiceViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice)
        invoiceViewModel = ViewModelProviders.of(this).get(InvoiceViewModel::class.java)
        initView()

        // Runs after initView, so this title replaces the one initView sets.
        supportActionBar?.setTitle(R.string.invoice)

        // Must be assigned before fetchDataFromServer, which reads "session_token" from it.
        sharedPreference = getSharedPreferences("Location_Address", Context.MODE_PRIVATE)
        invoiceAdapter = InvoiceAdapter()
        recyclerViewInVoice.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerViewInVoice.adapter = invoiceAdapter
        fetchDataFromServer()
        // The listener reads permissionUtils only when tapped, so assigning it after this call
        // works as long as no tap happens before onCreate returns.
        initClickListner()
        //Storage permission check
        permissionUtils = PermissionUtils()
    }


    private fun initClickListner() {
        imgDownload.setOnClickListener { view ->

            if (permissionUtils.checkPermission(
                    this@InvoiceActivity,
                    STORAGE_PERMISSION_REQUEST_CODE,
                    view
                )
            ) {
                // startActivity throws if no installed app handles the URI; the catch absorbs any
                // exception, so the tap then does nothing.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(downloadUrl)
                        )
                    )
                } catch (e: Exception) {
                    e.stackTrace

                }
            }
        }

    }


    private fun fetchDataFromServer() {
        // intent.extras!! throws when the intent carries no extras, and getInt returns 0 if
        // "Orderid" is absent; the token's !! throws if no "session_token" was saved.
        invoiceViewModel.getInvoiceData(
            intent.extras!!.getInt("Orderid"), sharedPreference.getString(
                "session_token", null
            )!!
        ).observe(this@InvoiceActivity,
            Observer<List<InVoiceModel>> { it ->
                mShimmerViewContainer.stopShimmerAnimation()
                // Hidden on the first callback whatever the result, so the placeholder never
                // returns after data loads.
                mShimmerViewContainer.visibility = View.GONE

                // An empty list shows imgOpps and leaves the invoice layout hidden; any other
                // result hides imgOpps and fills the views.
                if (it != null && it.size == 0) {
                    imgOpps.visibility = View.VISIBLE
                } else {
                    imgOpps.visibility = View.GONE
                    // Every entry writes to the same header views, so the last entry's values
                    // remain. With three entries, the fields show index 2. setListItems receives
                    // the whole list on each pass.
                    for (i in 0 until it.size) {
                        relativeLayoutInVoice.visibility = View.VISIBLE
                        invoiceAdapter.setListItems(it)
                        imgDownload.visibility = View.VISIBLE
                        // gethub()!! and getOrderId()!! throw if an entry lacks a hub or order id.
                        tvCompanyMobile.text = it[i].gethub()!!.getContactNumber()
                        tvAddress.text = it[i].getShippingAddress()
                        tvCompanyAddress.text = it[i].gethub()!!.getAddress()
                        tvCompanyEmail.text = it[i].gethub()!!.getEmail()
                        tvInvoiceDate.text = it[i].getInvoiceDate()
                        tvInvoiceNumberData.text = it[i].getOrderId()!!.toInt().toString()
                        downloadUrl = it[i].getFile().toString()
                    }
                }
            })
    }


    private fun initView() {
        imgOpps = findViewById(R.id.imgOpps)
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container)
        // Stays visible until the observer hides it.
        mShimmerViewContainer.visibility = View.VISIBLE
        relativeLayoutInVoice = findViewById(R.id.relativeLayoutInVoice)
        imgDownload = findViewById(R.id.imgDownload)
        toolbar = findViewById(R.id.toolbar)
        tvCompanyAddress = findViewById(R.id.tvCompanyAddress)
        tvCompanyEmail = findViewById(R.id.tvCompanyEmail)
        tvCompanyMobile = findViewById(R.id.tvCompanyMobile)
        tvAddress = findViewById(R.id.tvAddress)
        tvInvoiceDate = findViewById(R.id.tvInvoiceDate1)
        tvInvoiceNumberData = findViewById(R.id.tvInvoiceNumberData)
        recyclerViewInVoice = findViewById(R.id.recyclerViewInVoice)
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.notification)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener(View.OnClickListener { finish() })
        // Hidden until an empty result arrives.
        imgOpps.visibility = View.GONE
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
    override fun onPause() {
        super.onPause()
        // The animation runs only while the activity is in the foreground; onResume starts it
        // again.
        mShimmerViewContainer.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        mShimmerViewContainer.startShimmerAnimation()
    }
}

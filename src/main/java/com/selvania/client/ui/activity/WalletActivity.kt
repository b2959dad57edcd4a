/*
 * Shows a wallet screen: it sets up the views, builds a vertical list backed by WalletAdapter, and
 * asks WalletViewModel for wallet data using a session token read from the "Location_Address"
 * preferences. A shimmer placeholder stays visible until the first result arrives, and is then
 * stopped and hidden. An empty result or a "fail" status shows imgOpps instead of the list.
 * initView must run before fetchWalletData, because the observer touches the lateinit views.
 */
package com.selvania.client.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.selvania.client.R
import com.selvania.client.ui.adapters.WalletAdapter
import com.selvania.client.viewModels.allViewModels.WalletViewModel

import de.hdodenhof.circleimageview.CircleImageView

import android.content.SharedPreferences

class WalletActivity : AppCompatActivity() {
    lateinit var walletViewModel: WalletViewModel
    lateinit var walletAdapter: WalletAdapter
    lateinit var recyclerViewWallet: RecyclerView
    lateinit var toolbar: Toolbar
    lateinit var tvWalletBalanceDynamic: TextView
    lateinit var sharedPreference: SharedPreferences
    lateinit var imgWallet: CircleImageView
    lateinit var imgOpps: ImageView
    lateinit var mShimmerViewContainer: ShimmerFrameLayout

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        walletViewModel = ViewModelProviders.of(this).get(WalletViewModel::class.java)
        initView()
        // Must be assigned before fetchWalletData on the last line of onCreate, which reads the
        // token from it.
        sharedPreference = getSharedPreferences("Location_Address", Context.MODE_PRIVATE)


        // The adapter starts empty and gets rows only when the observer calls setListItems.
        walletAdapter = WalletAdapter()
        recyclerViewWallet.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerViewWallet.setAdapter(walletAdapter)


        fetchWalletData()
    }

    @SuppressLint("SetTextI18n")
    private fun fetchWalletData() {

        // The !! throws a NullPointerException if no "session_token" has been stored, so a token
        // must exist before this screen opens.
        val sessionToken = sharedPreference.getString("session_token", null)!!
           walletViewModel.getWalletData(sessionToken)
                .observe(this, Observer { t ->
                    Log.i("WalletData", t.size.toString())
                    Log.i("WalletData", "Hello")
                    mShimmerViewContainer!!.stopShimmerAnimation()
                    mShimmerViewContainer!!.visibility = View.GONE
                    if (t.size == 0) {
                        imgOpps!!.visibility = View.VISIBLE
                    } else {
                        // The balance comes from the first element only, prefixed with the
                        // currency sign; a walletBalance of "250" displays as that sign followed
                        // by 250.
                        tvWalletBalanceDynamic!!.text = "\u20b9" + t[0].walletBalance

                        // Each element overwrites imgOpps visibility and the adapter items, so
                        // later elements win. With statuses [ok, "fail"], the list keeps the first
                        // element's data and stays visible, and imgOpps ends up shown. The
                        // comparison is case-sensitive, so "Fail" counts as success.
                        for (i in t.indices) {
                            if (t[i].status.equals("fail", ignoreCase = false)) {
                                imgOpps!!.visibility = View.VISIBLE
                            } else {
                                imgOpps!!.visibility = View.GONE
                                recyclerViewWallet.visibility = View.VISIBLE
                                walletAdapter.setListItems (t[i].data)

                            }
                        }
                    }
                })

    }


    private fun initView() {
        imgOpps = findViewById(R.id.imgOpps)
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container)
        // The shimmer starts visible and imgOpps is hidden at the end of initView; the list's
        // initial visibility comes from the layout.
        mShimmerViewContainer.visibility = View.VISIBLE
        imgWallet = findViewById(R.id.imgWallet)
        tvWalletBalanceDynamic = findViewById(R.id.tvWalletBalanceDynamic)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.wallet)
        // The toolbar's up arrow closes the screen the same way back does.
        toolbar!!.setNavigationOnClickListener {
            finish()
        }
        recyclerViewWallet = findViewById(R.id.recyclerViewWallet)
        imgOpps!!.visibility = View.GONE
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * The animation is stopped while the screen is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        mShimmerViewContainer.stopShimmerAnimation();

    }

    /**
     * This runs on every resume, including after the data has already arrived and the shimmer is
     * hidden.
     */
    override fun onResume() {
        super.onResume()
        mShimmerViewContainer.startShimmerAnimation();
    }

}

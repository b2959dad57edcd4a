/*
 * Shows offers in a two-column grid loaded through OfferViewModel, with a shimmer placeholder
 * until the first result arrives. onCreate binds the views and attaches OfferAdapter to the
 * RecyclerView. It then subscribes to the offer data, using a session token read from the
 * "Location_Address" preferences. Each emitted list hides the shimmer and then either reveals the
 * imgOpps image or passes item data to the adapter.
 */
package com.selvania.client.ui.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.selvania.client.R
import com.selvania.client.network.model.OfferModel
import com.selvania.client.ui.adapters.OfferAdapter
import com.selvania.client.util.GridLayoutItemDecoration
import com.selvania.client.viewModels.allViewModels.OfferViewModel

class OfferActivity : AppCompatActivity() {
    lateinit var mShimmerViewContainer: ShimmerFrameLayout
    lateinit var toolbar : Toolbar
    lateinit var recyclerviewOffer : RecyclerView
    lateinit var imgOpps : ImageView
    lateinit var sharedPreference: SharedPreferences
    lateinit var offerAdapter : OfferAdapter
    lateinit var offerViewModel : OfferViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offer)
        offerViewModel = ViewModelProviders.of(this).get(OfferViewModel::class.java)
        // Must run before the RecyclerView setup below, because the lateinit recyclerviewOffer is
        // only assigned inside initView.
        initView()

        sharedPreference = this.getSharedPreferences("Location_Address", Context.MODE_PRIVATE)
        offerAdapter= OfferAdapter()
        // settings of recyclerview
        recyclerviewOffer.setHasFixedSize(true)
        recyclerviewOffer.addItemDecoration(GridLayoutItemDecoration(this, GridLayoutItemDecoration.ALL))
        val gridLayoutManager= GridLayoutManager(this,2)
        recyclerviewOffer.layoutManager = gridLayoutManager
        recyclerviewOffer.adapter=offerAdapter

        // Called last so the adapter is already attached to the RecyclerView when the first data
        // arrives.
        OfferApi()
    }

    private fun OfferApi() {
        // Requires a "session_token" entry in the "Location_Address" preferences, because the !!
        // throws when getString returns null for a missing key.
        offerViewModel.getOfferData(sharedPreference.getString("session_token", null)!!)
            .observe(this, object : Observer<List<OfferModel>> {
                override fun onChanged(o: List<OfferModel>) {
                    // The shimmer is stopped and hidden on every emission, including empty or
                    // failing ones, so the placeholder never stays up after a response.
                    mShimmerViewContainer.stopShimmerAnimation()
                    mShimmerViewContainer.visibility= View.GONE
                    Log.i("OfferData",""+ o.size)
                    // An empty list shows imgOpps and leaves the adapter and RecyclerView
                    // untouched.
                    if(o != null && o.size==0){
                        imgOpps.visibility = View.VISIBLE

                    }else {
                        // Each element overwrites the visibility and adapter list set by the one
                        // before it, so the last element decides what is seen. For example, with
                        // [ok, fail] the adapter keeps the first element's data while imgOpps ends
                        // up visible.
                        for (i in o.indices) {
                            if(o[i].status.equals("fail")){
                                imgOpps.visibility = View.VISIBLE


                            }else{
                                //set list in recyclerview adapter
                                imgOpps.visibility = View.GONE
                                recyclerviewOffer.visibility=View.VISIBLE
                                offerAdapter.setListItems(o[i].data)

                            }
                        }
                    }



                }


            })
    }

    private fun initView() {
        imgOpps  = findViewById(R.id.imgOpps)
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container)
        mShimmerViewContainer.visibility=View.VISIBLE
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.offer)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }



        })
        recyclerviewOffer=findViewById(R.id.recyclerviewOffer)
        // Starts hidden and is shown only when a response is empty or carries a "fail" status.
        imgOpps.visibility=View.GONE
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Paired with startShimmerAnimation in onResume, so the animation runs only while the
        // activity is in the foreground.
        mShimmerViewContainer.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        mShimmerViewContainer.startShimmerAnimation()
    }
}

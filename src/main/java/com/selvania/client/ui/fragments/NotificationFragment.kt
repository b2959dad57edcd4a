/*
 * Shows the user's notifications in a vertical list, with a shimmer placeholder while loading and
 * an image when the list is empty. onCreateView inflates the layout, makes the toolbar the action
 * bar (its navigation button finishes the host activity), binds views through initViews, then
 * reads a session token from shared preferences and observes the view model's notification data
 * for it. onResume starts the shimmer and onPause stops it, while the observer hides it once data
 * arrives. Without a stored token no data is requested and the shimmer is never hidden.
 */
package com.selvania.client.ui.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.selvania.client.R
import com.selvania.client.ui.adapters.NotificationAdapter
import com.selvania.client.viewModels.allViewModels.NotificationViewModel

class NotificationFragment : Fragment() {
    lateinit var notificationView: View
    lateinit var recyclerView: RecyclerView
    lateinit var mShimmerViewContainer: ShimmerFrameLayout
    lateinit var imgOpps: ImageView
    lateinit var notificationViewModel: NotificationViewModel
    lateinit var sharedPreference: SharedPreferences
    lateinit var notificationAdapter: NotificationAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        notificationView = inflater.inflate(R.layout.fragment_notification, container, false)
        // The view model is scoped to the host activity, so other fragments of the same activity
        // get the same instance; activity!! throws if the fragment is not attached.
        notificationViewModel = ViewModelProviders.of(activity!!).get(NotificationViewModel::class.java)
        val toolbar = notificationView.findViewById<Toolbar>(R.id.toolbar)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener {
            (activity as AppCompatActivity).finish()
        }
        // Must run before the recycler view is configured below and before the observer touches
        // the shimmer or image, since those lateinit fields throw until assigned.
        initViews(notificationView)
        (activity as AppCompatActivity).supportActionBar?.setTitle(R.string.notification)
        notificationAdapter = NotificationAdapter()
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = notificationAdapter
        // The token is read from the "Location_Address" preferences file; a missing key yields
        // null and skips the request.
        sharedPreference = activity!!.getSharedPreferences("Location_Address", Context.MODE_PRIVATE)
        val sessionToken = sharedPreference.getString("session_token", null)
        if (sessionToken != null) {
            notificationViewModel.getNotificationData(sessionToken).observe(this, Observer {

                mShimmerViewContainer.stopShimmerAnimation()
                mShimmerViewContainer.visibility = View.GONE
                // Show the empty-state image when there are no notifications
                if (it.toString() == "[]") {
                    imgOpps.visibility = View.VISIBLE
                } else if (it != null && it.size == 0) {
                    imgOpps.visibility = View.VISIBLE
                } else {
                    imgOpps.visibility = View.GONE
                    // Calls setListItems once per element in index order, so a list of three items
                    // makes three calls; what the adapter keeps between calls depends on
                    // setListItems.
                    for (s in it.indices) {
                        notificationAdapter.setListItems(it[s].getDataNotification())
                    }
                }
            })
        }
        return notificationView
    }

    private fun initViews(notificationView: View) {
        recyclerView = notificationView.findViewById(R.id.recyclerview)
        mShimmerViewContainer = notificationView.findViewById(R.id.shimmer_view_container)
        imgOpps = notificationView.findViewById(R.id.imgOpps)
    }

    /**
     * Pairs with onResume so the animation runs only while the fragment is resumed.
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

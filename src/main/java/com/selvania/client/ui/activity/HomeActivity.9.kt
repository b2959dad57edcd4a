package com.selvania.client.ui.activity

import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.selvania.client.database.dao.NowDataBase
import com.selvania.client.database.entity.CartEntity
import com.selvania.client.network.ConnectionDetector

class HomeActivity : AppCompatActivity() {

    private var cart_badge: TextView? = null

    lateinit var floating_action_button: FloatingActionButton
    lateinit var sharedPreference: SharedPreferences
    lateinit var sharedPreferences_rider: SharedPreferences
    lateinit var cartInfoRoomDataBase: NowDataBase

    lateinit var editor: SharedPreferences.Editor
    lateinit var mShimmerViewContainer: ShimmerFrameLayout
    lateinit var cd: ConnectionDetector

    override fun onPause() {
        super.onPause()
        mShimmerViewContainer.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        // When offline, nothing runs, so the badge and flag keep their previous values.
        if (cd.isConnectingToInternet(this)) {
            val session_token: String? = sharedPreferences_rider.getString("session_token", null)

            if (session_token.isNullOrEmpty() && sharedPreferences_rider.getInt("Rider_OderValue", 0) == 0) {
                // A missing Role yields null, and the nullable equals returns false rather than
                // throwing.
                if (sharedPreference.getString("Role", null).equals("ISR", ignoreCase = true)) {
                    // The cart table is cleared before it is read below, so in this branch the
                    // badge is hidden and CheckClearCartOrNot is set to 1.
                    cartInfoRoomDataBase.postInfoDao().deleteAll()
                    floating_action_button.visibility = View.VISIBLE
                    floating_action_button.setOnClickListener {
                        startActivity(Intent(this@HomeActivity, AddRetailerScreenActivity::class.java))
                        // Home is closed, so Back from the new screen does not return here.
                        finish()
                    }
                }
            }
            mShimmerViewContainer.startShimmerAnimation()
            //cart shared_preference
            var count = 0
            val data: List<CartEntity> = cartInfoRoomDataBase.postInfoDao().getAllPosts1()
            for (childDataSnapshot in data) {
                // Each row's count must be non-null, or the `!!` throws. Rows with counts 2 and 3
                // give a badge of "5".
                count += childDataSnapshot.count!!
            }
            if (count != 0) {
                cart_badge?.text = count.toString()
                cart_badge?.visibility = View.VISIBLE
                editor.putInt("CheckClearCartOrNot", 0)
                editor.apply()
            } else {
                cart_badge?.visibility = View.GONE
                editor.putInt("CheckClearCartOrNot", 1)
                editor.apply()
            }
        }
    }

    companion object {
        var QRcodeWidth : Int = 0
            private set
    }
}

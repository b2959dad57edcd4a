/*
 * Closes the navigation drawer from its customer-care row, then calls the activity's onCall.
 */
package com.selvania.client.ui.activity

import android.os.Handler
import android.view.Gravity
import android.view.View
import com.selvania.client.R

internal class CustomerCareClickListener(private val activity: HomeActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.relative_layout_customer_care.setBackgroundResource(R.drawable.ripple_effect)
        activity.drawerLayout.closeDrawer(Gravity.START)
        // postDelayed runs onCall 1000 ms later on the looper of the thread that created this
        // Handler.
        Handler().postDelayed({
            activity.onCall()
        }, 1000)
    }
}

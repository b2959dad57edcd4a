/*
 * Handles the drawer's logout row by closing the drawer and asking for confirmation in a dialog
 * that can't be cancelled. Yes opens LoginRegisterActivity, resets the login preferences, empties
 * the cart table and the rider preferences, and finishes the home activity; No only dismisses the
 * dialog.
 */
package com.selvania.client.ui.activity

import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.selvania.client.R

internal class LogoutClickListener(private val activity: HomeActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.relative_layout_logout.setBackgroundResource(R.drawable.ripple_effect)
        activity.drawerLayout.closeDrawer(Gravity.START)
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.menu_logout)
        builder.setMessage(R.string.logoutMessage)
        builder.setPositiveButton("Yes") { dialog, _ ->
            dialog.dismiss()
            val intent = Intent(activity, LoginRegisterActivity::class.java)
            activity.startActivity(intent)
            // Because clear is applied before the puts, only login_session 0 and normal 1 remain
            // in these preferences after apply.
            activity.editor.clear()
            activity.editor.putInt("login_session", 0)
            activity.editor.putInt("normal", 1)
            activity.editor.apply()
            activity.cartInfoRoomDataBase.postInfoDao().deleteAll()
            activity.editor_rider.clear()
            activity.editor_rider.apply()
            activity.finish()
        }

        builder.setNegativeButton("No") { dialog, _ -> dialog.dismiss() }
        val alert = builder.create()
        alert.setCancelable(false)
        alert.show()
    }
}

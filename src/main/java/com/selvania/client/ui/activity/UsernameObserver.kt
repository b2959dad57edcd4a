/*
 * Updates only the displayed user name from a profile result and stores nothing in preferences. A
 * message other than "success" opens the same session-timeout dialog and logout reset as
 * ProfileObserver.
 */
package com.selvania.client.ui.activity

import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.selvania.client.network.model.UserProfileModel

internal class UsernameObserver(private val activity: HomeActivity) : Observer<UserProfileModel> {
    override fun onChanged(it: UserProfileModel) {

        // Only a model whose toString is exactly "[]" gets the toast; any other model is read for
        // its message.
        if (it.toString() == "[]") {
            Toast.makeText(activity, "Something wrong or list is empty. Please try again after some time.", Toast.LENGTH_SHORT).show()
        } else {
            // The comparison is case-sensitive, so only the exact lowercase "success" keeps the
            // session.
            if (it.message.equals("success", ignoreCase = false)) {
                // Null data or username shows the fallback name.
                this.activity.userName = it.data?.username
                if (activity.userName!=null) {
                    this.activity.tv_admin_name.text = activity.userName

                } else {
                    this.activity.tv_admin_name.setText("Username")

                }
            } else {

                val builder = AlertDialog.Builder(activity)
                builder.setTitle("Session Timeout")
                builder.setMessage("Please login again")
                builder.setPositiveButton("Ok") { dialog, which ->
                    dialog.dismiss()
                    val intent = Intent(activity, LoginRegisterActivity::class.java)
                    activity.startActivity(intent)
                    // clear is applied before the puts, leaving only login_session 0 and normal 1
                    // in these preferences.
                    activity.editor.clear()
                    activity.editor.putInt("login_session", 0)
                    activity.editor.putInt("normal", 1)
                    activity.editor.apply()
                    activity.cartInfoRoomDataBase.postInfoDao().deleteAll()
                    activity.editor_rider.clear()
                    activity.editor_rider.apply()
                    activity.finish()
                }

                // Back presses and outside taps can't close the dialog, so Ok and the logout it
                // triggers are the only way out.
                val alert = builder.create()
                alert.setCancelable(false)
                alert.show()
            }
        }
    }
}

/*
 * Reacts to each user profile result on the home activity. A model whose string form is "[]" only
 * raises a toast. A "success" message saves the name, and the address id if there is one, then
 * shows the name in tv_admin_name. Any other message opens a session-timeout dialog that can't be
 * cancelled; its Ok button opens LoginRegisterActivity, resets the login preferences, empties the
 * cart table and the rider preferences, and finishes the activity.
 */
package com.selvania.client.ui.activity

import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.selvania.client.network.model.UserProfileModel

/**
 * On "success" stores username and first address id (if any) in editor; any other message forces re-login.
 */
internal class ProfileObserver(private val activity: HomeActivity) : Observer<UserProfileModel> {
    override fun onChanged(it: UserProfileModel) {
        Log.i("Data_Url", "" + it.message)
        // This compares the model's toString output with "[]", so it fires only when that string
        // form matches exactly.
        if (it.toString() == "[]") {
            Toast.makeText(activity, "Something wrong or list is empty. Please try again after some time.", Toast.LENGTH_SHORT).show()
        } else {
            // With ignoreCase = false the match is exact, so a message of "Success" falls to the
            // timeout branch.
            if (it.message.equals("success", ignoreCase = false)) {
                // Missing data or username shows the fallback name.
                this.activity.userName = it.data?.username
                this.activity.editor.putString("Name", activity.userName)
                // A profile with no address keeps the stored AddressId; a null id throws
                // NullPointerException.
                it.data?.profileAddress?.firstOrNull()?.let { address ->
                    this.activity.addressId = address.id ?: throw NullPointerException()
                    this.activity.editor.putString("AddressId", activity.addressId)
                }
                // One apply persists the name and, when it was set, the address id together.
                this.activity.editor.apply()
                if (activity.userName != null) {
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
                    // clear is applied before the puts, so only login_session 0 and normal 1 stay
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

                val alert = builder.create()
                alert.setCancelable(false)
                alert.show()
            }
        }
    }
}

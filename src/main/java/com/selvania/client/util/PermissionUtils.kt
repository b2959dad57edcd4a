/*
 * Checks and requests the storage write permission for an activity, keyed by a request code where
 * only code 1 does anything. checkPermission returns true when the permission is already granted.
 * Otherwise it calls requestPermission and returns false, and the outcome of the request arrives
 * later through the platform's permission callback.
 */
package com.selvania.client.util

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.selvania.client.R

class PermissionUtils {


    fun checkPermission(activity: Activity?, request_code: Int, view: View?): Boolean {

        // It starts as granted, so any request code other than 1 skips the check and returns true.
        var permissionResult = PackageManager.PERMISSION_GRANTED

        when (request_code) {

            // request code 1: storage permission
            1 -> permissionResult = ContextCompat.checkSelfPermission(activity!!,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)

        }
        // A false result only means a request has started, and the caller must wait for the
        // permission callback before writing.
        if (permissionResult != PackageManager.PERMISSION_GRANTED) {
            requestPermission(activity!!, request_code, view)

            return false
        } else {

            return true

        }

    }


    fun requestPermission(activity: Activity, request_code: Int, view: View?) {

        when (request_code) {

            // When the platform asks for a rationale, a snackbar is shown instead of the system
            // dialog. Its action opens this app's settings page, and the non-null view is needed
            // only on this path.
            1 -> if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                val snackbar = Snackbar.make(view!!, activity.getString(R.string.permission_request_message), Snackbar.LENGTH_LONG)
                snackbar.setAction(
                        "Allow", View.OnClickListener {
                    val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
                    i.addCategory(Intent.CATEGORY_DEFAULT)
                    // This flag starts the settings screen as a new task, outside the activity's
                    // own stack.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(i)
                }).show()


            } else {
                // The result is delivered to the activity's onRequestPermissionsResult with the
                // same request code.
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request_code)

            }
        }
    }

}

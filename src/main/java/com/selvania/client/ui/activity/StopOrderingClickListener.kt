/*
 * Handles the stop-ordering button with a Yes/No dialog that can't be cancelled. Yes dismisses the
 * snackbar, resets and commits the rider preferences, empties the cart table and sets
 * CheckClearCartOrNot. It then recounts the cart badge and restarts the home activity with its
 * current intent.
 */
package com.selvania.client.ui.activity

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import com.selvania.client.R

/**
 * tottal_quantity is the badge at construction; after the cart is emptied the badge shows what is
 * left in it.
 */
internal class StopOrderingClickListener(private val activity: HomeActivity, private val snackbar: Snackbar, private val tottal_quantity: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val builder = AlertDialog.Builder(this.activity)
        builder.setTitle("Stop Ordering")
        builder.setMessage(R.string.stop_ordering_retailer)
        builder.setIcon(android.R.drawable.ic_delete)
        builder.setPositiveButton(R.string.yes) { dialog, _ ->
            snackbar.dismiss()
            activity.floating_action_button.visibility = View.VISIBLE
            activity.editor_rider.putInt("Rider_OderValue", 0)
            activity.editor_rider.putString("session_token", null)
            // commit writes synchronously, so the zeroed order value and null token are stored
            // before the cart table is emptied.
            activity.editor_rider.commit()
            dialog.dismiss()
            activity.editor_rider.clear()
            activity.cartInfoRoomDataBase.postInfoDao().deleteAll()
            activity.editor.putInt("CheckClearCartOrNot", 1)
            activity.editor.apply()

            // Sums the counts of the rows still in the table: counts 2 and 3 give a badge of 5,
            // and a row with a null count throws.
            var quantity = 0
            for (cartRow in activity.cartInfoRoomDataBase.postInfoDao().getAllPostsSync()) {
                quantity += cartRow.count!!

            }
            if (quantity != 0) {
                this.activity.cart_badge?.text = quantity.toString()
                this.activity.cart_badge?.visibility = View.VISIBLE

            } else {
                this.activity.cart_badge?.visibility = View.GONE

            }

            // Finishing and then starting the same intent rebuilds the home screen from the
            // updated storage.
            this.activity.finish()
            this.activity.startActivity(activity.intent)
        }

        builder.setNegativeButton(R.string.no) { dialog, which -> dialog.dismiss() }
        val alert = builder.create()
        // Back presses and outside taps can't close the dialog, so only Yes or No dismiss it.
        alert.setCancelable(false)
        alert.show()
    }
}

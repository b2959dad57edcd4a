/*
 * Shows a list of notifications in a RecyclerView, each row with a title, a description, an image
 * loaded through Picasso and a click that opens OfferActivity. The caller hands a list to
 * setListItems, which stores it and redraws the rows. getItemCount and onBindViewHolder then read
 * that same list by position. The holder looks up its views and sets their fonts once, so binding
 * only fills in text and image.
 */
package com.selvania.client.ui.adapters

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selvania.client.R
import com.selvania.client.network.model.DataNotification
import com.selvania.client.ui.activity.OfferActivity
import com.selvania.client.util.RoundRectCornerImageView
import com.selvania.client.util.TypefaceGlobal
import com.squareup.picasso.Picasso

class NotificationAdapter : RecyclerView.Adapter<NotificationAdapter.UserPostHolder>() {
    /**
     * Null until setListItems is first called; every other method reads rows from this list by
     * position.
     */
    var notificationModel_list: List<DataNotification>? = null

    fun setListItems(post_list: List<DataNotification>?) {
        notificationModel_list = post_list
        // notifyDataSetChanged rebinds all rows, since the list is swapped whole and no per-item
        // difference is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so the RecyclerView shows no rows before data arrives.
        return if (notificationModel_list == null) 0 else notificationModel_list!!.size
    }

    override fun onBindViewHolder(holder: UserPostHolder, position: Int) {
        holder.tvNotificationTitle.text = notificationModel_list?.get(position)?.title
        holder.tvNotificationDescription.text = notificationModel_list?.get(position)?.description
        // Picasso scales the image to 200 by 200 pixels before placing it in the row's image view.
        Picasso.get().load(notificationModel_list?.get(position)?.image).resize(200, 200)
            .into(holder.imageNotification)
        holder.relativeLayoutNotification.setOnClickListener {
            val intent = Intent(it.context, OfferActivity::class.java)
            // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition when OfferActivity starts; the
            // intent carries no data from the tapped row.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            it.context.startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserPostHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.adapter_notification, parent, false
        )
        return UserPostHolder(view)
    }

    inner class UserPostHolder(view: View) : RecyclerView.ViewHolder(view) {

        @SuppressLint("SetTextI18n")
        var imageNotification: RoundRectCornerImageView
        var tvNotificationDescription: TextView
        var tvNotificationTitle: TextView
        var relativeLayoutNotification: RelativeLayout

        /**
         * Views are looked up once per holder, so recycled rows reuse them and onBindViewHolder
         * only changes their contents.
         */
        init {
            imageNotification = view.findViewById(R.id.img_notification)

            tvNotificationDescription = view.findViewById(R.id.tv_notification_description)
            tvNotificationTitle = view.findViewById(R.id.tv_notification_title)
            relativeLayoutNotification = view.findViewById(R.id.relativeLayoutNotification)
            // The description gets the regular face and the title the bold one, both from the
            // shared TypefaceGlobal instance.
            tvNotificationDescription.typeface =
                TypefaceGlobal.getInstance(tvNotificationDescription.context).getTypeface()
            tvNotificationTitle.typeface =
                TypefaceGlobal.getInstance(tvNotificationTitle.context).getTypefacebold()
        }

    }
}

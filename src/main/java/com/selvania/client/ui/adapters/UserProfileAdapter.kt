/*
 * Shows a profile's addresses in a RecyclerView, one per row. setListItems replaces the list and
 * redraws all rows, and binding fills in only the address text.
 */
package com.selvania.client.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvania.client.R
import com.selvania.client.network.model.UserProfileModelProfileAddress

class UserProfileAdapter() : RecyclerView.Adapter<UserProfileAdapter.UserPostHolder>() {

    var postList: List<UserProfileModelProfileAddress>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserPostHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_user_profile, parent, false)
        return UserPostHolder(view)
    }

    override fun onBindViewHolder(holder: UserProfileAdapter.UserPostHolder, position: Int) {
        // Only the address changes from row to row. The other two views in the holder are not set
        // here.
        holder.tvAddress.text = postList!![position].address
    }

    override fun getItemCount(): Int {
        // A null list shows no rows, so the non-null assertion in onBindViewHolder never sees
        // null.
        return postList?.size ?: 0
    }

    /**
     * Every row is treated as changed, and a null argument empties the view.
     */
    fun setListItems(postList: List<UserProfileModelProfileAddress>?) {
        this.postList = postList
        notifyDataSetChanged()
    }

    /**
     * The views are looked up once per holder. Each assertion throws if its id is missing from the
     * inflated layout.
     */
    inner class UserPostHolder(view: View) : RecyclerView.ViewHolder(view) {

        @SuppressLint("SetTextI18n")
        var tvDelivered: TextView = view.findViewById<TextView>(R.id.tv_delivered)!!
        var tvAddress: TextView = view.findViewById<TextView>(R.id.tvAddress)!!
        var tvPriceTotal: TextView = view.findViewById<TextView>(R.id.tv_price_total)!!
    }



}

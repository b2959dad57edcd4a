/*
 * Shows the products of one order in a RecyclerView: the name, the unit price and quantity, the
 * line total in rupees and a round image resized to 200 by 200. setListItems stores the list and
 * redraws every row. getItemCount and onBindViewHolder read that list by position. The adapter
 * also holds onItemOrderClick, a nullable callback that receives a product entity.
 */
package com.selvania.client.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selvania.client.R
import com.selvania.client.database.entity.ReProductOrderEntity
import com.selvania.client.util.TypefaceGlobal
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

class OrderHistoryDetailsAdapter : RecyclerView.Adapter<OrderHistoryDetailsAdapter.UserPostHolder>() {
    /**
     * Null until setListItems runs; the !! in onBindViewHolder relies on getItemCount reporting
     * zero rows while it is null.
     */
    var postList: List<ReProductOrderEntity>?=null
    var onItemOrderClick: ((ReProductOrderEntity) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserPostHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.adapter_order_histroy_details,parent,false
        )
        return UserPostHolder(view)
    }

    override fun onBindViewHolder(holder: UserPostHolder, position: Int) {
        // Price and quantity are joined by an x after a bar, and the total below multiplies the
        // same two fields, so a price of 50 and a quantity of 3 give a total of 150 after the
        // rupee sign.
        holder.retroPriceQuantity.text ="|  ${postList!![position].price}x${postList!![position].quantity}"
        holder.tvOrderTotal.text =postList!![position].name
        // Both fields use !!, so a null price or quantity throws while the row is bound.
        holder.tvPriceTotal.text = "₹${postList!![position].price!! * postList!![position].quantity!!}"
        Picasso.get().load(postList!![position].image).resize(200, 200).into(holder.imageBrandsName)

    }

    override fun getItemCount(): Int {
        return if (postList == null) 0 else postList!!.size
    }

    fun setListItems(list: List<ReProductOrderEntity>?) {
        postList=list
        notifyDataSetChanged()
    }

    inner class UserPostHolder(view: View): RecyclerView.ViewHolder(view) {
        @SuppressLint("SetTextI18n")
        val tvOrderTotal: TextView =view.findViewById(R.id.tv_order_total)
        val tvPriceTotal: TextView =view.findViewById(R.id.tv_price_total)
        val retroPriceQuantity: TextView =view.findViewById(R.id.retro_price_quantity)
        val imageBrandsName: CircleImageView =view.findViewById(R.id.img_brands_name)

        init {
            // The name and the price-quantity text use the regular typeface and the total uses the
            // bold one, set once per holder.
            tvOrderTotal.typeface = TypefaceGlobal.getInstance(view.context).typeface
            tvPriceTotal.typeface = TypefaceGlobal.getInstance ( view.context).typefacebold
            retroPriceQuantity.typeface = TypefaceGlobal.getInstance(view.context).typeface
        }

    }
}

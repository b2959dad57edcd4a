/*
 * Lists offers in a RecyclerView, showing for each one the details text, brand name, product name
 * and a picture loaded through Picasso. setListItems replaces the backing list and redraws all
 * rows. getItemCount and onBindViewHolder read that list by position. The holder finds its views
 * and gives all three text views the regular typeface once, when it is created.
 */
package com.selvania.client.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selvania.client.R
import com.selvania.client.network.model.OfferModel
import com.selvania.client.util.TypefaceGlobal
import com.squareup.picasso.Picasso

class OfferAdapter : RecyclerView.Adapter<OfferAdapter.UserPostHolder>() {
    var inOfferModel_list: List<OfferModel.OfferModelData> ?= null
    fun setListItems (post_list: List<OfferModel.OfferModelData>?) {
        inOfferModel_list = post_list
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        // A null list yields zero rows, so nothing is bound before setListItems supplies data.
        return if (inOfferModel_list == null) 0 else inOfferModel_list!!.size
    }
    override fun onBindViewHolder(holder: UserPostHolder, position: Int) {
        holder.tvOfferDetails.text = inOfferModel_list?.get(position)?.offerDetails
        // Calling toString on a nullable value turns a null brand name into the text "null" rather
        // than clearing the view.
        holder.tvBrandName.text = inOfferModel_list?.get(position)?.offerBrandName.toString()
        // The !! throws a NullPointerException when the product name is null, so every offer shown
        // must carry a product name.
        holder.tvProductName.text = inOfferModel_list?.get(position)?.offerProductName!!
        Picasso.get().load(inOfferModel_list?.get(position)!!.offerPic).into(holder.imgOffer)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserPostHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.adapter_offer,parent,false
        )
        return UserPostHolder(view)
    }
    inner class UserPostHolder(view: View): RecyclerView.ViewHolder(view) {
        @SuppressLint("SetTextI18n")
        var tvOfferDetails:TextView
        var imgOffer: ImageView
        var tvProductName:TextView
        var tvBrandName :TextView
        init {
            imgOffer = view.findViewById(R.id.imgOffer)
            tvOfferDetails = view.findViewById(R.id.tvOfferDetails)
            tvProductName = view.findViewById(R.id.tvProductName)
            tvBrandName = view.findViewById(R.id.tvBrandName)
            tvOfferDetails.typeface = TypefaceGlobal.getInstance(tvOfferDetails.context).typeface
            tvBrandName.typeface = TypefaceGlobal.getInstance(tvOfferDetails.context).typeface
            tvProductName.typeface = TypefaceGlobal.getInstance(tvOfferDetails.context).typeface
        }
    }
}

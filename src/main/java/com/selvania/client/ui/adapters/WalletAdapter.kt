/*
 * Binds a list of wallet entries to RecyclerView rows. setListItems swaps in a new list and
 * redraws every row. Each holder finds its four text views once and sets their fonts, and binding
 * copies one entry's texts into them.
 */
package com.selvania.client.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selvania.client.R
import com.selvania.client.network.model.WalletModel
import com.selvania.client.util.TypefaceGlobal

/**
 * Shows WalletModel.WalletModelData rows (order number, date, price, process); rows have no click
 * handling.
 */
class WalletAdapter : RecyclerView.Adapter<WalletAdapter.UserPostHolder>() {
    /**
     * Null means no rows. The field is public, so assigning it directly skips
     * notifyDataSetChanged.
     */
    var walletModel_list: List<WalletModel.WalletModelData>? = null

    /**
     * Replaces the whole list and redraws every row; passing null empties the list.
     */
    fun setListItems(post_list: List<WalletModel.WalletModelData>?) {
        walletModel_list = post_list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so nothing is bound until setListItems supplies a list.
        return if (walletModel_list == null) 0 else walletModel_list!!.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: UserPostHolder, position: Int) {
        // The null-safe calls leave a view blank when the getter returns null.
        holder.tvOrderNumber.text = walletModel_list?.get(position)?.getOrderNumber()
        holder.tvOrderDateTime.text = walletModel_list?.get(position)?.getOrderDateTime()
        // Prefixes the rupee sign: for example, the price "250" shows as "₹250".
        holder.tvOrderPrice.text = "\u20b9" + walletModel_list?.get(position)?.getOrderPrice()
        holder.tvOrderProcess.text = walletModel_list?.get(position)?.getOrderProcess()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserPostHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.adapter_wallet, parent, false
        )
        return UserPostHolder(view)
    }

    inner class UserPostHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvOrderNumber: TextView = view.findViewById(R.id.tvOrderNumber)
        var tvOrderDateTime: TextView = view.findViewById(R.id.tvOrderDateTime)
        var tvOrderPrice: TextView = view.findViewById(R.id.tvOrderPrice)
        var tvOrderProcess: TextView = view.findViewById(R.id.tvOrderProcess)

        /**
         * The order number and price use the bold face, and the date and process use the regular
         * one, all taken from the shared TypefaceGlobal.
         */
        init {
            tvOrderNumber.typeface = TypefaceGlobal.getInstance(tvOrderNumber.context).typefacebold
            tvOrderDateTime.typeface = TypefaceGlobal.getInstance(tvOrderNumber.context).typeface
            tvOrderPrice.typeface = TypefaceGlobal.getInstance(tvOrderNumber.context).typefacebold
            tvOrderProcess.typeface = TypefaceGlobal.getInstance(tvOrderNumber.context).typeface
        }
    }
}

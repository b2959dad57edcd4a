/*
 * Lists saved addresses as single-choice rows, with one selected index in lastSelectedPosition
 * that every holder reads on bind and writes on click. A tap on a row or on its radio button
 * stores that holder's position and redraws the whole list so only that row shows as checked. It
 * then passes the chosen AddressEntity to onAddressItemClick. setListItems replaces the list and
 * moves the selection back to the first row when the old index no longer fits.
 */
package com.selvania.client.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvania.client.R
import com.selvania.client.database.entity.AddressEntity

class AddressAdapter : RecyclerView.Adapter<AddressAdapter.UserPostHolder>() {

         /**
          * Set through setListItems so the selection index is kept in range; bind and the click
          * handlers read it with !! once rows exist.
          */
         var postList: List<AddressEntity>? = null
    var onAddressItemClick: ((AddressEntity) -> Unit)? = null
      /**
       * Index of the checked row; it starts at 0, so the first address is checked until the user
       * picks another.
       */
      var lastSelectedPosition = 0
    /**
     * Inner so its listeners can write the adapter's selection index and call
     * notifyDataSetChanged.
     */
    inner class UserPostHolder(view: View) : RecyclerView.ViewHolder(view) {
       @SuppressLint("SetTextI18n") var radioButton: RadioButton = view.findViewById(R.id.radio_button)
         var tvAddress: TextView = view.findViewById(R.id.tv_address_details)
         var relative: RelativeLayout = view.findViewById(R.id.relative)
         var tvShopNumber: TextView = view.findViewById(R.id.tv_shop_number)

        init {

            // reports the currently selected address as soon as a holder is created
            onAddressItemClick?.invoke(postList!![lastSelectedPosition]!!)

            view.setOnClickListener {
                lastSelectedPosition = adapterPosition
                // A full refresh rebinds every row, which unchecks the row that was selected
                // before; without it the old radio button would stay checked next to the new one.
                notifyDataSetChanged()
                onAddressItemClick?.invoke(postList!![position]!!)
            }
            radioButton.setOnClickListener {
                lastSelectedPosition = adapterPosition
                notifyDataSetChanged()
                onAddressItemClick?.invoke(postList!![position]!!)
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserPostHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate( R.layout.adapter_address, parent, false)
        return UserPostHolder(view)
    }

    override fun onBindViewHolder(holder: UserPostHolder, position: Int) {

        // All three checks hold only for an empty landmark, which shows the fixed label; a
        // whitespace-only landmark fails isEmpty and is shown as it is.
        if (postList!![position]!!.landmark!!.isBlank() && postList!![position]!!.landmark!!.isEmpty() && postList!![position]!!.landmark!!.equals(""))  {
           holder.tvShopNumber.text= "Dukan"
          } else {
            holder.tvShopNumber.text=postList!![position]!!.landmark.toString()
         }
        holder.tvAddress.text = postList!![position]!!.address
        // The checked state and the background selection both follow the single stored index, so a
        // recycled holder never keeps an old check.
        holder.radioButton.isChecked = lastSelectedPosition == position
        holder.relative.isSelected = lastSelectedPosition == position
    }

    override fun getItemCount(): Int {
        return postList?.size ?: 0
    }

    fun setListItems(postList: List<AddressEntity>?) {
        this.postList = postList
        // A shorter list starts the selection again from its first row.
        if (lastSelectedPosition >= (postList?.size ?: 0)) lastSelectedPosition = 0
        notifyDataSetChanged()
    }
}

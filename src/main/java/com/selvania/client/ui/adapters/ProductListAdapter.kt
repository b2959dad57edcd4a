/*
 * Shows cart entities as product rows in a RecyclerView, each with price, name, description,
 * packaging and a 200×200 image. A caller passes the list through setListItems, which stores it
 * and redraws every row. Each bind then sorts that same list in place and styles the row by
 * whether its item is available. The holder reads the adapter's postList directly, so clicks see
 * the same sorted order the rows were drawn from, and only available items reach onItemClick.
 */
package com.selvania.client.ui.adapters

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvania.client.R
import com.selvania.client.database.entity.CartEntity
import com.selvania.client.util.RoundRectCornerImageView
import com.selvania.client.util.TypefaceGlobal
import com.squareup.picasso.Picasso
import java.util.Collections

class ProductListAdapter() : RecyclerView.Adapter<ProductListAdapter.UserPostHolder>() {

    /**
     * Null means no rows. Once rows are bound the list must be mutable, because binding sorts it
     * in place and an unmodifiable list throws.
     */
    var postList: List<CartEntity>? = null
    var onItemClick: ((entity : CartEntity) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductListAdapter.UserPostHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_products, parent, false)
        return UserPostHolder(view)
    }

    /**
     * Every bind re-sorts the whole list before indexing it, so active must be non-null on each
     * entry. The sort is stable, so entries with equal active keep their relative order.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ProductListAdapter.UserPostHolder, position: Int) {

        // Sort in place by the active flag, descending
        Collections.sort(postList, Comparator<CartEntity> { first, second -> second.active!!.compareTo(first.active!!) })

        // Only the exact, case-sensitive string "true" marks a product available. Any other value,
        // such as "True", takes the Not Available branch.
        if (postList!![position].activeData.equals("true")) {

            holder.retroPrice.text = "₹" + postList!![position].price.toString()
            // textSize is read in pixels, so setting it back with COMPLEX_UNIT_PX restores exactly
            // the layout size on a recycled holder that was shrunk to 15sp.
            holder.retroPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.priceTextSize)
            // Both branches set the text, size and background because holders are recycled and
            // would otherwise keep the previous row's styling.
            holder.relativeLayout.setBackgroundColor(holder.itemView.resources.getColor(R.color.white))

        } else {
            holder.retroPrice.text = "Not Available"
            holder.retroPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
            holder.relativeLayout.setBackgroundColor(holder.itemView.resources.getColor(R.color.disableProductbackgroundCOlor))
        }


        holder.retroName.text = postList!![position].name
        holder.retroDescription.text = postList!![position].description
        holder.retroPackaging.text = postList!![position].packaging

        Picasso.get()
                .load(postList?.get(position)?.image)
                .resize(200, 200)
                .into(holder.imageBrandsName)

    }

    /**
     * Returning 0 for a null list means onBindViewHolder, with its non-null assertions, never
     * runs.
     */
    override fun getItemCount(): Int {
        return postList?.size ?: 0
    }

    /**
     * There is no diffing: every row is redrawn, and passing null empties the view.
     */
    fun setListItems(postList: List<CartEntity>?) {
        this.postList = postList
        notifyDataSetChanged()
    }

    /**
     * Inner so its click listener can read the owning adapter's postList and onItemClick.
     */
    inner class UserPostHolder(view: View) : RecyclerView.ViewHolder(view) {

        val retroName: TextView = view.findViewById<TextView>(R.id.retro_name)!!
        val retroPrice: TextView = view.findViewById<TextView>(R.id.retro_price)!!
        // The layout's size: an unavailable product's row shrinks it, an available one restores it.
        val priceTextSize = retroPrice.textSize

        val retroDescription: TextView = view.findViewById<TextView>(R.id.retro_description)!!
        val retroPackaging: TextView = view.findViewById<TextView>(R.id.retro_packaging)!!


        var imageBrandsName: RoundRectCornerImageView = view.findViewById<RoundRectCornerImageView>(R.id.img_brands_name)!!
        var relativeLayout: RelativeLayout = view.findViewById<RelativeLayout>(R.id.relative1)!!

        /**
         * Typefaces are applied once when the holder is created, not on every bind.
         */
        init {
            retroName.typeface = TypefaceGlobal.getInstance(view.context).typefacebold
            retroPrice.typeface = TypefaceGlobal.getInstance(view.context).typefacebold
            retroPackaging.typeface = TypefaceGlobal.getInstance(view.context).typeface
            retroDescription.typeface = TypefaceGlobal.getInstance(view.context).typeface
            itemView.setOnClickListener {

                // adapterPosition indexes the list as currently sorted, which matches the row
                // drawn there. Taps on unavailable rows are ignored.
                if(postList!![adapterPosition].activeData.equals("true")){

                    onItemClick?.invoke(postList!![adapterPosition])
                }

            }

        }

    }
}

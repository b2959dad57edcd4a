/*
 * Shows product entities as cards, greying out unavailable ones and passing clicks on available
 * ones to a callback the caller sets. Data enters through setListItems, which replaces postList
 * and redraws every row. onBindViewHolder then reorders that same list by its active field before
 * reading the row at the given position. Availability is judged by the string activeData being
 * "true", while ordering uses the separate active field. Holders apply fonts once at creation and
 * read postList only when a click fires, so they act on whatever list is current at that moment.
 */
package com.selvania.client.ui.adapters

import android.annotation.SuppressLint
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvania.client.R
import com.selvania.client.database.entity.AllProductEntity
import com.selvania.client.util.RoundRectCornerImageView
import com.selvania.client.util.TypefaceGlobal
import com.squareup.picasso.Picasso
import java.util.Collections

class AllProductListAdapter : RecyclerView.Adapter<AllProductListAdapter.UserPostHolder>() {
    /**
     * Null means no rows, and getItemCount returns 0 in that case.
     */
    var postList: List<AllProductEntity>? = null
    /**
     * Invoked only for rows whose activeData is exactly the string "true".
     */
    var onItemClick: ((AllProductEntity) -> Unit)? = null

    inner class UserPostHolder(view: View) : RecyclerView.ViewHolder(view) {
        val retroName: TextView = view.findViewById(R.id.retro_name)
        val retroPrice: TextView = view.findViewById(R.id.retro_price)
        val retroDescription: TextView = view.findViewById(R.id.retro_description)
        val retroPackaging: TextView = view.findViewById(R.id.retro_packaging)
        val img_product_image: RoundRectCornerImageView = view.findViewById(R.id.img_product_image)
        val relativeLayout: RelativeLayout = view.findViewById(R.id.relative1)

        init {
            // Only active products react to a click, after a short delay
            itemView.setOnClickListener {
                Handler().postDelayed({
                    // adapterPosition is read when the delayed runnable runs, 100 ms after the
                    // tap, not at the moment of the click.
                    if (postList!![adapterPosition].activeData == "true") {
                        onItemClick?.let {
                            it(postList!![adapterPosition])
                        }
                    }
                }, 100)
            }
            // Fonts are set once per holder rather than on each bind, since RecyclerView reuses
            // holders across rows.
            retroName.typeface = TypefaceGlobal.getInstance(view.context).typefacebold
            retroPrice.typeface = TypefaceGlobal.getInstance(view.context).typefacebold
            retroPackaging.typeface = TypefaceGlobal.getInstance(view.context).typeface
            retroDescription.typeface = TypefaceGlobal.getInstance(view.context).typeface
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserPostHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_all_products, parent, false)
        return UserPostHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: UserPostHolder, position: Int) {
        // Sort by the active field, descending
        Collections.sort(postList) { first, second -> second.active!!.compareTo(first.active!!) }
        // Any other activeData value, including null, takes the unavailable branch with the
        // disabled background.
        if (postList!![position].activeData == "true") {
            // For example, a price of 250 is shown as ₹250; a null price throws here.
            holder.retroPrice.text = "₹${postList!![position].price!!}"

            holder.relativeLayout.setBackgroundColor(holder.itemView.resources.getColor(R.color.white))
        } else {
            holder.retroPrice.text = "Not Available"
            holder.retroPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            holder.relativeLayout.setBackgroundColor(
                holder.itemView.resources.getColor(
                    R.color.disableProductbackgroundCOlor
                )
            )
        }
        holder.retroName.text = postList!![position].name
        holder.retroDescription.text = postList!![position].description
        holder.retroPackaging.text = postList!![position].packaging
        // image must be non-null. An empty path loads a fixed logo address instead of the product
        // picture.
        if (postList?.get(position)?.image!!.isEmpty()) {
            Picasso.get().load("http://cdn.example/assets/img/logo.png").into(holder.img_product_image)
        } else {
            Picasso.get().load(postList?.get(position)?.image).into(holder.img_product_image)
        }
    }

    override fun getItemCount(): Int {
        postList?.let {
            return it.size
        }
        return 0
    }

    /**
     * Stores the given list reference without copying it, so later binds sort the caller's list
     * itself.
     */
    fun setListItems(postList: List<AllProductEntity>?) {
        this.postList = postList
        notifyDataSetChanged()
    }

}

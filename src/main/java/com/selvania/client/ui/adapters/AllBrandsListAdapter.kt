/*
 * Shows brand entries as rows with a name and a logo. Each name is recapitalised word by word, and
 * Picasso loads each logo at 200 by 200, using a fixed fallback logo when the entry's image is
 * empty. Tapping a logo highlights its row at once and reports the HomeEntity to onHomeItemClick
 * after a short delay. setListItems swaps in the whole list and redraws every row.
 */
package com.selvania.client.ui.adapters

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvania.client.R
import com.selvania.client.database.entity.HomeEntity
import com.selvania.client.util.RoundRectCornerImageView
import com.selvania.client.util.TypefaceGlobal
import com.squareup.picasso.Picasso
import java.util.regex.Pattern

class AllBrandsListAdapter : RecyclerView.Adapter<AllBrandsListAdapter.HomePostHolder>() {
    var postList: List<HomeEntity>? = null
    var onHomeItemClick: ((HomeEntity) -> Unit)? = null

    /**
     * Nested rather than inner, so it holds no adapter reference; the bold typeface is applied
     * once per holder, not on each bind.
     */
    class HomePostHolder(view: View) : RecyclerView.ViewHolder(view) {

        val retroName: TextView = view.findViewById(R.id.retro_name)
        var imageBrandsName: RoundRectCornerImageView = view.findViewById(R.id.img_brands_name)
        val linearLayout: LinearLayout = view.findViewById(R.id.linear_layout)
        init {
            val typeface: TypefaceGlobal = TypefaceGlobal.getInstance(view.context)
            retroName.setTypeface(typeface.typefacebold)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllBrandsListAdapter.HomePostHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_all_brands, parent, false)
        return AllBrandsListAdapter.HomePostHolder(view)
    }

    override fun onBindViewHolder(holder: AllBrandsListAdapter.HomePostHolder, position: Int) {


        holder.retroName.text = capitalize(postList!![position].name!!)
        // image must be non-null here; an empty string selects the fallback logo, and any other
        // value is passed to Picasso as the image source.
        if (postList?.get(position)?.image!!.isEmpty() ) {
            Picasso.get().load("http://cdn.example/img/logo.png").resize(200, 200).into(holder.imageBrandsName)
        } else {
            Picasso.get().load(postList?.get(position)?.image).resize(200, 200).into(holder.imageBrandsName)
        }

        // The listener captures the position from bind time; the row highlight is set at once,
        // while the callback waits in the queue of the thread that handled the click.
        holder.imageBrandsName.setOnClickListener {
            Handler().postDelayed({
                onHomeItemClick?.invoke(postList!![position]!!)
            }, 400)
            //delay in millies
            holder.linearLayout.isSelected = true
               }

    }
    /**
     * Uppercases the first letter and lowercases the rest of each run of letters, leaving every
     * other character in place; CASE_INSENSITIVE lets [a-z] match capitals too. For example, "nIKE
     * air" gives "Nike Air", and "h&m" gives "H&M" because & splits the runs.
     */
    private  fun  capitalize (name :String):String{
        val pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(name)
        val buffer = StringBuffer()

        while (matcher.find()) {
            matcher.appendReplacement(
                    buffer,
                    matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase()
            )
        }

        // appendTail copies whatever follows the last run of letters, such as trailing digits or
        // spaces.
        return matcher.appendTail(buffer).toString()
    }

    override fun getItemCount(): Int {
        return postList?.size ?: 0
    }

    /**
     * A null list shows no rows, because getItemCount falls back to 0.
     */
    fun setListItems(postList: List<HomeEntity>?) {
        this.postList = postList
        notifyDataSetChanged()
    }

}

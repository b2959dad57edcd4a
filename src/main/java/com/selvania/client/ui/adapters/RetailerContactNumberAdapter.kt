/*
 * Lists retailer names and phone numbers and hands the tapped model back through a click callback.
 * The list is fixed at construction and is read by index both when binding and in the click
 * listener.
 */
package com.selvania.client.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvania.client.R
import com.selvania.client.network.model.RetailerContactNumberModel

class RetailerContactNumberAdapter(
    context: Context,
    contactList: List<RetailerContactNumberModel>
) : RecyclerView.Adapter<RetailerContactNumberAdapter.ViewHolder>() {

    internal val context: Context
    var contact_List: List<RetailerContactNumberModel>? = null
    /**
     * Holds the most recently bound model. Each bind overwrites it, so outside binding it refers
     * to whichever row bound last, not to a selected one.
     */
    var retailerContactNumberModel: RetailerContactNumberModel? = null
    var onRetailerContactListItemClick: ((model: RetailerContactNumberModel) -> Unit)? = null

    init {
        this.context = context
        this.contact_List = contactList
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        retailerContactNumberModel = contact_List!![position]

        holder.tvRetailerNumber.text = retailerContactNumberModel!!.numbers
        holder.tvRetailerName.text = retailerContactNumberModel!!.names

    }

    override fun getItemCount(): Int {
        // contact_List must stay non-null or this assertion throws. The constructor sets it from a
        // non-null list.
        return contact_List!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_contact_list, parent, false)
        return ViewHolder(view)
    }

    /**
     * Inner so the listener can reach the adapter's contact_List and callback.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var tvRetailerNumber: TextView = view.findViewById<TextView>(R.id.tv_retailer_number)!!
        var tvRetailerName: TextView = view.findViewById<TextView>(R.id.tv_retailer_name)!!

        init {

            itemView.setOnClickListener {

                // Looks up the model at the holder's position when the row is tapped. Nothing
                // happens if no callback is set.
                onRetailerContactListItemClick?.invoke(contact_List!![position])
            }

        }
    }



}

/*
 * Lists invoice line items, one row per InVoiceModel, each showing GST, cess, total amount and a
 * combined product label. setListItems swaps in a new list and redraws all rows, and getItemCount
 * reports 0 while the list is null. Fonts are applied once per holder in its init block.
 */
package com.selvania.client.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvania.client.R
import com.selvania.client.network.model.InVoiceModel
import com.selvania.client.util.TypefaceGlobal

class InvoiceAdapter : RecyclerView.Adapter<InvoiceAdapter.UserPostHolder>() {
    var inVoiceModel_list: List<InVoiceModel>? = null

    inner class UserPostHolder(view: View) : RecyclerView.ViewHolder(view) {
        @SuppressLint("SetTextI18n")
        var tvCess: TextView = view.findViewById(R.id.tvCess)
        var tvProductname: TextView = view.findViewById(R.id.tvProductname)
        var tvGST: TextView = view.findViewById(R.id.tvGST)
        var tvTotalAmount: TextView = view.findViewById(R.id.tvTotalAmount)

        init {
            tvGST.typeface = TypefaceGlobal.getInstance(view.context).typeface
            tvProductname.typeface = TypefaceGlobal.getInstance(view.context).typeface
            tvCess.typeface = TypefaceGlobal.getInstance(view.context).typeface
            tvTotalAmount.typeface = TypefaceGlobal.getInstance(view.context).typeface
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserPostHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_invoice, parent, false)
        return UserPostHolder(view)
    }

    override fun onBindViewHolder(holder: UserPostHolder, position: Int) {

        // Kotlin's toString on a nullable value yields the text "null" when the list, the row or
        // the amount is missing, so no exception is thrown here.
        holder.tvGST.text = inVoiceModel_list?.get(position)?.gstAmount.toString()
        holder.tvCess.text = inVoiceModel_list?.get(position)?.cess.toString()
        holder.tvTotalAmount.text = inVoiceModel_list?.get(position)?.totalAmount.toString()
        // For example, name Rice, quantity 2 and price 50 give "Rice(2 Qty)(50 Rs)"; a null
        // product throws at the !! operator.
        holder.tvProductname.text =
            inVoiceModel_list?.get(position)?.product!!.name + "(" +
            inVoiceModel_list?.get(position)?.quantity + " Qty)" + "(" +
            inVoiceModel_list?.get(position)?.product!!.price + " Rs)"

    }

    override fun getItemCount(): Int {
        inVoiceModel_list?.let {
            return it.size
        }
        return 0
    }

    /**
     * The list is kept as given, not copied.
     */
    fun setListItems(inVoiceModel_list: List<InVoiceModel>?) {
        this.inVoiceModel_list = inVoiceModel_list
        notifyDataSetChanged()
    }

}

/*
 * Binds one order-history row in an expandable list built with the placeholderview library: the
 * constructor takes one order's values, and the library calls onResolve once the row layout is
 * inflated and the @View fields are filled. onResolve parses the order timestamp, fills in the
 * item summary, price, address, date and status, and applies the app typefaces. It also wires the
 * reorder and invoice buttons to open other activities. The session token that goes into the
 * reorder intent comes from the "Location_Address" shared preferences, which are loaded during
 * onResolve before any click can fire.
 */
package com.selvania.client.util

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.mindorks.placeholderview.annotations.Layout
import com.mindorks.placeholderview.annotations.Resolve
import com.mindorks.placeholderview.annotations.View
import com.mindorks.placeholderview.annotations.expand.Parent
import com.mindorks.placeholderview.annotations.expand.SingleTop
import com.selvania.client.R
import com.selvania.client.network.model.OrderHistroyModelData
import com.selvania.client.network.model.OrderHistroyModelDataCustomer
import com.selvania.client.ui.activity.InvoiceActivity
import com.selvania.client.ui.activity.OrderHistoryDetailsActivity

import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Parent
@SingleTop
@Layout(R.layout.adapter_order_histroy_parent)
class OrderHistroyParentView(val mContext: AppCompatActivity, val total_price_int: Int,
                             val tv_order_total_str: List<OrderHistroyModelData.OrderHistroyModelDataOrderItems>, val status_str: String, val tv_address_str: OrderHistroyModelDataCustomer, val Id: String, val tv_date_time_str: String, val orders: List<OrderHistroyModelData>, val orderId:Int?) {


    /**
     * The library injects these view fields from the row layout before onResolve runs, so they are
     * null until then and the !! accesses in onResolve depend on that order.
     */
    @View(R.id.tv_order_total)
    internal var tv_order_total: TextView? = null
    @View(R.id.tv_price_total)
    internal var tv_price_total: TextView? = null
    @View(R.id.tv_delivered)
    internal var tv_delivered: TextView? = null
    @View(R.id.tv_address)
    internal var tv_address: TextView? = null
    @View(R.id.tv_date_time)
    internal var tv_date_time: TextView? = null

    @View(R.id.tvInvoice)
    internal var tvInvoice: TextView? = null

    @View(R.id.tv_reorder)
    internal var tv_reorder: TextView? = null

    @View(R.id.img_circle)
    internal var img_circle: ImageView? = null

    @View(R.id.relative)
    internal var relative: RelativeLayout? = null

    lateinit var sharedPreference: SharedPreferences

    /**
     * Keeps its last value between resolves and changes only when the parsed month index is
     * between 0 and 11.
     */
    var month: String = ""


    @Resolve
    @Throws(ParseException::class)
    fun onResolve() {

        // The pattern has no time-zone field, so the string is read as local time, and parse
        // throws ParseException if the string does not match the pattern exactly.
        val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
        val date = Calendar.getInstance()
        date.setTime(dateTimeFormat.parse(tv_date_time_str))

        // This must be assigned here, before the listeners below can fire, because the reorder
        // click reads the session token from it.
        sharedPreference = mContext!!.getSharedPreferences("Location_Address",
                Context.MODE_PRIVATE)

        // Prefixes the rupee sign to the integer total, so 250 becomes "₹250".
        tv_price_total!!.text = "₹" + total_price_int.toString()
        // Each pass writes the same values, so the result depends only on the list size and its
        // first element: one item named "Rice" shows "Rice", and three items show "Rice & 2
        // Items". An empty list leaves both labels with their layout text.
        for (i in tv_order_total_str.indices) {
            if (tv_order_total_str.size - 1 == 0) {
                tv_order_total!!.text = tv_order_total_str.get(0).getName1()
                tv_address!!.text = tv_address_str.address

            } else {
                tv_order_total!!.text =
                        tv_order_total_str.get(0).getName1() + " & " + (tv_order_total_str.size - 1) + " Items"
                tv_address!!.text = tv_address_str.address
            }
        }



        // The TypefaceGlobal singleton is fetched once per view, and only the price gets the bold
        // face.
        tv_order_total!!.typeface = TypefaceGlobal.getInstance(mContext).getTypeface()
        tv_delivered!!.typeface = TypefaceGlobal.getInstance(mContext).getTypeface()
        tv_address!!.typeface = TypefaceGlobal.getInstance(mContext).getTypeface()
        tv_price_total!!.typeface = TypefaceGlobal.getInstance(mContext).getTypefacebold()
        tv_date_time!!.typeface = TypefaceGlobal.getInstance(mContext).getTypeface()
        tvInvoice!!.typeface = TypefaceGlobal.getInstance(mContext).getTypeface()
        tv_reorder!!.typeface = TypefaceGlobal.getInstance(mContext).getTypeface()


        // Reorder opens the details screen with the order id under "Oid" and the stored token
        // under "Token", which is null if no token was saved. It then finishes the hosting
        // activity so that activity leaves the back stack.
        tv_reorder!!.setOnClickListener(android.view.View.OnClickListener {
            val intent = Intent(mContext!!, OrderHistoryDetailsActivity::class.java)
            intent.putExtra("Oid", Id)
            intent.putExtra("Token", sharedPreference!!.getString("session_token", null))
            mContext.startActivity(intent)
            mContext!!.finish()

        })


        // The nullable orderId is passed as a Serializable under "Orderid", and the current
        // activity stays open behind the invoice.
        tvInvoice!!.setOnClickListener(android.view.View.OnClickListener {
            val intent = Intent(mContext!!, InvoiceActivity::class.java)
            intent.putExtra("Orderid", orderId as Serializable?)
            mContext.startActivity(intent)
        })

        // Calendar.MONTH is zero-based, so index 0 gives "Jan" and index 11 gives "Dec". The
        // labels are not all the same length ("Sept", "June").
        if (date.get(Calendar.MONTH) == 0) {
            month = "Jan"
        } else if (date.get(Calendar.MONTH) == 1) {
            month = "Feb"
        } else if (date.get(Calendar.MONTH) == 2) {
            month = "Mar"
        } else if (date.get(Calendar.MONTH) == 3) {
            month = "April"
        } else if (date.get(Calendar.MONTH) == 4) {
            month = "May"
        } else if (date.get(Calendar.MONTH) == 5) {
            month = "June"
        } else if (date.get(Calendar.MONTH) == 6) {
            month = "July"
        } else if (date.get(Calendar.MONTH) == 7) {
            month = "Aug"
        } else if (date.get(Calendar.MONTH) == 8) {
            month = "Sept"
        } else if (date.get(Calendar.MONTH) == 9) {
            month = "Oct"
        } else if (date.get(Calendar.MONTH) == 10) {
            month = "Nov"
        } else if (date.get(Calendar.MONTH) == 11) {
            month = "Dec"
        }

        // Both branches build the same "day month" text, so an order on day 5 of month index 2
        // shows "5 Mar" whatever the hour.
        if (date.get(Calendar.HOUR_OF_DAY) < 12) {
            tv_date_time!!.text = date.get(Calendar.DATE).toString() + " " + month
        } else {
            tv_date_time!!.text = date.get(Calendar.DATE).toString() + " " + month
        }


        // Only these four status strings set the label, and any other value leaves the layout's
        // default text.
        when (status_str) {

            "dispatched" -> tv_delivered?.text = "On the way"

            "delivered" -> tv_delivered?.text = "Delivered"

            "cancelled" -> tv_delivered?.text = "Cancelled"

            "unassigned" -> tv_delivered?.text = "Placed"

        }


        // "dispatched" and "unassigned" share the yellow circle, so the two differ only in their
        // status label.
        when (status_str) {

            "dispatched" -> img_circle?.setImageDrawable(mContext!!.resources.getDrawable(
                    R.drawable.circle_yellow))

            "delivered" -> img_circle?.setImageDrawable(mContext!!.resources.getDrawable(
                    R.drawable.circle_green))

            "cancelled" -> img_circle?.setImageDrawable(mContext!!.resources.getDrawable(
                    R.drawable.circle_red))

            "unassigned" -> img_circle?.setImageDrawable(mContext!!.resources.getDrawable(
                    R.drawable.circle_yellow))

        }

    }

}

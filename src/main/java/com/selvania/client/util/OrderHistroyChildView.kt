/*
 * Row view for an order-history list rendered by PlaceholderView. The @Layout annotation picks the
 * layout, the @View fields are bound to its views, and onResolve fills them from the constructor
 * values. The row shows a label, a line total, a quantity-times-price note and a product image.
 */
package com.selvania.client.util

import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.mindorks.placeholderview.annotations.Layout
import com.mindorks.placeholderview.annotations.Resolve
import com.mindorks.placeholderview.annotations.View
import com.selvania.client.R
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

@Layout(R.layout.adapter_order_histroy_child)
class OrderHistroyChildView(val mContext: AppCompatActivity, val tvOrderTotalStr: String,val price: Int,val quantity: Int,val image_url: String)
{
    companion object {
        public val TAG = "ChildView"
    }

    @View(R.id.tv_order_total)
    internal var tvOrderTotal: TextView? = null
    @View(R.id.img_brands_name)
    internal var imgBrandsName: CircleImageView? = null
    @View(R.id.retro_price_quantity)
    internal var retroPriceQuantity: TextView? = null
    @View(R.id.tv_price_total)
    internal var tvPriceTotal: TextView? = null

    @Resolve
    fun onResolve() {
        // Line total as an Int. For example, price 150 and quantity 2 give 300, shown as the rupee
        // sign followed by 300, and the note reads "  |  2x150".
        val totalPrice=price * quantity


        tvOrderTotal!!.text = tvOrderTotalStr
        tvPriceTotal!!.text = "\u20b9" + totalPrice.toString()

        retroPriceQuantity!!.text = "  |  "+ quantity.toString()+"x"+price
        // Picasso fetches the image asynchronously and scales it to 200 by 200 pixels before
        // placing it in the circular image view.
        Picasso.get().load(image_url).resize(200, 200).into(imgBrandsName)

        // Only the order label gets the bold typeface from TypefaceGlobal; the other texts keep
        // their layout fonts.
        tvOrderTotal!!.typeface = TypefaceGlobal.getInstance(mContext).typefacebold



    }
}

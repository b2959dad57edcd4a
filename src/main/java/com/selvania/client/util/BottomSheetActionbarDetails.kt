/*
 * A bottom-sheet dialog that shows cart totals, the shop name and the delivery address, then sends
 * the user on to payment or to address selection. The constructor inflates the layout and binds
 * the views through create. Callers then fill the sheet through setQuantity, setShop, setAddress
 * and setPrice, each of which updates labels and also keeps the value. The checkout tap forwards
 * those kept values to PaymentScreenActivity, so setShop and setAddress must run before it, or
 * reading the lateinit strings throws. Both tap handlers dismiss the sheet after starting their
 * activity.
 */
package com.selvania.client.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvania.client.R
import com.selvania.client.ui.activity.AddressActivity
import com.selvania.client.ui.activity.PaymentScreenActivity

class BottomSheetActionbarDetails(context: Context) : BottomSheetDialog(context) {
    lateinit var tv_totals : TextView
    lateinit var tv_shop: TextView
    lateinit var tv_address: TextView
    lateinit var tv_delivery_address: TextView
    private var tvPrice: TextView ?= null
    private var tvTotalAmount: TextView ?= null
    private var tvCheckOut: TextView ?= null
    private var textQuantity: TextView ?= null
    private var tvPriceWithQuantity: TextView ?= null
    private var textPrice: TextView ?= null
    private var tvAddressDetails: TextView ?= null
    private var tvShopName: TextView ?= null
    lateinit var tvChangeAddress: TextView
    /**
     * Read only by the checkout handler; a null address passed to setAddress ends up here as the
     * text "null".
     */
    lateinit var addresss:String
    lateinit var landmark:String
    /**
     * totalPrice and totalQuantity stay 0 and are still sent to payment if setPrice or setQuantity
     * was never called.
     */
    var totalPrice: Int = 0
    var totalQuantity: Int = 0

    /**
     * Binding the views at construction lets the setters dereference them with !! straight away.
     */
    init {
        create()
    }

    override fun create(){
        val v = layoutInflater.inflate(R.layout.fragment_bottom_cart_details, null)
        setContentView(v)
        tv_totals = v.findViewById(R.id.tv_totals)
        tv_shop = v.findViewById(R.id.tv_shop)
        tv_address = v.findViewById(R.id.tv_address)
        tv_delivery_address = v.findViewById(R.id.tv_delivery_address)
        tvPrice = v.findViewById(R.id.tv_price)
        tvTotalAmount = v.findViewById(R.id.tv_total_amount)
        tvCheckOut = v.findViewById(R.id.tv_check_out)
        textQuantity = v.findViewById(R.id.text_quantity)
        tvPriceWithQuantity = v.findViewById(R.id.tv_price_with_quantity)
        textPrice = v.findViewById(R.id.text_price)
        tvAddressDetails = v.findViewById(R.id.tv_address_details)
        tvShopName = v.findViewById(R.id.tv_shop_name)
        tvChangeAddress = v.findViewById(R.id.tv_change_address)

        tv_delivery_address.typeface = TypefaceGlobal.getInstance(context).typefacebold
        tvChangeAddress.typeface = TypefaceGlobal.getInstance(context).typefacebold
        tv_totals.typeface = TypefaceGlobal.getInstance(context).typefacebold
        tv_shop.typeface = TypefaceGlobal.getInstance(context).typeface
        tv_address.typeface = TypefaceGlobal.getInstance(context).typeface

        // An empty, blank or "null" address stops checkout with a toast; otherwise all four stored
        // values travel as intent extras.
        tvCheckOut!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // setAddress stores the text "null" when no address was given
                if ((addresss.isNullOrBlank()|| addresss == "null") || addresss.equals(null)) {
                    Toast.makeText(context,"Please choose proper address",Toast.LENGTH_SHORT).show()
                } else {
                    val intent= Intent(context,PaymentScreenActivity::class.java)
                    // The shop name kept by setShop is sent under the "Landmark" key.
                    intent.putExtra("Landmark",landmark)
                    intent.putExtra("Address",addresss)
                    intent.putExtra("TotalPrice",totalPrice)
                    intent.putExtra("TotalQuantity",totalQuantity)
                    context.startActivity(intent)
                    dismiss()
                }
            }
        })
        tvChangeAddress.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                val intent= Intent(context,AddressActivity::class.java)
                context.startActivity(intent)
                dismiss()
            }
        })
    }

    fun setQuantity(quantity: Int?) {
        // For quantity 3 both labels read "Price (3 items)" and "3 items"; a null quantity writes
        // "null" into the labels before the !! below throws.
        tvPriceWithQuantity!!.setText("Price ($quantity items)")
        textQuantity!!.setText(quantity.toString() + " items")
        totalQuantity = quantity!!
    }

    fun setShop(tvShop: String?) {
        tvShopName!!.setText(tvShop.toString())
        // A null shop becomes the text "null" here, which checkout does not test.
        landmark = tvShop.toString()
    }

    fun setAddress(tvAddress: String?) {
        tvAddressDetails!!.setText(tvAddress.toString())
        addresss = tvAddress.toString()
    }

    fun setPrice(price: Int?) {
        // For price 250 all three labels show "₹250"; the safe calls skip any view that was not
        // found.
        textPrice?.setText("₹$price")
        tvPrice?.setText("₹$price")
        tvTotalAmount?.setText("₹$price")
        totalPrice = price!!
    }

    companion object{
        @SuppressLint("StaticFieldLeak")
        private val instance: BottomSheetActionbarDetails? = null

        /**
         * Returns the stored instance when present, otherwise a new sheet built on the given
         * context.
         */
        fun getInstance(context: Context): BottomSheetActionbarDetails {
            return instance ?: BottomSheetActionbarDetails(context)
        }
    }

}

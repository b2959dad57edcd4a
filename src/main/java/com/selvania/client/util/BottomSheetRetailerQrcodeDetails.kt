/*
 * Shows a bottom sheet summarising a cart and, on checkout, passes its values to
 * PaymentScreenActivity. The caller fills the sheet through the setters. Each setter writes the
 * visible labels and also the fields that checkout later reads. The constructor runs create(),
 * which binds the views, so the setters work right after construction. Checkout goes ahead only
 * when the stored address is usable; it then starts the payment screen and dismisses the sheet.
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
import com.selvania.client.ui.activity.PaymentScreenActivity

class BottomSheetRetailerQrcodeDetails(context: Context) : BottomSheetDialog(context) {
    /**
     * These hold the numbers set by setQuantity and setPrice; they stay 0 if those setters are
     * never called, and checkout sends them as they are.
     */
    var totalQuantity:Int=0
    var totalPrice:Int=0
    /**
     * Both must be set through setAddress and setShop before checkout is tapped, since the click
     * handler reads them and an unset lateinit property throws.
     */
    lateinit var  addresss: String
    lateinit var  landmark: String
    private var tvCheckOut: TextView? = null
    private var tvPrice: TextView? = null
    private var tvShopName: TextView? = null
    private var textQuantity: TextView? = null
    private var textPrice: TextView? = null
    private var tvPriceWithQuantity: TextView? = null
    private var tvTotalAmount: TextView? = null
    private var tvAddressDetails: TextView? = null
    var checkvalue: Boolean = true
    init {
        create()
    }

    override fun create() {
        val view = layoutInflater.inflate(R.layout.fragment_bottom_cart_rider_details, null)
        setContentView(view)
        tvPrice=view.findViewById(R.id.tv_price)
        tvTotalAmount=view.findViewById(R.id.tv_total_amount)
        tvCheckOut=view.findViewById(R.id.tv_check_out)
        textQuantity=view.findViewById(R.id.text_quantity)
        tvPriceWithQuantity=view.findViewById(R.id.tv_price_with_quantity)
        textPrice=view.findViewById(R.id.text_price)
        tvAddressDetails=view.findViewById(R.id.tv_address_details)
        tvShopName=view.findViewById(R.id.tv_shop_name)
        tvCheckOut!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // setAddress turns a null argument into the text "null", so that string is
                // rejected here too; for example, setAddress(null) leads to the toast instead of
                // the payment screen.
                if (addresss.isNotBlank() && !addresss.equals("null") && !addresss.equals(null))
                {
                    val intent = Intent(context,PaymentScreenActivity::class.java)
                    intent.putExtra("Landmark",landmark)
                    intent.putExtra("Address",addresss)
                    intent.putExtra("TotalPrice",totalPrice)
                    intent.putExtra("TotalQuantity",totalQuantity)
                    context.startActivity(intent)
                    dismiss()
                }
                else
                {
                    Toast.makeText(context,"Please choose proper address",Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    fun setQuantity(quantity:Int?)
    {
        // With quantity 3 the labels read "Price (3 items)" and "3 items"; a null quantity writes
        // "null" into both labels and then throws at the !! below.
        tvPriceWithQuantity!!.setText("Price ("+quantity+" items)")
        textQuantity!!.setText(quantity.toString()+" items")
        totalQuantity=quantity!!
    }
    fun setShop(tvShop:String?)
    {
        tvShopName!!.setText(tvShop.toString())
        // The shop name is also stored as landmark, which checkout sends under the "Landmark"
        // extra.
        landmark=tvShop.toString()
    }
    fun setAddress(tvAddress:String?)
    {
        tvAddressDetails!!.setText(tvAddress.toString())
        addresss=tvAddress.toString()
    }
    fun setPrice(price:Int?)
    {
        textPrice?.setText("₹" + price)
        tvPrice?.setText("₹" + price)
        tvTotalAmount?.setText("₹" + price)
        // With price 250 all three labels show "₹250" and totalPrice becomes 250; a null price
        // throws here after the labels already show "₹null".
        totalPrice=price!!
    }
    fun setValue(value: Int?) {
        when (value) {
            1 -> {
            }
            2 -> {
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
    companion object {

        // Never assigned, so every call creates a new sheet
        @SuppressLint("StaticFieldLeak")
        private val instance: BottomSheetRetailerQrcodeDetails ?=null



        fun getInstance(context: Context): BottomSheetRetailerQrcodeDetails {
            return instance?:BottomSheetRetailerQrcodeDetails(context)
        }

    }
}

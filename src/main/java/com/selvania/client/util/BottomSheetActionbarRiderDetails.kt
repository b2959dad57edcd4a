/*
 * Shows a cart summary (shop, address, item count and price) in a bottom sheet and, on checkout,
 * passes those values to PaymentScreenActivity. The constructor inflates the layout and binds the
 * views at once. Callers then fill the sheet through setShop, setAddress, setQuantity and
 * setPrice, each of which updates the text and keeps the value that checkout sends. setAddress and
 * setShop must run before checkout is tapped, because the click handler reads their lateinit
 * fields.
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

class BottomSheetActionbarRiderDetails(context: Context) : BottomSheetDialog(context) {
    private var tvPrice: TextView? = null
    private var tvTotalAmount: TextView? = null
    private var tvCheckOut: TextView? = null
    private var textQuantity: TextView? = null
    private var tvPriceWithQuantity: TextView? = null
    private var textPrice: TextView? = null
    private var tvAddressDetails: TextView? = null
    private var tvShopName: TextView? = null
    /**
     * Sent as the "Address" extra. A null passed to setAddress is stored as the text "null", which
     * checkout rejects.
     */
    lateinit var addresss: String
    lateinit var landmark: String
    /**
     * Kept so the click handler can pass them as the "TotalPrice" and "TotalQuantity" extras.
     */
    var totalPrice: Int = 0
    var totalQuantity: Int = 0

    init {
        create()
    }

    override fun create() {
        val view = layoutInflater.inflate(R.layout.fragment_bottom_cart_rider_details, null)
        setContentView(view)
        tvPrice = view.findViewById(R.id.tv_price)
        tvTotalAmount = view.findViewById(R.id.tv_total_amount)
        tvCheckOut = view.findViewById(R.id.tv_check_out)
        textQuantity = view.findViewById(R.id.text_quantity)
        tvPriceWithQuantity = view.findViewById(R.id.tv_price_with_quantity)
        textPrice = view.findViewById(R.id.text_price)
        tvAddressDetails = view.findViewById(R.id.tv_address_details)
        tvShopName = view.findViewById(R.id.tv_shop_name)
        //CLICK EVENT
        tvCheckOut!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(item: View?) {
               // Blocks checkout for a blank address or for the literal string "null", which is
               // what setAddress(null) stores.
               if (addresss.isNullOrBlank() || addresss.equals(null) || addresss.equals("null")){
                   Toast.makeText(context,"Please choose proper address",Toast.LENGTH_SHORT).show()
               }else {
                   val intent= Intent(context,PaymentScreenActivity::class.java)
                   intent.putExtra("Landmark",landmark)
                   intent.putExtra("Address",addresss)
                   intent.putExtra("TotalPrice",totalPrice)
                   intent.putExtra("TotalQuantity",totalQuantity)
                   context.startActivity(intent)
                   // The sheet closes only after the payment screen has been started, while the
                   // blocked path leaves it open.
                   dismiss()
               }

            }
        })



    }


    fun setQuantity(quantity: Int?) {
        // For quantity 3 this shows "Price (3 items)" and "3 items". Quantity must be non-null,
        // because the last line asserts it.
        tvPriceWithQuantity!!.setText("Price (" + quantity + " items)")
        textQuantity!!.setText(quantity.toString() + " items")
        totalQuantity= quantity!!
    }

    fun setShop(tvShop: String?) {
        tvShopName!!.setText(tvShop.toString())
        // The shop name also serves as the "Landmark" extra sent at checkout.
        landmark=tvShop.toString()
    }

    fun setAddress(tvAddress: String?) {
        tvAddressDetails!!.setText(tvAddress.toString())
        addresss=tvAddress.toString()
    }

    fun setPrice(price: Int?) {
        // Writes the same rupee-prefixed text to all three price views, so 250 becomes "₹250".
        // Price must be non-null for the final assignment.
        textPrice?.setText("\u20b9" + price)
        tvPrice?.setText("\u20b9" + price)
        tvTotalAmount?.setText("\u20b9" + price)
        totalPrice= price!!
    }

    companion object {
        //    access static variables and functions
        @SuppressLint("StaticFieldLeak")
        private val instance: BottomSheetActionbarRiderDetails? = null

        //    create instance
        fun getInstance(context: Context): BottomSheetActionbarRiderDetails {
            return if (instance != null) {
                instance!!
            } else BottomSheetActionbarRiderDetails(context)
        }
    }
}

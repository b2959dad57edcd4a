/*
 * Shows cart entries as RecyclerView rows and lets the user change or remove an item's quantity
 * from a popup list anchored to the row. Each bind fills the row's name, image, price and count
 * from postList and recomputes cartQuantity. Releasing a tap on the row builds a PopupWindow whose
 * ListView uses the adapter's shared string ArrayAdapter. Picking 1–5, or a typed amount in the
 * "more" dialog, updates the row text and reports the entity and new quantity through onItemClick.
 * Picking 0 asks for confirmation, zeroes the entity's count and reports it through
 * onItemDeleteClick. Until postList is set, getItemCount is 0, and context and the ArrayAdapter
 * exist only after onCreateViewHolder has run.
 */
package com.selvania.client.ui.adapters

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.selvania.client.R
import com.selvania.client.database.entity.CartEntity
import com.selvania.client.util.TypefaceGlobal
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView

class CartScreenAdapter : RecyclerView.Adapter<CartScreenAdapter.UserPostHolder>(),
    AdapterView.OnItemClickListener {
    /**
     * Rows read this list by position with non-null assertions, so a null list or a null count or
     * price fails only once a row is bound.
     */
    var postList: List<CartEntity>? = null
    /**
     * Receives the entity and the newly chosen quantity; the entity's own count is not changed
     * before this call.
     */
    public var onItemClick: ((CartEntity, Int) -> Unit)? = null
    /**
     * Receives the entity after its count has been set to 0 in the list.
     */
    public var onItemDeleteClick: ((CartEntity) -> Unit)? = null


    private var context: Context? = null
    /**
     * Replaced on every tap release, so it holds the most recently opened popup; reading it before
     * the first tap throws.
     */
    lateinit var quantityPopupWindow: PopupWindow
    var cartQuantity = 0
    /**
     * Written only by the "more" dialog, as the cart total the typed quantity would produce.
     */
    var totalQuantity:Int = 0
    private var adapter: ArrayAdapter<String>? = null
    /**
     * For "0" through "5" the list index equals the quantity, which the removal check on item ids
     * depends on; "more" sits at index 6.
     */
    val quantityOptions = arrayOf("0", "1", "2", "3", "4", "5", "more")


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserPostHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_cart, parent, false)
        val holder = UserPostHolder(itemView)
        // Kept for the popup and dialogs, which have no parent of their own to take a context
        // from.
        context = parent.context
        // Rebuilt for every new holder, so all popups share whichever adapter was created last.
        adapter = ArrayAdapter<String>(
            parent.context!!,
            android.R.layout.simple_spinner_item,
            quantityOptions
        )

        return holder

    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: UserPostHolder, position: Int) {
        holder.retroName.setText(postList!![position].name)
        Picasso.get().load(postList?.get(position)?.image).resize(200, 200)
            .into(holder.imageBrandsName)
        // Shows the line total, e.g. price 250 and count 2 give "₹ 500".
        holder.retroPrice.setText("₹ ${postList!![position].price!! * postList!![position].count!!}")
        holder.retroAdd.setText("Qty: ${postList!![position].count}")
        holder.retroPriceQuantity.setText("${"  |  "}${postList!![position].count}x${postList!![position].price}")
        // The cart's total count as the list now stands; every list replacement rebinds the rows.
        cartQuantity = postList!!.sumOf { it.count!! }

        holder.relativeLayout.setOnTouchListener(object : View.OnTouchListener {


            override fun onTouch(view: View, event: MotionEvent): Boolean {
                // Only the release of a tap opens the popup, built from this row's current count
                // and the cart total cartQuantity; a scroll ends in ACTION_CANCEL and opens none.
                // The other events pass on unchanged.
                if (event.action != MotionEvent.ACTION_UP) return view.onTouchEvent(event)
                // Passes this row's count and the cart total as they stand at tap time, so the
                // "more" dialog can check the new cart total.
                quantityPopupWindow = popupWindow(
                    quantityOptions,holder,position,view,postList!![position].count!!,cartQuantity

                )

                val locations = IntArray(2)
                holder.relativeLayout.getLocationInWindow(locations)
                val positionY = locations[1]
                println("Position Y:$positionY")
                println("Position Y:${holder.card_view.height}")
                // For a 1920 px tall screen this is 1280, the top edge of the lower third.
                val lowerThirdY = context!!.resources.displayMetrics.heightPixels * 2 / 3
                println("Position:$lowerThirdY")
                // E.g. a 100 px row and a 120 px card give 360, so the popup opens 360 px above
                // its usual spot below the row.
                val finalPosition: Double =
                    holder.relativeLayout.height * 2.4 + holder.card_view.height
                println("Position:$finalPosition")

                // Rows in the lower third of the screen open the popup above the row
                if (positionY > lowerThirdY) {
                    quantityPopupWindow.showAsDropDown(
                        holder.relativeLayout,
                        0,
                        -finalPosition.toInt()
                    )
                } else {
                    quantityPopupWindow.showAsDropDown(holder.relativeLayout, 0, 0)
                }
                // The release event is still handed to the view after the popup opens.
                return view.onTouchEvent(event)
            }
        })
    }

    private fun popupWindow(
        quantityOptions: Array<String>,
        holder: UserPostHolder,
        position: Int,
        v: View,
        count: Int,
        quantity_current: Int,

        ): PopupWindow {
        // Built fresh on each tap; it holds its list, listener and size only for that one tap.
        val popupWindow = PopupWindow(context)

        val listView = ListView(context)
        listView.setBackgroundColor(context!!.resources.getColor(R.color.white))
        listView.adapter = adapter
        listView.onItemClickListener = object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>, itemView: View, i: Int, id: Long){
                // The string match sends "more" to a typed-amount dialog instead of parsing it as
                // a number.
                if (parent.getItemAtPosition(i) == "more") {

                    val dialog = Dialog(context!!)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // Not cancelable, so only Apply on valid input or Cancel closes it.
                    dialog.setCancelable(false)
                    dialog.setContentView(R.layout.custom_dialog_more_items)

                    val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
                    val etQuantity = dialog.findViewById<EditText>(R.id.et_quantity)
                    val apply_btn = dialog.findViewById<Button>(R.id.btn_apply)
                    val cancel_btn = dialog.findViewById<Button>(R.id.btn_cancel)
                    tvTitle.typeface = TypefaceGlobal.getInstance(itemView.context).typefacebold
                    etQuantity.typeface = TypefaceGlobal.getInstance(itemView.context).typeface
                    apply_btn.typeface = TypefaceGlobal.getInstance(itemView.context).typefacebold
                    cancel_btn.typeface = TypefaceGlobal.getInstance(itemView.context).typefacebold
                    apply_btn.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?){
                            // Blank or non-numeric text parses to null, is treated as 0 and
                            // rejected with a toast, leaving the dialog open.
                            if ((etQuantity.text.toString().toIntOrNull() ?: 0) == 0) {
                                Toast.makeText(
                                    context,
                                    "Enter Amount greater than 0",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }else {
                                // Swaps this row's old count for the typed one in the cart total,
                                // e.g. total 12, row count 3, typed 10 gives 19.
                                totalQuantity = quantity_current -  count + etQuantity.text.toString().toInt()
                                // A total of exactly 999 is still accepted; only larger totals are
                                // refused and keep the dialog open.
                                if (totalQuantity > 999) {
                                    Toast.makeText(
                                        context,
                                        "You can not total order more than 999 quantity",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    // The row text is rewritten in place rather than by rebinding,
                                    // so it shows the new amount right away.
                                    holder.retroAdd.setText("Qty: ${etQuantity.text}")
                                    itemView.visibility = View.GONE
                                    if (onItemClick != null) {
                                        onItemClick?.invoke(postList!![position],etQuantity.text.toString().toInt())
                                    }
                                    holder.retroPrice.setText("₹ ${postList!![position].price!! * etQuantity.text.toString().toInt()}")
                                    holder.retroPriceQuantity.setText("${"  |  "}${etQuantity.text.toString().toInt()}x${postList!![position].price}")
                                    // Closes only on an accepted amount; rejected input leaves the
                                    // dialog open for correction.
                                    dialog.dismiss()
                                }
                            }
                        }

                    })
                    cancel_btn.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?){
                            dialog.dismiss()
                        }
                    })
                    dialog.show()
                } else {
                    // ArrayAdapter reports each entry's position as its id, so id 0 is the "0"
                    // option, which means removal.
                    if (parent.getItemIdAtPosition(i).toInt() == 0) {

                        val builder = AlertDialog.Builder(context!!)
                        // Set the alert dialog title
                        builder.setTitle("Remove cart item")

                        // Display a message on alert dialog
                        builder.setMessage("Are you sure. You want to remove?")

                        val positiveTextView: TextView? =
                            itemView.findViewById<TextView>(android.R.id.message)
                        if (positiveTextView != null) {
                            positiveTextView.typeface =
                                TypefaceGlobal.getInstance(itemView.context).typeface
                        }
                        val alertTitle: TextView? =
                            itemView.findViewById<TextView>(R.id.alertTitle)
                        if (alertTitle != null) {
                            alertTitle.typeface =
                                TypefaceGlobal.getInstance(itemView.context).typefacebold
                        }


                        val positiveButton: Button? =
                            itemView.findViewById<Button>(android.R.id.button1)
                        if (positiveButton != null) {
                            positiveButton.typeface =
                                TypefaceGlobal.getInstance(itemView.context).typefacebold
                        }

                        val negativeButton: Button? =
                            itemView.findViewById<Button>(android.R.id.button2)
                        if (negativeButton != null) {
                            negativeButton.typeface =
                                TypefaceGlobal.getInstance(itemView.context).typefacebold
                        }
                        // Removal happens only after the user confirms; "No" leaves the item
                        // untouched.
                        builder.setPositiveButton("Yes") { dialog, which ->

                            // Clear the item's count and report the removal
                            dialog.dismiss()
                            // Zeroing the count on the shared entity means the next bind leaves
                            // this item out of cartQuantity.
                            postList!![position].count = 0
                            holder.retroAdd.setText("0")

                            if (onItemDeleteClick != null) {
                                onItemDeleteClick?.invoke(postList!![position])
                            }
                        }
                        // Display a negative button on alert dialog
                        builder.setNegativeButton("No") { dialog, _ ->
                            dialog.dismiss()
                        }
                        // Finally, make the alert dialog using builder

                        val dialog: AlertDialog = builder.create()
                        // Display the alert dialog on app interface
                        dialog.setCancelable(false)
                        // Not cancelable, so the user must press Yes or No.
                        dialog.show()

                    } else {
                        // Covers "1" to "5", each of which converts to an Int without error.
                        holder.retroAdd.setText("Qty: ${parent.getItemAtPosition(i)}")
                        itemView.visibility = View.GONE
                        if (onItemClick != null) {
                            onItemClick?.invoke(postList!![position], parent.getItemAtPosition(i).toString().toInt())
                        }
                        // E.g. price 50 and option "3" show "₹ 150" and "  |  3x50".
                        holder.retroPrice.setText("₹ ${postList!![position].price!! * parent.getItemAtPosition(
                            i).toString().toInt()}")
                        holder.retroPriceQuantity.setText("${"  |  "}${parent.getItemAtPosition(
                            i).toString().toInt()}x${postList!![position].price}")
                    }
                }

                // Runs for every choice; the "more" and removal dialogs are separate windows and
                // stay open after the popup closes.
                popupWindow.dismiss()

            }


        }
        // A focusable popup takes input focus from the screen behind it while open.
        popupWindow.isFocusable = true
        popupWindow.isAboveAnchor

        popupWindow.animationStyle = R.style.MyPopupMenu
        // Matches the row's width so the list lines up under it, while its height follows the
        // number of options.
        popupWindow.width = holder.relativeLayout.width
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        Log.i("lastposition", "" + ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.animationStyle = R.style.MyPopupMenu

        popupWindow.contentView = listView
        return popupWindow
    }

    /**
     * A null list counts as empty.
     */
    override fun getItemCount(): Int {
        return postList?.size ?: 0
    }

    fun setListItems(postList: List<CartEntity>?) {
        this.postList = postList
        // Every list replacement redraws all rows, and each redraw recounts cartQuantity.
        notifyDataSetChanged()
    }


    /**
     * Looks up each row view once per holder so binds only set text, image and listeners.
     */
    inner class UserPostHolder(view: View) : RecyclerView.ViewHolder(view) {

        @SuppressLint("SetTextI18n")
        val retroName: TextView = view.findViewById(R.id.retro_name)

        var imageBrandsName: CircleImageView = view.findViewById(R.id.img_brands_name)

        var retroPrice: TextView = view.findViewById(R.id.retro_price1)
        val retroAdd: TextView = view.findViewById(R.id.retro_add)
        val relative: RelativeLayout = view.findViewById(R.id.relative)
        val retroPriceQuantity: TextView = view.findViewById(R.id.retro_price_quantity)
        val relativeLayout: RelativeLayout = view.findViewById(R.id.relative_layout)
        val relativeLayoutCart = view.findViewById<RelativeLayout>(R.id.relativeLayoutCart)
        val card_view = view.findViewById<CardView>(R.id.card_view)

        /**
         * Fonts are set once per holder, since recycled rows keep their views.
         */
        init {
            retroName.typeface = TypefaceGlobal.getInstance(view.context).typeface
            retroPrice.typeface = TypefaceGlobal.getInstance(view.context).typefacebold
            retroPriceQuantity.typeface = TypefaceGlobal.getInstance(view.context).typeface
            retroAdd.typeface = TypefaceGlobal.getInstance(view.context).typeface
        }

    }
}

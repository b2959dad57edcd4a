/*
 * Runs the checkout step of an order: it shows the totals and address passed in the launching
 * intent, records a placed-order row as soon as the screen opens, and on a cash-on-delivery tap
 * sends the cart to the server. Control flows from onCreate to the tap listener, then saveData,
 * then callApiRider or callApi, then showCustomDialog. The int "Rider_OderValue" in the
 * "Location_Address_Rider" preferences picks the rider path (value 1) or the regular path (any
 * other value) at both onCreate and saveData. These steps share the three view models, the Room
 * database, both preference files and the arrayList field. Each step starts from a LiveData
 * emission or a delayed Handler task, so no two of them run at once.
 */
package com.selvania.client.ui.activity

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.selvania.client.R
import com.selvania.client.database.dao.NowDataBase
import com.selvania.client.database.entity.CartEntity
import com.selvania.client.database.entity.PlaceOrderModel
import com.selvania.client.database.entity.ReProductOrderEntity
import com.selvania.client.viewModels.allViewModels.AllProductListViewModel
import com.selvania.client.viewModels.allViewModels.OrderHistroyViewModel
import com.selvania.client.viewModels.allViewModels.PlaceOrderViewModel

import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.util.Date
import java.util.Locale

/**
 * Screen that turns the current cart into an order and returns to HomeActivity when the server
 * call emits.
 */
class PaymentScreenActivity : AppCompatActivity() {

    /**
     * Stores the order header when the screen opens, reads it back on tap, and sends the order to
     * the server.
     */
    lateinit var placeOrderViewModel: PlaceOrderViewModel
    /**
     * Supplies the cart rows as LiveData; saveData reads them once per tap.
     */
    lateinit var allProductListViewModel: AllProductListViewModel
    /**
     * Receives one per-product history row for each cart entry in saveData.
     */
    lateinit var histroyViewModel: OrderHistroyViewModel
    /**
     * Backed by "Location_Address"; it supplies address, contact and token values on the regular
     * path, and Name, PhoneNumber and ISRIdfromServer on the rider path too.
     */
    lateinit var sharedPreference: SharedPreferences
    /**
     * Backed by "Location_Address_Rider"; its "Rider_OderValue" chooses the path, and it supplies
     * the rider-side location, contact and session values.
     */
    lateinit var sharedPreference_rider: SharedPreferences
    /**
     * Opened once in onCreate and used only by the delayed reset task in showCustomDialog.
     */
    lateinit var editor_rider: SharedPreferences.Editor
    lateinit var cartInfoRoomDataBase: NowDataBase
    /**
     * Built again on each saveData pass after being cleared, then handed whole to the API call, so
     * repeated taps do not add the same cart rows twice.
     */
    val arrayList = ArrayList<ReProductOrderEntity>()
    /**
     * Reads "Rider_OderValue" once when the screen is created and wires one of two almost
     * identical setups. The two setups differ only in which preference file supplies the fallback
     * AddressId.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.payment_gateway)
        // Up navigation and the system back button share one rule; see onBackPressed.
        toolbar.setNavigationOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Throws if the activity was started with no extras at all; a missing
                // "Checkbackvalue" reads as 0 and just finishes.
                val extras = intent.extras!!
                if (extras.getInt("Checkbackvalue")==1)
                {
                    startActivity(Intent(this@PaymentScreenActivity, OrderHistoryActivity::class.java))
                    finish()
                }
                else {
                    finish()
                }
            }
        })
        val tv_totals_amount:TextView = findViewById(R.id.tv_totals_amount)
        val tv_totals_payable_amount:TextView = findViewById(R.id.tv_totals_payable_amount)
        val tv_totals_tax:TextView = findViewById(R.id.tv_totals_tax)
        val tv_address_details:TextView = findViewById(R.id.tv_address_details)
        val tv_place_order:TextView = findViewById(R.id.tv_place_order)
        val radio_cash_on_delivery:RadioButton = findViewById(R.id.radio_cash_on_delivery)
        val radio_apply_credit:RadioButton = findViewById(R.id.radio_apply_credit)
        val tv_shop_name:TextView = findViewById(R.id.tv_shop_name)

        // Cash on delivery starts selected, so a first tap on place order goes through without any
        // user choice.
        radio_cash_on_delivery.isChecked = true
        radio_apply_credit.isChecked = false

        // Each click handler sets both buttons, so exactly one of the two stays checked after any
        // click.
        radio_cash_on_delivery.setOnClickListener(object  :View.OnClickListener{
            override fun onClick(v: View?) {
                radio_cash_on_delivery.isChecked = true
                radio_apply_credit.isChecked = false
            }
        })

        radio_apply_credit.setOnClickListener(object  :View.OnClickListener{
            override fun onClick(v: View?) {
                radio_cash_on_delivery.isChecked = false
                radio_apply_credit.isChecked = true
            }
        })

          // Both preference files are read by name in private mode; the same two objects are later
          // passed into saveData and onward.
          sharedPreference = getSharedPreferences("Location_Address", Context.MODE_PRIVATE)
          sharedPreference_rider = getSharedPreferences("Location_Address_Rider", Context.MODE_PRIVATE)
          editor_rider = sharedPreference_rider.edit()
         // The shared instance allows the deleteAll calls below to run synchronously on the main
         // thread, inside LiveData observers and the delayed Handler task.
         cartInfoRoomDataBase = NowDataBase.getInstance(this@PaymentScreenActivity)!!
          // ViewModelProviders scopes each view model to this activity, so all listeners and
          // callbacks below share the same three instances.
          placeOrderViewModel =
            ViewModelProviders.of(this).get(PlaceOrderViewModel::class.java)
        allProductListViewModel =
            ViewModelProviders.of(this).get(AllProductListViewModel::class.java)
        histroyViewModel =
            ViewModelProviders.of(this).get(OrderHistroyViewModel::class.java)
        // A single header object is filled and inserted before any tap; its stored oid is what the
        // tap later reads back as the order id.
        val placeOrderModel = PlaceOrderModel()
        // A missing key reads as 0, which selects the regular path below.
        val oderValue : Int = sharedPreference_rider.getInt("Rider_OderValue", 0)
        if(oderValue==1) {
            // SDK levels above N take the timestamp from LocalDateTime.toString(), which omits
            // seconds or fractions when they are zero; older levels always get milliseconds from
            // the SimpleDateFormat pattern, so stored strings can differ in length.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                val currentDateTime = LocalDateTime.now()
                placeOrderModel.setDateTime(currentDateTime.toString())
                // An AddressId extra in the intent takes priority; otherwise the value saved in
                // the rider preferences is used and must be present, or the !! throws.
                if (intent.getStringExtra("AddressId")!=null) {
                    placeOrderModel.setAddressId(intent.getStringExtra("AddressId"))
                } else {
                    placeOrderModel.setAddressId(sharedPreference_rider.getString("AddressId", null)!!)
                }
                // Every header made here has the status "Placed"; TotalPrice and TotalQuantity
                // default to 0 when the intent lacks them.
                placeOrderModel.setStatement("Placed")
                placeOrderModel.setTotalPrice(intent.getIntExtra("TotalPrice", 0))
                placeOrderModel.setTotalQuantity(intent.getIntExtra("TotalQuantity", 0))
                // Runs as the screen opens, before any payment choice, so backing out of the
                // screen still leaves this header stored.
                placeOrderViewModel.insertAllPostsPlaceOrder(placeOrderModel)
            } else {
                // Same header fields as above; only the way the timestamp string is made differs.
                val dateformat = SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS",
                    Locale.getDefault()
                )
                val date = Date()
                val result = dateformat.format(date)
                placeOrderModel.setDateTime(result)
                if (intent.getStringExtra("AddressId")!=null) {
                    placeOrderModel.setAddressId(intent.getStringExtra("AddressId"))
                } else {
                    placeOrderModel.setAddressId(sharedPreference_rider.getString("AddressId", null)!!)
                }
                placeOrderModel.setStatement("Placed")
                placeOrderModel.setTotalPrice(intent.getIntExtra("TotalPrice", 0))
                placeOrderModel.setTotalQuantity(intent.getIntExtra("TotalQuantity", 0))
                placeOrderViewModel.insertAllPostsPlaceOrder(placeOrderModel)
            }
            // The order goes out only while cash on delivery is checked; with the credit option
            // checked, the tap shows a toast and does nothing else.
            tv_place_order.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (radio_cash_on_delivery.isChecked) {
                        // Unchecking here means a second tap shows the toast unless the user
                        // selects cash on delivery again, so one selection leads to one send.
                        radio_cash_on_delivery.isChecked = false
                        // A null result skips the send entirely and shows nothing to the user.
                        val placedOrders = placeOrderViewModel.getAllPlaceOrders()
                        if (placedOrders != null) {
                            placedOrders.observe(this@PaymentScreenActivity, object : Observer<List<PlaceOrderModel?>> {
                                override fun onChanged(orders: List<PlaceOrderModel?>) {
                                    // One emission per tap: a later change, such as the table
                                    // being cleared after the order went out, places nothing.
                                    placedOrders.removeObserver(this)
                                    // The last stored order is the one just placed
                                    var orderId = 0
                                    for (h in orders) {
                                        // Throws if any listed element or its oid is null; an
                                        // empty list leaves orderId at 0, and saveData still runs
                                        // with 0. Example: oids 3, 4 and 7 give 7.
                                        orderId = h?.getOid()!!
                                    }
                                    // Both preference objects go along, because saveData checks
                                    // the path flag again and hands one file or the other to the
                                    // API call.
                                    saveData(orderId, sharedPreference_rider,sharedPreference)

                                    Log.i("OrderIdddd", "" + orderId)
                                }
                            })
                        }

                    } else {
                        Toast.makeText(
                            this@PaymentScreenActivity,
                            "Choose Payment type",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
            // The integer is joined to the rupee sign as is, so 250 shows as "₹250" and a missing
            // extra shows "₹0"; total and payable show the same figure.
            tv_totals_amount.setText("₹" + intent.getIntExtra("TotalPrice", 0))
            tv_totals_payable_amount.setText("₹" + intent.getIntExtra("TotalPrice", 0))
            // Landmark and Address come only from the intent; a missing extra passes null to
            // setText.
            tv_shop_name.setText(intent.getStringExtra("Landmark"))
            tv_address_details.setText(intent.getStringExtra("Address"))

        }
        else {

            // Regular path; it matches the rider branch above except that the fallback AddressId
            // comes from "Location_Address".
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                val currentDateTime = LocalDateTime.now()
                placeOrderModel.setDateTime(currentDateTime.toString())
                if (intent.getStringExtra("AddressId")!=null) {
                    placeOrderModel.setAddressId(intent.getStringExtra("AddressId"))
                } else {
                    // Throws if the intent has no AddressId and this preference file has none
                    // either.
                    placeOrderModel.setAddressId(sharedPreference.getString("AddressId", null)!!)
                }
                placeOrderModel.setStatement("Placed")
                placeOrderModel.setTotalPrice(intent.getIntExtra("TotalPrice", 0))
                placeOrderModel.setTotalQuantity(intent.getIntExtra("TotalQuantity", 0))
                placeOrderViewModel.insertAllPostsPlaceOrder(placeOrderModel)
            } else {
                val dateformat = SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS",
                    Locale.getDefault()
                )
                val date = Date()
                val result = dateformat.format(date)
                placeOrderModel.setDateTime(result)

                if (intent.getStringExtra("AddressId")!=null) {
                    placeOrderModel.setAddressId(intent.getStringExtra("AddressId"))
                } else {
                    placeOrderModel.setAddressId(sharedPreference.getString("AddressId", null)!!)
                }
                placeOrderModel.setStatement("Placed")
                placeOrderModel.setTotalPrice(intent.getIntExtra("TotalPrice", 0))
                placeOrderModel.setTotalQuantity(intent.getIntExtra("TotalQuantity", 0))
                placeOrderViewModel.insertAllPostsPlaceOrder(placeOrderModel)
            }
            // Same tap flow as the rider branch: single-shot read of the stored headers, last oid
            // taken, then saveData.
            tv_place_order.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (radio_cash_on_delivery.isChecked) {
                        // Clearing the selection stops a second tap from sending again unless cash
                        // on delivery is chosen again.
                        radio_cash_on_delivery.isChecked = false
                        val placedOrders = placeOrderViewModel.getAllPlaceOrders()
                        if (placedOrders != null) {
                            placedOrders.observe(this@PaymentScreenActivity, object : Observer<List<PlaceOrderModel?>> {
                                override fun onChanged(orders: List<PlaceOrderModel?>) {
                                    placedOrders.removeObserver(this)
                                    var orderId = 0
                                    for (h in orders) {
                                        // Last element wins; an empty list sends order id 0 to
                                        // saveData.
                                        orderId = h?.getOid()!!
                                    }
                                    saveData(orderId, sharedPreference_rider,sharedPreference)

                                    Log.i("OrderIdddd", "" + orderId)
                                }
                            })
                        }

                    } else {
                        Toast.makeText(
                            this@PaymentScreenActivity,
                            "Choose Payment type",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
            tv_totals_amount.setText("₹" + intent.getIntExtra("TotalPrice", 0))
            tv_totals_payable_amount.setText("₹" + intent.getIntExtra("TotalPrice", 0))
            tv_shop_name.setText(intent.getStringExtra("Landmark"))
            tv_address_details.setText(intent.getStringExtra("Address"))


        }


    }


    /**
     * Shows the blocking success dialog, then, after a pause, restarts the app at HomeActivity and
     * resets the rider session values.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun showCustomDialog() {
        // Inflated with a null parent, so layout parameters from the root of the dialog layout are
        // not applied.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_place_order, null)
        val buttonOk = dialogView.findViewById<Button>(R.id.buttonOk)




        val alertDialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .show()
        // With cancel disabled, back and outside taps do not close the dialog; only the delayed
        // task below dismisses it.
        alertDialog.setCancelable(false)
        // Return to the home screen after a short pause and reset the rider session
        Handler().postDelayed({

            val myIntent = Intent(this@PaymentScreenActivity, HomeActivity::class.java)
            // Each assignment replaces the flags, so the intent carries only NEW_TASK and
            // CLEAR_TASK; together they clear the current task and make HomeActivity its new root.
            myIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            myIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            myIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(myIntent)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            alertDialog.dismiss()
            // Setting the flag to 0 makes the next checkout take the regular path unless something
            // sets it to 1 again, and the session token is removed from the rider preferences.
            editor_rider.putInt("Rider_OderValue", 0)
            editor_rider.putString("session_token", null)
            editor_rider.apply()
            editor_rider.clear()
            // Empties the cart table a second time, after the API callback has already cleared it;
            // it runs on the main thread because the Handler was built on it.
            cartInfoRoomDataBase.postInfoDao().deleteAll()

        }, 2000)
        // The OK button only shows a toast; it never dismisses the dialog or navigates.
        buttonOk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Toast.makeText(
                        this@PaymentScreenActivity,
                        "Please wait 5 seconds ",
                        Toast.LENGTH_SHORT
                ).show()

            }
        })
    }

    /**
     * Copies each cart row into a history entity tagged with orderId, stores it, and then sends
     * the whole batch through the rider or regular API call.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun saveData(
        orderId: Int,
        sharedPreferencesRider: SharedPreferences,
        sharedPreferences: SharedPreferences
    ) {
        // Checked again here rather than passed in from onCreate, so a change to the flag between
        // screen open and tap changes the path.
        val oderValue : Int = sharedPreferencesRider.getInt("Rider_OderValue", 0)
        if(oderValue==1) {
        // The cart as it stands is read once: it builds and inserts one history row per cart
        // entry, then makes one API call. A later change, such as the cart being cleared after
        // the order went out, sends nothing.
        allProductListViewModel.getAllPosts().observe(this, object : Observer<List<CartEntity?>> {
            override fun onChanged(cartRows: List<CartEntity?>) {
                allProductListViewModel.getAllPosts().removeObserver(this)
                // Clearing first means the list holds only the rows from this emission.
                arrayList.clear()
                // An empty cart skips the loop, leaving arrayList empty, yet callApiRider still
                // runs and sends an order with no lines.
                for (h in cartRows) {
                    if (cartRows.size > 0) {
                        val reProductOrderEntity = ReProductOrderEntity()
                        // Both branches fill the same fields; only the timestamp source differs,
                        // as in onCreate.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                            val currentDateTime = LocalDateTime.now()
                            reProductOrderEntity.setDateTime(currentDateTime.toString())
                            reProductOrderEntity.setOrderId(orderId)
                            // Throws if a row or any copied field is null, which stops the whole
                            // batch and the API call for this tap.
                            reProductOrderEntity.setProductId(h?.getId()!!)
                            reProductOrderEntity.setName(h.getName()!!)
                            reProductOrderEntity.setPrice(h.getPrice()!!)
                            reProductOrderEntity.setQuantity(h.getCount()!!)
                            reProductOrderEntity.setPackaging(h.getPackaging()!!)
                            reProductOrderEntity.setDescription(h.getDescription()!!)
                            reProductOrderEntity.setImage(h.getImage()!!)
                            // The cart's getpId value is stored through setbId; the names are used
                            // here as they stand.
                            reProductOrderEntity.setbId(h.getpId()!!)
                            arrayList.add(reProductOrderEntity)
                            // Each entry is added to the list that is sent and also stored as
                            // history, so both hold the same rows in the same order.
                            histroyViewModel.insertAllPerPostsPlaceOrder(reProductOrderEntity)
                        } else {
                            val dateformat = SimpleDateFormat(
                                "yyyy-MM-dd'T'HH:mm:ss.SSS",
                                Locale.getDefault()
                            )
                            val date = Date()
                            val result = dateformat.format(date)
                            reProductOrderEntity.setDateTime(result)
                            reProductOrderEntity.setOrderId(orderId)
                            reProductOrderEntity.setProductId(h?.getId()!!)
                            reProductOrderEntity.setName(h.getName()!!)
                            reProductOrderEntity.setPrice(h.getPrice()!!)
                            reProductOrderEntity.setQuantity(h.getCount()!!)
                            reProductOrderEntity.setPackaging(h.getPackaging()!!)
                            reProductOrderEntity.setDescription(h.getDescription()!!)
                            reProductOrderEntity.setImage(h.getImage()!!)
                            reProductOrderEntity.setbId(h.getpId()!!)
                            arrayList.add(reProductOrderEntity)
                            histroyViewModel.insertAllPerPostsPlaceOrder(reProductOrderEntity)
                        }
                    }
                }
                // Receives the list built above; the regular path uses callApi instead.
                callApiRider(arrayList,sharedPreferencesRider)
            }
        })
        }
        else{
            // Regular path; it builds the same entities but ends in callApi with the
            // "Location_Address" preferences.
            allProductListViewModel.getAllPosts().observe(this, object : Observer<List<CartEntity?>> {
                override fun onChanged(cartRows: List<CartEntity?>) {
                    allProductListViewModel.getAllPosts().removeObserver(this)
                    // Clearing here keeps rows from an earlier tap out of this batch.
                    arrayList.clear()
                    for (h in cartRows) {
                        if (cartRows.size > 0) {
                            val reProductOrderEntity = ReProductOrderEntity()
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                                val currentDateTime = LocalDateTime.now()
                                Log.i("LocaleDateTime",""+currentDateTime)
                                reProductOrderEntity.setDateTime(currentDateTime.toString())
                                reProductOrderEntity.setOrderId(orderId)
                                reProductOrderEntity.setProductId(h?.getId()!!)
                                reProductOrderEntity.setName(h.getName()!!)
                                reProductOrderEntity.setPrice(h.getPrice()!!)
                                reProductOrderEntity.setQuantity(h.getCount()!!)
                                reProductOrderEntity.setPackaging(h.getPackaging()!!)
                                reProductOrderEntity.setDescription(h.getDescription()!!)
                                reProductOrderEntity.setImage(h.getImage()!!)
                                reProductOrderEntity.setbId(h.getpId()!!)
                                arrayList.add(reProductOrderEntity)
                                histroyViewModel.insertAllPerPostsPlaceOrder(reProductOrderEntity)
                            } else {
                                val dateformat = SimpleDateFormat(
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS",
                                    Locale.getDefault()
                                )
                                val date = Date()
                                val result = dateformat.format(date)
                                reProductOrderEntity.setDateTime(result)
                                reProductOrderEntity.setOrderId(orderId)
                                reProductOrderEntity.setProductId(h?.getId()!!)
                                reProductOrderEntity.setName(h.getName()!!)
                                reProductOrderEntity.setPrice(h.getPrice()!!)
                                reProductOrderEntity.setQuantity(h.getCount()!!)
                                reProductOrderEntity.setPackaging(h.getPackaging()!!)
                                reProductOrderEntity.setDescription(h.getDescription()!!)
                                reProductOrderEntity.setImage(h.getImage()!!)
                                reProductOrderEntity.setbId(h.getpId()!!)
                                arrayList.add(reProductOrderEntity)
                                histroyViewModel.insertAllPerPostsPlaceOrder(reProductOrderEntity)
                            }
                        }
                    }
                    // With an empty cart, arrayList is empty here and the order is still sent.
                    callApi(arrayList,sharedPreferences)
                }
            })
        }
    }

    /**
     * Sends the rider order with location and contact values from the rider preferences, and
     * retailer contact values from the "Location_Address" field, then clears the local tables and
     * shows the success dialog.
     */
    @SuppressLint("NewApi")
    private fun callApiRider(
        arrayList: java.util.ArrayList<ReProductOrderEntity>,
        sharedpreferencesRider: SharedPreferences
    ) {
        // Shown before any preference read; if one of the !! reads below throws, the activity
        // fails before the dialog is dismissed.
        val dialog = ProgressDialog(this@PaymentScreenActivity)
        dialog.setMessage("Please wait...")
        dialog.show()
        // When no Locality is stored, the literal string "null" is sent in the locality position
        // instead of a real value.
        if (sharedpreferencesRider.getString("Locality", null)==null){
            if (intent.getStringExtra("AddressId")!=null) {
                val totalPrice : Int = intent.getIntExtra("TotalPrice", 0)
                val totalQuantity : Int = intent.getIntExtra("TotalQuantity", 0)
                // Every value read here must be present: a missing intent extra or preference key
                // throws before the request is made.
                val address : String = intent.getStringExtra("Address")!!
                val latitudeRetiler : String = sharedpreferencesRider.getString("Latitude", null)!!
                val longitudeRetiler : String = sharedpreferencesRider.getString("Longitude", null)!!
                val retilerName : String = sharedpreferencesRider.getString("RetilerName", null)!!
                val phoneNumber : String = sharedpreferencesRider.getString("PhoneNumber", null)!!
                val session_token : String = sharedpreferencesRider.getString("session_token", null)!!
                val addressId : String = intent.getStringExtra("AddressId")!!
                // These three values come from the "Location_Address" field, not from the rider
                // preferences passed in as a parameter.
                val name : String = sharedPreference.getString("Name", null)!!
                val phoneNumbers : String = sharedPreference.getString("PhoneNumber", null)!!
                val riderIdFromServer : String = sharedPreference.getString("ISRIdfromServer", null)!!
               // The positional order matters: retailer name, then locality, then the rider phone
               // number, session token, addressId, and then the name, phone and server id from
               // "Location_Address".
               placeOrderViewModel.placeOrderCredentialsRider(
                    arrayList,
                    totalPrice, totalQuantity,
                    address, latitudeRetiler, longitudeRetiler, retilerName,"null",phoneNumber,session_token,addressId, name,
                    phoneNumbers,riderIdFromServer
                ).observe(this, object : Observer<String?> {
                    @RequiresApi(Build.VERSION_CODES.O)
                    override fun onChanged(s: String?) {
                        // The emitted string is not checked; any emission, including null, counts
                        // as success, empties the cart and placed-order tables, and opens the
                        // success dialog.
                        cartInfoRoomDataBase.postInfoDao().deleteAll()
                        cartInfoRoomDataBase.placeorderInfoDao().deleteAll()
                        dialog.dismiss()
                        showCustomDialog()
                    }

                })
            }
            else {
                // Same request as above, except that addressId falls back to the rider preferences
                // because the intent has none.
                val totalPrice : Int = intent.getIntExtra("TotalPrice", 0)
                val totalQuantity : Int = intent.getIntExtra("TotalQuantity", 0)
                val address : String = intent.getStringExtra("Address")!!
                val latitudeRetiler : String = sharedpreferencesRider.getString("Latitude", null)!!
                val longitudeRetiler : String = sharedpreferencesRider.getString("Longitude", null)!!
                val retilerName : String = sharedpreferencesRider.getString("RetilerName", null)!!
                val phoneNumber : String = sharedpreferencesRider.getString("PhoneNumber", null)!!
                val session_token : String = sharedpreferencesRider.getString("session_token", null)!!

                // Throws if the rider preferences have no AddressId either.
                val addressId : String = sharedpreferencesRider.getString("AddressId", null)!!
                val name : String = sharedPreference.getString("Name", null)!!
                val phoneNumbers : String = sharedPreference.getString("PhoneNumber", null)!!
                val riderIdFromServer : String = sharedPreference.getString("ISRIdfromServer", null)!!
                placeOrderViewModel.placeOrderCredentialsRider(
                    arrayList,
                    totalPrice, totalQuantity,
                    address, latitudeRetiler, longitudeRetiler, retilerName,"null",phoneNumber,session_token,
                    addressId, name,
                    phoneNumbers,riderIdFromServer
                ).observe(this, object : Observer<String?> {
                    @RequiresApi(Build.VERSION_CODES.O)
                    override fun onChanged(s: String?) {
                        cartInfoRoomDataBase.postInfoDao().deleteAll()
                        cartInfoRoomDataBase.placeorderInfoDao().deleteAll()
                        dialog.dismiss()
                        showCustomDialog()
                    }

                })

            }

        }
        else
        {
            // Locality is stored, so its real value goes into the locality position instead of
            // "null".
            if (intent.getStringExtra("AddressId")!=null) {
            val totalPrice : Int = intent.getIntExtra("TotalPrice", 0)
            val totalQuantity : Int = intent.getIntExtra("TotalQuantity", 0)
            val address : String = intent.getStringExtra("Address")!!
            val latitudeRetiler : String = sharedpreferencesRider.getString("Latitude", null)!!
            val longitudeRetiler : String = sharedpreferencesRider.getString("Longitude", null)!!
            val retilerName : String = sharedpreferencesRider.getString("RetilerName", null)!!
            // Read only after the outer check has shown Locality is non-null.
            val locality : String = sharedpreferencesRider.getString("Locality", null)!!

            val phoneNumber : String = sharedpreferencesRider.getString("PhoneNumber", null)!!
            val session_token : String = sharedpreferencesRider.getString("session_token", null)!!
            val addressId : String = intent.getStringExtra("AddressId")!!
            val name : String = sharedPreference.getString("Name", null)!!
            val phoneNumbers : String = sharedPreference.getString("PhoneNumber", null)!!
                val riderIdFromServer : String = sharedPreference.getString("ISRIdfromServer", null)!!
            // Observed with the activity as lifecycle owner, so the callback stops once the
            // activity is destroyed.
            placeOrderViewModel.placeOrderCredentialsRider(
                arrayList,
                totalPrice, totalQuantity,
                address, latitudeRetiler, longitudeRetiler, retilerName,locality,phoneNumber,session_token,addressId,
                name, phoneNumbers,riderIdFromServer
            ).observe(this@PaymentScreenActivity, object : Observer<String?> {
                @RequiresApi(Build.VERSION_CODES.O)
                override fun onChanged(s: String?) {
                    cartInfoRoomDataBase.postInfoDao().deleteAll()
                    cartInfoRoomDataBase.placeorderInfoDao().deleteAll()
                    dialog.dismiss()
                    showCustomDialog()
                }

            })
            }
            else {
                val totalPrice: Int = intent.getIntExtra("TotalPrice", 0)
                val totalQuantity: Int = intent.getIntExtra("TotalQuantity", 0)
                val address: String = intent.getStringExtra("Address")!!
                val latitudeRetiler : String = sharedpreferencesRider.getString("Latitude", null)!!
                val longitudeRetiler : String = sharedpreferencesRider.getString("Longitude", null)!!
                val retilerName : String = sharedpreferencesRider.getString("RetilerName", null)!!
                val locality : String = sharedpreferencesRider.getString("Locality", null)!!
                val phoneNumber : String = sharedpreferencesRider.getString("PhoneNumber", null)!!
                val session_token : String = sharedpreferencesRider.getString("session_token", null)!!

                val addressId : String = sharedpreferencesRider.getString("AddressId", null)!!
                val name : String = sharedPreference.getString("Name", null)!!

                val phoneNumbers : String = sharedPreference.getString("PhoneNumber", null)!!
                val riderIdFromServer : String = sharedPreference.getString("ISRIdfromServer", null)!!
                placeOrderViewModel.placeOrderCredentialsRider(
                    arrayList,
                    totalPrice, totalQuantity,
                    address, latitudeRetiler, longitudeRetiler, retilerName,locality,phoneNumber,
                    session_token,addressId,
                    name, phoneNumbers,riderIdFromServer
                ).observe(this@PaymentScreenActivity, object : Observer<String?> {
                    @RequiresApi(Build.VERSION_CODES.O)
                    override fun onChanged(s: String?) {
                        cartInfoRoomDataBase.postInfoDao().deleteAll()
                        cartInfoRoomDataBase.placeorderInfoDao().deleteAll()
                        dialog.dismiss()
                        showCustomDialog()
                    }

                })

            }

        }

    }

    /**
     * Regular-path send; every location, name, contact and token value comes from the one
     * preference object passed in, and a non-null emission or a null one is handled the same way.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun callApi(
        arrayList: ArrayList<ReProductOrderEntity>,
        sharedPreferences: SharedPreferences
    ) {
        val dialog = ProgressDialog(this@PaymentScreenActivity)
        dialog.setMessage("Please wait...")
        dialog.show()
            // A missing Locality sends the literal string "null" in that position, the same as on
            // the rider path.
            if (sharedPreferences.getString("Locality", null)==null){
                if (intent.getStringExtra("AddressId")!=null) {
                        val totalPrice : Int = intent.getIntExtra("TotalPrice", 0)
                        val totalQuantity : Int = intent.getIntExtra("TotalQuantity", 0)
                        val address : String = intent.getStringExtra("Address")!!
                        // Each !! read throws if its key is absent, before the request is built.
                        val latitudeRetiler : String = sharedPreferences.getString("Latitude", null)!!
                        val longitudeRetiler : String = sharedPreferences.getString("Longitude", null)!!
                        // Name here comes from the same file as the coordinates, unlike the rider
                        // path, which takes it from the other file.
                        val name : String = sharedPreferences.getString("Name", null)!!
                        val phoneNumber : String = sharedPreferences.getString("PhoneNumber", null)!!
                        val session_token : String = sharedPreferences.getString("session_token", null)!!
                        val addressId : String = intent.getStringExtra("AddressId")!!
                    // The last two arguments are the same fixed strings on all four regular-path
                    // calls.
                    placeOrderViewModel.placeOrderCredentials(
                        arrayList,
                        totalPrice, totalQuantity,
                        address, latitudeRetiler, longitudeRetiler, name,"null",phoneNumber,session_token, addressId,
                        "Mira",
                        "1234567899"
                    ).observe(this, object : Observer<String?> {
                        @RequiresApi(Build.VERSION_CODES.O)
                        override fun onChanged(s: String?) {
                            // Runs on any emission: both tables are cleared on the main thread,
                            // the progress dialog closes, and the success dialog takes over
                            // navigation.
                            cartInfoRoomDataBase.postInfoDao().deleteAll()
                            cartInfoRoomDataBase.placeorderInfoDao().deleteAll()
                            dialog.dismiss()
                            showCustomDialog()
                        }

                    })
                }
                else {
                    val totalPrice : Int = intent.getIntExtra("TotalPrice", 0)
                    val totalQuantity : Int = intent.getIntExtra("TotalQuantity", 0)
                    val address : String = intent.getStringExtra("Address")!!
                    val latitudeRetiler : String = sharedPreferences.getString("Latitude", null)!!
                    val longitudeRetiler : String = sharedPreferences.getString("Longitude", null)!!
                    val name : String = sharedPreferences.getString("Name", null)!!
                    val phoneNumber : String = sharedPreferences.getString("PhoneNumber", null)!!
                    val session_token : String = sharedPreferences.getString("session_token", null)!!

                    // Fallback when the intent has no AddressId; throws if this preference file
                    // lacks one too.
                    val addressId : String = sharedPreferences.getString("AddressId", null)!!
                placeOrderViewModel.placeOrderCredentials(
                    arrayList,
                    totalPrice, totalQuantity,
                    address, latitudeRetiler, longitudeRetiler, name,"null",phoneNumber,session_token, addressId,
                    "Mira",
                    "1234567899"
                ).observe(this, object : Observer<String?> {
                    @RequiresApi(Build.VERSION_CODES.O)
                    override fun onChanged(s: String?) {
                        cartInfoRoomDataBase.postInfoDao().deleteAll()
                        cartInfoRoomDataBase.placeorderInfoDao().deleteAll()
                        dialog.dismiss()
                        showCustomDialog()
                    }

                })

                }

            }
            else{
                // Locality is present, so it is passed through as read instead of the "null"
                // string.
                if (intent.getStringExtra("AddressId")!=null) {
                    val totalPrice: Int = intent.getIntExtra("TotalPrice", 0)
                    val totalQuantity: Int = intent.getIntExtra("TotalQuantity", 0)
                    val address: String = intent.getStringExtra("Address")!!
                    val latitudeRetiler : String = sharedPreferences.getString("Latitude", null)!!
                    val longitudeRetiler : String = sharedPreferences.getString("Longitude", null)!!
                    val name : String = sharedPreferences.getString("Name", null)!!
                    // Known to be non-null because of the outer check, so this !! does not throw.
                    val locality : String = sharedPreferences.getString("Locality", null)!!
                    val phoneNumber : String = sharedPreferences.getString("PhoneNumber", null)!!
                    val session_token : String = sharedPreferences.getString("session_token", null)!!
                    val addressId : String = intent.getStringExtra("AddressId")!!

                    placeOrderViewModel.placeOrderCredentials(
                        arrayList,
                        totalPrice, totalQuantity,
                        address, latitudeRetiler, longitudeRetiler, name,locality,phoneNumber,session_token, addressId,
                        "Mira",
                        "1234567899"
                    ).observe(this@PaymentScreenActivity, object : Observer<String?> {
                        @RequiresApi(Build.VERSION_CODES.O)
                        override fun onChanged(s: String?) {
                            cartInfoRoomDataBase.postInfoDao().deleteAll()
                            cartInfoRoomDataBase.placeorderInfoDao().deleteAll()
                            dialog.dismiss()
                            showCustomDialog()
                        }

                    })
                }
                else {
                    val totalPrice: Int = intent.getIntExtra("TotalPrice", 0)
                    val totalQuantity: Int = intent.getIntExtra("TotalQuantity", 0)
                    val address: String = intent.getStringExtra("Address")!!
                    val latitudeRetiler : String = sharedPreferences.getString("Latitude", null)!!
                    val longitudeRetiler : String = sharedPreferences.getString("Longitude", null)!!
                    val name : String = sharedPreferences.getString("Name", null)!!
                    val locality : String = sharedPreferences.getString("Locality", null)!!
                    val phoneNumber : String = sharedPreferences.getString("PhoneNumber", null)!!
                    val session_token : String = sharedPreferences.getString("session_token", null)!!

                    val addressId : String = sharedPreferences.getString("AddressId", null)!!
                    placeOrderViewModel.placeOrderCredentials(
                        arrayList,
                        totalPrice, totalQuantity,
                        address, latitudeRetiler, longitudeRetiler, name,locality,phoneNumber,session_token, addressId,
                        "Mira",
                        "1234567899"
                    ).observe(this, object : Observer<String?> {
                        @RequiresApi(Build.VERSION_CODES.O)
                        override fun onChanged(s: String?) {
                            cartInfoRoomDataBase.postInfoDao().deleteAll()
                            cartInfoRoomDataBase.placeorderInfoDao().deleteAll()
                            dialog.dismiss()
                            showCustomDialog()
                        }

                    })
                }

            }

    }

    /**
     * Same rule as the toolbar Up button: with "Checkbackvalue" equal to 1, OrderHistoryActivity
     * opens before this screen finishes; any other value only finishes.
     */
    override fun onBackPressed() {
        // Throws when the launching intent carried no extras.
        val extras = intent.extras!!
        if (extras.getInt("Checkbackvalue")==1)
        {
            startActivity(Intent(this@PaymentScreenActivity, OrderHistoryActivity::class.java))
            finish()
        }
        else {
            finish()
        }
    }
}

/*
 * Lets the user set a delivery address on a map, correct it, and post it with a shop number or
 * landmark to the server. onCreate reads two SharedPreferences files and calls initViews, which
 * wires the screen unless the rider file holds 1 under "Rider_OderValue". There are four ways to
 * choose an address: the stored address at startup, the location button, typed text confirmed with
 * imgDone, or a pick from the search popup. Each one geocodes the text on a background thread,
 * then on the main thread marks the first match on the map and copies its coordinates into
 * latitute and longitute. updatePending decides whether saving may go ahead, and the popup's list
 * is filled by getAddresses, which starts AddressesByNameIntentService, and by
 * AddressListResultReceiver, which puts the returned strings into that list.
 */
package com.selvania.client.ui.activity

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.selvania.client.R
import com.selvania.client.database.entity.AddressEntity
import com.selvania.client.util.AddressesByNameIntentService
import com.selvania.client.util.IconTextView
import com.selvania.client.viewModels.allViewModels.AddressScreenViewModel

class AddressMapActivity : AppCompatActivity() {
    lateinit var editor: SharedPreferences.Editor
    lateinit var mapFragment: SupportMapFragment
    lateinit var addressView: View
    lateinit var popupWindow: PopupWindow
    /**
     * Null until the first getMapAsync callback runs; every successful lookup adds a marker, and
     * nothing in this class clears the map, so markers from earlier lookups stay on it.
     */
    private var mMap: GoogleMap? = null
    /**
     * latitute and longitute start at 0.0 and change only when a lookup finds a match; the save
     * button sends whatever they hold, so with no match yet both go out as 0.0.
     */
    var latitute: Double = 0.toDouble()
    var longitute: Double = 0.toDouble()
    private var AutocompleteRequestCode = 1
    lateinit var sharedPreference: SharedPreferences
    lateinit var sharedPreferenceRider: SharedPreferences
    lateinit var addressScreenViewModel: AddressScreenViewModel

    /**
     * Created anew each time the search popup opens; getAddresses hands it to the service so
     * results come back to this activity.
     */
    private var addressResultReceiver: AddressListResultReceiver? = null
    /**
     * Reassigned each time the popup opens, so showResults fills the list belonging to the latest
     * popup.
     */
    lateinit var addressListView: ListView
    lateinit var imgDone: IconTextView
    var updatePending = 0
    /**
     * Set from the address text at save time, so the entity's address and locality carry the same
     * string.
     */
    var locality: String? = null
    var address: String? = null

    /**
     * Both preference files and mapFragment must be assigned before initViews runs, because
     * initViews reads the preferences and every lookup calls mapFragment.getMapAsync.
     */
    public override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_maps)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.address)
        toolbar.setNavigationOnClickListener { finish() }
        // The "Location_Address" file supplies "Address", "userIdfromServer" and "session_token"
        // below; the rider file is read only for "Rider_OderValue".
        sharedPreference = getSharedPreferences("Location_Address", Context.MODE_PRIVATE)
        sharedPreferenceRider = getSharedPreferences("Location_Address_Rider", Context.MODE_PRIVATE)
        editor = sharedPreference.edit()
        addressScreenViewModel =
            ViewModelProviders.of(this).get(AddressScreenViewModel::class.java)
        // Looked up once so every lookup draws on the same fragment; the cast throws if the view
        // with R.id.map is not a SupportMapFragment.
        mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        initViews(sharedPreference, sharedPreferenceRider)

    }

    /**
     * The lint suppression covers the touch listeners below, which pass events to the view's own
     * onTouchEvent without calling performClick. Both parameters must be non-null: the rider one
     * is dereferenced with !! and a null address file throws further down.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initViews(sharedPreference: SharedPreferences?, sharedPreferenceRider: SharedPreferences?) {
        imgDone = findViewById(R.id.imgDone)
        // A missing key reads as 0, which wires the full screen; only the value 1 skips every
        // listener below, leaving just the toolbar from onCreate.
        if (sharedPreferenceRider!!.getInt(
                "Rider_OderValue",
                0
            ) != 1
        ) {
            val addressSave = findViewById<Button>(R.id.button_save)
            val landMark = findViewById<EditText>(R.id.tv_shop_no_landmark)
            val addressName = findViewById<EditText>(R.id.ed_address)
            val addressUpdate = findViewById<IconTextView>(R.id.img_change_address)
            val currentLocationButton = findViewById<FloatingActionButton>(R.id.myLocationButton)
            // Prefills the field from the stored "Address"; a missing key gives null, which the
            // field shows as empty text.
            addressName!!.setText(sharedPreference?.getString("Address", null))
            // Touching the landmark field makes the address field unfocusable so input goes to the
            // landmark; the event still reaches the landmark's own handler.
            landMark.setOnTouchListener { v, event ->
                addressName.setFocusable(false)
                v?.onTouchEvent(event) ?: true }
            // Undoes the unfocusable state left by a landmark touch, takes focus, and marks the
            // address as needing an update.
            addressName.setOnTouchListener { v, event ->
                addressName.setFocusable(true)
                addressName.requestFocus()
                addressName.requestFocusFromTouch()
                imgDone.visibility = View.VISIBLE
                updatePending = 1
                v?.onTouchEvent(event) ?: true
            }

            // imgDone gets its click listener only here, and a new one on every focus change, so
            // the update button does nothing until the address field has gained or lost focus at
            // least once.
            addressName.setOnFocusChangeListener { v, hasFocus ->
                // Only gaining focus asks for an update; losing it keeps a located address.
                if (hasFocus) {
                    updatePending = 1
                    imgDone.visibility = View.VISIBLE
                }
                imgDone.setOnClickListener {
                    // Empty text only shows a toast; any other text is geocoded exactly as typed.
                    if (addressName.getText().toString().length == 0) {
                        Toast.makeText(this, "Enter  address", Toast.LENGTH_SHORT).show()
                    } else if (addressName.getText().toString().length > 0) {
                        val typed = addressName.getText().toString()
                        // The lookup can wait on the network, so it runs off the main thread and its
                        // result is applied back on it.
                        Thread {
                            try {
                                val geocoder = Geocoder(this)
                                // Asks for at most one match. A failing lookup throws into the
                                // catch below, leaving updatePending, imgDone and the coordinates
                                // as they were.
                                val addressList = geocoder.getFromLocationName(typed, 1)

                                runOnUiThread {
                                    // With no match the flag stays 1 and imgDone stays visible, so
                                    // saving keeps refusing until some lookup succeeds.
                                    if (!addressList.isNullOrEmpty()) {
                                        val lat = addressList[0].latitude
                                        val lng = addressList[0].longitude
                                        val latLng = LatLng(lat, lng)
                                        // The map arrives in a later callback, while the flag and
                                        // coordinates below are set at once, so they are ready
                                        // before the marker is drawn.
                                        mapFragment.getMapAsync(object : OnMapReadyCallback {
                                            override fun onMapReady(googleMap: GoogleMap) {
                                                mMap = googleMap
                                                mMap!!.addMarker(
                                                    MarkerOptions()
                                                        .position(latLng)
                                                        .title("Order will get delivered here")
                                                )
                                                // Centers on the match and then animates to zoom
                                                // level 16 at the same point.
                                                mMap!!.moveCamera(CameraUpdateFactory.newLatLng(latLng))
                                                mMap!!.animateCamera(
                                                    CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 16f)
                                                )
                                            }
                                        })
                                        // Clearing the flag here is what lets the save button go
                                        // ahead after typing.
                                        updatePending = 0
                                        imgDone.visibility = View.GONE
                                        latitute = lat;
                                        longitute = lng
                                    }
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }.start()

                    }
                }
            }
            // Throws when the file is null; after this check the compiler treats sharedPreference
            // as non-null for the rest of the method.
            if (sharedPreference == null) throw NullPointerException()
            // The "Address" key must exist, since !! throws when it is absent; an empty stored
            // address skips the startup lookup. This lookup leaves updatePending untouched, so a
            // stored address counts as current.
            if (sharedPreference.getString("Address", null)!!.length > 0) {
                // Off the main thread like the lookups below; the result is applied back on it.
                Thread {
                    try {
                        val geocoder = Geocoder(this)
                        val addressList = geocoder.getFromLocationName(
                            sharedPreference.getString(
                                "Address",
                                null
                            ), 1
                        )

                        runOnUiThread {
                            if (!addressList.isNullOrEmpty()) {
                                val lat = addressList[0].latitude
                                val lng = addressList[0].longitude
                                val latLng = LatLng(lat, lng)
                                mapFragment.getMapAsync(object : OnMapReadyCallback {
                                    override fun onMapReady(googleMap: GoogleMap) {
                                        mMap = googleMap
                                        mMap!!.addMarker(
                                            MarkerOptions().position(latLng)
                                                .title("Order will get delivered here")
                                        )
                                        mMap!!.moveCamera(CameraUpdateFactory.newLatLng(latLng))
                                        mMap!!.animateCamera(
                                            CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 16f)
                                        )
                                    }
                                })
                                latitute = lat
                                longitute = lng
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }.start()

            }

            // Re-geocodes the stored "Address", not the device position and not the text now in
            // the field, and leaves updatePending unchanged.
            currentLocationButton?.setOnClickListener {
                if (sharedPreference.getString("Address", null)!!.length > 0) {
                    Thread {
                        try {
                            val geocoder = Geocoder(this)
                            val addressList = geocoder.getFromLocationName(
                                sharedPreference.getString(
                                    "Address",
                                    null
                                ), 1
                            )
                            runOnUiThread {
                                if (!addressList.isNullOrEmpty()) {
                                    val lat = addressList[0].latitude
                                    val lng = addressList[0].longitude
                                    val latLng = LatLng(lat, lng)
                                    mapFragment.getMapAsync(object : OnMapReadyCallback {
                                        override fun onMapReady(googleMap: GoogleMap) {
                                            mMap = googleMap
                                            mMap!!.addMarker(
                                                MarkerOptions().position(latLng)
                                                    .title("Order will get delivered here")
                                            )
                                            mMap!!.moveCamera(CameraUpdateFactory.newLatLng(latLng))
                                            mMap!!.animateCamera(
                                                CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 16f)
                                            )
                                        }
                                    })
                                    latitute = lat
                                    longitute = lng
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }.start()

                }
            }

            // Opens a full-screen search popup whose toolbar becomes the activity's action bar;
            // its back arrow only dismisses the popup.
            addressUpdate!!.setOnClickListener {
                val inflater = layoutInflater
                val customView = inflater.inflate(R.layout.dialong_custom_address, null, false)
                popupWindow =
                    PopupWindow(customView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true)
                popupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0)
                popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
                popupWindow.isFocusable = false
                popupWindow.isOutsideTouchable = false
                val normalDone = customView.findViewById<IconTextView>(R.id.normalDone)
                val toolBar = customView.findViewById<Toolbar>(R.id.toolbar)
                addressListView = customView.findViewById(R.id.addresses_lst)
                val etAddressName = customView.findViewById<EditText>(R.id.etAddressName)
                setSupportActionBar(toolBar)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                toolBar.setNavigationOnClickListener { popupWindow.dismiss() }
                // Bound to a Handler made on the main thread, so onReceiveResult runs there and
                // may touch addressListView.
                addressResultReceiver = AddressListResultReceiver(Handler())
                // Sends the popup's text to getAddresses; any results reach the list later,
                // through the receiver.
                normalDone.setOnClickListener { getAddresses(etAddressName!!.text.toString()) }

                // A picked row is copied into the address field first, then geocoded; an empty row
                // still clears the field but skips the lookup.
                addressListView.setOnItemClickListener { _, _, position, _ ->
                    addressName.setText(addressListView.getItemAtPosition(position).toString())
                    if (addressListView.getItemAtPosition(position).toString().length > 0) {
                        val picked = addressListView.getItemAtPosition(position).toString()
                        // Until the lookup locates the picked text, saving asks for an update, as
                        // after typing.
                        updatePending = 1
                        imgDone.visibility = View.VISIBLE
                        Thread {
                            try {
                                val geocoder = Geocoder(this)
                                val addressList =
                                    geocoder.getFromLocationName(picked, 1)
                                runOnUiThread {
                                    if (!addressList.isNullOrEmpty()) {
                                        // Only a match clears the flag; otherwise the user must
                                        // confirm with imgDone before saving.
                                        updatePending = 0
                                        imgDone.visibility = View.GONE
                                        val lat = addressList[0].latitude
                                        val lng = addressList[0].longitude
                                        val latLng = LatLng(lat, lng)
                                        mapFragment.getMapAsync(object : OnMapReadyCallback {
                                            override fun onMapReady(googleMap: GoogleMap) {
                                                mMap = googleMap
                                                mMap!!.addMarker(
                                                    MarkerOptions().position(latLng)
                                                        .title("Order will get delivered here")
                                                )
                                                mMap!!.moveCamera(CameraUpdateFactory.newLatLng(latLng))
                                                mMap!!.animateCamera(
                                                    CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 16f)
                                                )
                                            }
                                        })
                                        latitute = lat
                                        longitute = lng
                                    }
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }.start()

                    }
                    // The popup closes right after the pick, so the lookup's result lands on the
                    // map after the popup is gone.
                    popupWindow.dismiss()
                }
            }


            // The checks run in order: landmark, then address, then the pending flag. For example,
            // with landmark "Shop 4" and an address typed but not yet updated, the third toast
            // shows and nothing is sent.
            addressSave?.setOnClickListener {
                if (landMark.text.toString().isBlank()) {
                    Toast.makeText(this, "Enter Shop no/Landmark", Toast.LENGTH_SHORT)
                        .show()
                } else if (addressName.text.toString().isBlank() || addressName.text.toString() == "null") {
                    Toast.makeText(this, "Enter proper address", Toast.LENGTH_SHORT).show()
                } else {
                    locality = addressName.text.toString()
                    // updatePending is set to 1 whenever the address field is touched or focused.
                    // It goes back to 0 only after the update button geocodes the typed text, so a
                    // save cannot go out with coordinates from an older address.
                    if (updatePending == 1) {
                        Toast.makeText(
                            this,
                            "Please click update location button",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // The dialog stays up until the observer below receives a response.
                        val progressDialog = ProgressDialog(this)
                        progressDialog.setMessage("Please wait...")
                        progressDialog.show()
                        val addressEntity = AddressEntity()
                        // "userIdfromServer" must be present; !! throws when it is missing.
                        addressEntity?.setId(sharedPreference.getString("userIdfromServer", null)!!.toString())
                        addressEntity?.setAddress(addressName.text.toString())
                        // With address text "12 Main St", both address and locality are sent as
                        // "12 Main St".
                        addressEntity?.setLocality(locality!!.toString())
                        addressEntity?.setLatitude(latitute)
                        addressEntity?.setLongitude(longitute)
                        addressEntity?.setLandmark(landMark.text.toString())
                        // "session_token" must be present; the returned LiveData is observed with
                        // this activity as lifecycle owner, so updates stop once it is destroyed.
                        addressScreenViewModel.insertAllPostsAddresstoserver(
                            sharedPreference.getString(
                                "session_token",
                                null
                            )!!, addressEntity
                        ).observe(
                            this,
                            Observer { postAddressModel ->
                                progressDialog.dismiss()
                                // Only status code 400 counts as failure; a null code or any other
                                // value, such as 500, is treated as success.
                                if (postAddressModel.statusCode != null && postAddressModel.statusCode == 400) {
                                    Toast.makeText(this, "Fail", Toast.LENGTH_SHORT).show()
                                } else {
                                    // Opening AddressActivity and then finishing removes this
                                    // screen from the back stack.
                                    val i = Intent(
                                        this,
                                        AddressActivity::class.java
                                    )
                                    startActivity(i)
                                    finish()
                                }
                            })
                    }
                }
            }

        }
    }

    /**
     * Called only from the popup's done button, after the receiver has been created for that
     * popup.
     */
    fun getAddresses(addName: String) {
        // Without a geocoder backend on the device, no service starts and the list stays as it
        // was.
        if (!Geocoder.isPresent()) {
            Toast.makeText(this, "Can't find address, ", Toast.LENGTH_SHORT).show()
            return
        }
        // The service gets the receiver and the search text as extras; its answer comes back
        // through onReceiveResult.
        val intent = Intent(this, AddressesByNameIntentService::class.java)
        intent.putExtra("address_receiver", addressResultReceiver)
        intent.putExtra("address_name", addName)
        startService(intent)
    }



    /**
     * Turns the service's result code into either a toast or a filled address list.
     */
    private inner class AddressListResultReceiver(handler: Handler?) :
        ResultReceiver(handler) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            // Codes 0 and 1 only show a toast and leave the list unchanged; any other code is read
            // as a success carrying "addressList".
            if (resultCode == 0) {
                Toast.makeText(this@AddressMapActivity, "Enter address name, ", Toast.LENGTH_SHORT)
                    .show()
                return
            } else if (resultCode == 1) {
                Toast.makeText(this@AddressMapActivity, "Address not found, ", Toast.LENGTH_SHORT)
                    .show()
                return
            }
            val addresses = resultData.getStringArray("addressList")
            // Throws when a success bundle has no "addressList" array.
            showResults(addresses!!)
        }

        /**
         * Replaces the adapter on each result, so earlier results vanish; each string fills one
         * text row, and a click later reads that string back.
         */
        private fun showResults(addresses: Array<String>) {
            val adapter =
                ArrayAdapter<String>(this@AddressMapActivity, android.R.layout.simple_list_item_1, addresses)
            addressListView.adapter = adapter
        }
    }

}

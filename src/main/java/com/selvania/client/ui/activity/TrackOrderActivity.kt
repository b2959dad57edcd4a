/*
 * Shows the live delivery status of one order: a map with the store and rider markers, the driving
 * route between them, a three-step timeline and an arrival estimate. Once the map is ready, a
 * Handler runnable polls the tracking view model, and each successful reply goes through callMap,
 * which redraws the map, fills the timeline from the status timestamps and starts a GetDirection
 * task to fetch and draw the route. State is shared through activity fields (map, markers,
 * polyline, handler) and the "Location_Address" preferences, which hold the store coordinates,
 * session token, order id and rider phone. Polling stops once delivery is reported, when the rider
 * latitude equals the store latitude, on back navigation, or in onDestroy.
 */
package com.selvania.client.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import com.selvania.client.R
import com.selvania.client.network.api.BaseURL
import com.selvania.client.network.model.GoogleMapModel
import com.selvania.client.network.model.TrackModel
import com.selvania.client.viewModels.allViewModels.TrackOrderViewModel

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The map, both markers and polyLine are rebuilt on every poll, and handler is the one object
 * whose queued messages must be cleared to stop polling.
 */
@SuppressLint("Registered")
class TrackOrderActivity : AppCompatActivity() {

    lateinit var googleMap: GoogleMap
    lateinit var sharedPreference: SharedPreferences
    lateinit var editor: SharedPreferences.Editor
    // Made with the activity, so back navigation before the map is ready can stop it too.
    var handler: Handler = Handler()
    lateinit var trackOrderViewModel: TrackOrderViewModel
    var riderMarker: Marker? = null
    var storeMarker: Marker? = null
    var polyLine: Polyline?=null
    lateinit var mapFragment: SupportMapFragment
    val lat by lazy { sharedPreference.getString("Latitude", null)!!.toDouble() }
    val long by lazy { sharedPreference.getString("Longitude", null)!!.toDouble() }
    lateinit var markerOptions: MarkerOptions
    lateinit var imgOnTheWay: ImageView
    lateinit var imgOnTheWayLine: ImageView
    lateinit var imgOrderDelivery: ImageView
    lateinit var imgOrderDeliveryLine: ImageView
    lateinit var imgDropOffOrder: ImageView
    lateinit var tvDropOffOrder: TextView
    lateinit var tvOnTheWay: TextView
    lateinit var tvOrderDelivery: TextView
    lateinit var tvTime3: TextView
    lateinit var tvTime2: TextView
    lateinit var tvTime1: TextView
    lateinit var buttonCall: Button
    lateinit var buttonYourOrder: Button
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_tracking)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        imgOnTheWay = findViewById(R.id.img_on_the_way)
        imgOnTheWayLine = findViewById(R.id.img_on_the_way1)
        imgOrderDelivery = findViewById(R.id.img_order_delivery)
        imgOrderDeliveryLine = findViewById(R.id.img_order_delivery1)
        imgDropOffOrder = findViewById(R.id.img_drop_off_order)
        tvDropOffOrder = findViewById(R.id.tv_drop_off_order)
        tvOnTheWay = findViewById(R.id.tv_on_the_way)
        tvOrderDelivery = findViewById(R.id.tv_order_delivery)
        tvTime3 = findViewById(R.id.tv_time3)
        tvTime2= findViewById(R.id.tv_time2)
        tvTime1 = findViewById(R.id.tv_time1)
        buttonCall = findViewById(R.id.button_call)
        buttonYourOrder = findViewById(R.id.button_your_order)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.delivery_status)
        // Scoped to this activity, so the same TrackOrderViewModel instance survives configuration
        // changes.
        trackOrderViewModel= ViewModelProviders.of(this).get(TrackOrderViewModel::class.java)
        sharedPreference = getSharedPreferences("Location_Address", Context.MODE_PRIVATE)
        // Used only by GetDirection, to clear the order keys once the order is delivered.
        editor = sharedPreference!!.edit()
        buttonCall.setOnClickListener { onCall() }
        // Either notification key sends the user to SplashActivity; otherwise they go to
        // HomeActivity. Every branch finishes this activity and clears queued polls, so no request
        // is started after leaving.
        toolbar.setNavigationOnClickListener {
            if (sharedPreference!!.getString("Notifcation", null) != null) {
                val intent = Intent(this, SplashActivity::class.java)
                startActivity(intent)
                finish()
                handler.removeMessages(0)
            } else if (sharedPreference!!.getString("NotificationSplashOrderId", null) != null){
                val intent = Intent(this, SplashActivity::class.java)
                startActivity(intent)
                finish()
                handler.removeMessages(0)
            }
            else {
                val intent = Intent(this, HomeActivity::class.java)
                startActivity(intent)
                finish()
                handler.removeMessages(0)
            }
        }
        //Tracking
        mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(googleMap: GoogleMap) {
                // Replaces the handler made with the activity. The runnable, the back handlers and
                // onDestroy all read the field, so they all act on this new handler.
                handler = Handler()
                // Polls the tracking api every 10 seconds, starting after 1 second
                val runnable: Runnable = object : Runnable {
                    override fun run() {
                        // The next poll is scheduled before the request runs, so polls start every
                        // 10 seconds whatever the response time is. Polling stops when
                        // removeMessages(0) is called on this handler, at the latest in onDestroy.
                        handler.postDelayed(this, 10000)
                        callapi(googleMap, handler)
                    }
                }
                handler.postDelayed(runnable, 1000)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this the runnable keeps rescheduling itself and calling callapi after the
        // activity is gone.
        handler.removeMessages(0)
    }

    //Call number
    private fun onCall() {
        // When the permission is missing, this tap only shows the request, with code 123. No call
        // is placed until the user taps again after granting.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CALL_PHONE), 123
            )
        } else {
            val uri = Uri.parse(
                "tel:" + sharedPreference.getString("NotificationSplashRiderPhone", null)
            )
            val callIntent = Intent(Intent.ACTION_CALL, uri)
            startActivity(callIntent)
        }
    }
//Call map
    @SuppressLint("NewApi")
    private fun callMap(map: GoogleMap, handler: Handler, lat: Double, lng: Double, distanceInMeters: Double, created: String, alloted: String, dispatched: String, cancellled: String, delivered: String, latdyna: Double, lngdyna: Double) {
        // Estimate assumes a steady 30 km/h and truncates toward zero: 5000 m gives 5 / 30 * 60 =
        // 10 mins, and 2400 m gives 4.8, shown as 4.
        val totalDistanceInKiloMeters = distanceInMeters / 1000
        val speed = 30
        val time : Int = (totalDistanceInKiloMeters / speed * 60).toInt()
        buttonYourOrder.text= "Your order will reach within $time mins"
        // Runs for any non-empty value. ZonedDateTime.parse needs an ISO date-time with an offset
        // or zone and throws otherwise. For example, a timestamp at 08:30 UTC becomes 14:00 in
        // Asia/Kolkata (UTC+5:30) and shows as "02:00 PM".
        if (alloted.isNotEmpty() || !alloted.isBlank()){
            val utc = ZonedDateTime.parse(alloted)
            val indiaZoneId = ZoneId.of("Asia/Kolkata")
            val indiaDateTime = utc.withZoneSameInstant(indiaZoneId)
            val format = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)
            tvTime1.text=format.format(indiaDateTime)
            tvOrderDelivery.text= "Order Confirmed"
            imgOrderDeliveryLine.setImageResource(R.mipmap.ellipse_5_copy)
            imgOrderDeliveryLine.setImageResource(R.mipmap.rectangle_3)
        }
        if (dispatched.isNotEmpty() || !dispatched.isBlank()){
            val utc = ZonedDateTime.parse(dispatched)
            val indiaZoneId = ZoneId.of("Asia/Kolkata")
            val indiaDateTime = utc.withZoneSameInstant(indiaZoneId)
            val format = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)
            tvTime2.text= format.format(indiaDateTime)
            tvOnTheWay.text= "On the way"
            imgOnTheWay.setImageResource(R.mipmap.ellipse_5_copy)
            imgOnTheWayLine.setImageResource(R.mipmap.rectangle_3)
        }
        // clear() drops every marker and polyline, so each poll redraws the whole map from
        // scratch.
        riderMarker?.remove()
        googleMap=map
        googleMap.clear()
        // Re-read on every call rather than taken from the lazy lat and long fields, so the store
        // marker follows the current preference values.
        var storeLat=sharedPreference.getString("Latitude", null)!!.toDouble()
        var storeLong = sharedPreference.getString("Longitude", null)!!.toDouble()
        val latLng = LatLng(storeLat, storeLong)
        val storeMarkerOptions = MarkerOptions().position(latLng)
            .icon(bitmapDescriptorFromVector(applicationContext, R.drawable.store))
            .title("My Location")
            .draggable(true)
        storeMarker= googleMap.addMarker(storeMarkerOptions)
        // Re-centers on the store at zoom 15 on every poll, which undoes any pan or zoom the user
        // made since the last poll.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15F))
         val riderLatLng = LatLng(lat, lng)
         val riderMarkerOptions = MarkerOptions().position(riderLatLng)
            .icon(bitmapDescriptorFromVector(applicationContext, R.drawable.scooter))
            .title("Rider Location")
            .draggable(true)
        riderMarker= googleMap.addMarker(riderMarkerOptions)
        // Route runs from the store (origin) to the rider (destination).
        val url = getDirectionURL(latLng,riderLatLng)
        // A new task is started on every poll. It gets delivered, handler and the new rider marker
        // so that it can wind down tracking after it draws the route.
        GetDirection(url, delivered, handler, buttonCall, riderMarker).execute()
        // Compares the rider latitude passed in as lat with the store latitude passed in as
        // latdyna, using exact Double equality. Longitude is not checked.
        if (lat == latdyna){
            handler.removeMessages(0)
            Toast.makeText(this, "This is your destination", Toast.LENGTH_SHORT).show()
        }
        if (delivered.isNotEmpty() || !delivered.isBlank()) {
            val utc = ZonedDateTime.parse(delivered)
            val indiaZoneId = ZoneId.of("Asia/Kolkata")
            val indiaDateTime = utc.withZoneSameInstant(indiaZoneId)
            val format = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)
            tvTime3.text = format.format(indiaDateTime)
            tvDropOffOrder.text = "Drop-off Order"
            imgDropOffOrder.setImageResource(R.mipmap.ellipse_5_copy)
        }
    }
//Tracking api
    internal fun callapi(googleMap: GoogleMap, handler: Handler) {
        // Without a session token the poll does nothing, but the runnable keeps rescheduling.
        if ( sharedPreference!!.getString("session_token", null) != null) {
            val orderid = sharedPreference!!.getString("OrderId", null)!!
            val token = sharedPreference!!.getString("session_token", null)!!
            // Only status codes 200 and 201 update the map, and 500 shows a toast. Any other code
            // is ignored until the next poll.
            trackOrderViewModel.trackvalidateCredentials(orderid,token).observe(this,
                Observer<TrackModel>{ trackModel ->
                    if (trackModel.statusCode ==200 || trackModel.statusCode == 201){
                        // Measures the straight-line distance from the store (lat/long) to the
                        // rider, not the distance along the route.
                        val distanceInMeters = distancetwo(lat,long,trackModel.locations!!.lat!!,trackModel.locations!!.lng!!)
                        // Every location value and every status timestamp must be non-null here,
                        // or the !! throws. An empty string is allowed and leaves that timeline
                        // step unchanged.
                        callMap(googleMap, handler, trackModel.locations!!.lat!!,trackModel.locations!!.lng!!, distanceInMeters,trackModel.statusTime!!.created!!, trackModel.statusTime!!.alloted!!, trackModel.statusTime!!.dispatched!!, trackModel.statusTime!!.cancellled!!, trackModel.statusTime?.delivered!!, lat, long)
                    } else if (trackModel.statusCode ==500 ){
                        Toast.makeText(this@TrackOrderActivity, "Something wrong. Please try after some time.", Toast.LENGTH_SHORT).show()
                    }
                }
            )
        }
    }
    /**
     * Example: two points 0.01 degrees of latitude apart on the same meridian give 6371000 × 0.01
     * × π / 180 ≈ 1112 m. callMap turns that into a 2-minute estimate.
     */
    private fun distancetwo(
        lat1: Double,
        lng1: Double,
        lat2: Double,
        lng2: Double
    ): Double {
        val earthRadius = 6371000.0 //meters
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        // Haversine formula on a sphere of radius 6371000 m, so the result is in meters, not
        // kilometers.
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                sin(dLng / 2) * sin(dLng / 2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return earthRadius * c
    }
    //Direction
    fun getDirectionURL(origin: LatLng, dest: LatLng): String {
        // Uses BaseURL.server as the host when it is set, otherwise the public Google Maps host.
        // The query asks for a driving route between the two coordinates.
        return (BaseURL.server ?: "https://maps.googleapis.com/") + "maps/api/directions/json?origin=${origin.latitude},${origin.longitude}&destination=${dest.latitude},${dest.longitude}&sensor=false&mode=driving&key=YOUR_GOOGLE_MAPS_API_KEY"
    }
    @SuppressLint("StaticFieldLeak")
    private inner class GetDirection(
        val url: String,
        val delivered: String,
        val handler: Handler,
        val button_call: TextView,
        val addMarker: Marker?
    ) :
        AsyncTask<Void, Void, List<List<LatLng>>>() {
        /**
         * Reads only the first route and its first leg, and joins the decoded points of all its
         * steps in order into one path. So result holds either one path or none.
         */
        override fun doInBackground(vararg voids: Void): List<List<LatLng>> {
            val client = OkHttpClient()
            val request = Request.Builder().url(url).build()
            val result: MutableList<List<LatLng>> = ArrayList()
            try {
                // Blocking network call, allowed here because doInBackground runs off the main
                // thread. A failed request, like a reply without routes, leaves the result empty.
                val response = client.newCall(request).execute()
                // A missing body throws here, and the catch below turns that into an empty result.
                val data = response.body()!!.string()
                val respObj = Gson().fromJson(
                    data,
                    GoogleMapModel::class.java
                )
                val path: MutableList<LatLng> = ArrayList()
                for (i in 0 until respObj.routes[0].legs[0].steps.size) {
                    path.addAll(decodePolyline(respObj.routes[0].legs[0].steps[i].polyline.points))
                }
                result.add(path)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        /**
         * Runs on the main thread, which is required for changing the map and views.
         */
        override fun onPostExecute(result: List<List<LatLng>>) {
            val lineoption = PolylineOptions()
            // Styling is set inside the loop. With an empty result the options have no points, and
            // an empty polyline is still added.
            for (i in result.indices) {
                lineoption.addAll(result[i])
                lineoption.width(15f)
                lineoption.color(Color.BLUE)
                lineoption.geodesic(true)
            }
            // Keeps at most one route line; the one from the previous poll is removed first.
            polyLine?.remove()
            polyLine = googleMap.addPolyline(lineoption)

            // Once a delivered timestamp is present, the route and rider marker are removed, the
            // call button is hidden, and polling stops.
            if (delivered.isNotEmpty() || !delivered.isBlank()) {
                    polyLine?.remove()
                    if (addMarker != null) {
                        addMarker.remove()
                        addMarker.isVisible = false
                    }
                    button_call.setVisibility(View.GONE)
                    handler.removeMessages(0)
                    buttonYourOrder.text= "Your order has delivered"
                    // Passing null to putString removes the key. Polling is stopped just before
                    // this because callapi requires OrderId through !!.
                    editor.putString("OrderStatus", null)
                    editor.putString("OrderId", null)
                editor.apply()
            }
        }

    }
//Decode
    fun decodePolyline(encoded: String): List<LatLng> {
        val poly = ArrayList<LatLng>()
        var index = 0
        val len = encoded.length
        var lat = 0
        var lng = 0
        while (index < len) {
            var b: Int
            var shift = 0
            var result = 0
            do {
                // Characters carry an offset of 63. Bit 0x20 means another chunk follows; 'A' (65)
                // gives b = 2, a final chunk with value 2.
                b = encoded[index++].code - 63
                result = result or (b and 0x1f shl shift)
                shift += 5
            } while (b >= 0x20)
            // The low bit holds the sign: 2 decodes to 1, while 3 decodes to (3 shr 1).inv() = -2.
            val dlat = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            lat += dlat
            shift = 0
            result = 0
            do {
                b = encoded[index++].code - 63
                result = result or (b and 0x1f shl shift)
                shift += 5
            } while (b >= 0x20)
            val dlng = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            lng += dlng
            // Integer sums are kept across points, so deltas build up exactly and are divided by
            // 1E5 only for output.
            val p = LatLng(
                lat.toDouble() / 1E5,
                lng.toDouble() / 1E5
            )
            poly.add(p)
        }
        return poly
    }
//Image custom
    private fun bitmapDescriptorFromVector(context: Context, vectorResId: Int): BitmapDescriptor? {
        val vectorDrawable = ContextCompat.getDrawable(context, vectorResId)
        vectorDrawable?.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(
            vectorDrawable!!.intrinsicWidth,
            vectorDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Replaces the default back behavior instead of calling super. It uses the same routing as the
     * toolbar arrow and always finishes the activity and clears queued polls.
     */
    override fun onBackPressed() {
        if (sharedPreference!!.getString("Notifcation", null) != null) {
            val intent = Intent(this, SplashActivity::class.java)
            startActivity(intent)
            finish()
            handler.removeMessages(0)
        } else if (sharedPreference!!.getString("NotificationSplashOrderId", null) != null){
            val intent = Intent(this, SplashActivity::class.java)
            startActivity(intent)
            finish()
            handler.removeMessages(0)
        }
        else {
            val intent = Intent(this, HomeActivity::class.java)
            startActivity(intent)
            finish()
            handler.removeMessages(0)
        }
    }
}

/*
 * Runs the launch screen: it checks connectivity, GPS and location permission, then waits for a
 * location and a tap before moving on. initViews takes one route: offline shows an Exit/Retry
 * dialog, GPS on goes through gpsCheck, and GPS off shows a settings dialog, requesting
 * permissions if neither is held. getLocationUpdates arms a tap on the main layout, and 3 s after
 * a tap getAddress picks loginApp or notLoginApp from the stored login session. Those write a
 * connectivity flag and the launch extras held in this.bundle to the Location_Address preferences,
 * then open the next screen and finish.
 */
package com.selvania.client.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer

import com.selvania.client.MyApplication
import com.selvania.client.R
import com.selvania.client.network.ConnectionDetector
import com.selvania.client.util.CurrentLocationListener
import com.selvania.client.util.IconTextView
import com.selvania.client.util.LocaleUtils
import com.selvania.client.util.TypefaceGlobal

/**
 * Every lateinit field is set in onCreate or initViews; reading one before that throws
 * UninitializedPropertyAccessException.
 */
class SplashActivity: AppCompatActivity() {

    lateinit var cd: ConnectionDetector
    lateinit var blink_text:Animation
    lateinit var normal_login:IconTextView
    lateinit var progress_bar:ProgressBar
    lateinit var relative_layout_normal:RelativeLayout
    lateinit var sharedPref: SharedPreferences
    lateinit var languagePref: SharedPreferences
    /**
     * A single editor on the Location_Address file, shared by loginApp and notLoginApp for all
     * their writes.
     */
    lateinit var editor: SharedPreferences.Editor
    lateinit var textView:TextView
    lateinit var tvClickHere:TextView
    /**
     * Starts as an empty Bundle, so with no extras the routing reads null from getString and 0
     * from getInt; for example, order_id becomes null and Value becomes 0.
     */
    var bundle: Bundle = Bundle()

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val application = application as MyApplication
        // The result is only asserted non-null; a null tracker throws here and stops the activity
        // before any view is set up.
        application.getDefaultTracker()!!

        // Location_Address holds the login session and the values written during routing; Language
        // holds the chosen language code.
        sharedPref = getSharedPreferences("Location_Address", Context.MODE_PRIVATE)
        languagePref = getSharedPreferences("Language", Context.MODE_PRIVATE)
        editor = sharedPref.edit()
        cd = ConnectionDetector()
        cd.isConnectingToInternet(this)
        initViews()

    }
    /**
     * Finds the views, applies font and locale, copies the launch extras, then takes exactly one
     * route: offline, GPS on, GPS off with no location permission, or GPS off with a permission
     * held. It runs again on each Retry tap, so all of these steps repeat then.
     */
    private fun initViews() {

        tvClickHere=findViewById(R.id.tvClickHere)
        // The blink runs until a tap on the layout clears it in the location listener.
        blink_text = AnimationUtils.loadAnimation(applicationContext, R.anim.blink_splash_textview)
        tvClickHere.startAnimation(blink_text)

        normal_login=findViewById(R.id.normal_login)

        progress_bar=findViewById(R.id.progress_bar)
        textView=findViewById(R.id.textView)
        relative_layout_normal=findViewById(R.id.relative_layout_normal)

        // The GPS provider state is read once per initViews call; switching GPS on later in
        // settings is not seen until initViews runs again.
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providerEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        textView.typeface = TypefaceGlobal.getInstance(this@SplashActivity).getTypeface()
        tvClickHere.typeface = TypefaceGlobal.getInstance(this@SplashActivity).getTypeface()

        LocaleUtils.setLocale(this@SplashActivity, languagePref.getInt("LanguageHindiEnglish", 0))

        // this.bundle takes the launching intent's extras when it carries at least one (it stays
        // empty otherwise), and the routing methods read it.
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                if (bundle.size() > 0){
                    this.bundle=bundle
                    for (key in this.bundle.keySet()) {
                    }
                }
            }
        }

        if (languagePref.getInt("LanguageHindiEnglish", 0)==1){
            textView.text =getString(R.string.splash_bottom_text) }//hindi
        else{ textView.text =getString(R.string.splash_bottom_text) }//english



        // Connectivity is tested first, so an offline device gets the Exit/Retry dialog even with
        // GPS on; the location checks follow only when online.
        if (!cd.isConnectingToInternet(this)) {
            val dialogView = LayoutInflater.from(this@SplashActivity).inflate(R.layout.custom_dialog_check_internet_connection, null)

            val tv_header = dialogView.findViewById(R.id.tv_header) as TextView
            val tvContent = dialogView.findViewById(R.id.tvContent) as TextView

            val internet_dialog = AlertDialog.Builder(this@SplashActivity)
                    .setView(dialogView)
                    .show()

            // Not cancelable, so Back and outside taps leave it open and only Exit or Retry close
            // it.
            internet_dialog.setCancelable(false)
            val tvExit = dialogView.findViewById(R.id.tvExit) as TextView
            val tvRetry = dialogView.findViewById(R.id.tvRetry) as TextView
            tvExit.setOnClickListener {
                internet_dialog.dismiss()
                finish()
            }
            tvRetry.setOnClickListener {
                internet_dialog.dismiss()
                // Retry reruns the whole setup, including the connectivity test; if still offline,
                // a fresh dialog of the same kind is shown.
                initViews()
            }
        }else if (providerEnabled) {
            gpsCheck()
        } else if (ActivityCompat.checkSelfPermission(this@SplashActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this@SplashActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Reached when online, GPS is off and neither location permission is held; the system
            // prompt and the settings dialog appear together, and a grant continues in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this@SplashActivity, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 1000)

            val alertDialog = AlertDialog.Builder(this@SplashActivity)
            alertDialog.setTitle("GPS")
            alertDialog.setMessage("GPS permission is off. Please switch on your GPS-Location!")
            alertDialog.setIcon(android.R.drawable.ic_menu_mylocation)
            alertDialog.setPositiveButton("Ok") { dialog, which ->
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(intent)
                dialog.dismiss()
            }
            val dialog=alertDialog.create()
            dialog.setCancelable(false)
            dialog.show()

        } else  {
            // Reached when online, GPS is off and at least one location permission is held, so
            // updates start right away while the dialog points to location settings.
            val alertDialog = AlertDialog.Builder(this@SplashActivity)
            alertDialog.setTitle("GPS")
            alertDialog.setMessage("GPS permission is off. Please switch on your GPS-Location!")
            alertDialog.setIcon(android.R.drawable.ic_menu_mylocation)
            alertDialog.setPositiveButton("Ok") { dialog, which ->
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(intent)
            }
            val dialog=alertDialog.create()
            dialog.setCancelable(false)
            dialog.show()

            getLocationUpdates()
        }
    }
    /**
     * Requests both permissions only when neither is held; holding just coarse, for example, is
     * enough to start updates at once.
     */
    private fun gpsCheck() {

        if (ActivityCompat.checkSelfPermission(this@SplashActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this@SplashActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this@SplashActivity, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 1000)

        } else {
            getLocationUpdates()
        }

    }
    private fun getLocationUpdates() {
        // Each delivered location installs a new click listener that captures it, replacing the
        // one before, so a tap acts on the latest location delivered before it.
        CurrentLocationListener.getInstance(this).observe(this, Observer<Location?> {location->

            relative_layout_normal.setOnClickListener(View.OnClickListener {

                // Disabled at the tap, so further taps do nothing while routing.
                relative_layout_normal.isEnabled = false
                tvClickHere.clearAnimation()
                tvClickHere.visibility= View.INVISIBLE
                progress_bar.visibility= View.VISIBLE
                // With a location, routing starts 3000 ms after the tap while the progress bar
                // shows.
                if (location != null) {
                    val handler = Handler()
                    handler.postDelayed({

                        getAddress(location.latitude, location.longitude)

                    }, 3000)
                }else {
                    // Without a location, the same 3000 ms pass, then the tap's state is undone, a
                    // toast asks for another try and the splash finishes.
                    val handler = Handler()
                    handler.postDelayed({
                        relative_layout_normal.isEnabled = true
                        progress_bar.visibility= View.GONE
                        Toast.makeText(this@SplashActivity,"Please try again",Toast.LENGTH_LONG).show()
                        finish()
                    }, 3000)

                }

            })

        })
    }
    private fun getAddress(latitude: Double, longitude: Double) {

        // Only an explicit 1 under login_session counts as logged in; a missing key reads as 0 and
        // takes notLoginApp.
        if (sharedPref.getInt("login_session", 0)==1){
            loginApp(cd,editor,bundle)
        }
        else{
            notLoginApp(cd,editor,bundle)
        }
    }
    /**
     * Opens LoginRegisterActivity whatever the connectivity; the two branches differ only in the
     * Internet flag they store.
     */
    private fun notLoginApp(cd: ConnectionDetector, editor: SharedPreferences.Editor, bundle: Bundle){
        progress_bar.visibility= View.GONE

        if (cd.isConnectingToInternet(this@SplashActivity)) {
            // The Internet flag records connectivity at routing time, which may differ from the
            // check made in initViews.
            editor.putBoolean("Internet", true)
            // Editor.putString with null removes the key, so a launch without order_id or status
            // clears values left by an earlier launch.
            editor.putString("NotificationSplashOrderId", bundle.getString("order_id"))
            editor.putString("NotificationSplashStatus", bundle.getString("status"))
            editor.apply()

            val handler = Handler()
            // The 1 ms post moves the start to a later pass of the main loop; finishing after
            // startActivity means Back does not return to the splash.
            handler.postDelayed({
                val intent = Intent(this@SplashActivity, LoginRegisterActivity::class.java)
                startActivity(intent)
                finish()
            }, 1)
        }else{
            editor.putBoolean("Internet", false)
            editor.putString("NotificationSplashOrderId", bundle.getString("order_id"))
            editor.putString("NotificationSplashStatus", bundle.getString("status"))
            editor.apply()

            val handler = Handler()
            handler.postDelayed({
                val intent = Intent(this@SplashActivity, LoginRegisterActivity::class.java)
                startActivity(intent)
                finish()
            }, 1)
        }

    }
    /**
     * Stores the rider details along with the order extras and always opens HomeActivity; the
     * Value branches and the connectivity branches differ only in the Internet flag and in how the
     * start is posted.
     */
    private fun loginApp(cd: ConnectionDetector, editor: SharedPreferences.Editor, bundle: Bundle) {
        progress_bar.visibility= View.GONE

        // getInt returns 0 for a missing "Value", so only an explicit 1 takes the first branch.
        val valueData = bundle.getInt("Value")

        if(valueData==1) {
            if (cd.isConnectingToInternet(this@SplashActivity)) {
                editor.putBoolean("Internet", true)
                editor.putString("NotificationSplashOrderId", bundle.getString("order_id"))
                editor.putString("NotificationSplashStatus", bundle.getString("status"))
                editor.putString("NotificationSplashRider", bundle.getString("rider"))
                editor.putString("NotificationSplashRiderPhone", bundle.getString("rider_phone"))
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so readers of this file in the process see the new values before the
                // next screen opens.
                editor.apply()

                val handler = Handler()
                handler.postDelayed({
                    val intent = Intent(this@SplashActivity, HomeActivity::class.java)
                    startActivity(intent)
                    finish()
                }, 1)
            } else {
                editor.putBoolean("Internet", false)
                editor.putString("NotificationSplashOrderId", bundle.getString("order_id"))
                editor.putString("NotificationSplashStatus", bundle.getString("status"))
                editor.putString("NotificationSplashRider", bundle.getString("rider"))
                editor.putString("NotificationSplashRiderPhone", bundle.getString("rider_phone"))
                editor.apply()

                val handler = Handler()
                // OpenHomeRunnable does the same as the inline lambdas: it opens
                // HomeActivity and finishes the splash.
                handler.postDelayed(OpenHomeRunnable(this@SplashActivity), 1)
            }
        }
        else {

            if (cd.isConnectingToInternet(this@SplashActivity)) {
                editor.putBoolean("Internet", true)
                editor.putString("NotificationSplashOrderId", bundle.getString("order_id"))
                editor.putString("NotificationSplashStatus", bundle.getString("status"))
                editor.putString("NotificationSplashRider", bundle.getString("rider"))
                editor.putString("NotificationSplashRiderPhone", bundle.getString("rider_phone"))
                editor.apply()

                val handler = Handler()
                handler.postDelayed({
                    val intent = Intent(this@SplashActivity, HomeActivity::class.java)
                    startActivity(intent)
                    finish()
                }, 1)

            }else{
                editor.putBoolean("Internet", false)
                editor.putString("NotificationSplashOrderId", bundle.getString("order_id"))
                editor.putString("NotificationSplashStatus", bundle.getString("status"))
                editor.putString("NotificationSplashRider", bundle.getString("rider"))
                editor.putString("NotificationSplashRiderPhone", bundle.getString("rider_phone"))
                editor.apply()

                val handler = Handler()
                handler.postDelayed({
                    val intent = Intent(this@SplashActivity, HomeActivity::class.java)
                    startActivity(intent)
                    finish()
                }, 1)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 1000 is the request code used in both initViews and gpsCheck, so either request lands
        // here.
        if (requestCode == 1000) {

            // Results follow the request array order: [0] is coarse and [1] is fine; either one is
            // enough. An empty result, as when the request is interrupted, takes the denied path.
            if (grantResults.isNotEmpty() && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                // A grant resumes the flow at getLocationUpdates, which arms the tap handler.
                getLocationUpdates()
            } else {
                // On denial only a toast is shown; no tap handler is installed by this path, so
                // tapping the layout does nothing.
                Toast.makeText(applicationContext, "Permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    }

}

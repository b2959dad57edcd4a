/*
 * Shows the entry screen with guest, Facebook and Google sign-in, and stores a user profile in the
 * "Location_Address" shared preferences before handing off to LoginMobileActivity. onResume calls
 * initViews on every resume to rebuild views and listeners and to check connectivity. When online,
 * initViews fetches the FCM instance token; only after that does it wire the guest button and
 * start the GPS and location handling. Facebook results come back through callbackManager, and
 * Google results through onActivityResult with GOOGLE_SIGN_IN; both exchange a credential with
 * FirebaseAuth and store the user's fields. Location fixes from CurrentLocationListener are
 * reverse-geocoded, and the address is saved through the same shared editor.
 */
package com.selvania.client.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.iid.FirebaseInstanceId
import com.selvania.client.R
import com.selvania.client.network.ConnectionDetector
import com.selvania.client.util.CurrentLocationListener
import com.selvania.client.util.TypefaceGlobal

import java.io.IOException
import java.util.Locale

@SuppressLint("Registered")
class LoginRegisterActivity: AppCompatActivity() {

    /**
     * Created again on every resume; initViews queries it a second time to choose between the
     * offline dialog and the sign-in flow.
     */
    lateinit var cd: ConnectionDetector
    /**
     * Set to the same FirebaseAuth.getInstance() as firebaseAuth; this one is used for Facebook
     * sign-in and firebaseAuth for Google.
     */
    private lateinit var auth: FirebaseAuth

    lateinit var relativeLayoutNormal: RelativeLayout
    lateinit var login: TextView
    lateinit var tv_login_with_account: TextView
    lateinit var normal_login: TextView

    // google login
    lateinit var google_login: TextView

    private lateinit var firebaseAuth: FirebaseAuth
    /**
     * Receives every activity result whose request code is not GOOGLE_SIGN_IN, which is how the
     * Facebook callback registered on the login button gets its LoginResult.
     */
    private lateinit var callbackManager: CallbackManager

    lateinit var mGoogleSignInOptions: GoogleSignInOptions

    lateinit var mGoogleSignInClient: GoogleSignInClient

    /**
     * Request code for the Google sign-in intent; onActivityResult uses it to separate Google
     * results from Facebook ones.
     */
    val GOOGLE_SIGN_IN=1

    lateinit var locationManager: LocationManager

    /**
     * The same preference file holds both the login profile and the geocoded address.
     */
    private val PREF_NAME = "Location_Address"

    lateinit var sharedPref: SharedPreferences
    /**
     * A single editor shared by the guest, Facebook, Google and geocoding paths. Each path calls
     * commit, so values put by one path but not yet committed are written together with the next
     * commit.
     */
    lateinit var editor: SharedPreferences.Editor

    /**
     * FCM instance token, null until the asynchronous fetch in initViews succeeds. Every login
     * path stores it under "FCM" with whatever value it holds at that moment.
     */
    var newToken: String? = null

    @SuppressLint("CommitPrefEdits", "ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only inflates the layout. View lookup and listeners are done in onResume, so returning
        // from settings or from the permission dialog repeats the connectivity and token checks.
        setContentView(R.layout.activity_login_register)
    }

    override fun onResume() {
        super.onResume()

        cd = ConnectionDetector()
        // The result of this call is discarded; initViews makes the same check again to pick its
        // branch.
        cd.isConnectingToInternet(this)

        initViews()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    @SuppressLint("WrongConstant")
    private fun initViews() {
        // Looked up before setupUI runs, because setupUI attaches its click listener to this view.
        google_login = findViewById(R.id.google_login)

        configureGoogleSignIn()
        setupUI()

        auth = FirebaseAuth.getInstance()

        this.firebaseAuth = FirebaseAuth.getInstance()
        callbackManager = CallbackManager.Factory.create()

        // get sharedPreferences
        sharedPref = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // A new editor replaces the field on each initViews run. Listeners read the field when
        // they fire, so they use the newest editor.
        editor = sharedPref.edit()

        relativeLayoutNormal = findViewById(R.id.relative_layout_normal)
        login = findViewById(R.id.login)
        login.setOnClickListener {
            // The Facebook callback is registered on click, just before login starts. On success
            // the access token goes to handleFacebookAccessToken; cancel and error are ignored.
            LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) = handleFacebookAccessToken(result.accessToken)
                override fun onCancel() {}
                override fun onError(error: FacebookException) {}
            })
            // Requests the email and public_profile read permissions; the result arrives through
            // onActivityResult and callbackManager.
            LoginManager.getInstance().logInWithReadPermissions(this, listOf("email", "public_profile"))
        }
        tv_login_with_account = findViewById(R.id.tv_login_with_account)
        normal_login = findViewById(R.id.normal_login)

        google_login.typeface = TypefaceGlobal.getInstance(this).typeface
        login.typeface = TypefaceGlobal.getInstance(this).typeface
        tv_login_with_account.typeface = TypefaceGlobal.getInstance(this).typeface
        normal_login.typeface = TypefaceGlobal.getInstance(this).typeface

        // When offline, shows a dialog that cannot be cancelled. Exit finishes the activity, and
        // Retry runs initViews again, repeating view lookup, listener wiring and this check.
        if (!cd.isConnectingToInternet(this)) {

            val alertDialog = AlertDialog.Builder(this)
            val inflater = LayoutInflater.from(this)
            val dialogView = inflater.inflate(com.selvania.client.R.layout.custom_dialog_check_internet_connection, null)

            val text_title = dialogView.findViewById<TextView>(com.selvania.client.R.id.text_title)
            val text_subTitle = dialogView.findViewById<TextView>(com.selvania.client.R.id.tvSubTitle)

            alertDialog.setView(dialogView)
            val mAlertDialog = alertDialog.show()
            mAlertDialog.setCancelable(false)
            val dialogButton = dialogView.findViewById<TextView>(com.selvania.client.R.id.tvExit)
            dialogButton.setOnClickListener {
                mAlertDialog.dismiss()
                finish()
            }

            val dialogButtonRetry = dialogView.findViewById<TextView>(com.selvania.client.R.id.tvRetry)
            dialogButtonRetry.setOnClickListener {
                mAlertDialog.dismiss()
                initViews()
            }
            //show dialog for internet connection

        } else {

            // The GPS provider state is read once, before the token request, and the token
            // callback uses this captured value.
            val statusOfGPS = (getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                    .isProviderEnabled(LocationManager.GPS_PROVIDER)

            // fetch the FCM token
            FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    // If the token fetch fails, nothing further happens: no dialog is shown, no
                    // location is requested and the guest button is not wired on this pass.
                    return@addOnCompleteListener
                }

                // Get the Instance ID token//
                newToken = task.result?.token!!

                // Rejects both a null reference and the literal text "null".
                if (newToken != null && newToken != "null") {

                    // With GPS on, gpsCheck either requests permissions or starts updates. With
                    // GPS off, the user is sent toward location settings instead.
                    if (statusOfGPS) {

                        gpsCheck()

                    } else {

                        when {
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                                    != PackageManager.PERMISSION_GRANTED &&
                                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                                    != PackageManager.PERMISSION_GRANTED -> {
                                // Request code 1000 is matched in onRequestPermissionsResult,
                                // which starts location updates once a permission is granted.
                                ActivityCompat.requestPermissions(this,
                                        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 1000)

                                // Shown together with the system permission prompt. Its Ok button
                                // opens the location source settings and closes the dialog.
                                val builder = AlertDialog.Builder(this)
                                builder.setTitle("GPS")
                                builder.setMessage("GPS permission is off. Please switch on your GPS-Location!")
                                builder.setIcon(android.R.drawable.ic_menu_mylocation)
                                builder.setPositiveButton("Ok") { di, i ->
                                    val myIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                    startActivity(myIntent)
                                    di.dismiss()
                                }
                                val dialog = builder.create()
                                dialog.setCancelable(false)
                                dialog.show()
                            }

                            else -> {

                                // At least one location permission is granted but GPS is off.
                                // Location updates start right away, while this dialog points the
                                // user to the settings.
                                val builder = AlertDialog.Builder(this)
                                builder.setTitle("GPS")
                                builder.setMessage("GPS permission is off. Please switch on your GPS-Location!")
                                builder.setIcon(android.R.drawable.ic_menu_mylocation)
                                builder.setPositiveButton("Ok") { _, _ ->
                                    val myIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                    startActivity(myIntent)

                                }
                                val dialog = builder.create()
                                dialog.setCancelable(false)
                                dialog.show()

                                getLocationUpdates(editor)
                            }
                        }
                    }

                    // The guest button gets its listener only inside the token callback with a
                    // usable token, so on the first pass clicks do nothing until then. Below API
                    // 23 the listener does nothing.
                    relativeLayoutNormal.setOnClickListener {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            when {
                                checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED &&
                                        checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED -> {
                                    // Denied coarse location ends the activity and shows a toast
                                    // instead of continuing.
                                    finish()
                                    Toast.makeText(this, "Please allow device location", Toast.LENGTH_SHORT).show()
                                }

                                else -> {

                                    val intent = Intent(this, LoginMobileActivity::class.java)
                                    // Guest login stores "normal" = 1 and "LoginMode" = "nm" with
                                    // fixed placeholder profile values. Social logins store
                                    // "normal" = 2.
                                    editor.putInt("normal", 1)
                                    editor.putString("FCM", newToken)
                                    editor.putString("Name", "Username")
                                    editor.putString("Email", "guest@example.com")
                                    editor.putString("PhoneNumber", "")
                                    editor.putString("UserProfile", "http://images.example/assets/img/logo.png")
                                    editor.putString("LoginMode", "nm")
                                    // commit writes synchronously, so the values are saved before
                                    // LoginMobileActivity starts.
                                    editor.commit()
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                                    startActivity(intent)
                                    finish()

                                }
                            }
                        }
                    }
                } else {

                    // Reached when the token is null or "null". The dialog's only button finishes
                    // the activity.
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle("Session Timeout")
                    builder.setMessage("Please try again.")
                    builder.setIcon(R.mipmap.nowicon)
                    builder.setPositiveButton("ok") { _, _ ->
                        finish()
                    }
                    val dialog = builder.create()
                    dialog.setCancelable(false)
                    dialog.show()

                }
            }
        }
    }

    /**
     * Requests permissions with code 1000 only when both coarse and fine are missing; if either is
     * granted, location updates start directly.
     */
    fun gpsCheck() {
        when {
        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED -> {
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 1000)
        }
            else -> {
                getLocationUpdates(editor)
            }
        }
    }

    /**
     * Turns the Facebook token into a Firebase credential and signs in. On success it stores the
     * profile with LoginMode "fb", then opens LoginMobileActivity without animation and finishes.
     * user?.photoUrl.toString() stores the text "null" when there is no photo.
     */
    private fun handleFacebookAccessToken(accessToken: AccessToken?) {

        val credential = FacebookAuthProvider.getCredential(accessToken!!.token)
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    val user = auth.currentUser

                    editor.putString("Name", user?.displayName)
                    editor.putString("Email", user?.email)
                    editor.putString("PhoneNumber", user?.phoneNumber)
                    editor.putString("UserProfile", user?.photoUrl.toString())
                    editor.putString("LoginMode", "fb")
                    editor.putString("FCM", newToken)
                    editor.putInt("normal", 2)
                    editor.commit()

                    val intent = Intent(this, LoginMobileActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    startActivity(intent)
                    finish()

                } else {

                    // If sign in fails, display a message to the user.
                    Toast.makeText(baseContext, "Authentication failed.",
                        Toast.LENGTH_SHORT).show()
                }
            }
    }

    /**
     * Asks for an ID token for the default_web_client_id string resource and for the email.
     * firebaseAuthWithGoogle needs that ID token to build its credential.
     */
    private fun configureGoogleSignIn(){

        mGoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()
        mGoogleSignInClient = GoogleSignIn.getClient(this,mGoogleSignInOptions)

    }

    @SuppressLint("WrongConstant")
    private fun setupUI(){

        // On API 23 and above, denied coarse location finishes the activity and shows a toast;
        // otherwise Google sign-in starts. Below API 23 the click does nothing.
        google_login.setOnClickListener {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                when {
                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED &&
                            checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED -> {
                        finish()
                        Toast.makeText(this, "Please allow device location", Toast.LENGTH_SHORT).show()
                    }

                    else -> {

                        googleSignIn()
                    }
                }
            }
        }
    }

    private fun googleSignIn(){
        val signIntent = mGoogleSignInClient.signInIntent
        // The outcome comes back in onActivityResult under GOOGLE_SIGN_IN.
        startActivityForResult(signIntent, GOOGLE_SIGN_IN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == GOOGLE_SIGN_IN){

            // getResult throws ApiException when sign-in failed or was cancelled. The catch logs
            // it and shows a toast, so no Firebase sign-in is attempted.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                firebaseAuthWithGoogle(task.getResult(ApiException::class.java))
            } catch (e: ApiException){
                Log.i("GoogleError", "$e")
                Toast.makeText(this, "Google sign in failed:(" , Toast.LENGTH_LONG).show()
            }
        } else {

            // All other request codes are forwarded so the Facebook SDK can deliver its login
            // result.
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    @SuppressLint("WrongConstant")
    private fun firebaseAuthWithGoogle(account: GoogleSignInAccount?) {

        // Built from the Google ID token alone; the access token argument is null.
        val credential = GoogleAuthProvider.getCredential(account?.idToken, null)
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener {
            if (it.isSuccessful){

                val user = firebaseAuth.currentUser

                editor.putString("Name", user?.displayName)
                editor.putString("Email", user?.email)
                editor.putString("PhoneNumber", user?.phoneNumber)
                editor.putString("UserProfile", user?.photoUrl.toString())
                // Same profile fields as the Facebook path, but LoginMode is "gm".
                editor.putString("LoginMode", "gm")
                editor.putString("FCM", newToken)
                editor.putInt("normal", 2)
                editor.commit()

                val intent = Intent(this, LoginMobileActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)
                finish()

            } else {

                Toast.makeText(this, "Google sign in failed", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Observes CurrentLocationListener live data tied to this activity's lifecycle and geocodes
     * each non-null fix. Each call adds another observer, and initViews or the permission result
     * can call it more than once.
     */
    fun getLocationUpdates(editor: SharedPreferences.Editor?) {

        val currentLocationLiveData = CurrentLocationListener.getInstance(this)
        currentLocationLiveData.observe(this, Observer<Location?> { location ->

            if (location != null) {

                getAddress(location.latitude, location.longitude)

            }
        })
    }

    private fun getAddress(latitude: Double, longitude: Double): String {

        val result = StringBuilder()
        try {
            val geocoder = Geocoder(this, Locale.getDefault())
            val addressList = geocoder.getFromLocation(latitude, longitude, 1)
            if (addressList.size > 0) {
                val address = addressList.get(0)
                result.append("\n")
                result.append(address.getAddressLine(0))
                result.append("\n")
                result.append(address.locality)
                editor.putString("Address", address.getAddressLine(0))
                editor.putString("Locality", address.locality)
                editor.putString("Latitude", latitude.toString())
                editor.putString("Longitude", longitude.toString())
                editor.commit()
                Log.i("UrlAddress", address.getAddressLine(0))
            }
        } catch (e: IOException) {

        }

        return result.toString()
    }

    @SuppressLint("NewApi", "BatteryLife")
    override fun onRequestPermissionsResult(requestCode: Int // The request code passed in requestPermissions(android.app.Activity, String[], int)
                                            , permissions: Array<String> // The requested permissions. Never null.
                                            , grantResults: IntArray) // The grant results for the corresponding permissions which is either PERMISSION_GRANTED or PERMISSION_DENIED. Never null.
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Matches the code used by gpsCheck and initViews when they request coarse and fine
            // location.
            1000 -> {
                // Indices 0 and 1 follow the order passed to requestPermissions: coarse, then
                // fine. Either one starts the updates.
                if (grantResults.isNotEmpty() && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    // The null argument does not stop saving, because getAddress writes through
                    // the editor field rather than this parameter.
                    getLocationUpdates(null)
                }
            }
        }
    }

}

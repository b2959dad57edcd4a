/*
 * Runs a phone-number login screen that first needs a resolved device address. On start it checks
 * the GPS provider and location permissions, then observes CurrentLocationListener. Each location
 * update is reverse-geocoded in getAddress, which stores the address, locality and coordinates in
 * the "Location_Address" preferences and only then sets the login button's click handler. That
 * handler reads the stored profile values, sends them with the typed number to
 * LoginScreenViewModel.validateCredentials and, on status 200 or 201, saves the number and opens
 * VerifyOtpActivity. If no address is found, a dialog offers to close the screen or rerun the
 * whole setup.
 */
package com.selvania.client.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.selvania.client.R
import com.selvania.client.util.CurrentLocationListener
import com.selvania.client.util.TypefaceGlobal
import com.selvania.client.viewModels.allViewModels.LoginScreenViewModel
import java.io.IOException
import java.util.Locale

/**
 * Until getAddress finds an address, normalLogin has no click listener, so the login button does
 * nothing while location or geocoding is pending.
 */
class LoginMobileActivity : AppCompatActivity() {

    lateinit var editTextMobile: EditText
    lateinit var textViewLoginRegister: TextView
    lateinit var normalLogin: TextView
    lateinit var tvReferralCode: TextView
    lateinit var tv_login_with_account: TextView
    /**
     * The single editor is created once in onCreate and shared by getAddress and both button
     * handlers, so each commit writes whatever puts are pending on it.
     */
    lateinit var editor: SharedPreferences.Editor
    lateinit var loginScreenViewModel: LoginScreenViewModel
    /**
     * Backed by the "Location_Address" file. This activity writes Address, Locality, Latitude,
     * Longitude and PhoneNumber; the other keys read at login (Name, Email, LoginMode, FCM,
     * UserProfile, normal) must already be there.
     */
    lateinit var sharedPref: SharedPreferences
    var progressBar: ProgressBar? = null


    /**
     * The lint check is suppressed because edit() is only obtained here; the commits happen later
     * in getAddress and in the status handlers.
     */
    @SuppressLint("CommitPrefEdits")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_mobile)

        // ViewModelProviders.of(this) scopes the ViewModel to this activity, so it outlives
        // configuration changes.
        loginScreenViewModel = ViewModelProviders.of(this).get(LoginScreenViewModel::class.java)
        // sharedPref and editor must be assigned before initView, because initView can reach
        // getLocationUpdates(editor) at once through gpsCheck, and reading an unset lateinit would
        // throw.
        sharedPref = getSharedPreferences("Location_Address", MODE_PRIVATE)
        editor = sharedPref.edit()
        initView()
    }

    //Showing CustomDialog
    private fun showCustomDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_referralcode, null)
        val btnOk = dialogView.findViewById<TextView>(R.id.btnOk)
        val imgCancel = dialogView.findViewById<ImageView>(R.id.imgCancel)

        val builder = AlertDialog.Builder(this)
            .setView(dialogView)
        //show dialog
        val mAlertDialog = builder.show()
        // With cancelling off, back presses and outside taps do not close the dialog; only btnOk
        // or imgCancel dismiss it.
        mAlertDialog.setCancelable(false)

        btnOk.setOnClickListener {
            mAlertDialog.dismiss()
        }
        imgCancel.setOnClickListener {
            mAlertDialog.dismiss()
        }
    }

    private fun initView() {
        // The autofill framework exists only from API 26. Excluding the decor view and all its
        // descendants keeps autofill suggestions off every field on this screen, including the
        // mobile number.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.importantForAutofill =
                View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        // The GPS state is read once per initView call; the retry dialog in getAddress calls
        // initView again, which repeats this check.
        val statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        tvReferralCode = findViewById(R.id.tvReferralCode)
        editTextMobile = findViewById(R.id.editText_mobile)
        textViewLoginRegister = findViewById(R.id.tv_login_register)
        normalLogin = findViewById(R.id.normal_login)
        tv_login_with_account = findViewById(R.id.tv_login_with_account)
        textViewLoginRegister.typeface = TypefaceGlobal.getInstance(this).typeface
        tv_login_with_account.typeface = TypefaceGlobal.getInstance(this).typeface
        normalLogin.typeface = TypefaceGlobal.getInstance(this).typeface
        editTextMobile.typeface = TypefaceGlobal.getInstance(this).typeface
        textViewLoginRegister.typeface = TypefaceGlobal.getInstance(this).typeface



        // With GPS off, this dialog is the only way forward. Its Ok button opens the system
        // location settings and, in the same click, checks permissions, so location updates can
        // start before the user comes back from settings.
        if (!statusOfGPS) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("GPS")
            builder.setMessage("GPS permission is off. Please switch on your GPS-Location!")
            builder.setIcon(android.R.drawable.ic_menu_mylocation)
            builder.setPositiveButton("Ok", DialogInterface.OnClickListener { di, i ->
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(intent)
                // A request is made only when both coarse and fine location are denied; if either
                // one is granted, updates start directly.
                if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) !=
                    PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Request code 1000 is matched in onRequestPermissionsResult, which starts the
                    // location updates once a permission is granted.
                    ActivityCompat.requestPermissions(
                        this, arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ), 1000
                    )
                } else {
                    getLocationUpdates(editor)
                }
            })
            val dialog = builder.create()
            dialog.setCancelable(false)
            dialog.show()
        } else {
            // When GPS is already on, the same permission check runs without the dialog.
            gpsCheck()
        }

        // The referral dialog is independent of the location flow and can be opened at any time
        // after initView.
        tvReferralCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showCustomDialog()
            }
        })

    }

    /**
     * Repeats the permission branch of the GPS dialog's Ok handler for the case where GPS was
     * already enabled.
     */
    private fun gpsCheck() {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) !=
            PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ), 1000
            )
        } else {
            getLocationUpdates(editor)

        }
    }

    /**
     * The activity is the lifecycle owner, so the observer gets values only while the activity is
     * started and is removed on destroy. Each emission reruns geocoding and replaces the click
     * listener on normalLogin.
     */
    private fun getLocationUpdates(editor: SharedPreferences.Editor) {

        CurrentLocationListener.getInstance(this).observe(this, Observer<Location?> {
            if (it != null) {
                getAddress(it.latitude, it.longitude, editor)
            } else {
                // A null location falls back to these fixed coordinates, so the address lookup and
                // the login setup still run.
                getAddress(28.5355, 77.391, editor)

            }

        })
    }

    /**
     * Returns "\n" + first address line + "\n" + locality when an address is found, or an empty
     * string otherwise. For example, line "A" with locality "B" gives "\nA\nB". Its main work is
     * the side effects: writing the address to preferences and wiring the login button or the
     * retry dialog.
     */
    private fun getAddress(
        latitude: Double,
        longitude: Double,
        editor: SharedPreferences.Editor
    ): String {
        val strAdd = StringBuilder()
        val geocoder: Geocoder
        val addresses: List<Address>
        // The default locale makes the returned address text follow the device language.
        geocoder = Geocoder(this, Locale.getDefault())
        try {
            // The call can throw IOException when the geocoding service is unreachable. That case
            // counts as no address found, which offers the retry dialog below.
            addresses = try { geocoder.getFromLocation(latitude, longitude, 1) } catch (e: IOException) { emptyList() }
            if (addresses.isNotEmpty()) {
                val returnedAddress: Address = addresses[0]
                strAdd.append("\n")
                strAdd.append(returnedAddress.getAddressLine(0)).append("\n")
                strAdd.append(returnedAddress.locality)
                editor.putString("Address", returnedAddress.getAddressLine(0))
                editor.putString("Locality", returnedAddress.locality)
                editor.putString("Latitude", latitude.toString())
                editor.putString("Longitude", longitude.toString())
                // commit writes synchronously, so the values are already persisted before any
                // click on the login button can read them.
                editor.commit()

                // An int of 2 under "normal" labels the button "Register". Any other value,
                // including a missing key (default 0), labels it "Login". Both branches send the
                // same request.
                if (sharedPref.getInt("normal", 0) == 2) {
                    textViewLoginRegister.text = "Register"
                    normalLogin.setOnClickListener {
                        val str = editTextMobile.text.toString()
                        // The text must be non-blank after trimming, and its untrimmed length must
                        // be exactly 10. Only the length is checked, so "98765 4321" passes; a
                        // 9-character entry shows the toast below.
                        if (str.trim().isNotEmpty() && editTextMobile != null && editTextMobile.text?.length == 10) {
                            // The progress dialog stays up until the observer receives a result
                            // and dismisses it first thing.
                            val progressDialog = ProgressDialog(this)
                            progressDialog.setMessage("Please wait...")
                            progressDialog.show()

                            Log.i(
                                "AddressSdkUser",
                                "" + sharedPref.getString("UserProfile", null)
                            )
                            Log.i(
                                "AddressSdkUser",
                                "" + sharedPref.getString("Name", null)
                            )
                            Log.i(
                                "AddressSdkUser",
                                "" + sharedPref.getString("Email", null)
                            )
                            Log.i(
                                "AddressSdkUser",
                                "" + sharedPref.getString("Latitude", null)
                            )
                            Log.i(
                                "AddressSdkUser",
                                "" + sharedPref.getString("Locality", null)
                            )
                            Log.i(
                                "AddressSdkUser",
                                "" + sharedPref.getString("Address", null)
                            )
                            Log.i(
                                "AddressSdkUser",
                                "" + sharedPref.getString("LoginMode", null)
                            )
                            Log.i(
                                "AddressSdkUser",
                                "" + sharedPref.getString("Longitude", null)
                            )
                            Log.i(
                                "AddressSdkUser",
                                "" + sharedPref.getString("PhoneNumber", null)
                            )
                            loginScreenViewModel.validateCredentials(
                                sharedPref.getString("Name", null)!!,
                                sharedPref.getString("Email", null)!!,
                                editTextMobile.text.toString(),
                                sharedPref.getString("LoginMode", null)!!,
                                sharedPref.getString("FCM", null)!!,
                                "Android",
                                sharedPref.getString("Address", null)!!,
                                sharedPref.getString("Locality", null)!!,
                                sharedPref.getString("Latitude", null)!!.toDouble(),
                                sharedPref.getString("Longitude", null)!!.toDouble(),
                                sharedPref.getString("UserProfile", null)!!,
                                "self"
                            ).observe(this, Observer {
                                // Dismissed for every outcome, before the status is examined.
                                progressDialog.dismiss()

                                // Statuses 200 and 201 are handled identically: the number is
                                // saved as PhoneNumber, passed as the "mobile" extra, and this
                                // activity finishes so that Back does not return to it.
                                if (it.statusCode != null && it.statusCode == 200) {
                                    val intent = Intent(this, VerifyOtpActivity::class.java)
                                    editor.putString("PhoneNumber", editTextMobile.text.toString())
                                    editor.commit()
                                    intent.putExtra("mobile", editTextMobile.text.toString())
                                    overridePendingTransition(0, 0)
                                    startActivity(intent)
                                    finish()
                                } else if (it.statusCode != null && it.statusCode == 201) {
                                    val intent = Intent(this, VerifyOtpActivity::class.java)
                                    editor.putString("PhoneNumber", editTextMobile.text.toString())
                                    editor.commit()
                                    intent.putExtra("mobile", editTextMobile.text.toString())
                                    overridePendingTransition(0, 0)
                                    startActivity(intent)
                                    finish()
                                } else if (it.statusCode != null && it.statusCode == 500) {
                                    // Status 500 gets a fixed message. Every other case, including
                                    // a null statusCode, shows the server message, and a null
                                    // message prints as "null".
                                    Toast.makeText(
                                        this,
                                        "Something wrong. Please try after some time.",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    Toast.makeText(this, "" + it.message, Toast.LENGTH_SHORT)
                                        .show()
                                }
                            })
                        } else {
                            Toast.makeText(this, "Enter 10 digits mobile number ", Toast.LENGTH_LONG)
                                .show()

                        }
                    }
                }

                else {
                    // The login variant mirrors the register branch above; unlike that branch, it
                    // also logs the message on a 500 status.
                    textViewLoginRegister.text = "Login"
                    normalLogin.setOnClickListener {
                        val str = editTextMobile.text.toString()
                        if (str.trim().isNotEmpty() && editTextMobile != null && editTextMobile.text?.length == 10) {
                            val progressDialog = ProgressDialog(this)
                            progressDialog.setMessage("Please wait...")
                            progressDialog.show()

                            Log.i(
                                "AddressSdkUser",
                                "" + sharedPref.getString("UserProfile", null)
                            )
                            Log.i(
                                "AddressSdkUser",
                                "" + sharedPref.getString("Name", null)
                            )
                            Log.i(
                                "AddressSdkUser",
                                "" + sharedPref.getString("Email", null)
                            )
                            Log.i(
                                "AddressSdkUser",
                                "" + sharedPref.getString("Latitude", null)
                            )
                            Log.i(
                                "AddressSdkUser",
                                "" + sharedPref.getString("Locality", null)
                            )
                            Log.i(
                                "AddressSdkUser",
                                "" + sharedPref.getString("Address", null)
                            )
                            Log.i(
                                "AddressSdkUser",
                                "" + sharedPref.getString("LoginMode", null)
                            )
                            Log.i(
                                "AddressSdkUser",
                                "" + sharedPref.getString("Longitude", null)
                            )
                            Log.i(
                                "AddressSdkUser",
                                "" + sharedPref.getString("PhoneNumber", null)
                            )
                            loginScreenViewModel.validateCredentials(
                                sharedPref.getString("Name", null)!!,
                                sharedPref.getString("Email", null)!!,
                                editTextMobile.text.toString(),
                                sharedPref.getString("LoginMode", null)!!,
                                sharedPref.getString("FCM", null)!!,
                                "Android",
                                sharedPref.getString("Address", null)!!,
                                sharedPref.getString("Locality", null)!!,
                                sharedPref.getString("Latitude", null)!!.toDouble(),
                                sharedPref.getString("Longitude", null)!!.toDouble(),
                                sharedPref.getString("UserProfile", null)!!,
                                "self"
                            ).observe(this, Observer {
                                progressDialog.dismiss()

                                // Same 200/201 handling as the register branch: save the number,
                                // open OTP verification and finish.
                                if (it.statusCode != null && it.statusCode == 200) {
                                    val intent = Intent(this, VerifyOtpActivity::class.java)
                                    editor.putString("PhoneNumber", editTextMobile.text.toString())
                                    editor.commit()
                                    intent.putExtra("mobile", editTextMobile.text.toString())
                                    overridePendingTransition(0, 0)
                                    startActivity(intent)
                                    finish()
                                } else if (it.statusCode != null && it.statusCode == 201) {
                                    val intent = Intent(this, VerifyOtpActivity::class.java)
                                    editor.putString("PhoneNumber", editTextMobile.text.toString())
                                    editor.commit()
                                    intent.putExtra("mobile", editTextMobile.text.toString())
                                    overridePendingTransition(0, 0)
                                    startActivity(intent)
                                    finish()
                                } else if (it.statusCode != null && it.statusCode == 500) {
                                    // Only this branch logs the server message for a 500 response
                                    // before showing the generic toast.
                                    Log.i("ErrorData", "" + it.message)
                                    Toast.makeText(
                                        this,
                                        "Something wrong. Please try after some time.",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    Toast.makeText(this, "" + it.message, Toast.LENGTH_SHORT)
                                        .show()
                                }

                            })


                        } else {
                            Toast.makeText(this, "Enter 10 digits mobile number ", Toast.LENGTH_LONG)
                                .show()

                        }
                    }
                }


            } else {
                // An empty result, including an IOException from the lookup, lands here. The login
                // listener is not set, and the user must choose to close the screen or retry.
                val post =
                    LayoutInflater.from(this).inflate(R.layout.custom_dialog_address_connection, null)
                val finish_post =  post.findViewById<TextView>(R.id.finish_post)
                val  retry_post = post.findViewById<TextView>(R.id.retry_post)

                val builder = AlertDialog.Builder(this)
                    .setView(post)
                //show dialog
                val mAlertDialog = builder.show()
                // With cancelling off, only the finish and retry buttons can close this dialog.
                mAlertDialog.setCancelable(false)

                finish_post.setOnClickListener {
                    mAlertDialog.dismiss()
                    // Closes the whole activity, not only the dialog.
                    finish()
                }
                retry_post.setOnClickListener {
                    mAlertDialog.dismiss()
                    // Retry reruns initView, which finds the views again, checks GPS and
                    // permissions again and starts another round of location updates.
                    initView()
                }


            }
        } catch (e: IOException) {
            // The lookup itself is handled above; an empty address is returned
        }
        // Empty unless an address was found above.
        return strAdd.toString()
    }

    /**
     * Any single grant among the requested permissions starts location updates. If every
     * permission is denied, nothing happens, and the login button stays without a handler.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1000 && grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
            getLocationUpdates(editor)
        }
    }
}

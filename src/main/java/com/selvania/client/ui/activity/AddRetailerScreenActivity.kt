/*
 * Scans a QR code and uses it to either register the scanned party with the server or send the
 * user to a form to create one. onCreate binds the views, view models and two preference files,
 * then adds the barcode reader fragment once GPS is on and location permission is available.
 * onScanned asks whether the code belongs to an existing user. If it does, CallQrCodeAPi posts
 * that user's name, number and the stored coordinates. If not, the code is saved and
 * QrCodeFormActivity opens. On success the returned profile is written into the rider preference
 * file and HomeActivity restarts as a fresh task, so every preference field must be assigned
 * before any scan callback can run.
 */
package com.selvania.client.ui.activity

import android.Manifest
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.vision.barcode.Barcode
import com.google.firebase.iid.FirebaseInstanceId
import com.notbytes.barcode_reader.BarcodeReaderFragment
import com.selvania.client.R
import com.selvania.client.network.model.QrCodeBody
import com.selvania.client.network.model.QrCodeBodyLocation
import com.selvania.client.network.model.QrCodeModel
import com.selvania.client.network.model.QrCodeUserExistOrNotModel
import com.selvania.client.util.TypefaceGlobal
import com.selvania.client.viewModels.allViewModels.LoginScreenViewModel
import com.selvania.client.viewModels.allViewModels.QrCodeUserExistOrNotViewModel
import com.selvania.client.viewModels.allViewModels.QrCodeViewModel

/**
 * Implements BarcodeReaderListener so the scanner fragment reports to the on* callbacks below;
 * onScanned is the only one that acts on a decoded code.
 */
class AddRetailerScreenActivity : AppCompatActivity(),
    BarcodeReaderFragment.BarcodeReaderListener {
    lateinit var imgArrowCancel: ImageView
    lateinit var tvEmptyContactNumber: TextView
    lateinit var imgContact: ImageView
    lateinit var linearLayoutProceed: LinearLayout
    lateinit var recyclerView: RecyclerView
    lateinit var linear_layoutList: RelativeLayout
    lateinit var tvContactNumber: EditText
    /**
     * Filled asynchronously from the Firebase instance id in onCreate; if that task fails it stays
     * unassigned, and reading it would throw UninitializedPropertyAccessException.
     */
    lateinit var newToken: String
    lateinit var checkBox: CheckBox
    lateinit var tv_place_order: TextView
    lateinit var loginScreenViewModel: LoginScreenViewModel
    lateinit var qrCodeUserExistOrNotViewModel: QrCodeUserExistOrNotViewModel
    lateinit var qrCodeViewModel: QrCodeViewModel
    /**
     * Assigned only in addBarcodeReaderFragment, which runs before any scan can be delivered, so
     * onScanned can call playBeep on it.
     */
    lateinit var readerFragment: BarcodeReaderFragment
    /**
     * The "Location_Address_Rider" file supplies Address, Latitude and Longitude for the request,
     * and editor writes the returned profile back into this same file.
     */
    lateinit var sharedPreferenceRider: SharedPreferences
    /**
     * The "Location_Address" file supplies only the session_token sent with the QR request.
     */
    lateinit var sharedPreference: SharedPreferences
    lateinit var editor: SharedPreferences.Editor

    
    /**
     * Reached only from the one-second delayed post in onCreate when GPS is already enabled.
     */
    private fun gpsCheck() {
        addBarcodeReaderFragment()

    }

    private fun addBarcodeReaderFragment() {
        // Each call creates a new fragment and rebinds the listener; replace removes any reader
        // already in fm_container, so reaching this from both the dialog and the permission
        // callback still leaves one scanner.
        readerFragment = BarcodeReaderFragment.newInstance(true, true, View.VISIBLE)
        readerFragment.setListener(this)

        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fm_container, readerFragment)
        // This can run from a delayed Handler or a permission callback after state has been saved,
        // where commit() would throw IllegalStateException; this variant proceeds and accepts that
        // the transaction may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * super finishes this screen, then HomeActivity is started with animations suppressed, so back
     * always lands on Home rather than on whatever was below.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this, HomeActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        overridePendingTransition(0,0)
        startActivity(intent)
        finish()
    }

    /**
     * Toolbar up arrow: same target as back, but without calling super or clearing the pending
     * transition.
     */
    private fun topBackActionBar() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
        finish()
    }

    /**
     * Must run after setContentView; the input and checkbox get the regular shared typeface, the
     * two labels get the bold one.
     */
    private fun initViews() {
        linear_layoutList = findViewById(R.id.linear_layoutList)
        recyclerView = findViewById(R.id.recyclerview_retailer_contact_list)
        tvContactNumber = findViewById(R.id.tv_contact_number)
        imgArrowCancel = findViewById(R.id.img_arrow_cancel)
        imgContact = findViewById(R.id.img_contact)
        linearLayoutProceed = findViewById(R.id.linear_layout_proceed)
        tvEmptyContactNumber = findViewById(R.id.tv_empty_contact_number)
        checkBox = findViewById(R.id.checkBox)
        tv_place_order = findViewById(R.id.tv_place_order)
        tvContactNumber.typeface = TypefaceGlobal.getInstance(this).typeface
        checkBox.typeface = TypefaceGlobal.getInstance(this).typeface
        tvEmptyContactNumber.typeface = TypefaceGlobal.getInstance(this).typefacebold
        tv_place_order.typeface = TypefaceGlobal.getInstance(this).typefacebold
    }

    private fun scanQrCode(qrCode: String, checkQrcode: Boolean) {
        Log.i("QRCODEDATA", qrCode)
    }

    override fun onScannedMultiple(barcodes: MutableList<Barcode>?) {

    }

    override fun onBitmapScanned(sparseArray: SparseArray<Barcode>?) {

    }

    override fun onScanError(errorMessage: String?) {

    }

    /**
     * Only informs the user; no scanner retry or permission request follows from here.
     */
    override fun onCameraPermissionDenied() {
        Toast.makeText(this, "Camera permission denied!", Toast.LENGTH_LONG).show()

    }

    /**
     * The progress dialog is modal while the existence lookup runs; the branch that calls
     * CallQrCodeAPi hands the dialog over to be dismissed there, the other branch dismisses it
     * here.
     */
    override fun onScanned(barcode: Barcode?) {
        readerFragment.playBeep()
        val progressDialog = ProgressDialog(this)
        progressDialog.setMessage("Please wait...")
        progressDialog.show()
        // Every scan creates a new LiveData and a lifecycle-bound observer; barcode!! throws
        // NullPointerException if the fragment delivers null.
        qrCodeUserExistOrNotViewModel.getQrcodeUserExistorNot(barcode!!.rawValue)
            .observe(this, Observer<QrCodeUserExistOrNotModel> {
                // Status 200 means the code belongs to an existing user; any other status is
                // treated as unknown and leads to the form.
                if (it.status == 200) {
                    Log.i("userData", it.qrCodeUserExistOrNotModelData!!.username)
                    Log.i("userData", it.qrCodeUserExistOrNotModelData!!.contactNumber)
                    Log.i("userData", it.status.toString() + "")
                    CallQrCodeAPi(
                        it.qrCodeUserExistOrNotModelData!!.username!!,
                        it.qrCodeUserExistOrNotModelData!!.contactNumber!!,
                        barcode!!.rawValue,
                        sharedPreferenceRider.getString("Address", null)!!,
                        sharedPreferenceRider.getString("Address", null)!!,
                        progressDialog
                    )
                } else {
                    progressDialog.dismiss()

                    // The raw code is stored under key Qrcode in the rider file before
                    // QrCodeFormActivity opens.
                    editor.putString("Qrcode", barcode!!.rawValue)
                    editor.apply()
                    val intent = Intent(
                        this@AddRetailerScreenActivity,
                        QrCodeFormActivity::class.java
                    )
                    startActivity(intent)

                }
            })


    }

    /**
     * Builds the request from the arguments plus Latitude and Longitude read from the rider file;
     * the same coordinates go into both the nested location and the top-level body.
     */
    private fun CallQrCodeAPi(
        name: String,
        mobile: String,
        qrCode: String,
        landmark: String,
        address: String,
        progressDialog: ProgressDialog
    ) {


        val body = QrCodeBody()
        val location = QrCodeBodyLocation()
        location.setLandmark(landmark)
        location.setLat(sharedPreferenceRider.getString("Latitude", null)!!)
        location.setLng(sharedPreferenceRider.getString("Longitude", null)!!)
        location.setLocality(address)
        location.setAddress(address)


        body.setLocation(location)
        body.setName(name)
        body.setLat(sharedPreferenceRider.getString("Latitude", null)!!)
        body.setLng(sharedPreferenceRider.getString("Longitude", null)!!)
        body.setMobileNumber(mobile)
        body.setUniqueId(qrCode)


        // !! throws if no session_token is stored in the Location_Address file.
        qrCodeViewModel.getQrCodeData(sharedPreference.getString("session_token", null)!!, body)
            .observe(this, Observer<QrCodeModel> {
                // Dismissed first so the dialog closes on every outcome, including the early
                // returns below.
                progressDialog.dismiss()
                if (it.status == 200) {
                    // Role comparison ignores case, so "isr" or "Admin" also match; these roles
                    // only get a toast, nothing is stored and the screen stays open.
                    if ("ISR".equals(it.data!!.role, true)) {
                        Toast.makeText(this@AddRetailerScreenActivity, "We can not put order for ISR", Toast.LENGTH_SHORT)
                            .show()
                    } else if ("admin".equals(it.data!!.role, true)) {
                        Toast.makeText(this@AddRetailerScreenActivity, "We can not put order for Admin", Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        // All puts here are batched in one editor and committed together by apply
                        // further down; the returned session_token overwrites the key in the rider
                        // file.
                        editor.putInt("Rider_OderValue", 1)
                        editor.putString("RetilerName", name)
                        editor.putString("session_token", it.sessionToken)
                        editor.putString("PhoneNumber", it.data?.getContactNumber())
                        editor.putString("Name", it.data?.getUsername())
                        editor.putString("Email", it.data?.getEmail())
                        editor.putString("FCM", it.data?.getFCM())
                        editor.putString("Role", it.data?.getRole())
                        // Only the first profile address is used; through the safe calls a null
                        // list or entry yields null for Locality, Address and AddressId.
                        editor.putString(
                            "Locality", it.data?.getProfileAddress()?.get(
                                0
                            )?.getLocality()
                        )
                        editor.putString(
                            "Address", it.data?.getProfileAddress()?.get(
                                0
                            )?.getAddress()
                        )
                        // Unlike the neighbouring keys, Latitude and Longitude use !!, so a null
                        // address or coordinate throws here before anything is applied.
                        editor
                            .putString(
                                "Latitude", it.data?.getProfileAddress()?.get(0)?.getLat()!!
                                    .toString() + ""
                            )
                        editor.putString(
                            "Longitude", it.data?.getProfileAddress()?.get(
                                0
                            )?.getLng()!!.toString() + ""
                        )
                        editor.putString(
                            "AddressId", it.data?.getProfileAddress()?.get(
                                0
                            )?.getId()
                        )
                        editor.putString("UserProfile", it.data?.getImage())
                        val intent =
                            Intent(this@AddRetailerScreenActivity, HomeActivity::class.java)
                        // setFlags replaces the previous value each time, so only NEW_TASK with
                        // CLEAR_TASK from the third call takes effect, clearing this task and
                        // making HomeActivity its root.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        this@AddRetailerScreenActivity.startActivity(intent)
                        this@AddRetailerScreenActivity.overridePendingTransition(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )
                        // Written after startActivity but still in the same editor batch; apply
                        // updates memory at once and writes to disk in the background.
                        editor.putInt("login_session", 1)
                        editor.putString("userIdfromServer", it.data?.getId())
                        editor.apply()
                    }
                } else {
                    // The dialog is already dismissed, so the user stays on the scanner with the
                    // server's message shown.
                    Toast.makeText(this@AddRetailerScreenActivity, it.message, Toast.LENGTH_SHORT).show()
                    return@Observer
                }
            })
    }

    /**
     * View models and both preference files are set up synchronously here, before the scanner can
     * be added, because the scan callbacks depend on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragments_retailer_contact_number)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Get a support ActionBar corresponding to this toolbar
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { topBackActionBar() }
        loginScreenViewModel =
            ViewModelProviders.of(this).get(LoginScreenViewModel::class.java)
        qrCodeUserExistOrNotViewModel =
            ViewModelProviders.of(this).get(QrCodeUserExistOrNotViewModel::class.java)
        qrCodeViewModel =
            ViewModelProviders.of(this).get(QrCodeViewModel::class.java)
        // Toolbar title
        ab?.setTitle("Scan QR Code")
        initViews()
        // GPS is checked only once at creation; returning from the settings screen does not
        // re-check it.
        val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)

        sharedPreference =
            getSharedPreferences("Location_Address", Context.MODE_PRIVATE)

        sharedPreferenceRider =
            getSharedPreferences("Location_Address_Rider", Context.MODE_PRIVATE)
        editor = sharedPreferenceRider.edit()
        // The token request is asynchronous and silently ignored on failure.
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {

                    return@OnCompleteListener
                }

                newToken = task.result!!.token

            })

        if (gps_enabled) {
            // The no-argument Handler posts to the main looper here, adding the scanner after 1000
            // ms.
            Handler().postDelayed({
                gpsCheck()
            }, 1000)
        } else {
            // With GPS off, the only path onward is this dialog's OK button, which opens location
            // settings and then checks permissions.
            val builder =
                AlertDialog.Builder(this)
            builder.setTitle("GPS")
            builder.setMessage("GPS permission is off. Please switch on your GPS-Location!")
            builder.setIcon(android.R.drawable.ic_menu_mylocation)
            builder.setPositiveButton(
                "Ok"
            ) { di, i ->
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(intent)
                // The scanner starts at once if either coarse or fine location is already granted.
                // Otherwise permissions are requested with request code 200, and the scanner is
                // added once either is granted.
                if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ),
                        200
                    )
                } else {

                    addBarcodeReaderFragment()
                }


            }
            val alert = builder.create()
            // Back and outside touches cannot dismiss the dialog, so OK is the only way out.
            alert.setCancelable(false)

            alert.show()
        }

    }

    /**
     * For request code 200, a grant of either coarse or fine location adds the scanner; if both
     * are denied the screen stays without one.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 200 && grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
            addBarcodeReaderFragment()
        }
    }

    companion object {
        const val PICK_CONTACT_REQUEST = 1
    }
}

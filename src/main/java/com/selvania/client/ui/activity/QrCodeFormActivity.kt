/*
 * Runs a form where a rider enters a retailer's name, mobile number, unique id, landmark and
 * address, then sends them with the rider's stored coordinates through QrCodeViewModel. When the
 * reply succeeds and the role is neither ISR nor admin, it stores the returned profile in the
 * rider preferences and opens HomeActivity as a new task. When the reply says the user does not
 * exist, it shows a dialog that registers the retailer through LoginScreenViewModel and then opens
 * the OTP check. Two preference files hold the shared state: "Location_Address_Rider", which the
 * activity both reads and writes, and "Location_Address", from which it only reads.
 */
package com.selvania.client.ui.activity

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.selvania.client.R
import com.selvania.client.network.model.LoginModel
import com.selvania.client.network.model.QrCodeBody
import com.selvania.client.network.model.QrCodeBodyLocation
import com.selvania.client.network.model.QrCodeModel
import com.selvania.client.network.model.QrCodeModelData
import com.selvania.client.viewModels.allViewModels.LoginScreenViewModel
import com.selvania.client.viewModels.allViewModels.QrCodeViewModel

class QrCodeFormActivity : AppCompatActivity() {
    lateinit var tvCancel: TextView
    lateinit var tvProceed: TextView

    lateinit var etName: EditText
    lateinit var etContactNumber: EditText
    lateinit var etLandmark: EditText
    /**
     * Holds the value sent as uniqueId. initView fills it from the rider preference "Qrcode".
     */
    lateinit var etQrCode: TextView
    lateinit var etAddress: TextView

    lateinit var relativeLayoutAllData: RelativeLayout
    lateinit var progress_bar: ProgressBar
    /**
     * Edits to the rider preference file. Staged values are written only when apply is called, on
     * the success path or after registration.
     */
    lateinit var editor: SharedPreferences.Editor

    lateinit var sharedPreferenceRider: SharedPreferences
    /**
     * Only read here, for session_token, FCM and UserProfile.
     */
    lateinit var sharedPreference: SharedPreferences

    lateinit var loginScreenViewModel: LoginScreenViewModel
    lateinit var qrCodeViewModel: QrCodeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrcode_form)
        loginScreenViewModel = ViewModelProviders.of(this).get(LoginScreenViewModel::class.java)
        qrCodeViewModel = ViewModelProviders.of(this).get(QrCodeViewModel::class.java)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.qrcode)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // Both preference fields must be set before initView runs, because initView reads
        // sharedPreferenceRider to prefill the form. Reading a lateinit field before it is set
        // throws.
        sharedPreferenceRider = getSharedPreferences("Location_Address_Rider", Context.MODE_PRIVATE)
        sharedPreference = getSharedPreferences("Location_Address", Context.MODE_PRIVATE)
        editor = sharedPreferenceRider.edit()
        initView()
        onClickButton()
    }

    /**
     * Checks the fields in a fixed order and toasts only the first failure. The request is sent
     * only when every field passes.
     */
    private fun onClickButton() {
        tvProceed.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (etName.text.toString().trim().isEmpty()) {
                    Toast.makeText(this@QrCodeFormActivity, "Enter Name", Toast.LENGTH_SHORT).show()
                } else if (etContactNumber.text.toString().trim().isEmpty() || etContactNumber.text.toString().trim().length < 10) {
                    Toast.makeText(this@QrCodeFormActivity, "Enter valid mobile number", Toast.LENGTH_SHORT).show()
                } else if (etQrCode.text.toString().trim().isEmpty()) {
                    Toast.makeText(this@QrCodeFormActivity, "Enter uniqueId", Toast.LENGTH_SHORT).show()
                } else if (etLandmark.text.toString().trim().isEmpty()) {
                    Toast.makeText(this@QrCodeFormActivity, "Enter landmark", Toast.LENGTH_SHORT).show()
                } else if (etAddress.text.toString().trim().isEmpty()) {
                    Toast.makeText(this@QrCodeFormActivity, "Enter address", Toast.LENGTH_SHORT).show()
                } else {
                    // Hides the form while the request runs. onChanged brings it back whatever the
                    // status.
                    progress_bar.visibility = View.VISIBLE
                    relativeLayoutAllData.visibility = View.GONE
                    // Passes the untrimmed text, so spaces typed around a value go into the
                    // request.
                    CallQrCodeAPi(etName.text.toString(), etContactNumber.text.toString(), etQrCode.text.toString(), etLandmark.text.toString(), etAddress.text.toString())
                }
            }

        })

    }

    /**
     * Builds a QrCodeBody that puts the coordinates both in its nested location and at the top
     * level. It sends the body with the stored session token, then branches on the reply's status:
     * 200 logs the retailer in, 400 may offer registration, and any other status shows the server
     * message.
     */
    private fun CallQrCodeAPi(name: String, mobile: String, qrCode: String, landmark: String, address: String) {
        val qrBodyNew = QrCodeBody()
        val qrCodeBodyLocation = QrCodeBodyLocation()
        qrCodeBodyLocation.landmark = landmark
        // Requires "Latitude" and "Longitude" in the rider preferences, because !! throws when
        // getString returns null.
        qrCodeBodyLocation.lat = sharedPreferenceRider.getString("Latitude", null)!!
        qrCodeBodyLocation.lng = sharedPreferenceRider.getString("Longitude", null)!!
        qrCodeBodyLocation.locality = address
        // The single address field fills both locality and address.
        qrCodeBodyLocation.address = address
        qrBodyNew.location = qrCodeBodyLocation
        qrBodyNew.name = name
        qrBodyNew.lat = sharedPreferenceRider.getString("Latitude", null)!!
        qrBodyNew.lng = sharedPreferenceRider.getString("Longitude", null)!!
        qrBodyNew.mobileNumber = mobile
        qrBodyNew.uniqueId = qrCode
        // The token is read from "Location_Address". A successful reply stores its new token in
        // the rider file instead.
        val sessionToken = sharedPreference.getString("session_token", null)!!

        qrCodeViewModel.getQrCodeData(sessionToken, qrBodyNew).observe(this@QrCodeFormActivity, object : Observer<QrCodeModel> {
            override fun onChanged(it: QrCodeModel?) {
                progress_bar.visibility = View.GONE
                relativeLayoutAllData.visibility = View.VISIBLE
                // Requires a non-null model. A null emission throws before any branch runs.
                when (it!!.status) {

                    200 -> {
                        val data: QrCodeModelData = it.data!!
                        // The role check ignores case, so "isr" and "Admin" are refused too.
                        // Nothing is stored for refused roles.
                        if (data.role.equals("ISR", true)) {
                            Toast.makeText(this@QrCodeFormActivity, "We can not put order for ISR", Toast.LENGTH_SHORT).show()
                        } else if (data.role.equals("admin", true)) {
                            Toast.makeText(this@QrCodeFormActivity, "We can not put order for Admin", Toast.LENGTH_SHORT).show()
                        } else {

                            editor.putInt("Rider_OderValue", 1)
                            editor.putString("RetilerName", name)
                            editor.putString("session_token", it.sessionToken)
                            editor.putString("PhoneNumber", data.contactNumber)
                            editor.putString("Name", data.username)
                            editor.putString("Email", data.email)
                            editor.putString("FCM", data.FCM)
                            editor.putString("Role", data.role)
                            // Only the first profile address is used. A null list gives null for
                            // Locality and Address.
                            editor.putString("Locality", data.profileAddress?.get(0)?.locality)
                            editor.putString("Address", data.profileAddress?.get(0)?.address)
                            // Needs at least one profile address with a lat and lng. An empty list
                            // fails at get(0), and a null value fails at !!. Concatenating with ""
                            // stores the number as text, for example 12.5 becomes "12.5".
                            editor.putString("Latitude", "" + data.profileAddress?.get(0)?.lat!!)
                            editor.putString("Longitude", "" + data.profileAddress?.get(0)?.lng!!)
                            editor.putString("AddressId", data.profileAddress?.get(0)?.id)
                            editor.putString("UserProfile", data.image)
                            val intent = Intent(this@QrCodeFormActivity, HomeActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                            // These values are staged after startActivity, but the single apply
                            // below writes them together with everything staged above.
                            editor.putInt("login_session", 1)
                            editor.putString("userIdfromServer", data.id)
                            editor.apply()
                        }

                    }

                    400 -> {
                        // The match is exact and case-sensitive. Any other 400 message falls
                        // through to a plain toast.
                        if (it.message.equals("user not exist. please register")) {

                            // Unknown retailer: offer registration in a dialog
                            val mDialogViews: View = LayoutInflater.from(this@QrCodeFormActivity).inflate(R.layout.custom_dialog_register_retailer, null)
                            val constraint_Onclick: RelativeLayout = mDialogViews.findViewById(R.id.constraint_Onclick)
                            val editText_mobile: EditText = mDialogViews.findViewById(R.id.editText_mobile)
                            val imgCancelPopUp: ImageView = mDialogViews.findViewById(R.id.imgCancelPopUp)
                            val mBuilder: androidx.appcompat.app.AlertDialog.Builder = androidx.appcompat.app.AlertDialog.Builder(this@QrCodeFormActivity).setView(mDialogViews)
                            val open_new_dialog_button: RelativeLayout = mDialogViews.findViewById(R.id.relative_layout_normal)
                            val mAlertDialog: androidx.appcompat.app.AlertDialog = mBuilder.show()
                            // The dialog ignores back presses and outside taps. It closes only
                            // from the cancel image or after a successful registration.
                            mAlertDialog.setCancelable(false)
                            imgCancelPopUp.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    mAlertDialog.dismiss()
                                }
                            })

                            // Prefills the dialog with the number from the form, so the user can
                            // correct it before registering.
                            editText_mobile.setText(mobile)
                            open_new_dialog_button.setOnClickListener {
                                // Applies the same trimmed 10-character minimum as the main form.
                                if (editText_mobile.text.toString().trim().length < 10) {
                                    Toast.makeText(this@QrCodeFormActivity, "Enter mobile number", Toast.LENGTH_SHORT).show()
                                } else {
                                    val progressDialog = ProgressDialog(this@QrCodeFormActivity)
                                    progressDialog.setMessage("Please wait...")
                                    progressDialog.show()
                                    val contacNumber = editText_mobile.getText().toString()
                                    val FCM = sharedPreference.getString("FCM", null)!!
                                    val lat = sharedPreferenceRider.getString("Latitude", null)!!.toDouble()
                                    val lng = sharedPreferenceRider.getString("Longitude", null)!!.toDouble()
                                    val userProfile = sharedPreference.getString("UserProfile", null)!!


                                    // Registers with the form's name and address, using address
                                    // for both address arguments. The mobile number comes from the
                                    // dialog, not from the form.
                                    loginScreenViewModel.validateCredentials(name, "retailer@example.com", contacNumber, "gm", FCM, "Android", address, address, lat, lng, userProfile, "self")
                                            .observe(this@QrCodeFormActivity, object : Observer<LoginModel> {
                                                override fun onChanged(it: LoginModel?) {
                                                    progressDialog.dismiss()
                                                    when (it!!.statusCode) {

                                                        // Both 200 and 201 count as a successful
                                                        // registration.
                                                        200, 201 -> {
                                                            // Registration closes the dialog and opens the
                                                            // retailer's OTP check for the new number.
                                                            mAlertDialog.dismiss()
                                                            Toast.makeText(this@QrCodeFormActivity, "Successfully register", Toast.LENGTH_SHORT).show();
                                                            // Stores the number and name before opening the OTP
                                                            // screen, and passes the number as an extra as well.
                                                            editor.putString("PhoneNumber", contacNumber).putString("RetilerName", name).apply()
                                                            startActivity(Intent(this@QrCodeFormActivity, VerifyOtpRetailerRider::class.java).putExtra("PhoneNumber", contacNumber))

                                                        }
                                                        500 -> {
                                                            // The dialog was not dismissed on this path. Calling
                                                            // show again keeps it on screen so the user can
                                                            // retry.
                                                            mAlertDialog.show()
                                                            Toast.makeText(this@QrCodeFormActivity, "Something wrong. Please try after some time.", Toast.LENGTH_SHORT).show()
                                                        }
                                                        else -> {
                                                            mAlertDialog.show()
                                                            // Shows the server's message. If the message is
                                                            // null, concatenating with "" turns it into the text
                                                            // "null".
                                                            Toast.makeText(this@QrCodeFormActivity, "" + it.message, Toast.LENGTH_SHORT).show()
                                                        }
                                                    }

                                                }

                                            })
                                }
                            }

                        } else {
                            Toast.makeText(this@QrCodeFormActivity, it.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                    else -> {
                        Toast.makeText(this@QrCodeFormActivity, it.message, Toast.LENGTH_SHORT).show()
                    }
                }

            }
        })
    }

    /**
     * Binds the views, prefills the unique id and address from the rider preferences and wires
     * Cancel. Because it reads sharedPreferenceRider, it must run after that field is set.
     */
    private fun initView() {
        relativeLayoutAllData = findViewById(R.id.relativeLayoutAllData)
        progress_bar = findViewById(R.id.progress_bar)
        etLandmark = findViewById(R.id.etLandmark)
        tvCancel = findViewById(R.id.tvCancel)
        tvProceed = findViewById(R.id.tvProceed)
        etName = findViewById(R.id.etName)
        etContactNumber = findViewById(R.id.etContactNumber)
        etQrCode = findViewById(R.id.etQrCode)
        etAddress = findViewById(R.id.etAddress)
        // An absent key makes getString return null, which leaves the field empty. The user then
        // fails validation unless they enter a value.
        etQrCode.setText(sharedPreferenceRider.getString("Qrcode", null))
        etAddress.setText(sharedPreferenceRider.getString("Address", null))
        tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
    }

    /**
     * Back closes the form, the same as Cancel and the toolbar arrow.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }


}

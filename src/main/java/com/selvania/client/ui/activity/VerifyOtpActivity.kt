/*
 * Runs the one-time-code step of login: it shows the stored phone number, counts down 30 seconds
 * before offering a resend, and checks the code the user types. Both click paths read the private
 * "Location_Address" preferences. Resend sends the saved profile through LoginScreenViewModel
 * again. Submit sends the typed code through VerifyOtpViewModel, and when the code returned by the
 * server matches, it writes the session and profile for an ISR or Retailer role with the same
 * editor and opens HomeActivity. onCreate must call initView before onPause and onResume can touch
 * the lateinit timer and views; the lifecycle order guarantees this.
 */
package com.selvania.client.ui.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.selvania.client.R
import com.selvania.client.network.model.LoginModel
import com.selvania.client.network.model.VerifyOtpModel
import com.selvania.client.util.IconTextView
import com.selvania.client.util.TypefaceGlobal
import com.selvania.client.viewModels.allViewModels.LoginScreenViewModel
import com.selvania.client.viewModels.allViewModels.VerifyOtpViewModel

/**
 * Holds the screen's views and two view models; every listener is set up inside initView and
 * captures that method's preference objects.
 */
class VerifyOtpActivity : AppCompatActivity()
{
    /**
     * Serves the code check on submit, while loginScreenViewModel serves only the resend path.
     */
    lateinit var userViewModel: VerifyOtpViewModel
    lateinit var loginScreenViewModel: LoginScreenViewModel
    lateinit var img_visible: IconTextView
    lateinit var tvMobileNumber: TextView
    lateinit var normalLogin: TextView
    /**
     * Nullable but assigned in initView; each later use goes through !!, so the layout must
     * contain editText_password.
     */
    var editText_password: EditText? = null
    lateinit var tvEditMobileNumber: TextView
    lateinit var tv_verification: TextView
    lateinit var tv_digit_mobile_number: TextView
    lateinit var text_resend: TextView
    /**
     * Created in initView and then cancelled or restarted by onPause, onResume and the resend
     * click.
     */
    lateinit var timer: CountDownTimer

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)



        // OTP verification in login module.


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The layout has to be set before initView runs, because its findViewById lookups resolve
        // against it.
        setContentView(R.layout.activity_verify_otp)

        // Both come from a provider keyed to this activity, so they keep their state across
        // configuration changes of this screen.
        userViewModel = ViewModelProviders.of(this).get(VerifyOtpViewModel::class.java)
        loginScreenViewModel = ViewModelProviders.of(this).get(LoginScreenViewModel::class.java)


        initView()


    }

    private fun hideKeyboardk(verifyOtpActivity: VerifyOtpActivity)
    {
        verifyOtpActivity.getCurrentFocus()

    }

    /**
     * Binds the views, applies the shared typeface and starts the countdown, then wires the
     * resend, visibility-toggle and submit clicks.
     */
    private fun initView()
    {

        img_visible = findViewById(R.id.img_visible)
        tv_verification = findViewById(R.id.tv_verification)
        text_resend = findViewById(R.id.text_resend)
        tvMobileNumber = findViewById(R.id.tv_mobile_number)
        editText_password = findViewById(R.id.editText_password)
        tvEditMobileNumber = findViewById(R.id.tv_edit_mobile_number)
        normalLogin = findViewById(R.id.normal_login)
        tv_digit_mobile_number = findViewById(R.id.tv_digit_mobile_number)


        tv_verification.typeface = TypefaceGlobal.getInstance(this).typeface
        tv_digit_mobile_number.typeface = TypefaceGlobal.getInstance(this).typeface
        tvEditMobileNumber.typeface = TypefaceGlobal.getInstance(this).typeface
        normalLogin.typeface = TypefaceGlobal.getInstance(this).typeface
        text_resend.typeface = TypefaceGlobal.getInstance(this).typeface
        tvMobileNumber.typeface = TypefaceGlobal.getInstance(this).typeface

        // The editor made here is shared by both role branches of the submit observer; none of its
        // writes persist until apply() is called.
        var sharedPreferences = getSharedPreferences("Location_Address", AppCompatActivity.MODE_PRIVATE)
        var editor = sharedPreferences.edit()
        // If no phone number is stored, getString returns null and the label is left empty.
        tvMobileNumber.text = sharedPreferences.getString("PhoneNumber", null)
        // Runs 30000 ms and ticks every 1000 ms; for example, millisUntilFinished 29400 becomes 29
        // by integer division and shows "Re-send code in 0:29".
        timer = object : CountDownTimer(30000, 1000)
        {
            override fun onTick(millisUntilFinished: Long)
            {
                tvEditMobileNumber.text = "Re-send code in 0:" + ((millisUntilFinished / 1000).toInt()).toString()
                // Each tick keeps the resend link hidden and the countdown label shown; onFinish
                // swaps the two.
                text_resend.visibility = View.GONE
                tvEditMobileNumber.visibility = View.VISIBLE

            }

            override fun onFinish()
            {
                text_resend.visibility = View.VISIBLE
                tvEditMobileNumber.visibility = View.GONE
            }
        }
        timer.start()
        text_resend.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View?)
            {
                // Restarts the countdown from 30 seconds and hides the link straight away, before
                // the first tick arrives.
                timer.start()
                text_resend.visibility = View.GONE
                tvEditMobileNumber.visibility = View.VISIBLE

                var progressDialog = ProgressDialog(this@VerifyOtpActivity)
                progressDialog.setMessage("Please wait...")
                progressDialog.show()
                var Name = sharedPreferences.getString("Name", null)!!
                var Email = sharedPreferences.getString("Email", null)!!
                var PhoneNumber = sharedPreferences.getString("PhoneNumber", null)!!
                var LoginMode = sharedPreferences.getString("LoginMode", null)!!
                var FCM = sharedPreferences.getString("FCM", null)!!
                var Address = sharedPreferences.getString("Address", null)!!
                var Locality = sharedPreferences.getString("Locality", null)!!
                var Latitude = sharedPreferences.getString("Latitude", null)!!.toDouble()
                var Longitude = sharedPreferences.getString("Longitude", null)!!.toDouble()
                var UserProfile = sharedPreferences.getString("UserProfile", null)!!

                // Sends the stored profile with the fixed values "Android" and "self". Each click
                // registers a new observer on the returned LiveData, tied to this activity's
                // lifecycle. Codes 200 and 201 only dismiss the dialog, 500 shows a generic
                // message, and any other code shows the server's message.
                loginScreenViewModel.validateCredentials( Name, Email, PhoneNumber, LoginMode, FCM, "Android", Address, Locality, Latitude, Longitude, UserProfile, "self").observe(this@VerifyOtpActivity, object : Observer<LoginModel?>
                {
                    override fun onChanged(loginData: LoginModel?)
                    {
                        progressDialog.dismiss()
                        if (loginData!!.statusCode == 200)
                        {
                        }
                        else if (loginData.statusCode == 201)
                        {

                        }
                        else if (loginData.statusCode == 500)
                        {

                            Toast.makeText(this@VerifyOtpActivity, "Something wrong. Please try after some time.", Toast.LENGTH_SHORT).show();

                        }
                        else
                        {

                            Toast.makeText(this@VerifyOtpActivity, "" + loginData!!.message, Toast.LENGTH_SHORT).show();

                        }
                    }
                })
            }

        })
        img_visible.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View?)
            {
                // Checks identity against the shared PasswordTransformationMethod instance. If the
                // field is masked, it switches to plain text and the visible icon; otherwise it
                // masks again and shows the invisible icon.
                if (editText_password!!.transformationMethod === PasswordTransformationMethod.getInstance())
                {
                    editText_password!!.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    img_visible.setText(R.string.icon_visible)
                }
                else
                {
                    editText_password!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    img_visible.setText(R.string.icon_invisible)
                }
            }

        })


        normalLogin.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View?)
            {
                // The trimmed copy only decides whether anything was entered. For example, "  "
                // counts as empty and no request is sent, but "12 34" is sent and compared exactly
                // as typed.
                val strToVerify: String = editText_password!!.text.toString()
                val trimmedOtp = strToVerify.trim()
                if (trimmedOtp.length > 0)
                {
                    var progressDialog = ProgressDialog(this@VerifyOtpActivity)
                    progressDialog.setMessage("Please wait...")
                    progressDialog.show()

                    // The phone number for the check comes from the "mobile" intent extra, which
                    // must be present, not from preferences.
                    var phoneNumberFromLoginScreen = getIntent().getStringExtra("mobile")!!
                    var Latitude = sharedPreferences.getString("Latitude", null)!!.toDouble()
                    var Longitude = sharedPreferences.getString("Longitude", null)!!.toDouble()
                    userViewModel.verifyOTP(strToVerify, phoneNumberFromLoginScreen,Latitude,Longitude).observe(this@VerifyOtpActivity, object : Observer<VerifyOtpModel>
                    {
                        override fun onChanged(otp: VerifyOtpModel?)
                        {
                            // 200 and 201 fall through to the code comparison below. 500 and every
                            // other code dismiss the dialog, clear the field, show a message and
                            // return from onChanged.
                            if (otp!!.statusCode == 200)
                            {

                            }
                            else if (otp.statusCode == 201)
                            {

                            }
                            else if (otp.statusCode == 500)
                            {

                                progressDialog.dismiss()
                                editText_password!!.setText(null)
                                Toast.makeText(this@VerifyOtpActivity, "Something wrong. Please try after some time.", Toast.LENGTH_SHORT).show();
                                return

                            }
                            else
                            {
                                progressDialog.dismiss()
                                editText_password!!.setText(null)

                                Toast.makeText(this@VerifyOtpActivity, "" + otp!!.message, Toast.LENGTH_SHORT).show();
                                return
                            }
                            // The server's otp is turned into text and compared with the untrimmed
                            // entry; for example, a server value of 1234 matches "1234" but not
                            // "1234 ".
                            if ("${otp.otp}" == strToVerify)
                            {
                                progressDialog.dismiss()
                                // data must be non-null here. Role is compared ignoring case, so
                                // "isr" and "ISR" take the same branch.
                                val user = otp.data!!
                                if ((user.role).equals("ISR",true))
                                {
                                    // Overwrites the preference fields that the resend path reads
                                    // later, using the fallback "Guest User" name and a
                                    // placeholder email when the server sends null.
                                    editor.putString("session_token", otp.sessionToken)
                                    editor.putString("PhoneNumber", otp.data?.contactNumber)

                                    if (otp.data?.username == null)
                                    {
                                        editor.putString("Name", "Guest User")
                                    }
                                    else
                                    {
                                        editor.putString("Name", otp.data?.username)
                                    }

                                    if (otp.data?.email == null)
                                    {
                                        editor.putString("Email", "user@mail.example")
                                    }
                                    else
                                    {
                                        editor.putString("Email", otp.data?.email)
                                    }

                                    editor.putString("FCM", otp.data?.fcm)
                                    editor.putString("Role", otp.data?.role)
                                    // Compares with the text "null", not with a Kotlin null. A
                                    // profile image sent as that string gets the default logo URL,
                                    // while a real null goes to the else branch and is stored as
                                    // null.
                                    if (otp.data?.userProfileImage == "null")
                                    {
                                        editor.putString("UserProfile", "http://cdn.example/assets/img/logo.png")
                                    }
                                    else
                                    {
                                        editor.putString("UserProfile", otp.data?.userProfileImage)
                                    }
                                    // Started on a new thread before the writes below, so
                                    // navigation does not wait for apply(); the main thread still
                                    // applies every write below.
                                    object : Thread()
                                    {
                                        override fun run()
                                        {

                                            val intent = Intent(this@VerifyOtpActivity, HomeActivity::class.java)

                                            startActivity(intent)
                                            finish()


                                            progressDialog.dismiss()
                                        }
                                    }.start()
                                    // login_session 1 marks the session; the id goes under
                                    // "ISRIdfromServer", a different key from the Retailer branch.
                                    editor.putInt("login_session", 1)

                                    editor.putString("ISRIdfromServer",otp.data?.id)
                                    editor.apply()


                                }
                                else if ((user.role).equals("Retailer",true))
                                {
                                    // Saves the same fields as the ISR branch, plus fields taken
                                    // from the first profile address.
                                    editor.putString("session_token", otp.sessionToken)
                                    editor.putString("PhoneNumber", otp.data?.contactNumber)


                                    if (otp.data?.username == null)
                                    {
                                        editor.putString("Name", "Guest User")
                                    }
                                    else
                                    {
                                        editor.putString("Name", otp.data?.username)
                                    }

                                    if (otp.data?.email == null)
                                    {
                                        editor.putString("Email", "user@mail.example")
                                    }
                                    else
                                    {
                                        editor.putString("Email", otp.data?.email)
                                    }

                                    editor.putString("FCM", otp.data?.fcm)
                                    editor.putString("Role", otp.data?.role)

                                    // getOrNull(0) gives null when the list is empty or absent, so
                                    // this default locality is also used when no address exists.
                                    if (otp.data?.profileAddress?.getOrNull(0)?.locality == null)
                                    {
                                        editor.putString("Locality", "12 Sample Street, Sample City, 000000")
                                    }
                                    else
                                    {
                                        editor.putString("Locality", otp.data?.profileAddress?.getOrNull(0)?.locality)
                                    }

                                    // Address and AddressId are stored as they come, so they can
                                    // be null when there is no first address.
                                    editor.putString("Address", otp.data?.profileAddress?.getOrNull(0)?.address)
                                    editor.putString("AddressId", otp.data?.profileAddress?.getOrNull(0)?.addressId)
                                    if ((otp.data?.profileAddress?.getOrNull(0)?.lat ?: 0.0) == 0.0)
                                    {
                                        editor.putString("Latitude", "28.5787")
                                    }
                                    else
                                    {
                                        editor.putString("Latitude", otp.data?.profileAddress?.getOrNull(0)?.lat!!.toString())
                                    }

                                    if ((otp.data?.profileAddress?.getOrNull(0)?.long ?: 0.0) == 0.0)
                                    {
                                        editor.putString("Longitude", "77.3174")
                                    }
                                    else
                                    {
                                        editor.putString("Longitude", otp.data?.profileAddress?.getOrNull(0)?.long!!.toString())
                                    }

                                    if (otp.data?.userProfileImage == "null")
                                    {
                                        editor.putString("UserProfile", "http://cdn.example/assets/img/logo.png")
                                    }
                                    else
                                    {
                                        editor.putString("UserProfile", otp.data?.userProfileImage)
                                    }
                                    object : Thread()
                                    {
                                        override fun run()
                                        {

                                            val intent = Intent(this@VerifyOtpActivity, HomeActivity::class.java)
                                            // Only the Retailer branch starts HomeActivity with
                                            // FLAG_ACTIVITY_NEW_TASK.
                                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                            startActivity(intent)
                                            finish()


                                            progressDialog.dismiss()
                                        }
                                    }.start()
                                    editor.putInt("login_session", 1)
                                    // The Retailer id is stored under "userIdfromServer", not the
                                    // ISR key.
                                    editor.putString("userIdfromServer",otp.data?.id)
                                    editor.apply()



                                }
                                else
                                {
                                    // For any other role nothing was put in the editor, so no
                                    // preferences change.
                                    progressDialog.dismiss()
                                    Toast.makeText(this@VerifyOtpActivity, "Invalid User", Toast.LENGTH_SHORT).show()
                                    editText_password!!.setText(null)
                                }
                            }
                            else
                            {
                                // The server answered 200 or 201 but its code differs from the
                                // typed one.
                                progressDialog.dismiss()
                                editText_password!!.setText(null)
                                Toast.makeText(this@VerifyOtpActivity, "Otp is not correct", Toast.LENGTH_SHORT).show()

                            }
                        }
                    })
                }
                else
                {
                    // Reached when the trimmed entry is empty; no request is made.
                    editText_password!!.setText(null)
                    Toast.makeText(this@VerifyOtpActivity, "Otp is not correct", Toast.LENGTH_LONG).show()
                }
            }
        })

    }


    /**
     * Stops the countdown and resets the label to the full 30 seconds with resend hidden, so the
     * screen matches the fresh start that onResume gives.
     */
    override fun onPause()
    {
        super.onPause()
        tvEditMobileNumber.text = "Re-send code in 0:30"
        tvEditMobileNumber.visibility = View.VISIBLE
        text_resend.visibility = View.GONE
        timer.cancel()
    }

    // The countdown stopped in onPause starts again from 0:30; cancel first so only one runs.
    override fun onResume()
    {
        super.onResume()
        timer.cancel()
        timer.start()
    }

    /**
     * Opens LoginMobileActivity and finishes this screen, rather than returning to whatever is
     * below it on the back stack.
     */
    override fun onBackPressed()
    {
        val intent = Intent(this, LoginMobileActivity::class.java)
        startActivity(intent)
        finish()
    }


}

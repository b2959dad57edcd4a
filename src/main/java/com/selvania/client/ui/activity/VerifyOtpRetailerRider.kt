/*
 * Runs the screen where a rider types a four-digit one-time code, with a 30-second countdown
 * before the code can be re-sent. onCreate gets two view models scoped to this activity, then
 * initView looks up the views and reads the stored phone number and location from the
 * "Location_Address_Rider" preferences. It starts the countdown and attaches every listener. The
 * resend button sends the stored data to LoginScreenViewModel.validateCredentials. Submitting
 * joins the four boxes, sends them to VerifyOtpViewModel.verifyCredentials and checks the returned
 * code; for the Retailer role it writes the session into the same preferences and opens
 * HomeActivity.
 */
package com.selvania.client.ui.activity

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.selvania.client.R
import com.selvania.client.network.model.LoginModel
import com.selvania.client.network.model.VerifyOtpModel
import com.selvania.client.util.TypefaceGlobal
import com.selvania.client.viewModels.allViewModels.LoginScreenViewModel
import com.selvania.client.viewModels.allViewModels.VerifyOtpViewModel

/**
 * Both the back press and the toolbar arrow leave this screen for AddRetailerScreenActivity, and
 * the countdown is reset whenever the activity pauses.
 */
class VerifyOtpRetailerRider : AppCompatActivity() {

    /**
     * One timer shared by initView, the resend click, onPause and onResume; it must be built in
     * initView before onPause or onResume touch it.
     */
    lateinit var timer: CountDownTimer
    lateinit var userViewModel: VerifyOtpViewModel
    lateinit var loginScreenViewModel: LoginScreenViewModel
    lateinit var tv_digit_mobile_number: TextView

    /**
     * One box per digit; they are nullable, so every use asserts with !!, which throws if the view
     * lookup returned null.
     */
    var editTextOne: EditText? = null
    var editTextTwo: EditText? = null
    var editTextThree: EditText? = null
    var editTextFour: EditText? = null
    var tvMobileNumber: TextView? = null
    lateinit var tv_verification: TextView
    lateinit var textResend: TextView
    lateinit var tvEditMobileNumber: TextView
    lateinit var normalLogin: TextView
    /**
     * Set only inside the instance ID callback and only when that task succeeds; until then the
     * property is uninitialized.
     */
    lateinit var newToken: String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_verify_otp)
        // ViewModelProviders.of(this) scopes both view models to this activity, so they survive
        // configuration changes such as rotation.
        userViewModel = ViewModelProviders.of(this).get(VerifyOtpViewModel::class.java)
        loginScreenViewModel = ViewModelProviders.of(this).get(LoginScreenViewModel::class.java)
        // Runs after setContentView because every lookup in initView needs the inflated layout.
        initView()
    }

    private fun initView() {
        tv_verification = findViewById(R.id.tv_verification)
        textResend = findViewById(R.id.text_resend)
        tv_digit_mobile_number = findViewById(R.id.tv_digit_mobile_number)
        tvMobileNumber = findViewById(R.id.tv_mobile_number)
        editTextOne = findViewById(R.id.editText_one)
        tvEditMobileNumber = findViewById(R.id.tv_edit_mobile_number)

        editTextTwo = findViewById(R.id.editText_two)
        editTextThree = findViewById(R.id.editText_three)
        editTextFour = findViewById(R.id.editText_four)
        normalLogin = findViewById(R.id.normal_login)


        tv_digit_mobile_number.typeface = TypefaceGlobal.getInstance(this).typeface
        tv_verification.typeface = TypefaceGlobal.getInstance(this).typefacebold
        tvEditMobileNumber.typeface = TypefaceGlobal.getInstance(this).typefacebold
        normalLogin.typeface = TypefaceGlobal.getInstance(this).typefacebold

        // Focus starts in the first box so the first digit typed lands there.
        editTextOne!!.requestFocus()

        // The listeners below capture these two objects; edits stay buffered in the editor until
        // the single apply in the Retailer branch.
        var sharedPreferences = getSharedPreferences("Location_Address_Rider", Context.MODE_PRIVATE)
        var editor = sharedPreferences.edit()

        // If the key is missing, getString returns null and the TextView shows nothing.
        tvMobileNumber!!.text = sharedPreferences.getString("PhoneNumber", null)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle("Verify Mobile Number")
        // The arrow goes through the same navigation as onBackPressed.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                backToAddRetailer()
            }
        })
        // Runs for 30000 ms with a tick every 1000 ms; integer division truncates, so 12400 ms
        // left shows "Re-send code in 0:12", and seconds below ten appear unpadded, as in "0:5".
        timer = object : CountDownTimer(30000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                tvEditMobileNumber.text = "Re-send code in 0:" + (millisUntilFinished / 1000).toInt()
                textResend.visibility = View.GONE
                tvEditMobileNumber.visibility = View.VISIBLE
            }

            // When the time runs out the label is hidden and the resend text appears, so resend
            // can only be clicked after a full countdown.
            override fun onFinish() {
                textResend.visibility = View.VISIBLE
                tvEditMobileNumber.visibility = View.GONE

            }
        }
        timer.start()

        // Asynchronous; on failure the callback returns at once and newToken stays unassigned,
        // while token!! throws if the result or its token is null.
        FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
                    override fun onComplete(task: Task<InstanceIdResult>) {
                        if (!task.isSuccessful) {
                            return
                        }

                        // Get new Instance ID token
                        newToken = task.result?.token!!
                    }
                })

        // Resend is visible only after onFinish, so the timer is not running when start is called
        // here.
        textResend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                timer.start()
                textResend.visibility = View.GONE
                tvEditMobileNumber.visibility = View.VISIBLE

                val mDialog = ProgressDialog(this@VerifyOtpRetailerRider)
                mDialog.setMessage("Please wait...")
                mDialog.show()

                var PhoneNumber = sharedPreferences.getString("PhoneNumber", null)!!
                var location = sharedPreferences.getString("Address", null)!!
                var locality = sharedPreferences.getString("Locality", null)!!
                var latitude = sharedPreferences.getString("Latitude", null)!!.toDouble()
                var longitude = sharedPreferences.getString("Longitude", null)!!.toDouble()
                // Passes the stored phone and location along with fixed literals; observing with
                // this activity as lifecycle owner delivers results only while it is started.
                loginScreenViewModel.validateCredentials("",
                        "",
                        PhoneNumber,
                        "nm",
                        "",
                        "Android",
                        location,
                        locality,
                        latitude,
                        longitude,
                        "","ISR").observe(this@VerifyOtpRetailerRider, object : Observer<LoginModel> {
                    // The dialog closes on any result; 200 and 201 do nothing further here, 500
                    // shows a generic toast, and everything else toasts the message, so a null
                    // response shows the text "null".
                    override fun onChanged(it: LoginModel?) {
                        mDialog.dismiss()
                        if (it?.statusCode != null && it?.statusCode == 200) {

                        } else if (it?.statusCode != null && it?.statusCode == 201) {

                        } else if (it?.statusCode != null && it?.statusCode == 500) {
                            Toast.makeText(this@VerifyOtpRetailerRider, "Something wrong. Please try after some time.", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(this@VerifyOtpRetailerRider, "" + it?.message, Toast.LENGTH_SHORT).show()
                        }
                    }

                })
            }
        })

        // Auto-advance: when box one holds exactly one non-blank character, focus moves to box
        // two; deleting that digit or typing only a space gives trimmed length 0, so focus stays.
        editTextOne!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var EText = editTextOne!!.getText().toString()
                val trimmedText = EText.trim()
                var len = trimmedText.length
                if (len == 1)
                    editTextTwo!!.requestFocus()
                else
                    editTextOne!!.requestFocus()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // Same rule as box one, moving focus from box two to box three.
        editTextTwo!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var EText = editTextTwo!!.getText().toString()
                val trimmedText = EText.trim()
                var len = trimmedText.length
                if (len == 1) {
                    editTextThree!!.requestFocus()
                } else
                    editTextTwo!!.requestFocus()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // Moves focus to box four on one character and has no else branch; box four has no
        // watcher, so focus stays there after the last digit.
        editTextThree!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var EText = editTextThree!!.getText().toString()
                val trimmedText = EText.trim()
                var len = trimmedText.length
                if (len == 1) {
                    editTextFour!!.requestFocus()
                }
            }

            override fun afterTextChanged(s: Editable) {

            }

        })

        normalLogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // Joins the raw texts in order, so boxes holding 1, 2, 3 and 4 give "1234"; this
                // string is both sent to the server and compared with the returned code.
                val s = "" + editTextOne?.getText() + editTextTwo?.getText() +
                        editTextThree?.getText() + editTextFour?.getText()
                // All four boxes must be non-blank after trimming; if any is empty, the else
                // branch clears every box and shows "Otp is not correct".
                if (editTextOne!!.text.toString().trim().isNotEmpty() && editTextTwo!!.text.toString().trim().isNotEmpty() && editTextThree!!.text.toString().trim().isNotEmpty() && editTextFour!!.text.toString().trim().isNotEmpty()) {

                    val mDialog = ProgressDialog(this@VerifyOtpRetailerRider)
                    mDialog.setMessage("Please wait...")
                    mDialog.show()

                    // Unlike resend, the phone number comes from the launching intent's extra, not
                    // from preferences; it is null if the extra was not supplied.
                    val phoneNumber = intent.getStringExtra("PhoneNumber")

                    var latitude = sharedPreferences.getString("Latitude", null)!!.toDouble()

                    var longitude = sharedPreferences.getString("Longitude", null)!!.toDouble()

                    // Sends the joined code, phone number and stored coordinates; the coordinates
                    // throw as in resend if missing or non-numeric.
                    userViewModel.verifyCredentials(s, phoneNumber, latitude, longitude)
                        .observe(this@VerifyOtpRetailerRider, object : Observer<VerifyOtpModel> {
                            override fun onChanged(it: VerifyOtpModel?) {

                                mDialog.dismiss()

                                // Only 200 and 201 fall through to the code comparison below; 500,
                                // any other status and a null response clear the boxes and return
                                // early.
                                if (it?.statusCode != null && it?.statusCode == 200) {
                                } else if (it?.statusCode != null && it?.statusCode == 201) {
                                } else if (it?.statusCode != null && it?.statusCode == 500) {
                                    editTextOne!!.text.clear()
                                    editTextTwo!!.text.clear()
                                    editTextThree!!.text.clear()
                                    editTextFour!!.text.clear()
                                    editTextOne!!.requestFocus()
                                    Toast.makeText(this@VerifyOtpRetailerRider, "Something wrong. Please try after some time.", Toast.LENGTH_SHORT).show()
                                    return
                                } else {
                                    editTextOne!!.text.clear()
                                    editTextTwo!!.text.clear()
                                    editTextThree!!.text.clear()
                                    editTextFour!!.text.clear()
                                    editTextOne!!.requestFocus()
                                    Toast.makeText(this@VerifyOtpRetailerRider, "" + it?.message, Toast.LENGTH_SHORT).show()
                                    return
                                }

                                // otp.toString() yields "null" for a missing code, which never
                                // equals the entered digits; a returned 1234 becomes "1234" and
                                // matches an input of "1234".
                                if (it?.otp.toString().equals(s)) {


                                    // Role is matched ignoring case; data!! throws if the response
                                    // has no data, and for ISR only a toast appears while the
                                    // digits stay in place.
                                    if (it!!.data!!.role.equals("ISR", true)) {
                                        Toast.makeText(this@VerifyOtpRetailerRider, "We can not put order for ISR", Toast.LENGTH_SHORT).show()
                                    } else if (it!!.data!!.role.equals("Retailer", true)) {
                                        // Only the first profile address is stored; get(0) throws
                                        // on an empty list, and lat!! or long!! throws if either
                                        // coordinate is null.
                                        editor.putInt("Rider_OderValue", 1)
                                        editor.putString("session_token", it?.sessionToken)
                                        editor.putString("PhoneNumber", it?.data?.contactNumber)
                                        editor.putString("Name", it?.data?.username)
                                        editor.putString("Email", it?.data?.email)
                                        editor.putString("FCM", it?.data?.fcm)
                                        editor.putString("Role", it?.data?.role)
                                        editor.putString("Locality", it?.data?.profileAddress?.get(0)?.locality)
                                        editor.putString("Address", it?.data?.profileAddress?.get(0)?.address)
                                        editor.putString("Latitude", it?.data?.profileAddress?.get(0)?.lat!!.toString())
                                        editor.putString("Longitude", it?.data?.profileAddress?.get(0)?.long!!.toString())
                                        editor.putString("AddressId", it?.data?.profileAddress?.get(0)?.addressId)
                                        editor.putString("UserProfile", it?.data?.userProfileImage)
                                        // Each assignment to flags replaces the last, so only
                                        // NEW_TASK with CLEAR_TASK take effect, which clears the
                                        // back stack so back from HomeActivity cannot return here.
                                        val intent = Intent(this@VerifyOtpRetailerRider, HomeActivity::class.java)
                                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        startActivity(intent)
                                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                                        // Although these two values are added after startActivity,
                                        // they are still in the editor and are written together
                                        // with the profile fields by the apply below.
                                        editor.putInt("login_session", 1)
                                        editor.putString("userIdfromServer", it?.data?.id)
                                        editor.apply()
                                    } else {
                                        // Any role other than ISR or Retailer is rejected, and the
                                        // boxes are cleared for a fresh attempt.
                                        Toast.makeText(this@VerifyOtpRetailerRider, "Invalid User", Toast.LENGTH_SHORT).show()
                                        editTextOne!!.text.clear()
                                        editTextTwo!!.text.clear()
                                        editTextThree!!.text.clear()
                                        editTextFour!!.text.clear()
                                        editTextOne!!.requestFocus()
                                    }
                                } else {
                                    // A valid status with a non-matching code clears all boxes and
                                    // returns focus to the first.
                                    editTextOne!!.text.clear()
                                    editTextTwo!!.text.clear()
                                    editTextThree!!.text.clear()
                                    editTextFour!!.text.clear()
                                    editTextOne!!.requestFocus()
                                    Toast.makeText(this@VerifyOtpRetailerRider, "Otp is not correct", Toast.LENGTH_SHORT).show()
                                }


                            }

                        })
                } else {
                    editTextOne!!.text.clear()
                    editTextTwo!!.text.clear()
                    editTextThree!!.text.clear()
                    editTextFour!!.text.clear()
                    editTextOne!!.requestFocus()
                    Toast.makeText(this@VerifyOtpRetailerRider, "Otp is not correct", Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    /**
     * Finishing after the start removes this screen from the back stack, so backing out of the
     * retailer screen does not return here.
     */
    private fun backToAddRetailer() {

        var intent = Intent(this, AddRetailerScreenActivity::class.java)
        startActivity(intent)
        finish()
    }


    /**
     * super is not called, so the default back behaviour is replaced entirely by this navigation.
     */
    override fun onBackPressed() {
        var intent = Intent(this, AddRetailerScreenActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Stops the countdown while the screen is hidden and shows the label at its starting value
     * with resend hidden, so resend stays unavailable until a fresh full countdown finishes.
     */
    override fun onPause() {
        super.onPause()
        tvEditMobileNumber.text = "Re-send code in 0:30"
        tvEditMobileNumber.visibility = View.VISIBLE
        textResend.visibility = View.GONE
        timer.cancel()
    }

    // The countdown stopped in onPause starts again from 0:30; cancel first so only one runs.
    override fun onResume() {
        super.onResume()
        timer.cancel()
        timer.start()
    }

}

/*
 * Sign-up screen whose name, email and mobile fields are pre-filled from the "logindetails"
 * preferences. onCreate gets the view model and opens the preferences and an editor before
 * initView, because initView reads saved values when filling the fields. Tapping normal_login
 * shows a "Please wait..." progress dialog. showCustomDialog inflates a registration dialog whose
 * OK button closes it and opens HomeActivity.
 */
package com.selvania.client.ui.activity

import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.selvania.client.R
import com.selvania.client.viewModels.allViewModels.LoginScreenViewModel
import java.util.regex.Pattern

class SignupActivity : AppCompatActivity() {

    var progressBar: ProgressBar? = null
    var editText_mobile: EditText? = null
    var editText_email:EditText? = null

    var editText_fullname: EditText? = null
    var normal_login: TextView? = null
    private val PREF_NAME="logindetails"
    lateinit var sharedPref: SharedPreferences
    lateinit var editor: SharedPreferences.Editor

    lateinit var loginScreenViewModel : LoginScreenViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        loginScreenViewModel = ViewModelProviders.of(this).get(LoginScreenViewModel::class.java)

        // Must be assigned before initView, which reads the "Name", "Email" and "PhoneNumber"
        // entries from it.
        sharedPref = getSharedPreferences(PREF_NAME, MODE_PRIVATE)
        editor=sharedPref.edit()
        initView()

    }

    private fun initView() {
        progressBar=findViewById(R.id.progressBar)
        editText_mobile=findViewById(R.id.editText_mobile)
        editText_email=findViewById(R.id.editText_email)

        editText_fullname=findViewById(R.id.editText_fullname)
        normal_login = findViewById(R.id.normal_login)

        // When a key is missing, getString returns null and the field is left empty.
        editText_fullname!!.setText(sharedPref.getString("Name",null))
        editText_email!!.setText(sharedPref.getString("Email",null))
        editText_mobile!!.setText(sharedPref.getString("PhoneNumber",null))

        Pattern.compile("[A-Za-z0-9_]+")

        normal_login!!.setOnClickListener(View.OnClickListener {
            // A new ProgressDialog is built on every tap, so each tap shows its own dialog.
            val dialog = ProgressDialog(this@SignupActivity)
            dialog.setMessage("Please wait...")
            dialog.show()

        })

    }

    private fun showCustomDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = LayoutInflater.from(this)
        var mDialogView = inflater.inflate(R.layout.custom_dialog_register, null)
        dialogBuilder.setView(mDialogView)
        val mAlertDialog = dialogBuilder.show()
        // The dialog is dismissed before HomeActivity starts, so it is not left on screen behind
        // the new activity.
        mDialogView.findViewById<Button>(R.id.buttonOk).setOnClickListener {
            mAlertDialog.dismiss()
            val i = Intent(
                this@SignupActivity,
                HomeActivity::class.java
            )
            // FLAG_ACTIVITY_NO_ANIMATION makes HomeActivity appear without a transition animation.
            i.flags =
                Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(i)
        }

    }
}

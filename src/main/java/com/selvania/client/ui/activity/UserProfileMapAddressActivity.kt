/*
 * Edits the profile address on a one-field screen: the text starts from the stored value, is
 * checked for blanks and goes back to the caller as an activity result, without being saved here.
 */
package com.selvania.client.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.selvania.client.R
import com.selvania.client.util.TypefaceGlobal

/**
 * Lets the user type the profile address, starting from the stored "Address", and hands it back to
 * UserProfileActivity under "key_Address" with RESULT_OK. Leaving by the toolbar or back returns
 * nothing.
 */
class UserProfileMapAddressActivity : AppCompatActivity() {
    /**
     * Read once in initViews for the starting text; this screen never writes to it.
     */
    lateinit var sharedPreference: SharedPreferences
    lateinit var addressName: EditText
    lateinit var addressSave: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile_map_address)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.address)
        toolbar.setNavigationOnClickListener { finish() }
        // Must be set before initViews, which reads from it.
        sharedPreference = getSharedPreferences("Location_Address", Context.MODE_PRIVATE)
        initViews()
    }

    private fun initViews() {
        addressName = findViewById(R.id.ed_address)
        addressSave = findViewById(R.id.button_save)
        addressName.typeface = TypefaceGlobal.getInstance(this).typeface
        addressSave.typeface = TypefaceGlobal.getInstance(this).typefacebold
        // With no stored "Address" the value is null, which leaves the field empty.
        addressName.setText(sharedPreference.getString("Address", null))
        addressSave.setOnClickListener {
            // Trimming makes whitespace-only text count as empty: for example, "   " shows the
            // toast and keeps the screen open.
            if (addressName.text.toString().trim().isEmpty()) {
                Toast.makeText(this, "Enter  address", Toast.LENGTH_SHORT).show()
            } else {
                val intent = Intent()
                intent.putExtra("key_Address", addressName.text.toString().trim())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
}

/*
 * Shows the business policy screen: the toolbar becomes the action bar with an up arrow and a
 * title, and two text views, one English and one Hindi, get the shared app typeface. Toolbar
 * navigation and system back both run through onBackPressed, which ends the activity.
 */
package com.selvania.client.ui.activity

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.selvania.client.R
import com.selvania.client.util.TypefaceGlobal

class BusinessPolicyActivity : AppCompatActivity() {
    lateinit var tvEnglish: TextView
    lateinit var tvHindi: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_business_policy)
        val toolbar: androidx.appcompat.widget.Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        toolbar.setNavigationOnClickListener { onBackPressed() }

        initViews()

        if (supportActionBar != null) {
            supportActionBar!!.setTitle(R.string.business_policy)
        }
    }

    private fun initViews() {
        tvEnglish = findViewById(R.id.tv_english)
        tvHindi = findViewById(R.id.tv_hindi)

        // Both views take their typeface from the same TypefaceGlobal instance, looked up with
        // this activity.
        tvEnglish.typeface = TypefaceGlobal.getInstance(this).typeface
        tvHindi.typeface = TypefaceGlobal.getInstance(this).typeface
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}

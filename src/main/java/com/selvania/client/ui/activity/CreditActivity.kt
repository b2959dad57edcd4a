/*
 * Shows a credit screen with a toolbar, a bottom navigation bar drawn with font icons, and an
 * eligibility line built from a stored name. onCreate sets up the toolbar, opens the
 * Location_Address preferences, and then fills the views and decorates the navigation menu.
 * Tapping the middle image opens a web page in an external viewer. Back presses run the default
 * handling first and then pop one fragment entry if any remain.
 */
package com.selvania.client.ui.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selvania.client.R

import info.androidhive.fontawesome.FontDrawable

class CreditActivity : AppCompatActivity() {
    lateinit var sharedPreferences: SharedPreferences
    lateinit var bottomNavigation: BottomNavigationView
    lateinit var tvEligible: TextView
    lateinit var imgMiddleImage: ImageView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        bottomNavigation = findViewById(R.id.bottom_navigation)

        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        toolbar.setNavigationOnClickListener { onBackPressed() }

        // This must run before initViews, which reads the Name key from these preferences.
        sharedPreferences = getSharedPreferences("Location_Address", Context.MODE_PRIVATE)

        initViews()
        if (supportActionBar != null) {
            supportActionBar!!.setTitle(R.string.credit)
        }

        bottomNavigationClick()

    }

    private fun bottomNavigationClick() {
        // Item selection is not handled on this screen
        bottomNavigation.setOnNavigationItemSelectedListener { item ->
            item.itemId
            // Returning false means the tapped item is not shown as selected, so the bar keeps its
            // current state.
            false
        }
        // Icon i goes to menu item i, so this order must match the menu, and the array needs at
        // least as many entries as the menu has items.
        val i = intArrayOf(R.string.fa_home_solid, R.string.fa_wallet_solid, R.string.fa_user)
        val menu: Menu = bottomNavigation.menu
        this.renderMenuIconsBottom(menu, i, true, false)
    }

    private fun renderMenuIconsBottom(
        menu: Menu,
        iconPoolFA: IntArray,
        isSolidIcon: Boolean,
        isBrandIcon: Boolean
    ) {
        val count = menu.size()
        for (i in 0 until count) {
            // Items with a sub-menu keep their icon, but the index still advances, so each later
            // item still gets its matching icon.
            if (!menu.getItem(i).hasSubMenu()) {
                val font =
                    FontDrawable(
                        this,
                        iconPoolFA[i],
                        isSolidIcon,
                        isBrandIcon
                    )
                font.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                font.textSize = 22F
                val item = menu.getItem(i)
                item.icon = font
            }
        }
    }

    private fun loadFragment(fragment: Fragment) {
        val transaction: androidx.fragment.app.FragmentTransaction?
        transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.relative_layout_apply_credit_main, fragment)
        transaction.addToBackStack("fav")
        transaction.commit()
    }

    private fun initViews() {
        tvEligible = findViewById(R.id.tv_eligible)
        imgMiddleImage = findViewById(R.id.img_middle_image)
        imgMiddleImage.setOnClickListener {
            val browserIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse("https://credit.example/"))
            startActivity(browserIntent)
        }
        // When no name is stored, this reads ", " followed by the credit limit string.
        tvEligible.text =
            sharedPreferences.getString("Name", "") + ", " + resources.getString(R.string.creditlimit)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        }
    }
}

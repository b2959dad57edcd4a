package com.selvania.client.ui.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.selvania.client.R
import com.selvania.client.ui.fragments.CartScreenFragment

/**
 * Hosts CartScreenFragment, which sets its own toolbar and reads "checkhomeorproduct" from this
 * activity's intent extras.
 */
class CartActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)
        // A restored activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            loadFragment(CartScreenFragment())
        }
    }

    private fun loadFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fm_container, fragment)
        transaction.commit()
    }
}

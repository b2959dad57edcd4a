package com.selvania.client.ui.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.selvania.client.R
import com.selvania.client.ui.fragments.NotificationFragment

/**
 * Hosts NotificationFragment, which sets its own toolbar and loads the notifications.
 */
class NotificationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        // A restored activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            loadFragment(NotificationFragment())
        }
    }

    private fun loadFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fm_container, fragment)
        transaction.commit()
    }
}

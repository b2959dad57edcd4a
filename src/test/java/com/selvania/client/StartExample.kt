package com.selvania.client

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start: the app launched from its launcher intent on Robolectric, against the stand-in server.
 * Not part of the default test run: mvn test -Dtest=StartExample (see README).
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        AppHost.phone()
        val splash = AppHost.launch()
        println("== ${splash.javaClass.simpleName}: ${AppHost.texts(splash)}")
        AppHost.idle()
        splash.findViewById<android.view.View>(R.id.relative_layout_normal).performClick()
        AppHost.idle(3500)
        val next = AppHost.next()
        AppHost.idle()
        println("== ${next.javaClass.simpleName}: ${AppHost.texts(next)}")
        val home = AppHost.login("9812345678")
        println("== ${home.javaClass.simpleName}: ${AppHost.texts(home)}")
    }
}

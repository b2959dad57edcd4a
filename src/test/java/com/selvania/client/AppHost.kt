package com.selvania.client

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.selvania.client.database.dao.NowDataBase
import com.selvania.client.util.CurrentLocationListener
import com.selvania.stubserver.StubServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration

/**
 * The host's part, as a phone would do it: the stand-in server on this machine with the app's
 * server setting pointed at it, a location fix with its permission, the launcher intent, taps,
 * waits, and what a screen shows.
 */
object AppHost {
    /** Noida, inside the stand-in server's service area. */
    const val LAT = 28.5355
    const val LNG = 77.3910

    private val log = ByteArrayOutputStream()

    val port: Int by lazy {
        // Retrofit hands answers to the main thread only on Android's VM.
        System.setProperty("java.vm.name", "Dalvik")
        val out = System.out
        System.setOut(PrintStream(object : java.io.OutputStream() {
            override fun write(b: Int) { out.write(b); synchronized(log) { log.write(b) } }
        }, true))
        StubServer().start(0).also { System.setProperty("selvania.server", "http://127.0.0.1:$it/") }
    }

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** How many times the server's log shows this request, e.g. "GET /api/v1/track/12". */
    fun served(request: String): Int = synchronized(log) { log.toString() }.split("] $request").size - 1

    /** The last OTP the server "sent" to this number, read from its log. */
    fun otpFor(number: String): String =
        Regex("OTP for $number: (\\d+)").findAll(synchronized(log) { log.toString() }).last().groupValues[1]

    /** A phone with the app freshly installed (the app's singletons belong to this test's Application), a location fix and its permission. */
    fun phone(lat: Double = LAT, lng: Double = LNG) {
        port
        PhoneGeocoder.offline = false
        for ((cls, field) in listOf(NowDataBase::class.java to "INSTANCE", CurrentLocationListener::class.java to "instance",
                androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java to "sInstance")) {
            cls.getDeclaredField(field).apply { isAccessible = true; set(null, null) }
        }
        // The phone installs the manifest's content providers; Robolectric leaves that to the host.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "${app.packageName}.com.squareup.picasso")
        com.facebook.FacebookSdk.setCacheDir(app.cacheDir)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis()
        })
    }

    fun launcher(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** Starts the activity a launcher intent (by default the plain one) names, as a tap on the app's icon does. */
    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent = launcher()): Activity = start(Class.forName(intent.component!!.className) as Class<Activity>, intent)

    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** Starts the activity the app asked for last, as the phone would. */
    fun next(): Activity {
        val intent = shadowOf(app).nextStartedActivity ?: error("no activity was started")
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** Runs the main looper, moving its clock on, until the condition holds (network and Room run on threads). */
    fun waitFor(seconds: Long = 20, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Lets time pass on the phone: its main looper and the threads behind it. */
    fun idle(millis: Long = 500) = repeat((millis / 100).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /** Logs in through the app's own screens (login with mobile number, OTP from the server's log) and returns the screen that follows. */
    fun login(number: String): Activity {
        val register = start(com.selvania.client.ui.activity.LoginRegisterActivity::class.java)
        waitFor { register.findViewById<View>(R.id.relative_layout_normal).hasOnClickListeners() }
        register.findViewById<View>(R.id.relative_layout_normal).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val mobile = next()
        idle()
        mobile.findViewById<TextView>(R.id.editText_mobile).text = number
        mobile.findViewById<View>(R.id.normal_login).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val verify = next()
        verify.findViewById<TextView>(R.id.editText_password).text = otpFor(number)
        verify.findViewById<View>(R.id.normal_login).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return next().also { idle() }
    }

    /** The texts of the visible views. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)
}

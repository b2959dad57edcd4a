/*
 * Runs the login flows through Robolectric against the local server: splash, login/register,
 * mobile number, OTP, home and logout, plus Google and Facebook entry, missing location
 * permission, an offline geocoder and the OTP countdown. The helpers chain splashTap, mobileFrom,
 * otpFrom and enterOtp, each handing the next started activity to the following step. started()
 * only peeks, so each caller decides when AppHost.next consumes the intent. Every test calls
 * AppHost.phone() first and reads results back from the "Location_Address" preferences and the
 * screens shown.
 */
package com.selvania.client

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.facebook.FacebookActivity
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.selvania.client.ui.activity.HomeActivity
import com.selvania.client.ui.activity.LoginMobileActivity
import com.selvania.client.ui.activity.LoginRegisterActivity
import com.selvania.client.ui.activity.VerifyOtpActivity
import com.selvania.client.ui.activity.VerifyOtpRetailerRider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** Start, log in with a mobile number and OTP, log out (issue 10). */
@RunWith(RobolectricTestRunner::class)
class LoginJobTest {
    /**
     * Reread at each use, so values the app writes during a test are seen; tests check
     * login_session, Role, LoginMode and Name.
     */
    private val prefs get() = AppHost.app.getSharedPreferences("Location_Address", Context.MODE_PRIVATE)

    /** Launcher start, tap the splash; returns the screen it routes to. */
    private fun splashTap(): Activity {
        // Launches from the launcher, taps the splash's normal row, then idles with 3500 before
        // taking the next started activity. Rerun after logout and after an ISR login, this shows
        // where a stored session routes.
        val splash = AppHost.launch().also { AppHost.idle() }
        click(splash, R.id.relative_layout_normal)
        AppHost.idle(3500)
        return AppHost.next().also { AppHost.idle() }
    }

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    /**
     * Only peeks, so the intent stays queued for AppHost.next.
     */
    private fun started() = shadowOf(AppHost.app).peekNextStartedActivity() != null

    /** The normal login row, once the push token has wired it. */
    private fun mobileFrom(register: Activity = AppHost.start(LoginRegisterActivity::class.java)): Activity {
        // Clicking before the listener is set would do nothing, and no screen would follow.
        AppHost.waitFor { register.findViewById<View>(R.id.relative_layout_normal).hasOnClickListeners() }
        click(register, R.id.relative_layout_normal)
        return AppHost.next().also { AppHost.idle() }
    }

    /**
     * Returns the OTP screen without idling it; callers type into it straight away.
     */
    private fun otpFrom(mobile: Activity, number: String): Activity {
        mobile.findViewById<TextView>(R.id.editText_mobile).text = number
        click(mobile, R.id.normal_login)
        AppHost.waitFor { started() }
        return AppHost.next()
    }

    private fun enterOtp(verify: Activity, otp: String) {
        // VerifyOtpActivity takes the whole OTP in one editText_password field, unlike the four
        // boxes of VerifyOtpRetailerRider.
        verify.findViewById<TextView>(R.id.editText_password).text = otp
        click(verify, R.id.normal_login)
    }

    @Test
    fun startLogInAndLogOut() {
        AppHost.phone()
        val register = splashTap()
        assertTrue(register is LoginRegisterActivity)
        val verify = otpFrom(mobileFrom(register), "9810000010")
        assertTrue(verify is VerifyOtpActivity)
        enterOtp(verify, AppHost.otpFor("9810000010"))
        AppHost.waitFor { started() }
        val home = AppHost.next().also { AppHost.idle(1500) }
        assertTrue(home is HomeActivity)
        assertEquals(1, prefs.getInt("login_session", 0))
        assertEquals("Retailer", prefs.getString("Role", null))

        click(home, R.id.relative_layout_logout)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        assertTrue(home.isFinishing)
        assertEquals(LoginRegisterActivity::class.java.name, shadowOf(AppHost.app).nextStartedActivity.component!!.className)
        // Once logged out, the splash routes to login/register again instead of home.
        assertTrue(splashTap() is LoginRegisterActivity)
    }

    @Test
    fun splashAsksForNetworkThenGps() {
        AppHost.phone()
        val connectivity = shadowOf(AppHost.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The real network info is kept so it can be restored before retrying.
        val network = (AppHost.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        val splash = AppHost.launch()
        val noNet = ShadowDialog.getLatestDialog()
        assertTrue(noNet.isShowing && noNet.findViewById<View>(R.id.tvRetry) != null)
        connectivity.setActiveNetworkInfo(network)
        // Retry with the network back closes the dialog; the splash then routes as usual.
        noNet.findViewById<View>(R.id.tvRetry).performClick()
        AppHost.idle()
        assertTrue(!noNet.isShowing)
        click(splash, R.id.relative_layout_normal)
        AppHost.idle(3500)
        assertTrue(AppHost.next() is LoginRegisterActivity)

        // GPS off on the next launch raises the GPS dialog; its positive button opens the system
        // location settings.
        shadowOf(AppHost.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        AppHost.launch()
        val gps = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("GPS permission is off. Please switch on your GPS-Location!", gps.findViewById<TextView>(android.R.id.message)!!.text.toString())
        gps.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(AppHost.app).nextStartedActivity.action)
    }

    @Test
    fun shortNumberWrongOtpAndResend() {
        AppHost.phone()
        val mobile = mobileFrom()
        mobile.findViewById<TextView>(R.id.editText_mobile).text = "98100"
        click(mobile, R.id.normal_login)
        // The expected text ends with a space, as the toast must match exactly.
        assertEquals("Enter 10 digits mobile number ", ShadowToast.getTextOfLatestToast())
        assertTrue(!started())

        val verify = otpFrom(mobile, "9810000020")
        // An empty OTP is refused at once, with no wait.
        enterOtp(verify, "")
        assertEquals("Otp is not correct", ShadowToast.getTextOfLatestToast())
        val first = AppHost.otpFor("9810000020")
        // The wrong-OTP message is the same text again, so only a rising toast count shows that a
        // new toast came.
        val toasts = ShadowToast.shownToastCount()
        // Always a wrong code: "1001" when the real one is "1000", otherwise "1000".
        enterOtp(verify, if (first == "1000") "1001" else "1000")
        AppHost.waitFor { ShadowToast.shownToastCount() > toasts }
        assertEquals("Otp is not correct", ShadowToast.getTextOfLatestToast())

        val resend = verify.findViewById<View>(R.id.text_resend)
        // Resend stays hidden during the countdown and shows after idling 31000.
        assertTrue(resend.visibility != View.VISIBLE)
        AppHost.idle(31000)
        assertEquals(View.VISIBLE, resend.visibility)
        resend.performClick()
        // Resend changes the OTP that AppHost.otpFor reports; the new one logs in.
        AppHost.waitFor { AppHost.otpFor("9810000020") != first }
        enterOtp(verify, AppHost.otpFor("9810000020"))
        AppHost.waitFor { started() }
        assertTrue(AppHost.next() is HomeActivity)
    }

    @Test
    fun isrLogsInAndASessionStartsAtHome() {
        AppHost.phone()
        val verify = otpFrom(mobileFrom(), "9000000001")
        enterOtp(verify, AppHost.otpFor("9000000001"))
        AppHost.waitFor { started() }
        assertTrue(AppHost.next() is HomeActivity)
        AppHost.idle()
        assertEquals("ISR", prefs.getString("Role", null))
        assertEquals(1, prefs.getInt("login_session", 0))
        // With the session stored, the splash goes straight to home.
        assertTrue(splashTap() is HomeActivity)
    }

    @Test
    fun googleReachesLoginMobileAndFacebookOpensItsLogin() {
        AppHost.phone()
        val register = AppHost.start(LoginRegisterActivity::class.java)
        AppHost.waitFor { register.findViewById<View>(R.id.relative_layout_normal).hasOnClickListeners() }
        click(register, R.id.google_login)
        val hub = AppHost.next() as SignInHubActivity
        // The hub's content is used by position: the first two children as text fields (an email
        // and a name are typed) and the third as the view to press.
        val root = hub.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
        (root.getChildAt(0) as TextView).text = "asha@mail.example"
        (root.getChildAt(1) as TextView).text = "Asha"
        root.getChildAt(2).performClick()
        // The hub's result is handed back to the register screen by hand, which then opens
        // LoginMobileActivity.
        shadowOf(register).receiveResult(hub.intent, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
        AppHost.waitFor { started() }
        val mobile = AppHost.next().also { AppHost.idle() }
        assertTrue(mobile is LoginMobileActivity)
        assertEquals("gm", prefs.getString("LoginMode", null))
        assertEquals("Asha", prefs.getString("Name", null))
        // A Google sign-in stores LoginMode "gm" and the name, and the mobile screen offers
        // Register.
        assertEquals("Register", mobile.findViewById<TextView>(R.id.tv_login_register).text.toString())

        // Facebook's login needs Facebook's servers: it goes as far as opening Facebook's screen.
        val again = AppHost.start(LoginRegisterActivity::class.java)
        click(again, R.id.login)
        // Only checks that the login button starts FacebookActivity for a result.
        assertEquals(FacebookActivity::class.java.name, shadowOf(again).nextStartedActivityForResult.intent.component!!.className)
    }

    /** First run without the location permission: allowing it wires the login; an unreachable geocoder offers a retry. */
    @Test
    fun locationAllowedLaterAndGeocoderOffline() {
        AppHost.phone()
        val location = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(AppHost.app).denyPermissions(*location)
        val mobile = AppHost.start(LoginMobileActivity::class.java).also { AppHost.idle() }
        // Without the permissions, the mobile screen leaves normal_login unwired.
        assertTrue(!mobile.findViewById<View>(R.id.normal_login).hasOnClickListeners())
        shadowOf(AppHost.app).grantPermissions(*location)
        // No system dialog answers under Robolectric, so the grant is recorded and the callback is
        // called directly with both results granted.
        mobile.onRequestPermissionsResult(1000, location, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        AppHost.waitFor { mobile.findViewById<View>(R.id.normal_login).hasOnClickListeners() }

        // An unreachable geocoder leaves login unwired and shows a dialog with retry_post;
        // retrying once it is reachable wires the login.
        PhoneGeocoder.offline = true
        val offline = AppHost.start(LoginMobileActivity::class.java).also { AppHost.idle() }
        val retry = ShadowDialog.getLatestDialog().findViewById<View>(R.id.retry_post)
        assertTrue(!offline.findViewById<View>(R.id.normal_login).hasOnClickListeners())
        PhoneGeocoder.offline = false
        retry.performClick()
        AppHost.waitFor { offline.findViewById<View>(R.id.normal_login).hasOnClickListeners() }
    }

    /** Leaving an OTP screen during the countdown and coming back runs it again, and resend comes up after it. */
    @Test
    fun otpCountdownRunsAgainAfterLeaving() {
        AppHost.phone()
        for (screen in listOf(VerifyOtpActivity::class.java, VerifyOtpRetailerRider::class.java)) {
            val controller = Robolectric.buildActivity(screen).setup()
            AppHost.idle(5000)
            // After 5000 the countdown is running; a full pause, stop, restart, start and resume
            // must start it again, so resend is hidden and shows only after a further 31000.
            controller.pause().stop().restart().start().resume()
            val resend = controller.get().findViewById<View>(R.id.text_resend)
            assertTrue(resend.visibility != View.VISIBLE)
            AppHost.idle(31000)
            // The screen's simple name is the message, so a failure says which of the two screens
            // broke.
            assertEquals(screen.simpleName, View.VISIBLE, resend.visibility)
        }
    }

    /** A retailer whose account has no address yet (signed up elsewhere) still reaches home and its profile. */
    @Test
    fun retailerWithoutAnAddress() {
        AppHost.phone()
        val number = "9810000030"
        val signup = URL("http://127.0.0.1:${AppHost.port}/api/v1/register/").openConnection() as HttpURLConnection
        signup.requestMethod = "POST"
        signup.doOutput = true
        signup.setRequestProperty("Content-Type", "application/json")
        // Registers the account straight on the server with an empty profile_address, so it has no
        // address.
        signup.outputStream.use { it.write("""{"contact_number":"$number","username":"Ravi","profile_address":[]}""".toByteArray()) }
        assertEquals(201, signup.responseCode)
        // Where the phone is, as the login screens store it.
        prefs.edit().putString("Latitude", "${AppHost.LAT}").putString("Longitude", "${AppHost.LNG}").commit()
        // Opens the OTP screen directly with the number as the "mobile" extra, skipping the mobile
        // screen.
        val verify = AppHost.start(VerifyOtpActivity::class.java, Intent(AppHost.app, VerifyOtpActivity::class.java).putExtra("mobile", number))
        enterOtp(verify, AppHost.otpFor(number))
        AppHost.waitFor { started() }
        val home = AppHost.next() as HomeActivity
        // Home shows the server's username though the account has no address, and the profile
        // editor opened from it does too.
        AppHost.waitFor { home.findViewById<TextView>(R.id.tv_admin_name).text.toString() == "Ravi" }
        click(home, R.id.img_edit)
        val profile = AppHost.next()
        AppHost.waitFor { profile.findViewById<TextView>(R.id.editText_name).text.toString() == "Ravi" }
    }
}

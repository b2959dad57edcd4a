/*
 * Drives the app through Robolectric as the ISR account, ordering on behalf of a retailer chosen
 * by QR code. home() logs in and waits until the rider preferences hold a latitude. read() opens
 * the retailer screen from the action button and submits a code into the reader view. started()
 * then takes the next launched activity, so scan() ends on the screen the code leads to. Tests
 * check the "Ordering for" banner, toasts, the local cart table, or JSON read back from the local
 * server at AppHost.port.
 */
package com.selvania.client

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.selvania.client.database.dao.NowDataBase
import com.selvania.client.ui.activity.AddRetailerScreenActivity
import com.selvania.client.ui.activity.CartActivity
import com.selvania.client.ui.activity.HomeActivity
import com.selvania.client.ui.activity.PaymentScreenActivity
import com.selvania.client.ui.activity.QrCodeFormActivity
import com.selvania.client.ui.activity.VerifyOtpRetailerRider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.util.concurrent.Executors

/** Issue 16: an ISR (seed isr_numbers) orders for a retailer found by its QR id. */
@RunWith(RobolectricTestRunner::class)
class IsrJobTest {
    private val isr = "9000000001"
    /**
     * Rider-mode preferences, reread through a getter at each use; tests read Latitude,
     * session_token and Rider_OderValue here after the app writes them.
     */
    private val rider get() = AppHost.app.getSharedPreferences("Location_Address_Rider", 0)
    private val user get() = AppHost.app.getSharedPreferences("Location_Address", 0)

    /** The ISR logged in, once home has stored where the phone is. */
    private fun home(): Activity = AppHost.phone().let { AppHost.login(isr) }
        .also { AppHost.waitFor { rider.getString("Latitude", null) != null } }

    /**
     * peekNextStartedActivity only looks, leaving the intent queued for AppHost.next to open;
     * idling afterwards lets the new screen finish starting.
     */
    private fun started(): Activity {
        AppHost.waitFor { shadowOf(AppHost.app).peekNextStartedActivity() != null }
        return AppHost.next().also { AppHost.idle() }
    }

    /** The home's action button, then the scanner stand-in takes the code; returns the screen that follows. */
    private fun scan(code: String): Activity = read(code, home()).let { started() }

    /**
     * Expects a home screen that can start rider mode. The reader is found by position, not id:
     * the first child of fm_container must be a ViewGroup whose child 0 is the EditText for the
     * code and child 1 the view that submits it, or the casts throw ClassCastException.
     */
    private fun read(code: String, home: Activity) {
        home.findViewById<View>(R.id.floating_action_button).performClick()
        val box = (started() as AddRetailerScreenActivity).findViewById<ViewGroup>(R.id.fm_container)
        // The container is filled after the screen starts; getChildAt(0) would be null before
        // that.
        AppHost.waitFor { box.childCount > 0 }
        val reader = box.getChildAt(0) as ViewGroup
        (reader.getChildAt(0) as EditText).setText(code)
        reader.getChildAt(1).performClick()
    }

    private fun tapFirstProduct(home: Activity) {
        val list = home.findViewById<RecyclerView>(R.id.post_list_vertical)
        AppHost.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Lays the list out on a 1080 x 1920 area so its first row gets a bound view holder;
        // findViewHolderForAdapterPosition(0) returns null for an unbound row, and !! would then
        // throw.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppHost.idle()
    }

    /**
     * An empty list means home shows no banner; rider mode shows one line, such as "Ordering for:
     * 9876500001(Sharma General Store)".
     */
    private fun ordering(home: Activity) = AppHost.texts(home).filter { it.startsWith("Ordering for") }
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Runs the DAO query on its own single thread and blocks on get(), so the count is read off
     * the test thread; one product tapped in rider mode gives 1.
     */
    private fun cartRows() = Executors.newSingleThreadExecutor()
        .submit<Int> { NowDataBase.getInstance(AppHost.app)!!.postInfoDao().getAllPostsSync().size }.get()

    /**
     * GETs a path under /api/v1 on the local server with the given session_token header and parses
     * the body as a JSON object; an error status makes getInputStream throw.
     */
    private fun get(path: String, token: String = "") = JsonParser().parse((URL("http://127.0.0.1:${AppHost.port}/api/v1/$path")
        .openConnection().apply { setRequestProperty("session_token", token) }).getInputStream().reader().readText()).asJsonObject

    private fun fill(form: Activity, name: String, number: String, landmark: String) {
        form.findViewById<EditText>(R.id.etName).setText(name)
        form.findViewById<EditText>(R.id.etContactNumber).setText(number)
        form.findViewById<EditText>(R.id.etLandmark).setText(landmark)
        form.findViewById<View>(R.id.tvProceed).performClick()
    }

    /**
     * Presses a DialogInterface button on the latest dialog, which must be an AlertDialog, then
     * idles so whatever its click handler starts can run.
     */
    private fun answer(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        AppHost.idle()
    }

    /** The server no longer knows the ISR's session: the scan says so instead of waiting. */
    @Test
    fun scanAfterTheSessionEndedSaysSo() {
        val home = home()
        // commit() writes synchronously, so the unknown token is in place before the scan sends
        // its request.
        user.edit().putString("session_token", "ended").commit()
        read("SELV-QR-1001", home)
        AppHost.waitFor { toast() == "invalid session_token" }
        // The dialog shown last is closed, not left up.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
    }

    /** With GPS off and location not yet allowed, the scanner starts once the ISR allows it. */
    @Test
    fun scannerStartsOnceLocationIsAllowed() {
        val home = home()
        val location = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(AppHost.app).denyPermissions(*location)
        shadowOf(AppHost.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        home.findViewById<View>(R.id.floating_action_button).performClick()
        val screen = started() as AddRetailerScreenActivity
        answer(DialogInterface.BUTTON_POSITIVE)
        // No system permission dialog answers under Robolectric, so the grant is recorded and the
        // screen's result callback is called directly with both results granted.
        shadowOf(AppHost.app).grantPermissions(*location)
        screen.onRequestPermissionsResult(200, location, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        AppHost.idle()
        assertTrue(screen.findViewById<ViewGroup>(R.id.fm_container).childCount > 0)
    }

    @Test
    fun orderForKnownRetailer() {
        // A QR id the server links to 9876500001 leads straight back to HomeActivity in rider
        // mode.
        val home = scan("SELV-QR-1001") as HomeActivity
        assertEquals(listOf("Ordering for: 9876500001(Sharma General Store)"), ordering(home))
        tapFirstProduct(home)
        val cart = started() as CartActivity
        AppHost.waitFor { "1 Items" in AppHost.texts(cart) }
        cart.findViewById<View>(R.id.relative_layout_normal).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_check_out).performClick()
        (started() as PaymentScreenActivity).findViewById<View>(R.id.tv_place_order).performClick()
        // The ISR sees orders that carry its id as isr_id.
        var order: JsonObject? = null
        // order is a var set inside the condition so the match outlives the wait; the list is
        // fetched again with the ISR's own token until an order for 9876500001 appears.
        AppHost.waitFor {
            order = get("order/", user.getString("session_token", null)!!)["data"].asJsonArray.map { it.asJsonObject }
                .find { it["customer"].asJsonObject["contact_number"].asString == "9876500001" }
            order != null
        }
        assertEquals(user.getString("ISRIdfromServer", null), order!!["isr_id"].asString)
        assertTrue(started() is HomeActivity)
        // The default of -1 tells a missing key from a reset; 0 means placing the order ended
        // rider mode.
        assertEquals(0, rider.getInt("Rider_OderValue", -1))
    }

    /** Stop ordering asks first: No keeps rider mode; Yes ends it, empties the cart and brings home back without the bar. */
    @Test
    fun stopOrdering() {
        val home = scan("SELV-QR-1001")
        tapFirstProduct(home)
        AppHost.waitFor { cartRows() == 1 }
        // Drops intents queued so far, so started() below finds the home opened after Yes.
        shadowOf(AppHost.app).clearNextStartedActivities()
        home.findViewById<View>(R.id.img_cancel).performClick()
        answer(DialogInterface.BUTTON_NEGATIVE)
        // No leaves rider mode at 1 and the cart row in place.
        assertEquals(1, rider.getInt("Rider_OderValue", 0))
        assertEquals(1, cartRows())
        home.findViewById<View>(R.id.img_cancel).performClick()
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(0, rider.getInt("Rider_OderValue", -1))
        assertEquals(null, rider.getString("session_token", null))
        assertEquals(0, cartRows())
        val again = started()
        assertEquals(listOf<String>(), ordering(again))
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.floating_action_button).visibility)
    }

    @Test
    fun unknownQrRegistersRetailer() {
        val form = scan("SELV-QR-2001") as QrCodeFormActivity
        assertEquals("SELV-QR-2001", form.findViewById<TextView>(R.id.etQrCode).text.toString())
        // Checks run in order: name, then a 10-digit number ("98111" fails), then landmark; each
        // toast names the first problem.
        fill(form, "", "", ""); assertEquals("Enter Name", toast())
        fill(form, "Gupta Kirana", "98111", ""); assertEquals("Enter valid mobile number", toast())
        fill(form, "Gupta Kirana", "9811100001", ""); assertEquals("Enter landmark", toast())
        fill(form, "Gupta Kirana", "9811100001", "Near the park")
        AppHost.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.editText_mobile) != null }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editText_mobile).setText("98111")
        dialog.findViewById<View>(R.id.relative_layout_normal).performClick()
        assertEquals("Enter mobile number", toast())
        dialog.findViewById<EditText>(R.id.editText_mobile).setText("9811100001")
        dialog.findViewById<View>(R.id.relative_layout_normal).performClick()
        val verify = started() as VerifyOtpRetailerRider
        val otp = AppHost.otpFor("9811100001")
        // One digit per box: substring(n, n + 1) is character n of the OTP, so box n gets digit n.
        listOf(R.id.editText_one, R.id.editText_two, R.id.editText_three, R.id.editText_four)
            .forEachIndexed { n, id -> verify.findViewById<EditText>(id).setText(otp.substring(n, n + 1)) }
        verify.findViewById<View>(R.id.normal_login).performClick()
        assertEquals(listOf("Ordering for: 9811100001(Gupta Kirana)"), ordering(started()))
        // The rider session's user on the server carries the name typed into the form.
        assertEquals("Gupta Kirana", get("user", rider.getString("session_token", null)!!)["data"].asJsonObject["username"].asString)
    }

    /** The form with a number the server knows: an ISR's is refused; a retailer's starts rider mode and links the QR id. */
    @Test
    fun formWithKnownNumbers() {
        val form = scan("SELV-QR-3001")
        fill(form, "Sharma Store", isr, "Market")
        AppHost.waitFor { toast() == "We can not put order for ISR" }
        assertEquals(0, rider.getInt("Rider_OderValue", 0))
        fill(form, "Sharma Store", "9876500001", "Market")
        // A number the server already knows goes straight to home in rider mode with no OTP, and
        // the banner carries the typed name, "Sharma Store".
        assertEquals(listOf("Ordering for: 9876500001(Sharma Store)"), ordering(started()))
        assertEquals("9876500001", get("qr?uniqueQrID=SELV-QR-3001")["data"].asJsonObject["contact_number"].asString)
    }

    @Test
    fun isrWithoutRetailerIsRefusedTheCart() {
        val message = AppHost.app.getString(R.string.isr_can_not)
        tapFirstProduct(home())
        assertEquals(message, toast())
        val cart = started()
        assertEquals(0, cartRows())
        // Clears toasts so the next check can only pass on a toast raised by the checkout tap, as
        // both carry the same message.
        ShadowToast.reset()
        cart.findViewById<View>(R.id.relative_layout_normal).performClick()
        assertEquals(message, toast())
    }
}

/*
 * Drives the retailer's ordering path through Robolectric: adding products from home and a brand
 * page, changing counts in the cart, adding and choosing delivery addresses on the map screen, and
 * placing orders within the limit on the cart total. Each test logs in a fresh number, then acts
 * through helpers. row() makes a list row exist, open() taps and takes the launched screen, and
 * pick() and more() change a cart count. Results are checked as visible texts, as the local cart
 * tables read by raw SQL, and as the orders and addresses the local server returns for the stored
 * session_token.
 */
package com.selvania.client

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.selvania.client.database.dao.NowDataBase
import com.selvania.client.ui.activity.HomeActivity
import com.selvania.client.util.AddressesByNameIntentService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** Issue 12: cart, addresses, checkout and placing an order, as a Retailer. */
@RunWith(RobolectricTestRunner::class)
class OrderJobTest {
    private val app get() = AppHost.app
    /**
     * Peeks without consuming: null when nothing was launched, which tests use to show that a tap
     * opened nothing.
     */
    private fun started() = shadowOf(app).peekNextStartedActivity()
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun prefs() = app.getSharedPreferences("Location_Address", Context.MODE_PRIVATE)

    /** Row i of a list, once the list holds it (laid out on a 1080 x 1920 screen). */
    private fun row(a: Activity, id: Int, i: Int): View = a.findViewById<RecyclerView>(id).run {
        // Measures and lays out on every check. `1080 or EXACTLY` forms a MeasureSpec, since
        // EXACTLY sits in the top two bits above the size. The adapter must report more than i
        // items, and the holder at i must be bound within the 1920-high area, or !! throws.
        AppHost.waitFor { measure(1080 or EXACTLY, 1920 or EXACTLY); layout(0, 0, 1080, 1920); (adapter?.itemCount ?: 0) > i }
        findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Taps a view and waits for the screen it opens. */
    private fun open(v: View): Activity {
        v.performClick()
        AppHost.waitFor { started() != null }
        return AppHost.next().also { AppHost.idle() }
    }

    /** The counts in the cart table. */
    private fun cartRows() = NowDataBase.getInstance(app)!!.openHelper.readableDatabase
        .query("SELECT count FROM post_info1").use { c -> generateSequence { if (c.moveToNext()) c.getInt(0) else null }.toList().sorted() }

    /**
     * GETs under /api/v1 with the session_token the app stored and returns the "data" array.
     */
    private fun server(path: String) = JsonParser().parse(URL("http://127.0.0.1:${AppHost.port}/api/v1/$path").openConnection()
        .apply { setRequestProperty("session_token", prefs().getString("session_token", null)) }.getInputStream().reader().readText())
        .asJsonObject.getAsJsonArray("data")

    /** A fresh install, logged in: home. */
    private fun home(number: String): Activity = AppHost.phone().let { AppHost.login(number) }

    /** Adds the 1st and 3rd products from home (Rs 27 + 245); returns the cart screen. */
    private fun cartWithTwo(home: Activity): Activity {
        // Opening row 0 adds it and lands on the cart; row 2 is then tapped on home, so the cart
        // holds two products at count 1, Rs 27 + 245 = 272.
        open(row(home, R.id.post_list_vertical, 0))
        return open(row(home, R.id.post_list_vertical, 2)).also { cart -> AppHost.waitFor { "2 Items" in AppHost.texts(cart) } }
    }

    /**
     * Types a name in the search popup and taps Done. Started services are cleared first, so
     * nextStartedService is the one Done started. Robolectric only records started services, so
     * the intent service is built and handleIntent run by hand before the suggestions list is
     * returned.
     */
    private fun searchAddress(name: String): ListView {
        val search = shadowOf(app).latestPopupWindow.contentView
        search.findViewById<EditText>(R.id.etAddressName).setText(name)
        shadowOf(app).clearStartedServices()
        search.findViewById<View>(R.id.normalDone).performClick()
        Robolectric.buildIntentService(AddressesByNameIntentService::class.java, shadowOf(app).nextStartedService).create().handleIntent()
        AppHost.idle()
        return search.findViewById(R.id.addresses_lst)
    }

    /**
     * The address list for the stored userIdfromServer, as JSON objects.
     */
    private fun addresses() = server("address/?id=" + prefs().getString("userIdfromServer", null)).map { it.asJsonObject }

    /** Opens the quantity popup of cart row i with one tap and picks an option. */
    private fun pick(cart: Activity, i: Int, option: String) {
        val rowLayout = row(cart, R.id.post_list, i).findViewById<View>(R.id.relative_layout)
        val before = shadowOf(app).latestPopupWindow
        // Press and release are sent separately: a press alone must open no popup, and the release
        // at time 10 must open exactly one, as the identity checks on latestPopupWindow show.
        rowLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertSame("a press alone opens nothing (it may start a scroll)", before, shadowOf(app).latestPopupWindow)
        rowLayout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        val popup = shadowOf(app).latestPopupWindow
        assertNotSame("one tap, one popup", before, popup)
        val options = popup.contentView as ListView
        // The index of the option whose label matches; first throws NoSuchElementException if none
        // does.
        val at = (0 until options.adapter.count).first { options.adapter.getItem(it) == option }
        options.performItemClick(options.adapter.getView(at, null, options), at, at.toLong())
        AppHost.idle()
    }

    private fun answer(button: Int) = (dialog() as AlertDialog).getButton(button).performClick().also { AppHost.idle() }

    /**
     * Types into the quantity dialog's et_quantity and applies; a refused amount leaves the dialog
     * up and raises a toast.
     */
    private fun more(amount: String) = dialog().run { findViewById<EditText>(R.id.et_quantity).setText(amount); findViewById<View>(R.id.btn_apply).performClick(); AppHost.idle() }

    @Test
    fun addToCartFromHomeAndBrandPage() {
        val home = home("9800012001")
        assertTrue(AppHost.texts(open(row(home, R.id.post_list_vertical, 0))).contains("Toned Milk"))
        // Amrit Dairy's page: Toned Milk again (its count goes up), then Fresh Curd
        val brand = open(row(home, R.id.post_list, 0).findViewById(R.id.img_brands_name))
        // Toned Milk again raises its count to 2 instead of adding a row, so three items fill two
        // rows.
        open(row(brand, R.id.post_list, 0))
        val cart = open(row(brand, R.id.post_list, 1))
        AppHost.waitFor { "3 Items" in AppHost.texts(cart) }
        assertTrue(AppHost.texts(cart).containsAll(listOf("Fresh Curd", "Toned Milk", "Qty: 2", "\u20b9 89")))
        brand.onBackPressed()
        // Back from the brand page, home's badge counts items, not rows.
        assertEquals("3", AppHost.next().findViewById<TextView>(R.id.cart_badge).text.toString())
    }

    @Test
    fun changeQuantitiesAndEmptyTheCart() {
        val cart = cartWithTwo(home("9800012002"))
        // Row 0 set to 5 while row 1 stays at 1 gives 6 items.
        pick(cart, 0, "5")
        AppHost.waitFor { "6 Items" in AppHost.texts(cart) }
        // the cart's total as it now stands: 5 + 994 = 999 is allowed
        pick(cart, 1, "more")
        more("994")
        assertTrue("5 + 994 is within 999", !dialog().isShowing)
        AppHost.waitFor { "999 Items" in AppHost.texts(cart) }
        // cartRows sorts the counts, so this holds whichever order the rows are stored in.
        assertEquals(listOf(5, 994), cartRows())
        pick(cart, 0, "0")
        // Choosing 0 asks before removing; Yes takes the row out, and doing it twice empties the
        // cart and shows the empty hint.
        assertEquals("Are you sure. You want to remove?", dialog().findViewById<TextView>(android.R.id.message).text)
        answer(AlertDialog.BUTTON_POSITIVE)
        pick(cart, 0, "0")
        answer(AlertDialog.BUTTON_POSITIVE)
        assertEquals(emptyList<Int>(), cartRows())
        assertTrue(AppHost.texts(cart).contains(app.getString(R.string.cart_empty_hint)))
    }

    @Test
    fun addAddressOnTheMapAndChooseIt() {
        val cart = cartWithTwo(home("9800012003"))
        cart.findViewById<View>(R.id.relative_layout_normal).performClick()
        // The checkout dialog's change-address link opens the address list, whose first row is the
        // stored Address.
        val addresses = open(dialog().findViewById(R.id.tv_change_address))
        assertTrue(AppHost.texts(row(addresses, R.id.post_list, 0)).contains(prefs().getString("Address", null)))
        val map = open(addresses.findViewById(R.id.relative_layout_address_heading))
        map.findViewById<View>(R.id.img_change_address).performClick()
        val suggestions = searchAddress("Sector 18 Market")
        assertEquals("Sector 18 Market, Noida", suggestions.adapter.getItem(0))
        suggestions.performItemClick(suggestions.adapter.getView(0, null, suggestions), 0, 0)
        // Picking the suggestion locates it; imgDone turning GONE marks the location as set.
        AppHost.waitFor { map.findViewById<View>(R.id.imgDone).visibility == View.GONE }
        map.findViewById<EditText>(R.id.tv_shop_no_landmark).setText("Shop 7")
        val listed = open(map.findViewById(R.id.button_save))
        val saved = addresses().last()
        // The saved lat is the geocoder's answer for the pick, AppHost.LAT + 0.01, not the phone's
        // own.
        assertEquals(listOf("Shop 7", "${AppHost.LAT + 0.01}"), listOf(saved["landmark"].asString, saved["lat"].asString))
        assertTrue(AppHost.texts(row(listed, R.id.post_list, 1)).containsAll(listOf("Shop 7", "Sector 18 Market, Noida")))
        // Choosing row 1 makes the new address the one the order is sent with.
        row(listed, R.id.post_list, 1).performClick()
        val pay = open(listed.findViewById(R.id.tv_place_order))
        pay.findViewById<View>(R.id.tv_place_order).performClick()
        AppHost.waitFor { started() != null }
        val customer = server("order/")[0].asJsonObject["customer"].asJsonObject
        assertEquals(listOf(saved["id"], saved["address"]), listOf(customer["id"], customer["address"]))
    }

    @Test
    fun firstCheckoutPlacesTheOrder() {
        val cart = cartWithTwo(home("9800012004"))
        cart.findViewById<View>(R.id.relative_layout_normal).performClick()
        val pay = open(dialog().findViewById(R.id.tv_check_out))
        pay.findViewById<View>(R.id.tv_place_order).performClick()
        AppHost.waitFor { started() != null }
        assertEquals(HomeActivity::class.java.name, started()!!.component!!.className)
        val orders = server("order/")
        assertEquals(1, orders.size())
        val order = orders[0].asJsonObject
        // Checkout without changing the address sends the account's first address.
        assertEquals(addresses()[0]["id"].asString, order["customer"].asJsonObject["id"].asString)
        // 272 is 27 + 245, the two products at count 1.
        assertEquals(272, order["total_amount"].asInt)
        assertEquals(2, order["order_items"].asJsonArray.size())
        // Placing the order empties post_info1 and leaves one row per product in
        // post_info_per_product_order.
        assertEquals(emptyList<Int>(), cartRows())
        NowDataBase.getInstance(app)!!.openHelper.readableDatabase.query("SELECT COUNT(*) FROM post_info_per_product_order")
            .use { it.moveToFirst(); assertEquals(2, it.getInt(0)) }
    }

    @Test
    fun cartLimitsAndMessages() {
        val home = home("9800012005")
        home.findViewById<View>(R.id.cart_image).performClick()
        // Tapping the cart icon with an empty cart raises a toast and opens nothing.
        assertEquals("Cart is empty", toast())
        assertNull(started())
        row(home, R.id.post_list_vertical, 7).performClick() // Malai Paneer, not available
        AppHost.idle()
        assertNull(started())
        val cart = cartWithTwo(home)
        pick(cart, 0, "0")
        answer(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(listOf(1, 1), cartRows())
        pick(cart, 0, "more")
        // Row 0 is changed while the other row stays at 1: "" and "0" are not above zero, and 999
        // would make 999 + 1 = 1000, over the limit of 999. Each leaves the dialog open.
        for ((typed, message) in listOf("" to "Enter Amount greater than 0", "0" to "Enter Amount greater than 0",
                "999" to "You can not total order more than 999 quantity")) {
            more(typed)
            assertEquals(message, toast())
            assertTrue(dialog().isShowing)
        }
        assertEquals(listOf(1, 1), cartRows())
        // 998 + 1 = 999 is accepted and closes the dialog.
        more("998")
        assertTrue(!dialog().isShowing)
        AppHost.waitFor { "999 Items" in AppHost.texts(cart) }
        // the app opened again: at 999 in all, neither a product nor a brand is taken
        val again = AppHost.start(HomeActivity::class.java)
        for (tap in listOf(row(again, R.id.post_list_vertical, 0), row(again, R.id.post_list, 0).findViewById(R.id.img_brands_name))) {
            // Reset so a toast from the previous tap cannot pass the check.
            ShadowToast.reset()
            tap.performClick()
            AppHost.idle(1000)
            assertEquals("Total order is greater than 999", toast())
            assertNull(started())
        }
        assertEquals(999, cartRows().sum())
    }

    @Test
    fun addressAndPaymentRules() {
        val cart = cartWithTwo(home("9800012006"))
        cart.findViewById<View>(R.id.relative_layout_normal).performClick()
        val pay = open(dialog().findViewById(R.id.tv_check_out))
        // Credit chosen and then placed gives "Choose Payment type" and no order on the server.
        pay.findViewById<View>(R.id.radio_apply_credit).performClick()
        pay.findViewById<View>(R.id.tv_place_order).performClick()
        AppHost.idle(1000)
        assertEquals("Choose Payment type", toast())
        assertEquals(0, server("order/").size())
        cart.findViewById<View>(R.id.relative_layout_normal).performClick()
        val map = open(open(dialog().findViewById(R.id.tv_change_address)).findViewById(R.id.relative_layout_address_heading))
        map.findViewById<View>(R.id.img_change_address).performClick()
        // An empty name is refused with a toast; the popup is then dismissed by hand.
        searchAddress("")
        assertEquals("Enter address name, ", toast())
        shadowOf(app).latestPopupWindow.dismiss()
        val typed = map.findViewById<EditText>(R.id.ed_address)
        val save = map.findViewById<View>(R.id.button_save)
        val landmark = map.findViewById<EditText>(R.id.tv_shop_no_landmark)
        // A picked suggestion that can't be located is not saved with the old coordinates.
        map.findViewById<View>(R.id.img_change_address).performClick()
        val picks = searchAddress("Film City")
        PhoneGeocoder.offline = true
        // The pick is made while the geocoder is offline, which is then put back online.
        picks.performItemClick(picks.adapter.getView(0, null, picks), 0, 0)
        AppHost.idle()
        PhoneGeocoder.offline = false
        landmark.setText("Gate 2")
        save.performClick()
        // Save asks for "update location" because the pick was never located.
        assertEquals("Please click update location button", toast())
        landmark.setText("")
        // The address field is touched before the typing; save then checks the landmark first and
        // still asks for a location after it is filled.
        typed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        typed.setText("Film City")
        save.performClick()
        assertEquals("Enter Shop no/Landmark", toast())
        landmark.setText("Gate 2")
        save.performClick()
        assertEquals("Please click update location button", toast())
        // imgDone locates the typed address; GONE marks success.
        map.findViewById<View>(R.id.imgDone).performClick()
        AppHost.waitFor { map.findViewById<View>(R.id.imgDone).visibility == View.GONE }
        // Moving on to the landmark afterwards keeps the located address.
        landmark.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        open(save)
        // The account ends with its first address, the stored Address, plus "Film City".
        assertEquals(listOf(prefs().getString("Address", null), "Film City"), addresses().map { it["address"].asString })
    }
}

/*
 * Covers order history, the invoice, re-ordering and order tracking for a user whose phone sits at
 * the store coordinates. Orders are placed through PlaceOrderViewModel with the values saved at
 * login. History opens from the home screen and is read as the child rows of an
 * ExpandablePlaceHolderView. The server's delivery progress comes from the stub.stage_seconds
 * system property: stages sets it per test and seedStages clears it after each test. Tracking
 * checks cover the map's markers and route, the arrival-time text, the rider's movement and
 * whether the track endpoint is still polled, using AppHost.served.
 */
package com.selvania.client

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonParser
import com.mindorks.placeholderview.ExpandablePlaceHolderView
import com.selvania.client.database.dao.NowDataBase
import com.selvania.client.database.entity.ReProductOrderEntity
import com.selvania.client.ui.activity.HomeActivity
import com.selvania.client.ui.activity.SplashActivity
import com.selvania.client.ui.activity.TrackOrderActivity
import com.selvania.client.viewModels.allViewModels.PlaceOrderViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

/** Order history, invoice, re-order and tracking, for a Retailer in Sector 27, away from the hub. */
@RunWith(RobolectricTestRunner::class)
class HistoryJobTest {
    /**
     * Used both as the phone's location and as the first map marker and route start expected on
     * the tracking screen.
     */
    private val store = LatLng(28.5705, 77.3219)
    /**
     * Product id mapped to name, unit price and packaging; place copies these into the order rows,
     * and the expected totals come from the prices.
     */
    private val products = mapOf(101 to Triple("Toned Milk", 27, "500 ml pouch"), 202 to Triple("Basmati Rice", 120, "1 kg pack"), 301 to Triple("Lemon Soda", 40, "600 ml bottle"))

    /** The stand-in server's stage timings in seconds, in place of the seed's. */
    private fun stages(assigned: Long, dispatched: Long, ride: Long) =
        System.setProperty("stub.stage_seconds", """{"assigned":$assigned,"dispatched":$dispatched,"ride":$ride}""")

    @After fun seedStages() { System.clearProperty("stub.stage_seconds") }

    /**
     * Returns an AppCompatActivity because place needs one as the ViewModel owner and the LiveData
     * lifecycle.
     */
    private fun home(number: String): AppCompatActivity {
        AppHost.phone(store.latitude, store.longitude)
        return AppHost.login(number) as AppCompatActivity
    }

    /** Places an order as PaymentScreenActivity's callApi does, with the rows saveData makes of the cart; returns its order id. */
    private fun place(activity: AppCompatActivity, vararg items: Pair<Int, Int>): Int {
        val p = activity.getSharedPreferences("Location_Address", Context.MODE_PRIVATE)
        val rows = ArrayList(items.map { (pid, qty) -> ReProductOrderEntity().apply {
            val (name, price, packaging) = products.getValue(pid)
            setProductId(pid); setName(name); setPrice(price); setQuantity(qty); setPackaging(packaging); setDescription(name)
            setImage("http://127.0.0.1:${AppHost.port}/images/p-$pid.png"); setbId(pid / 100)
        } })
        var reply: String? = null
        ViewModelProviders.of(activity).get(PlaceOrderViewModel::class.java).placeOrderCredentials(rows, rows.sumOf { it.price!! * it.quantity!! },
            rows.sumOf { it.quantity!! }, p.getString("Address", null)!!, p.getString("Latitude", null)!!, p.getString("Longitude", null)!!,
            p.getString("Name", null)!!, "null", p.getString("PhoneNumber", null)!!, p.getString("session_token", null)!!,
            p.getString("AddressId", null)!!, "Mira", "1234567899").observe(activity) { reply = it }
        // The observer runs on the main thread, so waitFor has to keep the looper moving until the
        // reply arrives.
        AppHost.waitFor { reply != null }
        return JsonParser().parse(reply).asJsonObject.getAsJsonObject("data").get("order_id").asInt
    }

    private fun history(from: Activity): Activity {
        from.findViewById<View>(R.id.relative_layout_order_history).performClick()
        // The shimmer going GONE marks the end of the history load; rows read before that would be
        // empty.
        return AppHost.next().also { h -> AppHost.waitFor { h.findViewById<View>(R.id.shimmer_view_container).visibility == View.GONE } }
    }

    /**
     * The list's first child holds one view per order and one per item; item views follow their
     * order and stay GONE until it is tapped.
     */
    private fun rows(history: Activity) = (history.findViewById<ExpandablePlaceHolderView>(R.id.post_list).getChildAt(0) as ViewGroup)
        .let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches text containing the given string,
     * ignoring case; returns null when nothing matches.
     */
    private fun find(a: Activity, text: String) = ArrayList<View>().also { a.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun text(a: Activity, id: Int) = text(a.window.decorView, id)

    /** The cart as Room holds it, read off the main thread as the repositories do. */
    private fun cart(): Set<Pair<String?, Int?>> {
        var rows = emptySet<Pair<String?, Int?>>()
        // Room's synchronous read must not run on the main thread; join waits for the worker so
        // rows is set before it is returned.
        thread { rows = NowDataBase.getInstance(AppHost.app)!!.postInfoDao().getAllPostsSync().map { it.getName() to it.getCount() }.toSet() }.join()
        return rows
    }

    /**
     * Position of the rider marker's options; !! fails when no marker has been drawn yet.
     */
    private fun rider(track: TrackOrderActivity) = track.riderMarker!!.options.position!!

    /**
     * Distance in metres from Location.distanceBetween, which writes it into the first slot of the
     * array.
     */
    private fun metres(a: LatLng, b: LatLng) = FloatArray(1).also { Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, it) }[0]

    @Test
    fun historyInvoiceAndTracking() {
        // Short first two stages and a 60 s ride: after the 2.2 s sleep the newest order shows "On
        // the way", and it stays there through the test.
        stages(1, 2, 60)
        val first = home("9813000001")
        place(first, 101 to 2, 202 to 1)
        // The newest order is 3 × 40 = 120; it is listed first in history.
        val newest = place(first, 301 to 3)
        Thread.sleep(2200)
        // The "on the way" push message opens the app: the launch carries its extras.
        val splash = AppHost.start(SplashActivity::class.java, AppHost.launcher().putExtras(Bundle().apply {
            putString("order_id", "$newest"); putString("status", "dispatched"); putString("rider", "rider-1"); putString("rider_phone", "9000000099")
        }))
        AppHost.idle()
        splash.findViewById<View>(R.id.relative_layout_normal).performClick()
        AppHost.idle(3500)
        // The history is opened from the HomeActivity that the splash started.
        val history = history(AppHost.next().also { AppHost.idle() })

        val rows = rows(history)
        // Status, first item name and total of the newest order.
        assertEquals(listOf("On the way", "Lemon Soda", "₹120"), listOf(R.id.tv_delivered, R.id.tv_order_total, R.id.tv_price_total).map { text(rows[0], it) })
        // The older order names its first item and counts the rest: two items give "& 1 Items".
        assertEquals("Toned Milk & 1 Items", text(rows[2], R.id.tv_order_total))
        // rows[1] is the newest order's single item row, hidden while its order is collapsed.
        assertEquals(View.GONE, rows[1].visibility)
        rows[2].performClick()
        // Tapping the older order shows its two item rows: 2 × 27 = 54 and 1 × 120 = 120.
        assertEquals(listOf("Toned Milk", "  |  2x27", "₹54", "Basmati Rice", "  |  1x120", "₹120"), AppHost.texts(rows[3]) + AppHost.texts(rows[4]))
        // The first tv_orderId in the window belongs to the first row, the newest order.
        assertEquals("$newest", text(history, R.id.tv_orderId))

        rows[0].findViewById<View>(R.id.tvInvoice).performClick()
        val invoice = AppHost.next()
        // The invoice number is filled after a network reply, so the test waits for it before
        // reading.
        AppHost.waitFor { text(invoice, R.id.tvInvoiceNumberData) == "$newest" }
        assertTrue(AppHost.texts(invoice).containsAll(listOf("Plot 12, Sector 18, Noida 201301", "Lemon Soda 600 ml bottle(3 Qty)(40 Rs)", "120")))
        // The download needs write permission; it then opens the invoice's HTML file on the local
        // server.
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        invoice.findViewById<View>(R.id.imgDownload).performClick()
        assertTrue(shadowOf(AppHost.app).nextStartedActivity.dataString!!.matches(Regex("http://127.0.0.1:${AppHost.port}/files/invoice/\\w+\\.html")))

        // A Track button only appears for dispatched orders; noOrdersNoInvoiceAndStatusChanges
        // checks that a placed order has none.
        find(history, "Track")!!.performClick()
        val track = AppHost.next() as TrackOrderActivity
        // Stores the opening time so the later idle can stop just short of the first periodic
        // position request.
        val opened = SystemClock.uptimeMillis()
        AppHost.waitFor { text(track, R.id.button_your_order).startsWith("Your order will reach") && track.googleMap.polylines.isNotEmpty() }
        assertTrue(listOf(R.id.tv_time1, R.id.tv_time2).all { text(track, it).matches(Regex("\\d\\d:\\d\\d [AP]M")) })
        assertEquals(listOf("Order Confirmed", "On the way", "--:--"), listOf(R.id.tv_order_delivery, R.id.tv_on_the_way, R.id.tv_time3).map { text(track, it) })
        val rider = rider(track)
        // Exactly two markers, in this order: the store position, then the rider.
        assertEquals(listOf(store, rider), track.googleMap.markers.map { it.options.position })
        val route = track.googleMap.polylines[0].options.points
        // The route must start within 2 m of the store and end within 2 m of the rider, with more
        // than two points, so it is not a bare straight line.
        assertTrue(metres(store, route.first()) < 2 && metres(rider, route.last()) < 2 && route.size > 2)
        val eta = Regex("within (\\d+) mins").find(text(track, R.id.button_your_order))!!.groupValues[1].toInt()
        // The arrival time is checked against distance / 500, i.e. 500 m per minute: 3000 m gives
        // 6, so 5 to 7 minutes passes.
        assertTrue("$eta", Math.abs(eta - metres(store, rider) / 500) <= 1)
        // The rider's position is asked 1 s after the map is ready, then every 10 s.
        AppHost.idle(opened + 10_500 - SystemClock.uptimeMillis())
        assertSame(rider, rider(track))
        AppHost.waitFor { rider(track) !== rider }
        // After the next request the rider has moved nearer the store marker.
        assertTrue(metres(store, rider(track)) < metres(store, rider))

        shadowOf(AppHost.app).grantPermissions(Manifest.permission.CALL_PHONE)
        track.findViewById<View>(R.id.button_call).performClick()
        // The call goes to the rider_phone number that came with the splash launch.
        assertEquals("tel:9000000099", shadowOf(AppHost.app).nextStartedActivity.dataString)
        track.onBackPressed()
        // Going back from tracking starts HomeActivity.
        assertEquals(HomeActivity::class.java.name, shadowOf(AppHost.app).nextStartedActivity.component!!.className)
    }

    @Test
    fun reorder() {
        val home = home("9813000002")
        place(home, 101 to 2, 202 to 1)
        // The re-order link on the only order opens its details screen.
        rows(history(home))[0].findViewById<View>(R.id.tv_reorder).performClick()
        val details = AppHost.next()
        // The payable amount repeats the first order: 2 × 27 + 1 × 120 = 174.
        AppHost.waitFor { text(details, R.id.tv_totals_payable_amount) == "₹174" }
        assertTrue(AppHost.texts(details).containsAll(listOf("Toned Milk", "Basmati Rice", "3 items")))
        // Re-ordering fills the Room cart with the old items and quantities; cart() reads it off
        // the main thread.
        AppHost.waitFor { cart() == setOf("Toned Milk" to 2, "Basmati Rice" to 1) }
        details.findViewById<View>(R.id.tv_place_order).performClick()
        val pay = AppHost.next()
        assertEquals("₹174", text(pay, R.id.tv_totals_payable_amount))
        // Paying places a second order, and the app then starts a new activity.
        pay.findViewById<View>(R.id.tv_place_order).performClick()
        AppHost.waitFor { shadowOf(AppHost.app).peekNextStartedActivity() != null }
        // Order rows have the id R.id.relative; every other row is an item row.
        val (orders, items) = rows(history(AppHost.next().also { assertTrue(it is HomeActivity) })).partition { it.id == R.id.relative }
        assertEquals(listOf("₹174", "₹174"), orders.map { text(it, R.id.tv_price_total) })
        // Two orders of two items each; sorting drops any dependence on list order.
        assertEquals(listOf("Basmati Rice", "Basmati Rice", "Toned Milk", "Toned Milk"), items.map { text(it, R.id.tv_order_total) }.sorted())
        // Placing the order leaves the Room cart empty.
        assertEquals(emptySet<Any>(), cart())
    }

    @Test
    fun noOrdersNoInvoiceAndStatusChanges() {
        // A 60 s first stage keeps the next order "Placed" for as long as the test needs.
        stages(60, 120, 180)
        val home = home("9813000003")
        val empty = history(home)
        // With no orders, the history shows imgOpps and no rows.
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.imgOpps).visibility)
        assertTrue(rows(empty).isEmpty())

        place(home, 301 to 1)
        val placedAt = System.currentTimeMillis()
        val placed = history(home)
        assertEquals("Placed", text(rows(placed)[0], R.id.tv_delivered))
        assertEquals(null, find(placed, "Track"))
        rows(placed)[0].findViewById<View>(R.id.tvInvoice).performClick()
        val invoice = AppHost.next()
        // The invoice of an order that is only placed shows the empty image and hides the download
        // button.
        AppHost.waitFor { invoice.findViewById<View>(R.id.imgOpps).visibility == View.VISIBLE }
        assertEquals(View.GONE, invoice.findViewById<View>(R.id.imgDownload).visibility)

        // Dispatched now, delivered 4 s later: the last poll shows it delivered and polling stops.
        stages(0, 0, (System.currentTimeMillis() - placedAt) / 1000 + 4)
        // The ride now ends 4 s from now, measured from placedAt, so tracking starts with the
        // order on the way.
        find(history(home), "Track")!!.performClick()
        val track = AppHost.next() as TrackOrderActivity
        AppHost.waitFor { text(track, R.id.button_your_order).startsWith("Your order will reach") }
        assertEquals("--:--", text(track, R.id.tv_time3))
        // Sleeps past that 4 s point so the next poll reports the order as delivered.
        Thread.sleep(4500)
        AppHost.waitFor { text(track, R.id.button_your_order) == "Your order has delivered" }
        assertEquals("Drop-off Order", text(track, R.id.tv_drop_off_order))
        assertEquals(View.GONE, track.findViewById<View>(R.id.button_call).visibility)
        assertEquals("This is your destination", ShadowToast.getTextOfLatestToast())
        // On delivery the tracking screen removes OrderId from the preferences.
        assertEquals(null, track.getSharedPreferences("Location_Address", Context.MODE_PRIVATE).getString("OrderId", null))
        val last = track.riderMarker
        // 12 s covers more than one 10 s poll period; the same marker object afterwards shows that
        // polling has stopped.
        AppHost.idle(12000)
        assertSame(last, track.riderMarker)
        assertEquals("Delivered", text(rows(history(home))[0], R.id.tv_delivered))
    }

    /** Tracking stops with its screen: closed by the system, or left before the map is ready. */
    @Test
    fun trackingStopsWithTheScreen() {
        // A 600 s ride keeps the order on the way for the whole test.
        stages(0, 0, 600)
        val home = home("9813000004")
        val order = place(home, 101 to 1)
        // TrackOrderActivity reads which order to track from OrderId, so it must be saved before
        // the screen is built.
        home.getSharedPreferences("Location_Address", Context.MODE_PRIVATE).edit().putString("OrderId", "$order").commit()
        val screen = Robolectric.buildActivity(TrackOrderActivity::class.java).setup()
        AppHost.waitFor { text(screen.get(), R.id.button_your_order).startsWith("Your order will reach") }
        // The lifecycle is driven by hand to destroyed; the count of track requests served so far
        // is the baseline.
        screen.pause().stop().destroy()
        val polls = AppHost.served("GET /api/v1/track/")
        AppHost.idle(25_000)
        // 25 s would span at least two poll periods; an unchanged count means no polls after
        // destroy.
        assertEquals(polls, AppHost.served("GET /api/v1/track/"))

        // Only create is run, so the map is not ready yet. The toolbar's ImageButton is its
        // navigation button, and tapping it must still start HomeActivity.
        val early = Robolectric.buildActivity(TrackOrderActivity::class.java).create().get()
        val toolbar = early.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertEquals(HomeActivity::class.java.name, shadowOf(AppHost.app).nextStartedActivity.component!!.className)
    }
}

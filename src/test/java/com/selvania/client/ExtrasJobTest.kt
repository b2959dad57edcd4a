/*
 * Runs the wallet, offers, invite, notification-list and push-message screens, starting each test
 * from a logged-in home screen. home resets the phone with AppHost.phone and logs in a different
 * number in each test. Screens open either from a drawer row through open or directly through
 * AppHost.start, and their lists are read once waitFor sees children. The session_token saved in
 * the Location_Address preferences authorises placeOrder's direct POST to the server on
 * AppHost.port. Overwriting that token makes the screens fall back to their empty images. Push
 * messages reach the messaging service as intent extras and are read back from the shadow
 * NotificationManager.
 */
package com.selvania.client

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvania.client.services.MyFirebaseMessagingService
import com.selvania.client.ui.activity.HomeActivity
import com.selvania.client.ui.activity.InviteFrdsActivity
import com.selvania.client.ui.activity.OfferActivity
import com.selvania.client.ui.activity.WalletActivity
import com.selvania.client.util.GridLayoutItemDecoration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Issue 15: wallet, offers, invite friends, notifications and push messages. */
@RunWith(RobolectricTestRunner::class)
class ExtrasJobTest {

    private fun home(number: String): HomeActivity {
        AppHost.phone()
        return AppHost.login(number) as HomeActivity
    }

    /**
     * Clicks the view with the given id on the home screen and returns whatever activity
     * AppHost.next yields for the intent that click started.
     */
    private fun open(home: HomeActivity, row: Int): Activity {
        home.findViewById<View>(row).performClick()
        return AppHost.next()
    }

    /**
     * Waits until the list has bound at least one child and then reads the texts of the children
     * laid out at that moment.
     */
    private fun rows(list: RecyclerView): List<String> {
        AppHost.waitFor { list.childCount > 0 }
        return AppHost.texts(list)
    }

    /**
     * The preferences file the app fills at login; placeOrder and staleSessionShowsTheEmptyImages
     * read or overwrite its session_token.
     */
    private val prefs get() = AppHost.app.getSharedPreferences("Location_Address", Context.MODE_PRIVATE)

    /** A cash order for 2 x Rs 500, placed on the server as the app's checkout would. */
    private fun placeOrder(): String {
        // Goes straight to the server, bypassing the checkout screens, so it must run after home
        // has logged in; with no saved token the header value is null.
        val c = URL("http://127.0.0.1:${AppHost.port}/api/v1/order/").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("session_token", prefs.getString("session_token", null))
        c.setRequestProperty("Content-Type", "application/json")
        // total_amount 1000 is the single item's price 500 × quantity 2, and total_qty matches it;
        // the customer object is sent empty.
        c.outputStream.use { it.write("""{"total_amount":1000,"total_qty":2,"order_items":[{"pid":101,"bid":1,"name":"Atta","image":"http://127.0.0.1:${AppHost.port}/images/p-101.png","price":500,"quantity":2}],"customer":{}}""".toByteArray()) }
        // Takes the digits after the first "order_id": in the reply; !! throws if the reply has
        // none.
        return Regex("\"order_id\":(\\d+)").find(c.inputStream.readBytes().decodeToString())!!.groupValues[1]
    }

    @Test
    fun walletShowsBalanceAndRows() {
        home("9700000151")
        val order = placeOrder()
        // Zero seconds for every stage means the order is already delivered when the wallet loads,
        // which is why "delivered" is expected among the rows; the finally block clears the
        // property so later tests do not inherit it.
        System.setProperty("stub.stage_seconds", """{"assigned":0,"dispatched":0,"ride":0}""")
        try {
            val wallet = AppHost.start(WalletActivity::class.java)
            val rows = rows(wallet.findViewById(R.id.recyclerViewWallet))
            // The balance text is the rupee sign followed by 20.
            assertEquals("\u20b920", wallet.findViewById<TextView>(R.id.tvWalletBalanceDynamic).text.toString())
            // The wallet row for the new order shows its id, the total 1000 and its status.
            assertTrue(rows.containsAll(listOf(order, "\u20b91000", "delivered")))
        } finally {
            System.clearProperty("stub.stage_seconds")
        }
    }

    @Test
    fun offersShowInATwoColumnGrid() {
        val offers = open(home("9700000152"), R.id.relativeLayoutOfferZone) as OfferActivity
        val grid = offers.findViewById<RecyclerView>(R.id.recyclerviewOffer)
        assertTrue(rows(grid).containsAll(listOf("Rs 20 off on every 5 kg bag", "Buy 10 pouches, get 1 free")))
        // The layout manager must have two spans, and decoration 0 must be the app's grid
        // decoration.
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        assertTrue(grid.getItemDecorationAt(0) is GridLayoutItemDecoration)
        val (a, b, c) = (0..2).map { grid.getChildAt(it) }
        // The first two children share a top edge with the second to the right, and the third
        // starts a lower row, so the items really lie in two columns.
        assertTrue(a.top == b.top && a.left < b.left && c.top > a.top)
    }

    @Test
    fun inviteShowsCodeAndSharesIt() {
        val invite = open(home("9700000153"), R.id.relativeLayoutInviteFrds) as InviteFrdsActivity
        // The referral code arrives after a network reply, so the test waits for the text before
        // reading it.
        AppHost.waitFor { invite.findViewById<TextView>(R.id.referral_code).text.isNotEmpty() }
        assertEquals("USER0153", invite.findViewById<TextView>(R.id.referral_code).text.toString())
        assertTrue(invite.findViewById<TextView>(R.id.referral_text).text.contains("get Rs.50 on"))
        invite.findViewById<View>(R.id.invite_via_whatsapp).performClick()
        // The WhatsApp button starts a chooser; the ACTION_SEND intent carrying the message sits
        // inside it as EXTRA_INTENT.
        val chooser = shadowOf(AppHost.app).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("referral code USER0153"))
    }

    @Test
    fun notificationsListAndARowOpensOffers() {
        val h = home("9700000154")
        // Placing an order first gives the list an order notification whose text starts with
        // "Order #".
        placeOrder()
        val list = open(h, R.id.relative_layout_notification)
        val recycler = list.findViewById<RecyclerView>(R.id.recyclerview)
        val rows = rows(recycler)
        assertTrue(rows.any { it.startsWith("Order #") } && rows.contains("Welcome to Selvania"))
        // The first row's clickable layout is tapped, and the next activity must be the offers
        // screen.
        recycler.getChildAt(0).findViewById<View>(R.id.relativeLayoutNotification).performClick()
        assertTrue(AppHost.next() is OfferActivity)
    }

    @Test
    fun staleSessionShowsTheEmptyImages() {
        home("9700000155")
        // commit writes synchronously, so the screens started next read the "expired" token.
        prefs.edit().putString("session_token", "expired").commit()
        for (cls in listOf(WalletActivity::class.java, InviteFrdsActivity::class.java)) {
            val a = AppHost.start(cls)
            // Each screen passes only when its imgOpps image becomes visible; otherwise waitFor
            // fails the test.
            AppHost.waitFor { a.findViewById<ImageView>(R.id.imgOpps).visibility == View.VISIBLE }
        }
    }

    /**
     * Builds a service intent whose extras are the given key-value pairs and drives the service
     * through create and one startCommand call.
     */
    private fun push(vararg pairs: Pair<String, String>) {
        val intent = Intent(AppHost.app, MyFirebaseMessagingService::class.java)
        pairs.forEach { intent.putExtra(it.first, it.second) }
        Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * Every notification the app has posted so far during this test.
     */
    private val notifications get() = shadowOf(AppHost.app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun pushShowsANotificationThatOpensTheApp() {
        home("9700000156")
        // Title and body ride under the gcm.notification keys, and the order and rider fields are
        // extra data.
        push("gcm.notification.title" to "Order dispatched", "gcm.notification.body" to "Your order is on its way",
            "order_id" to "1001", "status" to "dispatched", "rider" to "R-1", "rider_phone" to "9800000001")
        val n = notifications.single()
        assertEquals("Order dispatched", shadowOf(n).contentTitle)
        // savedIntent is the intent wrapped in the notification's PendingIntent; it must carry the
        // rider_phone extra forward.
        val tap = shadowOf(n.contentIntent).savedIntent
        assertEquals("9800000001", tap.getStringExtra("rider_phone"))
        // Starts whatever activity class the tap intent names, with that same intent, and expects
        // it to be HomeActivity.
        val opened = AppHost.start(Class.forName(tap.component!!.className) as Class<Activity>, tap)
        assertTrue(opened is HomeActivity)
    }

    @Test
    fun dataOnlyMessagesDoNotCrash() {
        home("9700000157")
        // Data with no title or body posts no notification.
        push("order_id" to "1001", "status" to "assigned")
        assertTrue(notifications.isEmpty())
        // Once title and body are plain data keys, one notification is posted; single() also
        // proves the first push posted none.
        push("order_id" to "1001", "status" to "assigned", "title" to "Order assigned", "body" to "A rider has your order")
        assertEquals("A rider has your order", shadowOf(notifications.single()).contentText)
    }

    @Test
    fun launchWithMessageExtrasIsStoredBySplash() {
        home("9700000158")
        // A launcher intent with order extras, shaped like the one a tapped notification opens the
        // app with.
        val launch = AppHost.launcher().putExtra("order_id", "1001").putExtra("status", "dispatched")
            .putExtra("rider", "R-1").putExtra("rider_phone", "9800000001")
        val splash = AppHost.launch(launch)
        AppHost.idle()
        splash.findViewById<View>(R.id.relative_layout_normal).performClick()
        // Idles 3500 ms of clock after the splash tap before expecting HomeActivity to have been
        // started.
        AppHost.idle(3500)
        assertTrue(AppHost.next() is HomeActivity)
        // The splash keeps each extra in the preferences under "NotificationSplash" plus OrderId,
        // Status, Rider or RiderPhone.
        assertEquals(listOf("1001", "dispatched", "R-1", "9800000001"),
            listOf("OrderId", "Status", "Rider", "RiderPhone").map { prefs.getString("NotificationSplash$it", null) })
    }
}

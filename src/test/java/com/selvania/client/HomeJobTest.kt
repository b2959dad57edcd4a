/*
 * Checks the home screen after login: brands, products, banners, cart badge, QR code, search, a
 * brand's product list, drawer links, the customer-care call and the language switch, plus the
 * placeholder layouts shown outside the service area. home places the phone, by default at
 * AppHost.LAT/LNG. It logs in and waits until the products heading shows and the progress bar is
 * gone, so each test starts from a loaded screen. After a click, started peeks at the next started
 * intent without removing it, while AppHost.next moves on to the started screen.
 */
package com.selvania.client

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.selvania.client.ui.activity.BusinessPolicyActivity
import com.selvania.client.ui.activity.CartActivity
import com.selvania.client.ui.activity.CreditActivity
import com.selvania.client.ui.activity.HomeActivity
import com.selvania.client.ui.activity.InviteFrdsActivity
import com.selvania.client.ui.activity.NotificationActivity
import com.selvania.client.ui.activity.OfferActivity
import com.selvania.client.ui.activity.OrderHistoryActivity
import com.selvania.client.ui.activity.ProductActivity
import com.selvania.client.ui.activity.UserProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Locale

/** Issue 11: home, search, a brand's products, the drawer and the language switch, from login on. */
@RunWith(RobolectricTestRunner::class)
class HomeJobTest {
    private fun home(number: String, lat: Double = AppHost.LAT, lng: Double = AppHost.LNG): HomeActivity {
        AppHost.phone(lat, lng)
        return (AppHost.login(number) as HomeActivity).also { h -> AppHost.waitFor { h.txt_products.isShown && !h.progress_bar.isShown } }
    }

    /**
     * Idles 200 ms so the list is laid out, then returns the first child whose texts include the
     * given text; first throws if none does.
     */
    private fun row(list: RecyclerView, text: String): View {
        AppHost.idle(200)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in AppHost.texts(it) }
    }

    /**
     * A peek that leaves the intent queued, so repeated calls return the same intent.
     */
    private fun started(): Intent? = shadowOf(AppHost.app).peekNextStartedActivity()

    @Test
    fun homeShowsBrandsProductsBannersBadgeAndQr() {
        val home = home("9811100001")
        val shown = AppHost.texts(home)
        assertTrue(shown.containsAll(listOf("Amrit Dairy", "Fresh Fizz", "Toned Milk", "Mango Drink", "Welcome to Selvania", "Festive offers")))
        assertEquals(View.VISIBLE, home.indicator.visibility)
        val room = home.cartInfoRoomDataBase
        // Room must hold 3 home rows and 8 searchable product names; the 8 matches the full list
        // restored when the search is cleared.
        AppHost.waitFor { room.homeDao().getAllPostsSync().size == 3 && room.allproductdao().getProductNameForSearchView().size == 8 }
        // With an empty cart the badge is hidden.
        assertFalse(home.cart_badge!!.isShown)
        // The QR image is set after a delay, so the test idles 1.2 s before reading its bitmap.
        AppHost.idle(1200)
        val qr = (home.imageQrcode.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // The bitmap's pixels are decoded with ZXing, and the text must be the login number.
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))))
        assertEquals("9811100001", read.text)

        row(home.post_list_vertical, "Malai Paneer").performClick()
        AppHost.idle()
        // Tapping this product starts no activity.
        assertNull(started())
        row(home.post_list_vertical, "Toned Milk").performClick()
        AppHost.waitFor { started() != null }
        // Tapping this one leads to CartActivity.
        assertEquals(CartActivity::class.java.name, started()!!.component!!.className)
        val again = AppHost.start(HomeActivity::class.java)
        // A fresh home screen reads the cart, which now holds one item, and shows the badge.
        assertEquals("1", again.cart_badge!!.text.toString())
        assertTrue(again.cart_badge!!.isShown)
    }

    @Test
    fun typingInSearchListsMatchingProducts() {
        val home = home("9811100002")
        home.search_view.setText("rice")
        // "rice" leaves one product in the adapter.
        AppHost.waitFor { home.productsAdapter.itemCount == 1 }
        val shown = AppHost.texts(home)
        assertTrue("Basmati Rice" in shown)
        assertFalse("Toned Milk" in shown)
    }

    @Test
    fun brandTapOpensThatBrandsProducts() {
        val home = home("9811100003")
        row(home.retrofitRecyclerView, "Amrit Dairy").findViewById<View>(R.id.img_brands_name).performClick()
        AppHost.waitFor { started() != null }
        // The brand tap passes brandId 1 to the product screen and finishes the home screen, as
        // the end of the test checks.
        assertEquals(1, started()!!.getIntExtra("brandId", 0))
        val products = AppHost.next() as ProductActivity
        AppHost.waitFor { products.productsAdapter.itemCount > 0 }
        AppHost.idle()
        val shown = AppHost.texts(products)
        assertTrue(shown.containsAll(listOf("Toned Milk", "Fresh Curd", "Malai Paneer")))
        // Only that brand's products are listed.
        assertFalse("Basmati Rice" in shown)
        assertTrue(home.isFinishing)
    }

    @Test
    fun drawerRowsOpenTheirScreensAndCustomerCareCalls() {
        val home = home("9811100004")
        // The wallet row is hidden in this drawer.
        assertEquals(View.GONE, home.relativeLayoutWallet.visibility)
        for ((id, screen) in listOf(R.id.txt_bussiness_privacy to BusinessPolicyActivity::class.java,
                R.id.relative_layout_apply_credit to CreditActivity::class.java, R.id.relativeLayoutOfferZone to OfferActivity::class.java,
                R.id.relativeLayoutInviteFrds to InviteFrdsActivity::class.java, R.id.relative_layout_order_history to OrderHistoryActivity::class.java,
                R.id.relative_layout_notification to NotificationActivity::class.java, R.id.img_edit to UserProfileActivity::class.java)) {
            home.findViewById<View>(id).performClick()
            // Each row must open exactly the listed screen; idling lets that screen finish
            // starting before the next row is clicked.
            assertEquals(screen, AppHost.next().also { AppHost.idle() }.javaClass)
        }
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.CALL_PHONE)
        home.findViewById<View>(R.id.relative_layout_customer_care).performClick()
        AppHost.idle(1200)
        assertEquals(Intent.ACTION_CALL, started()!!.action)
        // The call goes to the customer-care number the app dials.
        assertEquals("tel:5550100000", started()!!.data.toString())
    }

    @Test
    fun hindiHoldsAfterRestartAndNextTapGoesBackToEnglish() {
        val home = home("9811100005")
        home.findViewById<View>(R.id.relative_layout_languages).performClick()
        // One tap switches the home labels to Hindi.
        assertEquals("उत्पाद", home.txt_products.text.toString())
        assertEquals("होम", home.nav_home.text.toString())

        // A restart: the process comes back in the phone's own language.
        Locale.setDefault(Locale.US)
        RuntimeEnvironment.setQualifiers("en-rUS")
        assertEquals("Products", AppHost.app.getString(R.string.products))
        val splash = AppHost.launch()
        AppHost.idle()
        splash.findViewById<View>(R.id.relative_layout_normal).performClick()
        AppHost.waitFor { started() != null }
        val again = AppHost.next() as HomeActivity
        AppHost.idle()
        // The new home screen is in Hindi again, so the choice persisted across the restart; one
        // more tap returns to English.
        assertEquals("उत्पाद", again.txt_products.text.toString())
        again.findViewById<View>(R.id.relative_layout_languages).performClick()
        assertEquals("Products", again.txt_products.text.toString())
    }

    @Test
    fun searchWithNoMatchSaysSoAndClearingBringsBackAll() {
        val home = home("9811100006")
        home.search_view.setText("zzz")
        AppHost.waitFor { home.productsAdapter.itemCount == 0 }
        // An empty result also raises a "No Items" toast.
        assertEquals("No Items", ShadowToast.getTextOfLatestToast())
        home.search_view.setText("")
        // Clearing the text restores all 8 products.
        AppHost.waitFor { home.productsAdapter.itemCount == 8 }
    }

    @Test
    fun customerCareAsksForCallPermissionFirst() {
        val home = home("9811100007")
        home.findViewById<View>(R.id.relative_layout_customer_care).performClick()
        AppHost.idle(1200)
        // Without permission the tap does not start a call; it requests CALL_PHONE with request
        // code 123.
        assertTrue(shadowOf(AppHost.app).nextStartedActivity.action != Intent.ACTION_CALL)
        val asked = shadowOf(home).lastRequestedPermission
        assertEquals(123, asked.requestCode)
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.CALL_PHONE)
        // Feeding the result back with 0, which is PERMISSION_GRANTED, makes the activity start
        // the call.
        home.onRequestPermissionsResult(123, arrayOf<String?>(Manifest.permission.CALL_PHONE), intArrayOf(0))
        assertEquals(Intent.ACTION_CALL, started()!!.action)
    }

    @Test
    fun outsideTheServiceAreaHomeShowsPlaceholders() {
        // Coordinates far from the service area: both adapters stay empty and only the demo
        // placeholder layouts are shown.
        val home = home("9811100008", 19.0760, 72.8777)
        assertEquals(0, home.productsAdapter.itemCount + home.brandsAdapter.itemCount)
        assertFalse(home.relativeLayoutProductsLive.isShown)
        assertTrue(home.relativeLayoutProductsDemo.isShown && home.relativeLayoutBrandsDemo.isShown)
    }
}

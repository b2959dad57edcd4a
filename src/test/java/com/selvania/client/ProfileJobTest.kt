/*
 * Robolectric tests that drive the profile screen opened from the home drawer, each under its own
 * phone number. The helper profile logs in through AppHost, opens UserProfileActivity and waits
 * for the loaded data. The helper save taps Update and returns the HomeActivity it starts.
 * Activities opened by the screen, such as the cropper, the address screen and the share sheet,
 * are built or taken by hand. Their results go back through shadowOf(...).receiveResult, in the
 * order the app started them.
 */
package com.selvania.client

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selvania.client.ui.activity.HomeActivity
import com.selvania.client.ui.activity.UserProfileActivity
import com.selvania.client.ui.activity.UserProfileMapAddressActivity
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

/** Issue 14: the profile from the drawer: name, photo, address and the business card. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileJobTest {

    /**
     * Takes the next started activity as the profile screen, then waits until tv_mobile_number
     * shows the number. Until then the form is not yet filled, so callers act on the loaded
     * profile, not an empty one.
     */
    private fun profile(number: String): UserProfileActivity {
        AppHost.phone()
        val home = AppHost.login(number) as HomeActivity
        home.findViewById<View>(R.id.img_edit).performClick()
        return (AppHost.next() as UserProfileActivity).also { p ->
            AppHost.waitFor { p.findViewById<TextView>(R.id.tv_mobile_number).text.toString() == number }
        }
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun save(p: UserProfileActivity): HomeActivity {
        p.findViewById<View>(R.id.relative_layout_update).performClick()
        // Peeks without taking the queued start, so AppHost.next() below still finds the
        // HomeActivity that Update launched; it then idles 1000 ms more before returning it.
        AppHost.waitFor { shadowOf(AppHost.app).peekNextStartedActivity() != null }
        return (AppHost.next() as HomeActivity).also { AppHost.idle(1000) }
    }

    @Test
    fun nameIsShownChangedAndSaved() {
        val p = profile("9700000141")
        assertTrue(text(p, R.id.tv_address).isNotBlank())
        p.findViewById<TextView>(R.id.editText_name).text = "Ravi Traders"
        val home = save(p)
        AppHost.waitFor { text(home, R.id.tv_admin_name) == "Ravi Traders" }
        // A fresh profile screen for the same number must show the saved name, not the form edited
        // above.
        val again = profile("9700000141")
        AppHost.waitFor { text(again, R.id.editText_name) == "Ravi Traders" }
    }

    @Test
    fun isrProfileHasNoAddressCard() {
        val p = profile("9000000002")
        // This account's profile hides the address card entirely (GONE, not just empty).
        assertEquals(View.GONE, p.findViewById<View>(R.id.cardview_toolbar_address).visibility)
    }

    @Test
    fun pickedPhotoIsUploadedSavedAndShownAtHome() {
        val p = profile("9700000142")
        p.findViewById<View>(R.id.img_edit).performClick()
        // Tapping the photo starts the cropper; Robolectric only records the intent, so the test
        // builds CropImageActivity from it, and setup() makes the cropper start its own pick
        // intent, taken next.
        val cropIntent = shadowOf(AppHost.app).nextStartedActivity
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropIntent).setup().get()
        val pick = shadowOf(AppHost.app).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // A 13 by 7 PNG; its width 13 is what the home screen's drawable is checked for at the
        // end.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(13, 7, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val picked = File(AppHost.app.filesDir, "shop.png").apply { writeBytes(png) }
        // The picked file goes back to the cropper as the pick result; the cropper then finishes
        // with a result intent that is handed to the profile as the answer to cropIntent.
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        assertTrue(crop.isFinishing)
        val result = shadowOf(crop).resultIntent
        shadowOf(p).receiveResult(cropIntent, shadowOf(crop).resultCode, result)
        AppHost.waitFor { p.imageurl.contains("/uploads/") }
        // The file part carries the image, the name part the file's name (the server labels the upload with it).
        assertTrue(png.contentEquals(URL(p.imageurl).readBytes()))
        // The uploaded name starts with the cropped file's name kept to letters and digits, e.g. a
        // file named "crop1.png" must give a name starting "crop1png".
        assertTrue(p.imageurl.substringAfterLast('/').startsWith(File(result.data!!.path!!).name.filter { it.isLetterOrDigit() }))
        val url = p.imageurl
        val home = save(p)
        // After saving, the uploaded URL is stored under "UserProfile" in the "Location_Address"
        // preferences.
        assertEquals(url, home.getSharedPreferences("Location_Address", 0).getString("UserProfile", null))
        // Home shows the uploaded image once its drawable is 13 pixels wide, the PNG's width.
        AppHost.waitFor { home.findViewById<ImageView>(R.id.profile_image).drawable?.intrinsicWidth == 13 }
    }

    @Test
    fun cancelledPickUploadsNothing() {
        val p = profile("9700000143")
        val before = p.imageurl
        p.findViewById<View>(R.id.img_edit).performClick()
        val cropIntent = shadowOf(AppHost.app).nextStartedActivity
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropIntent).setup().get()
        // A cancelled pick gives the cropper no data, so it sets no result intent and the profile
        // receives the cropper's result code with null data.
        shadowOf(crop).receiveResult(shadowOf(AppHost.app).nextStartedActivity, Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(crop).resultIntent)
        shadowOf(p).receiveResult(cropIntent, shadowOf(crop).resultCode, null)
        // Waits 1000 ms so any upload would have had time to change imageurl.
        AppHost.idle(1000)
        assertEquals(before, p.imageurl)
    }

    @Test
    fun addressFromItsScreenIsShownAndSaved() {
        val p = profile("9700000144")
        val old = text(p, R.id.tv_address)
        p.findViewById<View>(R.id.tv_address).performClick()
        // Peeked before next() takes the activity, so the request intent is still at hand to pair
        // with the address screen's result below.
        val request = shadowOf(AppHost.app).peekNextStartedActivity()
        val map = AppHost.next() as UserProfileMapAddressActivity
        assertEquals(old, text(map, R.id.ed_address))
        // Only spaces count as empty: the toast "Enter  address" (two spaces) shows and the screen
        // stays open.
        map.findViewById<TextView>(R.id.ed_address).text = "  "
        map.findViewById<View>(R.id.button_save).performClick()
        assertEquals("Enter  address", ShadowToast.getTextOfLatestToast())
        assertTrue(!map.isFinishing)
        map.findViewById<TextView>(R.id.ed_address).text = "12 Market Road, Sector 18, Noida "
        map.findViewById<View>(R.id.button_save).performClick()
        assertTrue(map.isFinishing)
        shadowOf(p).receiveResult(request, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        assertEquals("12 Market Road, Sector 18, Noida", text(p, R.id.tv_address))
        save(p)
    }

    @Test
    fun businessCardIsDrawnStoredAndShared() {
        val p = profile("9700000145")
        // A fresh install: the Facebook SDK's process-wide cache folder belongs to this test's app.
        p.findViewById<TextView>(R.id.editText_name).text = "Asha Stores"
        // Share opens a bottom-sheet dialog; idling lets it show before the latest dialog is read.
        p.findViewById<View>(R.id.tv_share).performClick()
        AppHost.idle()
        val sheet = ShadowDialog.getLatestDialog()
        val card = sheet.findViewById<View>(R.id.linear_layout_bottom_sheet)
        assertTrue(AppHost.texts(card).containsAll(listOf("Asha Stores", "9700000145", text(p, R.id.tv_address))))
        sheet.findViewById<View>(R.id.tv_send).performClick()
        val share = shadowOf(AppHost.app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("image/png", share.type)
        // The receiving app gets read permission on the content URI through this flag.
        assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.selvania.client.fileprovider", uri.authority)
        // The phone installs the manifest's FileProvider; Robolectric leaves that to the host.
        Robolectric.buildContentProvider(androidx.core.content.FileProvider::class.java)
            .create(AppHost.app.packageManager.resolveContentProvider(uri.authority!!, PackageManager.GET_META_DATA))
        val bytes = AppHost.app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        // The shared PNG is drawn at the card view's own width.
        assertTrue(android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size).width == card.width)

        // A card that can't be written (the cache folder is unusable) is reported, not shared.
        com.facebook.FacebookSdk.setCacheDir(File(AppHost.app.cacheDir, "unusable").apply { writeText("") })
        sheet.findViewById<View>(R.id.tv_send).performClick()
        assertEquals("Something wrong. Please try after some time.", ShadowToast.getTextOfLatestToast())
        // Only the toast follows; no share intent is started.
        assertNull(shadowOf(AppHost.app).nextStartedActivity)
    }

    /** Update tapped before the profile has arrived sends what the form holds. */
    @Test
    fun updateBeforeTheProfileArrives() {
        AppHost.phone()
        AppHost.login("9700000146")
        // Only created, not started or resumed, so Update is tapped while the profile request
        // can't yet have filled the form.
        val screen = Robolectric.buildActivity(UserProfileActivity::class.java).create()
        screen.get().findViewById<TextView>(R.id.editText_name).text = "Early Name"
        screen.get().findViewById<View>(R.id.relative_layout_update).performClick()
        screen.start().resume()
        // The typed name reaches the "Name" preference in "Location_Address" once the screen runs.
        AppHost.waitFor { AppHost.app.getSharedPreferences("Location_Address", 0).getString("Name", null) == "Early Name" }
    }
}

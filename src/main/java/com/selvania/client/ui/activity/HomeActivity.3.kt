package com.selvania.client.ui.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.selvania.client.MyApplication
import com.selvania.client.R
import com.selvania.client.network.ConnectionDetector

/**
 * Home screen; onCreate loads the layout, opens three preference files and their editors, then
 * sets up views and hides the keyboard.
 */
class HomeActivity : AppCompatActivity() {

    lateinit var userName: String

    lateinit var cd: ConnectionDetector
    /**
     * Each of these is a separate MODE_PRIVATE file opened in onCreate: "Location_Address",
     * "Location_Address_Rider" and "Language".
     */
    lateinit var sharedPreference: SharedPreferences
    lateinit var sharedPreferences_rider: SharedPreferences
    lateinit var sharedPreferencehindi: SharedPreferences
    /**
     * Edits staged on these editors persist only once apply or commit is called on that same
     * editor.
     */
    lateinit var editor: SharedPreferences.Editor
    lateinit var editor1: SharedPreferences.Editor
    lateinit var editor_rider: SharedPreferences.Editor
    /**
     * The view fields are lateinit, so reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var txtOfferZone: TextView
    lateinit var txtBussinessPrivacy: TextView
    lateinit var txtWallet: TextView


    lateinit var coordinatorLayout: CoordinatorLayout

    lateinit var relativeLayoutOfferZone: RelativeLayout
    lateinit var progress_bar: ProgressBar

    lateinit var relativeLayoutInviteFrds: RelativeLayout
    lateinit var relativeLayoutWallet: RelativeLayout


    lateinit var relativeLayoutBannerLive: RelativeLayout
    lateinit var relativeLayoutBannerDemo: RelativeLayout
    lateinit var relativeLayoutBrandsLive: RelativeLayout
    lateinit var relativeLayoutBrandsDemo: RelativeLayout
    lateinit var relativeLayoutProductsLive: RelativeLayout
    lateinit var relativeLayoutProductsDemo: RelativeLayout
    lateinit var relative_layout_home: RelativeLayout
    lateinit var relative_layout_notification: RelativeLayout
    lateinit var relative_layout_order_history: RelativeLayout
    lateinit var relative_layout_customer_care: RelativeLayout
    lateinit var relative_layout_languages: RelativeLayout
    lateinit var relative_layout_apply_credit: RelativeLayout
    lateinit var relative_layout_logout: RelativeLayout
    lateinit var cardview_toolbar_search: CardView
    lateinit var imgOppsProducts: ImageView
    lateinit var imgOppsBrands: ImageView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        // Initialising the tracker
        val application = application as MyApplication
        // The !! throws NullPointerException and ends onCreate if defaultTracker is null.
        val mTracker = application.defaultTracker!!

        // Initialising shared preferences of an address
        sharedPreference = getSharedPreferences("Location_Address", Context.MODE_PRIVATE)

        // Initialising shared preferences of a language selectd
        sharedPreferencehindi = getSharedPreferences("Language", Context.MODE_PRIVATE)
        // Initialising shared preferences of a rider
        sharedPreferences_rider = getSharedPreferences("Location_Address_Rider", Context.MODE_PRIVATE)

        // Editting language preferences
        editor1 = sharedPreferencehindi.edit()

        // Editting address preferences
        editor = sharedPreference.edit()

        // Editing rider preferences
        editor_rider = sharedPreferences_rider.edit()

        // The connectivity result below is not stored, so onCreate carries on whether or not a
        // connection is found.
        cd = ConnectionDetector()

        // Checking connection status
        cd.isConnectingToInternet(this)

        // Initialising Views
        initViews()

        // Hiding keyboard when opening page
        hideKeyboardkeyboard()
    }

}

/*
 * Drives the home screen: it binds the drawer and home views, fills a notification banner, brand
 * and product lists and a cart badge, and turns taps into cart writes or navigation to other
 * screens. Control runs onCreate, then initViews, then (only when online) initViewClick and
 * drawerLayoutViews. initViewClick checks GPS and location permission, and each location fix from
 * getLocationUpdates calls checkLocation, which loads products and brands for those coordinates,
 * and getAddress, which stores the geocoded address. State is shared through three
 * SharedPreferences files (address/user, rider and language), the Room database in
 * cartInfoRoomDataBase and the view models, with keys such as Role, session_token,
 * Rider_OderValue, Searchvalue and CheckClearCartOrNot choosing which branch runs.
 * cartInfoRoomDataBase is assigned only inside initViewClick, so the database work in onResume
 * depends on an earlier online pass through initViews.
 */
package com.selvania.client.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.facebook.shimmer.ShimmerFrameLayout
import com.github.javiersantos.appupdater.AppUpdater
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.selvania.client.MyApplication
import com.selvania.client.R
import com.selvania.client.database.dao.NowDataBase
import com.selvania.client.database.entity.AllProductEntity
import com.selvania.client.database.entity.CartEntity
import com.selvania.client.database.entity.HomeEntity
import com.selvania.client.network.ConnectionDetector
import com.selvania.client.network.model.NotificationModel
import com.selvania.client.ui.adapters.AllBrandsListAdapter
import com.selvania.client.ui.adapters.AllProductListAdapter
import com.selvania.client.ui.adapters.ViewPagerAdapter
import com.selvania.client.util.CurrentLocationListener
import com.selvania.client.util.LocaleUtils
import com.selvania.client.util.TypefaceGlobal
import com.selvania.client.viewModels.allViewModels.AllProductListViewModel
import com.selvania.client.viewModels.allViewModels.HomeScreenViewModel
import com.selvania.client.viewModels.allViewModels.NotificationViewModel
import com.selvania.client.viewModels.allViewModels.UserProfileViewModel
import com.shuhart.bubblepagerindicator.BubblePageIndicator
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlin.math.pow
import kotlin.math.sqrt
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

/**
 * Home screen; onCreate loads the layout, opens three preference files and their editors, then
 * sets up views and hides the keyboard.
 * Nearly every view and helper below is lateinit, so it must be assigned before first use; reading
 * one earlier throws UninitializedPropertyAccessException.
 * These warnings are silenced for the whole class, so new shadowed names, unreachable code, unused
 * expressions or local naming breaks added anywhere in it will not be reported.
 */
@Suppress("NAME_SHADOWING", "UNREACHABLE_CODE", "LocalVariableName", "UNUSED_EXPRESSION")
class HomeActivity : AppCompatActivity() {
    /**
     * Drawer header text. setupUi resets it to the subtitle string, and tapping it opens the
     * profile screen without finishing this activity.
     */
    lateinit var textView: TextView
    /**
     * Editor of the "Location_Address" file. It is written from onResume, the order-history click,
     * the product item clicks and getAddress, and every write is followed by apply.
     */
    lateinit var editor: SharedPreferences.Editor
    /**
     * Created in onCreate before initViews runs. Its isConnectingToInternet result decides whether
     * onResume does any work and whether initViews shows content or the offline dialog.
     */
    lateinit var cd: ConnectionDetector
    private lateinit var builder: StringBuilder
    /**
     * Editor of the "Location_Address_Rider" file. getAddress and the search and item-click paths
     * write through it, so rider prefs mirror address and Searchvalue changes made for the user
     * file.
     */
    lateinit var editor_rider: SharedPreferences.Editor
    /**
     * Rider-side file. It holds session_token, Rider_OderValue, Searchvalue, PhoneNumber,
     * RetilerName and a copy of the address fields, and Rider_OderValue 1 switches checkLocation
     * to the rider token.
     */
    lateinit var sharedPreferences_rider: SharedPreferences
    /**
     * Writes only the LanguageHindiEnglish index, using commit rather than apply so the value is
     * on disk before LocaleUtils.setLocale runs.
     */
    lateinit var languageEditor: SharedPreferences.Editor
    lateinit var toolbar: Toolbar
    // Setup language
    private var mLanguageIndex: Int = 0
    lateinit var txtWallet: TextView
    lateinit var relativeLayoutWallet: RelativeLayout
    lateinit var drawerLayout: DrawerLayout
    lateinit var tvSeeAllProduct: TextView
    lateinit var tvSeeAllBrand: TextView
    lateinit var navView: NavigationView
    private var flag: ArrayList<String> = ArrayList()
    /**
     * Main "Location_Address" file. Besides the address it is read for Role, session_token,
     * UserProfile, PhoneNumber, Latitude, Longitude, CheckClearCartOrNot and Searchvalue.
     */
    lateinit var sharedPreference: SharedPreferences
    lateinit var sharedPreferenceLanguage: SharedPreferences
    var userName: String? = null
    lateinit var userProfileViewModel: UserProfileViewModel
    lateinit var notificationViewModel: NotificationViewModel
    lateinit var txt_notification: TextView
    lateinit var txtOfferZone: TextView
    lateinit var txt_apply_credit: TextView
    lateinit var txt_brands: TextView
    lateinit var txt_products: TextView
    lateinit var txt_languages: TextView
    lateinit var txt_customer_care: TextView
    lateinit var nav_home: TextView
    lateinit var addressId: String
    lateinit var txt_order_history: TextView
    lateinit var txt_logout: TextView
    lateinit var profile_image: CircleImageView
    lateinit var tv_admin_name: TextView
    lateinit var search_view: EditText
    /**
     * Assigned only when a notification entry with status 200 carries data, so the item-click
     * handlers test ::viewPagerAdapter.isInitialized before calling notifyDataSetChanged.
     */
    lateinit var viewPagerAdapter: PagerAdapter
    lateinit var pager: ViewPager
    /**
     * Holds the QR image made by GenerateQrCode; it is null when encoding rejects its input.
     */
    internal var bitmap: Bitmap? = null
    lateinit var inputMethodService: InputMethodManager
    lateinit var post_list_search_product: RecyclerView
    lateinit var cardview_toolbar_search: CardView
    lateinit var relative_layout_languages: RelativeLayout
    lateinit var linear_layout: LinearLayout
    lateinit var relative_layout_apply_credit: RelativeLayout
    lateinit var relative_layout_customer_care: RelativeLayout
    lateinit var indicator: BubblePageIndicator
    lateinit var img_edit: ImageView
    lateinit var txt_bussiness_privacy: TextView
    lateinit var txtBussinessPrivacy: TextView
    lateinit var relative_layout_home: RelativeLayout
    /**
     * Loading placeholder. onResume starts its animation and onPause stops it, and each data
     * observer stops it and hides it once a result arrives.
     */
    lateinit var mShimmerViewContainer: ShimmerFrameLayout
    lateinit var post_list_vertical: RecyclerView
    lateinit var retroViewModel: HomeScreenViewModel
    /**
     * Obtained from the same provider and class as productbyIdViewModelAll, so within this
     * activity both fields refer to one view model instance.
     */
    lateinit var retroViewModelproductAll: AllProductListViewModel
    lateinit var productbyIdViewModelAll: AllProductListViewModel
    /**
     * One adapter instance feeds both post_list_vertical and the search list, so setListItems from
     * a search replaces what the home product list shows too.
     */
    lateinit var productsAdapter: AllProductListAdapter
    lateinit var brandsAdapter: AllBrandsListAdapter
    lateinit var imageQrcode: ImageView
    lateinit var root_layout: RelativeLayout
    lateinit var cart_image: ImageView
    lateinit var imgOpps: ImageView
    lateinit var imgOppsProducts: ImageView
    lateinit var imgOppsBrands: ImageView
    lateinit var txt_version: TextView
    lateinit var relative_layout_navigation: RelativeLayout
    /**
     * Nullable, so badge updates go through ?. and do nothing if the layout lacks this view; the
     * cart click instead dereferences it with !!.
     */
    var cart_badge: TextView? = null
    lateinit var progress_bar: ProgressBar
    lateinit var floating_action_button: FloatingActionButton
    lateinit var relative_layout_logout: RelativeLayout
    lateinit var relative_layout_order_history: RelativeLayout
    lateinit var relative_layout_notification: RelativeLayout
    /**
     * Assigned in initViewClick only. onResume, the cart-count blocks and the item clicks all
     * query it synchronously on the main thread.
     */
    lateinit var cartInfoRoomDataBase: NowDataBase
    lateinit var appUpdater: AppUpdater
    lateinit var retrofitRecyclerView: RecyclerView
    lateinit var relativeLayoutOfferZone: RelativeLayout
    lateinit var relativeLayoutInviteFrds: RelativeLayout
    lateinit var relativeLayoutProductsLive: RelativeLayout
    lateinit var relativeLayoutBrandsLive: RelativeLayout
    lateinit var relativeLayoutBannerLive: RelativeLayout
    lateinit var relativeLayoutBannerDemo: RelativeLayout
    lateinit var relativeLayoutBrandsDemo: RelativeLayout
    lateinit var relativeLayoutProductsDemo: RelativeLayout
    lateinit var coordinatorLayout: CoordinatorLayout

    companion object {
        /**
         * Passed as both width and height to the QR encoder and as the row stride to setPixels, so
         * the bitmap rows line up only while the returned matrix is exactly this wide.
         */
        var QRcodeWidth = 500
            private set
        private const val IMAGE_DIRECTORY = "/QRcodeDemonuts"
    }

    /**
     * Re-applies string resources to the drawer labels after LocaleUtils.setLocale, so the new
     * language shows at once without recreating the activity; the language click is its only
     * caller here.
     */
    private fun setupUi() {
        nav_home.setText(R.string.menu_home)
        txt_order_history.setText(R.string.menu_order_history)
        txtOfferZone.setText(R.string.offer_zone)
        txt_notification.setText(R.string.notification)
        txt_apply_credit.setText(R.string.menu_apply_credit)
        txtWallet.setText(R.string.wallet)
        txt_languages.setText(R.string.menu_language)
        txt_customer_care.setText(R.string.custmer_care)
        txt_logout.setText(R.string.menu_logout)
        textView.setText(R.string.nav_header_subtitle)
        txt_products.setText(R.string.products)
        txt_brands.setText(R.string.brands)
    }

    /**
     * The preference files and cd are set up before initViews because initViews checks cd and
     * initViewClick reads and writes all three files and their editors.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        // Initialising the tracker
        val application = application as MyApplication
        val mTracker = application.getDefaultTracker()!!

        // Initialising shared preferences of an address
        sharedPreference = getSharedPreferences("Location_Address", Context.MODE_PRIVATE)

        // Initialising shared preferences of a language selectd
        sharedPreferenceLanguage = getSharedPreferences("Language", Context.MODE_PRIVATE)
        // A missing key yields index 0, so a first launch starts at the first supported locale.
        mLanguageIndex = sharedPreferenceLanguage.getInt("LanguageHindiEnglish", 0)
        // Initialising shared preferences of a rider
        sharedPreferences_rider = getSharedPreferences("Location_Address_Rider", Context.MODE_PRIVATE)

        // Editting language preferences
        languageEditor = sharedPreferenceLanguage.edit()

        // Editting address preferences
        editor = sharedPreference.edit()

        // Editing rider preferences
        editor_rider = sharedPreferences_rider.edit()

        cd = ConnectionDetector()

        // Checking connection status
        cd.isConnectingToInternet(this)

        // Initialising Views
        initViews()

        // Hiding keyboard when opening page
        hideKeyboard()
    }

    override fun onPause() {
        super.onPause()
        mShimmerViewContainer.stopShimmerAnimation()
    }

    /**
     * Runs only while online. It may clear an ISR cart, restarts the shimmer and recomputes the
     * badge from the cart table, writing CheckClearCartOrNot so the cart click knows whether the
     * cart is empty.
     */
    override fun onResume() {
        super.onResume()
        if (cd.isConnectingToInternet(this)) {
            val session_token: String? = sharedPreferences_rider.getString("session_token", null)

            // No rider session and Rider_OderValue 0 together with Role "ISR" (any case) empties
            // the cart table on every resume and shows the add-retailer button, which finishes
            // this screen when tapped.
            if (session_token.isNullOrEmpty() && sharedPreferences_rider.getInt("Rider_OderValue", 0) == 0) {
                if (sharedPreference.getString("Role", null).equals("ISR", ignoreCase = true)) {
                    cartInfoRoomDataBase.postInfoDao().deleteAll()
                    floating_action_button.visibility = View.VISIBLE
                    floating_action_button.setOnClickListener {
                        startActivity(Intent(this@HomeActivity, AddRetailerScreenActivity::class.java))
                        finish()
                    }
                }
            }
            mShimmerViewContainer.startShimmerAnimation()
            //cart shared_preference
            var count = 0
            // Sums the count column of every cart row; a row whose count is null throws on !!.
            // Example: rows with counts 2 and 3 give a badge of "5" and store CheckClearCartOrNot
            // 0.
            val data: List<CartEntity> = cartInfoRoomDataBase.postInfoDao().getAllPostsSync()
            for (cartRow in data) {
                count += cartRow.count!!
            }
            // A zero total hides the badge and stores 1, which makes the cart click show "Cart is
            // empty" without looking at the badge text.
            if (count != 0) {
                cart_badge?.text = count.toString()
                cart_badge?.visibility = View.VISIBLE
                editor.putInt("CheckClearCartOrNot", 0)
                editor.apply()
            } else {
                cart_badge?.visibility = View.GONE
                editor.putInt("CheckClearCartOrNot", 1)
                editor.apply()
            }
        }
    }

    /**
     * On Android O and later the hide is posted to the focused view's queue; with no focused view
     * it does nothing. Older versions hide at once, and only when a view has focus.
     */
    private fun hideKeyboard() {
        val view = currentFocus
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Deferred until the focused view has processed its pending work
            view?.post {
                manager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        } else if (view != null) {
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(view.windowToken, 0)
            manager.hideSoftInputFromInputMethod(view.windowToken, 0)
        }
    }

    /**
     * Gives each drawer row the ripple background and a click handler; most handlers close the
     * drawer before starting their target screen. Called only from the online branch of initViews,
     * after initViewClick has set inputMethodService, which the drawer listener below uses.
     */
    private fun drawerLayoutViews(){
        relative_layout_home.setBackgroundResource(R.drawable.ripple_effect)
        relative_layout_order_history.setBackgroundResource(R.drawable.ripple_effect)
        relative_layout_notification.setBackgroundResource(R.drawable.ripple_effect)
        relativeLayoutOfferZone.setBackgroundResource(R.drawable.ripple_effect)
        relativeLayoutWallet.setBackgroundResource(R.drawable.ripple_effect)
        relative_layout_apply_credit.setBackgroundResource(R.drawable.ripple_effect)
        relative_layout_customer_care.setBackgroundResource(R.drawable.ripple_effect)
        relative_layout_logout.setBackgroundResource(R.drawable.ripple_effect)
        relative_layout_languages.setBackgroundResource(R.drawable.ripple_effect)

        // The home row only closes the drawer, since this screen is already showing.
        relative_layout_home.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                relative_layout_home.setBackgroundResource(R.drawable.ripple_effect)
                drawerLayout.closeDrawer(GravityCompat.START)
            }

        })

        txtBussinessPrivacy.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                drawerLayout.closeDrawer(GravityCompat.START)
                val intent=Intent(this@HomeActivity, BusinessPolicyActivity::class.java)
                startActivity(intent)
            }

        })


        // Opens the wallet screen. initViewClick sets this row to GONE for both the ISR and the
        // non-ISR role, so it is reached only if something else makes it visible.
        relativeLayoutWallet.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                relative_layout_order_history.setBackgroundResource(R.drawable.ripple_effect)
                drawerLayout.closeDrawer(GravityCompat.START)
                val intent=Intent(this@HomeActivity, WalletActivity::class.java)
                startActivity(intent)
            }

        })

        relativeLayoutInviteFrds.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                relative_layout_order_history.setBackgroundResource(R.drawable.ripple_effect)
                drawerLayout.closeDrawer(GravityCompat.START)
                val intent=Intent(this@HomeActivity, InviteFrdsActivity::class.java)
                startActivity(intent)
            }

        })

        // After starting order history it clears both notification keys; passing null to putString
        // removes the key, so later reads return their defaults.
        relative_layout_order_history.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                relative_layout_order_history.setBackgroundResource(R.drawable.ripple_effect)
                drawerLayout.closeDrawer(GravityCompat.START)
                val intent=Intent(this@HomeActivity, OrderHistoryActivity::class.java)
                startActivity(intent)
                editor.putString("NotificationSplashOrderId", null)
                editor.putString("Notifcation", null)
                editor.apply()
            }

        })

        // FLAG_ACTIVITY_NO_ANIMATION starts the notification screen without a transition; the
        // offer-zone row does the same.
        relative_layout_notification.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                relative_layout_notification.setBackgroundResource(R.drawable.ripple_effect)
                drawerLayout.closeDrawer(GravityCompat.START)
                val intent=Intent(this@HomeActivity, NotificationActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)
            }

        })

        relativeLayoutOfferZone.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                relativeLayoutOfferZone.setBackgroundResource(R.drawable.ripple_effect)
                drawerLayout.closeDrawer(GravityCompat.START)
                val intent=Intent(this@HomeActivity, OfferActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)
            }
        })

        relative_layout_apply_credit.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                relative_layout_apply_credit.setBackgroundResource(R.drawable.ripple_effect)
                drawerLayout.closeDrawer(GravityCompat.START)
                startActivity(Intent(this@HomeActivity, CreditActivity::class.java))
            }

        })

        // Cycles to the next supported locale and wraps to 0 past the end. With two locales the
        // index goes 0, 1, 0; the index is committed, the locale applied, then setupUi refreshes
        // the labels.
        relative_layout_languages.setOnClickListener(
            object :View.OnClickListener{
                override fun onClick(view: View?) {
                    relative_layout_languages.setBackgroundResource(R.drawable.ripple_effect)
                    drawerLayout.closeDrawer(GravityCompat.START)
                    mLanguageIndex++
                    if (mLanguageIndex >= LocaleUtils.LocaleDef.SUPPORTED_LOCALES.size) {
                        mLanguageIndex = 0
                    }
                    languageEditor.putInt("LanguageHindiEnglish",mLanguageIndex)
                    languageEditor.commit()
                    LocaleUtils.setLocale(this@HomeActivity, mLanguageIndex)
                    setupUi()
                }
            }
        )

        relative_layout_customer_care.setOnClickListener(CustomerCareClickListener(this))

        relative_layout_logout.setOnClickListener(LogoutClickListener(this))

        // A stored value equal to the literal text "null" loads the fixed logo; any other value,
        // including a missing key, is handed to Picasso as the image path.
        if (sharedPreference.getString("UserProfile",null)=="null"){
            Picasso.get().load("http://beta.company.example/assets/img/logo.png").into(profile_image)
        }else{
            Picasso.get().load(sharedPreference.getString("UserProfile",null)).into(profile_image)
        }

        // The edit icon opens the profile and finishes this activity, whereas the header text
        // below opens it and keeps this screen on the back stack.
        img_edit.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                drawerLayout.closeDrawer(GravityCompat.START)
                val intent=Intent(this@HomeActivity, UserProfileActivity::class.java)
                startActivity(intent)
                finish()
            }

        })

        textView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                drawerLayout.closeDrawer(GravityCompat.START)
                val intent=Intent(this@HomeActivity, UserProfileActivity::class.java)
                startActivity(intent)
            }
        })

        // Binds the toolbar's navigation icon to the drawer; it needs the toolbar set up in
        // initViews, and syncState draws the icon for the drawer's current open or closed state.
        val mDrawerToggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawerLayout.addDrawerListener(mDrawerToggle)
        mDrawerToggle.syncState()


        // A second listener whose only job is to hide the soft keyboard whenever the drawer
        // finishes opening.
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener{
            override fun onDrawerStateChanged(newState: Int) {

            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }

            override fun onDrawerClosed(drawerView: View) {

            }

            override fun onDrawerOpened(drawerView: View) {
                inputMethodService.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            }
        })


        // A Handler built with no arguments uses the calling thread's looper, here the main
        // thread, so GenerateQrCode runs on the UI thread about one second after the drawer is set
        // up.
        Handler().postDelayed(Runnable {
            GenerateQrCode()
        },1000)
    }

    /**
     * Builds the home content: view models, the notification banner, role-based profile loading,
     * the cart badge, the rider snackbar, the cart, keyboard and list setup, then the GPS check
     * that leads to location updates. It reads both session tokens, Role and Rider_OderValue, so
     * the preferences must be loaded first.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initViewClick() {
        productbyIdViewModelAll = ViewModelProviders.of(this).get(AllProductListViewModel::class.java)
        userProfileViewModel = ViewModelProviders.of(this).get(UserProfileViewModel::class.java)
        retroViewModel = ViewModelProviders.of(this).get(HomeScreenViewModel::class.java)
        retroViewModelproductAll = ViewModelProviders.of(this).get(AllProductListViewModel::class.java)
        notificationViewModel = ViewModelProviders.of(this).get(NotificationViewModel::class.java)
        flag.clear()
        inputMethodService = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Resets the empty-cart flag to 0, so until onResume recomputes it the cart click decides
        // by the badge text alone.
        editor.putInt("CheckClearCartOrNot", 0)
        editor.apply()
        // Notifications are requested only when a user session token exists; without one the
        // banner keeps the demo state set in initViews.
        sharedPreference.getString("session_token", null)?.let { it ->
            notificationViewModel.getNotificationData(it).observe(this, object : Observer<List<NotificationModel?>?> {
                override fun onChanged(response: List<NotificationModel?>?) {
                    mShimmerViewContainer.stopShimmerAnimation()
                    mShimmerViewContainer.visibility = View.GONE
                    // A list printing as "[]" is an empty list, so both this test and the size
                    // test below show the demo banner.
                    if (response.toString() == "[]") {
                        relativeLayoutBannerDemo.visibility = View.VISIBLE
                    } else if (response != null && response!!.size == 0) {
                        relativeLayoutBannerDemo.visibility = View.VISIBLE
                    } else {
                        val len = response!!.size
                        var counter = 0
                        // Every entry is visited. Each status-200 entry with data replaces the
                        // pager adapter, so the last such entry wins; a non-200 entry shows the
                        // demo banner, so final visibility depends on entry order, e.g. [200, 500]
                        // leaves the demo banner visible over the live one.
                        while (counter < len) {
                            val code = response!!.get(counter)!!.statusCode

                            if (code == 200) {
                                Log.i("Viewpager", "" + "" + response!!.get(counter)!!.dataNotification)
                                if (response!!.get(counter)!!.dataNotification != null) {
                                    viewPagerAdapter = ViewPagerAdapter(this@HomeActivity, response!!.get(counter)!!.dataNotification!!)
                                    indicator.visibility = View.VISIBLE
                                    indicator.setFillColor(ContextCompat.getColor(this@HomeActivity, R.color.white))
                                    indicator.setPageColor(ContextCompat.getColor(this@HomeActivity, R.color.light_grey))
                                    indicator.radius = 6f
                                    indicator.setMarginBetweenCircles(resources.getDimensionPixelSize(com.selvania.client.R.dimen.default_bubble_indicator_circles_margin))
                                    pager.adapter = viewPagerAdapter
                                    // The indicator is attached after the adapter is set, so it
                                    // reads the page count of the adapter just installed.
                                    indicator.viewPager = pager
                                    viewPagerAdapter.notifyDataSetChanged()
                                    imgOpps.visibility = View.GONE
                                    relativeLayoutBannerLive.visibility = View.VISIBLE
                                    relativeLayoutBannerDemo.visibility = View.GONE
                                }
                            } else {
                                relativeLayoutBannerDemo.visibility = View.VISIBLE
                            }
                            counter++
                        }
                    }
                }
            })
        }
        // Role is compared case-sensitively here. ISR hides order history and wallet and loads the
        // profile with a token asserted by !!, so a missing token throws; other roles show order
        // history and skip the profile when no token exists.
        if (sharedPreference.getString("Role", null) == "ISR") {
            relative_layout_order_history.visibility = View.GONE
            relativeLayoutWallet.visibility = View.GONE
            userProfileViewModel.getUserProfile(sharedPreference.getString("session_token", null)!!)?.observe(this, UsernameObserver(this))
        } else {
            relative_layout_order_history.visibility = View.VISIBLE
            relativeLayoutWallet.visibility = View.GONE
            sharedPreference.getString("session_token", null)?.let { it ->
                userProfileViewModel.getUserProfile(it)?.observe(this, ProfileObserver(this))
            }
        }
        // The shared instance allows main-thread queries: the DAO calls below run synchronously on
        // the UI thread, and Room rejects that otherwise.
        cartInfoRoomDataBase = NowDataBase.getInstance(this@HomeActivity)!!
        // Shared by the three cart blocks below. Their conditions exclude each other (ISR or
        // Retailer, Rider_OderValue 0 or 1), so at most one adds to it before it is passed to the
        // snackbar and gpsCheck.
        var totalQuantity = 0
        if (sharedPreferences_rider.getString("session_token", null).isNullOrEmpty()) {
            if (sharedPreferences_rider.getInt("Rider_OderValue", 0) == 0) {
                if (sharedPreference.getString("Role", null).equals("ISR", ignoreCase = true)) {
                    // With no rider session and Rider_OderValue 0, an ISR starts with an empty
                    // cart table and gets the add-retailer button before the rows are counted.
                    cartInfoRoomDataBase.postInfoDao().deleteAll()
                    floating_action_button.visibility = View.VISIBLE
                    floating_action_button.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            val homeInent = Intent(this@HomeActivity, AddRetailerScreenActivity::class.java)
                            startActivity(homeInent)
                            finish()
                        }
                    })

                    val posts: List<CartEntity> = cartInfoRoomDataBase.postInfoDao().getAllPostsSync()
                    for (i in posts) {
                        totalQuantity += i.count!!
                    }
                    if (totalQuantity != 0) {
                        cart_badge?.setText("" + totalQuantity)
                        cart_badge?.setVisibility(View.VISIBLE)
                    } else {
                        cart_badge?.setVisibility(View.GONE)
                    }
                }
            }
        }

        // Any non-zero Rider_OderValue shows the persistent ordering snackbar, whatever the role.
        if (sharedPreferences_rider.getInt("Rider_OderValue", 0) != 0) {
            showCustomViewSnackbar(totalQuantity)
        }

        // This block needs a rider token that is not null (an empty string passes) and
        // Rider_OderValue exactly 1, and counts the ISR cart without clearing it.
        if (sharedPreferences_rider.getString("session_token", null) != null) {
            if (sharedPreferences_rider.getInt("Rider_OderValue", 0) == 1) {
                if (sharedPreference.getString("Role", null).equals("ISR", ignoreCase = true)) {
                    val posts: List<CartEntity> = cartInfoRoomDataBase.postInfoDao().getAllPostsSync()
                    for (i in posts) {
                        totalQuantity += i.count!!
                    }
                    if (totalQuantity != 0) {
                        cart_badge?.setText("" + totalQuantity)
                        cart_badge?.setVisibility(View.VISIBLE)
                    } else {
                        cart_badge?.setVisibility(View.GONE)
                    }
                }
            }
        }

        if (sharedPreferences_rider.getString("session_token", null).isNullOrEmpty()) {
            if (sharedPreferences_rider.getInt("Rider_OderValue", 0) == 0) {
                // The Retailer path mirrors the first block but keeps existing cart rows and only
                // counts them.
                if (sharedPreference.getString("Role", null).equals("Retailer", ignoreCase = true)) {
                    val posts: List<CartEntity> = cartInfoRoomDataBase.postInfoDao().getAllPostsSync()
                    for (i in posts) {
                        totalQuantity += i.count!!
                    }
                    if (totalQuantity != 0) {
                        cart_badge?.setText("" + totalQuantity)
                        cart_badge?.setVisibility(View.VISIBLE)
                    } else {
                        cart_badge?.setVisibility(View.GONE)
                    }
                }
            }
        }

        // Cart Click
        cart_image.setOnClickListener(object : View.OnClickListener {
            // CheckClearCartOrNot 1 short-circuits to the empty-cart toast; otherwise a badge
            // showing something other than "0" opens the cart with checkhomeorproduct 2.
            override fun onClick(v: View) {
                if (sharedPreference.getInt("CheckClearCartOrNot", 0) == 1) {
                    Toast.makeText(this@HomeActivity, "Cart is empty", Toast.LENGTH_SHORT).show()
                } else {
                    if (cart_badge!!.text != "0" && !cart_badge!!.text.length.equals("")) {
                        val cartInent = Intent(this@HomeActivity, CartActivity::class.java)
                        val bundle = Bundle()
                        bundle.putInt("checkhomeorproduct", 2)
                        cartInent.putExtras(bundle)
                        startActivity(cartInent)
                    } else {
                        Toast.makeText(this@HomeActivity, "Cart is empty", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })

        // Keyboard open swaps the home layout for the search list bound to productsAdapter;
        // closing swaps back. Both directions clear the search field first.
        KeyboardVisibilityEvent.setEventListener(
                this,
                object : KeyboardVisibilityEventListener {
                    override fun onVisibilityChanged(isOpen: Boolean) {
                        // Clearing the text also notifies any TextWatcher added in checkLocation,
                        // so a keyboard change can trigger that watcher's handling of an empty
                        // query.
                        search_view.setText("")
                        if (isOpen) {
                            root_layout.visibility = View.GONE
                            post_list_search_product.visibility = View.VISIBLE
                            post_list_search_product.layoutManager = LinearLayoutManager(this@HomeActivity, LinearLayoutManager.VERTICAL, false)
                            post_list_search_product.adapter = productsAdapter
                        } else {
                            root_layout.visibility = View.VISIBLE
                            post_list_search_product.visibility = View.GONE
                        }
                    }
                }
        )

        // Adapters are created here, after the keyboard listener that uses productsAdapter is
        // registered; the listener only runs on a later keyboard event, so the field is set by
        // then.
        brandsAdapter = AllBrandsListAdapter()
        productsAdapter = AllProductListAdapter()
        retrofitRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        retrofitRecyclerView.adapter = brandsAdapter
        post_list_vertical.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        post_list_vertical.adapter = productsAdapter
        builder = StringBuilder()
        // With GPS on, gpsCheck asks for permission or starts updates. With it off, a
        // non-cancelable dialog opens location settings, then checks permission straight away,
        // before the user returns from settings.
        val service = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val hasGPS = service.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (hasGPS) {
            gpsCheck(totalQuantity)
        } else {
            val alertDialog = AlertDialog.Builder(this@HomeActivity)
            alertDialog.setTitle("GPS")
            alertDialog.setMessage("GPS permission is off. Please switch on your GPS-Location!")
            alertDialog.setIcon(android.R.drawable.ic_menu_mylocation)
            alertDialog.setPositiveButton("Ok") { dialog, which ->
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(intent)
                if (ActivityCompat.checkSelfPermission(
                                this@HomeActivity,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                                this@HomeActivity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Request code 1000 is the one onRequestPermissionsResult treats as a location
                    // request.
                    ActivityCompat.requestPermissions(
                            this@HomeActivity,
                            arrayOf(
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                            ),
                            1000
                    )
                } else {
                    // Permission already granted: updates start with this method's cart total and
                    // both editors.
                    getLocationUpdates(totalQuantity, editor, editor_rider)
                }
            }
            val alert = alertDialog.create()
            alert.setCancelable(false)
            alert.show()
        }

    }
    /**
     * Encodes the stored PhoneNumber as a QR image into imageQrcode. A WriterException is only
     * logged, and an IllegalArgumentException from the encoder gives a null bitmap, which clears
     * the image.
     */
    private fun GenerateQrCode() {
        try {
            bitmap = TextToImageEncode(sharedPreference.getString("PhoneNumber", null))
            imageQrcode.setImageBitmap(bitmap)
        } catch (e: WriterException) {
            e.printStackTrace()
        }

    }
    /**
     * Turns each set matrix cell into a black pixel and each clear cell into white in a row-major
     * array, then copies the array into an ARGB_4444 bitmap; resources.getColor runs once per
     * cell, 250,000 times for a 500 by 500 matrix.
     */
    @Throws(WriterException::class)
    private fun TextToImageEncode(text: String?): Bitmap? {

        val bitMatrix: BitMatrix
        try {
            bitMatrix = MultiFormatWriter().encode(
                text,
                BarcodeFormat.QR_CODE,
                QRcodeWidth,
                QRcodeWidth, null
            )
        } catch (e: IllegalArgumentException) {

            return null
        }

        val bitMatrixWidth = bitMatrix.width

        val bitMatrixHeight = bitMatrix.height

        val pixels = IntArray(bitMatrixWidth * bitMatrixHeight)

        for (y in 0 until bitMatrixHeight) {
            // Row start in the flat array: for width 500, cell (x 3, y 2) lands at 2 × 500 + 3 =
            // 1003.
            val offset = y * bitMatrixWidth

            for (x in 0 until bitMatrixWidth) {

                pixels[offset + x] = if (bitMatrix.get(x, y))
                    resources.getColor(R.color.black)
                else
                    resources.getColor(R.color.white)
            }
        }
        val bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444)



        // Copies every row using QRcodeWidth as the stride, which matches the layout built above
        // only when the matrix width equals QRcodeWidth.
        bitmap.setPixels(pixels, 0, QRcodeWidth, 0, 0, bitMatrixWidth, bitMatrixHeight)
        return bitmap
    }

    /**
     * Shows an indefinite snackbar whose content is the tracking_popup_rider layout on a
     * transparent background, labelled with the rider's target. Its cancel icon gets a listener
     * built from this activity, the snackbar and the cart total.
     */
    private fun showCustomViewSnackbar(tottal_quantity: Int) {
        val layout = findViewById<CoordinatorLayout>(R.id.coordinatorLayout)
        val snackbar = Snackbar
            .make(layout!!, "", Snackbar.LENGTH_INDEFINITE)
        val snacklayout = snackbar.view as Snackbar.SnackbarLayout
        val view = layoutInflater.inflate(R.layout.tracking_popup_rider, null)
        val tvOrderId:TextView= view.findViewById(R.id.tv_orderId)
        val tvCancel = view.findViewById<ImageView>(R.id.img_cancel)

        // The literal "null" or an empty RetilerName shows only the phone; any other non-null name
        // is appended in brackets, e.g. phone P and name R give "Ordering for: P(R)"; a missing
        // name falls to the last branch, again phone only.
        if(sharedPreferences_rider.getString("RetilerName",null)=="null"||sharedPreferences_rider.getString("RetilerName",null)=="")
        {tvOrderId.text= "Ordering for: "+sharedPreferences_rider.getString("PhoneNumber",null)}
        else if(sharedPreferences_rider.getString("RetilerName",null) !=null){
            tvOrderId.text= "Ordering for: "+sharedPreferences_rider.getString("PhoneNumber",null) +"("+sharedPreferences_rider.getString("RetilerName",null)+")"}
        else{
            tvOrderId.text= "Ordering for: "+sharedPreferences_rider.getString("PhoneNumber",null)
        }
        tvCancel.setOnClickListener(StopOrderingClickListener(this, snackbar, tottal_quantity))
        val marginLayoutParams: ViewGroup.MarginLayoutParams? = snacklayout.getLayoutParams() as? ViewGroup.MarginLayoutParams
        marginLayoutParams?.leftMargin
        marginLayoutParams?.rightMargin
        // Index 0 puts the inflated layout before the snackbar's own message and action views.
        snacklayout.addView(view, 0)
        snacklayout.setBackgroundColor(
            ContextCompat.getColor(
                this@HomeActivity,
                R.color.transparent
            )
        )
        snackbar.show()

    }
    /**
     * Runs a Room LIKE query for names containing the text, e.g. "tea" becomes "%tea%". Each call
     * observes a new LiveData, and observers from earlier calls stay registered while the activity
     * lives, so older queries keep reacting to table changes.
     */
    internal fun searchProducts(newText: CharSequence?) {
        retrofitRecyclerView.visibility = View.VISIBLE
        val searchQuery = "%$newText%"
        cartInfoRoomDataBase.allproductdao().getProductNameData(searchQuery)
            .observe(this, object : Observer<List<AllProductEntity>?> {
                override fun onChanged(allProductEntities: List<AllProductEntity>?) {
                    // Setting Searchvalue to 1 in both files makes the next new-item click stamp
                    // the cart row with the current time rather than the product's joinedDate.
                    editor.putInt("Searchvalue", 1)
                    editor.apply()
                    editor_rider.putInt("Searchvalue", 1)
                    editor_rider.apply()
                    // An empty result shows a centred "No Items" toast and clears the adapter, so
                    // the list empties instead of keeping old matches.
                    if (allProductEntities.toString() == "[]") {
                        val toast = Toast.makeText(
                            this@HomeActivity, "No Items",
                            Toast.LENGTH_SHORT
                        )
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()

                        productsAdapter.setListItems(allProductEntities!!)


                    } else if (allProductEntities!!.size != 0) {
                        imgOpps.visibility = View.GONE

                        productsAdapter.setListItems(allProductEntities!!)
                        if (allProductEntities.isEmpty()) {
                            retroViewModelproductAll.insertAllProductForSearchView(
                                allProductEntities
                            )
                        } else {
                            // Insert only when every stored search entry has a bId of 0
                            var check_flag = false
                            // Scans every stored search row on the main thread. One row with a
                            // null or non-zero bId blocks the insert: stored bIds [0, 0] or an
                            // empty table allow it, [0, 5] does not.
                            for (allProductEntity in cartInfoRoomDataBase.allproductdao()
                                .getProductNameForSearchView()) {
                                if (allProductEntity.bId == null || allProductEntity.bId != 0) {
                                    check_flag = true
                                }
                            }
                            if (!check_flag) {
                                retroViewModelproductAll.insertAllProductForSearchView(
                                    allProductEntities
                                )
                            }

                        }

                    }
                }
            })
    }
    /**
     * Non-cancelable offline dialog. Exit finishes the activity; Retry reruns initViews, which
     * finds the views again and checks connectivity, so it either builds the content or shows this
     * dialog once more.
     */
    private fun noCheckInternet() {
        val context: Context = this
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.custom_dialog_check_internet_connection, null)


        val tvExit = v.findViewById<TextView>(R.id.tvExit)
        val tvRetry = v.findViewById<TextView>(R.id.tvRetry)
        val mAlertDialog = AlertDialog.Builder(context).setView(v).show()
        mAlertDialog.setCancelable(false)
        tvExit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mAlertDialog.dismiss()
                finish()
            }
        })
        tvRetry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mAlertDialog.dismiss()
                initViews()
            }
        })
    }
    /**
     * Observes the CurrentLocationListener instance for this activity. Each non-null fix runs
     * checkLocation and getAddress, so repeated fixes add search listeners and list observers
     * again. The editor_rider parameter is not used: getAddress always gets the field, so after
     * the permission path passes nulls only the rider file is updated.
     */
    private fun getLocationUpdates(tottalQuantity:Int,editor: SharedPreferences.Editor?,editor_rider: SharedPreferences.Editor?) {
        CurrentLocationListener.getInstance(this).observe(this, object : Observer<Location?> {
            override fun onChanged(location: Location?) {
                if (location != null) {

                    val ll=doubleArrayOf(28.234600, 78.574600)
                    // Needs Latitude and Longitude already stored in sharedPreference; a missing
                    // key throws on !!, and a value that is not a number throws
                    // NumberFormatException.
                    var check : DoubleArray? = doubleArrayOf(sharedPreference.getString("Latitude", null)!!.toDouble(),sharedPreference.getString("Longitude", null)!!.toDouble())
                    // Plain Euclidean distance in degrees times 100, only logged: a stored point
                    // 0.03° and 0.04° away gives √(0.0009 + 0.0016) × 100 = 5.0.
                    val d:Double = sqrt( (ll[0]-check!![0]).pow(2.0) +  (ll[1]-check!![1]).pow(2.0)) * 100
                    Log.i("Distance",d.toString())
                    checkLocation(tottalQuantity,location.latitude, location.longitude)
                    getAddress(location.latitude, location.longitude,editor,this@HomeActivity.editor_rider)


                }
            }
        })


    }
    private fun getAddress(latitude: Double, longitude: Double, editor: SharedPreferences.Editor?, editor_rider: SharedPreferences.Editor?): String {
        var result = ""
        val geocoder = Geocoder(this, Locale.getDefault())
        try {
            val addressList = geocoder.getFromLocation(latitude, longitude, 1)
            if (addressList != null && addressList.size > 0) {
                val address = addressList[0]
                val sb = StringBuilder()

                sb.append("\n")
                sb.append(address.getAddressLine(0))
                sb.append("\n")
                sb.append(address.locality)
                editor?.putString("Address", address.getAddressLine(0))
                editor?.putString("Locality", address.locality)
                editor?.putString("Latitude", latitude.toString())
                editor?.putString("Longitude", longitude.toString())
                editor_rider?.putString("Address", address.getAddressLine(0))
                editor_rider?.putString("Locality", address.locality)
                editor_rider?.putString("Latitude", latitude.toString())
                editor_rider?.putString("Longitude", longitude.toString())
                editor?.apply()
                editor_rider?.apply()
                result = sb.toString()
            }
        } catch (e: IOException) {

        }
        return result
    }
    /**
     * Code 1000 comes from the location requests and code 123 from onCall; granting the call
     * permission calls onCall again, which now passes its check and places the call.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1000) {
            // Request 1000 needs either result granted; updates then start with a quantity of 0 and
            // no editor passed by the caller.
            if ((grantResults.size != 0  && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED))) {
                getLocationUpdates(0, null, null)

            }
        } else if (requestCode == 123) {
            if (grantResults.size != 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onCall()
            }


        }
    }

    /**
     * Wires the search field to these coordinates and loads products and brands for them. The
     * token, the item-click rules and the Searchvalue file used depend on Rider_OderValue, and
     * each call adds another text watcher and another pair of observers.
     */
    private fun checkLocation(tottal_quantity: Int, latitude: Double, longitude: Double) {
        search_view.addTextChangedListener(SearchTextWatcher(this, latitude, longitude))

        // The touch handler makes the field focusable and focused, then lets the view handle the
        // event itself and returns that view's result.
        search_view.setOnTouchListener { v, event ->
            search_view.isFocusable = true
            search_view.requestFocus()
            search_view.requestFocusFromTouch()
            v?.onTouchEvent(event) ?: true
        }

        search_view.setOnFocusChangeListener(SearchFocusListener)

        // Riders load their data with the rider session token, everyone else with the user one
        if (sharedPreferences_rider.getInt("Rider_OderValue", 0) == 1) {
            // The rider token is asserted with !!, so Rider_OderValue 1 with no rider
            // session_token throws here.
            retroViewModelproductAll.getProjectRetroListObservable(
                    sharedPreferences_rider.getString("session_token", null)!!, latitude, longitude
            ).observe(this@HomeActivity
            ) { productname ->
                mShimmerViewContainer.stopShimmerAnimation()

                mShimmerViewContainer.visibility = View.GONE
                txt_brands.visibility = View.VISIBLE
                txt_products.visibility = View.VISIBLE
                // An empty list, whether matched as "[]" or by size, shows the demo products
                // block; anything else shows the live list.
                when {
                    productname.toString() == "[]" -> {
                        relativeLayoutProductsDemo.visibility = View.VISIBLE
                    }
                    productname != null && productname.size == 0 -> {
                        relativeLayoutProductsDemo.visibility = View.VISIBLE
                    }
                    else -> {
                        imgOppsBrands.visibility = View.GONE
                        relativeLayoutProductsDemo.visibility = View.GONE
                        relativeLayoutProductsLive.visibility = View.VISIBLE
                        productsAdapter.setListItems(productname)
                if (productname.isEmpty()) {
                    retroViewModelproductAll.insertAllProductForSearchView(
                        productname
                    )

                } else {
                    // Store the search list only when no saved entry has a brand id
                    var check = false
                    // A stored row's bId that is non-zero or null (null != 0 is true) blocks the
                    // insert, so the table is filled only while empty or holding bId 0 rows only.
                    for (i in cartInfoRoomDataBase.allproductdao().getProductNameForSearchView()) {
                        if ((i.bId != 0)) {
                            check = true
                        }
                    }
                    if (!check){
                        retroViewModelproductAll.insertAllProductForSearchView(
                            productname
                        )
                    }
                }
                    }
                }
            }

            // Rider item click. A cart total above 998 only shows a toast; otherwise the cart
            // opens first and the tapped product is then updated if a cart row id equals its pId,
            // or inserted, with the rider file's Searchvalue choosing the timestamp.
            productsAdapter.onItemClick = { contact: AllProductEntity ->
                search_view.setText("")
                if (::viewPagerAdapter.isInitialized) viewPagerAdapter.notifyDataSetChanged()
                if (tottal_quantity > 998) Toast.makeText(this,"Total order is greater than 999",Toast.LENGTH_SHORT).show()
                else {
                    val mIntent = Intent(this,
                        CartActivity::class.java)
                    val mBundle = Bundle()
                    mBundle.putInt("checkhomeorproduct", 2)
                    mIntent.putExtras(mBundle)
                    startActivity(mIntent)
                    var isDataExist = false
                    for (i in cartInfoRoomDataBase.postInfoDao()
                        .getAllPostsSync()) {
                        if (contact.pId == i.id) {
                            updateCartQueryData(contact.pId)
                            isDataExist = true
                        }
                    }
                    if (!isDataExist) {
                        if (sharedPreferences_rider.getInt("Searchvalue", 0) == 1) {
                            editor_rider.putInt("Searchvalue", 0)
                            editor_rider.apply()
                            editor.putInt("Searchvalue", 0)
                            editor.apply()
                            // kk prints hours 1 to 24, so a midnight time shows as 24.
                            val localTime =  Calendar.getInstance().time
                            val formattedDate = SimpleDateFormat("dd/MM/yyyy kk:mm:ss").format(
                                localTime
                            )
                            // Every field is copied with !!, so one null field in the tapped
                            // product throws before anything is inserted.
                            val cartModel = CartEntity()
                                cartModel.id = contact.id!!
                                cartModel.bId = contact.bId!!
                                cartModel.pId = contact.bId!!
                                cartModel.count = contact.count!!
                                cartModel.description = contact.description!!
                                cartModel.image = contact.image!!
                                cartModel.joinedDate = formattedDate
                                cartModel.name = contact.name!!
                                cartModel.packaging = contact.packaging!!
                                cartModel.price = contact.price!!
                                cartModel.activeData = contact.activeData!!
                            insertCartQueryData(
                                cartModel
                            )
                        } else {
                            val cartModel = CartEntity()
                                cartModel.id = contact.id!!
                                cartModel.bId = contact.bId!!
                                cartModel.pId = contact.bId!!
                                cartModel.count = contact.count!!
                                cartModel.description = contact.description!!
                                cartModel.image = contact.image!!
                                cartModel.joinedDate = contact.joinedDate!!
                                cartModel.name = contact.name!!
                                cartModel.packaging = contact.packaging!!
                                cartModel.price = contact.price!!
                                cartModel.activeData = contact.activeData!!
                            insertCartQueryData(cartModel)
                        }
                    }
                }
            }

            // Rider brand list: the progress bar hides on any result; a non-empty list goes to the
            // adapter and is stored only when every saved home row has bId 0.
            retroViewModel.getProjectRetroListObservable(
                    sharedPreferences_rider.getString("session_token", null)!!, latitude, longitude
            ).observe(this@HomeActivity
            ) { brandname ->
                progress_bar.visibility = View.GONE
                mShimmerViewContainer.stopShimmerAnimation()
                mShimmerViewContainer.visibility = View.GONE
                if (brandname.toString() == "[]") {
                    relativeLayoutBrandsDemo.visibility = View.VISIBLE
                } else {
                    brandsAdapter.setListItems(brandname)
                    relativeLayoutBrandsDemo.visibility = View.GONE
                    relativeLayoutBrandsLive.visibility = View.VISIBLE
                    if (brandname.isEmpty()) {
                        retroViewModel.insertAllPosts(brandname)
                    } else {
                        var check = false
                        for (i in cartInfoRoomDataBase.homeDao().getAllPostsSync()) {
                            if ((i.bId != 0)) {
                                check = true
                            }
                        }
                        if (!check){
                            retroViewModel.insertAllPosts(brandname)
                        }
                    }
                }
            }

            // Brand click opens the product screen with the brand's name, id (a null bId throws on
            // !!) and the current coordinates, without animation, and finishes this activity.
            brandsAdapter.onHomeItemClick = { brandname: HomeEntity ->
                if (::viewPagerAdapter.isInitialized) viewPagerAdapter.notifyDataSetChanged()
                if (tottal_quantity > 998) Toast.makeText(this,"Total order is greater than 999",Toast.LENGTH_SHORT).show()
                else {
                    val mIntent = Intent(
                        this,
                        ProductActivity::class.java
                    )
                    val mBundle = Bundle()
                    val brandId = brandname.bId
                    mBundle.putString("name", brandname.name)
                    mBundle.putInt("brandId", brandId!!)
                    mBundle.putDouble("Latitude", latitude)
                    mBundle.putDouble("Longitude", longitude)
                    mIntent.putExtras(mBundle)
                    mIntent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                    startActivity(mIntent)
                    finish()
                }
            }
        } else {
            // Same product flow as the rider branch, but authenticated with the user session token
            // from sharedPreference.
            retroViewModelproductAll.getProjectRetroListObservable(
                    sharedPreference.getString("session_token", null)!!, latitude, longitude
            ).observe(this@HomeActivity
            ) { productname ->
                mShimmerViewContainer.stopShimmerAnimation()
                mShimmerViewContainer.visibility = View.GONE
                txt_brands.visibility = View.VISIBLE
                txt_products.visibility = View.VISIBLE
                when {
                    productname.toString() == "[]" -> {
                        relativeLayoutProductsDemo.visibility = View.VISIBLE
                    }
                    productname != null && productname.size == 0 -> {
                        relativeLayoutProductsDemo.visibility = View.VISIBLE
                    }
                    else -> {
                        imgOppsBrands.visibility = View.GONE
                        relativeLayoutProductsDemo.visibility = View.GONE
                        relativeLayoutProductsLive.visibility = View.VISIBLE
                        productsAdapter.setListItems(productname)
                if (productname.isEmpty()) {
                    retroViewModelproductAll.insertAllProductForSearchView(
                        productname
                    )

                } else {
                    var check = false
                    for (i in cartInfoRoomDataBase.allproductdao().getProductNameForSearchView()) {
                        if ((i.bId != 0)) {
                            check = true
                        }
                    }
                    if (!check){
                        retroViewModelproductAll.insertAllProductForSearchView(
                            productname
                        )
                    }
                }
                    }
                }
            }

            // Role equal to "ISR" (same case) shows the isr_can_not message and opens the cart
            // without adding the product. Other roles get the 998 cap, then the same
            // update-or-insert as the rider branch, reading Searchvalue from the user file.
            productsAdapter.onItemClick = { contact: AllProductEntity ->
                search_view.setText("")
                if (::viewPagerAdapter.isInitialized) viewPagerAdapter.notifyDataSetChanged()
                if (sharedPreference.getString("Role", null).equals("ISR", ignoreCase = false)){
                    Toast.makeText(this,resources.getString(R.string.isr_can_not), Toast.LENGTH_SHORT).show()
                    val mIntent = Intent(this, CartActivity::class.java)
                    val mBundle = Bundle()
                    mBundle.putInt("checkhomeorproduct", 2)
                    mIntent.putExtras(mBundle)
                    startActivity(mIntent)
                }else if (tottal_quantity > 998) Toast.makeText(this,"Total order is greater than 999",Toast.LENGTH_SHORT).show()
                else {
                    val mIntent = Intent(this, CartActivity::class.java)
                    val mBundle = Bundle()
                    mBundle.putInt("checkhomeorproduct", 2)
                    mIntent.putExtras(mBundle)
                    startActivity(mIntent)
                    var isDataExist = false
                    for (i in cartInfoRoomDataBase.postInfoDao().getAllPostsSync()) {
                        if (contact.pId == i.id) {
                            updateCartQueryData(contact.pId)
                            isDataExist = true
                        }
                    }
                    if (!isDataExist) {
                        if (sharedPreference.getInt("Searchvalue", 0) == 1) {
                            editor.putInt("Searchvalue", 0)
                            editor.apply()
                            editor_rider.putInt("Searchvalue", 0)
                            editor_rider.apply()
                            val localTime =  Calendar.getInstance().time
                            val formattedDate = SimpleDateFormat("dd/MM/yyyy kk:mm:ss").format(
                                localTime
                            )
                            val cartModel = CartEntity()
                            cartModel.id = contact.id!!
                            cartModel.bId = contact.bId!!
                            cartModel.pId = contact.bId!!
                            cartModel.count = contact.count!!
                            cartModel.description = contact.description!!
                            cartModel.image = contact.image!!
                            cartModel.joinedDate = formattedDate
                            cartModel.name = contact.name!!
                            cartModel.packaging = contact.packaging!!
                            cartModel.price = contact.price!!
                            cartModel.activeData = contact.activeData!!
                            insertCartQueryData(
                                cartModel
                            )
                        } else {
                            val cartModel = CartEntity()
                            cartModel.id = contact.id!!
                            cartModel.bId = contact.bId!!
                            cartModel.pId = contact.bId!!
                            cartModel.count = contact.count!!
                            cartModel.description = contact.description!!
                            cartModel.image = contact.image!!
                            cartModel.joinedDate = contact.joinedDate!!
                            cartModel.name = contact.name!!
                            cartModel.packaging = contact.packaging!!
                            cartModel.price = contact.price!!
                            cartModel.activeData = contact.activeData!!
                            insertCartQueryData(cartModel)
                        }
                    }
                }
            }

            // User brand list with the user token; unlike the rider branch, the progress bar is
            // hidden inside each outcome rather than first.
            retroViewModel.getProjectRetroListObservable(
                    sharedPreference.getString("session_token", null)!!, latitude, longitude
            ).observe(this@HomeActivity
            ) { brandname ->
                mShimmerViewContainer.stopShimmerAnimation()
                mShimmerViewContainer.visibility = View.GONE
                if (brandname.toString() == "[]") {
                    progress_bar.visibility = View.GONE
                    relativeLayoutBrandsDemo.visibility = View.VISIBLE
                } else {
                    progress_bar.visibility = View.GONE
                    relativeLayoutBrandsDemo.visibility = View.GONE
                    relativeLayoutBrandsLive.visibility = View.VISIBLE
                    brandsAdapter.setListItems(brandname)
                    if (brandname.isEmpty()) {
                        retroViewModel.insertAllPosts(brandname)
                    } else {
                        var check = false
                        for (i in cartInfoRoomDataBase.homeDao().getAllPostsSync()) {
                            if ((i.bId != 0)) {
                                check = true
                            }
                        }
                        if (!check){
                            retroViewModel.insertAllPosts(brandname)
                        }
                    }
                }
            }

            // Same as the rider brand click except the product screen opens with its normal
            // transition.
            brandsAdapter.onHomeItemClick = { brandname: HomeEntity ->
                if (::viewPagerAdapter.isInitialized) viewPagerAdapter.notifyDataSetChanged()
                if (tottal_quantity > 998) Toast.makeText(this,"Total order is greater than 999",Toast.LENGTH_SHORT).show()
                else {
                    val mIntent = Intent(this, ProductActivity::class.java)
                    val mBundle = Bundle()
                    val brandId = brandname.bId
                    mBundle.putString("name", brandname.name)
                    mBundle.putInt("brandId", brandId!!)
                    mBundle.putDouble("Latitude", latitude)
                    mBundle.putDouble("Longitude", longitude)
                    mIntent.putExtras(mBundle)
                    startActivity(mIntent)
                    finish()
                }
            }
        }
    }


    /**
     * Stamps the current time, formatted with kk hours, onto the cart row for this product id
     * through the view model.
     */
    private fun updateCartQueryData(getpId: Int?) {
        val localTime = Calendar.getInstance().time
        val formattedDate = SimpleDateFormat("dd/MM/yyyy kk:mm:ss").format(localTime)
        retroViewModelproductAll.updateAllPostsId(getpId,formattedDate)
    }

    /**
     * Hands the new cart row to the product view model to insert.
     */
    private fun insertCartQueryData(cartModel: CartEntity) {
        retroViewModelproductAll.insertAllPosts(cartModel)
    }

    // Ask for location permission, or start location updates once it is granted
    private fun gpsCheck(tottal_quantity: Int) {
        // The request is made only when both coarse and fine are denied; either one granted starts
        // updates at once with this quantity and both editors.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                !=
            PackageManager.PERMISSION_GRANTED
            &&
            ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
            !=
            PackageManager.PERMISSION_GRANTED
        ) {

            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION), 1000)
        }
        else {
            getLocationUpdates(tottal_quantity,editor,editor_rider)
        }
    }
    // Place a phone call, asking for the call permission first if it is missing
    fun onCall() {
        // Without CALL_PHONE it asks with code 123 and returns; the call happens later when
        // onRequestPermissionsResult calls back here after a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CALL_PHONE),123)
        } else {
            val phoneNumber = "5550100000"
            // ACTION_CALL dials straight away instead of opening the dialer, which is why the
            // CALL_PHONE check comes first.
            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber"))
            startActivity(intent)
        }
    }

    /**
     * Finds every view, sets the placeholder visibility and fonts, then branches on connectivity.
     * Both onCreate and the offline dialog's Retry call it, so it must tolerate running again.
     */
    private fun initViews() {
        relativeLayoutWallet = findViewById(R.id.relativeLayoutWallet)
        relativeLayoutInviteFrds = findViewById(R.id.relativeLayoutInviteFrds)
        relative_layout_languages = findViewById(R.id.relative_layout_languages)
        relative_layout_logout = findViewById(R.id.relative_layout_logout)
        relative_layout_customer_care = findViewById(R.id.relative_layout_customer_care)
        relative_layout_apply_credit = findViewById(R.id.relative_layout_apply_credit)
        relative_layout_notification = findViewById(R.id.relative_layout_notification)
        relative_layout_home = findViewById(R.id.relative_layout_home)
        relativeLayoutOfferZone = findViewById(R.id.relativeLayoutOfferZone)
        relative_layout_order_history = findViewById(R.id.relative_layout_order_history)
        txtOfferZone= findViewById(R.id.txtOfferZone)
        progress_bar=findViewById(R.id.progress_bar)
        relativeLayoutProductsLive= findViewById(R.id.relativeLayoutProductsLive)
        relativeLayoutBrandsDemo=findViewById(R.id.relativeLayoutBrandsDemo)
        relativeLayoutBannerLive= findViewById(R.id.relativeLayoutBannerLive)
        relativeLayoutBannerDemo = findViewById(R.id.relativeLayoutBannerDemo)
        relativeLayoutBrandsLive= findViewById(R.id.relativeLayoutBrandsLive)
        relativeLayoutProductsDemo= findViewById(R.id.relativeLayoutProductsDemo)
        // Brands live, products demo and banner demo start visible until the observers in
        // initViewClick and checkLocation swap in real data.
        relativeLayoutBrandsLive.visibility= View.VISIBLE
        relativeLayoutProductsDemo.visibility =View.VISIBLE
        relativeLayoutBannerDemo.visibility =View.VISIBLE
        imgOppsProducts=findViewById(R.id.imgOppsProducts)
        imgOppsBrands= findViewById(R.id.imgOppsBrands)
        coordinatorLayout = findViewById(R.id.coordinatorLayout)
        cardview_toolbar_search =findViewById(R.id.cardview_toolbar_search)
        toolbar = findViewById(R.id.toolbar)
        // The toolbar must be the action bar before drawerLayoutViews builds the drawer toggle on
        // it.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.menu_home)

        txt_products= findViewById(R.id.txt_products)
        txt_brands= findViewById(R.id.txt_brands)

        mShimmerViewContainer = findViewById(R.id.shimmer_view_container)
        post_list_search_product = findViewById(R.id.post_list_search_product)
        linear_layout = findViewById(R.id.linear_layout)
        retrofitRecyclerView = findViewById(R.id.post_list)
        post_list_vertical = findViewById(R.id.post_list_vertical)
        root_layout = findViewById(R.id.root_layout)
        search_view = findViewById(R.id.search_view)
        imgOpps= findViewById(R.id.imgOpps)
        cart_badge =findViewById(R.id.cart_badge)
        cart_image = findViewById(R.id.cart_image)
        pager = findViewById(R.id.pager)
        indicator = findViewById(R.id.indicator)
        floating_action_button = findViewById(R.id.floating_action_button)
        img_edit = findViewById(R.id.img_edit)
        tvSeeAllBrand= findViewById(R.id.tvSeeAllBrand)
        tvSeeAllProduct= findViewById(R.id.tvSeeAllProduct)
        txt_bussiness_privacy= findViewById(R.id.txt_bussiness_privacy)
        txt_version = findViewById(R.id.txt_version)
        txtWallet= findViewById(R.id.txtWallet)
        txtWallet.setTypeface(TypefaceGlobal.getInstance(this@HomeActivity).typeface)
        txt_brands.setTypeface(TypefaceGlobal.getInstance(this@HomeActivity).typefacebold)
        txt_products.setTypeface(TypefaceGlobal.getInstance(this@HomeActivity).typefacebold)
        tvSeeAllBrand.setTypeface(TypefaceGlobal.getInstance(this@HomeActivity).typefacebold)
        tvSeeAllProduct.setTypeface(TypefaceGlobal.getInstance(this@HomeActivity).typefacebold)
        search_view.setTypeface(TypefaceGlobal.getInstance(this@HomeActivity).typeface)
        txt_bussiness_privacy.setTypeface(TypefaceGlobal.getInstance(this@HomeActivity).typeface)
        txt_version.setTypeface(TypefaceGlobal.getInstance(this@HomeActivity).typeface)



        drawerLayout = findViewById(R.id.drawer_layout)
        navView = findViewById(R.id.nav_view)
        relative_layout_navigation = findViewById(R.id.relative_layout_navigation)
        tv_admin_name= findViewById(R.id.tv_admin_name)
        tv_admin_name.setTypeface(TypefaceGlobal.getInstance(this@HomeActivity).typefacebold)


        profile_image = findViewById(R.id.profile_image)
        textView = findViewById(R.id.textView)

        nav_home = findViewById(R.id.nav_home)
        txt_order_history = findViewById(R.id.txt_order_history)
        txt_notification = findViewById(R.id.txt_notification)
        txt_apply_credit = findViewById(R.id.txt_apply_credit)

        txt_languages = findViewById(R.id.txt_languages)
        txt_customer_care = findViewById(R.id.txt_customer_care)
        imageQrcode= findViewById(R.id.image_qrcode)
        txt_logout = findViewById(R.id.txt_logout)
        // Same view id as txt_bussiness_privacy, so both fields refer to one TextView; the click
        // listener is set through this field.
        txtBussinessPrivacy= findViewById(R.id.txt_bussiness_privacy)

        nav_home.setTypeface(TypefaceGlobal.getInstance(this@HomeActivity).typeface)
        txt_order_history.setTypeface(TypefaceGlobal.getInstance(this@HomeActivity).typeface)
        txt_notification.setTypeface(TypefaceGlobal.getInstance(this@HomeActivity).typeface)
        txt_apply_credit.setTypeface(TypefaceGlobal.getInstance(this@HomeActivity).typeface)
        txt_languages.setTypeface(TypefaceGlobal.getInstance(this@HomeActivity).typeface)
        txt_customer_care.setTypeface(TypefaceGlobal.getInstance(this@HomeActivity).typeface)
        txt_logout.setTypeface(TypefaceGlobal.getInstance(this@HomeActivity).typeface)
        txtOfferZone.setTypeface(TypefaceGlobal.getInstance(this@HomeActivity).typeface)


        // Show the home content only when online; otherwise switch to the offline state.
        if (cd.isConnectingToInternet(this@HomeActivity) == true) {
            // initViewClick runs before drawerLayoutViews because it sets inputMethodService,
            // which the drawer-open listener uses, and cartInfoRoomDataBase, which onResume needs.
            cardview_toolbar_search.visibility = View.VISIBLE
            coordinatorLayout.visibility = View.VISIBLE
            initViewClick()

            drawerLayoutViews()


        } else {
            cardview_toolbar_search.visibility = View.GONE
            coordinatorLayout.visibility = View.GONE
            noCheckInternet()

        }


    }
}

package com.selvania.client.ui.activity

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.facebook.shimmer.ShimmerFrameLayout
import com.github.javiersantos.appupdater.AppUpdater
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.selvania.client.R
import com.selvania.client.database.dao.NowDataBase
import com.selvania.client.network.ConnectionDetector
import com.selvania.client.ui.adapters.AllBrandsListAdapter
import com.selvania.client.ui.adapters.AllProductListAdapter
import com.selvania.client.viewModels.allViewModels.AllProductListViewModel
import com.selvania.client.viewModels.allViewModels.HomeScreenViewModel
import com.selvania.client.viewModels.allViewModels.NotificationViewModel
import com.selvania.client.viewModels.allViewModels.UserProfileViewModel
import com.shuhart.bubblepagerindicator.BubblePageIndicator

import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList

/**
 * Nearly every view and helper below is lateinit, so it must be assigned before first use; reading
 * one earlier throws UninitializedPropertyAccessException.
 */
class HomeActivity : AppCompatActivity() {
    lateinit var textView: TextView
    lateinit var editor: SharedPreferences.Editor
    lateinit var cd: ConnectionDetector
    private lateinit var builder: StringBuilder
    lateinit var editor_rider: SharedPreferences.Editor
    lateinit var sharedPreferences_rider: SharedPreferences
    lateinit var editor1: SharedPreferences.Editor
    lateinit var toolbar: Toolbar
    private var mLanguageIndex: Int = 0
    lateinit var txtWallet: TextView
    lateinit var relativeLayoutWallet: RelativeLayout
    lateinit var drawerLayout: DrawerLayout
    lateinit var tvSeeAllProduct: TextView
    lateinit var tvSeeAllBrand: TextView
    lateinit var navView: NavigationView
    /**
     * Created with the activity, so this list is never null and starts empty.
     */
    private var flag: ArrayList<String> = ArrayList()
    lateinit var sharedPreference: SharedPreferences
    lateinit var sharedPreferencehindi: SharedPreferences
    lateinit var userName: String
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
    lateinit var viewPagerAdapter: PagerAdapter
    lateinit var pager: ViewPager
    /**
     * Null until a bitmap is assigned, so readers must handle the null case.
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
    lateinit var mShimmerViewContainer: ShimmerFrameLayout
    lateinit var post_list_vertical: RecyclerView
    lateinit var retroViewModel: HomeScreenViewModel
    lateinit var retroViewModelproductAll: AllProductListViewModel
    lateinit var productbyIdViewModelAll: AllProductListViewModel
    lateinit var productsAdapter: AllProductListAdapter
    lateinit var userPostAdapter: AllBrandsListAdapter
    lateinit var imageQrcode: ImageView
    lateinit var root_layout: RelativeLayout
    lateinit var cart_image: ImageView
    lateinit var imgOpps: ImageView
    lateinit var imgOppsProducts: ImageView
    lateinit var imgOppsBrands: ImageView
    lateinit var txt_version: TextView
    lateinit var relative_layout_navigation: RelativeLayout
    /**
     * Unlike the other views this one is nullable, so every use needs a null check.
     */
    var cart_badge: TextView? = null
    lateinit var progress_bar: ProgressBar
    lateinit var floating_action_button: FloatingActionButton
    lateinit var relative_layout_logout: RelativeLayout
    lateinit var relative_layout_order_history: RelativeLayout
    lateinit var relative_layout_notification: RelativeLayout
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

    /**
     * Shared across all HomeActivity instances rather than held per screen.
     */
    companion object {
        /**
         * Any class can read this, but the private setter means only code inside HomeActivity can
         * change it.
         */
        var QRcodeWidth = 500
            private set
        /**
         * Compile-time constant visible only inside HomeActivity.
         */
        private const val IMAGE_DIRECTORY = "/QRcodeDemonuts"
    }

    /**
     * Every label set here is lateinit, so this must run only after all of them are bound;
     * otherwise the first unbound one throws. setText with a resource id resolves the string for
     * the current configuration, so calling this again picks up the active locale's text.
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
        // textView is the only label here not named after its menu entry; it is given the
        // navigation header subtitle.
        textView.setText(R.string.nav_header_subtitle)
        txt_products.setText(R.string.products)
        txt_brands.setText(R.string.brands)
    }
}

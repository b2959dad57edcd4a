package com.selvania.client.ui.activity

import android.view.View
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
import androidx.viewpager.widget.ViewPager
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.selvania.client.R
import com.selvania.client.network.ConnectionDetector
import com.selvania.client.util.TypefaceGlobal
import com.shuhart.bubblepagerindicator.BubblePageIndicator
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Every view field here is lateinit and filled only by initViews. Reading one earlier throws
 * UninitializedPropertyAccessException.
 */
class HomeActivity : AppCompatActivity()
{
    lateinit var toolbar: Toolbar
    lateinit var cardview_toolbar_search: CardView
    lateinit var coordinatorLayout: CoordinatorLayout
    lateinit var tvSeeAllProduct: TextView
    lateinit var tvSeeAllBrand: TextView
    lateinit var img_edit: ImageView
    lateinit var drawerLayout: DrawerLayout
    lateinit var navView: NavigationView
    lateinit var progress_bar: ProgressBar


    lateinit var pager: ViewPager

    lateinit var indicator: BubblePageIndicator


    /**
     * Must be assigned before initViews runs, because initViews reads it to choose the online or
     * offline layout. Otherwise it throws UninitializedPropertyAccessException.
     */
    lateinit var cd: ConnectionDetector


    /**
     * The only view reference declared nullable. Code that reads it must handle null, unlike the
     * lateinit properties, which throw if read before initViews.
     */
    private var cart_badge: TextView? = null

    lateinit var cart_image: ImageView
    lateinit var search_view: EditText

    lateinit var floating_action_button: FloatingActionButton

    lateinit var relativeLayoutWallet: RelativeLayout
    lateinit var relativeLayoutInviteFrds: RelativeLayout
    lateinit var relativeLayoutOfferZone: RelativeLayout

    lateinit var txtOfferZone: TextView


    lateinit var post_list_vertical: RecyclerView
    lateinit var post_list_search_product: RecyclerView


    lateinit var mShimmerViewContainer: ShimmerFrameLayout


    lateinit var tv_admin_name: TextView


    lateinit var profile_image: CircleImageView
    lateinit var textView: TextView

    lateinit var nav_home: TextView
    lateinit var txt_order_history: TextView
    lateinit var txt_notification: TextView
    lateinit var txt_apply_credit: TextView
    lateinit var txt_languages: TextView
    lateinit var txt_customer_care: TextView
    lateinit var txt_logout: TextView
    lateinit var txtBussinessPrivacy: TextView
    lateinit var txt_bussiness_privacy: TextView
    lateinit var txtWallet:TextView


    lateinit var relative_layout_home: RelativeLayout
    lateinit var relative_layout_notification: RelativeLayout
    lateinit var relative_layout_apply_credit: RelativeLayout
    lateinit var relative_layout_languages: RelativeLayout
    lateinit var relative_layout_customer_care: RelativeLayout
    lateinit var relative_layout_logout: RelativeLayout
    lateinit var relative_layout_navigation: RelativeLayout
    lateinit var relative_layout_order_history: RelativeLayout

    lateinit var  linear_layout:LinearLayout
    lateinit var  root_layout:RelativeLayout

    internal lateinit var retrofitRecyclerView: RecyclerView


    lateinit var relativeLayoutProductsLive:RelativeLayout
    lateinit var relativeLayoutBrandsLive:RelativeLayout
    lateinit var relativeLayoutBrandsDemo:RelativeLayout
    lateinit var relativeLayoutProductsDemo:RelativeLayout
    lateinit var relativeLayoutBannerLive:RelativeLayout
    lateinit var relativeLayoutBannerDemo:RelativeLayout


    lateinit var txt_brands:TextView
    lateinit var txt_products:TextView
    lateinit var txt_version: TextView
    lateinit var imageQrcode:ImageView

    lateinit var imgOppsProducts:ImageView
    lateinit var imgOppsBrands:ImageView
    lateinit var imgOpps:ImageView

    /**
     * Binds every view property and then picks the online or offline state. It must run after the
     * layout holding these ids is set, and before any other member reads a lateinit view. Each
     * lookup writes a non-null property.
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
        // These three containers are forced visible whatever the layout XML says. The other live
        // and demo containers keep their XML visibility until later code changes it.
        relativeLayoutBrandsLive.visibility= View.VISIBLE
        relativeLayoutProductsDemo.visibility =View.VISIBLE
        relativeLayoutBannerDemo.visibility =View.VISIBLE
        imgOppsProducts=findViewById(R.id.imgOppsProducts)
        imgOppsBrands= findViewById(R.id.imgOppsBrands)
        coordinatorLayout = findViewById(R.id.coordinatorLayout)
        cardview_toolbar_search =findViewById(R.id.cardview_toolbar_search)
        toolbar = findViewById(R.id.toolbar)
        // Must come before the supportActionBar calls below. Until a toolbar is installed, those
        // calls act on whatever action bar the theme provides, or on none.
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
        // Uses the same id as txt_bussiness_privacy, so both properties point to one view. The
        // typeface set through either one applies to both.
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
            cardview_toolbar_search.visibility = View.VISIBLE
            coordinatorLayout.visibility = View.VISIBLE
            // The click handlers and the drawer setup are attached only in this branch. When
            // offline they are never wired, so the toolbar and drawer views stay inert until
            // initViews runs again while connected.
            initViewClick()

            drawerLayoutViews()


        } else {
            // Hiding both containers removes the search card and the main content from view.
            // noCheckInternet then supplies the offline presentation.
            cardview_toolbar_search.visibility = View.GONE
            coordinatorLayout.visibility = View.GONE
            noCheckInternet()

        }


    }


}

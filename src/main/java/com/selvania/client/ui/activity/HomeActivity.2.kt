package com.selvania.client.ui.activity

import android.content.SharedPreferences
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.facebook.shimmer.ShimmerFrameLayout
import com.github.javiersantos.appupdater.AppUpdater
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.selvania.client.ui.adapters.AllProductListAdapter
import com.selvania.client.viewModels.allViewModels.AllProductListViewModel
import com.selvania.client.viewModels.allViewModels.NotificationViewModel
import com.shuhart.bubblepagerindicator.BubblePageIndicator
import de.hdodenhof.circleimageview.CircleImageView

/**
 * These warnings are silenced for the whole class, so new shadowed names, unreachable code, unused
 * expressions or local naming breaks added anywhere in it will not be reported.
 */
@Suppress("NAME_SHADOWING", "UNREACHABLE_CODE", "LocalVariableName", "UNUSED_EXPRESSION")
class HomeActivity : AppCompatActivity() {

    /**
     * Every lateinit field below must be assigned before its first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences_rider: SharedPreferences
    /**
     * Edits made through this editor are not persisted until apply() or commit() is called.
     */
    lateinit var editor_rider: SharedPreferences.Editor
    lateinit var tv_admin_name: TextView
    lateinit var txt_version: TextView
    lateinit var tvSeeAllProduct: TextView
    lateinit var tvSeeAllBrand: TextView
    /**
     * Unlike the view fields, this String is not set from the layout, so any read needs it
     * assigned first or a ::addressId.isInitialized check.
     */
    lateinit var addressId: String
    lateinit var txt_notification: TextView
    lateinit var floating_action_button: FloatingActionButton
    lateinit var textView: TextView
    lateinit var viewPagerAdapter: PagerAdapter
    lateinit var mShimmerViewContainer: ShimmerFrameLayout
    lateinit var productsAdapter: AllProductListAdapter
    lateinit var inputMethodService: InputMethodManager
    lateinit var img_edit: ImageView
    lateinit var post_list_search_product: RecyclerView
    lateinit var pager: ViewPager
    lateinit var indicator: BubblePageIndicator
    lateinit var retroViewModelproductAll: AllProductListViewModel
    lateinit var notificationViewModel: NotificationViewModel
    lateinit var profile_image: CircleImageView

    // Setup language

    var mLanguageIndex = 0
    /**
     * This list starts empty rather than lateinit, so reading it before it is filled never throws.
     */
    internal var flag = ArrayList<String>()
    lateinit var toolbar: Toolbar
    lateinit var nav_home: TextView
    lateinit var txt_customer_care: TextView
    lateinit var txt_products: TextView
    lateinit var txt_languages: TextView
    lateinit var txt_brands: TextView
    lateinit var txt_order_history: TextView
    lateinit var txt_bussiness_privacy: TextView
    lateinit var txt_logout: TextView
    lateinit var txt_apply_credit: TextView
    lateinit var relative_layout_navigation: RelativeLayout
    lateinit var appUpdater: AppUpdater
    lateinit var navView: NavigationView
    lateinit var drawerLayout: DrawerLayout

}

package com.selvania.client.ui.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.selvania.client.R
import com.selvania.client.util.LocaleUtils
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView

class HomeActivity : AppCompatActivity() {
    lateinit var sharedPreference: SharedPreferences
    lateinit var toolbar: Toolbar
    lateinit var textView: TextView
    lateinit var txtBussinessPrivacy : TextView
    lateinit var img_edit: ImageView
    lateinit var profile_image: CircleImageView
    lateinit var drawerLayout: DrawerLayout
    lateinit var inputMethodService: InputMethodManager
    lateinit var relative_layout_home: RelativeLayout
    lateinit var relativeLayoutOfferZone: RelativeLayout
    lateinit var relativeLayoutWallet: RelativeLayout
    lateinit var relativeLayoutInviteFrds: RelativeLayout
    lateinit var relative_layout_order_history: RelativeLayout
    lateinit var relative_layout_notification: RelativeLayout
    lateinit var relative_layout_apply_credit: RelativeLayout
    lateinit var relative_layout_languages: RelativeLayout
    lateinit var relative_layout_customer_care: RelativeLayout
    lateinit var relative_layout_logout: RelativeLayout


    private fun hideKeyboardkeyboard() {
        val view = currentFocus
        // On API 26 and above, the hide runs from the focused view's queue. With no focused view,
        // neither branch does anything.
        if (Build.VERSION.SDK_INT >= 26) {
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Deferred until the focused view has processed its pending work
            view?.post {
                manager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        } else if (view != null) {
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(view.windowToken, 0)
            // This extra call applies only below API 26.
            manager.hideSoftInputFromInputMethod(view.windowToken, 0)
        }
    }

    private fun drawerLayoutViews(){
        // Every drawer entry starts with the ripple background so a tap gives the same feedback on
        // each row.
        relative_layout_home.setBackgroundResource(R.drawable.ripple_effect)
        relative_layout_order_history.setBackgroundResource(R.drawable.ripple_effect)
        relative_layout_notification.setBackgroundResource(R.drawable.ripple_effect)
        relativeLayoutOfferZone.setBackgroundResource(R.drawable.ripple_effect)
        relativeLayoutWallet.setBackgroundResource(R.drawable.ripple_effect)
        relative_layout_apply_credit.setBackgroundResource(R.drawable.ripple_effect)
        relative_layout_customer_care.setBackgroundResource(R.drawable.ripple_effect)
        relative_layout_logout.setBackgroundResource(R.drawable.ripple_effect)
        relative_layout_languages.setBackgroundResource(R.drawable.ripple_effect)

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

        relative_layout_order_history.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                relative_layout_order_history.setBackgroundResource(R.drawable.ripple_effect)
                drawerLayout.closeDrawer(GravityCompat.START)
                val intent=Intent(this@HomeActivity, OrderHistoryActivity::class.java)
                startActivity(intent)
                // The notification order keys are set to null once order history has been opened.
                editor.putString("NotificationSplashOrderId", null)
                editor.putString("Notifcation", null)
                editor.apply()
            }

        })

        relative_layout_notification.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                relative_layout_notification.setBackgroundResource(R.drawable.ripple_effect)
                drawerLayout.closeDrawer(GravityCompat.START)
                val intent=Intent(this@HomeActivity, NotificationActivity::class.java)
                // FLAG_ACTIVITY_NO_ANIMATION opens the notification screen without a transition.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)
            }

        })

        relativeLayoutOfferZone.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                relativeLayoutOfferZone.setBackgroundResource(R.drawable.ripple_effect)
                drawerLayout.closeDrawer(GravityCompat.START)
                val intent=Intent(this@HomeActivity, OfferActivity::class.java)
                // FLAG_ACTIVITY_NO_ANIMATION opens the offer screen without a transition.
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

        relative_layout_languages.setOnClickListener(
            object :View.OnClickListener{
                override fun onClick(view: View?) {
                    relative_layout_languages.setBackgroundResource(R.drawable.ripple_effect)
                    drawerLayout.closeDrawer(GravityCompat.START)
                    // Cycles through the supported locales and wraps to the first one. With two
                    // locales the index goes 0, 1, 0, 1 on each tap.
                    mLanguageIndex++
                    if (mLanguageIndex >= LocaleUtils.LocaleDef.SUPPORTED_LOCALES.size) {
                        mLanguageIndex = 0
                    }
                    // The index is written with commit, which blocks until saved, before the
                    // locale is applied and setupUi rebuilds the screen.
                    editor1.putInt("LanguageHindiEnglish",mLanguageIndex)
                    editor1.commit()
                    LocaleUtils.setLocale(this@HomeActivity, mLanguageIndex)
                    setupUi()
                }
            }
        )

        relative_layout_customer_care.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                relative_layout_customer_care.setBackgroundResource(R.drawable.ripple_effect)
                drawerLayout.closeDrawer(GravityCompat.START)
            }
        })

        relative_layout_logout.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                relative_layout_logout.setBackgroundResource(R.drawable.ripple_effect)
                drawerLayout.closeDrawer(GravityCompat.START)
            }
        })

        // A stored profile value equal to the text "null" shows the fixed logo instead. Any other
        // stored value is passed to Picasso as the image URL.
        if (sharedPreference.getString("UserProfile",null)=="null"){
            Picasso.get().load("http://beta.company.example/assets/img/logo.png").into(profile_image)
        }else{
            Picasso.get().load(sharedPreference.getString("UserProfile",null)).into(profile_image)
        }

        img_edit.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                drawerLayout.closeDrawer(GravityCompat.START)
                val intent=Intent(this@HomeActivity, UserProfileActivity::class.java)
                startActivity(intent)
                // Unlike the name text below, this path finishes the home screen. Back from the
                // profile screen then does not return here.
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

        // The toggle links the toolbar icon to the drawer. syncState makes the icon match the
        // drawer's current open or closed state.
        val mDrawerToggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawerLayout.addDrawerListener(mDrawerToggle)
        mDrawerToggle.syncState()


        // A second listener is added beside the toggle, so both receive drawer events.
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener{
            override fun onDrawerStateChanged(newState: Int) {

            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }

            override fun onDrawerClosed(drawerView: View) {

            }

            override fun onDrawerOpened(drawerView: View) {
                // Any open keyboard is hidden as the drawer opens. With nothing focused, the token
                // passed is null.
                inputMethodService.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            }
        })


        // Handler() binds to the calling thread's looper. GenerateQrCode therefore runs on that
        // thread about one second after this setup.
        Handler().postDelayed(Runnable {
            GenerateQrCode()
        },1000)
    }

    }

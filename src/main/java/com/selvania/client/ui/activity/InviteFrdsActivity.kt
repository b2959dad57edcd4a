/*
 * Shows the user's referral details and lets them share an invite message. onCreate inflates the
 * layout, binds views in initView, opens the "Location_Address" preferences, then asks
 * InviteFrdsViewModel for referral data using the stored session token and observes the result. A
 * model whose status is "success", ignoring case, fills and reveals the data panel and stores the
 * referral code and offer message in fields; any other status shows the error image instead. The
 * share button builds a plain-text send intent from those two stored fields, which receive values
 * only in that success branch.
 */
package com.selvania.client.ui.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.selvania.client.R
import com.selvania.client.network.model.InviteFrdsModel
import com.selvania.client.util.TypefaceGlobal
import com.selvania.client.viewModels.allViewModels.InviteFrdsViewModel

class InviteFrdsActivity : AppCompatActivity() {

    lateinit var imgOpps: ImageView
    lateinit var progress_bar: ProgressBar
    lateinit var relativeLayoutAllData: RelativeLayout
    lateinit var tvEnjoyJourney: TextView
    lateinit var referral_text: TextView
    lateinit var tvHowWorks: TextView
    lateinit var tvShareInviteCode: TextView
    lateinit var more_options: TextView
    lateinit var earned_amount_text: TextView
    lateinit var amount_earned: TextView
    lateinit var friends_count: TextView
    lateinit var referral_code: TextView
    lateinit var invite_via_whatsapp: TextView
    lateinit var sharedPreference: SharedPreferences
    lateinit var inviteFrdsViewModel: InviteFrdsViewModel
    lateinit var toolbar: Toolbar
    /**
     * Store link embedded in the share text built by whatsappClick.
     */
    var appUrl: String =
        "https://play.google.com/store/apps/details?id=com.selvania.client&hl=en"
    /**
     * Assigned only in the success branch of the observer in inviteCodeApi; whatsappClick reads it
     * along with offerMessageString.
     */
    lateinit var referralCodeString: String
    lateinit var offerMessageString: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_frds)
        // Scoped to this activity, so it exists before inviteCodeApi calls into it.
        inviteFrdsViewModel = ViewModelProviders.of(this)[InviteFrdsViewModel::class.java]
        initView()
        // Must be assigned before inviteCodeApi, which reads the session token from these
        // preferences.
        sharedPreference = getSharedPreferences("Location_Address", MODE_PRIVATE)
        inviteCodeApi()
        whatsappClick()
    }

    private fun inviteCodeApi() {
        // The stored token is passed unchanged as the authorization argument.
        val authorization: String =
            sharedPreference.getString("session_token", null)!!
        // The observer is bound to this activity's lifecycle, so it receives updates only while
        // the activity is active, and each emitted model reruns onChanged.
        inviteFrdsViewModel.getInviteFrdsData(authorization)
            .observe(this, object : Observer<InviteFrdsModel> {
                override fun onChanged(inviteFrdsModel: InviteFrdsModel?) {
                    // Both branches hide the progress bar; success hides imgOpps and shows the
                    // data panel, any other status does the reverse.
                    if (inviteFrdsModel!!.status.equals("success", ignoreCase = true)) {
                        imgOpps.visibility = View.GONE
                        progress_bar.visibility = View.GONE
                        relativeLayoutAllData.visibility = View.VISIBLE
                        referral_code.setText(inviteFrdsModel.referralCode)
                        referral_text.setText("Refer your friends and get Rs." + inviteFrdsModel.offerMessage + " on Now Daily products")
                        // The joinFriendList value is converted with toString and followed by the
                        // fixed label.
                        friends_count.setText(inviteFrdsModel.joinFriendList.toString() + " Friends joined!")
                        // The rupee sign is prefixed with a space, so an earnAmount of 50 displays
                        // as " ₹50".
                        amount_earned.setText(" \u20b9" + inviteFrdsModel.earnAmount)
                        referralCodeString = inviteFrdsModel.referralCode!!
                        offerMessageString = inviteFrdsModel.offerMessage!!
                    } else {
                        imgOpps.visibility = View.VISIBLE
                        progress_bar.visibility = View.GONE
                        relativeLayoutAllData.visibility = View.GONE
                    }
                }
            })
    }

    private fun whatsappClick() {
        invite_via_whatsapp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // ACTION_SEND with type text/plain and EXTRA_TEXT is the standard Android share
                // form.
                val shareIntent: Intent = Intent()
                shareIntent.action = Intent.ACTION_SEND

                shareIntent.type = "text/plain"
                val shareBody =
                    "Hey! Download the app : $appUrl and signup using the referral code $referralCodeString to join NOW DAILY and get $offerMessageString"
                // setPackage limits the intent to the single app with this package name.
                // createChooser then wraps the intent, using shareBody as the chooser title.
                shareIntent.setPackage("com.whatsapp")
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                startActivity(Intent.createChooser(shareIntent, shareBody))
            }
        })
    }

    /**
     * Binds every view field by id. This must run before inviteCodeApi and whatsappClick, because
     * both touch these fields.
     */
    private fun initView() {
        imgOpps = findViewById(R.id.imgOpps)
        progress_bar = findViewById(R.id.progress_bar)
        relativeLayoutAllData = findViewById(R.id.relativeLayoutAllData)
        tvEnjoyJourney = findViewById(R.id.tvEnjoyJourney)
        referral_text = findViewById(R.id.referral_text)
        tvHowWorks = findViewById(R.id.tvHowWorks)
        tvShareInviteCode = findViewById(R.id.tvShareInviteCode)
        more_options = findViewById(R.id.more_options)
        earned_amount_text = findViewById(R.id.earned_amount_text)
        amount_earned = findViewById(R.id.amount_earned)
        friends_count = findViewById(R.id.friends_count)
        referral_code = findViewById(R.id.referral_code)
        invite_via_whatsapp = findViewById(R.id.invite_via_whatsapp)
        toolbar = findViewById(R.id.toolbar)
        // Installs the toolbar as the action bar so the up arrow and title take effect. Tapping
        // its navigation icon calls finish, returning to the previous screen.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.referral_code)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        // Applies the shared TypefaceGlobal typeface to each text view, calling getInstance once
        // per view.
        amount_earned.setTypeface(TypefaceGlobal.getInstance(this).getTypeface())
        friends_count.setTypeface(TypefaceGlobal.getInstance(this).getTypeface())
        referral_code.setTypeface(TypefaceGlobal.getInstance(this).getTypeface())
        invite_via_whatsapp.setTypeface(TypefaceGlobal.getInstance(this).getTypeface())
        earned_amount_text.setTypeface(TypefaceGlobal.getInstance(this).getTypeface())
        more_options.setTypeface(TypefaceGlobal.getInstance(this).getTypeface())
        tvEnjoyJourney.setTypeface(TypefaceGlobal.getInstance(this).getTypeface())
        referral_text.setTypeface(TypefaceGlobal.getInstance(this).getTypeface())
        tvHowWorks.setTypeface(TypefaceGlobal.getInstance(this).getTypeface())
        tvShareInviteCode.setTypeface(
            TypefaceGlobal.getInstance(this).getTypeface()
        )
    }
}

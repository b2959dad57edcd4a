/*
 * Shows and edits the signed-in user's profile: it loads name, mobile number, address and photo
 * from the server, lets the user crop and upload a new photo, pick an address on a map and save
 * the changes. Data enters through two ViewModels whose LiveData results are observed with this
 * activity as lifecycle owner. The profile load fills userId, addressId and imageurl. The update
 * button, the share actions and onActivityResult all read those fields later. The
 * "Location_Address" preferences supply the role and session token and receive the saved name,
 * photo and address id after an update.
 */
package com.selvania.client.ui.activity

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.textfield.TextInputLayout
import com.selvania.client.R
import com.selvania.client.network.model.UploadImageModel
import com.selvania.client.network.model.UploadImageToServerModel
import com.selvania.client.network.model.UserProfileModel
import com.selvania.client.util.BottomSheetBusinessCardDetails
import com.selvania.client.viewModels.allViewModels.UploadImageViewModel
import com.selvania.client.viewModels.allViewModels.UserProfileViewModel
import com.squareup.picasso.Picasso
import com.theartofdev.edmodo.cropper.CropImage

import de.hdodenhof.circleimageview.CircleImageView

/**
 * Which fields exist in the layout is fixed by initViews. The behaviour comes from
 * onCreateViewData, initListData, initListeners and onActivityResult, which are wired together
 * during onCreate.
 */
class UserProfileActivity : AppCompatActivity() {

    lateinit var progressDialog: ProgressDialog
    lateinit var profileImage: CircleImageView
    lateinit var editTextName: EditText
    lateinit var relativeImage: RelativeLayout
    lateinit var coordinatorLayout: CoordinatorLayout
    lateinit var imgEmailAboutNameDown: ImageView
    lateinit var imgEmailAboutNameUp: ImageView
    lateinit var inputLayoutName: TextInputLayout
    lateinit var inputLayoutAbout: TextInputLayout
    lateinit var inputLayoutPassword: TextInputLayout
    lateinit var inputLayoutShare: TextInputLayout
    lateinit var tvEmailAboutNameDown: TextView
    lateinit var tvEmailAboutNameUp: TextView
    lateinit var imgEdit: ImageView
    lateinit var scrollable: ScrollView
    lateinit var relativeLayoutUpdate: RelativeLayout
    lateinit var relativeLayoutShare: RelativeLayout
    lateinit var tvUpdate: TextView
    lateinit var viewAbout: View
    lateinit var viewAboutName: View
    lateinit var tvAbout: EditText
    lateinit var tvMobile: TextView
    lateinit var root: View
    lateinit var tvAddress: TextView
    lateinit var tvBusinessNameData: EditText
    lateinit var tv_share_hint: TextView
    lateinit var linearLayout: LinearLayout
    lateinit var cardview_toolbar_address: CardView
    lateinit var cardview_toolbar_share: CardView

    /**
     * Starts as "0" and is replaced by the server's id once the profile loads. The update click
     * applies !! to it, so the loaded id must not be null.
     */
    var userId: String? = "0"
    /**
     * Keeps "0" unless a non-ISR profile with at least one address loads. It is saved as
     * "AddressId" after a successful update.
     */
    var addressId: String = "0"
    lateinit var userProfileViewModel: UserProfileViewModel
    lateinit var uploadImageViewModel: UploadImageViewModel
    /**
     * Set either from the loaded profile (server URL or default logo) or from a successful crop
     * upload. The update click checks isInitialized before using it. The share listeners read it
     * directly, so they need one of those two paths to have run first.
     */
    lateinit var imageurl: String
    lateinit var inputMethodService: InputMethodManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_user_profile)
        // Created before onCreateViewData because the update listener and onActivityResult both
        // call it. ViewModelProviders.of(this) keeps the same instance across configuration
        // changes.
        uploadImageViewModel = ViewModelProviders.of(this).get(UploadImageViewModel::class.java)
        onCreateViewData()
    }

    /**
     * Order matters here: initViews must run before initListeners and before the profile
     * observers, since both touch the lateinit view fields such as tvMobile, tvAddress and
     * cardview_toolbar_share.
     */
    fun onCreateViewData() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // supportActionBar is non-null only because setSupportActionBar was just called with the
        // layout's toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // Kept so the share actions can hide the soft keyboard when the business-card sheet opens.
        inputMethodService = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        initViews()
        supportActionBar?.setTitle(R.string.user_profile)
        initListData()
        initListeners()

        // Toolbar navigation behaves like onBackPressed: it opens HomeActivity and finishes this
        // screen instead of popping the back stack.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(this@UserProfileActivity, HomeActivity::class.java))
                finish()
            }
        })

        var img_edit = this.findViewById<ImageView>(R.id.img_edit)
        img_edit!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The cropper reports back through onActivityResult with
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE, where the cropped file is uploaded.
                CropImage.activity().start(this@UserProfileActivity)
            }
        })
        userProfileViewModel = ViewModelProviders.of(this).get(UserProfileViewModel::class.java)
        // The same file holds the role, the session token and the values saved after a successful
        // update.
        var preferences = getSharedPreferences("Location_Address", Context.MODE_PRIVATE)
        var editor = preferences.edit()
        // The role picks one of two observers: "ISR" users get the address card hidden and no
        // "success" message check. All other roles require message == "success" and fill the
        // address.
        val role = preferences.getString("Role", null)
        if (role == "ISR") {
            // The !! makes a missing "session_token" throw here, before any request is made.
            val userProfile = userProfileViewModel.getUserProfile(preferences.getString("session_token", null)!!)
            userProfile?.observe(this, object : Observer<UserProfileModel> {
                override fun onChanged(model: UserProfileModel) {
                    // A model whose string form is exactly "[]" is treated as an empty or failed
                    // response and only a toast is shown.
                    if (model.toString() == "[]") {
                        Toast.makeText(this@UserProfileActivity, "Something wrong or list is empty. Please try again after some time.", Toast.LENGTH_SHORT).show()
                    } else {
                        userId = model.data?.id
                        var text = findViewById<EditText>(R.id.editText_name)
                        text!!.setText(model.data?.username)
                        tvMobile.setText(model.data?.contactNumber)
                        // For ISR users the address card is removed, so addressId stays "0" for
                        // them.
                        cardview_toolbar_address!!.visibility = View.GONE
                        val iamge = model.data?.userProfileImage
                        // The comparison is with the text "null", not a Kotlin null. When it
                        // matches, the default logo is shown and also becomes imageurl, so the
                        // share sheet and update still have a URL.
                        if (iamge == "null") {
                            Picasso.get().load("http://cdn.example/assets/img/logo.png").into(findViewById<CircleImageView>(R.id.profile_image))
                            imageurl = "http://cdn.example/assets/img/logo.png"
                        } else {
                            Picasso.get().load(model.data?.userProfileImage).into(findViewById<CircleImageView>(R.id.profile_image))
                            // The !! requires a non-null image value whenever it is not the text
                            // "null".
                            imageurl = model.data?.userProfileImage!!
                        }
                    }
                }
            })
        } else {
            val userProfile = userProfileViewModel.getUserProfile(preferences.getString("session_token", null)!!)
            userProfile?.observe(this, object : Observer<UserProfileModel> {
                override fun onChanged(model: UserProfileModel) {
                    if (model.toString() == "[]") {
                        Toast.makeText(this@UserProfileActivity, "Something wrong or list is empty. Please try again after some time.", Toast.LENGTH_SHORT).show()
                    } else {
                        // Unlike the ISR branch, nothing is filled in unless the server's message
                        // is exactly "success".
                        if (model.message == "success") {
                            userId = model.data?.id
                            var text = findViewById<EditText>(R.id.editText_name)
                            text!!.setText(model.data?.username)
                            tvMobile.setText(model.data?.contactNumber)
                            // Only the first profile address is used. Its id is what gets saved as
                            // "AddressId" after an update. With no address the card keeps its
                            // text; the !! throws if the id is null.
                            model.data?.profileAddress?.firstOrNull()?.let { address ->
                                addressId = address.id!!
                                tvAddress.setText(address.address)
                            }
                            // The image handling matches the ISR branch: the text "null" maps to
                            // the default logo, anything else is loaded and kept as imageurl.
                            val iamge = model.data?.userProfileImage
                            if (iamge == "null") {
                                Picasso.get().load("http://cdn.example/assets/img/logo.png").into(findViewById<CircleImageView>(R.id.profile_image))
                                imageurl = "http://cdn.example/assets/img/logo.png"
                            } else {
                                Picasso.get().load(model.data?.userProfileImage).into(findViewById<CircleImageView>(R.id.profile_image))
                                imageurl = model.data?.userProfileImage!!
                            }
                        }
                    }
                }
            })
        }

        val updateUserProfile = findViewById<RelativeLayout>(R.id.relative_layout_update)
        updateUserProfile!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A new dialog is made on each click and dismissed in whichever observer receives
                // the reply.
                progressDialog = ProgressDialog(this@UserProfileActivity)
                progressDialog.setMessage("Please wait...")
                progressDialog.show()
                // Chooses what goes out as the image: the known imageurl, or the literal text
                // "null" when neither the profile load nor a crop upload has set it yet.
                if (::imageurl.isInitialized) {
                    var text = findViewById<EditText>(R.id.editText_name)
                    // Sends image, userId, the current name field, the session token and the
                    // address text as shown. The token and userId must both be non-null, because
                    // of the !!.
                    val updateResult = uploadImageViewModel.uploadImageToServervalidateCredentials(imageurl, userId!!, text.text.toString(), preferences.getString("session_token", null)!!, tvAddress.text.toString())
                    // Observed with the activity as owner. Each click registers a fresh observer
                    // on the LiveData returned for that call.
                    updateResult!!.observe(this@UserProfileActivity,
                    object : Observer<UploadImageToServerModel> {
                        override fun onChanged(model: UploadImageToServerModel) {
                            progressDialog.dismiss()
                            // 200 and 201 both count as success
                            if (model.statusCode == null || model.statusCode != 200) {
                                // Trace: 201 fails the first test but passes over this block and
                                // is saved. A 404 enters both blocks, leaves the 500 branch empty
                                // and returns silently. A 500 shows the toast and returns.
                                if (model.statusCode == null || model.statusCode != 201) {
                                    if (model.statusCode == null || model.statusCode != 500) {
                                    } else run { Toast.makeText(this@UserProfileActivity, "Something wrong. Please try after some time.", Toast.LENGTH_SHORT).show() }
                                    return
                                }
                            }
                            // Saves the server's returned image and name, not the local fields.
                            // Passing a null value to putString removes that key, per
                            // SharedPreferences.
                            editor.putString("UserProfile", model.data?.userProfieImage)
                            editor.putString("Name", model.data?.username)
                            editor.putString("AddressId", addressId)
                            editor.apply()
                            // Only this branch, with an image URL known, returns to HomeActivity
                            // after saving.
                            startActivity(Intent(this@UserProfileActivity, HomeActivity::class.java))
                            finish()
                        }
                    })
                } else {
                    var text = findViewById<EditText>(R.id.editText_name)
                    // Sends the literal text "null" as the image.
                    val updateResult = uploadImageViewModel.uploadImageToServervalidateCredentials("null", userId!!, text.text.toString(), preferences.getString("session_token", null)!!, tvAddress.text.toString())
                    updateResult!!.observe(this@UserProfileActivity,
                    object : Observer<UploadImageToServerModel> {
                        override fun onChanged(model: UploadImageToServerModel) {
                            // Status handling is the same as the branch above: 200 and 201 save,
                            // 500 shows a toast, anything else returns silently.
                            progressDialog.dismiss()
                            if (model.statusCode == null || model.statusCode != 200) {
                                if (model.statusCode == null || model.statusCode != 201) {
                                    if (model.statusCode == null || model.statusCode != 500) {
                                    } else run { Toast.makeText(this@UserProfileActivity, "Something wrong. Please try after some time.", Toast.LENGTH_SHORT).show() }
                                    return
                                }
                            }
                            editor.putString("UserProfile", model.data?.userProfieImage)
                            editor.putString("Name", model.data?.username)
                            editor.putString("AddressId", addressId)
                            // After saving, this branch stays on the profile screen rather than
                            // opening HomeActivity.
                            editor.apply()
                        }
                    })
                }
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        // The three share triggers, this card, the hint text and tv_share, all build the same
        // bottom sheet from the current on-screen values. Edits not yet saved are what appear on
        // the card.
        cardview_toolbar_share.setOnClickListener {
            var getBottomSheet = BottomSheetBusinessCardDetails.getInstance(this@UserProfileActivity)
            getBottomSheet.setAddress(tvAddress.text.toString())
            getBottomSheet.setBusinessName(tvBusinessNameData.text.toString())
            getBottomSheet.setUsername(editTextName.text.toString())
            getBottomSheet.setMobileNumber(tvMobile.text.toString())
            getBottomSheet.setProfileImage(imageurl)
            getBottomSheet.setCanceledOnTouchOutside(true)
            getBottomSheet.show()
            // currentFocus may be null, in which case a null window token is passed.
            inputMethodService.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
        tv_share_hint.setOnClickListener {
            var getBottomSheet = BottomSheetBusinessCardDetails.getInstance(this@UserProfileActivity)
            getBottomSheet.setAddress(tvAddress.text.toString())
            getBottomSheet.setBusinessName(tvBusinessNameData.text.toString())
            getBottomSheet.setUsername(editTextName.text.toString())
            getBottomSheet.setMobileNumber(tvMobile.text.toString())
            getBottomSheet.setProfileImage(imageurl)
            getBottomSheet.setCanceledOnTouchOutside(true)
            getBottomSheet.show()
            inputMethodService.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
        var text = findViewById<TextView>(R.id.tv_share)
        text.setOnClickListener {
            var getBottomSheet = BottomSheetBusinessCardDetails.getInstance(this@UserProfileActivity)
            getBottomSheet.setAddress(tvAddress.text.toString())
            getBottomSheet.setBusinessName(tvBusinessNameData.text.toString())
            getBottomSheet.setUsername(editTextName.text.toString())
            getBottomSheet.setMobileNumber(tvMobile.text.toString())
            getBottomSheet.setProfileImage(imageurl)
            getBottomSheet.setCanceledOnTouchOutside(true)
            getBottomSheet.show()
            inputMethodService.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
        val address = findViewById<TextView>(R.id.tv_address)
        address.setOnClickListener {
            // Request code 100 is matched in onActivityResult, which writes the picked address
            // into tv_address.
            val intent = Intent(this@UserProfileActivity, UserProfileMapAddressActivity::class.java)
            overridePendingTransition(0, 0)
            startActivityForResult(intent, 100)
        }
    }

    /**
     * Wires the expand and collapse arrows. Down shows the name and about inputs, the up arrow and
     * both divider views. Up hides them again. Both email/about labels stay visible in either
     * state.
     */
    private fun initListData() {
        val img_email_about_name_down = findViewById<ImageView>(R.id.img_email_about_name_down)
        img_email_about_name_down!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val about = findViewById<TextInputLayout>(R.id.input_layout_about)
                about!!.visibility = View.VISIBLE
                val name = findViewById<TextInputLayout>(R.id.input_layout_name)
                name!!.visibility = View.VISIBLE
                val img_up = findViewById<ImageView>(R.id.img_email_about_name_up)
                img_up!!.visibility = View.VISIBLE
                val img_down = findViewById<ImageView>(R.id.img_email_about_name_down)
                img_down!!.visibility = View.GONE
                val about_name = findViewById<TextView>(R.id.tv_email_about_name_up)
                about_name!!.visibility = View.VISIBLE
                val name_about = findViewById<TextView>(R.id.tv_email_about_name_down)
                name_about!!.visibility = View.VISIBLE
                val right_about_view = findViewById<View>(R.id.view_about)
                right_about_view!!.visibility = View.VISIBLE
                val left_about_view = findViewById<View>(R.id.view_about_name)
                left_about_view!!.visibility = View.VISIBLE
            }
        })

        val img_email_about_name_up = findViewById<ImageView>(R.id.img_email_about_name_up)
        img_email_about_name_up.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val about = findViewById<TextInputLayout>(R.id.input_layout_about)
                about!!.visibility = View.GONE
                val name = findViewById<TextInputLayout>(R.id.input_layout_name)
                name!!.visibility = View.GONE
                val img_up = findViewById<ImageView>(R.id.img_email_about_name_up)
                img_up!!.visibility = View.GONE
                val img_down = findViewById<ImageView>(R.id.img_email_about_name_down)
                img_down!!.visibility = View.VISIBLE
                val about_name = findViewById<TextView>(R.id.tv_email_about_name_up)
                about_name!!.visibility = View.VISIBLE
                val name_about = findViewById<TextView>(R.id.tv_email_about_name_down)
                name_about!!.visibility = View.VISIBLE
                val right_about_view = findViewById<View>(R.id.view_about)
                right_about_view!!.visibility = View.GONE
                val left_about_view = findViewById<View>(R.id.view_about_name)
                left_about_view!!.visibility = View.GONE
            }
        })

    }

    /**
     * Each id must exist in fragment_user_profile with the field's type, or the assignment throws
     * during onCreate.
     */
    private fun initViews() {
        cardview_toolbar_address = findViewById(R.id.cardview_toolbar_address)
        cardview_toolbar_share = findViewById(R.id.cardview_toolbar_share)
        relativeLayoutShare = findViewById(R.id.relativeLayoutShare)
        coordinatorLayout = findViewById(R.id.coordinatorLayout)
        profileImage = findViewById(R.id.profile_image)
        editTextName = findViewById(R.id.editText_name)
        relativeImage = findViewById(R.id.relative_image)
        relativeLayoutUpdate = findViewById(R.id.relative_layout_update)
        tvMobile = findViewById(R.id.tv_mobile_number)
        tvUpdate = findViewById(R.id.tv_update)
        imgEmailAboutNameDown = findViewById(R.id.img_email_about_name_down)
        imgEmailAboutNameUp = findViewById(R.id.img_email_about_name_up)
        inputLayoutName = findViewById(R.id.input_layout_name)
        inputLayoutAbout = findViewById(R.id.input_layout_about)
        tvEmailAboutNameDown = findViewById(R.id.tv_email_about_name_down)
        tvEmailAboutNameUp = findViewById(R.id.tv_email_about_name_up)
        imgEdit = findViewById(R.id.img_edit)
        scrollable = findViewById(R.id.scrollable)
        inputLayoutPassword = findViewById(R.id.input_layout_password)
        viewAbout = findViewById(R.id.view_about)
        viewAboutName = findViewById(R.id.view_about_name)
        inputLayoutShare = findViewById(R.id.input_layout_share)
        tvAbout = findViewById(R.id.tv_about)
        tvAddress = findViewById(R.id.tv_address)
        linearLayout = findViewById(R.id.linear_layout)
        tvBusinessNameData = findViewById(R.id.tv__business_name_data)
        // Looks up the same coordinatorLayout view as coordinatorLayout above, so root and
        // coordinatorLayout refer to one view.
        root = findViewById<View>(R.id.coordinatorLayout)
        tv_share_hint = findViewById(R.id.tv_share_hint)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.getAction() === MotionEvent.ACTION_DOWN) {
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Always goes to a fresh HomeActivity and finishes, rather than returning to whatever screen
     * launched this one.
     */
    override fun onBackPressed() {
        startActivity(Intent(this@UserProfileActivity, HomeActivity::class.java))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data);
            // Only a non-null crop result is uploaded. The upload goes through the same ViewModel
            // used by the update button.
            if (result != null)
                uploadImageViewModel.uploadImagevalidateCredentials(result.getUri())
                    .observe(this, object : Observer<UploadImageModel> {
                        override fun onChanged(model: UploadImageModel) {
                            // Here the fallback differs from the update handlers. A code other
                            // than 200, 201 or 500 shows the server's message, and prepending ""
                            // turns a null message into the text "null".
                            if (model.statusCode == null || model.statusCode != 200) {
                                if (model.statusCode == null || model.statusCode != 201) {
                                    if (model.statusCode == null || model.statusCode != 500) {
                                        Toast.makeText(this@UserProfileActivity, "" + model.message, Toast.LENGTH_SHORT).show()
                                    } else run { Toast.makeText(this@UserProfileActivity, "Something wrong. Please try after some time.", Toast.LENGTH_SHORT).show() }
                                    return
                                }
                            }
                            // On success the preview uses the local cropped file. imageurl becomes
                            // the server's returned value, which the next update sends. The !!
                            // requires data on any 200 or 201 reply.
                            findViewById<CircleImageView>(R.id.profile_image)!!.setImageURI(result.getUri())
                            imageurl = model.data!!
                        }
                    })
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            val text = findViewById<TextView>(R.id.tv_address)
            // The address comes from the "key_Address" extra. The !! requires the picker to return
            // an Intent.
            text.text = data!!.getStringExtra("key_Address")
            // tv_address is the same view as tvAddress, so the toast shows the address just set.
            Toast.makeText(this@UserProfileActivity, "" + tvAddress.text.toString(), Toast.LENGTH_SHORT).show()
        }
    }
}

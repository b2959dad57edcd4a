/*
 * Shows a business card with a name, business, phone number, address and photo in a bottom sheet,
 * and lets the user share the card as an image. Callers fill the card through the setters after
 * construction, since create() runs in the constructor and binds all the views. Tapping Send turns
 * linearLayoutBottomSheet into a bitmap. saveImage then writes it as a PNG and returns a content
 * URI, and shareImageUri passes that URI to an ACTION_SEND intent. A null URI shows a toast
 * instead.
 */
package com.selvania.client.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider

import com.facebook.FacebookSdk
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvania.client.R
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class BottomSheetBusinessCardDetails(context: Context) : BottomSheetDialog(context) {
    lateinit var tvSend: TextView
    lateinit var txtBusinessName: TextView
    lateinit var userProfileImage: CircleImageView
    lateinit var txtMobileNumber: TextView
    lateinit var txtAddress: TextView
    lateinit var txtUsername: TextView
    /**
     * Root of the card area. Only this view is rendered into the shared image, so views outside it
     * do not appear.
     */
    lateinit var linearLayoutBottomSheet: RelativeLayout
    lateinit var bitmap: Bitmap

    init {
        create()
    }

    override fun create() {
        // setting layout for bottom sheet
        val view = layoutInflater.inflate(R.layout.bottom_sheet_for_business_card, null)
        setContentView(view)
        // initialize the controls
        txtUsername = view.findViewById(R.id.txt_username)
        txtMobileNumber = view.findViewById(R.id.txt_mobile_number)
        userProfileImage = view.findViewById(R.id.user_profile_image)
        txtBusinessName = view.findViewById(R.id.txt_business_name)
        txtAddress = view.findViewById(R.id.txt_address)
        tvSend = view.findViewById(R.id.tv_send)
        linearLayoutBottomSheet = view.findViewById(R.id.linear_layout_bottom_sheet)
        //event for send button
        tvSend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // code to take screenshot
                bitmap = ScreenshotUtil.getInstance().takeScreenshotForView(linearLayoutBottomSheet)
                // saving bimtap in local directory, then sharing it; a failed save is reported
                saveImage(bitmap)?.let { shareImageUri(it) }
                    ?: Toast.makeText(context, "Something wrong. Please try after some time.", Toast.LENGTH_SHORT).show()
            }

        })
    }

    //    functionality for sharing the image
    private fun shareImageUri(uri: Uri) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // Lets the receiving app read the content URI, which it could not open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setType("image/png")
        context.startActivity(intent)
    }

    //    functionality for save image in local directory
    private fun saveImage(image: Bitmap): Uri? {
        var uri: Uri? = null
        var file: File? = null
        // Files go into an images folder in the Facebook SDK cache directory. The FileProvider
        // configuration must expose this path for getUriForFile to succeed.
        val imagePath = File(FacebookSdk.getCacheDir(), "images")
        try {
            imagePath.mkdirs()
            // The name is fixed, so each share overwrites the previous image instead of adding a
            // new file.
            file = File(imagePath, "shared_image.png")
            val out = FileOutputStream(file)
            // PNG is lossless, so the quality value 90 has no effect on the output.
            image.compress(Bitmap.CompressFormat.PNG, 90, out)
            out.flush()
            out.close()
            // The authority string must match the provider declared for this app. The result is a
            // content URI, not a file path.
            uri = FileProvider.getUriForFile(
                context, "com.selvania.client.fileprovider", file)
        } catch (e: IOException) {
            Log.d("TAG", "IOException while trying to write file for sharing: " + e.message)
        }
        // If writing failed, uri is still null.
        return uri
    }

    fun setAddress(tvAddress: String?) {
        // A null passed to these setters shows the text "null", because toString is applied to a
        // nullable value.
        txtAddress.setText(tvAddress.toString())
    }

    fun setUsername(tvUsername: String?) {
        txtUsername.setText(tvUsername.toString())
    }

    fun setMobileNumber(tvMobielNumber: String?) {
        txtMobileNumber.setText(tvMobielNumber.toString())
    }

    fun setProfileImage(imgProfileImage: String?) {
        // Picasso loads the image asynchronously from the given location into the round profile
        // view.
        Picasso.get().load(imgProfileImage).into(userProfileImage)
    }

    fun setBusinessName(tvBusinessName: String?) {
        txtBusinessName.setText(tvBusinessName.toString())
    }

    companion object {
        //    access static variables and functions
        @SuppressLint("StaticFieldLeak")
        private val instance: BottomSheetBusinessCardDetails? = null

        //    create instance
        fun getInstance(context: Context): BottomSheetBusinessCardDetails { //        If instance is null then create instance otherwise return instance
            return if (instance != null) {
                instance!!
            } else BottomSheetBusinessCardDetails(context)
        }
    }
}

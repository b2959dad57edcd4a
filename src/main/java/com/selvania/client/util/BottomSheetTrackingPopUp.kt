/*
 * Shows a bottom sheet with a person's name, mobile number, photo, business name and address, and
 * lets the user share a picture of that sheet. The setters fill the views that create() binds, and
 * the constructor runs create(). Tapping send captures a bitmap of the sheet's root layout.
 * saveImage writes that bitmap as a PNG into the cache and turns the file into a content URI.
 * shareImageUri then hands that URI to an ACTION_SEND intent.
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

class BottomSheetTrackingPopUp(context: Context) : BottomSheetDialog(context) {

    lateinit var txtUsername: TextView
    lateinit var txtMobileNumber: TextView
    lateinit var tvSend: TextView
    lateinit var bitmap: Bitmap
    lateinit var userProfileImage: CircleImageView
    lateinit var txtBusinessName: TextView
    lateinit var txtAddress: TextView
    lateinit var  linearLayoutBottomSheet:RelativeLayout
    init {
        create()
    }

    override fun create() {
        val view = layoutInflater.inflate(R.layout.bottom_sheet_for_tracking_popup, null)
        setContentView(view)
        txtUsername=view.findViewById(R.id.txt_username)
        txtMobileNumber=view.findViewById(R.id.txt_mobile_number)
        userProfileImage=view.findViewById(R.id.user_profile_image)
        txtBusinessName=view.findViewById(R.id.txt_business_name)
        txtAddress=view.findViewById(R.id.txt_address)
        tvSend=view.findViewById(R.id.tv_send)
        linearLayoutBottomSheet=view.findViewById(R.id.linear_layout_bottom_sheet)

        tvSend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                bitmap=ScreenshotUtil.getInstance().takeScreenshotForView(linearLayoutBottomSheet)
                // A failed save is reported instead of shared.
                saveImage(bitmap)?.let { shareImageUri(it) }
                    ?: Toast.makeText(context, "Something wrong. Please try after some time.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun shareImageUri(uri: Uri) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // This grants the receiving app read access to the content URI, which it could not open
        // otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Launch sharing dialog for image
        intent.setType("image/png")
        context.startActivity(intent)
    }
    private fun saveImage(bitmap: Bitmap): Uri? {

        val imagesFolder = File(FacebookSdk.getCacheDir(), "images")
        var uri: Uri? = null
        try {
            imagesFolder.mkdirs() // create folder if it does not exist
            // The same file name is used every time, so each send overwrites the previous
            // screenshot.
            val file = File(imagesFolder, "shared_image.png")
            val stream = FileOutputStream(file)
            // PNG is lossless, so the quality value 90 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream)
            // Calling flush and close ensures any remaining bytes are written.
            stream.flush()
            stream.close()
            // getUriForFile needs a FileProvider registered under this authority whose paths cover
            // the images folder; otherwise it throws IllegalArgumentException rather than
            // IOException.
            uri =FileProvider.getUriForFile(context, "com.selvania.client.fileprovider", file)
        } catch (e: IOException) {
            Log.d("TAG", "IOException while trying to write file for sharing: " + e.message)
        }
        // If writing failed, uri is still null.
        return uri
    }


    fun setAddress(tvAddress:String?)
    {
        // A null argument is shown as the text "null", because toString on a null String? returns
        // that; the same holds for the other text setters.
        txtAddress.setText(tvAddress.toString())
    }
    fun setUsername(tvUsername:String?)
    {
        txtUsername.setText(tvUsername.toString())
    }
    fun setMobileNumber(tvMobielNumber:String?)
    {
        txtMobileNumber.setText(tvMobielNumber.toString())
    }
    fun setProfileImage(imgProfileImage:String?)
    {
        // Picasso loads the image asynchronously, so the photo may appear after the sheet is shown
        // and may be missing from a screenshot taken earlier.
        Picasso.get().load(imgProfileImage).into(userProfileImage)
    }
    fun setBusinessName(tvBusinessName:String?)
    {
        txtBusinessName.setText(tvBusinessName.toString())
    }

    companion object {
        // Never assigned, so every call creates a new sheet
        @SuppressLint("StaticFieldLeak")
        private val instance: BottomSheetTrackingPopUp ?=null

        fun getInstance(context: Context): BottomSheetTrackingPopUp {
            return instance?:BottomSheetTrackingPopUp(context)
        }
    }


}

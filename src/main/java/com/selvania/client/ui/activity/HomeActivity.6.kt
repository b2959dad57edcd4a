package com.selvania.client.ui.activity

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Geocoder
import android.location.Location
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.selvania.client.R
import com.selvania.client.database.dao.NowDataBase
import com.selvania.client.database.entity.AllProductEntity
import com.selvania.client.util.CurrentLocationListener
import java.io.IOException
import java.util.Locale
import kotlin.math.pow
import kotlin.math.sqrt

// This file shows part 6 of 9 of the HomeActivity class. It holds the QR code
// generation, the rider order snackbar, the product search observer, the
// no-internet dialog, the location and address lookup, and the permission result.
// Members used here but declared in other parts:
//   fun getImgOpps(): ImageView
//   fun getCartInfoRoomDataBase(): NowDataBase
//   fun getSharedPreference(): SharedPreferences
//   fun getEditor(): SharedPreferences.Editor
//   fun getEditor_rider(): SharedPreferences.Editor
//   fun getProductsAdapter(): AllProductListAdapter
//   fun getRetroViewModelproductAll(): AllProductListViewModel
//   private fun checkLocation(total_quantity: Int, latitude: Double, longitude: Double)
//   fun onCall()
//   private fun initViews()
class HomeActivity : AppCompatActivity() {

    private var bitmap: Bitmap? = null
    lateinit var cartInfoRoomDataBase: NowDataBase

    lateinit var sharedPreference: SharedPreferences

    lateinit var sharedPreferences_rider: SharedPreferences
    lateinit var retrofitRecyclerView: RecyclerView
    private lateinit var builder: StringBuilder



    lateinit var imageQrcode: ImageView
    /**
     * Draws the code for the stored "PhoneNumber"; a WriterException is only logged and the image
     * is left as it was.
     */
    private fun GenerateQrCode() {
        try {
            bitmap = TextToImageEncode(sharedPreference.getString("PhoneNumber", null))
            imageQrcode.setImageBitmap(bitmap)
        } catch (e: WriterException) {
            e.printStackTrace()
        }

    }
    @Throws(WriterException::class)
    private fun TextToImageEncode(Value: String?): Bitmap? {

        val bitMatrix: BitMatrix
        try {
            bitMatrix = MultiFormatWriter().encode(
                Value,
                BarcodeFormat.QR_CODE,
                QRcodeWidth,
                QRcodeWidth, null
            )
        } catch (Illegalargumentexception: IllegalArgumentException) {

            return null
        }

        val bitMatrixWidth = bitMatrix.width

        val bitMatrixHeight = bitMatrix.height

        // Pixels are row-major, index = y * width + x; with width 500, module (3, 2) lands at
        // index 1003.
        val pixels = IntArray(bitMatrixWidth * bitMatrixHeight)

        for (y in 0 until bitMatrixHeight) {
            val offset = y * bitMatrixWidth

            for (x in 0 until bitMatrixWidth) {

                // Set modules become black, unset ones white.
                pixels[offset + x] = if (bitMatrix.get(x, y))
                    resources.getColor(R.color.black)
                else
                    resources.getColor(R.color.white)
            }
        }
        val bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444)



        bitmap.setPixels(pixels, 0, 500, 0, 0, bitMatrixWidth, bitMatrixHeight)
        return bitmap
    }
    companion object {
        var QRcodeWidth = 500
            private set
    }

    /**
     * The snackbar is indefinite, so it stays until the cancel image is tapped.
     */
    private fun showCustomViewSnackbar(tottal_quantity: Int) {
        val layout = findViewById<CoordinatorLayout>(R.id.coordinatorLayout)
        val snackbar = Snackbar
            .make(layout!!, "", Snackbar.LENGTH_INDEFINITE)
        val snacklayout = snackbar.view as Snackbar.SnackbarLayout
        val layoutInflater = layoutInflater
        val view = layoutInflater.inflate(R.layout.tracking_popup_rider, null)
        val tvOrderId:TextView= view.findViewById(R.id.tv_orderId) as TextView
        val tvCancel = view.findViewById<ImageView>(R.id.img_cancel)

        // A "RetilerName" stored as the literal text "null" or as empty counts as absent, so only
        // the phone number shows; a real name is appended in parentheses.
        if(sharedPreferences_rider.getString("RetilerName",null)=="null"||sharedPreferences_rider.getString("RetilerName",null)=="")
        {tvOrderId.text= "Ordering for: "+sharedPreferences_rider.getString("PhoneNumber",null)}
        else if(sharedPreferences_rider.getString("RetilerName",null) !=null){
            tvOrderId.text= "Ordering for: "+sharedPreferences_rider.getString("PhoneNumber",null) +"("+sharedPreferences_rider.getString("RetilerName",null)+")"}
        else{
            tvOrderId.text= "Ordering for: "+sharedPreferences_rider.getString("PhoneNumber",null)
        }
        tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                snackbar.dismiss()
            }
        })
        val marginLayoutParams: ViewGroup.MarginLayoutParams? = snacklayout.getLayoutParams() as? ViewGroup.MarginLayoutParams
        marginLayoutParams?.leftMargin
        val marginLayoutParams2: ViewGroup.MarginLayoutParams? = snacklayout.getLayoutParams() as? ViewGroup.MarginLayoutParams
        marginLayoutParams2?.rightMargin
        // Index 0 places the custom view ahead of the snackbar's own text and action views.
        snacklayout.addView(view, 0)
        // A transparent background leaves only the inflated layout visible.
        snacklayout.setBackgroundColor(
            ContextCompat.getColor(
                this@HomeActivity,
                R.color.transparent
            )
        )
        snackbar.show()

    }
    /**
     * Matches product names containing newText through a LIKE pattern, so "tea" becomes "%tea%".
     * Every emission of results sets "Searchvalue" to 1 in both preference files.
     */
    internal fun helloSearch(newText: CharSequence?) {
        retrofitRecyclerView.visibility = View.VISIBLE
        val searchQuery = "%$newText%"
        cartInfoRoomDataBase.allproductdao().getProductNameData(searchQuery!!)
            .observe(this, object : Observer<List<AllProductEntity?>?> {
                override fun onChanged(allProductEntities: List<AllProductEntity?>?) {
                    editor.putInt("Searchvalue", 1)
                    editor.apply()
                    editor_rider.putInt("Searchvalue", 1)
                    editor_rider.apply()
                    // The toString test matches an empty list; the adapter still gets that list so
                    // earlier results are cleared.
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
                            for (allProductEntity in cartInfoRoomDataBase.allproductdao()
                                .productNameForSearchView) {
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
     * The dialog ignores back presses and outside taps; Exit closes the activity and Retry runs
     * initViews again.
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
     * Each non-null location fix runs checkLocation before getAddress.
     */
    private fun getLocationUpdates(tottalQuantity:Int,editor: SharedPreferences.Editor?,editor_rider: SharedPreferences.Editor?) {
        CurrentLocationListener.getInstance(this).observe(this, object : Observer<Location?> {
            override fun onChanged(location: Location?) {
                if (location != null) {

                    val ll=doubleArrayOf(28.234600, 78.574600)
                    // Both "Latitude" and "Longitude" must already be stored, or the non-null
                    // assertions throw on the first fix; d is only written to the log.
                    var check : DoubleArray? = doubleArrayOf(sharedPreference.getString("Latitude", null)!!.toDouble(),sharedPreference.getString("Longitude", null)!!.toDouble())
                    val d:Double = sqrt( (ll[0]-check!![0]).pow(2.0) +  (ll[1]-check!![1]).pow(2.0)) * 100
                    Log.i("Distance",d.toString())
                    checkLocation(tottalQuantity.toInt(),location.latitude, location.longitude)
                    getAddress(location.latitude, location.longitude,editor,this@HomeActivity.editor_rider)


                }
            }
        })


    }
    /**
     * Reverse-geocodes to the first match only, stores address, locality and coordinates in each
     * non-null editor, and returns "\n<address line>\n<locality>". Returns "" when nothing matches
     * or the lookup throws IOException, and then nothing is stored.
     */
    private fun getAddress(latitude: Double, longitude: Double, editor: SharedPreferences.Editor?, editor_rider: SharedPreferences.Editor?): String {
        var result = ""
        // Address text is returned in the device's default locale.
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
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1000) {
            // Request 1000 needs both results granted; updates then start with a quantity of 0 and
            // no editor passed by the caller.
            if ((grantResults.size != 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                getLocationUpdates(0, null, null)

            }
        } else if (requestCode == 123) {
            // Request 123 calls onCall only when the first result is granted.
            if (grantResults.size != 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onCall()
            }


        }
    }

}

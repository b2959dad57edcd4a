/*
 * Sends images to a backend through the Retrofit service held by BaseURL and reports each outcome
 * as LiveData. One path turns a content Uri into a file path with the content resolver, posts the
 * file as multipart and publishes an UploadImageModel. The other sends an image string with user
 * id, name and address plus a session token and publishes an UploadImageToServerModel. Both
 * methods return their LiveData at once and fill it later from the enqueued callback, so callers
 * must observe it rather than read its value straight away.
 */
package com.selvania.client.repository

import android.app.Application
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selvania.client.network.api.BaseURL
import com.selvania.client.network.model.UploadImageModel
import com.selvania.client.network.model.UploadImageToServerModel
import com.selvania.client.network.model.UploadImageToServerModelData
import com.selvania.client.network.model.UploadToServerAPIModel

import java.io.File
import java.net.URI

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadImageRepository {
    lateinit var uri: URI

    var application: Application

    /**
     * The application is kept so the file upload can reach its applicationContext for content
     * resolver lookups.
     */
    constructor(application: Application) {
        this.application = application
    }

    /**
     * If resolving the path or building the request throws, the exception is only printed and the
     * returned LiveData never receives a value.
     */
    fun uploadImagevalidateCredentials(image: Uri): LiveData<UploadImageModel> {
        val uploadResult: MutableLiveData<UploadImageModel> =
            MutableLiveData<UploadImageModel>()
        try {
            val filePath: String =
                getRealPathFromURIPath(image, application.applicationContext)
            val file = File(filePath);
            val requestBody = RequestBody.create(MediaType.parse("image/*"), file)
            // The file goes in the multipart field "image" under its own file name, and that name in
            // the "name" part.
            val body = MultipartBody.Part.createFormData("image", file.name, requestBody)
            val service = BaseURL.service
            // The file name also goes as a text/plain body in the service call's second argument.
            val call: Call<UploadImageModel> = service.uploadImage(body, RequestBody.create(MediaType.parse("text/plain"), file.name))
            call.enqueue(object : Callback<UploadImageModel?> {
                override fun onResponse(
                    call: Call<UploadImageModel?>,
                    response: Response<UploadImageModel?>
                ) {
                    // Success means an HTTP 2xx code. A new model copies the code, message and
                    // data from the body, which is expected to hold both message and data.
                    if (response.isSuccessful()) {
                        val responseModel = UploadImageModel()
                        responseModel.statusCode = response.code()
                        responseModel.message = response.body()?.message!!
                        responseModel.data = response.body()?.data!!
                        uploadResult.value = responseModel
                    } else {
                        val responseModel = UploadImageModel()
                        responseModel.statusCode = response.code()
                        responseModel.message = "Please try again"
                        uploadResult.value = responseModel
                    }
                }

                // With no HTTP response there is no code to copy, so 500 is set and message stays
                // at the model's default.
                override fun onFailure(call: Call<UploadImageModel?>, t: Throwable) {
                    val responseModel = UploadImageModel()
                    responseModel.statusCode = 500
                    uploadResult.value = responseModel
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return uploadResult
    }

    /**
     * Builds the request model from the given values, sends it, and reports the outcome in the
     * same 2xx, other-code and 500 pattern as the file upload.
     */
    fun uploadImageToServervalidateCredentials(
        image: String,
        id: String,
        name: String,
        session_token: String,
        address: String,
    ): LiveData<UploadImageToServerModel> {
        val uploadResult: MutableLiveData<UploadImageToServerModel> =
            MutableLiveData<UploadImageToServerModel>()
        try {
            var model = UploadToServerAPIModel()
            model.image = image
            model.name = name
            model.userId = id
            model.address = address
            val service = BaseURL.service
            // The session token travels as a separate argument to the service rather than inside
            // the model.
            val call: Call<UploadImageToServerModel> =
                service.uploadToServerUserProfile(model, session_token)
            call.enqueue(object : Callback<UploadImageToServerModel?> {
                override fun onResponse(
                    call: Call<UploadImageToServerModel?>,
                    response: Response<UploadImageToServerModel?>
                ) {
                    if (response.isSuccessful()) {
                        val responseModel = UploadImageToServerModel()
                        val modelData = UploadImageToServerModelData()
                        responseModel.statusCode = response.code()
                        responseModel.message = response.body()?.message!!
                        // Only the profile image and username are copied from the reply into a
                        // fresh data object.
                        modelData.userProfieImage =
                            response.body()?.data?.userProfieImage!!
                        modelData.username =
                            response.body()?.data?.username!!
                        responseModel.data = modelData
                        uploadResult.value = responseModel
                    } else {
                        val responseModel = UploadImageToServerModel()
                        responseModel.statusCode = response.code()
                        responseModel.message = "Please try again"
                        uploadResult.value = responseModel
                    }
                }

                override fun onFailure(call: Call<UploadImageToServerModel?>, t: Throwable) {
                    val responseModel = UploadImageToServerModel()
                    responseModel.statusCode = 500
                    uploadResult.value = responseModel
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return uploadResult
    }

    // Falls back to the raw URI path when the content resolver gives no cursor.
    private fun getRealPathFromURIPath(image: Uri, applicationContext: Context?): String {
        // A null projection asks for every column, and a null context leaves the cursor null.
        val cursor: Cursor? =
            applicationContext?.contentResolver?.query(image, null, null, null, null)
        if (cursor == null) {
            // This covers URIs the resolver cannot query, which return their own path component
            // instead.
            return image.path!!
        } else cursor.use {
            // Only the first row's DATA column is read, and cursor.use closes the cursor after the
            // return.
            cursor.moveToFirst()
            val idx: Int = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            return cursor.getString(idx)
        }
    }
}

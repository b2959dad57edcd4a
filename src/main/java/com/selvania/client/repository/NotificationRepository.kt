/*
 * Fetches notifications for a token and publishes them through LiveData as a one-element list of
 * NotificationModel. getNotificationData enqueues the call and returns the LiveData at once. On a
 * successful response, the callback copies the title, description and image of each item into new
 * DataNotification objects and stores them together with the HTTP status code. On a network
 * failure it publishes a model with statusCode set to 400, so observers tell the two paths apart
 * by status code.
 */
package com.selvania.client.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvania.client.network.api.BaseURL
import com.selvania.client.network.model.DataNotification
import com.selvania.client.network.model.NotificationModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationRepository {

    fun getNotificationData(token : String) : LiveData<List<NotificationModel>>{
        // Declared without a value and assigned in whichever callback runs; each callback creates
        // a fresh model before it touches any field.
        var notificationModel : NotificationModel
        val listNotificationModel = ArrayList<NotificationModel>()
        // Items are collected here during the loop and handed to the model only after it ends.
        val dataNotificationItem = ArrayList<DataNotification>()
        val liveData = MutableLiveData<List<NotificationModel>>()
        try {
            BaseURL.service.notification(token).enqueue(object : Callback<NotificationModel>{
                override fun onResponse(
                    call: Call<NotificationModel>,
                    response: Response<NotificationModel>
                ) {
                    Log.i("NotificationUrl","" + response.raw().request().url())
                    if (response.isSuccessful){
                        notificationModel = NotificationModel()
                        // A null body or list gives no notifications; a null field throws here,
                        // and nothing in this callback catches it.
                        for (i in 0 until (response.body()?.dataNotification?.size ?: 0)){
                            val dataNotification = DataNotification()
                            dataNotification.title = response.body()?.dataNotification?.get(i)?.title!!
                            dataNotification.description = response.body()?.dataNotification?.get(i)?.description!!
                            dataNotification.image = response.body()?.dataNotification?.get(i)?.image!!
                            dataNotificationItem.add(dataNotification)
                        }
                        // Here statusCode holds the real HTTP code, for example 200. onFailure
                        // uses 400, so observers read statusCode to tell which path ran.
                        notificationModel.statusCode = response.code()
                        notificationModel.dataNotification = dataNotificationItem
                        // Retrofit calls exactly one of onResponse or onFailure per enqueued call,
                        // so the published list holds a single model. A response code outside
                        // 200–299 publishes nothing.
                        listNotificationModel.add(notificationModel)
                        liveData.value = listNotificationModel
                    }
                }
                override fun onFailure(call: Call<NotificationModel>, t: Throwable) {
                    notificationModel = NotificationModel()
                    // 400 is set even though no HTTP response arrived; it marks a failed request
                    // for observers.
                    notificationModel.statusCode = 400
                    listNotificationModel.add(notificationModel)
                    liveData.value = listNotificationModel
                }
            })
        } catch ( e : Exception ) {
            e.printStackTrace()
        }
        // Returned before either callback runs; observe it to get the result.
        return liveData
    }
}

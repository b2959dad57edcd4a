/*
 * Fetches tracking details for an order with a session token and exposes them as LiveData. The
 * method returns immediately, and the Retrofit callback sets the value later. For a 2xx reply,
 * status, the status timestamps and the location fields are copied into fresh objects and
 * statusCode records the HTTP code. A non-2xx reply yields an otherwise empty model carrying only
 * the HTTP code, and a transport failure yields statusCode 500.
 */
package com.selvania.client.repository

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvania.client.network.api.BaseURL
import com.selvania.client.network.model.TrackModel
import com.selvania.client.network.model.TrackModelLocations
import com.selvania.client.network.model.TrackModelStatusTime
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TrackRepository(var application: Application) {

    fun traceabilityCredentials(order_id: String, session_token: String): LiveData<TrackModel> {
        val trackData = MutableLiveData<TrackModel>()

        // This try only covers building and enqueuing the call; the callbacks run later, outside
        // it, and if it catches an exception the returned LiveData never gets a value.
        try {

            BaseURL.service.trackorder(order_id,session_token)
                .enqueue(object : Callback<TrackModel> {

                    override fun onResponse(call: Call<TrackModel>, response: Response<TrackModel>) {


                        if (response.isSuccessful) {


                            // Because track_model is local and assigned to trackData only at the
                            // end, an exception on any field means no partially filled model
                            // reaches observers.
                            try {
                                // Fresh objects are filled field by field from the body; if a
                                // statusTime or locations field is missing, nothing is posted.
                                val track_model = TrackModel()
                                val track_model_status_time = TrackModelStatusTime()
                                val track_model_location = TrackModelLocations()

                                // All five timestamps must be present in the body for the copy to
                                // go on.
                                track_model_status_time.alloted = response.body()?.statusTime?.alloted!!
                                track_model_status_time.created = response.body()?.statusTime?.created!!
                                track_model_status_time.cancellled = response.body()?.statusTime?.cancellled!!
                                track_model_status_time.delivered = response.body()?.statusTime?.delivered!!
                                track_model_status_time.dispatched = response.body()?.statusTime?.dispatched!!


                                /*******for locations**/

                                track_model_location.id = response.body()?.locations?.id!!
                                track_model_location.lat = response.body()?.locations?.lat!!
                                track_model_location.lng = response.body()?.locations?.lng!!
                                track_model_location.status = response.body()?.locations?.status!!
                                track_model_location.time = response.body()?.locations?.time!!


                                // statusCode comes from the real HTTP code, e.g. 200, so observers
                                // can check it the same way as in the error branches.
                                track_model.status = response.body()?.status!!
                                track_model.locations = track_model_location
                                track_model.statusTime = track_model_status_time
                                track_model.statusCode = response.code()


                                trackData.value = track_model

                            } catch (e: Exception) {

                                e.printStackTrace()
                            }


                        } else {

                            // For example, a 404 arrives as statusCode 404, with status, locations
                            // and statusTime left at TrackModel's defaults.
                            val track_model = TrackModel()

                            track_model.statusCode = response.code()
                            trackData.value = track_model
                        }
                    }

                    override fun onFailure(call: Call<TrackModel>, t: Throwable) {


                        val track_model = TrackModel()

                        // This synthetic 500 cannot be told apart from a real HTTP 500, which also
                        // reaches observers as statusCode 500 through the non-2xx branch.
                        track_model.statusCode = 500
                        trackData.value = track_model
                    }


                })


        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Returned before either callback has run.
        return trackData
    }


}

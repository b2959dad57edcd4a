/*
 * Fetches brand and product lists from the service held by BaseURL and turns the JSON text of each
 * reply into HomeEntity or AllProductEntity lists. Each public method enqueues an asynchronous
 * call and returns a MutableLiveData at once, before any reply arrives. The callback later parses
 * the text with the matching private parser and assigns the list. Both parsers read a top-level
 * "data" array and return whatever entries were built before the first JSON error, so a bad or
 * empty reply gives an empty list rather than an exception. No state is kept between calls.
 */
package com.selvania.client.repository

import android.annotation.SuppressLint
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvania.client.database.entity.AllProductEntity
import com.selvania.client.database.entity.HomeEntity
import com.selvania.client.network.api.BaseURL
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class APIServiceFactory {
    fun brandsWebService(
        token: String,
        lat: Double,
        lng: Double
    ): LiveData<List<HomeEntity>> {
        // Returned empty and filled only when a callback below assigns it. Assigning through value
        // relies on the callback running on the main thread, as LiveData.setValue requires.
        val data = MutableLiveData<List<HomeEntity>>()
        var webserviceResponseList: List<HomeEntity>? = null
        // The try only covers building and enqueuing the call. Exceptions thrown later inside the
        // callbacks are not caught here.
        try {
            BaseURL.service.brand(token, lat, lng).enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    // A non-2xx reply sets nothing, so observers get no value for it.
                    if (response.isSuccessful) {
                        Log.i("Data_Url", "" + response.raw().request().url())
                        webserviceResponseList = parseJson(response.body())
                        data.value = webserviceResponseList!!
                    }

                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    // The failure's message text goes through the same parser. Unless that text is
                    // a JSON object with a "data" array, parsing throws inside parseJson and the
                    // list is empty. A null message becomes empty text.
                    webserviceResponseList = parseJson(t.message ?: "")
                    data.value = webserviceResponseList!!
                }

            })


        } catch (e: Exception) {
            e.printStackTrace()
        }
        return data
    }

    fun productsWebService(
        token: String,
        lat: Double,
        lng: Double
    ): LiveData<List<AllProductEntity>> {
        val data = MutableLiveData<List<AllProductEntity>>()

        var webserviceResponseList: List<AllProductEntity>? = null
        try {

            BaseURL.service.products(token, lat, lng).enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {

                    // The coordinates, URL and body are logged for every reply, whether it
                    // succeeded or not.
                    Log.i("ProductsUrl", "" + lat)
                    Log.i("ProductsUrl", "" + lng)
                    Log.i("ProductsUrl", "" + response.raw().request().url())
                    Log.i("ProductsUrl", "" + response.body())


                    if (response.isSuccessful) {

                        webserviceResponseList = parseJsonProducts(response.body())
                        // Same contract as brandsWebService: the list is set only on success or
                        // failure, and it may be empty.
                        data.value = webserviceResponseList!!
                    }

                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    // As in brandsWebService, the failure message is parsed like a body, which
                    // gives an empty list unless it holds a "data" array.
                    webserviceResponseList = parseJsonProducts(t.message ?: "")
                    data.value = webserviceResponseList!!

                }

            })


        } catch (e: Exception) {
            e.printStackTrace()
        }
        return data
    }

    @SuppressLint("SimpleDateFormat")
    private fun parseJsonProducts(
        response: String?
    ): List<AllProductEntity> {
        val list = ArrayList<AllProductEntity>()
        try {
            // A JSONException part way through stops the loop. The entries parsed so far are still
            // returned. A null body parses as empty text and gives an empty list.
            val jsonObject = JSONObject(response ?: "")
            val jsonArray = jsonObject.getJSONArray("data")

            //Iterating through the elements of the json array
            for (i in 0 until jsonArray.length()) {
                // The format and clock are read again for each entry, so every product gets the
                // time at which it was parsed. Pattern kk counts hours 1 to 24, so five minutes
                // past midnight prints as 24:05:00, not 00:05:00.
                val dateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy kk:mm:ss")
                val calendar = Calendar.getInstance()
                val date: Date = calendar.getTime()
                val finalDate: String = dateFormat.format(date)
                // The keys pid, bid, name, packaging, price, image, isActive and description must
                // all be present and convertible, or the read throws and this entry is not added.
                val `object` = jsonArray.getJSONObject(i)
                val entity = AllProductEntity()
                // Both id and pId come from "pid", so two entries with the same pid get the same
                // id.
                entity.id = `object`.getInt("pid")
                entity.setbId(`object`.getInt("bid"))
                entity.setpId(`object`.getInt("pid"))
                // Each parsed product starts with a count of 1.
                entity.count = 1
                entity.joinedDate = finalDate
                entity.setName(`object`.getString("name"))
                entity.setPackaging(`object`.getString("packaging"))
                entity.setPrice(`object`.getInt("price"))
                entity.setImage(`object`.getString("image"))
                entity.activeData = `object`.getString("isActive")
                entity.setDescription(`object`.getString("description"))
                // adding the product to product list
                list.add(entity)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return list
    }

    private fun parseJson(
        response: String?
    ): List<HomeEntity> {
        val list = ArrayList<HomeEntity>()
        try {
            // A null body parses as empty text: a JSONException, caught below.
            val jsonObject = JSONObject(response ?: "")
            val jsonArray = jsonObject.getJSONArray("data")

            //Iterating through the elements of the json array
            for (i in 0 until jsonArray.length()) {
                // Each entry needs name, bid, status, image and description. A missing key throws,
                // and the brands already added are still returned.
                val `object` = jsonArray.getJSONObject(i)
                val brand = HomeEntity()
                brand.setName(`object`.getString("name"))
                brand.setbId(`object`.getInt("bid"))
                brand.status=(`object`.getString("status"))
                brand.setImage(`object`.getString("image"))
                brand.setDescription(`object`.getString("description"))
                // adding the entry to the list
                list.add(brand)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return list
    }
}

/*
 * Gets cart products from a remote endpoint and reads and writes cart and product rows through the
 * DAOs of NowDataBase. The Application constructor opens the database, takes both DAOs and keeps
 * the cart LiveData once. The no-argument constructor leaves these lateinit fields unset, so every
 * DAO-backed method needs an instance built from an Application. Remote lookups return a
 * MutableLiveData that a Retrofit callback fills later, with the outcome carried in statusCode and
 * count of CartEntity, while each write is handed to a new AsyncTask that calls the DAO in
 * doInBackground.
 */
package com.selvania.client.repository

import android.annotation.SuppressLint
import android.app.Application
import android.os.AsyncTask
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selvania.client.database.dao.AllProductDao
import com.selvania.client.database.dao.CartInfoDao
import com.selvania.client.database.dao.NowDataBase
import com.selvania.client.database.entity.AllProductEntity
import com.selvania.client.database.entity.CartEntity
import com.selvania.client.network.api.BaseURL

import java.text.SimpleDateFormat
import java.util.Calendar

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CartRepository constructor() {
    private lateinit var allproductInfoDao: AllProductDao
    private lateinit var postInfoDao: CartInfoDao
    /**
     * Set once in the constructor; getAllPosts returns this same object each time rather than
     * querying again.
     */
    private lateinit var mAllPosts: LiveData<List<CartEntity>>

    constructor(application: Application) : this() {
        val db: NowDataBase
        // The !! makes construction throw NullPointerException if getInstance returns null,
        // instead of leaving the DAO fields unset.
        db = NowDataBase.getInstance(application)!!
        postInfoDao = db.postInfoDao()
        allproductInfoDao = db.allproductdao()
        mAllPosts = postInfoDao.getAllPosts() as LiveData<List<CartEntity>>
    }

    /**
     * Returns at once and is filled later by the Retrofit callback. Entries are statusCode 1 per
     * product, one entry with statusCode 2 for a non-2xx reply or a network failure, one with
     * statusCode 3 when message is not "success", and one with count 200 for an empty data array.
     */
    fun productByIdCredentials(id:Int,token:String,latitude:Double,longitude:Double): LiveData<List<CartEntity>> {
        val data = MutableLiveData<List<CartEntity>>()
        var webserviceResponse: List<CartEntity> = ArrayList<CartEntity>()

        try {
            // enqueue only starts the call; on Android, Retrofit runs these callbacks on the main
            // thread, which is why data.value can be assigned directly.
            BaseURL.service.productsId(id,token,latitude,longitude).enqueue(object : Callback<String?> {
                override fun onResponse(call: Call<String?>, response: Response<String?>) {
                    if (response.isSuccessful) {
                        val responseObj:JSONObject=JSONObject(response.body()!!)
                        // optString gives a default instead of throwing when message is absent, so
                        // a reply without that key takes the status 3 branch.
                        if(responseObj.optString("message")=="success"){
                            webserviceResponse=parseJsonProducts(response.body()!!)
                            data.value = webserviceResponse
                        }else{
                            // Server answered without success: single entry with status 3
                            val notSuccessList = ArrayList<CartEntity>()
                            val serverModel = CartEntity()
                            serverModel.statusCode = 3
                            notSuccessList.add(serverModel)
                            data.value=notSuccessList
                        }
                    } else {
                        Log.d("Repository","Failed1:::"+response.body())

                        webserviceResponse = parseJsonProductsFailed()
                        data.value = webserviceResponse
                    }
                }

                override fun onFailure(call: Call<String?>, t: Throwable) {
                    // A network failure gives the same placeholder entry as a non-2xx reply.
                    Log.d("Repository","Failed:::"+t.cause+":"+t.message)
                    data.value = parseJsonProductsFailed()
                }
            })
        } catch (e: Exception) {
            // Only exceptions raised while building or enqueuing the call reach this catch; the
            // callbacks run later on another call stack.
            e.printStackTrace()
        }
        return data
    }

    /**
     * Fields other than statusCode keep whatever CartEntity's no-argument constructor sets.
     */
    private fun parseJsonProductsFailed(): List<CartEntity> {
        val data = ArrayList<CartEntity>()
        try {
            val serverModel = CartEntity()
            serverModel.statusCode = 2
            data.add(serverModel)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return data
    }

    @SuppressLint("SimpleDateFormat")
    private fun parseJsonProducts(json: String): List<CartEntity> {
        val data = ArrayList<CartEntity>()
        val c = Calendar.getInstance()
        // kk is hour of day 1 to 24, so midnight prints as 24:00:00, not 00:00:00; one timestamp
        // is shared by every product parsed in this call.
        val df = SimpleDateFormat("dd/MM/yyyy kk:mm:ss")
        val formattedDate = df.format(c.time)
        try {
            val jsonObject = JSONObject(json)
            // getJSONArray throws if data is missing or is not an array; the catch then returns
            // the list as built so far, here empty.
            val responseList = jsonObject.getJSONArray("data")
            Log.d("Repository", "Failed:::" + responseList.length())
            if (responseList.length() != 0) {
                for (i in 0 until responseList.length()) {
                    val obj = responseList.getJSONObject(i)
                    val serverModel = CartEntity()
                    // pid is stored as id and bid as pId. A missing key makes getInt or getString
                    // throw and ends the loop: with three items where the second lacks price, only
                    // the first is returned.
                    serverModel.id = obj.getInt("pid")
                    serverModel.pId = obj.getInt("bid")
                    // Every product parsed here starts with a count of 1.
                    serverModel.count=1
                    serverModel.joinedDate = formattedDate
                    serverModel.name = obj.getString("name")
                    serverModel.packaging = obj.getString("packaging")
                    serverModel.price = obj.getInt("price")
                    serverModel.image = obj.getString("image")
                    serverModel.description = obj.getString("description")
                    serverModel.activeData=obj.getString("isActive")
                    serverModel.statusCode = 1
                    data.add(serverModel)
                }
            } else {
                // Empty product list: single entry with count 200
                val serverModel = CartEntity()
                serverModel.count = 200
                data.add(serverModel)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return data
    }


    fun getAllPosts(): LiveData<List<CartEntity>>? {
        return mAllPosts
    }

    /**
     * A fresh task is built per call because an AsyncTask instance can be executed only once.
     */
    fun insertPost(postLists: CartEntity) {
        InsertAsyncTask(postInfoDao).execute(postLists)
    }

    fun insertPostbybrandId(postLists: List<CartEntity>){
        InsertAsyncTaskbyBrandid(postInfoDao).execute(postLists)
    }

    fun insertAllProductForSearchView(postLists: List<AllProductEntity>){
        InsertAllProductForSearchView(allproductInfoDao).execute(postLists)
    }

    fun updatePost(cartEntity: CartEntity) {
        UpdateAsyncTask(postInfoDao).execute(cartEntity)
    }

    /**
     * The entity carries only id and joinedDate, with the rest left at CartEntity defaults, and is
     * handed to UpdateAsyncTaskId.
     */
    fun updatePostId(id:Int,date:String) {
        val cartEntity = CartEntity()
        cartEntity.id = id
        cartEntity.joinedDate = date
        UpdateAsyncTaskId(postInfoDao).execute(cartEntity)
    }

    /**
     * As in updatePostId, only id and count are set before the entity goes to UpdateAsyncTaskCart.
     */
    fun updateCartData(id:Int,count:Int){
        val cartEntity = CartEntity()
        cartEntity.id = id
        cartEntity.count=count
        Log.i("CountData", count.toString() + "")
        UpdateAsyncTaskCart(postInfoDao).execute(cartEntity)
    }

    /**
     * Inserts only the first argument, on a background thread; any further arguments passed to
     * execute are ignored.
     */
    class InsertAsyncTask(private val mAsyncUserDao: CartInfoDao) : AsyncTask<CartEntity, Void?, Void?>() {
        override fun doInBackground(vararg postLists: CartEntity?): Void? {
            if(postLists[0] != null)
            mAsyncUserDao.insertPosts(postLists[0])
            return null
        }
    }

    class InsertAllProductForSearchView(private val mAsyncUserDao: AllProductDao) : AsyncTask<List<AllProductEntity>?, Void?, Void?>() {
        override fun doInBackground(vararg postLists: List<AllProductEntity>?): Void? {
            if(postLists[0] != null)
                // toMutableList builds a MutableList from the given list for the DAO call.
                mAsyncUserDao.insertAllProductForSearchView(postLists[0]!!.toMutableList())
            return null
        }
    }

    class InsertAsyncTaskbyBrandid(private val mAsyncUserDao: CartInfoDao) : AsyncTask<List<CartEntity>?, Void?, Void?>() {
        override fun doInBackground(vararg postLists: List<CartEntity>?): Void? {
            if(postLists[0] != null)
            mAsyncUserDao.insertPostsbyBrandid(postLists[0]!!.toMutableList())
            return null
        }
    }

    /**
     * Unlike the insert tasks there is no null check; the first argument goes to update as it is.
     */
    class UpdateAsyncTask(private val mAsyncUserDao: CartInfoDao) : AsyncTask<CartEntity, Void?, Void?>() {
        override fun doInBackground(vararg postLists: CartEntity?): Void? {
            mAsyncUserDao.update(postLists[0])
            return null
        }
    }
}

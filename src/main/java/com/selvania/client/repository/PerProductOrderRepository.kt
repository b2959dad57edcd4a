/*
 * Loads one order's history from the server and stores product-order entities locally.
 * getPostsPerProductOrderServer returns a LiveData at once. The Retrofit callback later copies the
 * response body field by field into a fresh ReOrderModel and posts it, or posts status 500 when
 * the network call fails. Inserts use the DAO taken from NowDataBase in the Application
 * constructor and run on an AsyncTask worker, so the calling thread does no database work.
 */
package com.selvania.client.repository

import android.app.Application
import android.os.AsyncTask
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvania.client.database.dao.NowDataBase
import com.selvania.client.database.dao.ReProductOrderDao
import com.selvania.client.database.entity.ReProductOrderEntity
import com.selvania.client.network.api.BaseURL
import com.selvania.client.network.model.ReOrderModel
import com.selvania.client.network.model.ReOrderModelData
import com.selvania.client.network.model.ReOrderModelDataCustomer
import com.selvania.client.network.model.ReOrderModelDataOrderItems
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PerProductOrderRepository() {

    private lateinit var reProductOrderDao: ReProductOrderDao


    /**
     * Only this constructor assigns the DAO, so inserts need an instance built through it; an
     * instance made with the empty constructor throws UninitializedPropertyAccessException on
     * insert.
     */
    constructor(application: Application) : this() {
        val nowDataBase = NowDataBase.getInstance(application)
        // Throws NullPointerException if getInstance returns null.
        reProductOrderDao = nowDataBase!!.perProductOrderDao()
    }

    fun insertPostPerProductOrder(reProductOrderLists: ReProductOrderEntity) {
        // Returns as soon as the task is queued; the row is written later on a background thread,
        // so callers cannot count on it being present right after this call.
        InsertAsyncTaskPerProductOrder(reProductOrderDao).execute(reProductOrderLists)
    }

    //--------------------------------------------PerProductOrderAPI----------------------------------------------------------------------------------------------
    fun getPostsPerProductOrderServer(
        id: String,
        token: String
    ): LiveData<ReOrderModel>? {
        // Handed back to the caller empty right away and filled only when the callback runs.
        val responsePerProduct = MutableLiveData<ReOrderModel>()
        // The callback captures these objects, and each call builds its own, so separate calls
        // share no state.
        val reOrderModelDataOrders: MutableList<ReOrderModelDataOrderItems> = ArrayList()
        val reOrderModel = ReOrderModel()
        try {
            // Retrofit on Android runs these callbacks on the main thread, which is where setting
            // LiveData.value is allowed.
            BaseURL.service.perOrderhistroy(id, token).enqueue(object : Callback<ReOrderModel?> {
                override fun onResponse(call: Call<ReOrderModel?>, response: Response<ReOrderModel?>) {

                    Log.i("ActiveUrl", "" + response.raw().request().url())

                    // On a non-2xx response nothing is posted, so observers receive no value.
                    if (response.isSuccessful) {
                        // An item or customer without one of these fields ends the copy; the
                        // model then goes out without data, which the screen reports.
                        try {
                            val message = response.body()?.message
                            // Each !! below throws NullPointerException when that field is absent in
                            // the body.
                            reOrderModel.message = message!!
                            // If message was null the throw happens before this line, so the
                            // posted model keeps ReOrderModel's initial statusCode.
                            reOrderModel.statusCode = response.code()
                            val reOrderModelData = ReOrderModelData()
                            val reOrderModelDataCustomer = ReOrderModelDataCustomer()

                            // A null orderItems list throws here before any item is copied; an
                            // empty list skips the loop and leaves data with no items.
                            for (i in 0 until response.body()?.data?.orderItems?.size!!) {
                                val reOrderModelDataOrder = ReOrderModelDataOrderItems()
                                reOrderModelDataOrder.name = response.body()?.data?.orderItems?.get(i)?.name!!
                                val activeData = response.body()?.data?.orderItems?.get(i)?.activeData
                                // A null or blank flag defaults to "true": "" becomes "true",
                                // while "false" is kept as it is.
                                if (activeData.isNullOrBlank()) {

                                    reOrderModelDataOrder.activeData = "true"
                                } else {
                                    reOrderModelDataOrder.activeData = activeData
                                }
                                reOrderModelDataOrder.price = response.body()?.data?.orderItems?.get(i)?.price!!
                                reOrderModelDataOrder.quantity = response.body()?.data?.orderItems?.get(i)?.quantity!!
                                reOrderModelDataOrder.setpId(response.body()?.data?.orderItems?.get(i)?.getpId()!!)
                                reOrderModelDataOrder.setbId(response.body()?.data?.orderItems?.get(i)?.getbId()!!)
                                reOrderModelDataOrder.description = response.body()?.data?.orderItems?.get(i)?.description!!
                                reOrderModelDataOrder.packaging = response.body()?.data?.orderItems?.get(i)?.packaging!!
                                reOrderModelDataOrder.image = response.body()?.data?.orderItems?.get(i)?.image!!
                                reOrderModelDataOrders.add(reOrderModelDataOrder)

                            }

                            reOrderModelDataCustomer.address = response.body()?.data?.customer?.address!!
                            reOrderModelDataCustomer.addressId = response.body()?.data?.customer?.addressId!!
                            reOrderModelDataCustomer.name = response.body()?.data?.customer?.name!!

                            reOrderModelData.customer = reOrderModelDataCustomer
                            reOrderModelData.orderItems = reOrderModelDataOrders
                            reOrderModelData.amount = response.body()?.data?.amount!!
                            reOrderModelData.quantity = response.body()?.data?.quantity!!
                            reOrderModelData.createdTime = response.body()?.data?.createdTime!!
                            reOrderModel.data = reOrderModelData
                        } catch (e: NullPointerException) {
                            e.printStackTrace()
                        }
                        // Posted even after a caught exception, so a partly filled model can reach
                        // observers.
                        responsePerProduct.value = reOrderModel
                    }
                }
                override fun onFailure(call: Call<ReOrderModel?>, t: Throwable) {
                    // A network failure is posted as status 500 without data.
                    reOrderModel.statusCode = 500
                    responsePerProduct.value = reOrderModel
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return responsePerProduct
    }

    class InsertAsyncTaskPerProductOrder(private val mAsyncUserDao: ReProductOrderDao) : AsyncTask<ReProductOrderEntity?, Void?, Void?>() {

        override fun doInBackground(vararg params: ReProductOrderEntity?): Void? {
            // Only the first argument is used, and a null entity is skipped without inserting
            // anything.
            if (null != params[0]) {
                mAsyncUserDao.insertPerProductOrder(params[0]!!)
            }
            return null
        }
    }

}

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
     * Only this constructor sets reProductOrderDao; an instance made with the no-arg constructor
     * must not call insertPostPerProductOrder.
     */
    constructor(application: Application) : this() {
        val nowDataBase = NowDataBase.getInstance(application)
        reProductOrderDao = nowDataBase!!.perProductOrderDao()
    }

    fun insertPostPerProductOrder(reProductOrderLists: ReProductOrderEntity) {
        InsertAsyncTaskPerProductOrder(reProductOrderDao).execute(reProductOrderLists)
    }

    //--------------------------------------------PerProductOrderAPI----------------------------------------------------------------------------------------------
    fun getPostsPerProductOrderServer(
        id: String,
        token: String
    ): LiveData<ReOrderModel>? {
        // Returned at once and filled later from the callback, so callers must observe it rather
        // than read value right after this call.
        val responsePerProduct = MutableLiveData<ReOrderModel>()
        val reOrderModelDataOrders: MutableList<ReOrderModelDataOrderItems> = ArrayList()
        val reOrderModel = ReOrderModel()
        try {
            // The try only covers building and enqueuing the call; exceptions thrown inside
            // onResponse are not caught here.
            val service = BaseURL.service.perOrderhistroy(id, token)
            service.enqueue(object : Callback<ReOrderModel?> {
                override fun onResponse(call: Call<ReOrderModel?>, response: Response<ReOrderModel?>) {

                    val responseURL = response.raw().request().url()
                    Log.i("ActiveUrl", "" + responseURL)

                    // On a non-2xx response nothing is posted, so observers receive no value.
                    if (response.isSuccessful) {
                        // An item or customer without one of these fields ends the copy; the
                        // model then goes out without data, which the screen reports.
                        try {
                            val message = response.body()?.message
                            // Each !! below throws NullPointerException when that field is absent in
                            // the body.
                            reOrderModel.message = message!!
                            val statusCode = response.code()
                            reOrderModel.statusCode = statusCode
                            val reOrderModelData = ReOrderModelData()
                            val reOrderModelDataCustomer = ReOrderModelDataCustomer()

                            // A missing orderItems throws here; an empty list yields an order with no
                            // items.
                            for (i in 0 until response.body()?.data?.orderItems?.size!!) {
                                val reOrderModelDataOrder = ReOrderModelDataOrderItems()
                                val productNamePerOder = response.body()?.data?.orderItems?.get(i)?.name
                                reOrderModelDataOrder.name = productNamePerOder!!
                                val activeData = response.body()?.data?.orderItems?.get(i)?.activeData
                                // A null or blank activeData is stored as "true"; any other text is
                                // kept unchanged.
                                if (activeData.isNullOrBlank()) {

                                    reOrderModelDataOrder.activeData = "true"
                                } else {
                                    reOrderModelDataOrder.activeData = activeData
                                }
                                val productPricePerOder = response.body()?.data?.orderItems?.get(i)?.price
                                reOrderModelDataOrder.price = productPricePerOder!!
                                val productQuantityPerOder = response.body()?.data?.orderItems?.get(i)?.quantity
                                reOrderModelDataOrder.quantity = productQuantityPerOder!!
                                val productPIdPerOder = response.body()?.data?.orderItems?.get(i)?.getpId()
                                reOrderModelDataOrder.setpId( productPIdPerOder!!)
                                val productBIdPerOder = response.body()?.data?.orderItems?.get(i)?.getbId()
                                reOrderModelDataOrder.setbId( productBIdPerOder!!)
                                val description = response.body()?.data?.orderItems?.get(i)?.description
                                reOrderModelDataOrder.description = description!!
                                val quantityPackage = response.body()?.data?.orderItems?.get(i)?.packaging
                                reOrderModelDataOrder.packaging = quantityPackage!!
                                val image = response.body()?.data?.orderItems?.get(i)?.image
                                reOrderModelDataOrder.image = image!!
                                reOrderModelDataOrders.add(reOrderModelDataOrder)

                            }

                            val addressPerOder = response.body()?.data?.customer?.address
                            reOrderModelDataCustomer.address = addressPerOder!!
                            val addressIdPerOder = response.body()?.data?.customer?.addressId
                            reOrderModelDataCustomer.addressId = addressIdPerOder!!
                            val customerNamePerOder = response.body()?.data?.customer?.name
                            reOrderModelDataCustomer.name = customerNamePerOder!!

                            reOrderModelData.customer = reOrderModelDataCustomer
                            // Items are attached only after the loop has copied every entry, so the
                            // list is complete before the value is posted.
                            reOrderModelData.orderItems = reOrderModelDataOrders
                            val amountPerOder = response.body()?.data?.amount
                            reOrderModelData.amount = amountPerOder!!
                            val quantityPerOder = response.body()?.data?.quantity
                            reOrderModelData.quantity = quantityPerOder!!
                            val createdTimePerOder = response.body()?.data?.createdTime
                            reOrderModelData.createdTime = createdTimePerOder!!
                            reOrderModel.data = reOrderModelData
                        } catch (e: NullPointerException) {
                            e.printStackTrace()
                        }
                        // Setting value rather than postValue relies on Retrofit delivering
                        // callbacks on the main thread.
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
            // A null entity is skipped without error, so nothing is inserted.
            if (null != params[0]) {
                mAsyncUserDao.insertPerProductOrder(params[0]!!)
            }
            return null
        }
    }

}

/*
 * Connects the order screens to two stores: the local database, through PlaceOrderDao, and the
 * server's order endpoints, through BaseURL.service. Local saves run on an AsyncTask thread, and
 * local reads come back as LiveData from the DAO. Server calls are enqueued, and each method
 * returns a fresh LiveData at once, which the Retrofit callback fills later, so callers must
 * observe it rather than read its value. Both ways of placing an order build the same request with
 * placeorder and send it through sendOrder.
 */
package com.selvania.client.repository

import android.app.Application
import android.os.AsyncTask
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.selvania.client.database.dao.NowDataBase
import com.selvania.client.database.dao.PlaceOrderDao
import com.selvania.client.database.entity.PlaceOrderModel
import com.selvania.client.database.entity.ReProductOrderEntity
import com.selvania.client.network.api.BaseURL
import com.selvania.client.network.model.Customer
import com.selvania.client.network.model.OrderHistroyModel
import com.selvania.client.network.model.OrderHistroyModelData
import com.selvania.client.network.model.OrderItems
import com.selvania.client.network.model.Placeorder
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlaceOrderRepository(application: Application) {

    /**
     * Taken once from the shared database in init and used by every local read and write.
     */
    private val placeOrderDao: PlaceOrderDao

    init {
        val nowDataBase = NowDataBase.getInstance(application)
        // getInstance can return null by its type; the !! then throws during construction, so a
        // repository only exists with a DAO.
        placeOrderDao = nowDataBase!!.placeorderInfoDao()
    }

    fun getAllPostsPlaceOrderDao(): LiveData<List<PlaceOrderModel>>? {
        // The DAO result is cast to LiveData of a list; any other runtime type would throw
        // ClassCastException here.
        return placeOrderDao.getAllPostsPlaceOrderDao() as LiveData<List<PlaceOrderModel>>
    }

    fun insertPostPlaceOrder(placeOrderModel: PlaceOrderModel) {
        // Returns before the row is written, because the insert runs on the task's background
        // thread.
        InsertAsyncTaskPlaceOrder(placeOrderDao).execute(placeOrderModel)
    }

    /**
     * GET order/ answers {"message", "data": [orders]}. A failed call or reply gives an empty list.
     */
    fun getAllPostsAddressDaoOrderServerHistroy(token: String): LiveData<ArrayList<OrderHistroyModelData>> {
        // Returned empty right away. Retrofit on Android runs its callback on the main thread, so
        // value is assigned directly instead of being posted.
        val orderHistroy = MutableLiveData<ArrayList<OrderHistroyModelData>>()
        try {
            BaseURL.service.order(token).enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    Log.i("OrderHistroy", "" + response.raw().request().url())
                    val arrayList = ArrayList<OrderHistroyModelData>()
                    if (response.isSuccessful) {
                        try {
                            // For a null body Gson returns null, and malformed JSON throws and is
                            // caught here, so both cases leave the list empty.
                            val model = Gson().fromJson(response.body(), OrderHistroyModel::class.java)
                            model?.getOrderHistroyModelData()?.let { arrayList.addAll(it) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Set on every reply, successful or not, so an observer always gets a list; a
                    // 404, for example, yields an empty one.
                    orderHistroy.value = arrayList
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    Log.d("Repository", "Failed:::" + t.message)
                    orderHistroy.value = ArrayList()
                }
            })
        } catch (e: Exception) {
            // If enqueue itself throws, no callback runs and the returned LiveData never gets a
            // value.
            e.printStackTrace()
        }
        return orderHistroy
    }

    fun validateCredentials(arrayList: ArrayList<ReProductOrderEntity>, total_amount: Int, totatl_quantity: Int, address: String, lat: String, lng: String, name: String, locality: String, phone: String, token: String, id: String, referredby: String, referal_contact_number: String): LiveData<String> {
        // Works like validateCredentialsRider, but the order carries no ISR id.
        return sendOrder(placeorder(arrayList, total_amount, totatl_quantity, address, lat, lng, name, phone, id, referredby, referal_contact_number), token)
    }

    fun validateCredentialsRider(arrayList: ArrayList<ReProductOrderEntity>, total_amount: Int, totatl_quantity: Int, address: String, lat: String, lng: String, name: String, locality: String, phone: String, token: String, id: String, referredby: String, referal_contact_number: String, isr_id: String): LiveData<String> {
        val placeorder = placeorder(arrayList, total_amount, totatl_quantity, address, lat, lng, name, phone, id, referredby, referal_contact_number)
        // This ISR id is the only difference from validateCredentials.
        placeorder.setISRId(isr_id)
        return sendOrder(placeorder, token)
    }

    /**
     * The customer is the one the order goes to; id is its address id.
     */
    private fun placeorder(arrayList: ArrayList<ReProductOrderEntity>, total_amount: Int, totatl_quantity: Int, address: String, lat: String, lng: String, name: String, phone: String, id: String, referredby: String, referal_contact_number: String): Placeorder {
        // One OrderItems per cart entity, in the cart's order.
        val orderItems = ArrayList<OrderItems>()
        for (entity in arrayList) {
            val orderItem = OrderItems()
            // Every field goes through !!, so a cart entity with any null field throws
            // NullPointerException, and no order is built or sent.
            orderItem.setId(entity.getProductId()!!)
            orderItem.setName(entity.getName()!!)
            orderItem.setDescription(entity.getDescription()!!)
            orderItem.setImage(entity.getImage()!!)
            orderItem.setbId(entity.getbId()!!)
            orderItem.setPrice(entity.getPrice()!!)
            orderItem.setQuantity(entity.getQuantity()!!)
            orderItem.setPackaging(entity.getPackaging()!!)
            orderItems.add(orderItem)
        }
        val customer = Customer()
        customer.setName(name)
        customer.setAddress(address)
        customer.setMobile(phone)
        customer.setId(id)
        customer.setLat(lat)
        customer.setLong(lng)
        val placeorder = Placeorder()
        // The totals are taken as passed, not summed from the items, so they reach the server as
        // the caller computed them.
        placeorder.setTotalAmount(total_amount)
        placeorder.setTotalQty(totatl_quantity)
        placeorder.setOrderItems(orderItems)
        placeorder.setCustomer(customer)
        placeorder.setReferredby(referredby)
        placeorder.setReferredContactNumber(referal_contact_number)
        return placeorder
    }

    /**
     * Only a 2xx reply is posted (its body), since the payment screen takes any value as a placed
     * order.
     */
    private fun sendOrder(placeorder: Placeorder, token: String): LiveData<String> {
        val placeOrderResponse = MutableLiveData<String>()
        try {
            // Logs the whole request, using Placeorder's toString, before it is sent.
            Log.i("PlaceOrder", "" + placeorder)
            BaseURL.service.placeOrder(placeorder, token).enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    if (response.isSuccessful) {
                        placeOrderResponse.value = response.body()
                    } else {
                        Log.d("Repository", "Failed:::" + response.code())
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    // A network failure is only logged as well, so observers are never called and
                    // get no sign of the error.
                    Log.d("Repository", "Failed:::" + t.cause + ":" + t.message)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return placeOrderResponse
    }

    /**
     * The class is nested, not inner, so the task holds only the DAO and no reference to the
     * repository.
     */
    class InsertAsyncTaskPlaceOrder(private val mAsyncUserDao: PlaceOrderDao) : AsyncTask<PlaceOrderModel?, Void?, Void?>() {

        override fun doInBackground(vararg params: PlaceOrderModel?): Void? {
            // Only the first model is inserted, and a null one is skipped.
            if (null != params[0]) {
                mAsyncUserDao.insertPlaceOrder(params[0]!!)
            }
            return null
        }
    }
}

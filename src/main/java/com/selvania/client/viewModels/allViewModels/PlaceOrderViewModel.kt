/*
 * Handles checkout and order history through PlaceOrderRepository. It reads and writes locally
 * queued orders, fetches past orders with a token, and submits an order. It submits either the
 * normal way or with a rider id, and in both cases the server reply comes back as LiveData of
 * String. The order fields are forwarded to the repository without change.
 */
package com.selvania.client.viewModels.allViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.selvania.client.database.entity.PlaceOrderModel
import com.selvania.client.database.entity.ReProductOrderEntity
import com.selvania.client.network.model.OrderHistroyModelData
import com.selvania.client.repository.PlaceOrderRepository

class PlaceOrderViewModel(application: Application) : AndroidViewModel(application) {
    private var placeOrderRepository: PlaceOrderRepository = PlaceOrderRepository(application)

    /**
     * May return null when the repository has no DAO data to offer, so observers must check it
     * first.
     */
    fun getAllPlaceOrders(): LiveData<List<PlaceOrderModel>>? {
        return placeOrderRepository.getAllPostsPlaceOrderDao()
    }

    fun getAllPostsAddressDaoOrderServerHistroy(token: String): LiveData<ArrayList<OrderHistroyModelData>> {
        return placeOrderRepository.getAllPostsAddressDaoOrderServerHistroy(token)
    }

    /**
     * A null order is skipped, and otherwise one row is added to the local place-order store.
     */
    fun insertAllPostsPlaceOrder(postLists: PlaceOrderModel?) {
        if(postLists!=null)
        {
            placeOrderRepository.insertPostPlaceOrder(postLists)
        }

    }


    /**
     * Sends the cart lines, totals, delivery details and referral fields to the repository's
     * validateCredentials in this exact order, and returns the server reply as a String.
     */
    fun placeOrderCredentials(arrayList: ArrayList<ReProductOrderEntity>, total_amount: Int, totatl_quantity :Int,address:String,lat:String,lng:String,name:String,locality: String,phone:String,token: String,id: String,referredby:String,referal_contact_number : String): LiveData<String> {
        return  placeOrderRepository.validateCredentials(arrayList,total_amount,totatl_quantity,address,lat,lng,name,locality,phone,token,id,referredby,referal_contact_number)

    }
    /**
     * Same as placeOrderCredentials, but it calls validateCredentialsRider and adds isr_id as the
     * last argument.
     */
    fun placeOrderCredentialsRider(arrayList: ArrayList<ReProductOrderEntity>, total_amount: Int, totatl_quantity :Int,address:String,lat:String,lng:String,name:String,locality: String,phone:String,token: String,id: String,referredby:String,referal_contact_number : String,isr_id:String): LiveData<String> {
        return  placeOrderRepository.validateCredentialsRider(arrayList,total_amount,totatl_quantity,address,lat,lng,name,locality,phone,token,id,referredby,referal_contact_number,isr_id)

    }
}

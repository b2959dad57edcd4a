/*
 * Handles reordering from order history: it fetches a past order's products from the server by id
 * and token, and it stores single reorder lines locally through PerProductOrderRepository.
 */
package com.selvania.client.viewModels.allViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.selvania.client.database.entity.ReProductOrderEntity
import com.selvania.client.network.model.ReOrderModel
import com.selvania.client.repository.PerProductOrderRepository

class OrderHistroyViewModel(application: Application) : AndroidViewModel(application) {
    private var perProductOrderRepository: PerProductOrderRepository = PerProductOrderRepository(application)

    /**
     * The result may be null, so callers must check it before observing.
     */
    fun getPostsPerProductOrderServer( id: String,token: String): LiveData<ReOrderModel>? {
        return perProductOrderRepository.getPostsPerProductOrderServer(id,token)
    }



    /**
     * A null entry is ignored, and anything else is inserted into the local reorder store.
     */
    fun insertAllPerPostsPlaceOrder(postLists: ReProductOrderEntity?) {
        if(postLists!=null)
        {
            perProductOrderRepository.insertPostPerProductOrder(postLists)
        }

    }
}

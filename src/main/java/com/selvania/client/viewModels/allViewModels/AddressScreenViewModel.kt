/*
 * Passes address calls from the screen to an AddressRepository built from the application: one
 * sends a local AddressEntity to the server with the session token, and the other reads the saved
 * addresses back. Each result comes back as the LiveData the repository hands out.
 */
package com.selvania.client.viewModels.allViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.selvania.client.database.entity.AddressEntity
import com.selvania.client.network.model.GetAddressModel
import com.selvania.client.network.model.PostAddressModel
import com.selvania.client.repository.AddressRepository

class AddressScreenViewModel(application: Application) : AndroidViewModel(application) {
    private var addressRepository: AddressRepository = AddressRepository(application)


    /**
     * The entity must not be null, because the !! throws a NullPointerException before the
     * repository is reached.
     */
    fun insertAllPostsAddresstoserver(token:String,addressEntity: AddressEntity?): LiveData<PostAddressModel> {
        return addressRepository.insertPostAddresstoserver(token,addressEntity!!)
    }

    fun getAllPostsAddressDaotoServer(addressId:String,token:String): LiveData<List<GetAddressModel>> {
        return addressRepository.getAllPostsAddressDaotoserver(addressId,token)
    }
}

/*
 * Sends login or sign-up details to ValidationRepository and gives back the server's LoginModel as
 * LiveData.
 */
package com.selvania.client.viewModels.allViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.selvania.client.network.model.LoginModel
import com.selvania.client.repository.ValidationRepository

class LoginScreenViewModel(application: Application) : AndroidViewModel(application) {
    private var validationRepository: ValidationRepository = ValidationRepository(application)

    fun validateCredentials(username: String, email: String, mobile: String, loginmode: String,fcm : String,device:String,address:String,locality:String,lat:Double,lng:Double,userprofile:String,signedBy:String): LiveData<LoginModel> {
        // All twelve arguments go to the repository in the same order, so a change to the
        // repository signature has to keep this order.
        return validationRepository.validateCredentials(username, email,mobile,loginmode,fcm,device,address,locality,lat,lng,userprofile,signedBy)
    }
}

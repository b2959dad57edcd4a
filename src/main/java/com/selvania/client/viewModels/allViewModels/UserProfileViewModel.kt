/*
 * Wraps a single profile lookup: the token goes to UserprofileRepository, and its nullable
 * LiveData comes back unchanged.
 */
package com.selvania.client.viewModels.allViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.selvania.client.network.model.UserProfileModel
import com.selvania.client.repository.UserprofileRepository

class UserProfileViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Created with the Application and kept for the ViewModel's lifetime.
     */
    private var userprofileRepository: UserprofileRepository = UserprofileRepository(application)


    // Loads the user profile for the given session token
    fun getUserProfile(
        token: String
    ): LiveData<UserProfileModel>? {
        // Callers must handle null, since the return type lets the repository give no LiveData.
        return userprofileRepository.getUserProfile(token)
    }
}

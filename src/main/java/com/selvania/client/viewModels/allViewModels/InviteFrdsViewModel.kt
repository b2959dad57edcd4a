/*
 * Asks InviteFrdsRepository for the invite-friends data for a session token and returns that
 * LiveData without change.
 */
package com.selvania.client.viewModels.allViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.selvania.client.network.model.InviteFrdsModel
import com.selvania.client.repository.InviteFrdsRepository

class InviteFrdsViewModel(application: Application) : AndroidViewModel(application) {
    private var inviteFrdsRepository: InviteFrdsRepository = InviteFrdsRepository()

    /**
     * A new repository request is made on each call.
     */
    fun getInviteFrdsData(token: String): LiveData<InviteFrdsModel> {
        return inviteFrdsRepository.getInviteFrdsData(token)
    }
}

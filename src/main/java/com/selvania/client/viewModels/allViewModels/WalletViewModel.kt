/*
 * Fetches wallet entries for a session token and hands back the repository's LiveData list
 * unchanged.
 */
package com.selvania.client.viewModels.allViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.selvania.client.network.model.WalletModel
import com.selvania.client.repository.WalletRepository

class WalletViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Constructed without the Application, unlike the repositories in the sibling ViewModels.
     */
    private var walletRepository: WalletRepository = WalletRepository()


    fun getWalletData(token: String): LiveData<List<WalletModel>> {
        return walletRepository.getWalletData(token)
    }


}

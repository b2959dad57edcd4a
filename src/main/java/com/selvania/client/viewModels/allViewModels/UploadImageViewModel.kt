/*
 * Exposes two image-upload calls to the UI, each handing its arguments straight to one
 * UploadImageRepository and returning that repository's LiveData for the caller to observe. The
 * first takes a content Uri; the second takes string fields, including a session token.
 */
package com.selvania.client.viewModels.allViewModels

import android.app.Application
import android.net.Uri

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.selvania.client.network.model.UploadImageModel
import com.selvania.client.network.model.UploadImageToServerModel
import com.selvania.client.repository.UploadImageRepository

class UploadImageViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Built once with the Application, so the repository lives as long as this ViewModel and
     * survives configuration changes.
     */
    private var uploadImageRepository: UploadImageRepository =
        UploadImageRepository(application)


    /**
     * Returns the repository's LiveData as is.
     */
    fun uploadImagevalidateCredentials(image: Uri): LiveData<UploadImageModel> {

        return uploadImageRepository.uploadImagevalidateCredentials(image)


    }

    fun uploadImageToServervalidateCredentials(
        image: String,
        id: String,
        name: String,
        session_token: String,
        address: String
    ): LiveData<UploadImageToServerModel> {

        // Arguments pass positionally in the repository's order, and all five are strings, so a
        // swapped pair would still compile.
        return uploadImageRepository.uploadImageToServervalidateCredentials(
            image,
            id,
            name,
            session_token,
            address
        )


    }


}

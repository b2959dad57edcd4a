/*
 * Serves the home screen from two sources: the brands web service, queried with the token and
 * coordinates, and the locally stored home list from PostInfoDBRepository. Callers can store
 * fetched lists through insertAllPosts and watch the stored copy through getAllPosts.
 */
package com.selvania.client.viewModels.allViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.selvania.client.database.entity.HomeEntity
import com.selvania.client.repository.APIServiceFactory
import com.selvania.client.repository.PostInfoDBRepository

class HomeScreenViewModel(application: Application) : AndroidViewModel(application) {

    private var webServiceRepository: APIServiceFactory = APIServiceFactory()
    private var postInfoDBRepository: PostInfoDBRepository = PostInfoDBRepository(application)
    /**
     * Set only by getProjectRetroListObservable, and each call replaces it with a new request's
     * LiveData.
     */
    private lateinit var retroObservable: LiveData<List<HomeEntity>>
    private var mAllPosts: LiveData<List<HomeEntity>> = postInfoDBRepository.allPosts

    fun getProjectRetroListObservable(token: String, lat: Double, lng: Double): LiveData<List<HomeEntity>> {
        retroObservable = webServiceRepository.brandsWebService(token, lat, lng)
        return retroObservable
    }

    fun getAllPosts(): LiveData<List<HomeEntity>> {
        return mAllPosts
    }

    fun insertAllPosts(postLists: List<HomeEntity>?) {
        // The list goes to the repository as it is, with no null check here.
        postInfoDBRepository.insertPost(postLists)
    }
}

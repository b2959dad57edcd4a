/*
 * Connects the product list screen to two sources: the product web service through
 * APIServiceFactory, and the local cart through CartRepository. The cart LiveData is read once,
 * when the view model is built. After that, only productByIdCredentials replaces it, so what
 * getAllPosts returns depends on whether that call has run. The insert and update methods drop
 * null input without doing anything.
 */
package com.selvania.client.viewModels.allViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.selvania.client.database.entity.AllProductEntity
import com.selvania.client.database.entity.CartEntity
import com.selvania.client.repository.APIServiceFactory
import com.selvania.client.repository.CartRepository

class AllProductListViewModel(application: Application) : AndroidViewModel(application) {
    private var cartRepository: CartRepository = CartRepository(application)
    private var webServiceRepository: APIServiceFactory = APIServiceFactory()
    /**
     * Read once at construction, and the !! throws if the repository gives back null.
     */
    private var retroObservable: LiveData<List<CartEntity>> = cartRepository.getAllPosts()!!

    fun getProjectRetroListObservable(
        token: String,
        latitude: Double,
        longitude: Double
    ): LiveData<List<AllProductEntity>> {
        return  webServiceRepository.productsWebService(token, latitude, longitude)
    }

    fun getAllPosts(): LiveData<List<CartEntity>> {
        return retroObservable
    }

    fun productByIdCredentials(id: Int, token: String, latitude: Double, longitude: Double): LiveData<List<CartEntity>> {
        // Replaces the shared cart observable, so any later getAllPosts returns this per-product
        // LiveData instead of the full cart list.
        retroObservable =cartRepository.productByIdCredentials(id, token,latitude,longitude)
        return retroObservable

    }

    fun insertAllPosts(postLists: CartEntity?) {
        if (postLists != null) {
            cartRepository.insertPost(postLists)
        }
    }

    fun insertAllProductForSearchView(postLists: List<AllProductEntity>?) {
        if(postLists!=null)
        {
            cartRepository.insertAllProductForSearchView(postLists)
        }

    }

    fun insertAllPostsbybrandid(postLists: List<CartEntity>?) {

        if(postLists!=null)
        cartRepository.insertPostbybrandId(postLists)

    }


    fun updateAllPosts(cartEntity: CartEntity?) {
        if(cartEntity!=null)
        cartRepository.updatePost(cartEntity)

    }

    fun updateAllPostsId( id: Int?, date: String) {
        if(id!=null)
        cartRepository.updatePostId(id, date)

    }

    /**
     * Nothing happens when pid is null, but when pid is set, count must also be set or the !!
     * throws.
     */
    fun updateCart(pid: Int?, count: Int?) {
        if (pid != null) {
            cartRepository.updateCartData(pid, count!!)
        }
    }

}

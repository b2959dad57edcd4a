/*
 * Exposes all stored home posts as LiveData and inserts new lists of them on a background
 * AsyncTask. The DAO and the LiveData are both set once in init from NowDataBase, so every reader
 * of allPosts gets the same object.
 */
package com.selvania.client.repository

import android.app.Application
import android.os.AsyncTask
import androidx.lifecycle.LiveData
import com.selvania.client.database.dao.HomeDao
import com.selvania.client.database.dao.NowDataBase
import com.selvania.client.database.entity.HomeEntity

class PostInfoDBRepository(application: Application) {
    private val homeDao: HomeDao
    private val mAllPosts: LiveData<List<HomeEntity>>
    val allPosts: LiveData<List<HomeEntity>>
        get() = mAllPosts

    fun insertPost(postLists: List<HomeEntity>?) {
        InsertAsyncTask(homeDao).execute(postLists)
    }

    class InsertAsyncTask(private val mAsyncUserDao: HomeDao) : AsyncTask<List<HomeEntity>?, Void?, Void?>() {
        override fun doInBackground(vararg params: List<HomeEntity>?): Void? {
            if (null != params[0]) {
                // The list is copied into a MutableList before the DAO call; a null list inserts
                // nothing.
                mAsyncUserDao.insertPosts(params[0]!!.toMutableList())
            }
            return null
        }

    }

    init {
        val nowDataBase = NowDataBase.getInstance(application)
        homeDao = nowDataBase!!.homeDao()
        // The result is cast once and stored, so every call to the allPosts getter returns this
        // same LiveData.
        mAllPosts = homeDao.getAllPosts() as LiveData<List<HomeEntity>>
    }
}

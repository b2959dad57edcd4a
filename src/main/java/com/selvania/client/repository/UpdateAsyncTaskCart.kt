/*
 * Runs CartInfoDao.updateCartData on AsyncTask's background thread, writing each passed
 * CartEntity's count against its id.
 */
package com.selvania.client.repository

import android.os.AsyncTask
import android.util.Log
import com.selvania.client.database.dao.CartInfoDao
import com.selvania.client.database.entity.CartEntity

public class UpdateAsyncTaskCart(postInfoDao: CartInfoDao) : AsyncTask<CartEntity, Void, Void>() {



    private var mAsyncUserDao: CartInfoDao = postInfoDao


    override fun doInBackground(vararg params: CartEntity?): Void? {

        // A null entry still reaches the DAO, with null for both id and count.
        for (i in params.indices) {

            Log.i("CountData",""+params[i]?.count)
            Log.i("CountData",""+params[i]?.getpId())
            mAsyncUserDao.updateCartData(params[i]?.id,params[i]?.count)

        }
        return null
    }


}

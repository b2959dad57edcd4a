/*
 * Runs CartInfoDao.updateData on AsyncTask's background thread, writing each passed CartEntity's
 * joinedDate against its id.
 */
package com.selvania.client.repository

import android.os.AsyncTask
import com.selvania.client.database.dao.CartInfoDao
import com.selvania.client.database.entity.CartEntity

public class UpdateAsyncTaskId(postInfoDao: CartInfoDao) : AsyncTask<CartEntity, Void, Void>() {



    private var mAsyncUserDao: CartInfoDao = postInfoDao


    override fun doInBackground(vararg params: CartEntity?): Void? {

        // Entities are written one at a time in the order given; a null entry passes null id and
        // date.
        for (i in params.indices) {

            mAsyncUserDao.updateData(params[i]?.id,params[i]?.joinedDate)

        }
        return null
    }


}

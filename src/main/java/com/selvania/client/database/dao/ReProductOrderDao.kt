/*
 * Room access to per-product order lines: one replace-insert, plus LiveData reads for a single
 * orderid or for every order.
 */
package com.selvania.client.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selvania.client.database.entity.ReProductOrderEntity

@Dao
public interface ReProductOrderDao {
    /**
     * The id argument is matched against orderid, not against the row's own key.
     */
    @Query("SELECT * from post_info_per_product_order where orderid= :id")
    fun getPostsPerProductOrderDao(id: Int): LiveData<MutableList<ReProductOrderEntity>>

    @Query("SELECT * from post_info_per_product_order")
    fun getAllPostsPerProductOrderDao(): LiveData<MutableList<ReProductOrderEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPerProductOrder(reProductOrderEntity: ReProductOrderEntity)
}

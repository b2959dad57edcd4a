/*
 * Room access to all_product_data for product search: bulk replace-inserts fill it, a blocking
 * read returns all rows, and a LiveData query filters by name.
 */
package com.selvania.client.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selvania.client.database.entity.AllProductEntity

@Dao
public interface AllProductDao {


    @Query("UPDATE all_product_data SET joined_date= :joinedDate WHERE id = :id ")
    fun updateData(id: Int?, joinedDate: String?)

    /**
     * Callers supply the wildcards, e.g. %shoe%; without them LIKE matches only whole names.
     */
    @Query("SELECT * FROM all_product_data Where name LIKE :query")
    fun getProductNameData(query: String): LiveData<MutableList<AllProductEntity>>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllProductForSearchView(resultEntity: MutableList<AllProductEntity>)


    @Query("SELECT * FROM all_product_data")
    fun getProductNameForSearchView(): MutableList<AllProductEntity>

}

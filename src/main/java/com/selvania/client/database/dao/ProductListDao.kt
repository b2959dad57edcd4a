/*
 * Room access to post_info_product_list rows, replace-inserted one at a time and read as LiveData
 * either by pid or by productid.
 */
package com.selvania.client.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selvania.client.database.entity.ProductListEntity

@Dao
public interface ProductListDao {


    /**
     * bid is nullable, and in SQL pid = NULL is never true, so a null bid yields an empty list.
     */
    @Query("SELECT * from post_info_product_list where pid = :bid")
    fun getAllProductListDao(bid: Int?): LiveData<MutableList<ProductListEntity>>


    @Query("DELETE  FROM post_info_product_list")
    fun deleteAll()

    @Query("SELECT * from post_info_product_list where productid = :productid")
    fun getProductListDao(productid: Int?): LiveData<MutableList<ProductListEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProductList(productListEntity: ProductListEntity?)


}

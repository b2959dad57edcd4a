/*
 * Room access to saved addresses: a live list that re-emits when the table changes, and an insert
 * that replaces any row with the same primary key.
 */
package com.selvania.client.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selvania.client.database.entity.AddressEntity

@Dao
interface AddressDao {
    @Query("SELECT * from post_info_address")
    fun getAllPostsAddressDao(): LiveData<MutableList<AddressEntity>>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAddress(addressEntity: AddressEntity)

}

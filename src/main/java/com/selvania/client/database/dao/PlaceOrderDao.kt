/*
 * Room access to placed orders: they are inserted by replace and read joined to their delivery
 * address, either all with newest oid first or one by oid.
 */
package com.selvania.client.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selvania.client.database.entity.PlaceOrderModel
import com.selvania.client.database.entity.PlaceOrderWithAddress

@Dao
public interface PlaceOrderDao {


    /**
     * The comma plus WHERE is an inner join, so an order whose addressId matches no saved address
     * is left out; columns from both tables map into PlaceOrderWithAddress.
     */
    @Query("SELECT * from post_info_place_order,post_info_address where post_info_address.id=post_info_place_order.addressId order by post_info_place_order.oid  DESC")
    fun getAllOrderWithAddress(): LiveData<MutableList<PlaceOrderWithAddress>>


    @Query("DELETE FROM post_info_place_order")
    fun deleteAll()

    @Query("SELECT * from post_info_place_order,post_info_address where post_info_address.id=post_info_place_order.addressId and post_info_place_order.oid = :id")
    fun getOrderWithAddress(id: Int): LiveData<PlaceOrderWithAddress>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPlaceOrder(placeorderModel: PlaceOrderModel)


    @Query("SELECT * from post_info_place_order")
    fun getAllPostsPlaceOrderDao(): LiveData<MutableList<PlaceOrderModel>>


}

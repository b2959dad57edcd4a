/*
 * Room access to the cart table post_info1, ordered newest joined_date first, plus address and
 * search-product inserts. Rows arrive by replace-insert, counter queries raise, lower or set
 * count, and deletes remove rows by id or all at once; the LiveData reads re-emit after each
 * write.
 */
package com.selvania.client.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.selvania.client.database.entity.AddressEntity
import com.selvania.client.database.entity.AllProductEntity
import com.selvania.client.database.entity.CartEntity

@Dao
public interface CartInfoDao {

    @Query("SELECT * from post_info1 ORDER BY joined_date DESC")
    fun getAllPosts(): LiveData<MutableList<CartEntity>>

    @Query("SELECT * from post_info1 ORDER BY joined_date DESC")
    fun getAllPostsSync(): MutableList<CartEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPosts(resultModel: CartEntity?)

    /**
     * Also refreshes joined_date, so a re-added item moves to the top of both ordered reads.
     */
    @Query("UPDATE post_info1 SET count = count + 1,joined_date= :joinedDate WHERE id = :id ")
    fun updateData(id: Int?, joinedDate: String?)

    /**
     * IN tests membership, so an id listed twice is still lowered only once.
     */
    @Query("UPDATE post_info1 SET count = count - 1 WHERE id IN (:id)")
    fun updateDataMinus(id: Array<Int>)

    @Query("UPDATE post_info1 SET count = :count WHERE id = :id")
    fun updateCartData(id: Int?, count: Int?)

    @Query("DELETE FROM post_info1")
    fun deleteAll()

    @Query("DELETE FROM post_info1 where id = :pid")
    fun deleteId(pid: Int)

    @Query("SELECT * from post_info1 where pid = :bid")
    fun getAllPostsproduct(bid: Int): LiveData<MutableList<CartEntity>>

    @Query("SELECT * from post_info_address")
    fun getAllPostsAddressDao(): LiveData<MutableList<AddressEntity>>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAddress(addressEntity: AddressEntity)


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(resultModel: CartEntity)


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPostsbyBrandid(resultModel: MutableList<CartEntity>)

    @Update()
    fun update(resultModel: CartEntity?)


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllProductForSearchView(resultEntity: MutableList<AllProductEntity>)


}

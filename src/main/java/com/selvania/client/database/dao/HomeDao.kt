/*
 * Room access to post_info rows: single or bulk replace-inserts, a full wipe, full reads as
 * LiveData or blocking, and a name filter on namehome.
 */
package com.selvania.client.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selvania.client.database.entity.HomeEntity

@Dao
public interface HomeDao {

    @Query("SELECT * from post_info")
    fun getAllPosts(): LiveData<MutableList<HomeEntity>>

    /**
     * Wildcards come from the caller; a bare word matches only whole namehome values.
     */
    @Query("SELECT * FROM post_info  WHERE namehome LIKE :query")
    fun getNameData(query: String): LiveData<MutableList<HomeEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPosts(resultEntity: MutableList<HomeEntity>)

    @Query("DELETE FROM post_info")
    fun deleteAll()

    @Query("SELECT * from post_info")
    fun getAllPostsSync(): MutableList<HomeEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(resultEntity: HomeEntity)

}

/*
 * Defines the Room database holding seven entity tables and hands out one shared instance whose
 * abstract accessors return the generated DAOs. getInstance builds it on first use with
 * double-checked locking. The unsynchronized null test keeps later calls cheap, and the second
 * test inside the lock stops two threads that both saw null from building two databases. @Volatile
 * on INSTANCE lets other threads see the finished object.
 */
package com.selvania.client.database.dao

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.selvania.client.database.entity.AddressEntity
import com.selvania.client.database.entity.AllProductEntity
import com.selvania.client.database.entity.CartEntity
import com.selvania.client.database.entity.HomeEntity
import com.selvania.client.database.entity.PlaceOrderModel
import com.selvania.client.database.entity.ProductListEntity
import com.selvania.client.database.entity.ReProductOrderEntity

/**
 * Version 55 must rise whenever an entity's columns change, or Room throws on open because the
 * stored schema hash no longer matches.
 */
@Database(
    entities = arrayOf(
        CartEntity::class,
        AddressEntity::class,
        PlaceOrderModel::class,
        ReProductOrderEntity::class,
        ProductListEntity::class,
        HomeEntity::class,
        AllProductEntity::class
    ), version = 55
)
abstract class NowDataBase : RoomDatabase() {
    abstract fun allproductdao(): AllProductDao

    companion object {


        @Volatile
        private var INSTANCE: NowDataBase? = null

        /**
         * Empty, so it adds no work when the database is created or opened.
         */
        val sRoomDataBaseCallback: RoomDatabase.Callback =
            object : RoomDatabase.Callback() {

            }

        fun getInstance(context: Context): NowDataBase? {
            if (INSTANCE == null) {
                synchronized(NowDataBase::class) {
                    // No migrations are registered, so a version change drops and recreates every
                    // table, losing cart, addresses and orders.
                    // Screens read and write the cart synchronously on the main thread through this
                    // one instance, so their writes reach every live query.
                    if (INSTANCE == null) INSTANCE = Room.databaseBuilder(
                        context,
                        NowDataBase::class.java, "nowbike55.db"
                    ).fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .addCallback(sRoomDataBaseCallback)
                        .build()
                }
            }
            // Typed nullable, though it is non-null once build succeeds, so callers still need ?.
            // or !!.
            return INSTANCE
        }

    }

    abstract fun postInfoDao(): CartInfoDao

    abstract fun addressInfoDao(): AddressDao


    abstract fun placeorderInfoDao(): PlaceOrderDao

    abstract fun perProductOrderDao(): ReProductOrderDao

    abstract fun productDao(): ProductListDao

    abstract fun homeDao(): HomeDao


}

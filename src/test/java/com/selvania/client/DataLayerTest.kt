/*
 * Exercises the app's Room database through its DAOs: cart rows through postInfoDao, and a saved
 * address plus an order joined to it through addressInfoDao and placeorderInfoDao. Every write and
 * synchronous read runs inside onDisk, which moves it to a worker thread and blocks until it
 * finishes. LiveData queries are read with await, which observes and then polls through
 * AppHost.waitFor. open must run before each test so that db holds the instance the app itself
 * uses.
 */
package com.selvania.client

import androidx.lifecycle.LiveData
import com.selvania.client.database.dao.NowDataBase
import com.selvania.client.database.entity.AddressEntity
import com.selvania.client.database.entity.CartEntity
import com.selvania.client.database.entity.PlaceOrderModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

/** The Room layer as the app opens it (NowDataBase.getInstance), off the main thread as the app uses it. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private lateinit var db: NowDataBase

    @Before
    fun open() {
        AppHost.phone()
        db = NowDataBase.getInstance(AppHost.app)!!
    }

    /**
     * submit().get() blocks the test thread until the work has run and returns its value, so each
     * assertion sees the finished write; an exception thrown inside the work comes back wrapped in
     * an ExecutionException.
     */
    private fun <T> onDisk(work: () -> T): T = Executors.newSingleThreadExecutor().submit(work).get()

    /**
     * Returns the first non-null value the observer receives; a query that only ever delivers null
     * keeps waitFor waiting.
     */
    private fun <T> LiveData<T>.await(): T {
        var seen: T? = null
        observeForever { seen = it }
        AppHost.waitFor { seen != null }
        return seen!!
    }

    /**
     * Every row gets pId and bId 7, count 1 and price 10 × id, so id 2 costs 20; joined becomes
     * joinedDate, which decides the list order below.
     */
    private fun cart(id: Int, joined: String) = CartEntity().apply {
        this.id = id; pId = 7; bId = 7; count = 1; name = "p$id"; packaging = "1 kg"; price = 10 * id
        image = ""; description = ""; activeData = "true"; joinedDate = joined
    }

    @Test
    fun cartRows() {
        val dao = db.postInfoDao()
        onDisk { dao.insertPosts(cart(1, "2026-12-17 10:00:00")); dao.insertPosts(cart(2, "2026-12-17 11:00:00")) }
        // Row 2 has the later joinedDate and comes first, so this read lists the rows newest
        // first.
        assertEquals(listOf(2, 1), onDisk { dao.getAllPostsSync() }.map { it.id })

        // updateData raises row 1's count from 1 to 2 and gives it a later joinedDate, which moves
        // it ahead of row 2.
        onDisk { dao.updateData(1, "2026-12-17 12:00:00") }
        assertEquals(listOf(1 to 2, 2 to 1), onDisk { dao.getAllPostsSync() }.map { it.id to it.count })

        // updateCartData sets the count outright rather than adding to it: row 2 goes from 1 to 5.
        onDisk { dao.updateCartData(2, 5) }
        assertEquals(5, onDisk { dao.getAllPostsSync() }.first { it.id == 2 }.count)

        // updateDataMinus lowers each listed row by one: row 1 goes from 2 to 1 and row 2 from 5
        // to 4.
        onDisk { dao.updateDataMinus(arrayOf(1, 2)) }
        assertEquals(listOf(1 to 1, 2 to 4), onDisk { dao.getAllPostsSync() }.map { it.id to it.count })

        onDisk { dao.deleteId(1) }
        assertEquals(listOf(2), onDisk { dao.getAllPostsSync() }.map { it.id })
        // Both rows were built with 7 in pId and bId, so after the delete the LiveData query for 7
        // returns only row 2.
        assertEquals(listOf(2), dao.getAllPostsproduct(7).await().map { it.id })

        onDisk { dao.deleteAll() }
        assertEquals(0, onDisk { dao.getAllPostsSync() }.size)
    }

    @Test
    fun placedOrderWithItsAddress() {
        val address = AddressEntity().apply {
            id = "a1"; this.address = "Sector 18"; locality = "Noida"; landmark = "Gate 2"; latitude = 28.57; longitude = 77.32
        }
        onDisk { db.addressInfoDao().insertAddress(address) }
        assertEquals(listOf("Sector 18"), db.addressInfoDao().getAllPostsAddressDao().await().map { it.address })

        // The order points at the address through addressId "a1". single() fails unless the join
        // returns exactly one order paired with that address.
        onDisk { db.placeorderInfoDao().insertPlaceOrder(PlaceOrderModel().apply { addressId = "a1"; statement = "COD"; totalPrice = 270; totalQuantity = 3; currentDateTime = "17/12/2026 12:00:00" }) }
        val placed = db.placeorderInfoDao().getAllOrderWithAddress().await().single()
        assertEquals(270, placed.placeOrderModel.totalPrice)
        assertEquals("Noida", placed.addressEntity.locality)
    }
}

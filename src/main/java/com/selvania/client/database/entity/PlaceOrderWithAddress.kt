/*
 * Pairs an order with its address as a Room result object: each @Embedded field is filled from the
 * columns of a query row. The pair is parcelled by nesting each object's own Parcelable form.
 */
package com.selvania.client.database.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Embedded

class PlaceOrderWithAddress() : Parcelable {

    @Embedded
    lateinit var placeOrderModel: PlaceOrderModel

    @Embedded
    lateinit var addressEntity: AddressEntity

    constructor(parcel: Parcel) : this() {
        // The !! throws if either value was written as null, and reads must keep the write order,
        // order first.
        placeOrderModel = parcel.readParcelable<PlaceOrderModel>(PlaceOrderModel::class.java.classLoader)!!
        addressEntity = parcel.readParcelable<AddressEntity>(AddressEntity::class.java.classLoader)!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(placeOrderModel, flags)
        parcel.writeParcelable(addressEntity, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlaceOrderWithAddress> {
        override fun createFromParcel(parcel: Parcel): PlaceOrderWithAddress {
            return PlaceOrderWithAddress(parcel)
        }

        override fun newArray(size: Int): Array<PlaceOrderWithAddress?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Represents one placed order in three forms: a Room row in post_info_place_order, a Gson-mapped
 * JSON object whose keys equal the column names, and a Parcelable passed between Android
 * components. The order points at its delivery address through addressId, which must match the _id
 * of an existing AddressEntity row. The hand-written setters take non-null values, so only direct
 * field writes or the generated setCurrentDateTime can put null back. writeToParcel and the Parcel
 * constructor handle the six fields in the same order, so a new column must be added to both at
 * the same position.
 */
package com.selvania.client.database.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(
    tableName = "post_info_place_order",
    foreignKeys = [ForeignKey(entity = AddressEntity::class, parentColumns = arrayOf("_id"), childColumns = arrayOf("addressId"),onDelete = ForeignKey.NO_ACTION)]

)
class PlaceOrderModel() : Parcelable {

    // Room treats a null boxed Int key as unset, so it generates oid on insert and the new row
    // takes its id from the database.
    @SerializedName("oid")
    @ColumnInfo(name = "oid")
    @PrimaryKey(autoGenerate = true)
    @JvmField var oid: Int? = null

    // @JvmField suppresses Kotlin's generated accessors, which is why these explicit get/set
    // methods can exist without clashing.
    fun getOid(): Int? {
        return oid
    }

    fun setOid(oid: Int) {
        this.oid = oid
    }

    // Room reads @NonNull as NOT NULL, so inserting while this value is still null fails even
    // though the Kotlin type allows null.
    @NonNull
    @SerializedName("addressId")
    @ColumnInfo(name = "addressId")
    @JvmField var addressId: String? = null

    fun getAddressId(): String? {
        return addressId
    }

    fun setAddressId(addressId: String) {
        this.addressId = addressId
    }

    @NonNull
    @SerializedName("statement")
    @ColumnInfo(name = "statement")
    @JvmField var statement: String? = null

    fun getStatement(): String? {
        return statement
    }

    fun setStatement(statement: String) {
        this.statement = statement
    }

    @NonNull
    @SerializedName("totalPrice")
    @ColumnInfo(name = "totalPrice")
    @JvmField var totalPrice: Int? = 0

    fun getTotalPrice(): Int? {
        return totalPrice
    }

    fun setTotalPrice(totalPrice: Int) {
        this.totalPrice = totalPrice
    }

    @NonNull
    @SerializedName("totalQuantity")
    @ColumnInfo(name = "totalQuantity")
    @JvmField var totalQuantity: Int? = 0

    fun getTotalQuantity(): Int? {
        return totalQuantity
    }

    fun setTotalQuantity(totalQuantity: Int) {
        this.totalQuantity = totalQuantity
    }

    @NonNull
    @SerializedName("currentDateTime")
    @ColumnInfo(name = "currentDateTime")
    var currentDateTime: String? = null

    // currentDateTime has no @JvmField, so Kotlin also generates
    // getCurrentDateTime/setCurrentDateTime, and dateTime and setDateTime read and write that same
    // field.
    val dateTime: String? get() = currentDateTime

    fun setDateTime(_currentDateTime: String){
        this.currentDateTime = _currentDateTime
    }


    constructor(parcel: Parcel) : this() {
        // writeValue stores a type tag, so a null oid written by writeToParcel reads back as null,
        // and as? Int keeps it null.
        oid = parcel.readValue(Int::class.java.classLoader) as? Int
        addressId = parcel.readString()
        statement = parcel.readString()
        totalPrice = parcel.readValue(Int::class.java.classLoader) as? Int
        totalQuantity = parcel.readValue(Int::class.java.classLoader) as? Int
        currentDateTime = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(oid)
        parcel.writeString(addressId)
        parcel.writeString(statement)
        parcel.writeValue(totalPrice)
        parcel.writeValue(totalQuantity)
        parcel.writeString(currentDateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlaceOrderModel> {
        override fun createFromParcel(parcel: Parcel): PlaceOrderModel {
            return PlaceOrderModel(parcel)
        }

        override fun newArray(size: Int): Array<PlaceOrderModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "PlaceOrderModel(oid=$oid, addressId=$addressId," +
                " statement=$statement, totalPrice=$totalPrice, " +
                "totalQuantity=$totalQuantity, " +
                "currentDateTime=$currentDateTime)"
    }


}

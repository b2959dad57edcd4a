/*
 * Maps one saved address to the Room table post_info_address and to JSON through Gson's serialized
 * names, and lets it travel between Android components as a Parcelable. The parcel constructor and
 * writeToParcel share one field order: id, address, locality, latitude, longitude, landmark. That
 * order differs from the declaration order. The CREATOR companion calls the parcel constructor to
 * rebuild an instance, and the getters and setters reach the same public fields.
 */
package com.selvania.client.database.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

@Entity(tableName = "post_info_address")
class AddressEntity() : Parcelable {

    @SerializedName("lat")
    @ColumnInfo(name = "lat")
    @JvmField var latitude: Double? = 0.0

    @SerializedName("lng")
    @ColumnInfo(name = "lng")
    @JvmField var longitude: Double? = 0.0

    @SerializedName("id")
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    @JvmField var id: String? = null

    @SerializedName(value = "address")
    @ColumnInfo(name = "address")
    @JvmField var address: String? = null

    @SerializedName("locality")
    @ColumnInfo(name = "locality")
    @JvmField var locality: String? = null

    @SerializedName("landmark")
    @ColumnInfo(name = "landmark")
    @JvmField var landmark: String? = null


    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        address = parcel.readString()
        locality = parcel.readString()
        // writeValue tags the boxed Double, so readValue returns a Double, or null when null was
        // written; as? turns any other value into null instead of throwing.
        latitude = parcel.readValue(Int::class.java.classLoader) as? Double
        longitude = parcel.readValue(Int::class.java.classLoader) as? Double
        landmark = parcel.readString()
    }

    fun getId(): String? {
        return id
    }

    fun setId(id: String) {
        this.id = id
    }

    fun getAddress(): String? {
        return address
    }

    fun setAddress(address: String) {
        this.address = address
    }

    fun getLocality(): String? {
        return locality
    }

    fun setLocality(locality: String) {
        this.locality = locality
    }

    fun getLatitude(): Double? {
        return latitude
    }

    fun setLatitude(latitude: Double) {
        this.latitude = latitude
    }

    fun getLongitude(): Double? {
        return longitude
    }

    fun setLongitude(longitude: Double) {
        this.longitude = longitude
    }

    fun getLandmark(): String? {
        return landmark
    }

    fun setLandmark(landmark: String) {
        this.landmark = landmark
    }


    /**
     * Each write must keep the same position as its read in the parcel constructor, or the values
     * land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(address)
        parcel.writeString(locality)
        parcel.writeValue(latitude)
        parcel.writeValue(longitude)
        parcel.writeString(landmark)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static CREATOR by name to rebuild an AddressEntity; newArray only
     * allocates empty slots.
     */
    companion object CREATOR : Parcelable.Creator<AddressEntity> {
        override fun createFromParcel(parcel: Parcel): AddressEntity {
            return AddressEntity(parcel)
        }

        override fun newArray(size: Int): Array<AddressEntity?> {
            return arrayOfNulls(size)
        }
    }


}

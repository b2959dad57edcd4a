package com.selvania.client.database.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

@Entity(tableName = "post_info")
class HomeEntity() : Parcelable {
    @PrimaryKey(autoGenerate = true)
    @SerializedName("hid")
    @ColumnInfo(name = "hid")
    var hid: Int? = null

    @SerializedName("bid")
    @ColumnInfo(name = "bid")
    var bid: Int? = 0

    @SerializedName("namehome")
    @ColumnInfo(name = "namehome")
    var namehome: String? = null

    @SerializedName("descriptionhome")
    @NonNull
    @ColumnInfo(name = "descriptionhome")
    var descriptionhome: String? = null

    @SerializedName("imagehome")
    @NonNull
    @ColumnInfo(name = "imagehome")
    var imagehome: String? = null

    @SerializedName("statushome")
    @NonNull
    @ColumnInfo(name = "statushome")
    var statushome: String? = null

    /**
     * The fields are read in writeToParcel's order, hid first.
     */
    constructor(parcel: Parcel) : this() {
        // as? Int keeps an unsaved entity's null hid as null after the parcel round trip.
        hid = parcel.readValue(Int::class.java.classLoader) as? Int
        bid = parcel.readValue(Int::class.java.classLoader) as? Int
        namehome = parcel.readString()
        descriptionhome = parcel.readString()
        imagehome = parcel.readString()
        statushome = parcel.readString()
    }

    fun gethId(): Int? {
        return hid
    }

    fun sethId(hid: Int) {
        this.hid = hid
    }

    /**
     * bId is read-only, so setbId is the only alias that writes bid.
     */
    val bId: Int? get() = bid

    fun setbId(bid: Int) {
        this.bid = bid
    }

    /**
     * The short names (name, getDescription, image, status) reach the fields ending in "home".
     */
    fun getDescription(): String? {
        return descriptionhome
    }

    fun setDescription(descriptionhome: String) {
        this.descriptionhome = descriptionhome
    }

    val image: String? get() = imagehome

    fun setImage(imagehome: String) {
        this.imagehome = imagehome
    }

    val name: String? get() = namehome

    fun setName(namehome: String) {
        this.namehome = namehome
    }

    /**
     * Unlike name and image, status can also be assigned, and assigning it writes statushome.
     */
    var status: String?
        get() = statushome
        set(statushome) {
            this.statushome = statushome
        }


    /**
     * Shows namehome and descriptionhome only; the ids and status are left out.
     */
    override fun toString(): String {
        return "Pojo [name = $namehome, description = $descriptionhome]"
    }


    /**
     * Writes hid, bid, namehome, descriptionhome, imagehome, statushome in the order the parcel
     * constructor reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(hid)
        parcel.writeValue(bid)
        parcel.writeString(namehome)
        parcel.writeString(descriptionhome)
        parcel.writeString(imagehome)
        parcel.writeString(statushome)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this static CREATOR to rebuild a HomeEntity through the parcel constructor;
     * newArray only allocates null slots.
     */
    companion object CREATOR : Parcelable.Creator<HomeEntity> {
        override fun createFromParcel(parcel: Parcel): HomeEntity {
            return HomeEntity(parcel)
        }

        override fun newArray(size: Int): Array<HomeEntity?> {
            return arrayOfNulls(size)
        }
    }


}

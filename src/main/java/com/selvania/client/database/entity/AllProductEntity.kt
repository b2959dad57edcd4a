/*
 * Holds one product row of the Room table all_product_data, filled from JSON by Gson's serialized
 * names and passed between Android components as a Parcelable. The parcel constructor reads and
 * writeToParcel writes id, pId, bId, name, description, image, price, packaging, count, joinedDate
 * and active in that one order. Nullable Ints go through writeValue and readValue so that null
 * survives the trip. The get and set methods and the activeData property read and write the same
 * fields that Room and Gson fill.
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

@Entity(tableName = "all_product_data")
@ForeignKey(
    entity = HomeEntity::class,
    parentColumns = ["bid"], childColumns = ["pid"], onDelete = ForeignKey.NO_ACTION
)
class AllProductEntity() : Parcelable {
    @SerializedName("id")
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    @JvmField var id: Int? = 0

    /**
     * pId and bId keep the pid and bid keys and columns; getpId/setpId and getbId/setbId reach the
     * same fields.
     */
    @SerializedName("pid")
    @NonNull
    @ColumnInfo(name = "pid")
    @JvmField var pId: Int? = 0

    @SerializedName("bid")
    @NonNull
    @ColumnInfo(name = "bid")
    @JvmField var bId: Int? = 0

    @SerializedName("count")
    @NonNull
    @ColumnInfo(name = "count")
    @JvmField var count: Int? = 0

    @SerializedName("name")
    @NonNull
    @ColumnInfo(name = "name")
    @JvmField var name: String? = null

    @SerializedName("description")
    @NonNull
    @ColumnInfo(name = "description")
    @JvmField var description: String? = null

    @SerializedName("image")
    @NonNull
    @ColumnInfo(name = "image")
    @JvmField var image: String? = null

    @SerializedName("price")
    @NonNull
    @ColumnInfo(name = "price")
    @JvmField var price: Int? = null

    @SerializedName("packaging")
    @NonNull
    @ColumnInfo(name = "packaging")
    @JvmField var packaging: String? = null

    @SerializedName("joined_date")
    @NonNull
    @ColumnInfo(name = "joined_date")
    @JvmField var joinedDate: String? = null

    @SerializedName("isActive")
    @NonNull
    @ColumnInfo(name = "isActive")
    var active: String? = null

    constructor(parcel: Parcel) : this() {
        // as? Int gives null when null was written, so an unset id comes back as null rather than
        // failing.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        pId = parcel.readValue(Int::class.java.classLoader) as? Int
        bId = parcel.readValue(Int::class.java.classLoader) as? Int
        name = parcel.readString()
        description = parcel.readString()
        image = parcel.readString()
        price = parcel.readValue(Int::class.java.classLoader) as? Int
        packaging = parcel.readString()
        count = parcel.readValue(Int::class.java.classLoader) as? Int
        joinedDate = parcel.readString()
        active = parcel.readString()
    }

    var activeData: String?
        get() = active
        set(active) {
            this.active = active
        }

    fun getId(): Int? {
        return id
    }

    fun setId(id: Int) {
        this.id = id
    }

    fun getpId(): Int? {
        return pId
    }

    fun setpId(pid: Int) {
        this.pId = pid
    }

    fun getbId(): Int? {
        return bId
    }

    fun setbId(bid: Int) {
        this.bId = bid
    }

    fun getCount(): Int? {
        return count
    }

    fun setCount(count: Int) {
        this.count = count
    }

    fun getName(): String? {
        return name
    }

    fun setName(name: String) {
        this.name = name
    }

    fun getDescription(): String? {
        return description
    }

    fun setDescription(description: String) {
        this.description = description
    }

    fun getImage(): String? {
        return image
    }

    fun setImage(image: String) {
        this.image = image
    }

    fun getPrice(): Int? {
        return price
    }

    fun setPrice(price: Int) {
        this.price = price
    }

    fun getPackaging(): String? {
        return packaging
    }

    fun setPackaging(packaging: String) {
        this.packaging = packaging
    }

    fun getJoinedDate(): String? {
        return joinedDate
    }

    fun setJoinedDate(joinedDate: String) {
        this.joinedDate = joinedDate
    }


    /**
     * Shows only name and description; ids, price and count are left out of the text.
     */
    override fun toString(): String {
        return "ClassPojo [name = $name, description = $description]"
    }


    /**
     * The order must mirror the parcel constructor exactly; a new field needs a write here and a
     * read at the same position there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(pId)
        parcel.writeValue(bId)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(image)
        parcel.writeValue(price)
        parcel.writeString(packaging)
        parcel.writeValue(count)
        parcel.writeString(joinedDate)
        parcel.writeString(active)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static CREATOR to rebuild parceled products; newArray only allocates
     * null slots.
     */
    companion object CREATOR : Parcelable.Creator<AllProductEntity> {
        override fun createFromParcel(parcel: Parcel): AllProductEntity {
            return AllProductEntity(parcel)
        }

        override fun newArray(size: Int): Array<AllProductEntity?> {
            return arrayOfNulls(size)
        }
    }


}

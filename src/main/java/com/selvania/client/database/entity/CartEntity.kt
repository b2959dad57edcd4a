/*
 * Holds one cart row of the Room table post_info1, with the same product fields as the
 * all-products table plus statusCode. Gson reads it from JSON, and it is passed between components
 * as a Parcelable. Both parcel methods use one order: id, pId, bId, name, description, image,
 * price, packaging, count, joinedDate, active and then statusCode. Only id and active carry
 * @NonNull here, so the other fields may be null, and the Java-style accessors and activeData
 * reach the same fields.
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

@Entity(tableName = "post_info1")
@ForeignKey(
    entity = HomeEntity::class,
    parentColumns = ["bid"], childColumns = ["pid"], onDelete = ForeignKey.NO_ACTION
)
class CartEntity() : Parcelable {

    @SerializedName("id")
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    @JvmField var id: Int? = 0

    @SerializedName("pid")
    @ColumnInfo(name = "pid")
    @JvmField var pId: Int? = 0

    @SerializedName("bid")
    @ColumnInfo(name = "bid")
    @JvmField var bId: Int? = 0

    @SerializedName("count")
    @ColumnInfo(name = "count")
    @JvmField var count: Int? = 0

    @SerializedName("statusCode")
    @ColumnInfo(name = "statusCode")
    @JvmField var statusCode: Int? = 0
    @SerializedName("name")
    @ColumnInfo(name = "name")
    @JvmField var name: String? = null

    @SerializedName("description")
    @ColumnInfo(name = "description")
    @JvmField var description: String? = null

    @SerializedName("image")
    @ColumnInfo(name = "image")
    @JvmField var image: String? = null

    @SerializedName("price")
    @ColumnInfo(name = "price")
    @JvmField var price: Int? = null

    @SerializedName("packaging")
    @ColumnInfo(name = "packaging")
    @JvmField var packaging: String? = null

    /**
     * joinedDate keeps the joined_date key and column. getJoinedDate and setJoinedDate reach the
     * same field.
     */
    @SerializedName("joined_date")
    @ColumnInfo(name = "joined_date")
    @JvmField var joinedDate: String? = null

    @SerializedName("isActive")
    @NonNull
    @ColumnInfo(name = "isActive")
    var active: String? = null

    constructor(parcel: Parcel) : this() {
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
        // Read last to match the final writeValue in writeToParcel; as? Int gives null when null
        // was written.
        statusCode = parcel.readValue(Int::class.java.classLoader) as? Int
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

    fun getStatusCode(): Int? {
        return statusCode
    }

    fun setStatusCode(statusCode: Int) {
        this.statusCode = statusCode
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

    fun setJoinedDate(joined_date: String) {
        this.joinedDate = joined_date
    }


    /**
     * Prints only name and description; ids, count and statusCode are left out.
     */
    override fun toString(): String {
        return "ClassPojo [name = $name, description = $description]"
    }


    /**
     * Writes must follow exactly the order the parcel constructor reads, because swapping two Int
     * writes would silently swap those fields on the other side.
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
        parcel.writeValue(statusCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this static CREATOR to rebuild a CartEntity through the parcel constructor;
     * newArray returns null slots.
     */
    companion object CREATOR : Parcelable.Creator<CartEntity> {
        override fun createFromParcel(parcel: Parcel): CartEntity {
            return CartEntity(parcel)
        }

        override fun newArray(size: Int): Array<CartEntity?> {
            return arrayOfNulls(size)
        }
    }


}

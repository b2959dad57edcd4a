/*
 * Holds one product of a listing as a Room row in post_info_product_list, with Gson keys equal to
 * the column names and Parcelable support for passing it between components. Each product belongs
 * to a HomeEntity through pid, which must hold an existing HomeEntity bid. Columns without
 * @JvmField get Kotlin-generated accessors. The class adds lowercase-prefixed getters and setters
 * plus the read-only aliases packing and activeData, all over the same backing fields. The Parcel
 * constructor reads the nine fields in exactly the order writeToParcel writes them.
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
    tableName = "post_info_product_list",
    foreignKeys = [ForeignKey(entity = HomeEntity::class, parentColumns = arrayOf("bid"), childColumns = arrayOf("pid"),onDelete = ForeignKey.NO_ACTION)]
)
class ProductListEntity() : Parcelable {
    // Room treats a null boxed id as unset and assigns one on insert.
    @SerializedName("id")
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Int? = null

    fun getId(): Int? {
        return id
    }

    fun setId(id: Int) {
        this.id = id
    }

    // pid starts at 0 rather than null, so a product never given a parent carries pid 0. That
    // satisfies the foreign key only if a HomeEntity with bid 0 exists.
    @NonNull
    @SerializedName("pid")
    @ColumnInfo(name = "pid")
    var pid: Int? = 0

    @NonNull
    @SerializedName("productid")
    @ColumnInfo(name = "productid")
    var productid: Int? = 0

    @NonNull
    @SerializedName("name")
    @ColumnInfo(name = "name")
    @JvmField var name: String? = null

    fun getName(): String? {
        return name
    }

    fun setName(name: String) {
        this.name = name
    }

    @NonNull
    @SerializedName("price")
    @ColumnInfo(name = "price")
    @JvmField var price: Int? = 0

    fun getPrice(): Int? {
        return price
    }

    fun setPrice(price: Int) {
        this.price = price
    }

    @NonNull
    @SerializedName("packaging")
    @ColumnInfo(name = "packaging")
    var packaging: String? = null

    @NonNull
    @SerializedName("image")
    @ColumnInfo(name = "image")
    @JvmField var image: String? = null

    fun getImage(): String? {
        return image
    }

    fun setImage(image: String) {
        this.image = image
    }

    @NonNull
    @SerializedName("description")
    @ColumnInfo(name = "description")
    @JvmField var description: String? = null

    fun getDescription(): String? {
        return description
    }

    fun setDescription(description: String) {
        this.description = description
    }

    // Stored under the column and JSON key isActive, but typed as a String, so the value passes
    // through as text rather than as a boolean.
    @NonNull
    @SerializedName("isActive")
    @ColumnInfo(name = "isActive")
    var active:String?=null

    // getpId differs from the generated getPid only in letter case, so both exist on the JVM and
    // return the same field. The same holds for getproductId and getProductid.
    fun getpId(): Int? {
        return pid
    }

    fun setpId(_pid:Int){
        this.pid = _pid
    }

    fun getproductId(): Int? {
        return productid
    }

    fun setproductId(_productId:Int){
        this.productid = _productId
    }

    // Read-only alias for packaging. setPacking is the matching setter, and the generated
    // getPackaging/setPackaging reach the same field.
    val packing:String? get() = packaging

    fun setPacking(_packing:String){
        this.packaging = _packing
    }

    val activeData:String? get() = active

    fun setActiveData(_active:String){
        this.active = _active
    }


    // Each nullable Int is read with readValue, so a null written by writeValue comes back as
    // null.
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        pid = parcel.readValue(Int::class.java.classLoader) as? Int
        productid = parcel.readValue(Int::class.java.classLoader) as? Int
        name = parcel.readString()
        price = parcel.readValue(Int::class.java.classLoader) as? Int
        packaging = parcel.readString()
        image = parcel.readString()
        description = parcel.readString()
        active = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(pid)
        parcel.writeValue(productid)
        parcel.writeString(name)
        parcel.writeValue(price)
        parcel.writeString(packaging)
        parcel.writeString(image)
        parcel.writeString(description)
        parcel.writeString(active)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductListEntity> {
        override fun createFromParcel(parcel: Parcel): ProductListEntity {
            return ProductListEntity(parcel)
        }

        override fun newArray(size: Int): Array<ProductListEntity?> {
            return arrayOfNulls(size)
        }
    }

}

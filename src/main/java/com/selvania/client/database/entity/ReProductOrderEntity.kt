/*
 * Records one product line of a placed order as a Room row in post_info_per_product_order, also
 * mapped by Gson and passable as a Parcelable. Each line is tied to its order through orderid,
 * which must equal the oid of an existing PlaceOrderModel row. That parent must therefore be
 * inserted, and its generated oid known, before its lines are stored. Each row keeps its own copy
 * of the product's name, price, image, description and packaging, plus a quantity and timestamp.
 * Parcel reading and writing cover eleven fields in one shared order.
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
    tableName = "post_info_per_product_order",
    foreignKeys = [ForeignKey(entity = PlaceOrderModel::class, parentColumns = arrayOf("oid"), childColumns = arrayOf("orderid"),onDelete = ForeignKey.NO_ACTION)]
)
class ReProductOrderEntity() : Parcelable {

    // Left null, the boxed id is filled in by Room on insert.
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

    // orderid defaults to null and Room reads @NonNull as NOT NULL, so setOrderId must be called
    // before insert or the insert fails.
    @NonNull
    @SerializedName("orderid")
    @ColumnInfo(name = "orderid")
    var orderid: Int? = null

    // Read-only alias of orderid. Kotlin also generates getOrderid/setOrderid for the same field,
    // and these differ from orderId/setOrderId only in letter case.
    val orderId: Int? get() = orderid

    fun setOrderId(id:Int) {
        this.orderid = id
    }

    @NonNull
    @SerializedName("productId")
    @ColumnInfo(name = "productId")
    @JvmField var productId: Int? = null

    fun getProductId(): Int? {
        return productId
    }

    fun setProductId(productId: Int) {
        this.productId = productId
    }

    // Unlike orderid, this column has no foreign key, so its value is not checked against any
    // table.
    @NonNull
    @SerializedName("bid")
    @ColumnInfo(name = "bid")
    var bid: Int? = null

    // getbId and setbId sit alongside the generated getBid/setBid over the same field.
    fun getbId(): Int? {
        return bid
    }

    fun setbId(bId:Int){
        this.bid = bId
    }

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
    @SerializedName("quantity")
    @ColumnInfo(name = "quantity")
    @JvmField var quantity: Int? = 0

    fun getQuantity(): Int? {
        return quantity
    }

    fun setQuantity(quantity: Int) {
        this.quantity = quantity
    }

    @NonNull
    @SerializedName("currentDateTime")
    @ColumnInfo(name = "currentDateTime")
    var currentDateTime: String? = null


    @NonNull
    @SerializedName("description")
    @ColumnInfo(name = "description")
    @JvmField var description:String? = null

    fun getDescription(): String? {
        return description
    }

    fun setDescription(description: String) {
        this.description = description
    }

    @NonNull
    @SerializedName("image")
    @ColumnInfo(name = "image")
    @JvmField var image:String? = null

    fun getImage(): String? {
        return image
    }

    fun setImage(image: String) {
        this.image = image
    }



    @NonNull
    @SerializedName("packaging")
    @ColumnInfo(name = "packaging")
    @JvmField var packaging:String? = null

    fun getPackaging(): String? {
        return packaging
    }

    fun setPackaging(packaging: String) {
        this.packaging = packaging
    }



    // dateTime and setDateTime reach the same field as the generated
    // getCurrentDateTime/setCurrentDateTime.
    val dateTime: String? get() = currentDateTime

    fun setDateTime(_currentDateTime: String){
        this.currentDateTime = _currentDateTime
    }


    // Reads follow writeToParcel's order exactly: orderid comes second and packaging last. Moving
    // a read or write on only one side shifts every later field.
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        orderid = parcel.readValue(Int::class.java.classLoader) as? Int
        productId = parcel.readValue(Int::class.java.classLoader) as? Int
        bid = parcel.readValue(Int::class.java.classLoader) as? Int
        name = parcel.readString()
        price = parcel.readValue(Int::class.java.classLoader) as? Int
        quantity = parcel.readValue(Int::class.java.classLoader) as? Int
        currentDateTime = parcel.readString()
        description = parcel.readString()
        image = parcel.readString()
        packaging = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(orderid)
        parcel.writeValue(productId)
        parcel.writeValue(bid)
        parcel.writeString(name)
        parcel.writeValue(price)
        parcel.writeValue(quantity)
        parcel.writeString(currentDateTime)
        parcel.writeString(description)
        parcel.writeString(image)
        parcel.writeString(packaging)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReProductOrderEntity> {
        override fun createFromParcel(parcel: Parcel): ReProductOrderEntity {
            return ReProductOrderEntity(parcel)
        }

        override fun newArray(size: Int): Array<ReProductOrderEntity?> {
            return arrayOfNulls(size)
        }
    }


}

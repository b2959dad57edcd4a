// Stands in for the app's REST server (api/v1, both base URLs) and the Google directions service; state in memory, seeded from seed.json.
package com.selvania.stubserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

class Address(val id: String, var address: String, var locality: String, var landmark: String, var lat: Double, var lng: Double)

class User(val id: String, val index: Int, val contactNumber: String, val role: String) {
    var username = ""
    var email = ""
    var image = ""
    var fcm = ""
    var loginMode = ""
    val device = ArrayList<String>()
    val addresses = ArrayList<Address>()
    var otp: Int? = null
    var verified = false
}

class Item(val pid: Int, val bid: Int, val name: String, val description: String, val image: String, val packaging: String, val price: Int, val quantity: Int)

class Order(val id: String, val orderId: Int, val user: User, val isrId: String, val items: List<Item>, val customer: Map<String, Any>,
            val referal: String, val created: Long) {
    val totalAmount = items.sumOf { it.price * it.quantity }
    val totalQty = items.sumOf { it.quantity }
    val lat get() = customer["lat"] as Double
    val lng get() = customer["lng"] as Double
}

/** A reply: a body for Gson, or raw bytes with their content type. */
class Reply(val code: Int, val body: Any?, val type: String = "application/json; charset=utf-8")

class StubServer(private val seedPath: String = System.getProperty("stub.seed") ?: "stubs/server/seed.json") {

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val random = Random()
    private var server: HttpServer? = null
    private lateinit var seed: JsonObject
    private lateinit var hub: JsonObject
    private val users = LinkedHashMap<String, User>()
    private val sessions = HashMap<String, User>()
    private val qrIds = HashMap<String, User>()
    private val orders = ArrayList<Order>()
    private val uploads = HashMap<String, Pair<String, ByteArray>>()
    private val pictures = HashMap<String, ByteArray>()
    private val createdFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)

    fun start(port: Int): Int {
        load()
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return s.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun load() {
        val file = File(seedPath)
        val text = if (file.isFile) file.readText()
        else javaClass.getResourceAsStream("/seed.json")?.use { it.reader().readText() } ?: error("seed not found: ${file.absolutePath}")
        seed = JsonParser().parse(text).asJsonObject
        hub = seed.getAsJsonObject("hub")
        users.clear(); sessions.clear(); qrIds.clear(); orders.clear(); uploads.clear()
        for (r in list("retailers")) {
            val u = newUser(r.s("contact_number")!!)
            u.username = r.s("username") ?: ""
            u.email = r.s("email") ?: ""
            addAddress(u, r.getAsJsonObject("address"))
            r.s("qr_id")?.let { qrIds[it] = u }
        }
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            route(ex)
        } catch (e: JsonParseException) {
            Reply(400, mapOf("statuscode" to 400, "message" to "bad json: ${e.message}"))
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(500, mapOf("statuscode" to 500, "message" to (e.message ?: e.toString())))
        }
        val bytes = if (reply.body is ByteArray) reply.body else gson.toJson(reply.body).toByteArray()
        ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
        log("${ex.requestMethod} ${ex.requestURI} -> ${reply.code}")
    }

    private fun route(ex: HttpExchange): Reply {
        val path = ex.requestURI.path
        val q = query(ex.requestURI.rawQuery)
        val host = "http://" + (ex.requestHeaders.getFirst("Host") ?: "127.0.0.1")
        val name = path.substringAfterLast('/')
        when {
            path == "/maps/api/directions/json" -> return directions(q)
            path.startsWith("/images/") -> return Reply(200, picture(name), "image/png")
            path.startsWith("/uploads/") -> return uploads[name]?.let { Reply(200, it.second, it.first) } ?: notFound("no such file")
            path.startsWith("/files/invoice/") -> return invoiceFile(name.substringBefore('.'))
            !path.startsWith(BASE) -> return notFound("no such path")
        }
        val p = path.removePrefix(BASE).trimEnd('/')
        val m = ex.requestMethod
        val body = ex.requestBody.readBytes()
        when {
            m == "POST" && p == "register" -> return register(json(body), host)
            m == "GET" && p == "auth_verify_otp" -> return verifyOtp(q, host)
            m == "GET" && p == "qr" -> return qrLookup(q)
            m == "POST" && p == "upload_image" -> return upload(ex.requestHeaders.getFirst("Content-Type") ?: "", body, host)
        }
        val user = sessions[ex.requestHeaders.getFirst("session_token") ?: ""]
            ?: return Reply(401, mapOf("statuscode" to 401, "message" to "invalid session_token"))
        val parts = p.split('/')
        val id = parts.getOrNull(1) ?: ""
        return when {
            m == "GET" && p == "brand" -> nearby(q) { list("brands").map { brandJson(it, host) } }
            m == "GET" && p == "product" -> nearby(q) { list("products").map { productJson(it, host) } }
            m == "GET" && parts[0] == "brand" -> brandProducts(id, q, host)
            m == "GET" && p == "order" -> Reply(200, mapOf("statuscode" to 200, "message" to "success", "data" to visible(user).map { orderJson(it) }))
            m == "POST" && p == "order" -> placeOrder(user, json(body))
            m == "GET" && parts[0] == "order" -> visible(user).find { it.id == id }
                ?.let { Reply(200, mapOf("statuscode" to 200, "message" to "success", "data" to orderJson(it))) } ?: notFound("order not found")
            m == "POST" && p == "address" -> postAddress(user, json(body))
            m == "GET" && p == "address" -> getAddress(user, q)
            m == "GET" && p == "user" -> Reply(200, mapOf("statuscode" to 200, "message" to "success", "data" to userJson(user, host)))
            m == "PUT" && p == "user" -> putUser(user, json(body), host)
            m == "POST" && p == "user/qr" -> addRetailer(user, json(body), host)
            m == "GET" && parts[0] == "wallet" -> wallet(user, host)
            m == "GET" && parts[0] == "offer" -> offers(host)
            m == "GET" && parts[0] == "inviteFrds" -> invite(user)
            m == "GET" && p == "notification" -> notifications(user, host)
            m == "GET" && parts[0] == "track" -> visible(user).find { it.orderId.toString() == id }?.let { track(it) } ?: notFound("order not found")
            m == "GET" && parts[0] == "invoice" -> visible(user).find { it.orderId.toString() == id }?.let { invoice(it, host) } ?: notFound("order not found")
            else -> notFound("no such call: $m $p")
        }
    }

    // ---- sign-in ----

    private fun register(b: JsonObject, host: String): Reply {
        val number = b.s("contact_number")?.trim() ?: ""
        if (number.length < 10 || !number.all { it.isDigit() }) return Reply(400, mapOf("statuscode" to 400, "message" to "Invalid contact_number"))
        val existing = users[number]
        val u = existing ?: newUser(number)
        // Fields already set are kept: an ISR registering a retailer must not overwrite its details.
        if (u.username.isBlank()) u.username = b.s("username") ?: ""
        if (u.email.isBlank()) u.email = b.s("email") ?: ""
        if (existing == null) b.s("image")?.takeIf { it.isNotBlank() && it != "null" }?.let { u.image = it }
        b.s("fcm")?.takeIf { it.isNotBlank() }?.let { u.fcm = it }
        b.s("login_mode")?.let { u.loginMode = it }
        b.s("device")?.takeIf { it.isNotBlank() && it !in u.device }?.let { u.device.add(it) }
        if (u.addresses.isEmpty()) b.getAsJsonArray("profile_address")?.firstOrNull()?.let { addAddress(u, it.asJsonObject) }
        u.otp = 1000 + random.nextInt(9000)
        log("OTP for $number: ${u.otp}")
        val code = if (existing == null) 201 else 200
        return Reply(code, mapOf("statuscode" to code, "message" to if (existing == null) "registered, OTP sent" else "OTP sent", "data" to userJson(u, host)))
    }

    private fun verifyOtp(q: Map<String, String>, host: String): Reply {
        val u = users[q["contact_number"]?.trim() ?: ""] ?: return notFound("user not found")
        val otp = u.otp
        if (otp == null || q["otp"]?.trim() != otp.toString()) return Reply(400, mapOf("statuscode" to 400, "message" to "invalid otp"))
        u.otp = null
        u.verified = true
        return Reply(200, mapOf("statuscode" to 200, "message" to "verified", "otp" to otp, "session_token" to newSession(u), "data" to userJson(u, host)))
    }

    // ---- catalogue ----

    private fun nearby(q: Map<String, String>, data: () -> List<Any>): Reply {
        val lat = q["lat"]?.toDoubleOrNull()
        val lng = q["lng"]?.toDoubleOrNull()
        if (lat == null || lng == null) return Reply(400, mapOf("statuscode" to 400, "message" to "lat and lng required"))
        val radius = seed.d("service_radius_km")
        val served = radius <= 0 || distance(lat, lng, hub.d("lat"), hub.d("lng")) <= radius * 1000
        return Reply(200, mapOf("statuscode" to 200, "message" to "success", "data" to if (served) data() else emptyList()))
    }

    private fun brandProducts(id: String, q: Map<String, String>, host: String): Reply {
        if (list("brands").none { it.s("bid") == id }) return notFound("brand not found")
        return nearby(q) { list("products").filter { it.s("bid") == id }.map { productJson(it, host) } }
    }

    private fun brandJson(b: JsonObject, host: String) = mapOf("bid" to b.i("bid"), "name" to b.s("name"), "description" to b.s("description"),
        "image" to url(host, b.s("image")), "status" to (b.s("status") ?: "active"))

    private fun productJson(p: JsonObject, host: String) = mapOf("pid" to p.i("pid"), "bid" to p.i("bid"), "name" to p.s("name"),
        "packaging" to p.s("packaging"), "price" to p.i("price"), "image" to url(host, p.s("image")),
        "isActive" to (p.s("isActive") ?: "true"), "description" to p.s("description"))

    // ---- orders ----

    private fun placeOrder(u: User, b: JsonObject): Reply {
        val items = b.getAsJsonArray("order_items")?.map { it.asJsonObject }?.map {
            Item(it.i("pid"), it.i("bid"), it.s("name") ?: "", it.s("description") ?: "", it.s("image") ?: "", it.s("packaging") ?: "", it.i("price"), it.i("quantity"))
        } ?: emptyList()
        if (items.isEmpty() || items.any { it.quantity <= 0 }) return Reply(400, mapOf("statuscode" to 400, "message" to "order_items required"))
        val c = b.getAsJsonObject("customer") ?: JsonObject()
        val a = u.addresses.find { it.id == c.s("id") } ?: u.addresses.firstOrNull()
        val customer = mapOf("name" to (c.s("name") ?: u.username), "contact_number" to (c.s("contact_number") ?: u.contactNumber),
            "address" to (c.s("address") ?: a?.address ?: ""), "id" to (c.s("id") ?: a?.id ?: ""),
            "lat" to (c.s("lat")?.toDoubleOrNull() ?: a?.lat ?: hub.d("lat")), "lng" to (c.s("lng")?.toDoubleOrNull() ?: a?.lng ?: hub.d("lng")))
        val o = Order(newId(), seed.i("first_order_id") + orders.size, u, b.s("isr_id") ?: "", items, customer,
            b.s("referal_contact_number") ?: "", now())
        orders.add(o)
        log("order ${o.orderId} placed by ${u.contactNumber}: ${o.totalQty} items, Rs ${o.totalAmount}")
        return Reply(201, mapOf("statuscode" to 201, "message" to "order placed", "data" to orderJson(o)))
    }

    /** The user's own orders and those an ISR placed for retailers, newest first. */
    private fun visible(u: User) = orders.filter { it.user == u || it.isrId == u.id }.sortedByDescending { it.orderId }

    private fun orderJson(o: Order): Map<String, Any> {
        val created = synchronized(createdFormat) { createdFormat.format(Date(o.created)) }
        return mapOf("id" to o.id, "order_id" to o.orderId, "status" to status(o), "total_amount" to o.totalAmount, "total_qty" to o.totalQty,
            "created_time" to created, "order_state" to mapOf("created_time" to created), "customer" to o.customer, "isr_id" to o.isrId,
            "order_items" to o.items.mapIndexed { n, it ->
                mapOf("_id" to "${o.id}-$n", "pid" to it.pid, "bid" to it.bid, "name" to it.name, "description" to it.description, "image" to it.image,
                    "packaging" to it.packaging, "price" to it.price, "quantity" to it.quantity, "isActive" to "true")
            })
    }

    /** Placed, assigned, dispatched and delivered times; an order moves on by the seed's stage_seconds (or the JSON in system property stub.stage_seconds). */
    private fun stages(o: Order): List<Long> {
        val s = System.getProperty("stub.stage_seconds")?.let { JsonParser().parse(it).asJsonObject } ?: seed.getAsJsonObject("stage_seconds")
        val dispatched = o.created + s.i("dispatched") * 1000L
        return listOf(o.created, o.created + s.i("assigned") * 1000L, dispatched, dispatched + s.i("ride") * 1000L)
    }

    private fun status(o: Order): String {
        val reached = stages(o).count { it <= now() }
        return listOf("unassigned", "unassigned", "assigned", "dispatched", "delivered")[reached]
    }

    private fun track(o: Order): Reply {
        val now = now()
        val t = stages(o)
        val f = ((now - t[2]).toDouble() / (t[3] - t[2])).coerceIn(0.0, 1.0)
        val time = { n: Int -> if (t[n] <= now) iso(t[n]) else "" }
        val rider = mapOf("id" to seed.getAsJsonObject("rider").s("id"), "lat" to round6(hub.d("lat") + (o.lat - hub.d("lat")) * f),
            "lng" to round6(hub.d("lng") + (o.lng - hub.d("lng")) * f), "status" to status(o), "time" to iso(now))
        return Reply(200, mapOf("statuscode" to 200, "status" to status(o), "location" to rider, "status_time" to mapOf("created_time" to time(0),
            "alloted_time" to time(1), "dispatched_time" to time(2), "delivered_time" to time(3), "cancelled_time" to "")))
    }

    /** One row per item once the order is dispatched; prices include GST. */
    private fun invoice(o: Order, host: String): Reply {
        val dispatched = stages(o)[2]
        if (dispatched > now()) return Reply(200, emptyList<Any>())
        val gst = seed.i("gst_percent")
        val cess = seed.i("cess_percent")
        val date = SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Date(dispatched))
        return Reply(200, o.items.map {
            val line = it.price * it.quantity
            mapOf("orderId" to o.orderId, "invoice_date" to date, "shipping_address" to o.customer["address"],
                "hub" to mapOf("email" to hub.s("email"), "address" to hub.s("address"), "contact_number" to hub.s("contact_number")),
                "product" to mapOf("sku_name" to "${it.name} ${it.packaging}", "price" to it.price), "file" to "$host/files/invoice/${o.id}.html",
                "total_amount" to line, "gst_amount" to line * gst / (100 + gst), "cess_amount" to line * cess / 100, "quantity" to it.quantity)
        })
    }

    private fun invoiceFile(id: String): Reply {
        val o = orders.find { it.id == id && stages(it)[2] <= now() } ?: return notFound("no invoice")
        val gst = seed.i("gst_percent")
        val rows = o.items.joinToString("") { "<tr><td>${esc(it.name)} ${esc(it.packaging)}</td><td>${it.quantity}</td><td>${it.price}</td><td>${it.price * it.quantity}</td></tr>" }
        val html = "<html><body><h3>Invoice #${o.orderId}</h3><p>${esc(hub.s("name"))}, ${esc(hub.s("address"))}</p>" +
            "<p>Ship to: ${esc(o.customer["name"])}, ${esc(o.customer["address"])}</p><table border=1><tr><th>Item</th><th>Qty</th><th>Price</th><th>Amount</th></tr>$rows</table>" +
            "<p>Total Rs ${o.totalAmount} (GST ${o.totalAmount * gst / (100 + gst)} included)</p></body></html>"
        return Reply(200, html.toByteArray(), "text/html; charset=utf-8")
    }

    // ---- profile and addresses ----

    private fun postAddress(u: User, b: JsonObject): Reply {
        val owner = users.values.find { it.id == b.s("id") } ?: u
        if (b.s("lat")?.toDoubleOrNull() == null || b.s("lng")?.toDoubleOrNull() == null) return Reply(400, mapOf("statuscode" to 400, "message" to "lat and lng required"))
        val a = addAddress(owner, b)
        return Reply(201, mapOf("statuscode" to 201, "message" to "address added", "data" to addressJson(a)))
    }

    private fun getAddress(u: User, q: Map<String, String>): Reply {
        val owner = users.values.find { it.id == q["id"] } ?: u
        return Reply(200, mapOf("statuscode" to 200, "message" to "success", "data" to owner.addresses.map { addressJson(it) }))
    }

    private fun putUser(u: User, b: JsonObject, host: String): Reply {
        b.s("username")?.takeIf { it.isNotBlank() }?.let { u.username = it }
        b.s("image")?.takeIf { it.isNotBlank() && it != "null" }?.let { u.image = it }
        b.s("address")?.takeIf { it.isNotBlank() }?.let { a -> (u.addresses.find { it.id == b.s("id") } ?: u.addresses.firstOrNull())?.address = a }
        return Reply(200, mapOf("statuscode" to 200, "message" to "success", "data" to mapOf("image" to url(host, u.image), "username" to u.username)))
    }

    private fun upload(contentType: String, body: ByteArray, host: String): Reply {
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        // ISO-8859-1 maps bytes to chars one to one, so the file bytes survive the split.
        val parts = String(body, Charsets.ISO_8859_1).split("--$boundary").filter { it.contains("\r\n\r\n") }.associate {
            val head = it.substringBefore("\r\n\r\n")
            (Regex("\\bname=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: "") to Pair(head, it.substringAfter("\r\n\r\n").removeSuffix("\r\n"))
        }
        val image = parts["image"]
        if (boundary.isEmpty() || image == null) return Reply(400, mapOf("statuscode" to 400, "message" to "multipart image part required"))
        val fileName = Regex("filename=\"([^\"]*)\"").find(image.first)?.groupValues?.get(1) ?: ""
        val ext = fileName.substringAfterLast('.', "jpg").lowercase()
        // The name part labels the file when it is plain text; this client sends the image again in it.
        val label = parts["name"]?.takeIf { !it.first.contains("Content-Type", true) || it.first.contains("text/plain", true) }?.second
            ?.filter { it.isLetterOrDigit() }?.take(40) ?: ""
        val key = "${label.ifEmpty { "image" }}-${newId()}.$ext"
        uploads[key] = Pair(if (ext == "png") "image/png" else "image/jpeg", image.second.toByteArray(Charsets.ISO_8859_1))
        return Reply(200, mapOf("statuscode" to 200, "message" to "success", "data" to "$host/uploads/$key"))
    }

    private fun userJson(u: User, host: String) = mapOf("_id" to u.id, "id" to u.id, "username" to u.username, "contact_number" to u.contactNumber,
        "email" to u.email, "role" to u.role, "device" to u.device, "login_mode" to u.loginMode, "image" to url(host, u.image), "fcm" to u.fcm,
        "isActive" to true, "isVerified" to u.verified, "profile_address" to u.addresses.map { addressJson(it) })

    private fun addressJson(a: Address) = mapOf("_id" to a.id, "id" to a.id, "address" to a.address, "locality" to a.locality,
        "landmark" to a.landmark, "lat" to a.lat, "lng" to a.lng)

    // ---- ISR: retailers by QR code ----

    private fun qrLookup(q: Map<String, String>): Reply {
        val u = qrIds[q["uniqueQrID"]?.trim() ?: ""] ?: return Reply(404, mapOf("status" to 404, "message" to "QR code not registered"))
        return Reply(200, mapOf("status" to 200, "message" to "success", "data" to mapOf("username" to u.username, "contact_number" to u.contactNumber)))
    }

    /** An ISR links a QR id to a retailer and gets a session to order for it. The client reads only 2xx bodies, so "not registered" is a 200. */
    private fun addRetailer(isr: User, b: JsonObject, host: String): Reply {
        if (isr.role != "ISR") return Reply(403, mapOf("statuscode" to 403, "message" to "only an ISR can add a retailer"))
        val r = users[b.s("contact_number")?.trim() ?: ""] ?: return Reply(200, mapOf("statuscode" to 400, "message" to "user not exist. please register"))
        b.s("uniqueID")?.takeIf { it.isNotBlank() }?.let { qrIds[it] = r }
        if (r.username.isBlank()) r.username = b.s("name") ?: ""
        if (r.addresses.isEmpty()) b.getAsJsonObject("location")?.let { addAddress(r, it) }
        return Reply(200, mapOf("statuscode" to 200, "message" to "verified", "session_token" to newSession(r), "data" to userJson(r, host)))
    }

    // ---- wallet, offers, invitations, notifications ----

    private fun wallet(u: User, host: String): Reply {
        val mine = visible(u)
        val balance = mine.filter { status(it) == "delivered" }.sumOf { it.totalAmount * seed.i("wallet_cashback_percent") / 100 }
        return Reply(200, mapOf("status" to "success", "walletBalance" to balance.toString(), "walletId" to u.index, "userName" to u.username,
            "walletImage" to url(host, u.image), "data" to mine.map {
                mapOf("orderDatetime" to orderJson(it)["created_time"], "orderNumber" to it.orderId.toString(),
                    "orderPrice" to it.totalAmount.toString(), "orderProcess" to status(it))
            }))
    }

    private fun offers(host: String) = Reply(200, mapOf("status" to "success", "data" to list("offers").map { o ->
        val p = list("products").find { it.i("pid") == o.i("pid") }
        mapOf("offerId" to o.i("offerId"), "offerPic" to url(host, o.s("image")), "offerDetails" to o.s("details"),
            "offerProductname" to (p?.s("name") ?: ""), "offerBrandName" to (list("brands").find { it.i("bid") == p?.i("bid") }?.s("name") ?: ""))
    }))

    private fun invite(u: User): Reply {
        val i = seed.getAsJsonObject("invite")
        val code = u.username.filter { it.isLetter() }.take(4).uppercase().ifEmpty { "USER" } + u.contactNumber.takeLast(4)
        val friends = orders.filter { it.referal == u.contactNumber && it.user != u }.map { it.user }.distinct().size
        return Reply(200, mapOf("status" to "success", "referralCode" to code, "earnAmount" to i.s("earn_amount"), "userId" to u.id,
            "offerMessage" to i.s("offer_message")!!.replace("{code}", code).replace("{amount}", i.s("earn_amount")!!), "joinFriendList" to friends.toString()))
    }

    private fun notifications(u: User, host: String): Reply {
        val placed = visible(u).map {
            mapOf("_id" to it.id, "id" to it.orderId, "__v" to 0, "title" to "Order #${it.orderId} placed",
                "description" to "${it.totalQty} items for Rs ${it.totalAmount}, to ${it.customer["address"]}", "image" to it.items[0].image,
                "start_date" to iso(it.created), "expire_date" to iso(it.created + 30L * 24 * 3600 * 1000), "used_by" to emptyList<Any>())
        }
        val seeded = list("notifications").mapIndexed { n, it ->
            mapOf("_id" to "seed-${n + 1}", "id" to n + 1, "__v" to 0, "title" to it.s("title"), "description" to it.s("description"),
                "image" to url(host, it.s("image")), "start_date" to it.s("start_date"), "expire_date" to it.s("expire_date"), "used_by" to emptyList<Any>())
        }
        return Reply(200, mapOf("status_code" to 200, "data" to placed + seeded))
    }

    // ---- directions and pictures ----

    /** A straight route of a few interpolated points, in the shape of Google's directions answer. */
    private fun directions(q: Map<String, String>): Reply {
        // Origin and destination must each be two numbers, lat,lng. A place name or address gives
        // INVALID_REQUEST here, where Google geocodes it. No API key is checked, where Google
        // refuses a request without a valid one.
        val from = q["origin"]?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }
        val to = q["destination"]?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }
        if (from?.size != 2 || to?.size != 2) return Reply(200, mapOf("status" to "INVALID_REQUEST", "routes" to emptyList<Any>()))
        val n = 4
        // Four equal steps between five points rounded to six decimals, where Google follows
        // roads. Example: origin 0,0 and destination 0,0.004 give points at lng 0, 0.001, 0.002,
        // 0.003 and 0.004.
        val points = (0..n).map { listOf(round6(from[0] + (to[0] - from[0]) * it / n), round6(from[1] + (to[1] - from[1]) * it / n)) }
        // Distances are great-circle metres from distance(), and durations assume the seed's
        // constant rider_speed_kmh, converted here to metres per second, where Google uses road
        // length and typical traffic. At 36 km/h, a 1500 m leg takes 150 s, shown as "1.5 km" and
        // "3 mins".
        val speed = seed.d("rider_speed_kmh") / 3.6
        val leg = { a: List<Double>, b: List<Double> ->
            val m = distance(a[0], a[1], b[0], b[1])
            val minutes = maxOf(1, (m / speed / 60).roundToInt())
            mapOf("distance" to mapOf("text" to if (m >= 1000) String.format(Locale.US, "%.1f km", m / 1000) else "${m.roundToInt()} m", "value" to m.roundToInt()),
                "duration" to mapOf("text" to "$minutes min" + if (minutes > 1) "s" else "", "value" to (m / speed).roundToInt()),
                "start_location" to mapOf("lat" to a[0], "lng" to a[1]), "end_location" to mapOf("lat" to b[0], "lng" to b[1]))
        }
        // Every step is marked DRIVING whatever mode the query names, where Google honours
        // mode=walking, bicycling or transit.
        val steps = (0 until n).map { leg(points[it], points[it + 1]) + mapOf("travel_mode" to "DRIVING", "polyline" to mapOf("points" to encode(points.subList(it, it + 2)))) }
        val route = leg(from, to) + mapOf("start_address" to q["origin"], "end_address" to q["destination"], "steps" to steps)
        return Reply(200, mapOf("status" to "OK", "routes" to listOf(mapOf("summary" to "", "legs" to listOf(route), "overview_polyline" to mapOf("points" to encode(points))))))
    }

    /** Google's encoded polyline: deltas of 1e-5 degrees, zigzag-signed, in 5-bit chunks plus 63. */
    private fun encode(points: List<List<Double>>): String {
        val sb = StringBuilder()
        var last = listOf(0, 0)
        for (p in points) {
            val e = p.map { Math.round(it * 1e5).toInt() }
            for (k in 0..1) {
                val d = e[k] - last[k]
                var v = if (d < 0) (d shl 1).inv() else d shl 1
                while (v >= 0x20) { sb.append(((0x20 or (v and 0x1f)) + 63).toChar()); v = v shr 5 }
                sb.append((v + 63).toChar())
            }
            last = e
        }
        return sb.toString()
    }

    /** A plain coloured tile for each seeded image name (no fonts needed). */
    private fun picture(name: String) = pictures.getOrPut(name) {
        System.setProperty("java.awt.headless", "true")
        val img = BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color.getHSBColor((name.hashCode() and 0xff) / 255f, 0.55f, 0.85f)
        g.fillRect(0, 0, 128, 128)
        g.color = Color(255, 255, 255, 200)
        g.fillOval(32, 32, 64, 64)
        g.dispose()
        ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    // ---- helpers ----

    private fun newUser(number: String) = User(newId(), users.size + 1, number, if (seed.getAsJsonArray("isr_numbers").any { it.asString == number }) "ISR" else "Retailer")
        .also { it.image = "/images/avatar-${it.index}.png"; users[number] = it }

    private fun addAddress(u: User, a: JsonObject) = Address(newId(), a.s("address") ?: "", a.s("locality") ?: "", a.s("landmark") ?: "",
        a.s("lat")?.toDoubleOrNull() ?: 0.0, a.s("lng")?.toDoubleOrNull() ?: 0.0).also { u.addresses.add(it) }

    private fun newSession(u: User) = UUID.randomUUID().toString().replace("-", "").also { sessions[it] = u }

    private fun newId() = UUID.randomUUID().toString().replace("-", "").take(24)

    private fun list(key: String) = seed.getAsJsonArray(key).map { it.asJsonObject }

    private fun url(host: String, path: String?) = if (path != null && path.startsWith("/")) host + path else path ?: ""

    private fun iso(millis: Long) = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(OffsetDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()))

    /** Wall-clock time (java.time, so a test host's shadowed System clock does not apply). */
    private fun now() = Instant.now().toEpochMilli()

    private fun round6(x: Double) = Math.round(x * 1e6) / 1e6

    private fun esc(s: Any?) = s.toString().replace("&", "&amp;").replace("<", "&lt;")

    private fun notFound(message: String) = Reply(404, mapOf("statuscode" to 404, "message" to message))

    private fun json(body: ByteArray): JsonObject = JsonParser().parse(String(body, Charsets.UTF_8)).let { if (it.isJsonObject) it.asJsonObject else JsonObject() }

    private fun query(raw: String?) = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    private fun JsonObject.s(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
    private fun JsonObject.i(key: String): Int = s(key)?.toDoubleOrNull()?.toInt() ?: 0
    private fun JsonObject.d(key: String): Double = s(key)?.toDoubleOrNull() ?: 0.0

    private fun log(line: String) = println("[stub-server] $line")

    companion object {
        const val BASE = "/api/v1/"

        /** Haversine distance in metres. */
        fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLng = Math.toRadians(lng2 - lng1)
            val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
            return 6371000.0 * 2 * atan2(sqrt(a), sqrt(1 - a))
        }
    }
}

fun main(args: Array<String>) {
    val server = if (args.size > 1) StubServer(args[1]) else StubServer()
    val port = server.start(args.getOrNull(0)?.toInt() ?: 8080)
    println("[stub-server] listening on http://127.0.0.1:$port/api/v1/")
    Thread.currentThread().join()
}

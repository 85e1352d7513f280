/*
 * Models a company with its coupons and locations, and converts it to and from the server's JSON
 * through a nested Gson adapter. The adapter first builds the company from the constructor fields.
 * It then applies the optional featured and trending data through private setters, and its
 * serializer writes the same snake_case keys back. Assigning bookmarked after construction sends
 * an add or remove bookmark request for every location id, while the value passed to the
 * constructor sends nothing. The class also gives the distance to the nearest location and a
 * shallow clone.
 */
package com.fenbetor.fenbetor.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.fenbetor.extensions.network
import com.fenbetor.fenbetor.extensions.retryWithEB
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.fenbetor.services.server.RxServerService
import com.fenbetor.fenbetor.system.JsonParser
import kotlin.properties.Delegates
import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty
import org.threeten.bp.Instant

/**
 * BEAN serialization with the annotated constructor means Parceler rebuilds the object only from
 * the listed properties. The featured and trending fields have no ParcelProperty and are not
 * carried.
 */
@Parcel(Parcel.Serialization.BEAN)
class Company
@ParcelConstructor constructor(
        @ParcelProperty("id") val id: Long,
        @ParcelProperty("name") val name: String,
        @ParcelProperty("website") val website: String,
        @ParcelProperty("logo") val logo: String,
        @ParcelProperty("images") val images: List<String>,
        @ParcelProperty("coupons") val coupons: List<Coupon>,
        @ParcelProperty("locations") val locations: List<CompanyLocation>,
        @ParcelProperty("updated") val updated: String?,
        @ParcelProperty("description") val description: String,
        @ParcelProperty("hourLimit") val hourLimit: Int,
        @ParcelProperty("categories") val categories: List<Category>,
        @ParcelProperty("type") val type: Type,
        @ParcelProperty("staffPick") val staffPick: Boolean,
        @param:ParcelProperty("bookmarked") _bookmarked: Boolean
) : Cloneable, ApplicationComponentInjected {

    // The featured and trending fields change only through the private setters, which the JSON
    // adapter calls. featuredOrder, featuredImage and featuredId are assigned together whenever
    // featured becomes true, so they are non-null exactly when featured is true.
    var featured: Boolean = false
        private set
    var featuredOrder: Int? = null
        private set
    var featuredImage: String? = null
        private set
    var featuredId: Long? = null
        private set
    // trendingOrder is non-null whenever trending is true. Both stay at their defaults unless the
    // JSON carries a nonzero trending_online.
    var trending: Boolean = false
        private set
    var trendingOrder: Int? = null
        private set

    // The service is looked up on the application component at each access, so it is resolved only
    // when a bookmark change is sent.
    val rxRoutes: RxServerService
        get() = applicationComponent.rxRoutes

    // The observer runs on every assignment, even one that repeats the current value, but never
    // for the constructor's initial value, so parsing or unparceling does not reach the server.
    // Location ids are narrowed to Int before sending. The request's result and any error are
    // ignored, and the local flag keeps its new value whatever the request's outcome.
    @get:ParcelProperty("bookmarked")
    var bookmarked: Boolean by Delegates.observable(_bookmarked) { _, _, newValue ->
        val locationsList = locations.map { it.id.toInt() }

        if (newValue) {
            rxRoutes.postAddBookmarks(locationsList, Instant.now().toEpochMilli()).network().retryWithEB().subscribe(
                    { },
                    { }
            )
        } else {
            rxRoutes.postRemoveBookmarks(locationsList, Instant.now().toEpochMilli()).network().retryWithEB().subscribe(
                    { },
                    { }
            )
        }
    }

    // Featured / Trending Configurable Setters
    private fun setFeatured(order: Int, image: String, id: Long) {
        featured = true
        featuredOrder = order
        featuredImage = image
        featuredId = id
    }

    private fun setTrending(order: Int) {
        trending = true
        trendingOrder = order
    }

    // Takes the smallest distance from the point to any location. A company with no locations
    // yields Double.MAX_VALUE, which places it last in an ascending sort by this value.
    fun getClosestDistance(point: GpsPoint): Double {
        val distanceList = locations.map { it.location.calculateDistance(point) }
        return distanceList.min() ?: Double.MAX_VALUE
    }

    // Object.clone makes a shallow copy, so the clone shares the same lists. It also shares the
    // bookmarked delegate object, so assigning bookmarked on either copy changes both.
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    enum class Type(val value: Int) {
        physical(0),
        online(1);

        class TypeAdapter : JsonParser<Type> {

            override fun deserialize(json: JsonElement?, typeOfT: java.lang.reflect.Type?, context: JsonDeserializationContext?): Type? {
                if (json == null || context == null) return null

                // The server sends the type as an int. 1 maps to online, while a value with no
                // match, such as 7, falls back to physical instead of failing; serialize writes
                // value back, so known types round-trip.
                val value = json.asInt
                return Type.values().find { it.value == value } ?: physical
            }

            override fun serialize(src: Type?, typeOfSrc: java.lang.reflect.Type?, context: JsonSerializationContext?): JsonElement? {
                if (src == null || context == null) return null

                return JsonPrimitive((src.value))
            }

        }
    }


    class TypeAdapter : JsonParser<Company> {

        override fun deserialize(json: JsonElement?, typeOfT: java.lang.reflect.Type?, context: JsonDeserializationContext?): Company? {
            if (json == null || context == null) return null

            val map = json.asJsonObject
            // A missing logo becomes an empty string, a missing hour_limit becomes 0, and missing
            // categories become an empty list. Each coupon is stamped with this company's id and
            // hour limit. The coupons are then sorted by isAvailable, which puts unavailable ones
            // (false) before available ones and otherwise keeps their order.
            var company = Company(
                    id = map["id"].asLong,
                    name = map["name"].asString,
                    website = map["website"].asString,
                    logo = if (map.has("logo")) map["logo"].asString else "",
                    staffPick = context.deserialize(map["staff_pick"], Boolean::class.java),
                    images = context.deserialize(map["images"], object : TypeToken<List<String>>() {

                    }.type),
                    hourLimit = if (map.has("hour_limit")) map["hour_limit"].asInt else 0,
                    coupons = context.deserialize<List<Coupon>>(
                            map["coupons"],
                            object : TypeToken<List<Coupon>>() {

                            }.type
                    ).map { coupon ->
                        coupon.companyId = map["id"].asLong
                        coupon.hourLimit = if (map.has("hour_limit")) map["hour_limit"].asInt else 0
                        coupon
                    }.sortedBy { it.isAvailable() },
                    locations = context.deserialize(
                            map["locations"],
                            object : TypeToken<List<CompanyLocation>>() {

                            }.type
                    ),
                    updated = map["updated_at"].asString,
                    description = map["description"].asString,
                    categories = if (map.has("categories")) context.deserialize<List<Category>>(map["categories"], object : TypeToken<List<Category>>() {}.type) else arrayListOf(),
                    type = context.deserialize(map["type"], Company.Type::class.java),
                    _bookmarked = context.deserialize(map["bookmarked"], Boolean::class.java)
            )

            // Set featured for company
            company = setFeatured(map, company, context)
            company = setTrending(map, company)
            return company
        }

        override fun serialize(src: Company?, typeOfSrc: java.lang.reflect.Type?, context: JsonSerializationContext?): JsonElement? {
            if (src == null || context == null) return null

            val map = JsonObject()
            map.addProperty("id", src.id)
            map.addProperty("name", src.name)
            map.addProperty("website", src.website)
            // An empty logo is left out to match the deserializer, which turns a missing logo back
            // into an empty string. Categories are likewise omitted when empty and come back as an
            // empty list.
            if (src.logo != "") map.addProperty("logo", src.logo)
            map.add("staff_pick", context.serialize(src.staffPick))
            map.add("images", context.serialize(src.images))
            map.addProperty("hour_limit", src.hourLimit)
            map.add("coupons", context.serialize(src.coupons))
            map.add("locations", context.serialize(src.locations))
            map.addProperty("updated_at", src.updated)
            map.addProperty("description", src.description)
            if (src.categories.isNotEmpty()) map.add("categories", context.serialize(src.categories))
            map.add("type", context.serialize(src.type))
            map.add("bookmarked", context.serialize(src.bookmarked))

            // Add the featured and trending information
            serializeFeatured(map, src, context)
            serializeTrending(map, src, context)
            return map
        }

        private fun setFeatured(map: JsonObject, company: Company, context: JsonDeserializationContext): Company {
            val featured: Boolean? = context.deserialize<Boolean>(map["featured"], Boolean::class.java)
            if (featured == true) {
                // When featured is true, all three keys must be present, and a missing one makes
                // the parse throw. A missing or false featured leaves the defaults in place.
                val order = map["featured_order"].asInt
                val image = map["featured_pic"].asString
                val id = map["featured_id"].asLong
                company.setFeatured(order, image, id)
            }
            return company
        }

        private fun serializeFeatured(map: JsonObject, src: Company, context: JsonSerializationContext) {
            map.add("featured", context.serialize(src.featured))
            if (src.featured) {
                // These assertions hold because setFeatured is the only writer, and it assigns all
                // three fields whenever featured is true.
                map.addProperty("featured_order", src.featuredOrder!!)
                map.addProperty("featured_pic", src.featuredImage!!)
                map.addProperty("featured_id", src.featuredId!!)
            }
        }

        /**
         * The value doubles as the order: trending_online 3 gives trending true with trendingOrder
         * 3.
         */
        private fun setTrending(map: JsonObject, company: Company): Company {
            val trendingValue = if (map.has("trending_online")) {
                map.get("trending_online").asInt
            } else {
                0
            }
            // A missing or zero trending_online value means the company is not trending
            if (trendingValue != 0) {
                company.setTrending(trendingValue)
            }
            return company
        }

        /**
         * Nothing is written for a company that is not trending. setTrending treats that absence
         * like 0, so the trending state round-trips.
         */
        private fun serializeTrending(map: JsonObject, src: Company, context: JsonSerializationContext) {
            if (src.trending) {
                map.addProperty("trending_online", src.trendingOrder)
            }
        }
    }
}

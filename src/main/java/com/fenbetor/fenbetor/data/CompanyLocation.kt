/*
 * Company location model that Parceler builds through its constructor and Gson reads and writes
 * through the nested adapter. On deserialize, address, phone and the coordinate pair are optional
 * and fall back to empty strings or a 0.0, 0.0 point. Serialize leaves those keys out when they
 * hold those defaults, so such an object keeps the same JSON shape after a round trip.
 */
package com.fenbetor.fenbetor.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.fenbetor.system.JsonParser
import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty
import java.lang.reflect.Type

@Parcel(Parcel.Serialization.BEAN)
class CompanyLocation @ParcelConstructor constructor(
    @param:ParcelProperty("id") val id: Long,
    @param:ParcelProperty("address") val address: String,
    @param:ParcelProperty("phone") val phone: String,
    @param:ParcelProperty("location") var location: GpsPoint) {

    class TypeAdapter : JsonParser<CompanyLocation?> {

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CompanyLocation? {
            if(json == null || context == null) return null

            json.asJsonObject.run {
                val id = get("id").asLong

                // Only id is required; a missing id makes get return null, and asLong then throws.
                val address = if(has("address")) get("address").asString
                else ""

                val phone = if(has("phone")) get("phone").asString
                else ""

                // GpsPoint takes longitude first, then latitude
                val location =
                    if(has("lat") && has("lon")) GpsPoint(get("lon").asDouble, get("lat").asDouble)
                    else GpsPoint(0.0, 0.0)

                return CompanyLocation(id, address, phone, location)
            }
        }

        override fun serialize(src: CompanyLocation?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            if (src == null || context ==null) return null
            return JsonObject().apply {
                addProperty("id", src.id)
                if (src.address != "") addProperty("address", src.address)
                if (src.phone != "") addProperty("phone", src.phone)
                // Coordinates are written only when both are nonzero; for example, latitude 0.0
                // with longitude 30.5 omits both keys, and that reads back as 0.0, 0.0.
                if (src.location.latitude != 0.0 && src.location.longitude != 0.0) {
                    addProperty("lat", src.location.latitude)
                    addProperty("lon", src.location.longitude)
                }
            }
        }
    }
}

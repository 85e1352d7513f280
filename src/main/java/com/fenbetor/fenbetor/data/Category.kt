/*
 * Category model that Parceler builds through its constructor and Gson reads and writes through
 * the nested adapter. The adapter maps the property names to snake_case JSON keys, such as iconUrl
 * to icon_path and order to category_order. Serialize and deserialize use the same six keys, so an
 * object written by one can be read back by the other.
 */
package com.fenbetor.fenbetor.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.fenbetor.fenbetor.system.JsonParser
import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty
import java.lang.reflect.Type

@Parcel(Parcel.Serialization.BEAN)
data class Category @ParcelConstructor constructor(
    @param:ParcelProperty("id") var id: Long,
    @param:ParcelProperty("name") var name: String,
    @param:ParcelProperty("iconUrl") var iconUrl: String,
    @param:ParcelProperty("backgroundUrl") var backgroundUrl: String,
    @param:ParcelProperty("order") var order: Int,
    @param:ParcelProperty("companyOrder")var companyOrder: Int) {

    /**
     * Both directions return null when the input or the Gson context is null, even though the
     * context is not otherwise used.
     */
    class TypeAdapter: JsonParser<Category?> {
        override fun serialize(src: Category?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            if (src == null || context ==null) return null
            return JsonObject().apply {
                addProperty("id", src.id)
                addProperty("name", src.name)
                addProperty("icon_path", src.iconUrl)
                addProperty("background_path", src.backgroundUrl)
                addProperty("category_order", src.order)
                addProperty("company_category_order", src.companyOrder)
            }
        }

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Category? {
            if(json == null || context == null) return null

            json.asJsonObject.run {
                // All six keys are required: for a missing key get returns null, and the as-call
                // on it then throws.
                return Category(get("id").asLong,
                    get("name").asString,
                    get("icon_path").asString,
                    get("background_path").asString,
                    get("category_order").asInt,
                    get("company_category_order").asInt)
            }
        }
    }
}

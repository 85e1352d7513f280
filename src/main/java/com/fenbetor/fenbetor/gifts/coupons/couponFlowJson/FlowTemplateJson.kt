/*
 * Deserializes a flow template whose flow_content field may be either a nested JSON object or a
 * string containing JSON, and yields FlowTemplateJson in both cases.
 */
package com.fenbetor.fenbetor.gifts.coupons.couponFlowJson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.fenbetor.fenbetor.services.gson.GsonModule
import java.lang.reflect.Type

class FlowTemplateJson {

    @SerializedName("flow_content") var flowContent: FlowContentJson = FlowContentJson()

    /**
     * This Gson deserializer applies only where it is registered for FlowTemplateJson; without it,
     * only the SerializedName mapping is used.
     */
    class TypeConverter : JsonDeserializer<FlowTemplateJson> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FlowTemplateJson {

            val jsonObject = json.asJsonObject
            val elem: FlowContentJson = try {
                 context.deserialize(jsonObject.get("flow_content"), FlowContentJson::class.java)
            } catch (e: Exception) {
                // flow_content may arrive as a JSON-encoded string
                val str = jsonObject.get("flow_content").asString
                // The string is parsed by a separate Gson instance from GsonModule, not through
                // the context, so the adapters of that instance decide the result.
                GsonModule().provideGson().fromJson(str, FlowContentJson::class.java)
            }
            val result = FlowTemplateJson()
            result.flowContent = elem

            return result
        }
    }
}

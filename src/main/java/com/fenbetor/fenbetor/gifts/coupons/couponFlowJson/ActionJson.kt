/*
 * Wraps any coupon-flow action in a JSON envelope made of an action_key string and a type-specific
 * payload. fromModel chooses the payload class from the action's ActionType. The Gson
 * TypeConverter writes and reads the envelope by matching action_key against each ActionType's
 * action string. toModel turns the payload back into an Action. During serialization and
 * deserialization, unknown keys fall back to the alert payload. When a type is added, all three
 * switches must be updated together.
 */
package com.fenbetor.fenbetor.gifts.coupons.couponFlowJson

import android.util.Log
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.fenbetor.fenbetor.gifts.coupons.actions.Action
import com.fenbetor.fenbetor.gifts.coupons.actions.ActionPayload
import com.fenbetor.fenbetor.gifts.coupons.actions.ActionType
import java.lang.reflect.Type

class ActionJson() {
    /**
     * This field is private, so only fromModel and the TypeConverter can set it.
     */
    private var actionKey = ""
    var payload: ActionPayload? = null

    companion object {
        fun fromModel(model: Action): ActionJson {
            val instance = ActionJson()
            instance.actionKey = model.type().action
            // This when has no else branch, so a new ActionType value will not compile until a
            // payload branch is added here.
            instance.payload = when (model.type()) {
                ActionType.Alert -> AlertActionJson.fromModel(model)
                ActionType.PurchaseCall -> PurchaseActionJson.fromModel(model)
                ActionType.ApproveTimer -> ApproveTimerActionJson.fromModel(model)
                ActionType.Website -> WebsiteActionJson.fromModel(model)
                ActionType.Sheet -> SheetActionJson.fromModel(model)
                ActionType.Copy -> CopyActionJson.fromModel(model)
                ActionType.PurchaseSuccess -> PurchaseSuccessJson.fromModel(model)
            }
            return instance
        }
    }

    class TypeConverter : JsonDeserializer<ActionJson>, JsonSerializer<ActionJson> {
        override fun serialize(action: ActionJson, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            val jsonObj = JsonObject()
            jsonObj.addProperty("action_key", action.actionKey)
            // The branch is chosen by the key string, not by the payload's class. A payload whose
            // class does not match its key is therefore serialized with the wrong declared type.
            jsonObj.add("payload", when (action.actionKey) {
                ActionType.Alert.action -> context.serialize(action.payload, AlertActionJson::class.java)
                ActionType.PurchaseCall.action -> context.serialize(action.payload, PurchaseActionJson::class.java)
                ActionType.ApproveTimer.action -> context.serialize(action.payload, ApproveTimerActionJson::class.java)
                ActionType.Website.action -> context.serialize(action.payload, WebsiteActionJson::class.java)
                ActionType.Sheet.action -> context.serialize(action.payload, SheetActionJson::class.java)
                ActionType.Copy.action -> context.serialize(action.payload, CopyActionJson::class.java)
                ActionType.PurchaseSuccess.action -> context.serialize(action.payload, PurchaseSuccessJson::class.java)
                else -> context.serialize(action.payload, AlertActionJson::class.java)
            })
            return jsonObj
        }

        /**
         * For example, an object whose action_key equals ActionType.Website.action yields a
         * payload of type WebsiteActionJson.
         */
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ActionJson {
            val instance = ActionJson()
            try {
                val jsonObj = json.asJsonObject

                // A missing action_key, or a json element that is not an object, throws here and
                // is caught below.
                instance.actionKey = jsonObj.get("action_key").asString
                instance.payload = when (instance.actionKey) {
                    ActionType.Alert.action -> context.deserialize<ActionPayload>(jsonObj.get("payload"), AlertActionJson::class.java)
                    ActionType.PurchaseCall.action -> context.deserialize<ActionPayload>(jsonObj.get("payload"), PurchaseActionJson::class.java)
                    ActionType.ApproveTimer.action -> context.deserialize<ActionPayload>(jsonObj.get("payload"), ApproveTimerActionJson::class.java)
                    ActionType.Website.action -> context.deserialize<ActionPayload>(jsonObj.get("payload"), WebsiteActionJson::class.java)
                    ActionType.Sheet.action -> context.deserialize<ActionPayload>(jsonObj.get("payload"), SheetActionJson::class.java)
                    ActionType.Copy.action -> context.deserialize<ActionPayload>(jsonObj.get("payload"), CopyActionJson::class.java)
                    ActionType.PurchaseSuccess.action -> context.deserialize<ActionPayload>(jsonObj.get("payload"), PurchaseSuccessJson::class.java)
                    else -> context.deserialize<ActionPayload>(jsonObj.get("payload"), AlertActionJson::class.java)
                }
            } catch (ex: Throwable) {
                // Failures are only logged. The returned instance keeps whatever was set before
                // the error, so its payload may be null.
                Log.e("Failed to:", ex.message.toString(), ex)
            }
            return instance
        }
    }

    fun toModel() : Action {
        // Throws NullPointerException when payload is null, for example after a failed
        // deserialize.
        return payload!!.toModel()
    }
}

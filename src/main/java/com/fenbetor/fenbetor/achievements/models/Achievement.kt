/*
 * Models an achievement whose progress and state are worked out on each read from its objectives,
 * the enabled flag and a claim timestamp, and whose picture can be fetched in the background.
 * Progress averages the objectives' progress, or snaps it to 0 or 1 when the achievement is
 * discrete. State then checks enabled, claimed and completed in turn. Pictures are loaded with
 * Picasso on the global queue from PictureManager.getPictureUrl of the stored path, and both
 * colour and grey bitmaps are cached for later calls. The nested TypeAdapter maps the object to
 * and from JSON, including the private path, discrete flag and claim time.
 */
package com.fenbetor.fenbetor.achievements.models

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import com.fenbetor.date.extensions.Clock
import com.fenbetor.library.dispatch.DispatchQueue
import com.fenbetor.fenbetor.extensions.clamp
import com.fenbetor.fenbetor.extensions.greyScale
import com.fenbetor.fenbetor.system.JsonParser
import com.fenbetor.fenbetor.services.server.PictureManager
import com.squareup.picasso.Picasso
import org.threeten.bp.LocalDateTime
import java.lang.reflect.Type

class Achievement {

    /**
     * Derived from enabled, the claim time and progress by state; it is not stored.
     */
    enum class State {
        completed,
        claimed,
        open,
        disabled
    }
    
    /**
     * value is the integer written to "reward_unit"; deserialize reads any unknown number back as
     * points.
     */
    enum class Reward constructor(val value:Int) {
        points(0),
        action(1)
    }
    /**
     * value is the integer written to "custom_reward_id"; deserialize reads any unknown number
     * back as empty.
     */
    enum class CustomReward constructor(val value:Int) {
        redBull(0),
        bofa(1),
        empty(2)
    }

    enum class ImageOption {
        greyScale,
        none
    }

    var id: Int = -1
    var title: String = ""
    var description: String = ""
    var prompt: String = ""

    var order: Int = Int.MAX_VALUE
    /**
     * Path handed to PictureManager.getPictureUrl; deserialize adds a "cropped/" prefix when the
     * JSON image is an object.
     */
    private var mPath: String = ""
    var repeatable: Boolean = false
    var rewardValue: Int = 0
    var rewardUnit: Reward = Reward.points
    var customReward: CustomReward = CustomReward.empty
    var enabled: Boolean = false
    /**
     * Filled together with image by loadImage and injectImage, so later injectImage calls reuse it
     * instead of fetching again.
     */
    var greyImage: Bitmap? = null
    var image: Bitmap? = null
    var startAt: LocalDateTime? = null
    var endAt: LocalDateTime? = null

    private var mObjectives: ArrayList<AchievementObjective> = ArrayList<AchievementObjective>()
    private var mClaimedAt: LocalDateTime? = null
    /**
     * When true, progress is all-or-nothing rather than the average of the objectives.
     */
    private var mDiscrete: Boolean = false

    /**
     * Setting true keeps an existing timestamp and only stamps Clock.now() when none is set, so
     * repeated true assignments do not move the claim time; false clears it.
     */
    var claimed: Boolean
        get() = mClaimedAt != null
        set(claimed) { mClaimedAt = if (claimed) (mClaimedAt ?: Clock.now()) else null }

    val progress: Float get() = this.calculateProgress()

    val completed: Boolean get() = this.progress >= 1f

    /**
     * Order decides ties: a disabled achievement reports disabled even when claimed, and a claimed
     * one reports claimed although completed is also true, because progress returns 1 once
     * claimed.
     */
    val state: State get() {
        if (!enabled)
            return State.disabled

        if (claimed)
            return State.claimed

        if (completed)
            return State.completed

        return State.open
    }

    private fun calculateProgress(): Float {
        if (claimed)
            return 1.0f

        // With no objectives an unclaimed achievement stays at 0 and can never become completed.
        if (mObjectives.size == 0)
            return 0.0f

        // Example: objectives at 1.0, 0.5 and 0.0 give 1.5 / 3 = 0.5; a discrete achievement turns
        // that into 0.
        var progress = mObjectives.map{ x -> x.progress }.sum() / mObjectives.size

        // Discrete achievements only count as done once every objective is complete
        if (mDiscrete) {
            progress = if (progress >= 1f) 1.0f else 0.0f
        }
        // Keeps the average within 0..1 even if an objective reports more than 1, e.g. an average
        // of 1.2 becomes 1.
        return progress.clamp(0.0f, 1.0f)
    }

    /**
     * Runs on the global queue, so onSuccess and onError are called on that background thread, not
     * the main one; both Exception and Error end in onError.
     */
    fun loadImage(context: Context, onSuccess: () -> Unit, onError: () -> Unit) {
        DispatchQueue.GlobalQueue.dispatchAsync {
            try {
                image = Picasso.with(context)
                    .load(PictureManager.getPictureUrl(mPath))
                    .get()

                greyImage = image?.greyScale()
                onSuccess()
            } catch (e: Exception) {
                onError()
            } catch (e: Error) {
                onError()
            }
        }
    }

    /**
     * Shows the cached bitmap at once when present; otherwise fetches it on the global queue and
     * sets it on the main queue, since Android views may only be touched from the main thread.
     */
    fun injectImage(context: Context, view: ImageView, option: ImageOption) {
        if (option == ImageOption.greyScale) {
            if (greyImage == null) {
                DispatchQueue.GlobalQueue.dispatchAsync {
                    // On a failed fetch the block returns early, leaving the view unchanged and
                    // both caches unset.
                    image = try { Picasso.with(context).load(PictureManager.getPictureUrl(mPath)).get() } catch (e: Exception) { return@dispatchAsync }
                    greyImage = image?.greyScale()
                    DispatchQueue.MainQueue.dispatchAsync {
                        view.setImageBitmap(greyImage)
                    }
                }
            } else {
                view.setImageBitmap(greyImage)
            }
        } else {
            if (image == null) {
                DispatchQueue.GlobalQueue.dispatchAsync {
                    image = try { Picasso.with(context).load(PictureManager.getPictureUrl(mPath)).get() } catch (e: Exception) { return@dispatchAsync }
                    greyImage = image?.greyScale()
                    DispatchQueue.MainQueue.dispatchAsync {
                        view.setImageBitmap(image)
                    }
                }
            } else {
                view.setImageBitmap(image)
            }
        }
    }

    class TypeAdapter: JsonParser<Achievement> {

        override fun serialize(src: Achievement?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            // Returns null when either the object or the context is missing.
            if (src == null || context == null) { return null }

            val json = JsonObject()

            json.addProperty("id", src.id)
            json.addProperty("title", src.title)
            json.addProperty("description", src.description)
            json.addProperty("order", src.order)
            json.addProperty("repeatable", src.repeatable)
            json.addProperty("reward_unit", src.rewardUnit.value)
            json.addProperty("reward_value", src.rewardValue)
            json.addProperty("custom_reward_id", src.customReward.value)
            // The path goes out as a plain string, so reading it back takes the string branch and
            // adds no second "cropped/" prefix.
            json.addProperty("image", src.mPath)
            json.addProperty("enabled", src.enabled)
            json.addProperty("discrete", src.mDiscrete)
            json.addProperty("alternate_prompt", src.prompt)

            // Dates go through the context so that whichever LocalDateTime adapter the context was
            // built with formats them.
            json.add("claimed_at",
                    context.serialize(src.mClaimedAt, LocalDateTime::class.java))
            json.add("start_at",
                    context.serialize(src.startAt, LocalDateTime::class.java))
            json.add("end_at",
                    context.serialize(src.endAt, LocalDateTime::class.java))

            // The TypeToken keeps the element type of the list, which a plain class reference
            // would lose.
            val objectivesType = object : TypeToken<List<AchievementObjective>>(){}.type
            json.add("objectives",
                    context.serialize(src.mObjectives, objectivesType))

            return json
        }

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Achievement? {
            if (json == null || context == null) { return null }

            val achievement = Achievement()
            val jsonObject = json.asJsonObject

            // These keys are read without a has check, so each must be present in the input.
            achievement.id = jsonObject["id"].asInt
            achievement.title = jsonObject["title"].asString
            achievement.description = jsonObject["description"].asString
            achievement.order = jsonObject["order"].asInt
            achievement.repeatable = jsonObject["repeatable"].asBoolean
            achievement.rewardUnit = getRewardType(jsonObject["reward_unit"].asInt)
            // Optional; when absent the custom reward stays empty.
            if (jsonObject.has("custom_reward_id")) {
                achievement.customReward = getCustomRewardType(jsonObject["custom_reward_id"].asInt)
            }
            achievement.rewardValue = jsonObject["reward_value"].asInt
            achievement.enabled = context.deserialize(jsonObject["enabled"], Boolean::class.java)
            achievement.mDiscrete = jsonObject["discrete"].asBoolean

            // An object such as {"path":"a.png"} yields "cropped/a.png", while a string is used
            // exactly as given.
            if (jsonObject.has("image") && jsonObject["image"].isJsonObject) {
                achievement.mPath = "cropped/" + jsonObject["image"].asJsonObject.get("path").asString
            } else if (jsonObject.has("image")) {
                achievement.mPath = jsonObject["image"].asString
            }
            // The claim time of the first appUsers entry takes precedence; only when that array is
            // absent, empty or its first entry lacks claimed_at is the top-level claimed_at used.
            var appUsers = if (jsonObject.has("appUsers")) jsonObject["appUsers"].asJsonArray else null
            if (
                appUsers != null &&
                appUsers.count() > 0 &&
                appUsers[0].asJsonObject.has("claimed_at")
            ) {
                achievement.mClaimedAt = context.deserialize(appUsers[0].asJsonObject["claimed_at"], LocalDateTime::class.java)
            } else if (jsonObject.has("claimed_at")) {
                achievement.mClaimedAt = context.deserialize(jsonObject["claimed_at"], LocalDateTime::class.java)
            }

            if (jsonObject.has("start_at")) {
                achievement.startAt = context.deserialize(jsonObject["start_at"], LocalDateTime::class.java)
            }
            if (jsonObject.has("end_at")) {
                achievement.endAt = context.deserialize(jsonObject["end_at"], LocalDateTime::class.java)
            }
            if (jsonObject.has("alternate_prompt")) {
                achievement.prompt = jsonObject["alternate_prompt"].asString
            }
            val objectivesType = object : TypeToken<List<AchievementObjective>>(){}.type
            // Objectives are read through the context with the same list type that serialize
            // writes.
            achievement.mObjectives = context.deserialize(jsonObject["objectives"], objectivesType)

            return achievement
        }
        /**
         * Any number other than 0 or 1, e.g. 5, falls back to points.
         */
        private fun getRewardType(t: Int):Reward{
            return when(t) {
                0 -> Reward.points
                1 -> Reward.action
                else -> Reward.points
            }
        }
        /**
         * Any number other than 0 or 1, e.g. 7, maps to empty.
         */
        private fun getCustomRewardType(t: Int):CustomReward{
            return when(t) {
                0 -> CustomReward.redBull
                1 -> CustomReward.bofa
                else -> CustomReward.empty
            }
        }
    }
}

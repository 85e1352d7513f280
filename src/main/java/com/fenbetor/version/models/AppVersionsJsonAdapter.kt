/*
 * Converts AppVersions to and from a six-key JSON object for Moshi. Reading matches each key
 * against a fixed name list. The two date keys go through a ZonedDateTime adapter chosen by the
 * UTC qualifier, and the four version keys go through a String adapter. The object is built only
 * after the whole JSON object is consumed. Writing emits the same six keys in a fixed order with
 * the same adapters.
 */
package com.fenbetor.version.models

import com.fenbetor.moshi.qualifiers.UTC
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.threeten.bp.ZonedDateTime

class AppVersionsJsonAdapter(moshi: Moshi) : JsonAdapter<AppVersions>() {
    /**
     * The key order here fixes the indices that selectName returns, so cases 0 to 5 in fromJson
     * must keep this same order; for example "iosMin" is index 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("androidMin",
            "androidCurrent",
            "androidCurrentDate",
            "iosMin",
            "iosCurrent",
            "iosCurrentDate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "androidMin")

    @UTC
    private val zonedDateTimeAtUTCAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class.java,
            Types.getFieldJsonQualifierAnnotations(javaClass, "zonedDateTimeAtUTCAdapter"), "androidCurrentDate")

    override fun fromJson(reader: JsonReader): AppVersions {
        // Each slot starts null so that null after the loop means the key never appeared; a key
        // that appears twice keeps its last value.
        var androidMin: String? = null
        var androidCurrent: String? = null
        var androidCurrentDate: ZonedDateTime? = null
        var iosMin: String? = null
        var iosCurrent: String? = null
        var iosCurrentDate: ZonedDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails at once, before the rest of the object is read,
                    // instead of being treated as a missing key.
                    androidMin = stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'androidMin' was null at " + reader.path)
                }
                1 -> {
                    androidCurrent = stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'androidCurrent' was null at " + reader.path)
                }
                2 -> {
                    androidCurrentDate = zonedDateTimeAtUTCAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'androidCurrentDate' was null at " + reader.path)
                }
                3 -> {
                    iosMin = stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'iosMin' was null at " + reader.path)
                }
                4 -> {
                    iosCurrent = stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'iosCurrent' was null at " + reader.path)
                }
                5 -> {
                    iosCurrentDate = zonedDateTimeAtUTCAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'iosCurrentDate' was null at " + reader.path)
                }
                -1 -> {
                    // Unknown keys are skipped, name and value together, so extra fields in the
                    // input do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing keys are reported only after the whole object is consumed, and any one of the
        // six being absent aborts the whole result.
        return AppVersions(
                androidMin = androidMin
                        ?: throw JsonDataException("Required property 'androidMin' missing at " + reader.path),
                androidCurrent = androidCurrent
                        ?: throw JsonDataException("Required property 'androidCurrent' missing at " + reader.path),
                androidCurrentDate = androidCurrentDate
                        ?: throw JsonDataException("Required property 'androidCurrentDate' missing at " + reader.path),
                iosMin = iosMin
                        ?: throw JsonDataException("Required property 'iosMin' missing at " + reader.path),
                iosCurrent = iosCurrent
                        ?: throw JsonDataException("Required property 'iosCurrent' missing at " + reader.path),
                iosCurrentDate = iosCurrentDate
                        ?: throw JsonDataException("Required property 'iosCurrentDate' missing at " + reader.path))
    }

    override fun toJson(writer: JsonWriter, value: AppVersions?) {
        if (value == null) {
            // This adapter writes only non-null values; wrapping it with nullSafe handles null
            // before this method is reached.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six keys are always written, in the same order as the options list.
        writer.beginObject()
        writer.name("androidMin")
        stringAdapter.toJson(writer, value.androidMin)
        writer.name("androidCurrent")
        stringAdapter.toJson(writer, value.androidCurrent)
        writer.name("androidCurrentDate")
        zonedDateTimeAtUTCAdapter.toJson(writer, value.androidCurrentDate)
        writer.name("iosMin")
        stringAdapter.toJson(writer, value.iosMin)
        writer.name("iosCurrent")
        stringAdapter.toJson(writer, value.iosCurrent)
        writer.name("iosCurrentDate")
        zonedDateTimeAtUTCAdapter.toJson(writer, value.iosCurrentDate)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AppVersions)"
    }
}

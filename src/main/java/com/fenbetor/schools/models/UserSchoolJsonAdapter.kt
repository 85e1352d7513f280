/*
 * Converts UserSchool to and from a JSON object using Moshi. At construction it builds one
 * delegate adapter per value type. fromJson matches each key against a fixed name table, passes
 * the value to the matching delegate, and keeps it in a nullable local. Only after the object is
 * closed does it require all ten fields. toJson writes the same ten keys in the same order under
 * their wire names, so its output reads back through fromJson. Both directions reject null where a
 * UserSchool or any of its fields is expected.
 */
package com.fenbetor.schools.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UserSchoolJsonAdapter(moshi: Moshi) : JsonAdapter<UserSchool>() {
  /**
   * selectName returns a key's position in this list, and the when in fromJson maps positions 0 to
   * 9 onto fields, so reordering the list means renumbering those branches. Three wire names
   * differ from the property names: "geofences" maps to fences, "free_points" to freePoints and
   * "high_school" to highSchool.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "name",
      "abbrev",
      "geofences",
      "free_points",
      "high_school",
      "corporate",
      "address",
      "blackoutRanges",
      "windows")

  /**
   * The last argument only labels the delegate for Moshi's messages. stringAdapter is shared by
   * name and abbrev, and booleanAdapter by all three flags, even though their labels name only one
   * field each.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val listOfSchoolFenceAdapter: JsonAdapter<List<SchoolFence>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SchoolFence::class.java),
      emptySet(), "fences")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "freePoints")

  private val schoolAddressAdapter: JsonAdapter<SchoolAddress> =
      moshi.adapter(SchoolAddress::class.java, emptySet(), "address")

  private val listOfSchoolBlackoutRangeAdapter: JsonAdapter<List<SchoolBlackoutRange>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SchoolBlackoutRange::class.java),
      emptySet(), "blackoutRanges")

  private val listOfSchoolTimeWindowAdapter: JsonAdapter<List<SchoolTimeWindow>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SchoolTimeWindow::class.java),
      emptySet(), "windows")

  /**
   * A key given as explicit JSON null fails at once with "was null". A key that is absent fails
   * after the loop with "missing". A repeated key overwrites the earlier value, so
   * {"id":3,"id":4,…} yields id 4.
   */
  override fun fromJson(reader: JsonReader): UserSchool {
    var id: Int? = null
    var name: String? = null
    var abbrev: String? = null
    var fences: List<SchoolFence>? = null
    var freePoints: Boolean? = null
    var highSchool: Boolean? = null
    var corporate: Boolean? = null
    var address: SchoolAddress? = null
    var blackoutRanges: List<SchoolBlackoutRange>? = null
    var windows: List<SchoolTimeWindow>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown key gives -1. Both its name and its value are skipped, so extra fields sent by
      // the server never fail the parse.
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
        2 -> abbrev = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'abbrev' was null at ${reader.path}")
        3 -> fences = listOfSchoolFenceAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'fences' was null at ${reader.path}")
        4 -> freePoints = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'freePoints' was null at ${reader.path}")
        5 -> highSchool = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'highSchool' was null at ${reader.path}")
        6 -> corporate = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'corporate' was null at ${reader.path}")
        7 -> address = schoolAddressAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'address' was null at ${reader.path}")
        8 -> blackoutRanges = listOfSchoolBlackoutRangeAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'blackoutRanges' was null at ${reader.path}")
        9 -> windows = listOfSchoolTimeWindowAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'windows' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The required checks run only after the object is fully consumed, because a field's absence
    // is known only once every key has been seen.
    reader.endObject()
    return UserSchool(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
        abbrev = abbrev ?: throw JsonDataException("Required property 'abbrev' missing at ${reader.path}"),
        fences = fences ?: throw JsonDataException("Required property 'fences' missing at ${reader.path}"),
        freePoints = freePoints ?: throw JsonDataException("Required property 'freePoints' missing at ${reader.path}"),
        highSchool = highSchool ?: throw JsonDataException("Required property 'highSchool' missing at ${reader.path}"),
        corporate = corporate ?: throw JsonDataException("Required property 'corporate' missing at ${reader.path}"),
        address = address ?: throw JsonDataException("Required property 'address' missing at ${reader.path}"),
        blackoutRanges = blackoutRanges ?: throw JsonDataException("Required property 'blackoutRanges' missing at ${reader.path}"),
        windows = windows ?: throw JsonDataException("Required property 'windows' missing at ${reader.path}")
    )
  }

  /**
   * This adapter never writes JSON null. Callers with a nullable UserSchool must use nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: UserSchool?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("abbrev")
    stringAdapter.toJson(writer, value.abbrev)
    // These key strings must stay identical to the entries in options, or written JSON will fail
    // to parse back as missing fields.
    writer.name("geofences")
    listOfSchoolFenceAdapter.toJson(writer, value.fences)
    writer.name("free_points")
    booleanAdapter.toJson(writer, value.freePoints)
    writer.name("high_school")
    booleanAdapter.toJson(writer, value.highSchool)
    writer.name("corporate")
    booleanAdapter.toJson(writer, value.corporate)
    writer.name("address")
    schoolAddressAdapter.toJson(writer, value.address)
    writer.name("blackoutRanges")
    listOfSchoolBlackoutRangeAdapter.toJson(writer, value.blackoutRanges)
    writer.name("windows")
    listOfSchoolTimeWindowAdapter.toJson(writer, value.windows)
    writer.endObject()
  }

  /**
   * 39 only sizes the builder's initial buffer. The resulting text
   * "GeneratedJsonAdapter(UserSchool)" is 32 characters and fits in it.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("UserSchool").append(')')
    }
}

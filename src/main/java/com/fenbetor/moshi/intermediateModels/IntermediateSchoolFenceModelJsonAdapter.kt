/*
 * Maps IntermediateSchoolFenceModel to and from a flat JSON object with keys id, schoolId,
 * geofence, lat and lon. fromJson reads the names in any order into nullable locals and builds the
 * model only after the object ends. toJson emits the same five keys.
 */
package com.fenbetor.moshi.intermediateModels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IntermediateSchoolFenceModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IntermediateSchoolFenceModel>() {
  /**
   * selectName returns each key's index in this list, and the when branches in fromJson match
   * those indexes. Adding or reordering keys therefore needs both places changed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "schoolId", "geofence",
      "lat", "lon")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val fenceVerticesHolderAdapter: JsonAdapter<FenceVerticesHolder> =
      moshi.adapter(FenceVerticesHolder::class.java, emptySet(), "geofence")

  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "lat")

  override fun fromJson(reader: JsonReader): IntermediateSchoolFenceModel {
    var id: Int? = null
    var schoolId: Int? = null
    var geofence: FenceVerticesHolder? = null
    var lat: Double? = null
    var lon: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present key with a JSON null throws at once. For example, {"id":null} fails here
        // rather than at construction.
        0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> schoolId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'schoolId' was null at ${reader.path}")
        // The nested geofence object is parsed by the FenceVerticesHolder adapter, so a missing or
        // null "vertices" inside it also throws.
        2 -> geofence = fenceVerticesHolderAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'geofence' was null at ${reader.path}")
        3 -> lat = doubleAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'lat' was null at ${reader.path}")
        4 -> lon = doubleAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'lon' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned, so an unknown nested
          // object or array is passed over whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in declaration order, so with both id and lat absent, the error
    // names id.
    return IntermediateSchoolFenceModel(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        schoolId = schoolId ?: throw JsonDataException("Required property 'schoolId' missing at ${reader.path}"),
        geofence = geofence ?: throw JsonDataException("Required property 'geofence' missing at ${reader.path}"),
        lat = lat ?: throw JsonDataException("Required property 'lat' missing at ${reader.path}"),
        lon = lon ?: throw JsonDataException("Required property 'lon' missing at ${reader.path}")
    )
  }

  /**
   * Writes the five fields in fixed order, reusing one Int adapter for both ids and one Double
   * adapter for both coordinates.
   */
  override fun toJson(writer: JsonWriter, value: IntermediateSchoolFenceModel?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("schoolId")
    intAdapter.toJson(writer, value.schoolId)
    writer.name("geofence")
    fenceVerticesHolderAdapter.toJson(writer, value.geofence)
    writer.name("lat")
    doubleAdapter.toJson(writer, value.lat)
    writer.name("lon")
    doubleAdapter.toJson(writer, value.lon)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(IntermediateSchoolFenceModel)"
}

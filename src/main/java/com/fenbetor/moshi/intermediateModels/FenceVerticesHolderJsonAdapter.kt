/*
 * Converts FenceVerticesHolder to and from a JSON object with a single "vertices" array. fromJson
 * walks the object's names and hands the array to a List<SchoolFenceVertex> adapter obtained from
 * Moshi, skipping any other name. toJson writes back only that one field.
 */
package com.fenbetor.moshi.intermediateModels

import com.fenbetor.schools.models.SchoolFenceVertex
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FenceVerticesHolderJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FenceVerticesHolder>() {
  /**
   * selectName returns 0 for "vertices" and -1 for any other name, which the when branches in
   * fromJson match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vertices")

  private val listOfSchoolFenceVertexAdapter: JsonAdapter<List<SchoolFenceVertex>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SchoolFenceVertex::class.java),
      emptySet(), "vertices")

  override fun fromJson(reader: JsonReader): FenceVerticesHolder {
    // Stays null until a "vertices" key is read. So {} fails at construction and {"vertices":null}
    // fails in the branch, while an empty array [] is accepted.
    var vertices: List<SchoolFenceVertex>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> vertices = listOfSchoolFenceVertexAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'vertices' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FenceVerticesHolder(
        vertices = vertices ?: throw JsonDataException("Required property 'vertices' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: FenceVerticesHolder?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vertices")
    listOfSchoolFenceVertexAdapter.toJson(writer, value.vertices)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(FenceVerticesHolder)"
}

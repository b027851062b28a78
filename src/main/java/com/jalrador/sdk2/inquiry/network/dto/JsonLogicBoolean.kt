package com.jalrador.sdk2.inquiry.network.dto

import android.os.Parcelable
import jsonlogic.ResolvedFeature
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson

@JsonClass(generateAdapter = false)
@Parcelize
data class JsonLogicBoolean(
  val rule: String
) : Parcelable {
  /**
   * Parsed once, on first use. Only rule is parcelled or serialized, never this cache.
   */
  @IgnoredOnParcel
  @Json(ignore = true)
  private val parsedRules: ParsedRules? by lazy {
    // Lenient parsing reads back the raw rule text kept by fromJson. A JSON null yields null.
    val data = Moshi.Builder()
      .build()
      .adapter(Any::class.java)
      .nullSafe()
      .lenient()
      .fromJson(rule)

    when (data) {
      is Boolean -> {
        ParsedRules.PrimitiveRule(data)
      }
      is Map<*, *> -> {
        // Entries whose key is not a String are dropped.
        ParsedRules.ComplexRules(data.mapNotNull {
          val key = it.key
          if (key is String) {
            key to it.value
          } else {
            null
          }
        }.toMap())
      }
      else -> {
        // Numbers, strings, arrays and null give no rule, so getValue returns null.
        null
      }
    }
  }

  /**
   * Evaluates this JsonLogic rule against the form values, the value of the component and the
   * component's UI state values.
   *
   * @param formValues the values available to the rule as "form"
   * @param thisComponentValue the value available to the rule as "value"
   * @param uiStateValues the values available to the rule as "meta", may be empty.
   *
   * @return the resolved boolean, or null if the rule could not be parsed or did not resolve to a
   * boolean.
   */
  fun getValue(
    formValues: Map<String, Any?>,
    thisComponentValue: Any?,
    uiStateValues: Map<String, Any?> = mapOf()
  ): Boolean? {
    return when (val localRules = parsedRules) {
      null -> null
      is ParsedRules.PrimitiveRule -> localRules.value as? Boolean
      is ParsedRules.ComplexRules -> {
        // The rule refers to its inputs under the keys form, value and meta.
        val data = mapOf(
          "form" to formValues,
          "value" to thisComponentValue,
          "meta" to uiStateValues
        )
        when (val result = jsonLogicEngine.evaluate(
          localRules.expression,
          data
        )) {
          is ResolvedFeature.Success -> {
            result.value as? Boolean
          }
          else -> null
        }
      }
    }
  }

  companion object : JsonAdapter<JsonLogicBoolean>() {
    @ToJson
    override fun toJson(writer: JsonWriter, value: JsonLogicBoolean?) {
    }

    @FromJson
    override fun fromJson(reader: JsonReader): JsonLogicBoolean {
      // Keeps the value's raw JSON text, whatever its type. Parsing waits until parsedRules is
      // first read.
      return JsonLogicBoolean(reader.nextSource().readByteString().utf8())
    }
  }
}

package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.RgbaHexColorAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * The value types the step and attribute styles are built from: sizes in dp or percent, colors,
 * fonts, positions and axes. The scalar ones are read by the Companion adapters that
 * TypeAdapterSetProvider registers with Moshi.
 */
public class StyleElements {

  /** A size given either in dp (a JSON number) or as a percentage (`{"percent": n}`). */
  public sealed interface Size {
    @JsonClass(generateAdapter = true)
    public data class PercentSize(
      val percent: Double
    ) : Size

    public companion object Companion_2 : JsonAdapter<Size>() {
      override fun fromJson(reader: JsonReader): Size? = when (reader.peek()) {
        JsonReader.Token.NULL -> reader.nextNull()
        JsonReader.Token.NUMBER -> DPSize(reader.nextDouble())
        JsonReader.Token.BEGIN_OBJECT -> {
          var percent: Double? = null
          reader.beginObject()
          while (reader.hasNext()) {
            if (reader.nextName() == "percent") percent = reader.nextDouble() else reader.skipValue()
          }
          reader.endObject()
          PercentSize(percent ?: throw JsonDataException("Required value 'percent' missing at ${reader.path}"))
        }
        else -> throw JsonDataException("Expected a size at ${reader.path}")
      }

      override fun toJson(writer: JsonWriter, value: Size?) {
        when (value) {
          null -> writer.nullValue()
          is DPSize -> writer.value(value.dp)
          is PercentSize -> writer.beginObject().name("percent").value(value.percent).endObject()
        }
      }
    }
  }

  /** A size in dp. */
  public data class DPSize(
    val dp: Double
  ) : Size {
    public companion object Companion_3 : JsonAdapter<DPSize>() {
      override fun fromJson(reader: JsonReader): DPSize? =
        if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else DPSize(reader.nextDouble())

      override fun toJson(writer: JsonWriter, value: DPSize?) {
        if (value == null) writer.nullValue() else writer.value(value.dp)
      }
    }
  }

  @JsonClass(generateAdapter = true)
  public data class Measurement(
    val base: DPSize? = null
  )

  /** The four sides of a margin, padding or border width. */
  @JsonClass(generateAdapter = true)
  public data class SizeSet(
    val top: DPSize? = null,
    val right: DPSize? = null,
    val bottom: DPSize? = null,
    val left: DPSize? = null
  )

  @JsonClass(generateAdapter = true)
  public data class MeasurementSet(
    val base: SizeSet? = null
  )

  /** A color as an ARGB int, read from an RGB or RGBA hex string. */
  public data class SimpleElementColorValue(
    val value: Int
  ) {
    public companion object Companion : JsonAdapter<SimpleElementColorValue>() {
      override fun fromJson(reader: JsonReader): SimpleElementColorValue? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        return RgbaHexColorAdapter.fromJson(reader.nextString())?.let { SimpleElementColorValue(it) }
      }

      override fun toJson(writer: JsonWriter, value: SimpleElementColorValue?) {
        if (value == null) writer.nullValue()
        else writer.value(String.format("#%08X", (value.value shl 8) or ((value.value ushr 24) and 0xFF)))
      }
    }
  }

  @JsonClass(generateAdapter = true)
  public data class SimpleElementColor(
    val base: SimpleElementColorValue? = null
  )

  /** A color with a value per state; base applies where a state has none. */
  @JsonClass(generateAdapter = true)
  public data class ComplexElementColor(
    val base: SimpleElementColorValue? = null
  )

  public enum class PositionType(val json: String) {
    START("start"),
    CENTER("center"),
    END("end");

    public companion object Companion : JsonAdapter<PositionType>() {
      override fun fromJson(reader: JsonReader): PositionType? = readEnum(reader, entries) { it.json }
      override fun toJson(writer: JsonWriter, value: PositionType?) {
        writer.value(value?.json)
      }
    }
  }

  @JsonClass(generateAdapter = true)
  public data class Position(
    val base: PositionType? = null
  )

  public enum class Axis(val json: String) {
    HORIZONTAL("horizontal"),
    VERTICAL("vertical");

    public companion object Companion : JsonAdapter<Axis>() {
      override fun fromJson(reader: JsonReader): Axis? = readEnum(reader, entries) { it.json }
      override fun toJson(writer: JsonWriter, value: Axis?) {
        writer.value(value?.json)
      }
    }
  }

  public data class AxisContainer(
    val base: Axis? = null
  )

  /** The share of the stack each child takes, in child order. */
  public data class ChildSizes(
    val base: List<Size>? = null
  )

  /** A font family name as the server gives it. */
  public data class FontName(
    val name: String
  ) {
    public companion object Companion_2 : JsonAdapter<FontName>() {
      override fun fromJson(reader: JsonReader): FontName? =
        if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else FontName(reader.nextString())

      override fun toJson(writer: JsonWriter, value: FontName?) {
        writer.value(value?.name)
      }
    }
  }

  public enum class FontWeight(val json: String) {
    NORMAL("normal"),
    BOLD("bold");

    public companion object Companion : JsonAdapter<FontWeight>() {
      override fun fromJson(reader: JsonReader): FontWeight? = readEnum(reader, entries) { it.json }
      override fun toJson(writer: JsonWriter, value: FontWeight?) {
        writer.value(value?.json)
      }
    }
  }

  public data class FontWeightContainer(
    val base: FontWeight? = null
  )

  public enum class FontStyle(val json: String) {
    DEFAULT("default"),
    ITALIC("italic");

    public companion object Companion : JsonAdapter<FontStyle>() {
      override fun fromJson(reader: JsonReader): FontStyle? = readEnum(reader, entries) { it.json }
      override fun toJson(writer: JsonWriter, value: FontStyle?) {
        writer.value(value?.json)
      }
    }
  }
}

/** Reads a string-valued enum; an unknown value reads as null so newer server values don't fail. */
private fun <E : Enum<E>> readEnum(reader: JsonReader, entries: List<E>, json: (E) -> String): E? {
  if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
  val s = reader.nextString()
  return entries.firstOrNull { json(it).equals(s, ignoreCase = true) }
}

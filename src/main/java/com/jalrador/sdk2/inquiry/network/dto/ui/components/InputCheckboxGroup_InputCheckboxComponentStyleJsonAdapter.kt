/*
 * Converts between JSON objects and InputCheckboxGroup.InputCheckboxComponentStyle using Moshi,
 * mapping seven named keys onto seven nullable style properties. The constructor asks the supplied
 * Moshi for one delegate adapter per property type and keeps them in fields, so each instance does
 * these lookups once and reuses them on every call. fromJson matches each incoming key against a
 * fixed name table and hands the value to that key's delegate. toJson writes all seven keys in the
 * same order through the same delegates.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.InputCheckboxFontFamilyStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.InputCheckboxFontSizeStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.InputCheckboxFontWeightStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.InputCheckboxLetterSpacingStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.InputCheckboxLineHeightStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.InputCheckboxTextColorStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.TextBasedTextColorStyle

public class InputCheckboxGroup_InputCheckboxComponentStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<InputCheckboxGroup.InputCheckboxComponentStyle>() {
  /**
   * The position of each name here is the index selectName returns and that the when branches in
   * fromJson match, from 0 for fontFamily to 6 for textColorHighlight. Reordering this list
   * without reordering those branches would store values in the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fontFamily", "fontSize",
      "fontWeight", "letterSpacing", "lineHeight", "textColor", "textColorHighlight")

  private val nullableInputCheckboxFontFamilyStyleAdapter:
      JsonAdapter<InputCheckboxFontFamilyStyle?>

  private val nullableInputCheckboxFontSizeStyleAdapter:
      JsonAdapter<InputCheckboxFontSizeStyle?>

  private val nullableInputCheckboxFontWeightStyleAdapter:
      JsonAdapter<InputCheckboxFontWeightStyle?>

  private val nullableInputCheckboxLetterSpacingStyleAdapter:
      JsonAdapter<InputCheckboxLetterSpacingStyle?>

  private val nullableInputCheckboxLineHeightStyleAdapter:
      JsonAdapter<InputCheckboxLineHeightStyle?>

  private val nullableInputCheckboxTextColorStyleAdapter:
      JsonAdapter<InputCheckboxTextColorStyle?>

  /**
   * textColorHighlight is read and written with TextBasedTextColorStyle, not the checkbox-specific
   * type used for textColor, so the two color keys go through different delegates.
   */
  private val nullableTextBasedTextColorStyleAdapter: JsonAdapter<TextBasedTextColorStyle?>

  /**
   * Each lookup passes the raw style class, an empty set of qualifier annotations and the JSON key
   * name, which Moshi uses as the field name in its error messages.
   */
  init {
    val nullableInputCheckboxFontFamilyStyle =
        InputCheckboxFontFamilyStyle::class.java
    val emptySet = kotlin.collections.emptySet<Annotation>()
    this.nullableInputCheckboxFontFamilyStyleAdapter = moshi.adapter(nullableInputCheckboxFontFamilyStyle,
        emptySet, "fontFamily")

    val nullableInputCheckboxFontSizeStyle =
        InputCheckboxFontSizeStyle::class.java
    val emptySet1 = kotlin.collections.emptySet<Annotation>()
    this.nullableInputCheckboxFontSizeStyleAdapter = moshi.adapter(nullableInputCheckboxFontSizeStyle,
        emptySet1, "fontSize")

    val nullableInputCheckboxFontWeightStyle =
        InputCheckboxFontWeightStyle::class.java
    val emptySet2 = kotlin.collections.emptySet<Annotation>()
    this.nullableInputCheckboxFontWeightStyleAdapter = moshi.adapter(nullableInputCheckboxFontWeightStyle,
        emptySet2, "fontWeight")

    val nullableInputCheckboxLetterSpacingStyle =
        InputCheckboxLetterSpacingStyle::class.java
    val emptySet3 = kotlin.collections.emptySet<Annotation>()
    this.nullableInputCheckboxLetterSpacingStyleAdapter = moshi.adapter(nullableInputCheckboxLetterSpacingStyle,
        emptySet3, "letterSpacing")

    val nullableInputCheckboxLineHeightStyle =
        InputCheckboxLineHeightStyle::class.java
    val emptySet4 = kotlin.collections.emptySet<Annotation>()
    this.nullableInputCheckboxLineHeightStyleAdapter = moshi.adapter(nullableInputCheckboxLineHeightStyle,
        emptySet4, "lineHeight")

    val nullableInputCheckboxTextColorStyle =
        InputCheckboxTextColorStyle::class.java
    val emptySet5 = kotlin.collections.emptySet<Annotation>()
    this.nullableInputCheckboxTextColorStyleAdapter = moshi.adapter(nullableInputCheckboxTextColorStyle,
        emptySet5, "textColor")

    val nullableTextBasedTextColorStyle =
        TextBasedTextColorStyle::class.java
    val emptySet6 = kotlin.collections.emptySet<Annotation>()
    this.nullableTextBasedTextColorStyleAdapter = moshi.adapter(nullableTextBasedTextColorStyle,
        emptySet6, "textColorHighlight")
  }

  /**
   * Produces "GeneratedJsonAdapter(InputCheckboxGroup.InputCheckboxComponentStyle)"; the number
   * only sets the builder's starting capacity.
   */
  override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("InputCheckboxGroup.InputCheckboxComponentStyle")
      append(')') }


  /**
   * Every property starts as null, so any key missing from the object leaves its property null.
   * Keys may arrive in any order. If a key appears twice, the later value overwrites the earlier
   * one.
   */
  override fun fromJson(reader: JsonReader): InputCheckboxGroup.InputCheckboxComponentStyle {
    var fontFamily: InputCheckboxFontFamilyStyle? = null
    var fontSize: InputCheckboxFontSizeStyle? = null
    var fontWeight: InputCheckboxFontWeightStyle? = null
    var letterSpacing: InputCheckboxLetterSpacingStyle? = null
    var lineHeight: InputCheckboxLineHeightStyle? = null
    var textColor: InputCheckboxTextColorStyle? = null
    var textColorHighlight: TextBasedTextColorStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> fontFamily = nullableInputCheckboxFontFamilyStyleAdapter.fromJson(reader)
        1 -> fontSize = nullableInputCheckboxFontSizeStyleAdapter.fromJson(reader)
        2 -> fontWeight = nullableInputCheckboxFontWeightStyleAdapter.fromJson(reader)
        3 ->
            letterSpacing = nullableInputCheckboxLetterSpacingStyleAdapter.fromJson(reader)
        4 -> lineHeight = nullableInputCheckboxLineHeightStyleAdapter.fromJson(reader)
        5 -> textColor = nullableInputCheckboxTextColorStyleAdapter.fromJson(reader)
        6 ->
            textColorHighlight = nullableTextBasedTextColorStyleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName consumes only the unknown key. skipValue must follow to consume its whole
          // value, including any nested object or array, so the next loop pass starts at a name.
          reader.skipValue()
        }
      }
    }
    // This runs only after hasNext reports no more members, and it consumes the closing brace so
    // the reader is positioned after this object.
    reader.endObject()
    // No property is required, so a sparse object still builds. For example, an object holding
    // only fontSize yields a style with fontSize set and the other six properties null.
    return InputCheckboxGroup.InputCheckboxComponentStyle(
        fontFamily = fontFamily,
        fontSize = fontSize,
        fontWeight = fontWeight,
        letterSpacing = letterSpacing,
        lineHeight = lineHeight,
        textColor = textColor,
        textColorHighlight = textColorHighlight
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: InputCheckboxGroup.InputCheckboxComponentStyle?) {
    // A null top-level value is rejected rather than written. As the message says, callers that
    // need null support wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, in the same order as the options table, even when its property is
    // null. The delegate for each key decides how a null value is emitted.
    writer.beginObject()
    writer.name("fontFamily")
    nullableInputCheckboxFontFamilyStyleAdapter.toJson(writer, value_.fontFamily)
    writer.name("fontSize")
    nullableInputCheckboxFontSizeStyleAdapter.toJson(writer, value_.fontSize)
    writer.name("fontWeight")
    nullableInputCheckboxFontWeightStyleAdapter.toJson(writer, value_.fontWeight)
    writer.name("letterSpacing")
    nullableInputCheckboxLetterSpacingStyleAdapter.toJson(writer, value_.letterSpacing)
    writer.name("lineHeight")
    nullableInputCheckboxLineHeightStyleAdapter.toJson(writer, value_.lineHeight)
    writer.name("textColor")
    nullableInputCheckboxTextColorStyleAdapter.toJson(writer, value_.textColor)
    writer.name("textColorHighlight")
    nullableTextBasedTextColorStyleAdapter.toJson(writer, value_.textColorHighlight)
    writer.endObject()
  }
}

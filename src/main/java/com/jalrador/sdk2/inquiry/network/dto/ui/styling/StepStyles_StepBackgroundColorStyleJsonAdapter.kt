/*
 * Converts between a JSON object and StepStyles.StepBackgroundColorStyle with Moshi, handing each
 * of the four color fields to a nullable element-color adapter taken from the Moshi instance at
 * construction. fromJson reads known names in any order, skips unknown ones, and records in a bit
 * mask whether "modal" appeared. That mask decides whether the plain constructor is called or a
 * reflectively found constructor that takes the mask. toJson writes the four fields in a fixed
 * order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StepStyles_StepBackgroundColorStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StepStyles.StepBackgroundColorStyle>() {
  /**
   * The position of each name is the index that selectName returns and that the when branches in
   * fromJson match on, so reordering this list means reordering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base", "modal", "option",
      "staticCaptureTips")

  /**
   * One adapter serves base, modal and staticCaptureTips, since all three hold SimpleElementColor
   * values.
   */
  private val nullableSimpleElementColorAdapter: JsonAdapter<StyleElements.SimpleElementColor?> =
      moshi.adapter(StyleElements.SimpleElementColor::class.java, emptySet(), "base")

  private val nullableComplexElementColorAdapter: JsonAdapter<StyleElements.ComplexElementColor?> =
      moshi.adapter(StyleElements.ComplexElementColor::class.java, emptySet(), "option")

  // Cached synthetic constructor that fills in defaults for absent properties.
  @Volatile
  private var constructorRef: Constructor<StepStyles.StepBackgroundColorStyle>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(StepStyles.StepBackgroundColorStyle)"

  public override fun fromJson(reader: JsonReader): StepStyles.StepBackgroundColorStyle {
    var base: StyleElements.SimpleElementColor? = null
    var modal: StyleElements.SimpleElementColor? = null
    var option: StyleElements.ComplexElementColor? = null
    var staticCaptureTips: StyleElements.SimpleElementColor? = null
    // Starts with every bit set, and only bit 1 (value 2) is ever cleared, when "modal" is read.
    // With "modal" present, -1 and 0xfffffffd gives 0xfffffffd (-3); without it the mask stays -1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableSimpleElementColorAdapter.fromJson(reader)
        1 -> {
          modal = nullableSimpleElementColorAdapter.fromJson(reader)
          // Mark "modal" as present so its default is not applied.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> option = nullableComplexElementColorAdapter.fromJson(reader)
        3 -> staticCaptureTips = nullableSimpleElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality holds only when "modal" was read, so the primary constructor is called directly
    // with no reflection.
    if (mask0 == 0xfffffffd.toInt()) {
      return StepStyles.StepBackgroundColorStyle(
          base = base,
          modal = modal,
          option = option,
          staticCaptureTips = staticCaptureTips
      )
    } else {
      // Looked up on the first call that reaches this branch and then kept in constructorRef. The
      // trailing Int and marker parameter types select the constructor that accepts the presence
      // mask.
      val localConstructor: Constructor<StepStyles.StepBackgroundColorStyle> =
          this.constructorRef ?: StepStyles.StepBackgroundColorStyle::class.java.getDeclaredConstructor(
              StyleElements.SimpleElementColor::class.java,
              StyleElements.SimpleElementColor::class.java,
              StyleElements.ComplexElementColor::class.java,
              StyleElements.SimpleElementColor::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // The mask tells this constructor which parameters get their defaults, and the final null
      // fills the marker parameter.
      return localConstructor.newInstance(
          base,
          modal,
          option,
          staticCaptureTips,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: StepStyles.StepBackgroundColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableSimpleElementColorAdapter.toJson(writer, value_.base)
    writer.name("modal")
    nullableSimpleElementColorAdapter.toJson(writer, value_.modal)
    writer.name("option")
    nullableComplexElementColorAdapter.toJson(writer, value_.option)
    writer.name("staticCaptureTips")
    nullableSimpleElementColorAdapter.toJson(writer, value_.staticCaptureTips)
    writer.endObject()
  }
}

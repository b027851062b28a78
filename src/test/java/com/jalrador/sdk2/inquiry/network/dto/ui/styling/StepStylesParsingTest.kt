/*
 * Builds one Moshi instance with the SDK's adapters for sizes, colour values, positions and
 * inquiry fields. It then decodes small JSON snippets and checks colour parsing, the unwrapping of
 * nested base objects into positions and size sets, the skipping of unknown keys with all their
 * nested values, and inquiry-field subtype selection by the type key. Robolectric supplies
 * android.graphics.Color.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import android.graphics.Color
import com.jalrador.sdk2.inquiry.network.dto.InquiryField
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The server's step styles and inquiry fields read through the SDK's own Moshi adapters. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StepStylesParsingTest {
  private val moshi = Moshi.Builder()
    .add(StyleElements.DPSize::class.java, StyleElements.DPSize.Companion_3)
    .add(StyleElements.SimpleElementColorValue::class.java, StyleElements.SimpleElementColorValue.Companion)
    .add(StyleElements.PositionType::class.java, StyleElements.PositionType.Companion)
    .add(InquiryField.createAdapter())
    .build()

  @Test
  fun styleWrappersReadColorAndPositionThroughGeneratedAdapters() {
    val color = moshi.adapter(StyleElements.SimpleElementColor::class.java)
      .fromJson("""{"base":"#FF000080","unknownKey":{"x":1}}""")!!
    // The expected value reads "#FF000080" as red FF with alpha 80 in the last pair. The unknown
    // key and its nested object are skipped.
    assertEquals(Color.argb(0x80, 0xFF, 0, 0), color.base!!.value)
    // A two-digit hex string yields a null base instead of a parsing error.
    assertNull(moshi.adapter(StyleElements.SimpleElementColor::class.java).fromJson("""{"base":"#12"}""")!!.base)

    val justify = moshi.adapter(AttributeStyles.TextBasedJustifyStyle::class.java)
      .fromJson("""{"base":{"base":"center"}}""")!!
    assertEquals(StyleElements.PositionType.CENTER, justify.base!!.base)

    val margin = moshi.adapter(AttributeStyles.ButtonBasedMarginStyle::class.java)
      .fromJson("""{"base":{"base":{"top":4,"left":8.5}}}""")!!
    // Integer 4 and decimal 8.5 both become DPSize doubles. The sides not given keep SizeSet's
    // defaults.
    assertEquals(StyleElements.SizeSet(top = StyleElements.DPSize(4.0), left = StyleElements.DPSize(8.5)), margin.base!!.base)
  }

  @Test
  fun dateSelectStylesSkipUnknownKeysWithTheirValues() {
    // One unknown key holds an object and one holds a string, so both kinds of value must be
    // skipped whole.
    val json = """{"unknownKey":{"x":1},"other":"v"}"""
    assertNull(moshi.adapter(AttributeStyles.DateSelectBorderRadiusStyle::class.java).fromJson(json)!!.base)
    assertNull(moshi.adapter(AttributeStyles.DateSelectBorderColorStyle::class.java).fromJson(json)!!.base)
    assertNull(moshi.adapter(AttributeStyles.DateSelectBackgroundColorStyle::class.java).fromJson(json)!!.base)
    // An unknown key placed before base does not stop base from being read.
    val width = moshi.adapter(AttributeStyles.DateSelectBorderWidthStyle::class.java)
      .fromJson("""{"unknownKey":{"x":1},"base":{"base":{"top":2}}}""")!!
    assertEquals(StyleElements.SizeSet(top = StyleElements.DPSize(2.0)), width.base!!.base)
  }

  @Test
  fun inquiryFieldPicksSubtypeByTypeAndUnknownTypesReadAsUnknown() {
    val adapter = moshi.adapter(InquiryField::class.java)
    // The value key comes before the type key, so subtype selection cannot rely on key order.
    assertEquals(InquiryField.IntegerField(7), adapter.fromJson("""{"value":7,"type":"integer"}"""))
    // A missing value reads as a StringField holding null.
    assertEquals(InquiryField.StringField(null), adapter.fromJson("""{"type":"string"}"""))
    // assertSame shows Unknown is a single shared object, and the value of an unknown type is
    // ignored.
    assertSame(InquiryField.Unknown, adapter.fromJson("""{"type":"hologram","value":1}"""))
  }
}

/*
 * Converts JSON objects with an optional uiStep field into PendingUiPage and back. fromJson
 * records in a bitmask whether uiStep appeared. If it did, the plain constructor is called;
 * otherwise a reflective constructor that applies the class's default for uiStep is looked up once
 * and cached in constructorRef.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.internal.Util
import com.jalrador.sdk2.inquiry.network.dto.NextStep.PendingUiPage
import com.jalrador.sdk2.inquiry.network.dto.NextStep.UiStep
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class NextStep_PendingUiPageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PendingUiPage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uiStep")

  private val nullableUiAdapter: JsonAdapter<UiStep> =
      moshi.adapter(UiStep::class.java, emptySet(), "uiStep")

  @Volatile
  private var constructorRef: Constructor<PendingUiPage>? = null

  override fun toString(): String = "GeneratedJsonAdapter(NextStep.PendingUiPage)"

  override fun fromJson(reader: JsonReader): PendingUiPage {
    var uiStep: UiStep? = null
    // Each set bit marks a constructor parameter that still needs its default, and -1 means uiStep
    // has not been seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          uiStep = nullableUiAdapter.fromJson(reader)
          // Clearing bit 0 records that uiStep was given, even as an explicit JSON null, so that
          // null is passed instead of the default.
          mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      // Loaded with mask, all params are present.
      PendingUiPage(uiStep)
    } else {
      // The constructor taking UiStep, an int mask and a marker is cached in a volatile field so
      // other threads see it, and concurrent callers at worst repeat the lookup.
      val localConstructor: Constructor<PendingUiPage> = this.constructorRef ?:
          PendingUiPage::class.java.getDeclaredConstructor(UiStep::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // mask0 is still -1 here, so bit 0 is set and the constructor uses the default for uiStep
      // instead of the passed null; the trailing null fills the marker parameter.
      localConstructor.newInstance(
          uiStep,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PendingUiPage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uiStep")
    nullableUiAdapter.toJson(writer, value_.uiStep)
    writer.endObject()
  }
}

/*
 * Converts the selfie pages object to and from a JSON object with a single "pending" key, passing
 * the nested value to a NextStep.PendingUiPage adapter obtained from Moshi. fromJson records in a
 * mask whether the key appeared. It then builds the object with the plain constructor if the key
 * appeared, or with a reflectively found defaults constructor if it did not. toJson always writes
 * the key.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused")
public class `NextStep_Selfie_Pages_SelfiePagesJsonAdapter`(moshi: Moshi) :
    JsonAdapter<NextStep.Selfie.Pages.SelfiePages>() {
  /**
   * Holds the defaults constructor, looked up only on the first read that lacks "pending".
   * Concurrent first reads may each look it up, and whichever stores last is kept.
   */
  @Volatile
  private var constructorRef: Constructor<NextStep.Selfie.Pages.SelfiePages>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("pending")

  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("NextStep.Selfie.Pages.SelfiePages").append(')') 
  }

  public override fun fromJson(reader: JsonReader): NextStep.Selfie.Pages.SelfiePages {
    reader.beginObject()
    var pending: NextStep.PendingUiPage? = null
    // Bit 0 is cleared once "pending" was read; a set bit means the default value is used
    var mask = -1
    loop@ while (true) {
      if (!reader.hasNext()) break@loop
      // selectName gives 0 for "pending" and -1 for any other key. A repeated "pending" overwrites
      // the earlier value.
      val opt = reader.selectName(options)
      when (opt) {
        0 -> {
          pending = nullablePendingUiPageAdapter.fromJson(reader)
          mask = -2
          continue@loop
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
          continue@loop
        }
      }
    }
    reader.endObject()
    // -2 means the key was present, so the plain constructor gets the parsed value even if it is
    // JSON null. Otherwise mask stays -1 and the class's own default for pending is used.
    if (mask == -2) {
      return NextStep.Selfie.Pages.SelfiePages(
        pending = pending,
      )
    }
    val localConstructor: Constructor<NextStep.Selfie.Pages.SelfiePages> = this.constructorRef
        ?: NextStep.Selfie.Pages.SelfiePages::class.java.getDeclaredConstructor(
            NextStep.PendingUiPage::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
    // The null fills the marker slot; it is never a real argument.
    return localConstructor.newInstance(pending, mask, null)
  }

  public override fun toJson(writer: JsonWriter, value_: NextStep.Selfie.Pages.SelfiePages?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pending")
    nullablePendingUiPageAdapter.toJson(writer, value_.pending)
    writer.endObject()
  }

  private val nullablePendingUiPageAdapter: JsonAdapter<NextStep.PendingUiPage?> =
      moshi.adapter(NextStep.PendingUiPage::class.java, emptySet(), "pending")
}

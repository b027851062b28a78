/*
 * Converts a JSON object to and from Document.Localizations by handing each of its five fields to
 * the Moshi adapter for that field's type. fromJson gathers the fields into locals and records in
 * a bit mask which of capturePage and checkPage appeared. It then calls the constructor directly
 * or, through reflection, the synthetic defaults constructor. toJson always writes all five names
 * in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.internal.Util
import com.jalrador.sdk2.inquiry.network.dto.NextStep.CancelDialog
import com.jalrador.sdk2.inquiry.network.dto.NextStep.Document

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

internal class NextStep_Document_LocalizationsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Document.Localizations>() {
  /**
   * The index that selectName returns is a name's position in this list, so the branches in
   * fromJson must keep this order.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("pendingPage", "promptPage", "cancelDialog", "capturePage", "checkPage")

  private val pendingPageAdapter: JsonAdapter<Document.PendingPage> =
      moshi.adapter(Document.PendingPage::class.java, emptySet(), "pendingPage")

  private val promptPageAdapter: JsonAdapter<Document.PromptPage> =
      moshi.adapter(Document.PromptPage::class.java, emptySet(), "promptPage")

  private val nullableCancelDialogAdapter: JsonAdapter<CancelDialog?> =
      moshi.adapter(CancelDialog::class.java, emptySet(), "cancelDialog")

  private val nullableCapturePageAdapter: JsonAdapter<Document.CapturePage?> =
      moshi.adapter(Document.CapturePage::class.java, emptySet(), "capturePage")

  private val nullableCheckPageAdapter: JsonAdapter<Document.CheckPage?> =
      moshi.adapter(Document.CheckPage::class.java, emptySet(), "checkPage")

  @Volatile
  private var constructorRef: Constructor<Document.Localizations>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("NextStep.Document.Localizations").append(')')
  }

  override fun fromJson(reader: JsonReader): Document.Localizations {
    var pendingPage: Document.PendingPage? = null
    var promptPage: Document.PromptPage? = null
    var cancelDialog: CancelDialog? = null
    var capturePage: Document.CapturePage? = null
    var checkPage: Document.CheckPage? = null
    // Starts with every bit set; reading capturePage clears bit 3 and reading checkPage clears bit
    // 4, and no other field changes the mask.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws unexpectedNull here, while a key that is missing altogether fails
          // later with missingProperty.
          pendingPage = pendingPageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pendingPage",
              "pendingPage", reader)
        }
        1 -> {
          promptPage = promptPageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promptPage",
              "promptPage", reader)
        }
        2 -> {
          cancelDialog = nullableCancelDialogAdapter.fromJson(reader)
        }
        3 -> {
          capturePage = nullableCapturePageAdapter.fromJson(reader)
          // For example, -1 and 0xfffffff7 leaves 0xfffffff7, which shows that capturePage was
          // read.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          checkPage = nullableCheckPageAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals 0xffffffe7 only when bits 3 and 4 are both cleared, meaning both capturePage and
    // checkPage were present. If checkPage is absent, the mask stays 0xfffffff7 and the reflective
    // branch is taken.
    if (mask0 == 0xffffffe7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Document.Localizations(
          pendingPage = pendingPage ?: throw Util.missingProperty("pendingPage", "pendingPage", reader),
          promptPage = promptPage ?: throw Util.missingProperty("promptPage", "promptPage", reader),
          cancelDialog = cancelDialog,
          capturePage = capturePage,
          checkPage = checkPage
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor; the mask marks which parameters take their defaults.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Document.Localizations> = this.constructorRef ?:
          Document.Localizations::class.java.getDeclaredConstructor(Document.PendingPage::class.java,
          Document.PromptPage::class.java, CancelDialog::class.java, Document.CapturePage::class.java,
          Document.CheckPage::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Two threads may race to fill this field; each looks up the same constructor, so either
          // stored value works.
          this.constructorRef = it
      }
      // The mask tells the synthetic constructor which parameters to replace with their defaults,
      // and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          pendingPage ?: throw Util.missingProperty("pendingPage", "pendingPage", reader),
          promptPage ?: throw Util.missingProperty("promptPage", "promptPage", reader),
          cancelDialog,
          capturePage,
          checkPage,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Document.Localizations?) {
    if (value == null) {
      // This adapter rejects null, so callers must use nullSafe() to write a nullable value.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Names are written even when the value is null; the nullable fields are passed to their
    // adapters as they are.
    writer.name("pendingPage")
    pendingPageAdapter.toJson(writer, value.pendingPage)
    writer.name("promptPage")
    promptPageAdapter.toJson(writer, value.promptPage)
    writer.name("cancelDialog")
    nullableCancelDialogAdapter.toJson(writer, value.cancelDialog)
    writer.name("capturePage")
    nullableCapturePageAdapter.toJson(writer, value.capturePage)
    writer.name("checkPage")
    nullableCheckPageAdapter.toJson(writer, value.checkPage)
    writer.endObject()
  }
}

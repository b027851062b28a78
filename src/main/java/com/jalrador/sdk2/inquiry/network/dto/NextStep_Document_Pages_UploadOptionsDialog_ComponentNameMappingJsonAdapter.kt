/*
 * Converts ComponentNameMapping objects to and from JSON objects that carry four optional string
 * fields, using Moshi's streaming reader and writer. fromJson matches each key against a fixed
 * name table by index, reads its value through one shared nullable String adapter, and builds the
 * object from whatever was found. toJson always writes all four keys in the same fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

class NextStep_Document_Pages_UploadOptionsDialog_ComponentNameMappingJsonAdapter(moshi: Moshi) :
    JsonAdapter<NextStep.Document.Pages.UploadOptionsDialog.ComponentNameMapping>() {
    /**
     * The order of names matters: selectName returns a name's position in this list, and the
     * numeric branches in fromJson depend on that position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "buttonFilePicker",
        "buttonPhotoLibrary",
        "buttonCamera",
        "buttonCancel"
    )
    /**
     * One adapter serves all four fields and accepts null, so an absent key and an explicit JSON
     * null both end up as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "buttonFilePicker")
    public override fun toString(): String =
        buildString(86) { append("GeneratedJsonAdapter(NextStep.Document.Pages.UploadOptionsDialog.ComponentNameMapping)") }
    @Throws(IOException::class)
    public override fun fromJson(reader: JsonReader): NextStep.Document.Pages.UploadOptionsDialog.ComponentNameMapping {
        // Each field starts as null, so a key missing from the input leaves its field null, and a
        // repeated key keeps the last value read.
        var buttonFilePicker: String? = null
        var buttonPhotoLibrary: String? = null
        var buttonCamera: String? = null
        var buttonCancel: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    buttonFilePicker = nullableStringAdapter.fromJson(reader)
                1 ->
                    buttonPhotoLibrary = nullableStringAdapter.fromJson(reader)
                2 ->
                    buttonCamera = nullableStringAdapter.fromJson(reader)
                3 ->
                    buttonCancel = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NextStep.Document.Pages.UploadOptionsDialog.ComponentNameMapping(
            buttonFilePicker = buttonFilePicker,
            buttonPhotoLibrary = buttonPhotoLibrary,
            buttonCamera = buttonCamera,
            buttonCancel = buttonCancel
        )
    }
    @Throws(IOException::class)
    public override fun toJson(writer: JsonWriter,
            value_: NextStep.Document.Pages.UploadOptionsDialog.ComponentNameMapping?) {
        // A null top-level value is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("buttonFilePicker")
        // Whether a null field is written as JSON null or dropped with its name depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.buttonFilePicker)
        writer.name("buttonPhotoLibrary")
        nullableStringAdapter.toJson(writer, value_.buttonPhotoLibrary)
        writer.name("buttonCamera")
        nullableStringAdapter.toJson(writer, value_.buttonCamera)
        writer.name("buttonCancel")
        nullableStringAdapter.toJson(writer, value_.buttonCancel)
        writer.endObject()
    }
}

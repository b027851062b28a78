/*
 * Converts PendingPage objects to and from JSON objects with three optional string fields.
 * fromJson records in a bit mask whether navBarTitle was present. If it was, the normal
 * constructor is used; otherwise a constructor taking the mask and a marker is found by
 * reflection, so the class's own default for navBarTitle applies. That constructor is looked up
 * once and cached in a volatile field shared by later calls.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException
import java.lang.reflect.Constructor

class NextStep_Document_PendingPageJsonAdapter(moshi: Moshi) :
    JsonAdapter<NextStep.Document.PendingPage>() {
    /**
     * Volatile so other threads see the cached constructor; a race can at worst repeat the lookup,
     * which yields the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<NextStep.Document.PendingPage>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("title",
        "description", "navBarTitle")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")
    public override fun toString(): String =
        buildString(51) { append("GeneratedJsonAdapter(NextStep.Document.PendingPage)") }
    @Throws(IOException::class)
    public override fun fromJson(reader: JsonReader): NextStep.Document.PendingPage {
        var title: String? = null
        var description: String? = null
        var navBarTitle: String? = null
        // Bit set for each defaulted parameter that was not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    title = nullableStringAdapter.fromJson(reader)
                1 ->
                    description = nullableStringAdapter.fromJson(reader)
                2 -> {
                    navBarTitle = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 2 gives -1 and not 4, which is -5.
                    mask0 = mask0 and (1 shl 2).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -5 means navBarTitle appeared in the input. Title and description are passed as read or
        // as null in both paths, so the plain constructor is enough here.
        if (mask0 == -5) {
            return NextStep.Document.PendingPage(
                title = title,
                description = description,
                navBarTitle = navBarTitle
            )
        }
        // Use the synthetic constructor so missing values take their defaults.
        val localConstructor: Constructor<NextStep.Document.PendingPage> = this.constructorRef
            ?: NextStep.Document.PendingPage::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells the constructor to use the default for navBarTitle while bit 2 is still
        // set; the trailing null fills the marker parameter.
        return localConstructor.newInstance(title, description, navBarTitle, mask0, null)
    }
    @Throws(IOException::class)
    public override fun toJson(writer: JsonWriter, value_: NextStep.Document.PendingPage?) {
        if (value_ == null) {
            // As with the other fields, a null PendingPage is rejected rather than serialized.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("navBarTitle")
        nullableStringAdapter.toJson(writer, value_.navBarTitle)
        writer.endObject()
    }
}

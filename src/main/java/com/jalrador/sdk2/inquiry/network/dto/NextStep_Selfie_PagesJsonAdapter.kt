/*
 * Converts NextStep.Selfie.Pages to and from a JSON object whose only recognized key is "selfie",
 * delegating the nested value to a Moshi adapter for SelfiePages. Reading records whether the key
 * appeared in a bit mask. When it did, the class is built directly. Otherwise a reflective call to
 * the defaults constructor lets the Kotlin default for selfie apply. Writing always emits the
 * "selfie" key.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NextStep_Selfie_PagesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NextStep.Selfie.Pages>() {
    private val options: JsonReader.Options = JsonReader.Options.of("selfie")

    private val nullableSelfiePagesAdapter: JsonAdapter<NextStep.Selfie.Pages.SelfiePages?> =
        moshi.adapter<NextStep.Selfie.Pages.SelfiePages?>(NextStep.Selfie.Pages.SelfiePages::class.java, emptySet(), "selfie")

    @Volatile
    private var constructorRef: Constructor<NextStep.Selfie.Pages>? = null

    public override fun toString(): String = "GeneratedJsonAdapter(NextStep.Selfie.Pages)"

    public override fun fromJson(reader: JsonReader): NextStep.Selfie.Pages {
        var selfie: NextStep.Selfie.Pages.SelfiePages? = null
        // Bit 0 cleared once "selfie" was read; otherwise the default value is used
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    selfie = nullableSelfiePagesAdapter.fromJson(reader)
                    // -2 is -1 with bit 0 cleared, so the check after the loop can tell that
                    // selfie was supplied even when its JSON value was null.
                    mask0 = -2
                }
                -1 -> {
                    // Unknown keys are skipped, name and value, so extra fields don't stop
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return NextStep.Selfie.Pages(
                selfie = selfie,
            )
        }
        // The reflective lookup is cached in the volatile field, so later reads without "selfie"
        // reuse it.
        val localConstructor: Constructor<NextStep.Selfie.Pages> = this.constructorRef
            ?: NextStep.Selfie.Pages::class.java.getDeclaredConstructor(
                NextStep.Selfie.Pages.SelfiePages::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Bit 0 is still set in mask0, so the constructor uses the default for selfie; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(selfie, mask0, null)
    }

    public override fun toJson(writer: JsonWriter, value_: NextStep.Selfie.Pages?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("selfie")
        nullableSelfiePagesAdapter.toJson(writer, value_.selfie)
        writer.endObject()
    }
}

/*
 * Reads the whole body into memory and closes it, then scans the top-level JSON object for the
 * document key. Only that value is decoded through Gen.decode and wrapped in ThemedColorHolder,
 * while other keys are skipped undecoded. Any failure, including a missing key, reaches the caller
 * as OysterDocumentConversionException.
 */
package app.backend.apicall

import com.squareup.moshi.JsonReader
import io.bratavo.oyster.Gen
import io.bratavo.oyster.ThemedColorHolder
import io.bratavo.voi.backend.OysterDocumentConversionException
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Converter

/**
 * Response converter for Oyster documents, read from the "document" field of the backend response.
 */
internal object OysterResponseConverter : Converter<ResponseBody, ThemedColorHolder> {

    override fun convert(value: ResponseBody): ThemedColorHolder {
        val bytes = value.use { it.bytes() }
        try {
            return parseDocument(bytes)
        } catch (e: Exception) {
            throw OysterDocumentConversionException(e)
        }
    }

    fun parseDocument(bytes: ByteArray): ThemedColorHolder {
        val reader = JsonReader.of(Buffer().write(bytes))
        reader.use {
            // The body must be a JSON object; an array or any other top-level value makes
            // beginObject throw.
            reader.beginObject()
            while (reader.hasNext()) {
                // The first document key found wins, since the method returns there and later keys
                // are never read.
                if (reader.nextName() == "document") {
                    // Only the "document" value is decoded, from its own source.
                    return reader.nextSource().use { source ->
                        val bytes = source.readByteArray()
                        val docReader = JsonReader.of(Buffer().write(bytes))
                        ThemedColorHolder(Gen.decode(docReader.readJsonValue(), "document", Gen.DecodeContext(0)))
                    }
                } else {
                    reader.skipValue()
                }
            }
        }
        // Reached when the object ends with no document key; convert wraps this exception as well.
        throw IllegalStateException("Oyster response is missing its \"document\" field")
    }
}

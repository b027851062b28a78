/*
 * Gathers adapter callbacks and static helpers in one class that implements several interfaces. a
 * turns a JSONArray into a request body, and apply serializes a proto message into a byte array of
 * exactly its reported size. onFailure does nothing, and notifyListener forwards to
 * onTransitionResume. The companion holds small static helpers for arithmetic, hashing, string
 * building, Parcel reading, Compose values and ASN.1 structures.
 */
package app.util2

import android.os.Parcel
import androidx.compose.ui.graphics.Color
import app.state3.ProvidedValue
import app.state3.CompositionLocalRef
import com.google.protobuf.CodedOutputStream
import app.navigation2.JsonArrayConverterFactory
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.spongycastle.asn1.ASN1EncodableVector
import org.spongycastle.asn1.ASN1ObjectIdentifier
import org.spongycastle.asn1.DERSequence
import org.spongycastle.jcajce.provider.config.ConfigurableProvider
import java.io.IOException
import java.security.spec.AlgorithmParameterSpec
import java.util.ArrayList

class Adapters : callbacks.Callback, callbacks.Listener, retrofit2.e_2, androidx.transition.Transition.TransitionNotification {

    override fun a(value: Any): Any {
        // Any value that is not a JSONArray throws ClassCastException here.
        val jsonStr = (value as JSONArray).toString()
        val jsonBody = jsonStr.toRequestBody(JsonArrayConverterFactory.MEDIA_TYPE)
        return jsonBody
    }

    override fun apply(value: Any): Any {
        val i = value as proto.SerializableMessage
        try {
            val serialized = i.getSerializedSize(null)
            // The buffer is sized exactly to the reported serialized size.
            val buffer = ByteArray(serialized)
            val output = CodedOutputStream.a_2(buffer, serialized)
            i.writeTo(output)
            // A nonzero K0() after writing is treated as a short write. The IllegalStateException
            // it raises is not caught by the IOException handler below.
            if (output.K0() != 0) {
                throw IllegalStateException("Did not write as much data as expected.")
            }
            return buffer
        } catch (e: IOException) {
            // IOExceptions are rethrown unchecked, with a message built by the message for the
            // "byte array" target.
            throw RuntimeException(i.getSerializingExceptionMessage("byte array"), e)
        }
    }

    override fun onFailure(e: Exception) {
        // Failures are ignored.
    }

    override fun notifyListener(
        transitionListener: androidx.transition.Transition.TransitionListener,
        transition: androidx.transition.Transition,
        resumed: Boolean
    ) {
        // onTransitionResume is called whatever the resumed flag holds.
        transitionListener.onTransitionResume(transition)
    }

    companion object {

        @JvmStatic
        fun sumInts(a: Int, b: Int, c: Int, d: Int): Int = a + b + c + d

        @JvmStatic
        fun hashCombine(acc: Int, prime: Int, value: Any): Int {
            // For example, acc 0, prime 31 and a hashCode of 5 give (5 + 0) * 31 = 155. Int
            // overflow wraps silently.
            return (value.hashCode() + acc) * prime
        }

        @JvmStatic
        fun readParcelableInto(cls: Class<*>, source: Parcel, dest: ArrayList<Any?>, index: Int, offset: Int): Int {
            // Reads with the given class's loader and appends the result even when it is null. The
            // returned index + offset does not affect the read.
            val item = source.readParcelable<android.os.Parcelable>(cls.classLoader)
            dest.add(item)
            return index + offset
        }

        @JvmStatic
        fun colorToBrush(i: Long, value: CompositionLocalRef): ProvidedValue {
            // The Long's bits are reinterpreted as unsigned for Color, so negative values keep
            // their bit pattern.
            return value.provides(Color(i.toULong()))
        }

        @JvmStatic
        fun buildString(width: Int, height: Int, prefix: String, suffix: String): String {
            // For example, width 1920, height 1080, prefix "" and suffix "x" give "1920x1080".
            return StringBuilder(prefix).append(width).append(suffix).append(height).toString()
        }

        @JvmStatic
        fun addToArrayList(suffix: String, sb: StringBuilder, list: ArrayList<*>): String {
            // The list is appended through its toString, for example "[a, b]", and the suffix
            // follows it.
            sb.append(list)
            sb.append(suffix)
            return sb.toString()
        }

        @JvmStatic
        fun appendSpecName(appended: String, param: AlgorithmParameterSpec): String {
            // Appends the fully qualified class name of the spec's runtime class.
            return appended + param.javaClass.name
        }

        @JvmStatic
        fun addAlgorithmAndAppend(
            provider: ConfigurableProvider,
            name: String,
            value: String,
            appended2: String,
            factory: ASN1ObjectIdentifier
        ): StringBuilder {
            provider.addAlgorithm(name, factory, value)
            // The returned builder holds only appended2; name and value go to the provider.
            return StringBuilder().append(appended2)
        }

        @JvmStatic
        fun wrapSequence(temp: ASN1EncodableVector, v: ASN1EncodableVector): ASN1EncodableVector {
            // temp is wrapped as one DER sequence and appended to v.
            v.add(DERSequence(temp))
            // A new empty vector is returned, and temp is not cleared.
            return ASN1EncodableVector()
        }
    }


}

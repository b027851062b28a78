/*
 * Collects unrelated adapters. The instance implements several callback and transformer
 * interfaces, and the companion holds small helpers for strings, parcels, preferences, requests
 * and barcode options. Most instance overrides return a fixed value, such as null from apply,
 * false from invoke or -1 from then.
 */
package app.interop

import android.content.SharedPreferences
import android.os.Parcel
import androidx.arch.core.util.Function
import app.barcode.BarcodeOptions
import app.components.ComponentCreator
import app.components.ComponentScope
import app.components.RestrictedScope
import app.model.ModelNode
import app.xml.XmlDocumentParser
import com.google.android.gms.internal.mlkit_vision_barcode.zzfa
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.storage.g_2
import com.google.firebase.storage.q_2
import com.google.firebase.storage.s_2
import com.mapbox.bindgen.Expected
import com.mapbox.maps.MapboxLogger
import kotlin.jvm.functions.Function0
import okhttp3.Request
import org.bouncycastle.asn1.ASN1TaggedObject
import org.xml.sax.Attributes
import java.util.ArrayList

class MiscHelpers : ComponentCreator,
    Continuation<Any, Int>,
    s_2.a_2,
    Expected.Transformer<Any, Any>,
    Function<Any, Any?> {

    override fun apply(t: Any): Any? {
        val ids = t as List<*>
        return null
    }

    override fun b(t: Any, u: Any) {
        val ref = t as g_2
        val list = u as q_2.a_2
        ref.a()
    }

    override fun create(b: ComponentScope): Any? {
        return TransportRegistrar.c(b as RestrictedScope)
    }

    override fun invoke(t: Any): Any {
        val it = t as String
        // Logs at error level under a fixed tag, then reports false to the caller.
        MapboxLogger.logE("SourceState", "Failed to add source: " + it)

        return false
    }

    override fun then(task: Task<Any>): Int {
        // The task's outcome is not inspected, so a failed task still continues with -1.
        return -1
    }

    companion object {

        /**
         * For hash 10, start 2 and multiplier 31, the result is (10+2)*31 = 372; a large product
         * wraps around as Int overflow.
         */
        fun scaleHash(start: Int, multiplier: Int, function: Function0<*>): Int =
            (function.hashCode() + start) * multiplier

        /**
         * Returns the ordinal of the Type constant matching the attribute's local name, so
         * reordering Type's constants changes the numbers.
         */
        fun parseElementType(parser: Attributes, index: Int): Int =
            XmlDocumentParser.Type.fromLocalName(parser.getLocalName(index)).ordinal

        fun buildWithFormat(format: Int, builder: BarcodeOptions.Builder): BarcodeOptions {
            val options = zzfa()
            options.zza(format)
            builder.setOptions(options.zzb())
            return builder.build()
        }

        fun getFromEnd(list: ArrayList<*>, offset: Int): Any? =
            list[list.size - offset]

        fun appendDescription(node: ModelNode, builder: StringBuilder): String {
            builder.append(node.describe())
            return builder.toString()
        }

        fun concat3(first: String, second: String, third: String): String =
            StringBuilder(first).append(second).append(third).toString()

        /**
         * The flag goes between prefix and suffix, so ("a=", ";", true) gives "a=true;".
         */
        fun concatWithFlag(prefix: String, suffix: String, flag: Boolean): String =
            StringBuilder(prefix).append(flag).append(suffix).toString()

        fun appendTagNo(tagged: ASN1TaggedObject, builder: StringBuilder): String {
            builder.append(tagged.tagNo)
            return builder.toString()
        }

        fun writeSizeAndIterate(map: Map<*, *>, parcel: Parcel): Iterator<*> {
            // Only the count is written here; the caller must write each entry from the returned
            // iterator so that a reader sees the size first and then the entries.
            parcel.writeInt(map.size)
            return map.entries.iterator()
        }

        fun newRequestBuilder(url: String): Request.Builder {
            val builder = Request.Builder()
            builder.h(url)
            return builder
        }

        fun putBoolean(preferences: SharedPreferences, key: String, value: Boolean) {
            // apply() writes to disk asynchronously and reports no error, though readers of these
            // preferences see the new value at once.
            preferences.edit().putBoolean(key, value).apply()
        }

        fun writeBooleanField(parcel: Parcel, field: Int, value: Boolean) {
            // The field number and then 1 or 0 are written as two ints, so a reader must read
            // both, in that order.
            parcel.writeInt(field)
            parcel.writeInt(if (value) 1 else 0)
        }
    }
}

/*
 * Holds two untyped slots whose meaning depends on which interface or method is called. The same
 * object builds an NFC scan flow from two factories, applies a camera target to a viewport, and
 * derives a flagged ImageSanitizer copy. It also drops a key's scope entries from a pair of maps
 * and routes analytics bundles to one of two receivers. Each method casts first and second to the
 * types it needs, so callers must fill the slots to match the methods they use.
 */
package app.cancel

import analytics.ClxEventReceiver
import analytics.DefaultEventReceiver
import analytics.EventReceiver
import android.os.Bundle
import android.util.Log
import androidx.collection.MutableScatterMap
import app.provider.ScopedProvider
import com.google.android.gms.internal.measurement.L_2
import com.google.android.gms.internal.measurement.q_2
import com.mapbox.maps.CameraOptions
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.NfcTracker_Factory
import com.ixsafen.android.sdk.capture.ui.nfc.NfcDataRepository_Factory
import imaging.ImageSanitizer
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import listcollection.MutableObjectArrayList
import listcollection.ObjectArrayList
import multimap.ValueMaps
import nfc.NfcScanFlow
import recompose.ScopeEntry
import recompose.ScopeKey
import support.KeyedAction
import viewport.ViewportHost

class StateHolder constructor(
    @JvmField val kind: Int,
    @JvmField var first: Any?,
    @JvmField var second: Any?
) : ScopedProvider<Any?>, L_2 {

    /**
     * Kind 4 leaves both slots null. Every other kind starts with two fresh maps from ValueMaps,
     * which suits removeEntry.
     */
    constructor(kind: Int) : this(kind, null, null) {
        if (kind != 4) {
            this.first = ValueMaps.create()
            this.second = ValueMaps.create()
        }
    }

    /**
     * Expects first and second to hold the repository and tracker factories; each factory's
     * product becomes one argument of a new NfcScanFlow per call.
     */
    override fun get(): Any? {
        return NfcScanFlow((first as NfcDataRepository_Factory).get(), (second as NfcTracker_Factory).get())
    }

    /**
     * The viewport host receives the camera held in first, and a fresh observer is returned each
     * time.
     */
    fun applyCamera(host: ViewportHost): DefaultMediaObserver {
        host.matches(first as CameraOptions)
        return DefaultMediaObserver()
    }

    @Suppress("UNCHECKED_CAST")
    override fun a(entry: q_2): ImageSanitizer {
        // The sanitizer in first is copied rather than changed, and the entry is registered on the
        // copy under the name in second. That name is also flagged true in the copy's flags map.
        val binding = (first as ImageSanitizer).copy()
        val str = second as String
        binding.register(str, entry)
        (binding.flags as HashMap<Any?, Any?>).put(str, true)
        return binding
    }

    override fun toString(): String {
        val i = this.kind
        // Only kind 0 gets a readable form naming the camera target; other kinds fall back to the
        // default identity string.
        if (i == 0) {
            return "CameraViewportState(targetCamera=" + (first as CameraOptions) + ")"
        }
        return super.toString()
    }

    @Suppress("UNCHECKED_CAST")
    fun removeEntry(key: ScopeKey) {
        // The value for key is either a list of scope entries or a single entry. Each entry is
        // removed from the map in first wherever it matches a KeyedAction built from key and 12.
        val value = (second as MutableScatterMap<Any?, Any?>).d(key)
        if (value != null) {
            val scopes = first as MutableScatterMap<Any?, Any?>
            if (value is MutableObjectArrayList) {
                val entries = value as ObjectArrayList
                val objArr = entries.content
                val length = entries.size
                for (i in 0 until length) {
                    ValueMaps.removeMatching(scopes, objArr[i] as ScopeEntry, KeyedAction(key, 12))
                }
                // Returning here keeps a list value from also being cast as a single ScopeEntry
                // below.
                return
            }
            ValueMaps.removeMatching(scopes, value as ScopeEntry, KeyedAction(key, 12))
        }
    }

    fun dispatchBundle(bundle: Bundle) {
        val locale = Locale.US
        Objects.toString(bundle)
        Log.isLoggable("FirebaseCrashlytics", 2)
        // A bundle without a name string is dropped without dispatching anything.
        val string = bundle.getString("name")
        if (string != null) {
            var bundle2 = bundle.getBundle("params")
            // Missing params become an empty bundle, so the origin check falls through to the
            // second receiver and the event is still delivered.
            if (bundle2 == null) {
                bundle2 = Bundle()
            }
            // Events with origin "clx" go to the first receiver, all others to the second.
            val receiver: EventReceiver? = if ("clx" == bundle2.getString("_o")) first as ClxEventReceiver? else second as DefaultEventReceiver?
            if (receiver != null) {
                // Receives the params bundle with the event name; a null receiver slot drops the
                // event.
                receiver.onEvent(bundle2, string)
            }
        }
    }
}

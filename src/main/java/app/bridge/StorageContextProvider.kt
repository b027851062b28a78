/*
 * Serves one source object in three roles, casting it on each call: a WorkflowOwner for accept, a
 * Context for get, and a RetrofitCallback holding the Context for provide. get computes its
 * optional value once and keeps it in a static field.
 */
package app.bridge

import android.content.Context
import android.os.Build
import app.functions2.EmptyValue
import app.functions2.OptionalValue
import app.functions2.Provider
import app.functions4.ThrowingConsumer
import app.providers.LazyProvider
import app.workflow.WorkflowOwner
import com.google.android.gms.internal.measurement.k2_2

class StorageContextProvider(var source: Any?) : LazyProvider,
    ThrowingConsumer,
    Provider {

    constructor() : this(null)

    override fun accept(t: Any) {
        t as Unit
        WorkflowOwner.handleTrigger(source as WorkflowOwner)
    }

    override fun get(): Any? {
        val context = source as Context
        // Locking on the shared class means concurrent callers compute the value at most once, and
        // whichever Context arrives first decides it.
        return synchronized(k2_2.a_2::class.java) {
            var cached: OptionalValue? = k2_2.a_2.a
            if (cached == null) {
                val type = Build.TYPE
                val tags = Build.TAGS
                // Only eng/userdebug builds signed with dev or test keys get a real value; the result is cached.
                cached = if (type != "eng" && type != "userdebug" || !tags.contains("dev-keys") && !tags.contains("test-keys")) {
                    EmptyValue.instance
                } else {
                    // A context that is not yet device-protected is swapped for its
                    // device-protected counterpart, whose storage is readable before the user
                    // unlocks.
                    k2_2.a(if (!context.isDeviceProtectedStorage) context.createDeviceProtectedStorageContext() else context)
                }
                k2_2.a_2.a = cached
            }
            cached
        }
    }

    override fun provide(): Any {
        return (source as RetrofitCallback).owner as Context
    }
}

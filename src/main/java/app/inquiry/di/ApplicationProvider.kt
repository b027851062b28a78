package app.inquiry.di

import app.di2.Factory
import app.featureflags.DeviceMetricsMobileSdkFlag
import app.utils.InternalUtils

// [type] picks which of the two bindings this provider serves.
class ApplicationProvider(private val instance: Any, private val type: Int) : Factory<Any> {
    @Suppress("SwitchIntDef")
    override fun get(): Any = when (type) {
        // Type 0 needs a LocalizedContext instance; any other instance throws ClassCastException.
        0 -> (instance as LocalizedContext).application
        else -> {
            // This cast only checks the instance type.
            instance as InternalUtils
            DeviceMetricsMobileSdkFlag
        }
    }
}

/*
 * Supplies the serial descriptor for MobileDeviceEnvironment as a function object, giving each
 * constant a lower-case serial name under a fixed qualified name.
 */
package natives.models

import kotlinx.serialization.descriptors.SerialDescriptor

import app.utils.InternalUtils

/**
 * Creates the enum descriptor for [MobileDeviceEnvironment] with its lower-case serial names.
 */
public object MobileDeviceEnvironmentDescriptorFactory : () -> SerialDescriptor? {
    override fun invoke(): SerialDescriptor {
        // Three names with three null annotation slots, listed parallel to
        // MobileDeviceEnvironment.values(), so reordering or adding constants must be mirrored
        // here.
        return InternalUtils.createEnumDescriptor(
            serialName = "com.selviren.mobile.sdk.core.natives.models.MobileDeviceEnvironment",
            values = MobileDeviceEnvironment.values(),
            valueNames = arrayOf("physical", "emulator", "simulator"),
            annotationList = arrayOfNulls(3)
        )
    }
}

/*
 * Supplies the serial descriptor for BrowserType as a function object, mapping the enum constants
 * to lower-case names under a fixed qualified serial name.
 */
package natives.models

import kotlinx.serialization.descriptors.SerialDescriptor

import app.utils.InternalUtils

/**
 * Creates the enum descriptor for [BrowserType] with its lower-case serial names.
 */
public object BrowserTypeDescriptorFactory : () -> SerialDescriptor? {
    override fun invoke(): SerialDescriptor {
        // The names and the null annotation slots are listed parallel to BrowserType.values(), so
        // a new constant needs a new name and slot here.
        return InternalUtils.createEnumDescriptor(
            serialName = "com.selviren.mobile.sdk.core.natives.models.BrowserType",
            values = BrowserType.values(),
            valueNames = arrayOf("browser", "web_view"),
            annotationList = arrayOfNulls(2)
        )
    }
}

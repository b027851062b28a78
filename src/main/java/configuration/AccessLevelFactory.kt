/*
 * Supplies a descriptor for the access level enum, returned as Any on each call.
 */
package configuration

import utils.createEnumDescriptor

// Builds the serializer for the AccessLevel enum.
internal object AccessLevelFactory : () -> Any {
    /**
     * Entry names pair with values() by position, so the first declared constant serializes as
     * "private" and the second as "public"; neither entry has annotations.
     */
    override fun invoke(): Any = createEnumDescriptor<AccessLevel>(
        enumName = "com.selviren.mobile.sdk.core.io.configuration.AccessLevel",
        enumValues = AccessLevel.values(),
        enumEntryNames = arrayOf("private", "public"),
        enumEntryAnnotations = arrayOf<Array<Annotation>?>(null, null)
    )
}

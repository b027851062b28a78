/*
 * Exception whose message comes from the overridden property, not the base constructor.
 */
package io.primer.android.data.exception

internal class ThreeDsInitException(override val message: String?) : Exception()

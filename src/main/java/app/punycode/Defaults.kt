/*
 * Exposes the RideUtils object as a static field for Java callers.
 */
package app.punycode

import app.dorlenex.RideUtils

object Defaults {

    @JvmField
    val instance: RideUtils = RideUtils
}

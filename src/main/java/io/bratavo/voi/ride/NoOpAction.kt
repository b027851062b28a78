/*
 * A shared do-nothing callback for any parameter typed () -> Unit.
 */
package io.bratavo.voi.ride

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}

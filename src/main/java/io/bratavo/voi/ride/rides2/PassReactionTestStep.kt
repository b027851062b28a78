/*
 * Exposes a child-seat confirmation wait as a suspending step that returns its result.
 */
package io.bratavo.voi.ride.rides2

import confirmation.ChildSeatConfirmer

internal class PassReactionTestStep(
    private val confirmer: ChildSeatConfirmer,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = confirmer.awaitConfirmation()
}

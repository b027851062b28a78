/*
 * Configures a rental's reaction test: every setting defaults to null, and the limits are held in
 * a mutable ArrayList of limit entries.
 */
package ride

import java.util.ArrayList

data class ActiveRentalReactionTest(
    val totalAttempts:Int? = null,
    val attemptTtl:Int? = null,
    val maxInterval:Int? = null,
    val scoreToWin:Int? = null,
    val requireWinToUnlock:Boolean? = null,
    val limit: ArrayList<ActiveRentalReactionTestLimit >? = null,
    val transportAlternativeLink: TransportAlternativeLink?= null
) {
}

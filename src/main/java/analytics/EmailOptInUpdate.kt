/*
 * When invoked on a BrazeUser, it sets that user's email subscription type from the stored flag.
 */
package analytics

import com.braze.BrazeUser
import com.braze.enums.NotificationSubscriptionType

class EmailOptInUpdate(private val optedIn: Boolean)
    : (BrazeUser) -> Unit {
    override fun invoke(brazeUser: BrazeUser) {
        // A true flag gives OPTED_IN and a false flag gives SUBSCRIBED.
        brazeUser.setEmailNotificationSubscriptionType(
            when {
                optedIn -> NotificationSubscriptionType.OPTED_IN
                else -> NotificationSubscriptionType.SUBSCRIBED
            }
        )
    }
}

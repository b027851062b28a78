package app.core

import analytics.PartnerParameter

/** The signed-in rider's id, handed to Adjust as a session partner parameter. */
data class UserIdentifier(override val value: String) : PartnerParameter {
    override val key: String get() = "user_id"
}

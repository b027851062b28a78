/*
 * Defines the subscription feature's navigation destinations as a closed, serializable set of
 * screen types, each carrying the arguments its screen needs. Object subtypes take no arguments,
 * while class subtypes hold ids, an optional entry point or flags. Most optional fields default to
 * null or false, but Cancellation's nullable cancellationType has no default, so every caller must
 * pass it explicitly.
 */
package subscription.navigation

import app.subscription.EntryPoint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each subtype's SerialName fixes the type name written into its encoded form, so renaming or
 * moving the Kotlin classes keeps that form unchanged. Editing one of these strings means values
 * already encoded under the old name will no longer decode to that subtype.
 */
@Serializable
@SerialName("io.bratavo.voi.subscription.navigation.SolvaRenDestination")
sealed class SolvaRenDestination {
    /**
     * Pass list screen
     */
    @Serializable
    @SerialName("io.bratavo.voi.subscription.navigation.SolvaRenDestination.List")
    data class List(
        val source: EntryPoint? = null
    ) : SolvaRenDestination()

    /**
     * Frequently Asked Questions screen
     */
    @Serializable
    @SerialName("io.bratavo.voi.subscription.navigation.SolvaRenDestination.Faq")
    data object Faq : SolvaRenDestination()

    /**
     * Terms and Conditions screen
     */
    @Serializable
    @SerialName("io.bratavo.voi.subscription.navigation.SolvaRenDestination.TermsAndConditions")
    data object TermsAndConditions : SolvaRenDestination()

    /**
     * Detail screen of a product in a zone
     */
    @Serializable
    @SerialName("io.bratavo.voi.subscription.navigation.SolvaRenDestination.Detail")
    data class Detail(
        val productId: String,
        val zoneId: String,
        val productName: String? = null,
        val source: EntryPoint? = null
    ) : SolvaRenDestination()

    /**
     * Available products screen
     */
    @Serializable
    @SerialName("io.bratavo.voi.subscription.navigation.SolvaRenDestination.AvailableProducts")
    data class AvailableProducts(
        val shouldDismissAfterPurchase: Boolean = false
    ) : SolvaRenDestination()

    /**
     * Pay-As-You-Go method screen
     */
    @Serializable
    @SerialName("io.bratavo.voi.subscription.navigation.SolvaRenDestination.PaygMethod")
    data class PaygMethod(
        val zoneId: String,
        val lat: String? = null,
        val lng: String? = null
    ) : SolvaRenDestination()

    /**
     * Cancellation screen
     */
    @Serializable
    @SerialName("io.bratavo.voi.subscription.navigation.SolvaRenDestination.Cancellation")
    data class Cancellation(
        val productId: String,
        val zoneId: String,
        val cancellationType: String?
    ) : SolvaRenDestination()

    /**
     * Static oyster document screen
     * @param documentKey The key identifying which document to display
     */
    @Serializable
    @SerialName("io.bratavo.voi.subscription.navigation.SolvaRenDestination.StaticOysterDoc")
    data class StaticOysterDoc(
        val documentKey: String
    ) : SolvaRenDestination()
}

/*
 * Supplies the card network types that are supported; list entries may be null.
 */
package app.configuration

import io.primer.android.configuration.data.model.CardNetwork

interface CardNetworkProvider {

    fun getSupportedCardNetworks(): List<CardNetwork.Type?>
}

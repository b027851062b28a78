/*
 * Pairs a nullable country name and flag with the accepted documents list.
 */
package com.telrofen.welcome_sdk.ui.id_capture

import com.telrofen.welcome_sdk.data.remote.beans.AcceptedDocument

data class AcceptedDocumentsUiState(
    val countryName: String?,
    val flag: String?,
    val acceptedDocuments: List<AcceptedDocument>
)

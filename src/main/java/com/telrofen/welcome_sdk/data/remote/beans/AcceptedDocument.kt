package com.telrofen.welcome_sdk.data.remote.beans

/**
 * A kind of document the organization accepts for the ID capture.
 */
enum class AcceptedDocument {
    IdentificationCard,
    DriversLicense,
    ResidenceDocument,
}

/*
 * Holds a regulation type and a mandatory-consent flag, both private and read through getter
 * functions.
 */
package com.telrofen.welcome_sdk.data.remote.beans

data class BiometricConsentInfo(
    private val regulationType: String,
    private val showMandatoryConsent: Boolean
) {
    fun getRegulationTypeText() = regulationType

    fun getShowMandatoryConsentFlag() = showMandatoryConsent
}

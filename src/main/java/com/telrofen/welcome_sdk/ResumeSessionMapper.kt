/*
 * Turns the onboarding response of a resumed session into a stream of OCR data, after copying its
 * flow type and server configuration onto welcome.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.remote.beans.OnboardingResponse
import com.telrofen.welcome_sdk.data.remote.beans.ResponseOCRData
import com.telrofen.welcome_sdk.modules.IdScan
import reactive.ResultFlow

class ResumeSessionMapper(
    private val welcome: IncodeWelcome
) : (OnboardingResponse) -> ResultFlow<out ResponseOCRData> {
    override fun invoke(response: OnboardingResponse): ResultFlow<out ResponseOCRData> =
        fetchOcrData(response)

    fun fetchOcrData(response: OnboardingResponse): ResultFlow<out ResponseOCRData> {
        welcome.flowType = response.flowType
        welcome.setServerConfiguration(response)
        // The request uses the repository's current token; each item whose ID type is exactly
        // "Passport" persists a passport as the first ID category.
        return welcome.incodeWelcomeRepository
            .fetchOCRData(welcome.incodeWelcomeRepository.token)
            .doOnNext { data ->
                if (data.typeOfId == "Passport") {
                    welcome.incodeWelcomeRepository.persistIdType(IdScan.IdType.PASSPORT, IdCategory.FIRST)
                }
            }
    }
}

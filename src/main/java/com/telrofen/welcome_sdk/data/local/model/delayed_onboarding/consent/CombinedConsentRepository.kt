/*
 * Sends the stored consent choices off for signing and records the outcome locally, serving as one
 * sync source. observeResults builds the sign request from the entity, and ConsentSignMapper turns
 * the response into a CombinedConsentResult, while wrapError turns a throwable into an ERROR
 * result. syncItem later saves a given result under the entity's id through the local data source.
 * The one entity passed in supplies both the request data and the storage key.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.consent

import Fq.e_2
import Kq.k
import Kq.s_2
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.local.mapper.transforms.stage_a.DelayedOnboardingRepository
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.SyncSource
import com.telrofen.welcome_sdk.data.remote.beans.CombinedConsentRequest
import com.telrofen.welcome_sdk.results.CombinedConsentResult
import com.telrofen.welcome_sdk.results.ResultCode
import io.reactivex.Completable
import io.reactivex.Single
internal class CombinedConsentRepository(
    private val repository: IncodeWelcomeRepository,
    private val localDataSource: DelayedOnboardingRepository,
    private val consentEntity: CombinedConsentEntity,
) : SyncSource<CombinedConsentResult> {

    /**
     * Read once from the entity's isSynced flag when the repository is built.
     */
    override val isSyncNeeded: Boolean = consentEntity.isSynced

    override fun observeResults(): Single<out CombinedConsentResult> {
        // The request carries only the language consent id and consent map; the entity's id and
        // flags are not sent.
        val signRequest = repository.signCombinedConsent(
            CombinedConsentRequest(consentEntity.languageConsentId, consentEntity.consents)
        )
        // Map the sign response to a result, any failure becomes an error result
        return s_2(k(signRequest, ConsentSignMapper), { wrapError(it) }, null)
    }

    override fun syncItem(result: CombinedConsentResult): Completable {
        return wrapInFlow(result)
    }

    // Stores the result only once the returned completable is subscribed
    private fun wrapInFlow(result: CombinedConsentResult): Completable =
        e_2 { saveConsent(this, result) }

    companion object {
        private fun saveConsent(owner: CombinedConsentRepository, result: CombinedConsentResult): Completable {
            return owner.localDataSource.saveCombinedConsent(result, owner.consentEntity.id)
        }

        /**
         * Keeps the throwable inside an ERROR result, so a failure reaches callers as a value.
         */
        private fun wrapError(it: Throwable): CombinedConsentResult {
            return CombinedConsentResult(ResultCode.ERROR, it)
        }
    }
}

/*
 * Syncs one pending face match held in the entity. observeResults builds, inside a Callable, a
 * flow that calls processFace for the entity's match type, wraps each payload in an
 * OnboardingResult and hands errors to ErrorToResultMapper. syncItem then writes a result to the
 * local data source under the entity's id. The entity is only read here, never changed.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.facematch

import io.reactivex.Completable

import Fq.e_2
import Kq.p_2
import Kq.t_2
import com.telrofen.welcome_sdk.commons.extensions.isBadRequestError
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.local.delayed.repository.DelayedOnboardingRepository
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.SyncSource
import com.telrofen.welcome_sdk.data.remote.beans.OnboardingPayload
import com.telrofen.welcome_sdk.data.remote.beans.OnboardingResult
import java.util.concurrent.Callable
import io.reactivex.SingleSource
import io.reactivex.CompletableSource
import io.reactivex.Single
/**
 * Sync operation for pending face match.
 */
class DelayedOnboardingRepositoryImpl(
    private val repository: IncodeWelcomeRepository,
    private val localDataSource: DelayedOnboardingRepository,
    private val entity: FaceMatchEntity) : SyncSource<OnboardingResult> {

  /**
   * Read once at construction, so an asSynced copy made later leaves this value unchanged.
   */
  private val synced: Boolean = entity.isSynced

  override fun observeResults(): Single<out OnboardingResult> {
    // processFace runs only when this Callable is called, not when observeResults returns.
    return Kq.b_2(Callable { buildFaceMatchFlow(this) })
  }

  override fun syncItem(item: OnboardingResult): Completable {
    // The item is saved locally for this entity.
    return createSaveCompletable(item)
  }

  override val isSyncNeeded: Boolean
    get() = synced

  private fun createSaveCompletable(result: OnboardingResult): Completable {
    // saveResult is reached only when this lambda runs, not when the Completable is built.
    return e_2 { submitFaceMatch(this, result) }
  }


  companion object {

    private fun buildFaceMatchFlow(instance: DelayedOnboardingRepositoryImpl): SingleSource<OnboardingResult> {
      // The second argument is always false, and the match type defaults to ID_SELFIE in the
      // entity.
      val single = instance.repository.processFace(instance.entity.getMatchType(), false)
      val mapped = p_2(single, OnboardingPayloadMapper)
      return t_2(mapped, ErrorToResultMapper)
    }

    private fun submitFaceMatch(instance: DelayedOnboardingRepositoryImpl, result: OnboardingResult): CompletableSource {
      return instance.localDataSource.saveResult(result, instance.entity.getId())
    }
  }

  private object OnboardingPayloadMapper : (OnboardingPayload) -> OnboardingResult {

    override fun invoke(param: OnboardingPayload): OnboardingResult {
      return OnboardingResult(param)
    }
  }

  /**
   * Turns a bad request error into a result carrying that error; any other error is passed on.
   */
  private object ErrorToResultMapper : (Throwable) -> SingleSource<out OnboardingResult> {

    override fun invoke(param: Throwable): SingleSource<out OnboardingResult> {
      if (param.isBadRequestError()) {
        // A null payload plus the error lets a rejected request reach the caller as a value
        // instead of a failure.
        return Single.f(OnboardingResult(null, param))
      }
      return Single.e(param)
    }
  }
}

/*
 * Turns one stored process-id record into a sync source. Reading results asks the repository to
 * process the id and keeps the first mapped emission. On failure it either re-emits the error or
 * wraps it in an ERROR result. Saving casts the incoming value to a result and stores it under the
 * record's id. The synced flag is read from the record once, when the processor is built.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.sync

import io.reactivex.Completable

import com.telrofen.welcome_sdk.commons.extensions.isBadRequestError
import com.telrofen.welcome_sdk.commons.utils.Dispatcher
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.SyncSource
import com.telrofen.welcome_sdk.data.local.mapper.transforms.stage_e.LocalMapper
import com.telrofen.welcome_sdk.data.remote.beans.Codes
import com.telrofen.welcome_sdk.results.IdProcessResult
import com.telrofen.welcome_sdk.results.ResultCode
import io.reactivex.Single
import java.util.concurrent.Callable

internal class DelayedOnboardingProcessor(
    private val repository: IncodeWelcomeRepository,
    private val processStore: LocalMapper,
    private val entity: ProcessIdEntity
) : SyncSource {

    /**
     * A later copyAsSynced call creates a new entity, so this value stays as it was at
     * construction.
     */
    override val isSynced: Boolean = entity.isSynced

    override fun observeResults(): Single<out IdProcessResult> =
        Kq.b_2<IdProcessResult>(Callable {
            repository
                .processId(false)
                .map { it.a }
                .firstOrError()
                .onErrorResumeNext { throwable: Throwable ->
                    if (!throwable.isBadRequestError()) {
                        // Errors other than bad requests propagate unless the dispatched check accepts them
                        val first = Codes.next()
                        val second = Codes.next()
                        val third = Codes.next()
                        val code = Dispatcher.dispatch(2121398498, Codes.next(), first, -2121398497, third, second, arrayOf<Any?>(throwable)) as Int
                        val fourth = Codes.next()
                        val fifth = Codes.next()
                        val sixth = Codes.next()
                        val accepted = Dispatcher.dispatch(-1526602735, Codes.next(), fourth, 1526602735, sixth, fifth, arrayOf<Any?>(code)) as Boolean
                        if (!accepted) {
                            return@onErrorResumeNext Single.e<IdProcessResult>(throwable)
                        }
                    }
                    // Bad-request errors and accepted errors both end here as a result with no
                    // data and the throwable attached.
                    Single.f(IdProcessResult(ResultCode.ERROR, null).apply { error = throwable })
                }
        })

    /**
     * Any argument that is not an IdProcessResult fails here with a ClassCastException.
     */
    override fun saveAndProcess(it: Any) =
        saveResult(it as IdProcessResult)

    private fun saveResult(results: IdProcessResult): Completable =
        Fq.e_2(Callable { processStore.save(results, entity._id) })
}

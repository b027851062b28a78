/*
 * Uploads locally stored face login attempts as liveness stats, then records on each attempt
 * whether the upload succeeded, failed for a retryable reason, or failed for good.
 * syncFaceLoginAttempts drives the run. It reads attempts in PENDING or TEMPORARY_ERROR, sends
 * each one through sendLivenessStat, stores the outcome through updateAttemptStatus, and reports a
 * percentage to the listener after each attempt. The ids read at the start are used for the whole
 * run, so the closing tally and the failure count cover only those attempts.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber
import io.reactivex.Completable

import io.reactivex.Single

import io.reactivex.Observable

import com.telrofen.welcome_sdk.commons.exceptions.IncodeGenericError
import com.telrofen.welcome_sdk.commons.extensions.isNoConnectivityException
import com.telrofen.welcome_sdk.commons.extensions.isSocketOrDnsError
import com.telrofen.welcome_sdk.commons.utils.ErrorCodeUtils
import com.telrofen.welcome_sdk.data.FaceLoginAttemptSyncErrorWrapper
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.local.FaceLoginAttempt
import com.telrofen.welcome_sdk.data.local.FaceLoginAttemptStatus
import com.telrofen.welcome_sdk.data.local.LivenessStatus
import com.telrofen.welcome_sdk.data.remote.ImageResolution
import com.telrofen.welcome_sdk.data.remote.LivenessStat
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import com.telrofen.welcome_sdk.listeners.SyncFaceLoginAttemptsListener
import com.telrofen.welcome_sdk.results.ResultCode
import java.util.Locale

/**
 * Holds no state besides the repository, and every read and write of attempts goes through it.
 */
class FaceLoginAttemptSyncer(
    private val repository: IncodeWelcomeRepository
) {

    /**
     * TEMPORARY_ERROR attempts are picked up again here, so they are resent on each later sync.
     * SUCCESS and PERMANENT_ERROR attempts are not.
     */
    private fun getPendingAttempts(): Single<List<FaceLoginAttempt>> {
        val statuses = listOf(
            FaceLoginAttemptStatus.PENDING,
            FaceLoginAttemptStatus.TEMPORARY_ERROR
        )
        return repository.getFaceLoginAttemptsByStatus(statuses)
    }

    /**
     * Rereads the given ids after the uploads so the counts reflect the statuses just written.
     */
    private fun syncAttempts(attempts: List<Long>): Single<Triple<Int, Int, Int>> {
        val successfulStatuses = listOf(
            FaceLoginAttemptStatus.SUCCESS,
            FaceLoginAttemptStatus.PENDING,
            FaceLoginAttemptStatus.PERMANENT_ERROR,
            FaceLoginAttemptStatus.TEMPORARY_ERROR
        )
        // Counts the attempts of the current sync session by their resulting status
        return Kq.p_2<List<FaceLoginAttempt>, Triple<Int, Int, Int>>(
            getAttemptsByStatus(successfulStatuses, attempts)
        ) { result ->
            countByStatus(result)
        }
    }

    private fun getAttemptsByStatus(statuses: List<FaceLoginAttemptStatus>, ids: List<Long>): Single<List<FaceLoginAttempt>> {
        return repository.getFaceLoginAttemptsByStatusFromCurrentSyncSession(statuses, ids)
    }

    /**
     * A SUCCESS result code wins even if an error is set. Otherwise a retryable error gives
     * TEMPORARY_ERROR and any other error gives PERMANENT_ERROR. A non-success code with no error
     * leaves the attempt PENDING, so it is resent next time.
     */
    private fun updateAttemptStatus(wrappedResult: WrappedLivenessStatResult, attempt: FaceLoginAttempt): Completable {
        val status = when {
            wrappedResult.resultCode == ResultCode.SUCCESS -> FaceLoginAttemptStatus.SUCCESS
            wrappedResult.error != null && isRetryableError(wrappedResult.error) -> FaceLoginAttemptStatus.TEMPORARY_ERROR
            wrappedResult.error != null && !isRetryableError(wrappedResult.error) -> FaceLoginAttemptStatus.PERMANENT_ERROR
            else -> FaceLoginAttemptStatus.PENDING
        }
        // Liveness is SUCCESS only for a SUCCESS result code. Every other outcome, including the
        // PENDING case above, is stored as ERROR.
        val liveness = when (wrappedResult.resultCode) {
            ResultCode.SUCCESS -> LivenessStatus.SUCCESS
            else -> LivenessStatus.ERROR
        }
        // The error is stored as its toString text, or as null when the result carries no error.
        return repository.updateFaceLoginAttempt(
            attempt.copy(status = status, liveness = liveness, error = wrappedResult.error?.toString())
        )
    }

    private fun sendLivenessStat(attempt: FaceLoginAttempt): Single<WrappedLivenessStatResult> {
        // The capture source name is lowercased with Locale.ROOT so the text does not change with
        // the device language.
        val livenessStat = LivenessStat(
            attempt.sessionId,
            attempt.extra,
            ImageResolution(attempt.width, attempt.height),
            attempt.livenessScore,
            attempt.recognitionConfidence,
            attempt.faceCoverage,
            attempt.brightness,
            attempt.sharpness,
            attempt.headRotation,
            attempt.appVersion,
            attempt.deviceModel,
            attempt.captureSource.name.lowercase(Locale.ROOT)
        )
        val response = Kq.k<ResponseSuccess, WrappedLivenessStatResult>(
            repository.insertLivenessStat(livenessStat)
        ) { result ->
            result.toSyncResult()
        }
        // A failed request is turned into an error result instead of failing the stream
        return Kq.t_2<WrappedLivenessStatResult>(response) { error -> error.toErrorResult() }
    }

    /**
     * Subscribers get a Triple of synced, still open and permanently failed counts for the
     * attempts read at the start of this run.
     */
    fun syncFaceLoginAttempts(syncFaceLoginAttemptsListener: SyncFaceLoginAttemptsListener
    ): Single<Triple<Int, Int, Int>> =
        // Deferred so the pending attempts are read on subscription
        Kq.b_2<Triple<Int, Int, Int>> {
            Kq.k<List<FaceLoginAttempt>, Triple<Int, Int, Int>>(getPendingAttempts()) { attempts ->
                val totalAttemptsCount = attempts.size
                // The ids are captured once, so later counts ignore attempts stored after this
                // read.
                val ids = attempts.map { attempt -> attempt.id }
                // Sends the attempts one after another, reporting progress after each one
                val syncAll = Observable.fromIterable(attempts)
                    .doOnSubscribe { Timber.d("Local face attempts sync started.") }
                    .zipWith(Observable.range(1, totalAttemptsCount)) { attempt: FaceLoginAttempt, index: Int ->
                        Pair(attempt, index)
                    }
                    .concatMapCompletable { (attempt, index) ->
                        Kq.l_2<WrappedLivenessStatResult>(sendLivenessStat(attempt)) { result ->
                            updateAttemptStatus(result, attempt)
                        }
                            .j(xq.a_2.a())
                            .i { reportProgress(index, totalAttemptsCount, syncFaceLoginAttemptsListener) }
                            .j(vr.a_2.c)
                    }
                    .e(syncAttempts(ids))
                val logged = Kq.f_2(syncAll) { Timber.d("Local face attempts sync finished.") }
                // On failure, reports how many attempts of the session are still not synced
                Kq.t_2<Triple<Int, Int, Int>>(logged) { error ->
                    val remainingStatuses = listOf(
                        FaceLoginAttemptStatus.PENDING,
                        FaceLoginAttemptStatus.PERMANENT_ERROR,
                        FaceLoginAttemptStatus.TEMPORARY_ERROR
                    )
                    // Counts attempts of this run still in PENDING, PERMANENT_ERROR or
                    // TEMPORARY_ERROR, which excludes those already marked SUCCESS before the
                    // failure; for example, 5 ids with 2 marked SUCCESS give 3. That count is
                    // wrapped with the original error.
                    Kq.k<List<FaceLoginAttempt>, Triple<Int, Int, Int>>(
                        getAttemptsByStatus(remainingStatuses, ids)
                    ) { remaining ->
                        Single.e<Triple<Int, Int, Int>>(FaceLoginAttemptSyncErrorWrapper(error, remaining.size))
                    }
                }
            }
        }

    /**
     * An error is retryable if any of the three checks holds. The first match returns true, and an
     * error matching none becomes PERMANENT_ERROR.
     */
    private fun isRetryableError(error: Throwable): Boolean {
        if (error.isNoConnectivityException()) {
            return true
        }
        if (ErrorCodeUtils.isTemporaryErrorCode(ErrorCodeUtils.getErrorCode(error))) {
            return true
        }
        if (error.isSocketOrDnsError()) {
            return true
        } else {
            return false
        }
    }

    /**
     * Each attempt falls into at most one bucket by status. PENDING and TEMPORARY_ERROR are merged
     * into the middle value, since both are the statuses getPendingAttempts picks up again. For
     * example, SUCCESS, SUCCESS, PENDING, TEMPORARY_ERROR, PERMANENT_ERROR give Triple(2, 2, 1).
     */
    private fun countByStatus(attempts: List<FaceLoginAttempt>): Triple<Int, Int, Int> {
        val successCount = attempts.count { attempt -> attempt.status == FaceLoginAttemptStatus.SUCCESS }
        val permanentErrorCount = attempts.count { attempt -> attempt.status == FaceLoginAttemptStatus.PERMANENT_ERROR }
        val temporaryErrorCount = attempts.count { attempt -> attempt.status == FaceLoginAttemptStatus.TEMPORARY_ERROR}
        val pendingCount = attempts.count { attempt -> attempt.status == FaceLoginAttemptStatus.PENDING }
        return Triple(successCount, pendingCount + temporaryErrorCount, permanentErrorCount)
    }

    /**
     * A response that arrives but fails isSuccess still becomes an ERROR result with a generic
     * error, so updateAttemptStatus classifies it through isRetryableError like a thrown error.
     */
    private fun ResponseSuccess.toSyncResult(): Single<WrappedLivenessStatResult> {
        return if (this.isSuccess()) {
            Single.f(WrappedLivenessStatResult(ResultCode.SUCCESS, null))
        } else {
            Single.f(
                WrappedLivenessStatResult(
                    resultCode = ResultCode.ERROR,
                    error = IncodeGenericError("Exception occurred while sending liveness stat.")
                )
            )
        }
    }

    /**
     * Keeps the thrown error itself, so isRetryableError sees the original exception.
     */
    private fun Throwable.toErrorResult(): Single<WrappedLivenessStatResult> {
        return Single.f(WrappedLivenessStatResult(ResultCode.ERROR, this))
    }

    private fun reportProgress(
        syncedAttemptsCount: Int,
        totalAttemptsCount: Int,
        syncFaceLoginAttemptsListener: SyncFaceLoginAttemptsListener
    ) {
        // Integer division rounds down, so 2 of 3 reports 66 and only the last attempt reports
        // 100.
        val percentProcessed = (syncedAttemptsCount * 100) / totalAttemptsCount
        syncFaceLoginAttemptsListener.onSyncProgressUpdate(percentProcessed)
    }

    /**
     * Outcome of one upload: the result code and, for failures, the error that decides the stored
     * status.
     */
    data class WrappedLivenessStatResult(
        val resultCode: ResultCode,
        val error: Throwable?
    )
}

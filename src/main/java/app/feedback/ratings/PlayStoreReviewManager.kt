/*
 * Runs the Play in-app review in two steps: prepareForReview starts fetching a ReviewInfo on the
 * global UI scope and keeps the deferred, and launchReview later reads it without waiting and
 * shows the review flow on the given activity. The calls must come in that order. launchReview
 * does nothing when no preparation was ever started, and reports a non-fatal error when the fetch
 * is still running or has failed. A finished flow marks the review done in the app's own rating
 * manager, and each failure goes to the error reporter.
 */
package app.feedback.ratings

import androidx.fragment.app.FragmentActivity
import logging.Logger2
import app.result.Result2
import app.seldefen.await
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import app.feedback.ratings.ReviewManager as AppStoreRatingManager
import errors.ErrorReporter
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class PlayStoreReviewManager(
    private val reviewManager: ReviewManager,
    private val errorsDispatcher: ErrorReporter,
    private val logDispatcher: Logger2,
    private val appStoreRatingManager: AppStoreRatingManager,
    private val globalUiScope: CoroutineScope
) : ReviewLauncher {

    /**
     * Replaced on each prepareForReview call; the launch coroutine reads whatever deferred is
     * stored when it runs.
     */
    private var prepareJob: Deferred<ReviewInfo>? = null
    private var launchJob: Job? = null

    override fun prepareForReview() {
        logDispatcher.log(LOG_TAG, "Called #prepareForReview")
        prepareJob =
            globalUiScope.async {
                reviewManager.requestReviewFlow().await()
            }
    }

    override fun launchReview(activity: FragmentActivity) {
        logDispatcher.log(LOG_TAG, "Called #launchReview")
        // While an earlier launch is still active, further calls are no-ops, so repeated calls
        // cannot open a second review flow.
        if (launchJob?.isActive == true) return
        launchJob =
            globalUiScope.launch {
                // The review info is requested ahead of time by prepareForReview
                val reviewInfoJob = prepareJob ?: return@launch
                when (val result = requestReviewInfo(reviewInfoJob)) {
                    is Result2.Success -> {
                        val launchResult = launchReviewFlow(activity, result.value)
                        if (launchResult is Result2.Failure) {
                            errorsDispatcher.reportNonFatal(launchResult.error as NonFatalError)
                        }
                    }
                    is Result2.Failure -> errorsDispatcher.reportNonFatal(result.error as NonFatalError)
                }
            }
    }

    private suspend fun launchReviewFlow(activity: FragmentActivity, reviewInfo: ReviewInfo): Result2<Unit> {
        return try {
            val task = reviewManager.launchReviewFlow(activity, reviewInfo)
            task.await()
            // Reached only when the review flow's task completes without throwing.
            appStoreRatingManager.markReviewDone()
            Result2.Success(Unit)
        } catch (e: Exception) {
            Result2.failure(NonFatalError.InAppReviewLaunchException(e))
        }
    }

    private fun requestReviewInfo(task: Deferred<ReviewInfo>): Result2<ReviewInfo> {
        return try {
            // getCompleted does not suspend: it throws while the fetch is still running and
            // rethrows the fetch's own exception if it failed, and both cases become
            // InAppReviewNotPreparedError.
            Result2.Success(task.getCompleted())
        } catch (e: Exception) {
            Result2.failure(NonFatalError.InAppReviewNotPreparedError)
        }
    }

    companion object {
        private const val LOG_TAG = "VoiReviewManager"
    }

}

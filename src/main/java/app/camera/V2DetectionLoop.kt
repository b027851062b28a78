/*
 * Repeatedly samples the preview bitmap, scores it with the V2 model on the Default dispatcher and
 * turns the score into a vehicle verdict. Scores, model time, verdicts and frame durations go to
 * the capture attempt tracker. Each pass publishes vehicleDetected to the view model state, then
 * waits delayMillis.
 */
package app.camera

import androidx.camera.view.PreviewView
import app.veldedex.CaptureAttemptTracker.Verdict
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import parking.Leniency

private class V2DetectionLoop(
    private val previewView: PreviewView?,
    private val viewModel: CameraViewModel,
    private val delayMillis: Long,
    private val leniency: Leniency,
    private val classId: Int,
) {
    suspend fun run() {
        // previewView is a fixed constructor value. A null view skips the loop entirely; otherwise
        // the loop runs until the calling coroutine is cancelled at a delay.
        while (previewView != null) {
            val frameStart = System.nanoTime()
            // When no bitmap is available yet, the loop waits one interval and tries again without
            // scoring.
            val bitmap = previewView.bitmap ?: run { delay(delayMillis); continue }
            val verdict = withContext(Dispatchers.Default) {
                val frameVerdict = try {
                    val result = viewModel.calvanoV2ModelAssessor.score(bitmap)
                    viewModel.captureAttemptTracker.recordV2Score(result.score)
                    // A null duration throws here and is handled by the catch below as NO_VERDICT.
                    viewModel.captureAttemptTracker.recordModelDuration(result.modelDurationMs!!)
                    // The threshold is chosen by leniency. A score of 0.2 against a threshold of
                    // 0.3 is a trigger, and frameSampler then decides visibility from it and
                    // classId.
                    val threshold = (result.thresholds[leniency.thresholdIndex] as Number).toFloat()
                    val vehicleVisible = viewModel.frameSampler.decide(
                        classId = classId,
                        shouldTrigger = result.score <= threshold
                    )
                    if (vehicleVisible) Verdict.VEHICLE_FOUND else Verdict.VEHICLE_NOT_FOUND
                } catch (e: Exception) {
                    val error = NonFatalError.CalvanoNoVerdict(true, e)
                    // Each error type is reported only once
                    if (viewModel.reportedErrorTypes.add(NonFatalError.CalvanoNoVerdict::class.java.name)) {
                        viewModel.nonFatalErrorReporter.report(error)
                    }
                    Verdict.NO_VERDICT
                }
                viewModel.captureAttemptTracker.recordVerdict(frameVerdict)
                frameVerdict
            }
            viewModel.updateState {
                copy(vehicleDetected = verdict == Verdict.VEHICLE_FOUND)
            }
            // The elapsed time covers scoring and the state update but not the delay, so one cycle
            // lasts roughly elapsedMs plus delayMillis.
            val elapsedMs = (System.nanoTime() - frameStart) / 1_000_000
            viewModel.captureAttemptTracker.recordFrameSample(
                v2DurationMs = elapsedMs
            )
            delay(delayMillis)
        }
    }
}

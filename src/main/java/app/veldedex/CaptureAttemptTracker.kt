package app.veldedex

import android.os.SystemClock
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class CaptureAttemptTracker(
    private val sampleSource: () -> CalvanoResourceSample,
) {
    /**
     * elapsedRealtime is monotonic and keeps counting through deep sleep, so durations are not
     * skewed by wall-clock changes.
     */
    private val nowMs: () -> Long = a@{
        val elapsed = SystemClock.elapsedRealtime()

        return@a elapsed
    }

    /** How an attempt ended. */
    enum class CaptureOutcome(val analyticsValue: String) {
        CAPTURED("captured"),
        DISMISSED("dismissed"),
    }

    /** Summarised telemetry for one completed capture attempt. */
    data class Summary(
        val attemptIndex: Int,
        val outcome: CaptureOutcome,
        val durationMs: Long,
        // null if vehicle was never found
        val timeToVehicleFoundMs: Long?,
        val vehicleFoundPercent: Int,
        val vehicleNotFoundPercent: Int,
        val noVerdictPercent: Int,
        val verdictChangeCount: Int,
        val lastVerdict: Verdict?,
        //  non-null only when outcome == CAPTURED
        val scoreAtCapture: Double?,
        // lowest score seen
        val bestScore: Double?,
        val framesChecked: Int,
        // rounded to 1 dp
        val framesPerSecond: Double,
        val frameCheckAverageMs: Long?,
        val modelAverageMs: Long?,
        // total analysis time / total time
        val busyPercent: Int,
        val peakMemoryMb: Double?,
        val lowestFreeMemoryMb: Double?,
        // most severe thermal state observed during the attempt
        val peakThermalState: ThermalState,
    )

    /** Result of the most recent completed analysis. */
    enum class Verdict(val analyticsValue: String) {
        VEHICLE_FOUND("vehicle_found"),
        VEHICLE_NOT_FOUND("vehicle_not_found"),
        NO_VERDICT("no_verdict"),
    }

    // Running sums/min/max. Accumulated across the whole attempt
    private class RunningStats {
        var sum = 0.0
        var count = 0
        var min: Double? = null
        var max: Double? = null
        fun add(value: Double?) {
            // Missing readings are skipped, so they neither lower averages nor reset min or max.
            if (value == null) return
            sum += value
            count += 1
            // The first value seeds both min and max.
            min = minOf(min ?: value, value)
            max = maxOf(max ?: value, value)
        }
    }

    // Live state of the current attempt.
    private class Attempt(
        val attemptIndex: Int,
        val startTimeMs: Long,
        sample: CalvanoResourceSample,
    ) {
        var lastTickMs = startTimeMs
        var lastVerdict: Verdict? = null
        var verdictChangeCount = 0
        var timeToVehicleFoundMs: Long? = null
        var scoreAtCapture: Double? = null
        val verdictDurations = mutableMapOf<Verdict, Long>()

        val scoreStats = RunningStats()
        val frameAnalysisStats = RunningStats()
        val modelStats = RunningStats()
        val memoryStats = RunningStats()
        val availableMemoryStats = RunningStats()

        /**
         * Seeded from the first sample, so the comparison inside init leaves it unchanged.
         */
        var peakThermalState: ThermalState = sample.thermalState

        /**
         * This must stay below the stats declarations, because recordResources reads them and
         * property initializers run in source order.
         */
        init {
            recordResources(sample)
        }
        fun recordResources(sample: CalvanoResourceSample) {
            memoryStats.add(sample.memoryUsedMb)
            availableMemoryStats.add(sample.memoryAvailableMb)
            if (sample.thermalState.severity > peakThermalState.severity) {
                peakThermalState = sample.thermalState
            }
        }
        /**
         * Credit the time between the last tick and [nowMs] to the verdict that was in effect
         * during that interval. Call this BEFORE overwriting [lastVerdict].
         */
        fun accumulateVerdictTime(nowMs: Long) {
            // Before any verdict arrives, the elapsed time is credited to NO_VERDICT.
            val current = lastVerdict ?: Verdict.NO_VERDICT
            // For example, lastTickMs 1000 and nowMs 1500 adds 500 ms. lastTickMs is left
            // unchanged here, so the same interval is credited again unless it is advanced
            // afterwards.
            verdictDurations[current] = (verdictDurations[current] ?: 0L) + (nowMs - lastTickMs)
        }
        fun summarize(outcome: CaptureOutcome, nowMs: Long): Summary {
            accumulateVerdictTime(nowMs)
            val duration = nowMs - startTimeMs
            // The duration > 0 check avoids dividing by zero. For example, 45 frames over 15000 ms
            // gives 3.0 fps.
            val framesPerSecond = if (duration > 0) frameAnalysisStats.count / (duration / 1000.0) else 0.0
            return Summary(
                attemptIndex = attemptIndex,
                outcome = outcome,
                durationMs = duration,
                timeToVehicleFoundMs = timeToVehicleFoundMs?.let { it - startTimeMs },
                vehicleFoundPercent = timePct(duration, (verdictDurations[Verdict.VEHICLE_FOUND] ?: 0L).toDouble()),
                vehicleNotFoundPercent = timePct(duration, (verdictDurations[Verdict.VEHICLE_NOT_FOUND] ?: 0L).toDouble()),
                noVerdictPercent = timePct(duration, (verdictDurations[Verdict.NO_VERDICT] ?: 0L).toDouble()),
                verdictChangeCount = verdictChangeCount,
                lastVerdict = lastVerdict,
                scoreAtCapture = if (outcome == CaptureOutcome.CAPTURED) scoreAtCapture else null,
                bestScore = scoreStats.min,
                framesChecked = frameAnalysisStats.count,
                framesPerSecond = roundTo1dp(framesPerSecond),
                frameCheckAverageMs = if (frameAnalysisStats.count > 0) {
                    (frameAnalysisStats.sum / frameAnalysisStats.count).roundToLong()
                } else {
                    null
                },
                modelAverageMs = if (modelStats.count > 0) {
                    (modelStats.sum / modelStats.count).roundToLong()
                } else {
                    null
                },
                busyPercent = timePct(duration, frameAnalysisStats.sum),
                peakMemoryMb = memoryStats.max,
                lowestFreeMemoryMb = availableMemoryStats.min,
                peakThermalState = peakThermalState,
            )
        }

        companion object {
            /** `round(value / total * 100)` capped at 100, or 0 if there's no time. */
            private fun timePct(totalMs: Long, intervalMs: Double): Int {
                if (totalMs <= 0) return 0
                // The cap keeps the result at 100 when summed intervals exceed the total, e.g.
                // 1200 over 1000.
                val ratio = minOf(intervalMs / totalMs, 1.0)
                return (ratio * 100).roundToInt()
            }
        }
    }

    companion object {
        /** `round(value * 10) / 10`. */
        private fun roundTo1dp(value: Double): Double = (value * 10).roundToInt() / 10.0
    }

    private val lock = Any()
    private var currentAttempt: Attempt? = null
    private var attemptCounter = 0

    /**
     * Begin a new attempt with the next index, seeded with a fresh resource sample.
     */
    fun startAttempt() {
        // Sampled before taking the lock, so the lock is not held during sampling.
        val sample = sampleSource()
        synchronized(lock) {
            // Indices start at 1 and are never reused.
            attemptCounter += 1
            // Any unfinished attempt is replaced without being summarised.
            currentAttempt = Attempt(attemptCounter, nowMs(), sample)
        }
    }

    /**
     * Ends the current attempt with [outcome] and gives its summary; with no attempt under way
     * (none started, or already summarised) it gives null.
     */
    fun emitSummary(outcome: CaptureOutcome): Summary? = synchronized(lock) {
        val attempt = currentAttempt ?: return null
        currentAttempt = null
        attempt.summarize(outcome, nowMs())
    }
}

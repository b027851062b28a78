package com.telrofen.welcome_sdk.ui.selfie_scan.viewmodel

import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import timber.log.Timber

/**
 * Collects the face analysis' capture candidates over one "get ready" round: the first candidate
 * opens the round, later ones replace it only when better (a higher quality score), and the round
 * ends once [roundMillis] have passed since it opened.
 */
internal class SelfieCandidateCaptureHolder(private val roundMillis: Long = 1_000L) {
    var counter: Int = 0

    var lastCandidate: FaceAnalysisEvent.FaceCaptureCandidateGenerated? = null
        private set

    private var roundStartedAt = 0L

    fun updateLastCandidate(candidate: FaceAnalysisEvent.FaceCaptureCandidateGenerated) {
        if (lastCandidate == null) roundStartedAt = System.currentTimeMillis()
        lastCandidate = candidate
    }

    fun isBetterCandidate(candidate: FaceAnalysisEvent.FaceCaptureCandidateGenerated): Boolean =
        (candidate.captureInfo.qualityScore ?: 0f) > (lastCandidate?.captureInfo?.qualityScore ?: 0f)

    fun isTimeoutReached(): Boolean =
        lastCandidate != null && System.currentTimeMillis() - roundStartedAt >= roundMillis

    fun reset() {
        counter = 0
        lastCandidate = null
    }

    /** Logs the round (debug builds' analysis screen). */
    fun dumpConditionally() {
        Timber.d("selfie candidates: $counter, best quality ${lastCandidate?.captureInfo?.qualityScore}")
    }
}

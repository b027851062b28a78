package app.camera.internal

import android.util.Range
import androidx.camera.core.impl.f_2
import app.review.ReviewUiState

/** The interface to query stream specs together with the supported frame rate. */
interface StreamSpecQuery {
    /**
     * Queries the stream specs for the given inputs.
     *
     * @return the resulting [StreamSpecQueryResult]
     */
    fun querySpecs(
        clearConstraints: Int,
        candidate: ReviewUiState,
        surfaces: ArrayList<*>,
        mappedConfigs: List<*>,
        surfaceInfo: f_2,
        index: Int,
        fpsRange: Range<Int>,
        useHighSpeed: Boolean,
        useStreamUseCase: Boolean,
    ): StreamSpecQueryResult

    companion object
}

package com.jalrador.sdk2.inquiry.selfie

import kotlinx.parcelize.Parcelize
import workflow2.SimpleState

/** Where the selfie step stands; [captures] are the selfies taken so far, one a pose in order. */
internal sealed class SelfieState : SimpleState() {
    /** The camera shows the rider, who takes the selfie of the pose at [poseIndex]. */
    @Parcelize
    data class Capture(val poseIndex: Int, val captures: List<SelfieCapture.SelfieImage>) : SelfieState()

    /** Every pose is taken: the selfies are handed in. */
    @Parcelize
    data class Submit(val captures: List<SelfieCapture.SelfieImage>) : SelfieState()
}

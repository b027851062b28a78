/*
 * Wraps a face analysis event flow so its collectors see only abort events; every collect call
 * starts its own upstream collection through AbortFilterCollector.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.viewmodel

import com.telrofen.camera.analysis.face.FaceAnalysisEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FaceEventFlow(private val upstream: Flow<FaceAnalysisEvent>) : Flow<FaceAnalysisEvent> {
    override suspend fun collect(collector: FlowCollector<FaceAnalysisEvent>) {
        upstream.collect(AbortFilterCollector(downstream = collector))
    }
}

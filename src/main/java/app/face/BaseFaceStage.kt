/*
 * Common supertype for the face stages, each an Analyzer that takes FaceAnalysisInput and emits
 * FaceAnalysisEvent.
 */
package app.face

import com.telrofen.camera.analysis.Analyzer
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceAnalysisInput

abstract class BaseFaceStage : Analyzer<FaceAnalysisInput, FaceAnalysisEvent>()

package document.analysis

import com.telrofen.camera.analysis.b_2
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent

/**
 * Binds the input and event types shared by the analyzers here.
 */
abstract class DocumentAnalyzerBase :
    b_2<com.telrofen.camera.analysis.document.a_2, DocumentAnalysisEvent>()

/*
 * Base type that fixes analyzers to take document states and produce document analysis events.
 */
package document.analysis

import com.telrofen.camera.analysis.Analyzer
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.analysis.document.DocumentState

internal abstract class DocumentAnalyzerBase :
    Analyzer<DocumentState, DocumentAnalysisEvent>()

/*
 * Pairs a step name with its documents, as parcelable collected data.
 */
package document.worker

import app.action.Document
import datacollection.CollectedData
import kotlinx.parcelize.Parcelize

@Parcelize
data class DocumentStepData(val stepName: String, val documents: List<Document>) :
    CollectedData

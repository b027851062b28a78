/*
 * Runs a document picker as a workflow worker and turns the chosen content URIs into named
 * SelectedFile values. run first checks briefly for a result that is already waiting, and launches
 * the picker only if none arrives. Either way, the URIs go through emitFiles, which emits one
 * Speed value. Factory builds each worker from three parts: a key derived from the component name,
 * a PickerLaunchAction that opens the single or multiple document launcher, and two suspend
 * lambdas that await the matching result type. The selection mode picks both the launcher and the
 * awaited result, so the two stay in step.
 */
package inquiry.steps.actions

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import app.inquiry.components.SelectedFile
import inquiry.documents.MultipleDocumentsRequest
import inquiry.documents.SingleDocumentRequest
import inquiry.results.awaitDocumentResult
import inquiry.results.awaitPendingDocumentResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import workflow.Worker
import workflow2.Worker2

class FileSelectWorker(
    val key: String,
    val context: Context,
    val launchPicker: PickerLaunchAction,
    val awaitResult: suspend () -> List<Uri>,
    val awaitPendingResult: suspend () -> List<Uri>?
) : Worker<FileSelectWorker.Speed>, Worker2<FileSelectWorker.Speed> {

    /**
     * Emits one Speed per call: Empty for an empty URI list, otherwise Success holding one
     * SelectedFile per URI in input order.
     */
    suspend fun emitFiles(collector: FlowCollector<Speed>, uris: List<Uri>) {
        if (uris.isEmpty()) {
            collector.emit(Speed.Empty)
            return
        }
        val files = ArrayList<SelectedFile>()
        for (uri in uris) {
            // Prefer the provider's display name, then the last path segment.
            val name = context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // getColumnIndex returns -1 when the provider has no display-name column, so
                    // the name falls back to the URI's last path segment. For example, a URI whose
                    // path ends in 42 is named 42, and one with no path segment is named file.
                    val columnIndex = cursor.getColumnIndex("_display_name")
                    if (columnIndex >= 0) cursor.getString(columnIndex) else null
                } else {
                    null
                }
            } ?: uri.lastPathSegment ?: "file"
            files.add(SelectedFile(uri, name))
        }
        if (files.isNotEmpty()) {
            collector.emit(Speed.Success(files))
        } else {
            collector.emit(Speed.NoFiles)
        }
    }

    override fun run(): Flow<Speed> = flow {
        // Use a result that is already pending before launching the picker.
        val pendingResult = withTimeoutOrNull(100L) { awaitPendingResult() }
        if (pendingResult != null) {
            emitFiles(this, pendingResult)
            return@flow
        }
        // Only the launcher call moves to the main thread; the rest of the flow, including the
        // content resolver queries, runs on Dispatchers.IO through flowOn below.
        withContext(Dispatchers.Main) { launchPicker.invoke() }
        emitFiles(this, awaitResult())
    }
        .flowOn(Dispatchers.IO)

    /**
     * Matching is by key alone, so workers built for the same componentName (for example key
     * FileUploadPicker-resume) match even if their mime types or selection mode differ.
     */
    override fun isEquivalentTo(otherWorker: Worker<*>): Boolean =
        otherWorker is FileSelectWorker && key == otherWorker.key

    /**
     * FileSelectWorker does not override equals, so this check is reference identity.
     */
    override fun isSameWorkerAs(other: Worker2<*>): Boolean = equals(other)

    override fun isCompatibleWith(other: Worker2<*>): Boolean =
        other is FileSelectWorker && key == other.key

    sealed class Speed {
        object Empty : Speed()
        object NoFiles : Speed()
        /**
         * Equality and hash depend only on the file list, so two Success values with equal lists
         * compare equal.
         */
        class Success(val files: ArrayList<SelectedFile>) : Speed() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is Success && files == other.files
            }

            override fun hashCode(): Int = files.hashCode()
            override fun toString(): String = "Success(files=$files)"
        }
    }

    class Factory(
        val openMultipleDocumentsLauncher: ActivityResultLauncher<Array<String>>,
        val openSingleDocumentLauncher: ActivityResultLauncher<Array<String>>,
        val context: Context
    ) {
        fun createWorker(
            selectionMode: Int,
            componentName: String,
            mimeTypes: Array<String>
        ): FileSelectWorker = FileSelectWorker(
            "FileUploadPicker-$componentName",
            context,
            PickerLaunchAction(selectionMode, this, mimeTypes),
            {
                // Selection mode 1 means a single document; any other value awaits the
                // multiple-document result. A null single Uri becomes an empty list, which
                // emitFiles reports as Empty.
                if (selectionMode != 1) {
                    @Suppress("UNCHECKED_CAST")
                    awaitDocumentResult(MultipleDocumentsRequest()) as List<Uri>
                } else {
                    val uri = awaitDocumentResult(SingleDocumentRequest()) as Uri?
                    if (uri != null) listOf(uri) else emptyList()
                }
            },
            {
                if (selectionMode != 1) {
                    @Suppress("UNCHECKED_CAST")
                    awaitPendingDocumentResult(MultipleDocumentsRequest()) as List<Uri>?
                } else {
                    // Unlike the awaiter above, a missing pending single result maps to null
                    // rather than an empty list. run therefore treats it as nothing pending and
                    // opens the picker.
                    val uri = awaitPendingDocumentResult(SingleDocumentRequest()) as Uri?
                    if (uri != null) listOf(uri) else null
                }
            }
        )
    }
}

/*
 * Collects a flow and hands each value to AttachmentScreen.collectDocuments, along with the screen
 * and the downstream CameraEvent collector.
 */
package app.action

import android.net.Uri
import app.action.AttachmentScreen.CameraEvent
import kotlinx.coroutines.flow.FlowCollector

class DocumentsCollector<T>(private val attachmentScreen: AttachmentScreen, private val collector: FlowCollector<CameraEvent>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast throws if a value is neither null nor a list.
        AttachmentScreen.collectDocuments(attachmentScreen, collector, value as List<Uri>?)
    }
}

package app.seldefen

import java.io.File

/**
 * Holds the current on-device Calvano model file and refreshes it on request.
 */
interface ModelService {
    /** The currently selected on-device model file, or null until one has been chosen. */
    fun getCurrentModel(): File?

    /** Refresh the model for the given model id, or the global default when null. Fire-and-forget. */
    fun refresh(model: String?)
}

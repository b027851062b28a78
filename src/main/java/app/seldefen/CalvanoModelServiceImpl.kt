package app.seldefen

import io.bratavo.voi.photocapture.calvano.model.ModelNotPublishedException
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CalvanoModelServiceImpl(
        private val remoteStore: LiveRemoteModelStore,
        private val modelsDir: File,
        private val tempDir: File,
        private val scope: CoroutineScope
) : ModelService {

    @Volatile
    private var currentModel: File? = null

    private val refreshing = AtomicBoolean(false)

    override fun getCurrentModel(): File? = currentModel

    override fun refresh(model: String?) {
        // Only one refresh runs at a time. Calls made while one is in flight are dropped, not
        // queued, even for another model id.
        if (!refreshing.compareAndSet(false, true)) return
        scope.launch {
            try {
                fetchModel(model)
            } finally {
                // Runs on failure and cancellation too, so refreshing can never stay stuck at
                // true.
                refreshing.set(false)
            }
        }
    }

    // List the cached files for a model path, named `<path with '/' replaced by '_'>.<generation>`.
    fun listModelFiles(path: String): List<File> {
        // The trailing dot keeps "a/b" from matching files of "a/bc". Default path gives prefix
        // "models_calvano_default_model.tflite.".
        val prefix = "${path.replace('/', '_')}."
        return modelsDir.listFiles()
                ?.filter { it.name.startsWith(prefix) }
                .orEmpty()
    }

    // Downloads the remote blob into a temp file and moves it to `destination`. On any failure
    // falls back to a locally cached model for `source`.
    private suspend fun download(source: String, destination: File) {
        // The random name avoids collisions. The "calvano-" prefix matches the cleanup in
        // fetchModel.
        val temp = File(tempDir, "calvano-${UUID.randomUUID()}")
        try {
            val uploaded = try {
                modelsDir.mkdirs()
                remoteStore.upload(source, temp)
                true
            } catch (e: Exception) {
                false
            }

            if (uploaded) {
                try {
                    // renameTo reports failure by returning false, not by throwing.
                    if (!temp.renameTo(destination))
                        throw IllegalStateException("Failed to move model to $destination")
                    currentModel = destination
                    // Pruning runs only after currentModel points at the new file, so the selected
                    // file is never deleted.
                    deleteOtherVersions(destination, source)
                    return
                } catch (e: Exception) {
                    // rename/prune failed - fall through to select any local model
                }
            }

            // Reached when the download, rename or prune fails.
            selectLocalModel(source)
        } finally {
            // After a successful rename the temp file is gone, so this deletes nothing.
            temp.delete()
        }
    }

    // Cached file for `path` with the highest generation suffix (unparsable suffixes count as 0).
    private fun latestModelFile(path: String) = listModelFiles(path)
        .maxByOrNull { it.name.substringAfterLast('.').toLongOrNull() ?: 0L }

    // Deletes every cached version of `path` except `asset`.
    private fun deleteOtherVersions(asset: File, path: String) {
        listModelFiles(path)
            .filter { it.name != asset.name }
            .forEach { it.delete() }
    }

    private suspend fun resolveRemote(model: String?): ResolvedRemote {
        val modelPath = "models/calvano/${model ?: "default"}/model.tflite"

        return try {
            ResolvedRemote(modelPath, remoteStore.fetchGeneration(modelPath))
        } catch (e: ModelNotPublishedException) {
            // No fallback exists beyond the default. A null generation means only the local cache
            // is used.
            if (model == null) {
                ResolvedRemote(modelPath, null)
            } else {
                // No model published for this id: use the global default instead.
                ResolvedRemote(
                        "models/calvano/default/model.tflite",
                        runCatching {
                            remoteStore.fetchGeneration("models/calvano/default/model.tflite")
                        }.getOrNull()
                )
            }
        } catch (e: Exception) {
            // Network errors or missing generation keep the requested path with a null generation,
            // so the local cache is used.
            ResolvedRemote(modelPath, null)
        }
    }

    private suspend fun fetchModel(model: String?) {
        // Remove temp files left behind by earlier downloads.
        tempDir.listFiles()?.filter { it.name.startsWith("calvano-") }?.forEach { it.delete() }
        // Selects a cached model first, so getCurrentModel has a value while the remote check
        // runs.
        selectLocalModel("models/calvano/" + (model ?: "default") + "/model.tflite")

        val resolved = resolveRemote(model)
        val generation = resolved.generation

        if (generation == null) {
            selectLocalModel(resolved.path)
            return
        }

        // Generation 42 on the default path gives "models_calvano_default_model.tflite.42".
        val name = "${resolved.path.replace('/', '_')}.$generation"
        val destination = File(modelsDir, name)
        when {
            // A file with this generation is already downloaded, so no transfer is needed.
            destination.exists() -> currentModel = destination
            else -> download(resolved.path, destination)
        }
    }

    private fun selectLocalModel(path: String) {
        // A current model of this path is kept even when a newer cached generation exists.
        if (currentModel?.name?.startsWith("${path.replace('/', '_')}.") == true) return
        (latestModelFile(path)
                ?: latestModelFile("models/calvano/default/model.tflite"))
            ?.let { currentModel = it }
    }

    private data class ResolvedRemote(val path: String, val generation: Long?)

    private companion object
}

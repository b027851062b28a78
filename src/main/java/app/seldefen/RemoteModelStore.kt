package app.seldefen

import android.net.Uri
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException
import io.bratavo.voi.photocapture.calvano.model.ModelNotPublishedException
import java.io.File

/**
 * Remote model store backed by Firebase Storage.
 *
 * [fetchGeneration] converts the "object not found" [StorageException] into a
 * [ModelNotPublishedException] so callers can fall back to the global default.
 */
class LiveRemoteModelStore {

    /**
     * Resolved on first use, so constructing the store does not touch Firebase.
     */
    private val storage by lazy { FirebaseStorage.getInstance() }

    /**
     * Downloads the remote object at [path] into [file]. Suspends until the transfer completes and
     * throws on transfer failure.
     */
    suspend fun upload(path: String, file: File) {
        storage.reference.child(path).getFile(Uri.fromFile(file)).await()
    }

    /**
     * Fetches the generation of the object at [remotePath].
     *
     * Throws [IllegalStateException] when the object has no usable generation metadata, and
     * [ModelNotPublishedException] when the remote object does not exist. Any other storage
     * failure propagates as-is.
     */
    suspend fun fetchGeneration(remotePath: String): Long {
        try {
            val metadata = storage.reference.child(remotePath).metadata.await()
            // A missing or non-numeric generation throws IllegalStateException, which the
            // StorageException catch does not intercept.
            return metadata.generation?.toLongOrNull()
                    ?: throw IllegalStateException("Missing generation for $remotePath")
        } catch (e: StorageException) {
            // Only a missing object becomes ModelNotPublishedException. resolveRemote relies on
            // this to fall back to the default path.
            if (e.errorCode == StorageException.ERROR_OBJECT_NOT_FOUND)
                throw ModelNotPublishedException("No Calvano model at $remotePath")
            throw e
        }
    }

    private companion object
}

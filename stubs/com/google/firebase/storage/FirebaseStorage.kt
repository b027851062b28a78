// A stand-in for Firebase Storage (com.google.firebase:firebase-storage is not served).
// Written from the app's calls only. The bucket lives in memory and nothing in the app uploads to
// it, so it starts empty: a lookup of an object that is not there fails as the real service does,
// with StorageException.ERROR_OBJECT_NOT_FOUND.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class FirebaseStorage private constructor() {

    /** One stored object: its bytes and the generation it was stored under. */
    internal class StoredObject(val bytes: ByteArray, val generation: Long)

    internal val objects = ConcurrentHashMap<String, StoredObject>()

    /** The root of the bucket. */
    val reference: StorageReference
        get() = StorageReference(this, "")

    companion object {
        private val shared by lazy { FirebaseStorage() }

        @JvmStatic
        fun getInstance(): FirebaseStorage = shared
    }
}

/** A path in the bucket. */
class StorageReference internal constructor(private val storage: FirebaseStorage, val path: String) {

    fun child(pathString: String): StorageReference =
        StorageReference(storage, listOf(path, pathString.trim('/')).filter { it.isNotEmpty() }.joinToString("/"))

    /** The object's metadata; fails with ERROR_OBJECT_NOT_FOUND when nothing is stored here. */
    val metadata: Task<StorageMetadata>
        get() = storage.objects[path]?.let { Tasks.forResult(StorageMetadata(path, it.generation.toString(), it.bytes.size.toLong())) }
            ?: Tasks.forException(StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location: $path"))

    /** Writes the object's bytes into the local file [destinationUri] points at. */
    fun getFile(destinationUri: Uri): Task<Long> {
        val stored = storage.objects[path]
            ?: return Tasks.forException(StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location: $path"))
        return try {
            val file = File(requireNotNull(destinationUri.path) { "Not a file uri: $destinationUri" })
            file.parentFile?.mkdirs()
            file.writeBytes(stored.bytes)
            Tasks.forResult(stored.bytes.size.toLong())
        } catch (e: Exception) {
            Tasks.forException(StorageException(StorageException.ERROR_UNKNOWN, e.message ?: "Download failed", e))
        }
    }
}

/** What the service tells of a stored object. */
class StorageMetadata internal constructor(val path: String, val generation: String?, val sizeBytes: Long)

class StorageException internal constructor(val errorCode: Int, message: String, cause: Throwable? = null) :
    Exception(message, cause) {

    companion object {
        const val ERROR_UNKNOWN = -13000
        const val ERROR_OBJECT_NOT_FOUND = -13010
    }
}

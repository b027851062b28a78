/*
 * Uploads image files as multipart requests and records each upload as a task keyed by file path,
 * in a map held through SavedStateHandle. uploadImageAsync launches uploadImageInternal. Under a
 * mutex, that method either returns the task already stored for the path or stores a new task. The
 * new task's job performs the retried network call and then writes the task's result. On
 * construction, tasks restored from saved state are re-entered: unfinished ones are uploaded again
 * and finished ones are kept. Callers read an outcome through UploadTask.await, which joins the
 * job before reading the result.
 */
package upload

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.jalrador.sdk2.inquiry.network.core.InternalErrorException
import com.jalrador.sdk2.inquiry.network.core.NetworkCallResult
import com.jalrador.sdk2.inquiry.network.core.enqueueRetriableRequestWithRetry
import com.jalrador.sdk2.inquiry.network.upload.UploadService
import com.jalrador.sdk2.inquiry.selfie.network.SubmitVerificationWorker
import java.io.File
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.parcelize.Parcelize
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * DirectFileUploader uploads image files to their upload URLs and keeps track of each upload
 * as a task stored in the [SavedStateHandle].
 */
internal class DirectFileUploader(savedStateHandle: SavedStateHandle, private val uploadService: UploadService, private val coroutineScope: CoroutineScope) {
    companion object {
        private const val UPLOAD_TASKS_KEY = "com.jalrador.sdk2.inquiry.selfie.directFileUploader.DirectFileUploader.UPLOAD_TASKS"
    }
    /**
     * Returns the restored map when one was saved under the key, otherwise a fresh BoundedTaskMap;
     * entries are then changed in place under the mutex.
     */
    private val uploadTasks: MutableStateFlow<HashMap<FilePath, UploadTask>> = savedStateHandle.getMutableStateFlow(UPLOAD_TASKS_KEY, BoundedTaskMap())
    /**
     * Serializes the look-up-then-insert in uploadImageInternal with the reinsertion in init, so
     * two calls for one path cannot both create a task.
     */
    private val mutex = Mutex()

    init {
        // Reset upload tasks, but recreate jobs for any non-finished tasks restored from
        // process death.
        val oldUploadTasks = uploadTasks.value
        // Restored tasks have no job, since job is not a constructor property that Parcelize
        // writes; clearing the map keeps uploadImageInternal from returning such a jobless task
        // instead of starting a new upload.
        uploadTasks.value = BoundedTaskMap()
        // This runs asynchronously, so calls made right after construction may not yet see
        // restored tasks.
        coroutineScope.launch {
            oldUploadTasks.values.forEach { uploadTask ->
                if (uploadTask.result == null) {
                    uploadImageInternal(uploadTask.absoluteFilePath, uploadTask.fileUploadUrl, retryFailed = false)
                } else {
                    mutex.withLock {
                        uploadTasks.value[uploadTask.absoluteFilePath] = uploadTask
                    }
                }
            }
        }
    }

    private suspend fun uploadImageInternal(absoluteFilePath: FilePath, fileUploadUrl: String, retryFailed: Boolean): UploadTask {
        mutex.withLock {
            val existingTask = uploadTasks.value[absoluteFilePath]
            if (existingTask != null) {
                // With retryFailed true, only a failed task is replaced; a succeeded or
                // still-running task (result null) is returned as is.
                if (retryFailed) {
                    if (existingTask.result?.isFailure == true) {
                        // Fall through to recreate and reupload.
                    } else {
                        return existingTask
                    }
                } else {
                    return existingTask
                }
            }
            val newTask = UploadTask(absoluteFilePath, fileUploadUrl)
            // The job runs in coroutineScope, outside the lock, so the mutex is released while the
            // upload is in flight.
            newTask.job = coroutineScope.launch {
                val file = File(absoluteFilePath.filePath)
                val body = file.asRequestBody("image/jpeg".toMediaType())
                // The lambda builds a fresh multipart part every time it is invoked.
                val call = enqueueRetriableRequestWithRetry {
                    val filePart = MultipartBody.Part.createFormData("file", file.name, body)
                    uploadService.upload(fileUploadUrl, filePart)
                }
                when (call) {
                    is NetworkCallResult.Success -> {
                        val response = call.response
                        val uploadResult = if (response != null) {
                            val fileKey = response.fileKey
                            val fileName = response.fileName
                            val fileEncrypted = response.fileEncrypted
                            val fileContentType = response.fileContentType
                            val fileByteSize = response.fileByteSize

                            // If any of the five fields is missing, the result is a
                            // FileUploadInvalidResponse failure even though the call succeeded.
                            if (fileKey != null && fileName != null && fileEncrypted != null && fileContentType != null && fileByteSize != null) {
                                UploadResult(
                                    fileKey = fileKey,
                                    fileName = fileName,
                                    fileEncrypted = fileEncrypted,
                                    fileContentType = fileContentType,
                                    fileByteSize = fileByteSize
                                )
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                        if (uploadResult == null) {
                            newTask.result = Result.failure(SubmitVerificationWorker.FileUploadInvalidResponse())
                        } else {
                            newTask.result = Result.success(uploadResult)
                        }
                    }
                    is NetworkCallResult.Failure -> {
                        val networkErrorInfo = call.networkErrorInfo
                        newTask.result = Result.failure(InternalErrorException(networkErrorInfo))
                    }
                }
            }
            // The task is stored with a null result before its job finishes, so concurrent callers
            // receive this same task and can await it.
            uploadTasks.value[absoluteFilePath] = newTask
            return newTask
        }
    }

    /**
     * Returns nothing; a repeated call for a stored path, including a failed one, starts no new
     * upload.
     */
    fun uploadImageAsync(filePath: String, fileUploadUrl: String) {
        coroutineScope.launch {
            uploadImageInternal(FilePath(filePath), fileUploadUrl, retryFailed = false)
        }
    }

    @Parcelize
    @JvmInline
    internal value class FilePath(val filePath: String) : Parcelable

    @Parcelize
    class UploadTask(
        val absoluteFilePath: FilePath,
        val fileUploadUrl: String,
        var result: Result<UploadResult>? = null
    ) : Parcelable {
        var job: Job? = null

        /**
         * With no job, for example on a restored task, this reads result at once; a null result
         * becomes an IllegalStateException failure.
         */
        suspend fun await(): Result<UploadResult> {
            job?.join()
            return result ?: Result.failure(IllegalStateException("Result was null."))
        }
    }

    data class UploadResult(
        val fileKey: String,
        val fileName: String,
        val fileEncrypted: Boolean,
        val fileContentType: String,
        val fileByteSize: Long
    ) : Serializable
}

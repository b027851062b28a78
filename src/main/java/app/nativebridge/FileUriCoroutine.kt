/*
 * Resolves a share payload into a content URI that another app can open. Invoking an instance asks
 * the share delegate for a target file, turns the payload into bytes, writes them under a
 * process-wide lock, and then maps the file through FileProvider. Each failure path reports
 * through the delegate's reportFileError with the file name, payload and share source, and returns
 * null instead of throwing.
 */
package app.nativebridge

import android.net.Uri
import android.util.Base64

import androidx.core.content.FileProvider

import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon

import kotlinx.coroutines.CoroutineScope

import files.FileWriteLock
import sharing.SharePayload

/**
 * Implements the suspend function type itself, so an instance can be passed wherever a suspend
 * (CoroutineScope) -> Uri? block is expected; the scope argument is not read.
 */
class FileUriCoroutine(
    private val shareDelegate: ShareDelegate,
    private val fileName: String,
    private val payload: SharePayload,
    private val shareSource: String
) : suspend (CoroutineScope) -> Uri? {

    override suspend fun invoke(scope: CoroutineScope): Uri? {
        val application = KlarnaMobileSDKCommon.application
        // A null application skips all file work and falls through to the missing application
        // report below.
        if (application != null) {
            val uri: Uri? = try {
                val file = shareDelegate.createShareFile(application, fileName, payload)
                // Base64 payloads are decoded without line wrapping; malformed input makes decode
                // throw IllegalArgumentException, which the catch below turns into a reported
                // error.
                val bytes = if (payload.isBase64) {
                    Base64.decode(payload.content, Base64.NO_WRAP)
                } else {
                    payload.content.toByteArray(Charsets.UTF_8)
                }
                // File writes are serialized on a shared lock
                synchronized(FileWriteLock.lock) {
                    file.writeBytes(bytes)
                }
                // Existence and readability are checked after the write, so each failure gets its
                // own report message.
                if (file.exists()) {
                    if (file.canRead()) {
                        // The authority is the package name plus a fixed suffix and must match a
                        // FileProvider declared by the app; if it does not, getUriForFile throws
                        // and the catch reports it.
                        val authority = application.applicationContext.packageName + ".klarna.fileprovider.share"
                        FileProvider.getUriForFile(application, authority, file)
                    } else {
                        shareDelegate.reportFileError(
                            "Failed to read the file URI. The file is not readable in the path.",
                            fileName,
                            payload,
                            shareSource
                        )
                        null
                    }
                } else {
                    shareDelegate.reportFileError(
                        "Failed to get the file URI. The file doesn't exist in the path.",
                        fileName,
                        payload,
                        shareSource
                    )
                    null
                }
            } catch (throwable: Throwable) {
                shareDelegate.reportFileError(
                    com.selviren.mobile.sdk.activity.a_2.a(throwable, StringBuilder("Failed to get the file URI. Error: ")),
                    fileName,
                    payload,
                    shareSource
                )
                null
            }
            return uri
        }
        shareDelegate.reportFileError(
            "Missing application to get the file URI to share.",
            fileName,
            payload,
            shareSource
        )
        return null
    }
}

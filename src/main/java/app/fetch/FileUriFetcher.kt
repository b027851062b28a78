package app.fetch

import android.content.ContentResolver
import android.net.Uri
import bitmap.isAsset
import decode.DecodeOptions
import java.io.File

/**
 * Uri.parse does not validate, so this accepts any string; even malformed text yields a Uri rather
 * than an exception.
 */
class FileUriFetcher : Fetcher<Uri, File> {

    override fun fetch(data: Uri, options: DecodeOptions): File? {
        val uri = data

        // Check if it is a local asset.
        if (uri.isAsset) return null

        // A null scheme counts as a plain path, so a string like "/sdcard/a.png" parsed without a
        // scheme still qualifies.
        val isFile = uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE
        // Requires an absolute path with at least one segment; "/" alone has no segments and is
        // rejected.
        val isFileUri = uri.path?.startsWith('/') == true && uri.pathSegments.firstOrNull() != null

        if (isFile && isFileUri) {
            // The 'file' scheme's 'uri.toString()' is not a valid '/'-prefixed path (e.g. 'file:///sdcard').
            if (uri.scheme != ContentResolver.SCHEME_FILE) {
                return File(uri.toString())
            }

            // Resolve the URI to its absolute path on disk.
            uri.path?.let { return File(it) }
        }

        return null
    }
}

package ride

import android.webkit.MimeTypeMap
import mime.KnownMimeTypes

import java.util.Locale

const val NO_FLAGS = 0

fun getMimeType(fileName: String?): String? {

    if (fileName.isNullOrBlank()) {
        return null
    }

    // strip the fragment and the query, then take the extension of the last path segment
    var result = fileName.substringBefore('#').substringBefore('?')
    result = result.substringAfterLast('/', result)
    // Without a dot the extension is empty, so "readme" yields null.
    result = result.substringAfterLast('.', "")

    if (result.isBlank()) {
        return null
    }

    // lowercase the extension
    result = result.lowercase(Locale.ROOT)

    // The app's own table is consulted before the platform map.
    var mimeType = KnownMimeTypes.byExtension[result]
    if (mimeType == null) {

        // fall back to the platform's map
        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(result)
    }

    return mimeType
}

/**
 * Rethrows only VM, thread-death and linkage errors; other throwables return normally.
 */
fun rethrowFatal(throwable: Throwable) {
    when (throwable) {
        is VirtualMachineError -> throw throwable
        is ThreadDeath -> throw throwable
        is LinkageError -> throw throwable
    }
}

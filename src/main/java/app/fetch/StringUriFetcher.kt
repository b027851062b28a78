/*
 * Parses any string into a Uri without validating it and never returns null.
 */
package app.fetch

import android.net.Uri
import decode.DecodeOptions

class StringUriFetcher : Fetcher<String, Uri> {

    override fun fetch(data: String, options: DecodeOptions): Uri {
        return Uri.parse(data)
    }
}

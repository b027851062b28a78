/*
 * Passes an OkHttp URL on as its string form and never returns null.
 */
package app.fetch

import decode.DecodeOptions
import okhttp3.HttpUrl

class HttpUrlFetcher : Fetcher<HttpUrl, String> {

    override fun fetch(data: HttpUrl, options: DecodeOptions): String = data.toString()
}

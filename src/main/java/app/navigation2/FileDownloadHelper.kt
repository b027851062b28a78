/*
 * Streams the body of an HTTP GET for a URL into a content URI on the IO dispatcher, and wraps the
 * outcome in a Result instead of throwing. The call goes through the Firebase Performance wrapper
 * around OkHttp's blocking execute. The response is closed by use, and bytes are copied in 8 KB
 * chunks to an output stream opened through the application's content resolver.
 */
package app.navigation2

import android.net.Uri
import app.BaseVoiApplication
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class FileDownloadHelper(
    private val context: BaseVoiApplication,
    private val httpClient: OkHttpClient
) {
    suspend fun downloadAndSaveFile(url: String, fileUri: Uri): Result<Uri> =
        withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder().url(url).build()
                val response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))

                response.use { resp ->
                    if (!resp.isSuccessful) {
                        // A non-2xx status becomes a failure Result through the catch below, and
                        // nothing is written to the URI in that case.
                        throw IOException("Server returned ${resp.code}: ${resp.message}")
                    }

                    context.contentResolver.openOutputStream(fileUri)?.use { output ->
                        resp.body!!.byteStream().use { input ->
                            val buffer = ByteArray(8 * 1024)
                            var bytesRead: Int
                            while (input.read(buffer).also { bytesRead = it } != -1) {
                                output.write(buffer, 0, bytesRead)
                            }
                        }
                    } ?: throw IOException("Could not open output stream")
                }
                Result.success(fileUri)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
}

/*
 * Runs the given action against the backend's rider API and returns its raw result without mapping
 * it.
 */
package app.backend.apicall

import io.bratavo.voi.backend.VoiRetrofitBackend

class ProceedAnonymousApiCallCoroutine(
  val block: ApiCallAction,
  val backend: VoiRetrofitBackend,
) {
  suspend operator fun invoke(): Any? = block.invoke(backend.riderApi)
}

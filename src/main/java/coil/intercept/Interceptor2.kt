/*
 * Declares a suspending intercept over the chain, plus ResultSource exposing an AsyncImageResult.
 */
package coil.intercept

import app.image.AsyncImageResult
import coil.intercept.RealInterceptorChain

public interface Interceptor2 {

    suspend fun intercept(chain: RealInterceptorChain): Any?

    public interface ResultSource {
        public val response: AsyncImageResult
    }
}

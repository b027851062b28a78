/*
 * Picks where a flow returns: a link-type resolver classifies the given URI as an app link or a
 * deep link, and the matching value is then read from the merchant repository. A missing value
 * turns into a Failure result rather than a thrown exception.
 */
package app.returnlink

import android.net.Uri
import app.packages.EmbedResolver
import app.util.bridge.ApiModel
import com.braintreepayments.api.core.BraintreeException

class ReturnUriResolver(
    private val merchantRepository: ApiModel,
) {
    /**
     * Built once per instance from the repository context's package manager; the same package
     * checker feeds both the resolver and the browser list.
     */
    private val linkTypeResolver: LinkTypeResolver =
        EmbedResolver(merchantRepository.context().packageManager).let { packageChecker ->
            LinkTypeResolver(
                merchantRepository,
                packageChecker,
                BrowserPackages(packageChecker),
            )
        }

    fun resolve(returnUri: Uri): ResolveResult {
        return when (linkTypeResolver.resolveLinkType(returnUri)) {
            LinkTypeResolver.LinkType.APP_LINK ->
                merchantRepository.appLinkReturnUri?.let { appLinkReturnUri ->
                    ResolveResult.AppLink(appLinkReturnUri)
                } ?: ResolveResult.Failure(
                    BraintreeException("App Link Return Uri is null"),
                )

            LinkTypeResolver.LinkType.DEEP_LINK ->
                merchantRepository.deepLinkFallbackUrlScheme?.let { deepLinkFallbackUrlScheme ->
                    ResolveResult.DeepLink(deepLinkFallbackUrlScheme)
                } ?: ResolveResult.Failure(
                    BraintreeException("Deep Link fallback return url is null"),
                )
        }
    }

    /**
     * Callers match on the three subtypes; only Failure carries an error.
     */
    sealed class ResolveResult {
        data class AppLink(val appLinkReturnUri: Uri) : ResolveResult()
        data class DeepLink(val deepLinkFallbackUrlScheme: String) : ResolveResult()
        data class Failure(val exception: BraintreeException) : ResolveResult()
    }
}

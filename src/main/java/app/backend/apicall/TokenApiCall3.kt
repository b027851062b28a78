package app.backend.apicall

import io.bratavo.voi.backend.VoiBackendApi
import kotlin.jvm.functions.Function3

/**
 * Backend call selected by [kind], made with the access token and [argument].
 * [kind] = 1 wraps [argument] in a [FragmentHostBindingBase] request.
 */
internal class TokenApiCall3(
    private val argument: String,
    private val kind: Int
) : Function3<VoiBackendApi, String, String, Any> {
    /**
     * p3 is never used. Every branch reads only the api, the access token p2 and argument.
     */
    override fun invoke(p1: VoiBackendApi, p2: String, p3: String): Any {
        // Any kind other than 0 or 1 falls through to getSolvaRenListPage.
        return when (kind) {
            0 -> p1.getRidePrerequisites(p2, argument, null)
            1 -> p1.setupAdyenCyrazo(p2, FragmentHostBindingBase(argument), null)
            else -> p1.getSolvaRenListPage(p2, argument)
        }
    }
}

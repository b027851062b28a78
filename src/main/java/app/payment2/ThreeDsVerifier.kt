package app.payment2

import androidx.fragment.app.Fragment
import capture.flow.TaskUiEventTransformer

internal class ThreeDsVerifier(val fragment: Fragment) : ThreeDsApi {
    var threeDsConfig: J5.s_2? = null
    /**
     * Calls requireContext, so the fragment must be attached when this is constructed or an
     * IllegalStateException is thrown.
     */
    val sdk = J5.k(fragment.requireContext())

    public fun verify(requestParameters: ThreeDsApi.RequestParameters, listener3DS: NonceListener) {
        val threeDsConfig = J5.A_2(0)
        threeDsConfig.b = requestParameters.chargeAmount
        threeDsConfig.a = requestParameters.nonceToken
        threeDsConfig.i = true

        val uiTypeString = requestParameters.uiType
        // A null or unrecognised uiType leaves the config's existing value in place.
        val uiTypeEnum = when (uiTypeString) {
            "native" -> J5.E_2.NATIVE
            "html" -> J5.E_2.HTML
            "both" -> J5.E_2.BOTH
            else -> null
        }
        if (uiTypeEnum != null) {
            threeDsConfig.o = uiTypeEnum
        }

        val renderTypesList = requestParameters.renderTypes
        // Unknown render types are dropped; if none remain, the config's existing value is kept.
        val renderTypesSet = renderTypesList.mapNotNull { renderTypeString ->
            when (renderTypeString) {
                "otp" -> J5.z_2.OTP
                "oob" -> J5.z_2.OOB
                "single_select" -> J5.z_2.SINGLE_SELECT
                "multi_select" -> J5.z_2.MULTI_SELECT
                "render_html" -> J5.z_2.RENDER_HTML
                else -> null
            }
        }
        if (renderTypesSet.isNotEmpty()) {
            threeDsConfig.p = renderTypesSet
        }

        val context = fragment.requireContext()
        val paymentMethodCallback = TaskUiEventTransformer(this, listener3DS)
        // Logged before the asynchronous call is made, so it records the attempt, not the outcome.
        D5.m_2.b(sdk.a, "3ds:verify:started", null, 6)
        bx.e_2.c(sdk.d, null, null, J5.l_2(sdk, context, threeDsConfig, paymentMethodCallback, null), 3)
    }
}

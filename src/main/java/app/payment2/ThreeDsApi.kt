/*
 * Declares a method-less interface holding 3-D Secure request parameters and an empty companion.
 */
package app.payment2

interface ThreeDsApi {
    public data class RequestParameters(
        val nonceToken: String,
        val chargeAmount: String,
        val uiType: String?,
        val renderTypes: List<String>
    )

    public companion object {
    }
}

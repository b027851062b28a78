/*
 * Models a request body that carries component parameters under meta and then transitionParams as
 * a list of name/value pairs, with Moshi generating an adapter for each nested class.
 */
package com.jalrador.sdk2.inquiry.ui.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class OneTimeLinkCodeForPersonasRequest(
    val meta: Meta,
) {
    @JsonClass(generateAdapter = true)
    class Meta(val transitionParams: TransitionParams)

    @JsonClass(generateAdapter = true)
    class TransitionParams(val params: List<NamedComponentParam>)

    @JsonClass(generateAdapter = true)
    data class NamedComponentParam(
        val name: String,
        val value: ComponentParam,
    )

    companion object {
        fun fromComponentParams(
            componentParams: Map<String, ComponentParam>,
        ): OneTimeLinkCodeForPersonasRequest {
            return OneTimeLinkCodeForPersonasRequest(
                meta = Meta(
                    transitionParams = TransitionParams(
                        params = componentParams.map { NamedComponentParam(it.key, it.value) },
                    ),
                ),
            )
        }
    }
}

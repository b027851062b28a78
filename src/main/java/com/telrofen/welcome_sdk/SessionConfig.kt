package com.telrofen.welcome_sdk

import androidx.annotation.Keep

/**
 * The onboarding session to run: the integrator's token for it. The token is replaced when the
 * server hands out a session token.
 */
@Keep
class SessionConfig private constructor(builder: Builder) {

    var token: String? = builder.externalToken

    @Keep
    class Builder {
        internal var externalToken: String? = null

        fun setExternalToken(externalToken: String?): Builder = apply { this.externalToken = externalToken }

        fun build(): SessionConfig = SessionConfig(this)
    }
}

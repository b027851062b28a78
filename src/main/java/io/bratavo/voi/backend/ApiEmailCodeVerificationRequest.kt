package io.bratavo.voi.backend

import androidx.annotation.Keep

/** The mailed code of an e-mail sign-in session (its token), as ConfirmExistingUserEmailViewModel sends it (field names ours). */
@Keep
data class ApiEmailCodeVerificationRequest(val token: String, val code: String)

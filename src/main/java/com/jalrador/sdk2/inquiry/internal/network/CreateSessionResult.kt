package com.jalrador.sdk2.inquiry.internal.network

import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo

/** What creating an inquiry session gave: the session token, or why there is none. */
sealed class CreateSessionResult {
  data class Success(val sessionToken: String) : CreateSessionResult()

  data class Error(val cause: InternalErrorInfo) : CreateSessionResult()
}

package com.jalrador.sdk2.inquiry.selfie.network

import Vy.v_2
import okhttp3.MultipartBody

// Uploads through the selfie service when it is enabled, otherwise through the verifications service.
internal suspend fun SubmitVerificationWorker.runUploadRequest(
    parts: List<MultipartBody.Part>
): v_2<*> {
  return if (selfieService.isEnabled()) {
    selfieService.upload(sessionToken, parts)
  } else {
    // Only this path passes verificationId; the selfie upload gets just the session token and
    // parts.
    verificationsService.submit(sessionToken, verificationId, parts)
  }
}

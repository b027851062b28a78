package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The "sdkToken" key is exposed as ixsafenToken; workflowRunId may be absent and then reads null.
 */
@Keep
data class ApiIxsafenVerificationTokenData(@SerializedName("sdkToken") val ixsafenToken: String,
                                          @SerializedName("workflowRunId") val workflowRunId: String?)

package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The rider's referral link (v1/referrals/link), which the free rides screen shares. */
@Keep
data class ApiReferralLink(
    @SerializedName("link")
    val link: String,
)

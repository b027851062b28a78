package io.bratavo.voi.backend

import androidx.annotation.Keep
import b.a.a.c0.a as ApiModel

@Keep
data class ApiAccessToken(val accessToken: String): ApiModel()

package com.telrofen.welcome_sdk.modules

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.IdCategory

/**
 * Matches the selfie against the face of the scanned ID(s).
 */
@Keep
class FaceMatch(
    val matchingType: MatchType = MatchType.ID_SELFIE,
    val idCategories: List<IdCategory> = listOf(IdCategory.FIRST),
    val animationEnabled: Boolean = true,
) : BaseModule() {

    override val module: Modules get() = Modules.FACE_MATCH

    @Keep
    enum class MatchType {
        ID_SELFIE
    }
}

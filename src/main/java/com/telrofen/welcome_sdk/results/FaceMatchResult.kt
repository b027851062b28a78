package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.IdCategory

/**
 * The face match module ended: how sure the server is that the selfie's face is the ID's holder
 * ([confidence]), the scores it matched with, whether the face is of a user it already knows, and
 * the ID categories the selfie was matched against.
 */
@Keep
class FaceMatchResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
    val confidence: Double = 0.0,
    val idScore: Double = 0.0,
    val selfieScore: Double = 0.0,
    val nameMatchScore: Double = 0.0,
    val existingUser: Boolean = false,
    val idCategories: List<IdCategory> = emptyList(),
) : BaseResult(resultCode, error)

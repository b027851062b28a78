package com.telrofen.welcome_sdk.data.remote.beans

import com.telrofen.welcome_sdk.IdCategory
import com.telrofen.welcome_sdk.modules.FaceMatch
import com.telrofen.welcome_sdk.results.FaceMatchResult
import com.telrofen.welcome_sdk.results.ResultCode

/** The SDK server's answer to a face match: its confidence and whether it knows the face already. */
class ProcessFaceResponse(
    val confidence: Double,
    val existingUser: Boolean,
) {
    fun score(): Double = confidence

    /** The module's result from this answer, with [score] as the match's score. */
    fun toFaceMatchResult(idCategories: List<IdCategory>, matchType: FaceMatch.MatchType, score: Double): FaceMatchResult =
        FaceMatchResult(ResultCode.SUCCESS, null, confidence, score, score, 0.0, existingUser, idCategories)

    companion object {
        @JvmStatic
        fun createFaceMatchResult(response: ProcessFaceResponse, idCategories: List<IdCategory>, matchType: FaceMatch.MatchType): FaceMatchResult =
            response.toFaceMatchResult(idCategories, matchType, response.score())
    }
}

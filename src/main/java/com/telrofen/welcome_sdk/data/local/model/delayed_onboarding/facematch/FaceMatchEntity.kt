package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.facematch

import com.telrofen.welcome_sdk.modules.FaceMatch

/**
 * Representation of a face match.
 */
data class FaceMatchEntity(

    private val id: Long = 0L,
    private var matchType: FaceMatch.MatchType = FaceMatch.MatchType.ID_SELFIE,
    private var isCompleted: Boolean,
    val isSynced: Boolean
) {

  fun getId(): Long {
    return id
  }

  fun getMatchType(): FaceMatch.MatchType {
    return matchType
  }

  fun isCompleted(): Boolean {
    return isCompleted
  }

  /**
   * This changes the instance in place. Because isCompleted is a data class property, equals and
   * hashCode change too.
   */
  fun markCompleted() {
    isCompleted = true
  }

  /**
   * Returns a copy of this entity flagged as synced.
   */
  fun asSynced(): FaceMatchEntity {
    return copy(isSynced = true)
  }
}

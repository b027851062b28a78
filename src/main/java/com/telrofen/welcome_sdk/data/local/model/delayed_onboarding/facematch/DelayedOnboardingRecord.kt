/*
 * Holds one delayed onboarding entry's times, score, flags, face id, token and document id as
 * values fixed at construction. The private fields are exposed through read-only properties under
 * different names.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.facematch

class DelayedOnboardingRecord(
    private val creationTime: Long = 0,
    private val expirationTime: Long = 0,
    private val score: Double = 0.toDouble(),
    private val completed: Boolean = false,
    private val synced: Boolean = false,
    val faceId: String = "",
    private val active: Boolean = false,
    val token: String = "",
    val documentId: String = "") {

  val isActive: Boolean
    get() = active

  val isSynced: Boolean
    get() = synced

  /**
   * The face match score is returned unchanged under this name.
   */
  val scanResult: Double
    get() = score

  val isCompleted: Boolean
    get() = completed

  val startTime: Long
    get() = creationTime

  val endTime: Long
    get() = expirationTime
}

package io.bratavo.voi.loyalty

/**
 * The rider's loyalty level, lowest first; loyalty may also be off for the rider or paused, when
 * no level applies.
 */
sealed class LoyaltyStatus {
    object Lowest : LoyaltyStatus()
    object LevelTwo : LoyaltyStatus()
    object LevelThree : LoyaltyStatus()
    object LevelFour : LoyaltyStatus()
    object Disabled : LoyaltyStatus()
    object Paused : LoyaltyStatus()
}

package vehicles

/** The state of a vehicle's helmet lock; ABSENT when it has none or the state is not known. */
enum class HelmetLockStatus { LOCKED, UNLOCKED, ABSENT }

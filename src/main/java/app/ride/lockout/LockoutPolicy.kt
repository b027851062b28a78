package app.ride.lockout

import ride.CatchTheHelmetGameParams

/**
 * Sets the contract for per-zone lockout: clear a zone's history, check lockout from game
 * parameters, count attempts left, find the triggered threshold, and prune while recording
 * failures.
 */
public interface LockoutPolicy {
	public abstract fun resetZone(zoneId: String): Unit

	public abstract fun isLocked(
		zoneId: String,
		gameParams: CatchTheHelmetGameParams,
	): Boolean

	public abstract fun remainingAttempts(zoneId: String, thresholds: List<ReactionTestFailureThreshold>): Int

	public abstract fun findTriggeredThreshold(zoneId: String, thresholds: List<ReactionTestFailureThreshold>): ReactionTestFailureThreshold?

	public abstract fun pruneFailures(zoneId: String, thresholds: List<ReactionTestFailureThreshold>): Unit
}

/*
 * Decides per zone whether play is locked by recent failures, using millisecond timestamps from a
 * FailureStore and the time from a Clock. A threshold pairs a window in seconds with a failure
 * count, and it triggers when at least that many stored failures fall inside its window.
 * pruneFailures drops entries older than the widest window and records a new failure at now, while
 * resetZone clears the zone's history.
 */
package app.ride.lockout

import app.ui.text.Clock
import ride.CatchTheHelmetGameParams

public final class DefaultLockoutPolicy(
	public val store: FailureStore,
	public val clock: Clock,
) : LockoutPolicy {
	public override fun resetZone(zoneId: String) {
		this.store.clearFailures(zoneId)
	}

	public override fun isLocked(zoneId: String, gameParams: CatchTheHelmetGameParams): Boolean {
		// Lockout applies only when a win is required and thresholds are configured; otherwise
		// this returns false.
		if (!gameParams.requireWinToUnlock) {
			return false
		} else {
			val thresholds = gameParams.thresholds
			if (thresholds == null) {
				return false
			} else {
				return this.findTriggeredThreshold(zoneId, thresholds) != null
			}
		}
	}

	public override fun remainingAttempts(zoneId: String, thresholds: List<ReactionTestFailureThreshold>): Int {
		val failures = this.store.load(zoneId)
		val now = this.clock.currentTimeMillis()
		// The smallest margin across thresholds wins, for example (60s, 3) with 2 failures gives 1
		// and (300s, 5) with 2 gives 3, so the result is 1. Math.max keeps extra failures from
		// going below zero.
		val min = thresholds.minOfOrNull { threshold ->
			Math.max(
				0,
				threshold.numberOfFailedAttempts - threshold.countFailuresInWindow(
					failures,
					now
				)
			)
		}
		// An empty threshold list gives 0 attempts left.
		return min ?: 0
	}

	public override fun findTriggeredThreshold(zoneId: String, thresholds: List<ReactionTestFailureThreshold>): ReactionTestFailureThreshold? {
		val failures = this.store.load(zoneId)
		val now = this.clock.currentTimeMillis()
		val triggered = thresholds.filter { threshold ->
			threshold.countFailuresInWindow(failures, now) >= threshold.numberOfFailedAttempts
		}
		// Of the triggered thresholds, the one with the longest window wins
		return triggered.maxByOrNull { it.failureWindowTimeInSeconds }
	}

	public override fun pruneFailures(zoneId: String, thresholds: List<ReactionTestFailureThreshold>) {
		val now = this.clock.currentTimeMillis()
		var failures = this.store.load(zoneId)
		// With no thresholds this is null, so nothing is pruned and every old failure is kept.
		val timeToRemember = thresholds.maxOfOrNull { it.failureWindowTimeInSeconds }
		if (timeToRemember != null) {
			// With now at 100000 and a 60 s widest window, minTime is 40000, and a failure at
			// exactly 40000 is dropped because the comparison is strict.
			val minTime = now - timeToRemember * 1000L
			failures = failures.filter { minTime < it }
		}
		this.store.saveFailures(
			zoneId,
			ArrayList(failures).apply { add(now) }
		)
	}

	private companion object
}

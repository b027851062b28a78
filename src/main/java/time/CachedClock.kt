/*
 * Gives the current time from a clock sync cached in shared preferences, falling back to the
 * device wall clock. Each call reads the cached wall time, elapsed-realtime stamp and offset, and
 * drops the cache if the device clock has drifted from it. It may start a new sync based on
 * intervals held by the core, then projects the cached time forward by the elapsed realtime.
 */
package time

import app.dorlenex.AppTheme
import app.time.KronosTime
import app.time.TimeSource
import android.os.SystemClock
import time.kronos.KronosCore
import time.kronos.SyncCache
import kotlin.math.abs

class CachedClock(
  private val state: KronosCore,
  appTheme: AppTheme,
) : TimeSource {
  override fun currentTimeMs(): Long {
    state.prepare()
    val storage = state.storage
    val prefs = (storage.a as PreferencesStore).prefs
    val cachedCurrentTime = prefs.getLong("com.lyft.kronos.cached_current_time", 0L)
    val cachedElapsedTime = prefs.getLong("com.lyft.kronos.cached_elapsed_time", 0L)
    val cachedOffset = prefs.getLong("com.lyft.kronos.cached_offset", 0L)
    // A zero elapsed stamp, which includes a missing key, means no sync is stored.
    var cached = if (cachedElapsedTime == 0L) {
      null
    } else {
      SyncCache.Snapshot(
        cachedCurrentTime,
        cachedElapsedTime,
        cachedOffset,
        storage.b as AppTheme
      )
    }
    // Drift is checked only while the core reports IDLE.
    if (
      state.activeState.get() == KronosCore.ActiveState.IDLE &&
      cached != null
    ) {
      // Both values estimate wall time at boot. For example, cached 10,000 minus 4,000 gives
      // 6,000, and a device reading 7,500 minus 1,000 gives 6,500; that 500 ms gap keeps the
      // cache, while 1,000 ms or more clears it.
      val baliseHardware = cached.currentTime - cached.elapsedTime
      val baliseWall = System.currentTimeMillis() - SystemClock.elapsedRealtime()
      if (abs(baliseHardware - baliseWall) >= 1000L) {
        // The cached sync no longer matches the device clock, so drop it
        synchronized(storage) {
          (storage.a as PreferencesStore).prefs.edit().clear().apply()
          cached = null
        }
      }
    }

    val last = cached
    val result = if (last == null) {
      val now = SystemClock.elapsedRealtime()
      val lastSync = now - state.lastSyncElapsedMs.get()
      // With no cache, a sync starts once the interval since the last sync has passed, but this
      // call still returns device time.
      if (lastSync >= state.syncIntervalMs) {
        state.sync()
      }
      null
    } else {
      val now = SystemClock.elapsedRealtime()
      val elapsedTime = now - last.elapsedTime
      // With a cache, a new sync needs both the minimum wait since the cached stamp and the full
      // sync interval since the last sync.
      if (
        elapsedTime >= state.minWaitMs &&
        SystemClock.elapsedRealtime() - state.lastSyncElapsedMs.get() >= state.syncIntervalMs
      ) {
        state.sync()
      }
      // For example, current 10,000 plus offset 200, read 300 ms after the cached stamp, yields
      // 10,500.
      val time = last.offset + last.currentTime
      val wait = SystemClock.elapsedRealtime() - last.elapsedTime
      KronosTime(time + wait, elapsedTime)
    }
    // Only the POSIX milliseconds are returned, and the fallback reads System.currentTimeMillis().
    return (
            result
              ?: KronosTime(
                System.currentTimeMillis(),
                null
              )
            ).posixTimeMs
  }

}

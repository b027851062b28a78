/*
 * Holds the state for aligning timestamps when a camera has an inconsistent timebase: a clock, an
 * expected timebase, the quirk, and mutable fallback and last-timestamp fields.
 */
package app.video.profiles;

import androidx.camera.core.impl.Timebase;

import app.timing.TimestampTracker;

import androidx.camera.video.internal.compat.quirk.CameraUseInconsistentTimebaseQuirk;

public final class TimebaseSync {
  public Timebase fallbackTimebase;

  /**
   * Starts at -1 before any timestamp is stored.
   */
  public long lastTimestampNs = -1L;

  public final CameraUseInconsistentTimebaseQuirk quirk;

  public final TimestampTracker clock;

  public final Timebase timebase;

  public TimebaseSync(TimestampTracker clock, Timebase timebase, CameraUseInconsistentTimebaseQuirk quirk) {
    this.clock = clock;
    this.timebase = timebase;
    this.quirk = quirk;
  }
}

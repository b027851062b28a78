/*
 * Narrows another encoder-profiles provider by hiding quality levels that a VideoQualityQuirk
 * marks as problematic for this camera. Both getAll and hasProfile depend on the same check, so a
 * hidden level reports no profile and returns null.
 */
package app.video.profiles;

import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.EncoderProfilesProvider;
import androidx.camera.core.impl.EncoderProfilesProxy;
import androidx.camera.core.impl.Quirks;

import androidx.camera.core.internal.compat.quirk.SurfaceProcessingQuirk;
import androidx.camera.video.Quality;
import androidx.camera.video.internal.compat.quirk.VideoQualityQuirk;

import java.util.HashMap;
import java.util.Iterator;

public final class QualityFilter implements EncoderProfilesProvider {
  public final EncoderProfilesProvider delegate;

  public final CameraInfoInternal info;

  public final Quirks quirks;

  /**
   * Maps integer levels to CameraX Quality values. A level missing from this map is never
   * filtered.
   */
  public static final java.util.HashMap qualityByLevel = new HashMap<>();
  static {
    QualityFilter.qualityByLevel.put(1, Quality.HIGHEST);
    QualityFilter.qualityByLevel.put(8, Quality.UHD);
    QualityFilter.qualityByLevel.put(6, Quality.FHD);
    QualityFilter.qualityByLevel.put(5, Quality.HD);
    QualityFilter.qualityByLevel.put(4, Quality.SD);
    QualityFilter.qualityByLevel.put(0, Quality.LOWEST);
  }

  public QualityFilter(CameraInfoInternal info, EncoderProfilesProvider delegate, Quirks quirks) {
    this.delegate = delegate;
    this.info = info;
    this.quirks = quirks;
  }

  @Override public EncoderProfilesProxy getAll(int quality) {
    EncoderProfilesProxy profiles;
    if (this.hasProfile(quality)) {
      profiles = delegate.getAll(quality);
    }
    else {
      profiles = null;
    }
    return profiles;
  }

  @Override public boolean hasProfile(int quality) {
    if (delegate.hasProfile(quality)) {
      Quality mappedQuality = ((Quality) QualityFilter.qualityByLevel.get(quality));
      // Example: level 2 is not mapped, so it passes whenever the delegate has it.
      if (mappedQuality == null) {
        return true;
      }
      Iterator iterator = quirks.getAll(VideoQualityQuirk.class).iterator();
      while (iterator.hasNext()) {
        VideoQualityQuirk quirk = ((VideoQualityQuirk) iterator.next());
        // The first problematic quirk that surface processing cannot work around excludes the
        // quality. Quirks that surface processing does fix are skipped.
        if (quirk != null && quirk.isProblematicVideoQuality(info, mappedQuality)) {
          // A problem that surface processing works around does not exclude the quality.
          if (quirk instanceof SurfaceProcessingQuirk && ((SurfaceProcessingQuirk) quirk).workaroundBySurfaceProcessing()) {
            continue;
          }
          return false;
        }
      }
      return true;
    }
    return false;
  }
}

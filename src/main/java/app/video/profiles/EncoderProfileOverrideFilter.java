/*
 * Wraps another encoder-profiles provider and answers some quality levels from its own override
 * map. The map is built once, in the constructor, when the device quirks include
 * ExtraSupportedQualityQuirk. On one specific device and camera, it makes a quality 4 profile from
 * the quality 1 video profile, resized to the default size and limited to the encoder's bitrate
 * range. Every lookup checks the overrides first and falls back to the delegate.
 */
package app.video.profiles;

import app.common.Logger;

import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.EncoderProfilesProvider;
import androidx.camera.core.impl.EncoderProfilesProxy;
import androidx.camera.core.impl.EncoderProfilesProxy.ImmutableEncoderProfilesProxy;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.EncoderProfilesProxy.VideoProfileProxy;

import android.os.Build;
import android.util.Range;
import android.util.Size;

import androidx.camera.video.internal.compat.quirk.ExtraSupportedQualityQuirk;
import androidx.camera.video.internal.encoder.InvalidConfigException;
import androidx.camera.video.s_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import encoder.ConfigHolder;
import encoder.EncoderInfo;
import videoconfig.MimeTypes;
import videoconfig.ProfileFactory;
import resolution.VideoDefaults;

import app.ui.callbacks.StateChecks;

public final class EncoderProfileOverrideFilter implements EncoderProfilesProvider {
  public final EncoderProfilesProvider delegate;

  /**
   * Stays null when there is no quirk, or when the device branch finds nothing to build. In that
   * case every lookup goes straight to the delegate.
   */
  public java.util.HashMap overrideProfiles;

  public EncoderProfileOverrideFilter(CameraInfoInternal info, EncoderProfilesProvider delegate, Quirks quirks) {
    this.delegate = delegate;
    List extraQualityQuirks = quirks.getAll(ExtraSupportedQualityQuirk.class);
    if (!extraQualityQuirks.isEmpty()) {
      boolean singleQuirk = extraQualityQuirks.size() == 1;
      EncoderInfo encoderInfo = null;
      java.util.Map profiles = null;
      // Passes whether exactly one quirk was found to StateChecks.checkState.
      StateChecks.checkState(null, singleQuirk);
      ((ExtraSupportedQualityQuirk) extraQualityQuirks.get(0)).getClass();
      // Only this brand and model get overrides. Every other device with the quirk gets an empty
      // map.
      if ("motorola".equalsIgnoreCase(Build.BRAND) && "moto c".equalsIgnoreCase(Build.MODEL)) {
        // Camera "1" lacks quality 4; derive it from the quality 1 profile.
        if ("1".equals(info.getCameraId()) && !delegate.hasProfile(4)) {
          EncoderProfilesProxy baseProfiles = delegate.getAll(1);
          EncoderProfilesProxy.VideoProfileProxy baseVideoProfile;
          // The first video profile of quality 1 serves as the base. With no quality 1 profiles at
          // all, nothing is overridden.
          if (baseProfiles != null && !baseProfiles.getVideoProfiles().isEmpty()) {
            baseVideoProfile = (EncoderProfilesProxy.VideoProfileProxy) baseProfiles.getVideoProfiles().get(0);
          }
          else {
            baseVideoProfile = null;
          }
          if (baseVideoProfile != null) {
            String mediaType = baseVideoProfile.getMediaType();
            try {
              encoderInfo = EncoderInfoResolver.find(new ConfigHolder(MimeTypes.toMimeType(mediaType), mediaType), null);
            }
            catch (InvalidConfigException e) {
              // Failing to look up the encoder only logs a warning. encoderInfo stays null, and
              // s_2.a supplies the bitrate range below.
              Logger.warn("VideoEncoderInfoImpl");
            }
            Range<Integer> bitrateRange = encoderInfo != null ? encoderInfo.getBitrateRange() : s_2.a;
            Size targetSize = VideoDefaults.defaultSize;
            VideoProfileProxy videoProfile = ProfileFactory.create(baseVideoProfile, targetSize, bitrateRange);
            ImmutableEncoderProfilesProxy newProfiles = EncoderProfilesProxy.ImmutableEncoderProfilesProxy.create(baseProfiles.getDefaultDurationSeconds(), baseProfiles.getRecommendedFileFormat(), baseProfiles.getAudioProfiles(), Collections.singletonList(videoProfile));
            HashMap overrides = new HashMap<>();
            profiles = overrides;
            overrides.put(4, newProfiles);
            Size baseSize = baseVideoProfile.getResolution();
            // Example: if the base is 320x240 (76,800 pixels) and the default size has more
            // pixels, quality 1 also maps to the new profile. Otherwise quality 1 keeps the
            // delegate's profile.
            int targetArea = (targetSize.getHeight() * targetSize.getWidth());
            if (((baseSize.getHeight() * baseSize.getWidth()) < targetArea)) {
              overrides.put(1, newProfiles);
            }
          }
        }
      }
      else {
        profiles = Collections.EMPTY_MAP;
      }
      if (profiles != null) {
        overrideProfiles = new HashMap<>(profiles);
      }
    }
  }

  /**
   * An override wins even when the delegate has the same level. Otherwise the delegate's result,
   * possibly null, is returned.
   */
  public final EncoderProfilesProxy getCachedProfile(int quality) {
    HashMap overrides = overrideProfiles;
    if (overrides != null && overrides.containsKey(quality)) {
      return (EncoderProfilesProxy) overrides.get(quality);
    }
    return delegate.getAll(quality);
  }

  @Override public final EncoderProfilesProxy getAll(int quality) {
    return getCachedProfile(quality);
  }

  @Override public final boolean hasProfile(int quality) {
    return getCachedProfile(quality) != null;
  }
}

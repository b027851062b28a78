/*
 * Wraps another encoder-profiles provider and, when a StretchedVideoResolutionQuirk is present,
 * replaces the resolution of qualities 4, 5 and 6 with 640x480, 960x720 and 1440x1080. All other
 * video profile fields are copied unchanged. Results, null included, are cached per level on first
 * request. hasProfile and getAll share that cache.
 */
package app.video.profiles;

import androidx.camera.core.impl.EncoderProfilesProvider;
import androidx.camera.core.impl.EncoderProfilesProxy;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.EncoderProfilesProxy.VideoProfileProxy;

import android.util.Size;

import androidx.camera.video.internal.compat.quirk.StretchedVideoResolutionQuirk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public final class StretchedResolutionFilter implements EncoderProfilesProvider {
  /**
   * Never cleared, so each level is computed at most once for the life of this object.
   */
  public final HashMap cache = new HashMap<>();

  public final EncoderProfilesProvider delegate;

  public final Quirks quirks;

  public StretchedResolutionFilter(EncoderProfilesProvider delegate, Quirks quirks) {
    this.delegate = delegate;
    this.quirks = quirks;
  }

  public final EncoderProfilesProxy getStretchedProfile(int profile) {
    HashMap cache = this.cache;
    if (cache.containsKey(profile)) {
      return (EncoderProfilesProxy) cache.get(profile);
    }
    EncoderProfilesProxy result = null;
    if (delegate.hasProfile(profile)) {
      EncoderProfilesProxy baseProfiles = delegate.getAll(profile);
      Objects.requireNonNull(baseProfiles);
      // Only the first non-null quirk decides the size, because the loop breaks after it.
      Iterator iterator = quirks.getAll(StretchedVideoResolutionQuirk.class).iterator();
      Size size = null;
      while (iterator.hasNext()) {
        if ((StretchedVideoResolutionQuirk) iterator.next() == null) {
          continue;
        }
        // Replacement resolution for the affected qualities
        if (profile == 4) {
          size = new Size(640, 480);
        }
        else if (profile == 5) {
          size = new Size(960, 720);
        }
        else if (profile == 6) {
          size = new Size(1440, 1080);
        }
        else {
          // Levels other than 4, 5 and 6 get no size, so the delegate's profiles pass through as
          // they are.
          size = null;
        }
        break;
      }
      if (size != null) {
        ArrayList videoProfiles = new ArrayList<>();
        // Each video profile keeps its codec, bitrate, frame rate and format fields, and only the
        // width and height change.
        for (EncoderProfilesProxy.VideoProfileProxy videoProfile : baseProfiles.getVideoProfiles()) {
          int codec = videoProfile.getCodec();
          String mediaType = videoProfile.getMediaType();
          int bitrate = videoProfile.getBitrate();
          int frameRate = videoProfile.getFrameRate();
          int profileId = videoProfile.getProfile();
          int bitDepth = videoProfile.getBitDepth();
          int chromaSubsampling = videoProfile.getChromaSubsampling();
          int hdrFormat = videoProfile.getHdrFormat();
          videoProfiles.add(VideoProfileProxy.create(codec, mediaType, bitrate, frameRate, size.getWidth(), size.getHeight(), profileId, bitDepth, chromaSubsampling, hdrFormat));
        }
        // If the base has no video profiles, the result stays null, so hasProfile reports false
        // even though the delegate has the level.
        if (!videoProfiles.isEmpty()) {
          result = EncoderProfilesProxy.ImmutableEncoderProfilesProxy.create(baseProfiles.getDefaultDurationSeconds(), baseProfiles.getRecommendedFileFormat(), baseProfiles.getAudioProfiles(), videoProfiles);
        }
      }
      else {
        result = baseProfiles;
      }
    }
    // A null result is cached too, so a missing level is not looked up again.
    cache.put(profile, result);
    return result;
  }

  @Override public EncoderProfilesProxy getAll(int profile) {
    return getStretchedProfile(profile);
  }

  @Override public boolean hasProfile(int profile) {
    return delegate.hasProfile(profile) && getStretchedProfile(profile) != null;
  }
}

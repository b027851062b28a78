/*
 * Converts a platform EncoderProfiles into the app's encoder model. It copies the default duration
 * and recommended file format, and maps each audio profile to a ContextMenuDefaults and each video
 * profile to a ScreenRecordingManager, keeping list order. All four results are handed to
 * ApiModel2.Factory.create.
 */
package app.media;

import app.encoder.ApiModel2;
import app.encoder.CodeLabelLambda;
import app.encoder.ContextMenuDefaults;
import app.encoder.ScreenRecordingManager;

import android.media.EncoderProfiles;

import java.util.ArrayList;
import java.util.List;

public final class EncoderProfilesMapper {
    public static CodeLabelLambda fromEncoderProfiles(EncoderProfiles profiles) {
        int defaultDurationSeconds = profiles.getDefaultDurationSeconds();
        int recommendedFileFormat = profiles.getRecommendedFileFormat();
        List<EncoderProfiles.AudioProfile> audioProfiles = profiles.getAudioProfiles();
        // An empty audio profile list yields an empty ArrayList here, and the same holds for video
        // below.
        ArrayList audioList = new ArrayList<>();
        for (EncoderProfiles.AudioProfile profile : audioProfiles) {
            int codec = profile.getCodec();
            String mediaType = profile.getMediaType();
            int bitrate = profile.getBitrate();
            int sampleRate = profile.getSampleRate();
            int channels = profile.getChannels();
            int profileLevel = profile.getProfile();
            // ContextMenuDefaults takes the media type before the codec, whereas
            // ScreenRecordingManager below takes the codec first. Swapping these would mismatch a
            // String and an int and fail to compile.
            audioList.add(new ContextMenuDefaults(mediaType, codec, bitrate, sampleRate, channels, profileLevel));
        }
        List<EncoderProfiles.VideoProfile> videoProfiles = profiles.getVideoProfiles();
        ArrayList videoList = new ArrayList<>();
        for (EncoderProfiles.VideoProfile profile : videoProfiles) {
            int codec = profile.getCodec();
            String mediaType = profile.getMediaType();
            int bitrate = profile.getBitrate();
            int frameRate = profile.getFrameRate();
            int width = profile.getWidth();
            int height = profile.getHeight();
            int profileLevel = profile.getProfile();
            // The trailing 8, 0 and 0 fill the positions where HdrEncoderProfilesMapper passes the
            // profile's bit depth, chroma subsampling and HDR format.
            videoList.add(new ScreenRecordingManager(codec, mediaType, bitrate, frameRate, width, height, profileLevel, 8, 0, 0));
        }
        return ApiModel2.Factory.create(defaultDurationSeconds, recommendedFileFormat, audioList, videoList);
    }
}

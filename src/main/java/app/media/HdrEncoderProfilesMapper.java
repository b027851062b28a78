/*
 * Performs the same conversion as EncoderProfilesMapper. The difference is that each video entry
 * also carries the bit depth, chroma subsampling and HDR format read from the platform profile,
 * instead of fixed values. Audio profiles, duration and file format are mapped identically.
 */
package app.media;

import app.encoder.ApiModel2;
import app.encoder.CodeLabelLambda;
import app.encoder.ContextMenuDefaults;
import app.encoder.ScreenRecordingManager;

import android.media.EncoderProfiles;

import java.util.ArrayList;
import java.util.List;

public final class HdrEncoderProfilesMapper {
    public static CodeLabelLambda fromHdrEncoderProfiles(EncoderProfiles profiles) {
        int defaultDurationSeconds = profiles.getDefaultDurationSeconds();
        int recommendedFileFormat = profiles.getRecommendedFileFormat();
        List<EncoderProfiles.AudioProfile> audioProfiles = profiles.getAudioProfiles();
        ArrayList audioList = new ArrayList<>();
        for (EncoderProfiles.AudioProfile profile : audioProfiles) {
            int codec = profile.getCodec();
            String mediaType = profile.getMediaType();
            int bitrate = profile.getBitrate();
            int sampleRate = profile.getSampleRate();
            int channels = profile.getChannels();
            int profileLevel = profile.getProfile();
            // ContextMenuDefaults takes the media type first and the codec second, the opposite of
            // the order the getters are read in.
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
            // These three getters exist on EncoderProfiles.VideoProfile only from API level 33, so
            // this mapper needs a device at that level or above.
            int bitDepth = profile.getBitDepth();
            int chromaSubsampling = profile.getChromaSubsampling();
            int hdrFormat = profile.getHdrFormat();
            videoList.add(new ScreenRecordingManager(codec, mediaType, bitrate, frameRate, width, height, profileLevel, bitDepth, chromaSubsampling, hdrFormat));
        }
        return ApiModel2.Factory.create(defaultDurationSeconds, recommendedFileFormat, audioList, videoList);
    }
}

/*
 * Handles each frame an ImageReader reports. In Stream mode it first flushes the manager's element
 * payload. It then copies the frame into the recorder's MediaCodec session when recording is both
 * enabled and active. Finally it offers the frame to the manager's frame processor. Recording
 * state is read and written under recorder.lock, while the frame processor decides who owns and
 * closes the image afterwards.
 */
package app.capture2;

import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;

import com.jalrador.sdk2.camera.camera2.Camera2Manager;
import com.jalrador.sdk2.camera.camera2.recorder.ImageReaderRecorder;

import kotlin.Unit;

public final class ImageAvailableHandler implements ImageReader.OnImageAvailableListener {
   public final Camera2Manager camera;

   public ImageAvailableHandler(Camera2Manager camera) {
      this.camera = camera;
   }

   @Override
   public final void onImageAvailable(ImageReader reader) {
      Camera2Manager manager = this.camera;
      Image image = reader.acquireNextImage();
      int format = manager.choice.format;
      // The flush runs before the null check on image, so it happens even when acquireNextImage
      // returned no frame.
      if (manager.mode == Vi.ErrorReason.Stream) {
         app.webrtc.ElementPayload payload = manager.elementPayload;
         if (payload != null) {
            payload.flush();
         }
      }

      if (image != null) {
         recording: {
            if (manager.recordingEnabled && manager.recordingActive) {
               ImageReaderRecorder recorder = manager.imageReaderRecorder;
               // All reads and writes of the session happen while holding recorder.lock, so code
               // that takes the same lock sees consistent timestamps and pending inputs.
               synchronized (recorder.lock) {
                  ImageReaderRecorder.RecordingSession session = recorder.session;
                  if (session != null) {
                     MediaCodec codec = session.codec;
                     // 35 is ImageFormat.YUV_420_888; only frames matching the encoder size are fed
                     if (session.error == null && !session.endOfStreamQueued
                           && (image.getFormat() == 35 && image.getWidth() == recorder.width && image.getHeight() == recorder.height)) {
                        // poll returns null when the codec has no free input slot. The frame is
                        // then left out of the recording but is still offered to the processor
                        // below.
                        Integer pendingIndex = session.pendingInputs.poll();
                        if (pendingIndex != null) {
                           int inputIndex = pendingIndex;
                           try {
                              Image inputImage = codec.getInputImage(inputIndex);
                              if (inputImage == null) {
                                 // The polled index is queued back empty so that the codec slot is
                                 // not kept. The break skips only the recording block, and the
                                 // frame still reaches the processor.
                                 codec.queueInputBuffer(inputIndex, 0, 0, 0L, 0);
                                 break recording;
                              }

                              ImageCopy.copy(image, inputImage);
                              long timestamp = image.getTimestamp();
                              Long imageTimestamp = timestamp;
                              long presentationTimeUs = 0L;
                              // Non-positive image timestamps are treated as missing and replaced
                              // by System.nanoTime(), so the value is always in nanoseconds.
                              if (timestamp <= 0L) {
                                 imageTimestamp = null;
                              }

                              long timestampNs;
                              if (imageTimestamp != null) {
                                 timestampNs = imageTimestamp;
                              } else {
                                 timestampNs = System.nanoTime();
                              }

                              // startTimeUs stores the first frame's nanosecond timestamp, and
                              // every later frame is measured from it.
                              if (session.startTimeUs == Long.MIN_VALUE) {
                                 session.startTimeUs = timestampNs;
                              }

                              // presentation times are kept non-negative and strictly increasing
                              long elapsed = (timestampNs - session.startTimeUs) / 1000;
                              if (elapsed >= 0L) {
                                 presentationTimeUs = elapsed;
                              }

                              // Worked example: with a start of 1,000,000,000 ns, a frame at
                              // 1,033,000,000 ns gives 33,000 µs. If lastPresentationTimeUs was
                              // already 33,000, the frame is bumped to 33,001.
                              long minimum = session.lastPresentationTimeUs + 1L;
                              if (presentationTimeUs < minimum) {
                                 presentationTimeUs = minimum;
                              }

                              session.lastPresentationTimeUs = presentationTimeUs;
                              // The length is the YUV 4:2:0 size of the encoder frame, for example
                              // 640 × 480 × 3 / 2 = 460,800 bytes.
                              codec.queueInputBuffer(inputIndex, 0, recorder.width * recorder.height * 3 / 2, presentationTimeUs, 0);
                           } catch (Exception e) {
                              // Copy or queue errors are handed to session.fail instead of being
                              // thrown, so the frame still goes on to the processor.
                              session.fail(e, "Error processing image");
                           }

                           Unit unit = Unit.INSTANCE;
                        }
                     }
                  }
               }
            }
         }

         // frames the processor did not accept are released here
         Object result = manager.frameProcessor.offer(image);
         // On any other result the processor keeps the image, so it is not closed here.
         if (result instanceof dx.OfferResult.Failed) {
            dx.OfferResult.exceptionOrNull(result);
            image.close();
         }
      }
   }
}

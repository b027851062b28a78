/*
 * A Runnable that picks its work from classId; most cases make one call on the cast target. Case 1
 * is an audio encoding loop. It fills input buffers from encoder.e and stamps each one with a time
 * derived from the samples read so far. It then calls encoder.a with the buffer info until that
 * call returns true. However the loop ends, the finally block calls encoder.b() and then
 * encoder.d.invoke(), and failures are stored in encoder.i instead of being thrown.
 */
package app.font;

import android.media.MediaCodec;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

import com.telrofen.welcome_sdk.commons.ui.DotAnimation;
import com.telrofen.welcome_sdk.commons.ui.DotView;
import com.telrofen.welcome_sdk.ui.camera.id_validation.ValidationActivity;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfieActivity;
import com.jalrador.sdk2.camera.camera2.recorder.AudioEncoder;

import flags.FlagHolder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import kotlin.jvm.functions.Function0;

public final class BackgroundTask implements Runnable {
   public final int classId;
   public final Object target;

   public BackgroundTask(Object target, int classId) {
      this.classId = classId;
      this.target = target;
   }

   @Override
   public final void run() {
      switch (this.classId) {
         case 0:
            ((Function0)this.target).invoke();
            return;
         case 1: {
            AudioEncoder encoder = (AudioEncoder)this.target;
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int maxReadSize = encoder.a.b;
            try {
               // The encoder can raise InterruptedException without declaring it; this lets the handler below compile.
               if (false) {
                  throw (InterruptedException)null;
               }

               // Once the end-of-stream buffer is queued, no more input is fed and each pass only
               // drains.
               boolean endOfStreamQueued = false;
               int drainAttempts = 0;
               long samplesRead = 0L;
               long drainTimeoutUs;
               do {
                  // Returning here still runs the finally block, so cleanup and the callback also
                  // happen on interruption.
                  if (Thread.currentThread().isInterrupted()) {
                     return;
                  }

                  // After end of stream, each drain call may wait up to 10000; while input is
                  // still being fed, the timeout is reset to 0 below so draining never blocks
                  // feeding.
                  drainTimeoutUs = 10000L;
                  if (!endOfStreamQueued) {
                     // The stop flag is read once per pass, so the same value decides both whether
                     // to read and which flag the buffer is queued with.
                     boolean stopping = encoder.h;
                     int inputIndex = encoder.f.dequeueInputBuffer(10000L);
                     if (inputIndex >= 0) {
                        ByteBuffer inputBuffer = encoder.f.getInputBuffer(inputIndex);
                        if (inputBuffer == null) {
                           // This exception is caught by the general handler below and stored as a
                           // RecordAudioException.
                           throw new IllegalArgumentException("Required value was null.");
                        }

                        ((Buffer)inputBuffer).clear();
                        int bytesRead;
                        if (stopping) {
                           bytesRead = 0;
                        } else {
                           bytesRead = encoder.e.read(inputBuffer, Math.min(inputBuffer.remaining(), maxReadSize));
                        }

                        long scaledSamples = 1000000L * samplesRead;
                        // The timestamp covers the samples before this buffer: with 24000 samples
                        // read and a divisor of 48000 it is 1000000 × 24000 / 48000 = 500000.
                        long presentationTimeUs = scaledSamples / encoder.a.a;
                        if (bytesRead >= 0 && !stopping) {
                           // Each two bytes count as one sample, so a 4096-byte read adds 2048.
                           samplesRead += (long)(bytesRead / 2);
                           encoder.f.queueInputBuffer(inputIndex, 0, bytesRead, presentationTimeUs, 0);
                        } else {
                           // Flag 4 marks the end of the input stream.
                           encoder.f.queueInputBuffer(inputIndex, 0, 0, presentationTimeUs, 4);
                           // A negative read while not stopping is kept as an error; a requested
                           // stop ends the stream without one.
                           if (!stopping) {
                              encoder.i = new AudioEncoder.ReadAudioException("Read audio failed with error code " + bytesRead + ".");
                           }

                           endOfStreamQueued = true;
                        }
                     }
                  } else if (++drainAttempts > 100) {
                     // After end of stream, the loop gives up after 100 further passes if
                     // encoder.a never returns true.
                     return;
                  }

                  if (!endOfStreamQueued) {
                     drainTimeoutUs = 0L;
                  }
               } while (!encoder.a(bufferInfo, drainTimeoutUs));
            } catch (InterruptedException interrupted) {
               // Interruption ends the loop without recording an error.
            } catch (Exception error) {
               encoder.i = new AudioEncoder.RecordAudioException("Unexpected error in encode loop.", error);
            } finally {
               encoder.b();
               // The callback runs after encoder.b() on every exit: normal, interrupted or failed.
               encoder.d.invoke();
            }

            return;
         }
         case 2:
            ((androidx.camera.view.j_2)this.target).a();
            return;
         case 3:
            AndroidComposeViewAccessibilityDelegateCompat.a((AndroidComposeViewAccessibilityDelegateCompat)this.target);
            return;
         case 4:
            DotAnimation.d((DotView)this.target);
            return;
         case 5:
            ValidationActivity.x0((ValidationActivity)this.target);
            return;
         case 6:
            SelfieActivity.r0((SelfieActivity)this.target);
            return;
         case 7:
            ((FlagHolder)this.target).flag = false;
            return;
         // Any classId outside 0 to 7, negatives included, comes here.
         default:
            ((io.sentry.android.core.internal.modules.a_2)this.target).a();
            return;
      }
   }
}

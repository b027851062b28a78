/*
 * A click listener that maps classId to one action on the stored target. Values 0 and 2 run a
 * stored lambda. Values 1 and 3 to 6 pass the clicked view to static handlers of the accept video
 * selfie, video recording, QES, video conference and document submission screens. Every other
 * value goes to FinalScreenFragment.p. A target of the wrong type for its classId fails with
 * ClassCastException on click.
 */
package app.font;

import app.lambdas.ZeroArgLambda;

import android.view.View;

import com.telrofen.welcome_sdk.ui.accept_video_selfie.AcceptVideoSelfieActivity;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingFragment;
import com.telrofen.welcome_sdk.ui.qes.QESActivity;
import com.telrofen.welcome_sdk.ui.video_conference.VideoConferenceActivity;
import com.ixsafen.android.sdk.capture.ui.finalscreen.FinalScreenFragment;
import com.ixsafen.android.sdk.capture.ui.proofOfAddress.documentSubmission.PoaDocumentSubmissionFragment;
import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar;

import kotlin.jvm.functions.Function0;

public final class ButtonClickListener implements View.OnClickListener {
   public final int classId;
   public final Object target;

   /**
    * Target comes first, classId second; the pairing is not checked.
    */
   public ButtonClickListener(Object target, int classId) {
      this.classId = classId;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      Object target = this.target;
      int classId = this.classId;
      if (classId != 0) {
         if (classId != 1) {
            if (classId != 2) {
               if (classId != 3) {
                  if (classId != 4) {
                     if (classId != 5) {
                        if (classId != 6) {
                           // Reached by any classId above 6 or below 0.
                           FinalScreenFragment.p((FinalScreenFragment)target, view);
                        } else {
                           PoaDocumentSubmissionFragment.p((PoaDocumentSubmissionFragment)target, view);
                        }
                     } else {
                        VideoConferenceActivity.H((VideoConferenceActivity)target, view);
                     }
                  } else {
                     QESActivity.G((QESActivity)target, view);
                  }
               } else {
                  VideoRecordingFragment.w0((VideoRecordingFragment)target, view);
               }
            } else {
               ((ZeroArgLambda)target).invoke();
            }
         } else {
            AcceptVideoSelfieActivity.F((AcceptVideoSelfieActivity)target, view);
         }
      } else {
         int ignored = Pi2NavigationBar.i;
         ((Function0)target).invoke();
      }

   }
}

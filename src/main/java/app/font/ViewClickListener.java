/*
 * A click listener mapping classId to an action on the stored target. Value 0 runs the target as a
 * Function0. Values 1 to 5 pass the clicked view to static handlers on the video upload, CURP
 * generation, QES, video conference and capture screens. Every other value, negatives included,
 * goes to DocumentCaptureFragment.o. The target's type has to match its classId, or the cast
 * throws when the view is clicked.
 */
package app.font;

import android.view.View;

import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_upload.VideoUploadFragment;
import com.telrofen.welcome_sdk.ui.curp_validation.GenerateCurpFragment;
import com.telrofen.welcome_sdk.ui.qes.QESActivity;
import com.telrofen.welcome_sdk.ui.video_conference.VideoConferenceActivity;
import com.ixsafen.android.sdk.capture.ui.camera.CaptureActivity;
import com.ixsafen.android.sdk.capture.ui.camera.document.DocumentCaptureFragment;
import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar;

import kotlin.jvm.functions.Function0;

public final class ViewClickListener implements View.OnClickListener {
   public final int classId;
   public final Object target;

   /**
    * Target comes first, classId second; nothing verifies that the target suits the chosen branch.
    */
   public ViewClickListener(Object target, int classId) {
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
                        // Default for every classId not matched above.
                        DocumentCaptureFragment.o((DocumentCaptureFragment)target, view);
                     } else {
                        CaptureActivity.t((CaptureActivity)target, view);
                     }
                  } else {
                     VideoConferenceActivity.G((VideoConferenceActivity)target, view);
                  }
               } else {
                  QESActivity.F((QESActivity)target, view);
               }
            } else {
               GenerateCurpFragment.p((GenerateCurpFragment)target, view);
            }
         } else {
            VideoUploadFragment.o((VideoUploadFragment)target, view);
         }
      } else {
         int ignored = Pi2NavigationBar.i;
         ((Function0)target).invoke();
      }

   }
}

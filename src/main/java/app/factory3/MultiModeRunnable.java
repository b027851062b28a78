/*
 * Packs three unrelated deferred actions into one Runnable. Each constructor fixes a mode and
 * stores its arguments in the generic first, second and third fields, and run casts those fields
 * back according to the mode. Mode 0 invokes a callback and then fades a view out. Mode 1 passes a
 * tracker, a runnable and a tag to ActivityFramesTracker.c. Mode 2 animates a selfie binding's
 * face frame and attaches a callback to the end of that animation.
 */
package app.factory3;

import android.view.View;
import android.view.ViewPropertyAnimator;

import com.telrofen.welcome_sdk.commons.extensions.k;
import com.mapbox.maps.renderer.d_2;
import com.jalrador.sdk2.inquiry.selfie.view.OldSelfieOverlayView;

import io.sentry.android.core.ActivityFramesTracker;

import kotlin.jvm.functions.Function0;

import app.viewbinding.SelfieProgressBinding;

public final class MultiModeRunnable implements Runnable {
   public final Object first;
   public final Object second;
   public final Object third;
   public final int mode;

   @Override
   public void run() {
      // Any mode other than 0 or 1 falls to the default branch, and only the third constructor's
      // mode 2 reaches it.
      switch(this.mode) {
      case 0:
         ((Function0)this.first).invoke();
         View view = (View)this.second;
         ViewPropertyAnimator animator = view.animate();
         // The fade waits 1000 ms before starting. setStartDelay returns the same animator, so the
         // start and end actions attach to it, and alpha 0 leaves the view fully transparent.
         animator.setStartDelay(1000L);
         animator = animator.withStartAction(new d_2(1, (Function0)this.third));
         animator.withEndAction(new k(1, view)).alpha(0.0F);
         return;
      case 1:
         ActivityFramesTracker.c((ActivityFramesTracker)this.first, (Runnable)this.third, (String)this.second);
         return;
      default:
         int overlayValue = OldSelfieOverlayView.p;
         View frame = ((SelfieProgressBinding)this.second).faceFrame;
         ((OldSelfieOverlayView)this.third).getClass();
         OldSelfieOverlayView.b(frame, 80L).withEndAction(new d_2(2, (Function0)this.first));
      }
   }

   public MultiModeRunnable(View view, Function0 before, Function0 onStart) {
      this.mode = 0;
      this.first = before;
      this.second = view;
      this.third = onStart;
   }

   public MultiModeRunnable(ActivityFramesTracker tracker, Runnable runnable, String tag) {
      this.mode = 1;
      this.first = tracker;
      // This constructor fills the fields in a different order: run reads the runnable from third
      // and the tag from second.
      this.third = runnable;
      this.second = tag;
   }

   public MultiModeRunnable(OldSelfieOverlayView overlay, SelfieProgressBinding binding, Function0 onEnd) {
      this.mode = 2;
      this.third = overlay;
      this.second = binding;
      this.first = onEnd;
   }
}

/*
 * A single click listener that picks its action from classId and casts the stored target to the
 * type that action needs. Values 0 and 1 run a stored lambda. Values 2 to 5 call into the payment
 * method, bank selection, QR code and video recording fragments. Every other value, negative ones
 * included, goes to PoaDocumentSubmissionFragment.o with the clicked view. The target must be of
 * the type its classId expects, or the cast throws ClassCastException when the view is clicked,
 * not when the listener is built.
 */
package app.font;

import app.lambdas.ZeroArgLambda;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingFragment;
import com.ixsafen.android.sdk.capture.ui.proofOfAddress.documentSubmission.PoaDocumentSubmissionFragment;
import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar;

import io.primer.android.analytics.data.models.AnalyticsAction;
import io.primer.android.analytics.data.models.ObjectId;
import io.primer.android.analytics.data.models.ObjectType;
import io.primer.android.analytics.domain.models.UIAnalyticsParams;
import io.primer.android.components.manager.nativeUi.PrimerHeadlessUniversalCheckoutNativeUiManager;
import io.primer.android.ui.extensions.FragmentKt;
import io.primer.android.ui.fragments.CheckoutSheetFragment;
import io.primer.android.ui.fragments.SelectPaymentMethodFragment;
import io.primer.android.ui.fragments.bank.BaseBankSelectionFragment;
import io.primer.android.ui.fragments.forms.QrCodeFragment;
import io.primer.android.viewmodel.PrimerViewModel;
import io.primer.android.viewmodel.ViewStatus;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class ActionClickListener implements View.OnClickListener {
   /**
    * Fixed at construction and read on every click to choose the branch, so one instance always
    * performs the same action.
    */
   public final int classId;
   public final Object target;

   /**
    * Arguments come target first, then classId; nothing here checks that the two agree.
    */
   public ActionClickListener(Object target, int classId) {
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
                        // Default branch: every classId not handled above lands here and receives
                        // the clicked view.
                        PoaDocumentSubmissionFragment.o((PoaDocumentSubmissionFragment)target, view);
                     } else {
                        VideoRecordingFragment.A0((VideoRecordingFragment)target, view);
                     }
                  } else {
                     QrCodeFragment.Companion qrCompanion = QrCodeFragment.Companion;
                     QrCodeFragment qrFragment = (QrCodeFragment)target;
                     qrFragment.X();
                     // The sheet step runs only when the QR fragment sits inside a
                     // CheckoutSheetFragment; any other parent, or none, skips FragmentKt.c.
                     Fragment parentFragment = qrFragment.getParentFragment();
                     CheckoutSheetFragment sheetFragment;
                     if (parentFragment instanceof CheckoutSheetFragment) {
                        sheetFragment = (CheckoutSheetFragment)parentFragment;
                     } else {
                        sheetFragment = null;
                     }

                     if (sheetFragment != null) {
                        FragmentKt.c(sheetFragment);
                     }

                     PrimerViewModel qrModel = qrFragment.T();
                     PrimerHeadlessUniversalCheckoutNativeUiManager manager = qrModel.Y;
                     // Setting Y to null after calling a() means a second click finds null and
                     // does not call a() on the same manager again.
                     if (manager != null) {
                        manager.a();
                     }

                     qrModel.Y = null;
                  }
               } else {
                  KProperty[] properties = BaseBankSelectionFragment.A0;
                  ((BaseBankSelectionFragment)target).b0();
               }
            } else {
               SelectPaymentMethodFragment.Companion selectCompanion = SelectPaymentMethodFragment.Companion;
               PrimerViewModel model = ((SelectPaymentMethodFragment)target).T();
               // Records a click analytics event for the manage button before the view model is
               // sent the ViewVaultedPaymentMethods status.
               model.b(new UIAnalyticsParams(AnalyticsAction.CLICK, ObjectType.BUTTON, model.I.b(), ObjectId.MANAGE, (String)null, 16));
               model.W.postValue(ViewStatus.ViewVaultedPaymentMethods.a);
            }
         } else {
            ((ZeroArgLambda)target).invoke();
         }
      } else {
         int ignored = Pi2NavigationBar.i;
         ((Function0)target).invoke();
      }

   }
}

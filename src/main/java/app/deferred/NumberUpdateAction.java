/*
 * Acts as a no-argument Kotlin function that returns the result of one of thirty branches, picked
 * by the index fixed at construction. invoke re-evaluates the chosen case on every call and keeps
 * no state besides that index. Most cases return a zero-argument static call or a new object, but
 * a few do more work. One looks up a SQLiteDatabase method by reflection, one returns a fixed
 * diagnostic message, and one checks a storage bucket URL before building a storage instance.
 * Indexes outside 0 to 28 take the default.
 */
package app.deferred;

import android.database.sqlite.SQLiteDatabase;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.managers.h1_2;
import com.braze.models.inappmessage.InAppMessageImmersiveBase;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.storage.PushDeliveryDataStoreProvider$Companion;
import com.braze.storage.a2_2;
import com.braze.storage.i2_2;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView;
import com.google.android.gms.common.internal.Preconditions;
import com.stripe.android.EphemeralKeyManager;
import com.stripe.android.common.taptoadd.ui.TapToAddCardAddedScreenKt;
import com.stripe.android.link.ui.inline.LinkOptionalInlineSignupKt;
import com.stripe.android.link.ui.verification.ComposableSingletons$VerificationDialogKt;
import com.stripe.android.model.MobileFallbackWebviewParams;
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedContentHelper;

import io.primer.android.otp.implementation.tokenization.data.mapper.OtpTokenizationParamsMapper;
import identityverification.VerificationProvider;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import kotlin.jvm.functions.Function0;

import vx.m0_2;

public final class NumberUpdateAction implements Function0 {
    public final int switching_field;

    public NumberUpdateAction(int index) {
        this.switching_field = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return BrazeInAppMessageManager.m();
            case 1:
                return InAppMessageImmersiveBaseView.g();
            case 2:
                return new OtpTokenizationParamsMapper();
            case 3:
                return Braze.L1();
            case 4:
                return Braze.S();
            case 5:
                return BrazeUser.a();
            case 6:
                // Pairs the qualified destination name with the Cyrazo singleton and no
                // annotations. A new wrapper is made per call.
                return new m0_2("io.bratavo.voi.identityVerification.IdentityVerificationDestination.Cyrazo", VerificationProvider.Cyrazo.INSTANCE, new Annotation[0]);
            case 7:
                // Returns the message text itself rather than logging it, so the caller decides
                // what to do with it.
                return "All camera choices exhausted. Emitting CameraState.Error, which surfaces as the \"Unsupported device.\" error.";
            case 8:
                return h1_2.h();
            case 9:
                return com.braze.managers.r.n();
            case 10:
                return com.braze.managers.w_2.q();
            case 11:
                return InAppMessageImmersiveBase.m();
            case 12:
                try {
                    // Looks the method up by name, with no parameter types, on SQLiteDatabase
                    // itself, since getDeclaredMethod does not search superclasses.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    // Lets a later invoke on the returned Method skip Java's access checks.
                    declaredMethod.setAccessible(true);
                    return declaredMethod;
                } catch (Throwable ignored) {
                    return null;
                }
            case 13:
                return kotlin.Unit.a;
            case 14:
                return EphemeralKeyManager.a();
            case 15:
                return TapToAddCardAddedScreenKt.a();
            case 16:
                return LinkOptionalInlineSignupKt.i();
            case 17:
                return ComposableSingletons$VerificationDialogKt.h();
            case 18:
                return MobileFallbackWebviewParams.a();
            case 19:
                return DefaultEmbeddedContentHelper.f();
            case 20:
                return ((BrazeNotificationStyleFactory.Companion) null).i();
            case 21:
                return kotlin.Unit.a;
            case 22:
                return com.braze.requests.b_2.g();
            case 23:
                return com.braze.requests.y_2.l();
            case 24:
                return kotlin.Unit.a;
            case 25:
                Zb.e_2 firebaseApp = Zb.e_2.c();
                Preconditions.checkArgument(true, "You must call FirebaseApp.initialize() first.");
                Preconditions.checkArgument(true, "Null is not a valid value for the FirebaseApp.");
                String bucketUrl = "gs://app-storage.example";
                Preconditions.checkArgument(true, "Null is not a valid value for the Firebase Storage URL.");
                if (bucketUrl.toLowerCase().startsWith("gs://")) {
                    try {
                        return com.google.firebase.storage.c_2.a(firebaseApp, nd.e_2.c());
                    } catch (UnsupportedEncodingException e) {
                        throw new IllegalArgumentException("The storage Uri could not be parsed.");
                    }
                }
                throw new IllegalArgumentException("Please use a gs:// URL for your Firebase Storage bucket.");
            case 26:
                return kotlin.Unit.a;
            case 27:
                return PushDeliveryDataStoreProvider$Companion.c();
            case 28:
                return a2_2.c();
            // Any index outside 0 to 28, negative ones included, lands here.
            default:
                return i2_2.a();
        }
    }
}

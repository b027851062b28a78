/*
 * Defers one of three composable calls, each taking the stored action. Kind 0 shows a verification
 * screen for a DocumentViewModel with a Function3 slot. Kind 1 lists documents from a List with a
 * Function1 callback. Any other kind shows CameraViewModelScreen with a modifier and a
 * VehicleCodeScannerViewModel.
 */
package identityverification;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.camera3.CameraComposablesKt;
import app.camera3.VehicleCodeScannerViewModel;

import app.compose.util.ComposeUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ScreenComposable implements Function2 {
    public final int kind;
    public final Object subject;
    public final Function0 action;
    /**
     * Its real type depends on kind: Function3, Function1 or VehicleCodeScannerViewModel. It is
     * cast only when invoke runs.
     */
    public final Object extra;

    /**
     * Unlike the sibling classes, flags and kind come first here, and extra comes before action in
     * the parameter list.
     */
    public ScreenComposable(int flags, int kind, Object subject, Object extra, Function0 action) {
        this.kind = kind;
        this.subject = subject;
        this.action = action;
        this.extra = extra;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (kind) {
            case 0:
                VerificationPanelsKt.showVerificationScreen((DocumentViewModel) this.subject, this.action, (Function3) this.extra, composer, ComposeUtils.interleaveBits(1));
                return Unit.a;
            case 1:
                VerificationScreens.documentList((List) this.subject, this.action, (Function1) this.extra, composer, ComposeUtils.interleaveBits(1));
                return Unit.a;
            default:
                CameraComposablesKt.CameraViewModelScreen((Modifier.a_2) this.subject, this.action, (VehicleCodeScannerViewModel) this.extra, composer, ComposeUtils.interleaveBits(1));
                return Unit.a;
        }
    }
}

/*
 * A zero-argument callback whose three captured objects mean different things for each kind. Kind
 * 0 acts on the sheet in holder only when sheet.d() returns true: it hands a new y_2 to bx.e_2.c
 * with the coroutine scope, then sets the target MutableState to false. When d() is false, nothing
 * happens. Any other kind rebuilds a q_2.b_2 from the frame stored in scope and passes it to the d
 * method of manager.b.
 */
package app.compose.layout2;

import Z0.y_2;

import androidx.compose.material3.k4_2;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class ActionLambda implements Function0 {
    public final Object holder;
    public final Object scope;
    public final Object target;
    public final int kind;

    public ActionLambda(Object holder, Object scope, Object target, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.target = target;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                k4_2 sheet = (k4_2) holder;
                if (sheet.d()) {
                    y_2 action = new y_2(sheet, null);
                    CoroutineScope coroutinescope = (CoroutineScope) scope;
                    bx.e_2.c(coroutinescope, null, null, action, 3);
                    MutableState state = (MutableState) target;
                    Boolean bool = false;
                    state.setValue(bool);
                }
                return Unit.INSTANCE;
            }

            default: {
                Long capmode = null;
                nk.m_2 manager = (nk.m_2) holder;
                fl.f_2<com.jalrador.sdk2.inquiry.selfie.q_2> context = manager.b;
                com.jalrador.sdk2.inquiry.selfie.q_2.l_2 frame = (com.jalrador.sdk2.inquiry.selfie.q_2.l_2) scope;
                List<lk.a_2> list = frame.b;
                // This time is read separately from the one used for capmode below, so the two
                // readings can differ by a few milliseconds.
                long system = System.currentTimeMillis();
                com.jalrador.sdk2.inquiry.selfie.q_2 result = nk.w_2.a(manager.b, false);
                com.jalrador.sdk2.inquiry.selfie.g_2 config = ((com.jalrador.sdk2.inquiry.selfie.u_2.b_2) target).A;
                // capmode stays null unless E is true on the current value of manager.a. In that
                // case it is the current time plus manager.t.j; for example, 1000 + 500 gives
                // 1500.
                if (((com.jalrador.sdk2.inquiry.selfie.u_2.b_2) manager.a.getValue()).E) {
                    capmode = Long.valueOf(System.currentTimeMillis() + manager.t.j);
                }
                var list2 = frame.a;
                boolean loading = frame.c;
                var log = frame.d;
                var context2 = frame.e;
                var t = frame.h;
                var b = frame.i;
                var flag = false;
                var go = new com.jalrador.sdk2.inquiry.selfie.q_2.b_2(null, 0.0f, null, list2, list, system, loading, context2, log, result, config, t, b, capmode, flag, 8193);
                context.d(go);
                return Unit.INSTANCE;
            }

        }
    }
}

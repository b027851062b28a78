/*
 * One class implements eight unrelated callback interfaces: it stores a single target and a kind,
 * and each interface method casts the target to the one type it needs before delegating. Only
 * accept and d branch on kind. An instance therefore works only through the method whose cast
 * matches its target; calling any other method throws ClassCastException. The longest path, e(),
 * opens a breadcrumb store in a ".scope-cache" directory derived from SentryOptions, deleting and
 * retrying once if the file fails to open.
 */
package sdk.delegates;

import adapters.BreadcrumbConverter;

import android.os.Bundle;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.y_2;

import app.camera.control.DispatchRunnable;
import app.functions2.Consumer2;
import app.ui.click.SelfieErrorCallback;

import camera.PrecaptureControl;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.q_2;
import com.google.firebase.storage.r;
import com.google.firebase.storage.s_2;
import com.telrofen.welcome_sdk.ui.camera.qr_code.QRCodeScanActivity;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfieActivity;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter;
import com.telrofen.welcome_sdk.ui.signature_form.SignatureFormPresenter;
import com.ixsafen.android.sdk.capture.ui.IxsafenActivity;

import io.sentry.M_2;
import io.sentry.N0_2;
import io.sentry.SentryOptions;
import io.sentry.a0_2;
import io.sentry.b0_2;
import io.sentry.cache.tape.d_2;
import io.sentry.u1_2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicReference;

import reflect.InstanceAllocator;
import reflect.ObjectFactory;

import strings.LongFieldStringStarter;

public final class MultiCallbackAdapter implements Consumer2, s_2.a_2, y_2, a0_2.b_2, N0_2, io.sentry.util.g_2.a_2,
        CallbackToFutureAdapter.b_2, ObjectFactory {
    public final Object target;
    // Selects which callback the shared methods perform.
    public final int kind;

    /**
     * accept acts on 0, 2 and 3 and sends every other kind to its default branch; d singles out
     * only 9.
     */
    public MultiCallbackAdapter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // reflect.ObjectFactory
    public Object construct() {
        // Any Exception from InstanceAllocator.DEFAULT becomes an unchecked RuntimeException whose
        // message describe builds from the class and the two fragments, with the original kept as
        // cause; Errors pass through uncaught.
        Class cls = (Class) this.target;
        try {
            return InstanceAllocator.DEFAULT.newInstance(cls);
        } catch (Exception e) {
            throw new RuntimeException(LongFieldStringStarter.describe(cls, "Unable to create instance of ",
                    ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem."),
                    e);
        }
    }

    @Override
    public void i(Bundle bundle, String str) {
        // The arguments reach IxsafenActivity.u as (str, bundle), the reverse of this method's
        // order.
        IxsafenActivity.u((IxsafenActivity) this.target, str, bundle);
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.b_2
    public Object d(CallbackToFutureAdapter.Completer completer) {
        switch (this.kind) {
            case 9:
                ((AtomicReference) this.target).set(completer);
                return "Data closed";
            default:
                PrecaptureControl control = (PrecaptureControl) this.target;
                // getClass() only forces a NullPointerException here if the target is null.
                control.getClass();
                // The completer goes along with code 10 inside a DispatchRunnable queued on the
                // control's own executor; d itself returns just the fixed string.
                control.executor.execute(new DispatchRunnable(10, control, completer));
                return "triggerAePrecapture";
        }
    }

    @Override
    public void b(Object obj, Object obj2) {
        OnSuccessListener listener = (OnSuccessListener) obj;
        q_2.a_2 result = (q_2.a_2) obj2;
        q_2 task = (q_2) this.target;
        // r.c.a sees the task before onSuccess delivers the result to the listener.
        r.c.a(task);
        listener.onSuccess(result);
    }

    @Override
    public void g(M_2 scope) {
        scope.q((String) this.target);
    }

    @Override // app.functions2.Consumer2
    public void accept(Object obj) {
        // Kind 0 and the default take a Throwable, kinds 2 and 3 a Long; a target or argument of
        // another type throws ClassCastException.
        switch (this.kind) {
            case 0:
                SignatureFormPresenter.c((SignatureFormPresenter) this.target, (Throwable) obj);
                return;
            case 2:
                QRCodeScanActivity.i0((Runnable) this.target, (Long) obj);
                return;
            case 3:
                SelfieActivity.m0((SelfieActivity) this.target, (Long) obj);
                return;
            default:
                SelfiePresenter.e0((SelfieErrorCallback) this.target, (Throwable) obj);
                return;
        }
    }

    @Override
    public Object e() {
        io.sentry.cache.h_2 cache = (io.sentry.cache.h_2) this.target;
        SentryOptions sentryOptions = cache.a;
        File cacheDir = io.sentry.cache.c_2.b(sentryOptions, ".scope-cache");
        // A missing cache directory is logged at INFO, not treated as an error, and yields a fresh
        // a_2.
        if (cacheDir == null) {
            sentryOptions.getLogger().c(u1_2.INFO, "Cache dir is not set, cannot store in scope cache");
            return new io.sentry.cache.tape.a_2<>();
        }
        File file = new File(cacheDir, "breadcrumbs.json");
        d_2 queueFile;
        try {
            int maxBreadcrumbs = sentryOptions.getMaxBreadcrumbs();
            RandomAccessFile randomAccessFile = d_2.a(file);
            try {
                queueFile = new d_2(file, randomAccessFile, maxBreadcrumbs);
            } catch (Throwable e) {
                // Closing the RandomAccessFile before rethrowing keeps a failed construction from
                // leaking the handle; an IOException then reaches the retry below, while any other
                // Throwable leaves e().
                randomAccessFile.close();
                throw e;
            }
        } catch (IOException unused) {
            // The existing file could not be opened; start over with a fresh one.
            try {
                // The result of delete() is ignored; the steps below are attempted once more, with
                // no further retry.
                file.delete();
                int maxBreadcrumbs = sentryOptions.getMaxBreadcrumbs();
                RandomAccessFile randomAccessFile = d_2.a(file);
                try {
                    queueFile = new d_2(file, randomAccessFile, maxBreadcrumbs);
                } catch (Throwable e) {
                    randomAccessFile.close();
                    throw e;
                }
            } catch (IOException e) {
                // A second failure ends the attempts: it is logged at ERROR together with the
                // exception and, as with no directory, an a_2 is returned.
                sentryOptions.getLogger().b(u1_2.ERROR, "Failed to create breadcrumbs queue", e);
                return new io.sentry.cache.tape.a_2<>();
            }
        }
        BreadcrumbConverter converter = new BreadcrumbConverter(cache, false);
        return new io.sentry.cache.tape.b_2<>(queueFile, converter);
    }

    @Override
    public Object c() throws IOException {
        b0_2 owner = (b0_2) this.target;
        // An IOException from owner.a.r() reaches the caller unchanged.
        return owner.a.r();
    }
}

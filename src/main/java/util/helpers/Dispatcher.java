/*
 * Groups small, unrelated helpers: static formatting and arithmetic functions, plus a Dispatcher
 * object that implements several callback interfaces. Only accept() depends on kind. extract(),
 * d() and create() behave the same for every kind, and the static helpers use no instance state.
 */
package util.helpers;

import surfaces.DocumentItem;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Parcel;

import androidx.camera.core.impl.SurfaceConfig;

import app.functions2.Consumer2;
import app.versioning.VersionComponents;

import com.google.android.gms.internal.vision.zzfe;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.BaseValidationPresenter;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter;

import java.util.ArrayList;

import core.ComponentFactory;

import components.BaseFeature;
import components.BrazeBannerSuspendLambda;
import components.ScopedFeature;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class Dispatcher
        implements BrazeBannerSuspendLambda,
        VersionComponents.ContextNameSource,
        Consumer2,
        ComponentFactory,
        io.sentry.android.core.util.a_2.a_3 {
    public final int kind;

    public Dispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Uses integer division, which truncates toward zero: (10 + 6 - 4) / 3 gives 4 and (7 + 0 - 0)
     * / 2 gives 3. A previous of 0 throws ArithmeticException.
     */
    public static int computeRatio(int min, int medium, int min2, int previous) {
        return ((min + medium) - min2) / previous;
    }

    public static DocumentItem addSurfaceConfig(
            SurfaceConfig.ConfigType a,
            SurfaceConfig.ConfigSize b,
            DocumentItem builder,
            ArrayList removed,
            DocumentItem list) {
        // The config goes into builder and the caller's list goes into removed. The method returns
        // a new DocumentItem rather than builder or list.
        SurfaceConfig config = SurfaceConfig.a(a, b);
        builder.add(config);
        removed.add(list);
        return new DocumentItem();
    }

    /**
     * Writes the two ints in order, so a reader must read them back in the same order. A null
     * second fails on unboxing with NullPointerException.
     */
    public static void writeIntPair(Parcel parcel, int first, Integer second) {
        parcel.writeInt(first);
        parcel.writeInt(second);
    }

    public static void addAlgorithmEntry(
            String s0, String s1, String s2, StringBuilder s3, ConfigurableProvider cp) {
        // Any text already in s3 stays in front: with s3 "x", s0 "a" and s1 "b", algorithm s2 is
        // registered with "xab".
        s3.append(s0).append(s1);
        cp.addAlgorithm(s2, s3.toString());
    }

    public static void appendAll(StringBuilder builder, String s0, String s1, String s2, String s3) {
        builder.append(s0).append(s1).append(s2).append(s3);
    }

    /**
     * Only a goes through zzfe.v, while b, c and d are added as given.
     */
    public static int sumSizes(int a, int b, int c, int d) {
        return zzfe.v(a) + b + c + d;
    }

    @Override
    public String extract(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // Returns the app's minimum SDK level as text, such as "21", or an empty string when no
        // ApplicationInfo is available.
        return info != null ? String.valueOf(info.minSdkVersion) : "";
    }

    @Override
    public void accept(Object o0) {
        // Kind 5 treats the value as a Boolean for BaseValidationPresenter.R, and any other kind
        // treats it as a Throwable for SelfiePresenter.t.
        switch (kind) {
            case 5:
                BaseValidationPresenter.R((Boolean) o0);
                break;
            default:
                SelfiePresenter.t((Throwable) o0);
        }
    }

    @Override
    public Object d(Context context) {
        // Flags of 0 ask for basic package info only. Any failure, including a missing package, is
        // swallowed and returns null, so callers must handle null.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public Object create(BaseFeature container) {
        // The container must be a ScopedFeature, or the cast throws ClassCastException.
        return FirebasePerfRegistrar.a((ScopedFeature) container);
    }
}

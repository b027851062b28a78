/*
 * Groups small string, text-unit and Compose helpers as static methods that share no state. As an
 * instance, the class implements four callback interfaces by handing each call to another
 * component. The kind field matters only to accept; the other interface methods ignore it.
 */
package app.activityscore.ui;

import android.app.ActivityManager;
import android.view.View;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.TextUnit;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.browser.AppUtils;
import app.functions2.Consumer2;
import components.DependencyContainer;
import components.InstanceFactory;
import components.RestrictedDependencyContainer;
import maps.MapHelpers;
import textunit.TextUnitHelpers;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.telrofen.welcome_sdk.ui.camera.CameraPreview;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter;
import com.stripe.android.financialconnections.lite.FinancialConnectionsSheetLiteActivity;

import io.sentry.util.LazyEvaluator;

import java.util.Map;

import kotlin.Pair;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class MiscHelpers implements Consumer2, OnApplyWindowInsetsListener, LazyEvaluator.Evaluator, InstanceFactory {


    public static long scaleTextUnit(long textUnit, float factor, long type) {
        // Reads the value of textUnit through TextUnit.c, multiplies it by factor and builds a new
        // packed unit of the given type. A value of 14 with factor 1.5 yields 21.
        return TextUnitHelpers.create(type, TextUnit.c(textUnit) * factor);
    }

    public static StringBuilder addAlgorithm(String prefix, String type, String algoName, StringBuilder stringBuilderAlgo, ConfigurableProvider provider) {
            // The builder may already hold text. Its whole content, not just prefix plus type, is
            // registered as the class for algoName; an empty builder with prefix A and type B
            // registers AB. A fresh builder is returned, and the passed one keeps its content.
            stringBuilderAlgo.append(prefix).append(type);
            provider.addAlgorithm(algoName, stringBuilderAlgo.toString());
            return new StringBuilder();
    }

    public static void paddingGroup(Modifier.Companion modifier, float padding, Composer composer, int key) {

        AppUtils.emitLayoutNode(composer, androidx.compose.foundation.layout.n_2.g(modifier, padding));
        // The replace group opened here is left open, so the caller must close it with
        // endReplaceGroup after emitting the group's content.
        composer.startReplaceGroup(key);

    }

    public static Map singletonMap(String isCfgChg, String cfgIconId) {
        return MapHelpers.mapOf(
                new Pair(isCfgChg, cfgIconId)
        );
    }

    public static String appendMessage(IllegalArgumentException exception, StringBuilder key) {
        // If the exception has no message, StringBuilder appends the text null. The builder is
        // changed in place as well as returned as a string.
        key.append(exception.getMessage());
        return key.toString();
    }

    public static String appendLongAndChar(StringBuilder networkIdAdapter, long currentOffset, char m) {
        networkIdAdapter.append(currentOffset).append(m);
        return networkIdAdapter.toString();
    }

    public static String appendBooleanAndChar(StringBuilder packageInfo, boolean packageName, char ai2) {
        packageInfo.append(packageName).append(ai2);
        return packageInfo.toString();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View insets, WindowInsetsCompat params) {
        return FinancialConnectionsSheetLiteActivity.o(insets, params);
    }


    @Override
    public void accept(Object callback) {
        // Kind 4 routes the Throwable to CameraPreview.q and every other kind to
        // SelfiePresenter.o. An argument that is not a Throwable throws ClassCastException.
        switch (kind) {
            case 4:
                    CameraPreview.q((Throwable)callback);
                return;
            default:
                SelfiePresenter.o((Throwable)callback);
        }
    }

    @Override
    public Object create(DependencyContainer registrar) {
        // The container must be a RestrictedDependencyContainer or the cast throws.
        return FirebaseSessionsRegistrar.a((RestrictedDependencyContainer)registrar);
    }

    @Override
    public Object evaluate() {
        try {
            ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(appProcessInfo);
            // Asks the system for this process's memory state and reports true only for foreground
            // importance. Any failure yields false.
            return appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        } catch (Throwable ignored) {
            return false;
        }
    }

    public final int kind;

    public MiscHelpers(int kind) {
        this.kind = kind;
    }



}

/*
 * Gathers short static helpers for string building, BigInteger arithmetic, provider wrapping,
 * Compose node setup and map writing, plus one callback object that implements several unrelated
 * single-method interfaces. Only accept reads the kind field, using it to pick one of two
 * Throwable handlers, and the other callbacks ignore it. readBufferInfo parses one JSON object
 * into a BufferInfo and enforces its required keys, while closeQuietly opens a resource from a
 * ResultMapper and makes sure it is closed. The static helpers share no state and need no
 * particular call order.
 */
package app.text;

import app.functions2.Consumer2;
import app.functions2.Predicate;

import app.AppComponent;
import app.common.ModifierHelpers;
import app.core.values.NamedValue;
import app.di2.Provider2;
import app.di2.ScopedProvider;
import app.state3.ComposeUpdater;

import android.hardware.camera2.TotalCaptureResult;
import android.util.Base64;
import android.util.JsonReader;

import androidx.arch.core.util.Function;
import androidx.camera.core.ImageCapture;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.node.ComposeUiNode$a_2$a;
import androidx.compose.ui.node.ComposeUiNode$a_2$b;

import errors.AppLogger;

import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.BaseValidationActivity;
import com.mapbox.bindgen.Expected;
import com.mapbox.maps.FeatureStateOperationCallback;
import com.mapbox.maps.MapboxMap;

import io.sentry.ILogger;
import io.sentry.d0_2;

import java.io.IOException;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Objects;

import imaging.ResultMapper;

import kotlin.text.Regex;

import chains.ChainRoot;

import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.jcajce.provider.config.ConfigurableProvider;

import layers.SymbolLayer;

import reports.BufferInfo;
import reports.Encodings;

import tracking.ObjectTrackerHolder;

public final class CompositeCallbackHandler implements ResultMapper.Callback, Consumer2, Predicate, FeatureStateOperationCallback, Function, parsing.Callbacks.Listener {
    /**
     * Set at construction and read only by accept: 4 routes to AppLogger.Logger2, and any other
     * value routes to BaseValidationActivity.e0.
     */
    public final int kind;

    public CompositeCallbackHandler(int i) {
        this.kind = i;
    }

    /**
     * The int is passed unchanged to SwitchingProvider, and the Provider2 returned is whatever
     * ScopedProvider.wrap builds around it.
     */
    public static Provider2 wrapWithCallback(AppComponent appComponent, int i) {
        return ScopedProvider.wrap(new AppComponent.SwitchingProvider<>(appComponent, i));
    }

    /**
     * Appends to the caller's builder, so the result also holds whatever sb already contained;
     * e.g. sb "id=", j 42 and str "ms" give "id=42ms".
     */
    public static String appendLongAndString(long j, String str, StringBuilder sb) {
        sb.append(j);
        sb.append(str);
        return sb.toString();
    }

    public static String replaceRegex(String str, String str2, String str3) {
        // A new Regex is compiled from str on every call, so str is the pattern, and str2 and str3
        // are forwarded as given.
        return new Regex(str).g(str2, str3);
    }

    public static StringBuilder buildConcat(String str, String str2, String str3, String str4, String str5) {
        // Returns the builder rather than a String so the caller can keep appending.
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5);
    }

    public static StringBuilder addAlgorithmEntry(String str, String str2, StringBuilder sb, ASN1ObjectIdentifier aSN1ObjectIdentifier, ConfigurableProvider configurableProvider) {
        // The OID is appended to the prefix already in sb, and that full text becomes the key
        // registered for str; the fresh builder returned starts with str2 as the prefix for the
        // next entry.
        sb.append(aSN1ObjectIdentifier);
        configurableProvider.addAlgorithm(sb.toString(), str);
        return new StringBuilder().append(str2);
    }

    public static BigInteger multiplyAddLong(long j, BigInteger bigInteger, BigInteger bigInteger2) {
        // Computes bigInteger2 × (bigInteger + j); e.g. j 3, bigInteger 4 and bigInteger2 10 give
        // 10 × 7 = 70.
        return bigInteger2.multiply(bigInteger.add(BigInteger.valueOf(j)));
    }

    public static void applyUiNode(int i, Composer composer, ComposeUiNode$a_2$b nodeSetter, Composer composer2, ComposeUiNode$a_2$a nodeUpdater) {
        ComposeUpdater.createNode(composer, i, nodeSetter);
        ComposeUpdater.updateNode(composer2, nodeUpdater);
    }

    public static void registerEntry(String str, ChainRoot chainRoot, SymbolLayer symbolLayer) {
        // Pairs str with chainRoot as one NamedValue, so the layer receives the name and chain
        // together.
        symbolLayer.add(new NamedValue<>(str, chainRoot));
    }

    public static void writeMapEntry(HashMap hashMap, String str, d0_2 writer, String str2, ILogger iLogger) throws IOException {
        // HashMap.get yields null for an absent key, and that null is still written after the name
        // str2.
        Object obj = hashMap.get(str);
        writer.c(str2);
        writer.f(iLogger, obj);
    }

    @Override // imaging.ResultMapper.Callback
    public final void closeQuietly(ResultMapper resultMapper) {
        // The outer try sends every Throwable not swallowed below through sneakyThrow, so checked
        // exceptions from open or close leave without a throws clause.
        try {
            ImageCapture.c_2 mediaMetadata = ImageCapture.D;
            // An IllegalStateException from open, the body or close is swallowed here, so the
            // method then returns normally.
            try {
                // Once open returns, the resource is closed on both the normal and the exceptional
                // path; a null result skips the close.
                AutoCloseable open = resultMapper.open();
                try {
                    Objects.toString(open);
                } catch (Throwable th) {
                    if (open != null) {
                        try {
                            open.close();
                        } catch (Throwable th2) {
                            // A failing close must not hide the first error, so its exception is
                            // attached as suppressed and th is rethrown.
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                if (open != null) {
                    open.close();
                }
            } catch (IllegalStateException unused) {
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override // app.functions2.Consumer2
    public final void accept(Object obj) {
        // Both branches cast obj to Throwable, so any other argument throws ClassCastException.
        switch (this.kind) {
            case 4:
                AppLogger.Logger2((Throwable) obj);
                return;
            default:
                Throwable th = (Throwable) obj;
                BaseValidationActivity.e0(th);
                return;
        }
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        TotalCaptureResult result = (TotalCaptureResult) obj;
        int value = ObjectTrackerHolder.Tracker.value;
        return false;
    }

    @Override // parsing.Callbacks.Listener
    public final Object readBufferInfo(JsonReader jsonReader) throws IOException {
        // Reads exactly one JSON object; keys may come in any order, and unknown keys are skipped.
        jsonReader.beginObject();
        String str = null;
        Long l = null;
        Long l2 = null;
        String str2 = null;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            // getClass acts as a null check before the switch on the key.
            nextName.getClass();
            switch (nextName) {
                case "baseAddress":
                    l = jsonReader.nextLong();
                    continue;
                case "size":
                    l2 = jsonReader.nextLong();
                    continue;
                case "uuid":
                    // uuid is Base64 text decoded with flag 2 (Base64.NO_WRAP) and read as UTF-8;
                    // it is optional and stays null when absent.
                    byte[] decode = Base64.decode(jsonReader.nextString(), 2);
                    str = new String(decode, Encodings.UTF_8);
                    continue;
                case "name":
                    String nextString = jsonReader.nextString();
                    if (nextString == null) {
                        throw new NullPointerException("Null name");
                    }
                    str2 = nextString;
                    continue;
                default:
                    jsonReader.skipValue();
                    continue;
            }
        }
        jsonReader.endObject();
        // Each missing required key adds its name to str3; e.g. an object holding only name leaves
        // baseAddress and size null, so str3 becomes " baseAddress size" and the message reads
        // "Missing required properties: baseAddress size".
        String str3 = "";
        if (l == null) {
            str3 = " baseAddress";
        }
        if (l2 == null) {
            str3 = str3.concat(" size");
        }
        if (str2 == null) {
            str3 = ModifierHelpers.concat(str3, " name");
        }
        if (str3.isEmpty()) {
            // The constructor takes name, baseAddress, uuid and size in that order, not in the
            // order the keys are read.
            return new BufferInfo(str2, l, str, l2);
        }
        throw new IllegalStateException("Missing required properties:".concat(str3));
    }

    @Override // com.mapbox.maps.FeatureStateOperationCallback
    public void run(Expected expected) {
        MapboxMap.o(expected);
    }

    @Override // app.functions2.Predicate
    public final boolean test(Object obj) {
        // Casts obj to ResponseSuccess, so any other type throws ClassCastException.
        return ((ResponseSuccess) obj).isSuccess();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast does nothing at run time and thrown propagates unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(th), so the compiler
        // sees that path end.
        throw (T) thrown;
    }
}

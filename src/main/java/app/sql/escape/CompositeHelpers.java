/*
 * Groups small static helpers with single-method interface implementations that forward to other
 * code or compute a value locally. The string helpers mutate the builder they are given, and the
 * algorithm helpers register names on a cryptographic provider.
 */
package app.sql.escape;

import accountform.AccountFormState;

import android.database.Cursor;

import androidx.compose.runtime.Composer;

import app.functions2.Consumer2;

import com.telrofen.welcome_sdk.commons.statsig.StatsigManager;
import com.telrofen.welcome_sdk.data.local.k;
import com.mapbox.bindgen.RecordUtils;

import events.StatsigEvent;

import hooks.StatsigHook;

import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import reactive.TransferFunction;

public final class CompositeHelpers implements Consumer2, AccountFormState.ResultListener, TransferFunction, StatsigHook {

    /**
     * Squares value*multiplier+offset in int arithmetic; for (2, 3, 1) it returns (3*2+1)^2 = 49,
     * and large inputs wrap silently.
     */
    public static int squareOfLinear(int multiplier, int value, int offset) {
        int add = (value * multiplier) + offset;
        return add * add;
    }

    public static String appendMapAndChar(StringBuilder builder, Map map, char separator) {
        builder.append(map);
        builder.append(separator);
        return builder.toString();
    }

    /**
     * Appends oid to builder to finish the key, registers className under that key, and returns a
     * fresh builder holding nextPrefix so the caller can chain the next key.
     */
    public static StringBuilder addAlgorithm(String className, String nextPrefix, StringBuilder builder, ASN1ObjectIdentifier oid, ConfigurableProvider provider) {
        builder.append(oid);
        provider.addAlgorithm(builder.toString(), className);
        return new StringBuilder(nextPrefix);
    }

    public static StringBuilder addSpongyAlgorithm(String className, String nextPrefix, StringBuilder builder, org.spongycastle.asn1.ASN1ObjectIdentifier oid, org.spongycastle.jcajce.provider.config.ConfigurableProvider provider) {
        builder.append(oid);
        provider.addAlgorithm(builder.toString(), className);
        return new StringBuilder(nextPrefix);
    }

    /**
     * Returns the exception rather than throwing it, after opening a replace group with key; the
     * caller must throw the result.
     */
    public static NoWhenBranchMatchedException throwNoWhenBranch(Composer composer, int key) {
        composer.startReplaceGroup(key);
        composer.S();
        return new NoWhenBranchMatchedException();
    }

    public static void appendDouble(double value, StringBuilder builder, String suffix) {
        builder.append(RecordUtils.fieldToString(Double.valueOf(value)));
        builder.append(suffix);
    }

    public static void registerAlgorithm(org.spongycastle.jcajce.provider.config.ConfigurableProvider provider, String prefix, String suffix, String type, org.spongycastle.asn1.ASN1ObjectIdentifier oid) {
        provider.addAlgorithm(type, oid, prefix + suffix);
    }

    @Override // hooks.StatsigHook
    public void trackStatsig(StatsigEvent.Data data) {
        StatsigManager.a(data);
    }

    @Override // app.functions2.Consumer2
    public void accept(Object obj) {
        k.b((Long) obj);
    }

    /**
     * Yields true when the cursor holds at least one row; the cursor is neither moved nor closed
     * here.
     */
    @Override // accountform.AccountFormState.ResultListener
    public Object apply(Object obj) {
        return Boolean.valueOf(((Cursor) obj).getCount() > 0);
    }

    /**
     * Piecewise curve: inputs below the threshold are scaled linearly, others go through a power
     * curve, and the sign is restored afterwards; for -0.5, abs is 0.5, (0.9479*0.5+0.0521)^2.4 is
     * about 0.214, giving -0.214.
     */
    @Override // reactive.TransferFunction
    public double srgbToLinear(double value) {
        double abs = Math.abs(value);
        if (abs < 0.04045d) {
            abs *= 0.07739938080495357d;
        } else {
            abs = Math.pow((0.9478672985781991d * abs) + 0.05213270142180095d, 2.4d);
        }
        return Math.copySign(abs, value);
    }
}

/*
 * Adapts one wrapped object to five unrelated interfaces. Each method casts adapted to the type it
 * needs, so only the interface matching the wrapped object can be used without ClassCastException.
 * accept forwards an upload result to a signature form view, and apply forwards the wrapped
 * Function3 with three arguments to a static helper. construct builds an empty EnumSet from a
 * wrapped parameterized Type. inverseBoxCox evaluates a two-piece curve from wrapped parameters.
 */
package app.callbacks7;

import com.braze.IBrazeEndpointProvider;
import com.telrofen.welcome_sdk.results.SignatureFormResult;
import com.telrofen.welcome_sdk.ui.signature_form.SignatureFormContract;
import com.nimbusds.jose.shaded.gson.JsonIOException;

import app.colorspace.CurveParams;
import app.colorspace.TransferFunction;
import app.factory.ObjectFactory;
import app.functions2.Consumer2;
import app.functions2.Function32;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

import kotlin.jvm.functions.Function3;

public final class ResultAdapter implements IBrazeEndpointProvider, Consumer2, Function32, ObjectFactory, TransferFunction {
    public final Object adapted;

    public ResultAdapter(Object adapted) {
        this.adapted = adapted;
    }

    @Override
    public void accept(Object o) {
        ((SignatureFormContract.View) adapted).onUploadFinished((SignatureFormResult) o);
    }

    @Override
    public Object apply(Object o, Object o1, Object o2) {
        return com.telrofen.welcome_sdk.data.local.d.a.c.d_2.c((Function3) adapted, o, o1, o2);
    }

    @Override
    public Object construct() {
        Type enumType = (Type) this.adapted;
        if (!(enumType instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumSet type: " + enumType.toString());
        }
        // For EnumSet<Day>, the first type argument is the Class Day, so an empty set of Day is
        // returned. A raw EnumSet fails the check above, and a wildcard or type-variable argument
        // fails the check below, both with JsonIOException.
        Type elementType = ((ParameterizedType) enumType).getActualTypeArguments()[0];
        if (!(elementType instanceof Class)) {
            throw new JsonIOException("Invalid EnumSet type: " + enumType.toString());
        }
        return EnumSet.noneOf((Class) elementType);
    }

    @Override
    public double inverseBoxCox(double value) {
        CurveParams params = (CurveParams) this.adapted;
        double scale = params.a();
        double shift = params.b();
        double threshold = params.c();
        double limit = params.d();
        double exponent = params.g();
        // At or above the breakpoint limit*threshold, the value is raised to 1/exponent, shifted
        // and scaled; below it, the value is divided by threshold. Example with scale 1, shift 0,
        // threshold 10, limit 0.1 and exponent 2: the breakpoint is 1. A value of 4 gives (2-0)/1
        // = 2, and a value of 0.5 gives 0.5/10 = 0.05.
        if (value >= limit * threshold) {
            return (Math.pow(value, 1.0 / exponent) - shift) / scale;
        }
        return value / threshold;
    }
}

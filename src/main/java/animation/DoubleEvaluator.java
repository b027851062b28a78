package animation;

import android.animation.TypeEvaluator;

public final class DoubleEvaluator
        implements TypeEvaluator {
    @Override public Object evaluate(float f, Object obj, Object obj2) {
        double start = (Double) obj;
        double end = (Double) obj2;
        // Linear: f = 0.25 from 2.0 to 6.0 gives 3.0.
        return (end - start) * f + start;
    }
}

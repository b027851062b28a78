/*
 * Interpolates linearly between two boxed Double values for an Android property animator.
 */
package animation;

import android.animation.TypeEvaluator;

public final class DoubleEvaluator
        implements TypeEvaluator {
    @Override public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be non-null Doubles, or the cast or unboxing throws.
        double start = (Double) startValue;
        double end = (Double) endValue;
        // Linear: fraction = 0.25 from 2.0 to 6.0 gives 3.0.
        return (end - start) * fraction + start;
    }
}

/*
 * Interpolates between two animation values for an Android animator, using one of two shapes fixed
 * at construction: a pair of screen coordinates, or two eight-element float arrays blended element
 * by element. Screen coordinates move linearly along the difference between end and start. When
 * the fraction is exactly 0 or 1, or the two points coincide, one of the input objects is returned
 * as it is.
 */
package app.animation;

import android.animation.TypeEvaluator;

import app.math.MathUtils;

import com.mapbox.maps.ScreenCoordinate;

public final class CoordinateEvaluator implements TypeEvaluator {
    // 0 interpolates screen coordinates, anything else 8-element float arrays
    public final int mode;

    /**
     * The value of mode is read on every evaluate call and never changes afterwards.
     */
    public CoordinateEvaluator(int i) {
        this.mode = i;
    }

    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float f, Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ScreenCoordinate startCoordinate = (ScreenCoordinate) obj;
                ScreenCoordinate endCoordinate = (ScreenCoordinate) obj2;
                // Exact end fractions return the matching input instance rather than a newly built
                // coordinate.
                if (f == 1.0f) {
                    return endCoordinate;
                }
                if (f == 0.0f) {
                    return startCoordinate;
                }
                double x = endCoordinate.getX() - startCoordinate.getX();
                double y = endCoordinate.getY() - startCoordinate.getY();
                if (x == 0.0d && y == 0.0d) {
                    return startCoordinate;
                }
                // Example: start (10, 20), end (30, 20), fraction 0.25 gives x = 20 * 0.25 + 10 =
                // 15 and y = 20.
                return new ScreenCoordinate((x * f) + startCoordinate.getX(), (y * f) + startCoordinate.getY());
            default:
                float[] startPoint = (float[]) obj;
                float[] endPoint = (float[]) obj2;
                // Both arrays need at least eight entries, or an ArrayIndexOutOfBoundsException is
                // thrown; entries after index 7 are dropped from the result.
                return new float[]{MathUtils.lerp(startPoint[0], endPoint[0], f), MathUtils.lerp(startPoint[1], endPoint[1], f), MathUtils.lerp(startPoint[2], endPoint[2], f), MathUtils.lerp(startPoint[3], endPoint[3], f), MathUtils.lerp(startPoint[4], endPoint[4], f), MathUtils.lerp(startPoint[5], endPoint[5], f), MathUtils.lerp(startPoint[6], endPoint[6], f), MathUtils.lerp(startPoint[7], endPoint[7], f)};
        }
    }
}

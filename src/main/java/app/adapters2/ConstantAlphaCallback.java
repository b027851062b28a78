/*
 * Supplies a Lottie value callback that answers every frame with the same boxed int given at
 * construction; getValue never reads the frame info passed in.
 */
package app.adapters2;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

public final class ConstantAlphaCallback implements SimpleLottieValueCallback {
    public final int value;

    public ConstantAlphaCallback(int alpha) {
        this.value = alpha;
    }

    @Override // com.airbnb.lottie.value.SimpleLottieValueCallback
    public final Object getValue(LottieFrameInfo lottieFrameInfo) {
        return Integer.valueOf(this.value);
    }
}

/*
 * Gives Lottie a value callback that returns one fixed int, boxed anew on each getValue call,
 * whatever frame info arrives.
 */
package app.adapters2;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

public final class ConstantColorCallback implements SimpleLottieValueCallback {
    public final int value;

    public ConstantColorCallback(int color) {
        this.value = color;
    }

    @Override // com.airbnb.lottie.value.SimpleLottieValueCallback
    public final Object getValue(LottieFrameInfo lottieFrameInfo) {
        return Integer.valueOf(this.value);
    }
}

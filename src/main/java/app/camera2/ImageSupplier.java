/*
 * Defers converting an Android Image at a given rotation until invoke is called; every invoke runs
 * ImageUtils.convertImage again, with null as its third argument.
 */
package app.camera2;

import android.media.Image;

import kotlin.jvm.functions.Function0;

public final class ImageSupplier implements Function0 {
    public final Image image;
    public final int rotation;

    public ImageSupplier(Image image, int i) {
        this.image = image;
        this.rotation = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ImageUtils.convertImage(this.image, this.rotation, null);
    }
}

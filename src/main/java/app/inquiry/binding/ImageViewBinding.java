/*
 * Binds a single-view layout whose root is either a PersonaTextView or an ImageView, with kind
 * choosing the cast that getRoot applies. inflateImage inflates with no parent and stores the
 * ImageView as both first and second.
 */
package app.inquiry.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalrador.sdk2.inquiry.shared.ui.PersonaTextView;

import app.R;
import androidx.viewbinding.ViewBinding;

public final class ImageViewBinding implements ViewBinding {
    public final int kind;
    public final View first;
    public final View second;

    public ImageViewBinding(View first, View second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public static ImageViewBinding inflateImage(LayoutInflater layoutInflater) {
        View viewInflate = layoutInflater.inflate(R.layout.image, null, false);
        if (viewInflate == null) {
            throw new NullPointerException("rootView");
        }
        ImageView imageView = (ImageView) viewInflate;
        return new ImageViewBinding(imageView, imageView, 1);
    }

    @Override
    public final View getRoot() {
        // kind 0 casts first to PersonaTextView; any other value, such as the 1 from inflateImage,
        // casts to ImageView, and a view of the other type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return (PersonaTextView) this.first;
            default:
                return (ImageView) this.first;
        }
    }
}

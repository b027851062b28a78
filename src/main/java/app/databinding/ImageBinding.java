/*
 * Binds one ImageView to an image URL string. The view is exposed as a field, the URL is held in
 * imageUrl, and the subclass defines how setImageUrl turns a new URL into a rebind. The static
 * inflate creates a detached tree.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageBinding extends ViewDataBinding {
    
    public ImageBinding(DataBindingComponent bindingComponent, View root, ImageView imageView) {
        // Local field count 0, because the URL is a plain variable and not an observable field.
        super(bindingComponent, root, 0);
        this.imageView = imageView;
    }
    
    public final ImageView imageView;
    /**
     * A plain field: writing it directly sets no dirty bit, so no rebind follows until setImageUrl
     * or invalidateAll runs.
     */
    public String imageUrl;
    
    public abstract void setImageUrl(String imageUrl);

    /** Inflates fragment_image_view through the app's data-binding mapper. */
    public static ImageBinding inflate(LayoutInflater inflater) {
        // Passes a null root and attachToRoot false, so the returned root has no parent and no
        // parent-derived layout params.
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.fragment_image_view, null, false, DataBindingUtil.getDefaultComponent());
    }
}

package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.ImageView;

public abstract class ImageBinding extends ViewDataBinding {
    
    public ImageBinding(DataBindingComponent bindingComponent, View root, ImageView imageView) {
        super(bindingComponent, root, 0);
        this.imageView = imageView;
    }
    
    public final ImageView imageView;
    /**
     * Null until set. ImageBindingImpl stores each setImageUrl argument here.
     */
    public String imageUrl;
    
    public abstract void setImageUrl(String imageUrl);
}

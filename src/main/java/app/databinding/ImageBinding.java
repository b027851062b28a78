package app.databinding;

import android.view.View;
import android.widget.ImageView;

public abstract class ImageBinding extends Z2.f_2 {
    
    public ImageBinding(Z2.c_2 bindingComponent, View root, ImageView imageView) {
        super(root, 0, bindingComponent);
        this.imageView = imageView;
    }
    
    public final ImageView imageView;
    /**
     * Null until set. ImageBindingImpl stores each setImageUrl argument here.
     */
    public String imageUrl;
    
    public abstract void setImageUrl(String imageUrl);
}

/*
 * Holds the views of the ride prerequisites screen: a menu button, a content Group, a container, a
 * primary button and the step list. It also holds a nullable PrerequisitesViewModel. The
 * constructor only stores views. setViewModel is abstract so the subclass can mark dirty bits when
 * the model changes. inflate builds the layout with the default component.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import io.bratavo.voi.ridePrerequisites.PrerequisitesViewModel;

// @DC: Abstract binding base for the ride prerequisites screen.
public abstract class RideBindingBase extends ViewDataBinding {

    public static final int defaultVariant = 0;

    @NonNull
    public final ImageButton menuButton;
    @NonNull
    public final Group contentGroup;
    @NonNull
    public final FrameLayout containerLayout;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final RecyclerView itemsList;

    @Nullable
    public PrerequisitesViewModel viewModel;

    public RideBindingBase(@NonNull DataBindingComponent component, View root, @NonNull ImageButton menuButton, @NonNull Group contentGroup, @NonNull FrameLayout containerLayout, @NonNull Button primaryButton, @NonNull RecyclerView itemsList) {
        // Declares one observed local field. The subclass registers the state LiveData at index 0,
        // and must stay below this count.
        super(component, root, 1);
        this.menuButton = menuButton;
        this.contentGroup = contentGroup;
        this.containerLayout = containerLayout;
        this.primaryButton = primaryButton;
        this.itemsList = itemsList;
    }

    /**
     * The implementation stores the model, sets its dirty bit and requests a rebind.
     */
    public abstract void setViewModel(@Nullable PrerequisitesViewModel viewModel);

    /** Inflates fragment_ride_prerequisites_check through the app's data-binding mapper. */
    public static RideBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.fragment_ride_prerequisites_check, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

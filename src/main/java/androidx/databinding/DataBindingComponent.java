package androidx.databinding;

/**
 * The app's data-binding component (written by the Android build's data-binding compiler, which
 * this build does not run). The app's layouts use no instance binding adapters, so it declares
 * no getters.
 */
public interface DataBindingComponent {
}

/*
 * Declares the web view, its container frame and a progress bar, holds a web view model as the
 * bound state, and inflates the web view layout with the default binding component. One local
 * field slot is reserved for an observed value.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import io.bratavo.voi.web.WebViewModel;

public abstract class WebViewBindingBase extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  @Nullable
  public WebViewModel mState;

  static {
    DEFAULT_VALUE = 0;
  }

  public WebViewBindingBase(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, final WebView webView,
      final FrameLayout container, final ProgressBar progressBar) {
    // The 1 is the local field count: one observable slot for a concrete binding to register.
    super(bindingComponent, root, 1);
    this.webView = webView;
    this.container = container;
    this.progressBar = progressBar;
  }

  public abstract void setState(@Nullable final WebViewModel state);

    /** Inflates fragment_web_view through the app's data-binding mapper. */
    public static WebViewBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Unlike the debt payment inflate, the caller chooses the parent and whether the root is
        // attached; with attachToRoot true, the root is added to that parent.
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.fragment_web_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

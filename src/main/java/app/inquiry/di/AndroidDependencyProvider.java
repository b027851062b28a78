/*
 * Serves as one Factory whose get() produces one of two objects, chosen by the kind each
 * constructor fixes. Kind 0 resolves a Context from the stored ContextFactory and builds an
 * ImageClient whose options carry a fade transition factory. Any other kind returns
 * DefaultFeatureFlag.INSTANCE after requiring a non-null InternalUtils.
 */
package app.inquiry.di;

import android.content.Context;

import app.di2.Factory;
import app.featureflags.DefaultFeatureFlag;
import app.imageclient.ImageClient;
import app.imageclient.ImageOptions;
import app.imageclient.options.TransformationOptions;
import app.imageclient.options.TransitionOptions;
import app.imageclient.transform.ImageTransform;
import app.imageclient.transition.FadeTransition;
import app.imageclient.transition.ImageTransition;
import app.lazy.ValueHolder;
import app.utils.InternalUtils;

import java.util.List;

public final class AndroidDependencyProvider implements Factory {
    /**
     * Set only by the constructors: 0 pairs with a ContextFactory source and 1 with an
     * InternalUtils source. get() casts source according to this value, so the pair must stay
     * matched.
     */
    public final int kind;
    public final Object source;
    public AndroidDependencyProvider(InternalUtils utils) {
        this.kind = 1;
        this.source = utils;
    }
    @Override
    public final Object get() {
        Object source = this.source;
        switch (kind) {
            case 0: {
                Context context = (Context) ((ContextFactory) source).get();
                ImageClient.Builder builder = new ImageClient.Builder(context);
                ImageOptions.Key<List<ImageTransform>> transformationsKey = TransformationOptions.KEY;
                ImageOptions.Key<ImageTransition.Factory> transitionKey = TransitionOptions.KEY;
                FadeTransition.Factory fadeFactory = new FadeTransition.Factory(200);
                builder.options.values.put(TransitionOptions.KEY, fadeFactory);
                builder.valueHolder = new ValueHolder<>(null);
                return builder.build();
            }
            default: {
                InternalUtils utils = (InternalUtils) source;
                // getClass() throws NullPointerException when the constructor was given null, so a
                // null source fails here instead of a flag being returned.
                utils.getClass();
                return DefaultFeatureFlag.INSTANCE;
            }
        }
    }
    public AndroidDependencyProvider(LocalizedContext localizedContext, ContextFactory contextProvider) {
        this.kind = 0;
        this.source = contextProvider;
    }
}

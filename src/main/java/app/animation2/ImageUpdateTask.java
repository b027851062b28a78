/*
 * Runnable that refreshes one ViewHolder's displayed content. It marks the holder as expanding,
 * stores the new scope key on it, and then shows either a remote image or a resource animation. It
 * then sets the icon and title and asks the holder to apply its changes. The holder's overlayImage
 * and currentAnimationRes fields carry state between runs, so a later update replaces the old
 * overlay and skips reloading an unchanged animation.
 */
package app.animation2;

import com.fullstory.FS;
import com.jalrador.sdk2.inquiry.network.dto.ui.components.RemoteImage;

import app.binding.LayoutTarget;
import app.connection.BuiltLayout;
import app.connection.ComponentStyles;
import app.remoteimage.RemoteImageViews;

public final class ImageUpdateTask implements Runnable {
    public final LayoutTarget binding;
    public final BuiltLayout content;
    public final RemoteImage image;
    public final ViewHolder owner;
    public final String text;
    public final ComponentStyles.ScopeKey state;

    public ImageUpdateTask(ViewHolder viewHolder, ComponentStyles.ScopeKey scopeKey, RemoteImage image, LayoutTarget binding, BuiltLayout content, String text) {
        this.owner = viewHolder;
        this.state = scopeKey;
        this.image = image;
        this.binding = binding;
        this.content = content;
        this.text = text;
    }

    @Override
    public final void run() {
        ViewHolder.StateKey stateKey = ViewHolder.StateKey.TRANSITION_EXPANDING;
        ViewHolder viewHolder = this.owner;
        viewHolder.transitionState = stateKey;
        viewHolder.currentKey = this.state;

        if (this.image != null) {
            if (viewHolder.overlayImage != null) {
                // Removes the earlier overlay first so repeated updates do not stack image views
                // in the container.
                this.binding.imageContainer.removeView(viewHolder.overlayImage);
            }
            viewHolder.overlayImage = RemoteImageViews.createView(this.image, this.binding.imageContainer, false);
            // GONE (8): the remote image takes the place of the animation view.
            this.binding.animationView.setVisibility(8);
        } else if (viewHolder.currentAnimationRes != this.content.animationRes) {
            viewHolder.currentAnimationRes = this.content.animationRes;
            this.binding.animationView.setAnimation(this.content.animationRes);
            this.binding.animationView.setVisibility(0);
        }
        FS.Resources_setImageResource(this.binding.iconView, this.content.iconRes);
        this.binding.titleView.setText(this.text);
        viewHolder.applyChanges();
    }
}

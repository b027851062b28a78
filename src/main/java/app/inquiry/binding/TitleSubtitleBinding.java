/*
 * Pairs a title and a subtitle PersonaTextView; getRoot returns titleView itself, so the subtitle
 * must be reached through its own field.
 */
package app.inquiry.binding;

import android.view.View;

import com.jalrador.sdk2.inquiry.shared.ui.PersonaTextView;

import androidx.viewbinding.ViewBinding;

public final class TitleSubtitleBinding implements ViewBinding {
    public final PersonaTextView titleView;
    public final PersonaTextView subtitleView;

    public TitleSubtitleBinding(PersonaTextView titleView, PersonaTextView subtitleView) {
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public final View getRoot() {
        return this.titleView;
    }
}

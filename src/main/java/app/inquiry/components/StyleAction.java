/*
 * Deferred styling step usable as a Kotlin Function0. Invoking it passes four things to
 * LottieStyles.applyWhenLaidOut: the image's styles, the holder's second view cast to
 * ThemeableLottieAnimationView, and the stored primary and accent color arrays. It then returns
 * Unit.
 */
package app.inquiry.components;

import app.inquiry.binding.TextFieldOrAnimationBinding;
import app.inquiry.style.LottieStyles;

import com.jalrador.sdk2.inquiry.network.dto.ui.components.LocalImage;
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StyleAction implements Function0 {
    public final TextFieldOrAnimationBinding holder;
    public final LocalImage image;
    public final String[] primaryColors;
    public final String[] accentColors;

    public StyleAction(TextFieldOrAnimationBinding holder,LocalImage image, String[] primaryColors, String[] accentColors) {
	this.holder = holder;
	this.image = image;
	this.primaryColors = primaryColors;
	this.accentColors = accentColors;
    }    

    @Override
    public Object invoke() {
	// The two trailing arrays are always empty here, so only primary and accent colors are
	// supplied.
	LottieStyles.applyWhenLaidOut(image.getStyles(),((ThemeableLottieAnimationView)holder.second),primaryColors,accentColors,new String[0],new String[0]);
	return Unit.INSTANCE;
    }
}

/*
 * Routes a Composer and an Integer change mask to one of three composables, chosen by the tag. The
 * first constructor fixes tag 1 for the Link brand menu. The second constructor takes any tag, and
 * its two untyped fields then carry acknowledge or photo-capture arguments. Tags 0 and 2 rebuild
 * their flags from the stored flags, while tag 1 forwards the caller's mask.
 */
package app.dorlenex;

import androidx.compose.runtime.Composer;

import app.camera.CameraViewModel;
import composable.ComposableLambda;
import app.compose.util.ComposeUtils;
import app.photocapture.PhotoCaptureViewKt;

import com.stripe.android.link.ui.LinkAppBarMenuKt;
import com.stripe.android.model.LinkBrand;

import io.bratavo.voi.photocapture.PhotoCaptureFragment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwitchingComposableLambdaK implements Function2
{
	public final int tag;
	public final Object brand;
	public final Object onClick;
	/**
	 * Tags 0 and 2 OR this value with 1 before interleaveBits, so flags of 6 becomes 7. Tag 1
	 * passes it as is, next to the caller's mask.
	 */
	public final int flags;

	public SwitchingComposableLambdaK (LinkBrand brand,Function0 onClick,int flags)
	{
		// Always tag 1, so the Link brand menu branch is taken.
		tag=1;
		this.brand=brand;
		this.onClick=onClick;
		this.flags=flags;
	}

	@Override
	public final Object invoke (Object p0, Object p1) {
		int i=tag;
		// Both arguments are cast before the switch, so a wrong argument type fails whatever the
		// tag is.
		Composer composer=(Composer) p0;
		Integer changedValue=(Integer) p1;

		switch(i){
			case 0:{
				changedValue.intValue();

				int updatedFlags = ComposeUtils.interleaveBits(this.flags|1);
				// The fields are used crosswise here: onClick comes first as the callback and
				// brand is passed as composable content.
				DorleNexScreensKt.AcknowledgeScreen((Function0)this.onClick,(ComposableLambda)this.brand,composer,updatedFlags);
				return Unit.INSTANCE;
			}
			case 1:{
				int changed = changedValue;
				return LinkAppBarMenuKt.b((LinkBrand)this.brand,(Function0)this.onClick,this.flags,composer,changed);
			}
			// Handles tag 2 and any other value not matched above. The fields hold unrelated types
			// here: onClick is a capture state and brand is a camera state.
			default:{
				changedValue.intValue();

				int updatedFlags = ComposeUtils.interleaveBits(this.flags|1);
				PhotoCaptureViewKt.InstructionText((PhotoCaptureFragment2.CaptureState)this.onClick,(CameraViewModel.CameraState2)this.brand,composer,updatedFlags);
				return Unit.INSTANCE;
			}
		}
	}

	/**
	 * Accepts any tag, with brand as the last parameter. The caller must supply objects that match
	 * the casts in that tag's branch.
	 */
	public SwitchingComposableLambdaK (Object onClick,int flags,int tag,Object brand)
	{
		this.tag=tag;
		this.onClick=onClick;
		this.brand=brand;
		this.flags=flags;
	}
}

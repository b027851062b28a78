/*
 * Adapts two composable calls to the Function2 shape that takes a Composer and an Integer change
 * mask. Each constructor fixes the tag and fills the shared fields. invoke then casts those fields
 * back to the types that constructor accepted and forwards them. The tag 0 path builds new flags
 * from bits1, while the tag 1 path forwards the caller's mask unchanged.
 */
package app.dorlenex;

import android.os.Parcelable;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import com.stripe.android.link.ui.verification.VerificationViewState;
import com.stripe.android.link.ui.wallet.LinkInline2FASectionKt;
import com.stripe.android.uicore.elements.OTPElement;

import app.geo.ZoneSpeedConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Two variants. The field names fit tag 1; for tag 0, data holds a DorleNexConfig, otp a
 * ZoneSpeedConfig and modifier a Function1.
 */
public final class SwitchingComposableLambdaI implements Function2
{
	public final int tag;
	/**
	 * Typed Parcelable, so both DorleNexConfig and VerificationViewState must implement it for the
	 * two constructors to compile.
	 */
	public final Parcelable data;
	public final Object otp;
	public final Object modifier;
	public final Function0 onClick;
	/**
	 * Tag 0 ORs this value with 1 and passes it through ComposeUtils.interleaveBits. Tag 1
	 * forwards it as is.
	 */
	public final int bits1;
	/**
	 * Forwarded unchanged by both branches.
	 */
	public final int bits2;

	public SwitchingComposableLambdaI (DorleNexConfig data,ZoneSpeedConfig otp,Function1 modifier,Function0 onClick,int bits1,int bits2){
		tag=0;
		this.data=data;
		this.otp=otp;
		this.modifier=modifier;
		this.onClick=onClick;
		this.bits1=bits1;
		this.bits2=bits2;
	}

	@Override
	public final Object invoke (Object p0,Object p1) {
		int i=tag;
		switch(i){
			case 0:{
				Composer composer=(Composer) p0;
				((Integer)p1).intValue();

				// The incoming mask is only unboxed, not used. For example, bits1 of 4 becomes 5
				// here before interleaveBits is applied.
				int updatedFlags=ComposeUtils.interleaveBits(this.bits1|1);
				DorleNexScreensKt.DorleNexUpdateScreen((DorleNexConfig)this.data,(ZoneSpeedConfig)this.otp,(Function1)this.modifier,this.onClick,composer,updatedFlags,this.bits2);
				return Unit.INSTANCE;
			}
			default:{
				Composer composer=(Composer) p0;
				// Unlike tag 0, this branch passes the caller's mask through and returns whatever
				// LinkInline2FASectionKt.h returns rather than Unit.
				int changed=(Integer)p1;
				return LinkInline2FASectionKt.h((VerificationViewState)this.data,(OTPElement)this.otp,this.onClick,(Modifier)this.modifier,this.bits1,this.bits2,composer,changed);
			}
		}
	}

	/**
	 * The parameter order differs from the tag 0 constructor: onClick comes before modifier here.
	 */
	public SwitchingComposableLambdaI (VerificationViewState data,OTPElement otp,Function0 onClick,Modifier modifier,int bits1,int bits2){
		tag=1;
		this.data=data;
		this.otp=otp;
		this.onClick=onClick;
		this.modifier=modifier;
		this.bits1=bits1;
		this.bits2=bits2;
	}
}

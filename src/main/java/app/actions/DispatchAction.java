/*
 * Packs a tag, a target and one argument so that a later invoke() performs one of eighteen UI or
 * flow actions, casting both objects to the types that tag expects. Most branches update a view, a
 * workflow state or a settings screen, or forward the argument to a callback, and then return
 * Unit. Tags 3, 9 and 10 return whatever their delegate returns, and tag 6 computes an Offset for
 * a text-selection drag.
 */
package app.actions;

import app.inquiry.components.SpacerComponent;

import app.ui3.SelectionHandleMaps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.foundation.text.Handle;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextLayoutResultProxy;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextLayoutResult;

import com.braze.Braze;
import com.google.android.gms.internal.measurement.c0_2;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedContentHelper;
import com.stripe.android.uicore.elements.SingleChoiceDropdownItem;
import com.stripe.android.uicore.elements.SingleChoiceDropdownUIKt;
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputCheckbox;
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputCheckboxGroup;
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.LocalImageComponentStyle;
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.TextBasedComponentStyle;
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView;

import app.connection.ConnectionState;
import app.inquiry.binding.FormField;
import app.inquiry.style.LottieStyles;
import app.inquiry.style.TextStyler;
import app.settings.SettingsNavigator;
import app.ui.lambdas.ConnectionStatus;
import app.ui.lambdas.VideoCaptureModeResolver;
import app.embed.StretchedEmbedConfig;
import app.animation.AnimationBinding;
import app.style.StyleDefaults;
import app.geometry.PackedSize2;
import app.event.EventHandler;
import app.action.ActionHandler;
import app.holder.CallbackHolder;
import app.profile.ProfileState;
import app.dispatch2.ActionCallback;
import app.controller.SelfieFlowUtils;
import app.controller.SelfieStepStateManager;
import workflow2.WorkflowContextAdapter;
import workflow2.WorkflowState;
import app.ride.pass.PassFeedbackItemDisplay;
import permissions.ActionType;
import permissions.ContextHolder;
import permissions.PermissionState;
import obnevel.EventSource;
import io.bratavo.oyster.Gen;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class DispatchAction implements Function0 {
	public final Object target;
	public final Object argument;
	public final int tag;

	public DispatchAction(int tag, Object obj0, Object obj1) {
		this.tag = tag;
		target = obj0;
		argument = obj1;
	}

	@Override
	public final Object invoke() {
		switch (tag) {
			case 0: {
				WorkflowContextAdapter workflowContextAdapter = (WorkflowContextAdapter) target;
				WorkflowState workflowState = workflowContextAdapter.getState();
				ConnectionState.ConnectedState connectedState = workflowState instanceof ConnectionState.ConnectedState ? (ConnectionState.ConnectedState) workflowState : null;
				// Only a ConnectedState is rewritten, and in any other state the call is a no-op.
				// The copy sets the connection status to Connected or Disconnected depending on
				// the resolver.
				if (connectedState != null) {
					workflowContextAdapter.setState(ConnectionState.ConnectedState.copy(connectedState, null, ((VideoCaptureModeResolver) argument).isConnected() ? ConnectionStatus.Connected : ConnectionStatus.Disconnected, null, false, false, null, 32639));
				}

				return Unit.INSTANCE;
			}
			case 1: {
				ThemeableLottieAnimationView themeableLottieAnimationView = ((AnimationBinding) target).animationView;
				LottieStyles.applyStyle((LocalImageComponentStyle) argument, themeableLottieAnimationView, new String[]{"#190051"}, new String[]{"#AA84FF"}, new String[0], new String[0]);
				return Unit.INSTANCE;
			}
			case 2: {
				((Function1) target).invoke((EventSource.QuizOption) argument);
				return Unit.INSTANCE;
			}
			case 3: {
				// Returns the delegate's result instead of Unit, as do tags 9 and 10.
				return Braze.z0((Braze) target, (com.braze.managers.a_2) argument);
			}
			case 4: {
				InputCheckbox.InputCheckboxComponentStyle inputCheckboxComponentStyle = ((InputCheckboxGroup) target).getStyles();
				// The text style is applied only when both the group's styles and their text-based
				// style are present; otherwise the field keeps its current look.
				if (inputCheckboxComponentStyle != null) {
					TextBasedComponentStyle anyTextComponentStyle = inputCheckboxComponentStyle.getTextBasedStyle();
					if (anyTextComponentStyle != null) {
						TextStyler.applyTextStyle(((FormField) argument).textView, anyTextComponentStyle, StyleDefaults.INSTANCE);
					}
				}

				return Unit.INSTANCE;
			}
			case 5: {
				View view = (View) target;
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				SpacerComponent spacerComponent = (SpacerComponent) argument;
				int height = spacerComponent.height;
				// Each dimension is clamped to at least 1, so a spacer of height 0 or -5 still
				// gets a height of 1, while larger values pass through unchanged.
				if (height < 1) {
					height = 1;
				}

				layoutParams.height = height;
				int width = spacerComponent.width;
				if (width < 1) {
					width = 1;
				}

				layoutParams.width = width;
				view.setLayoutParams(layoutParams);
				return Unit.INSTANCE;
			}
			case 6: {
				// The size is unpacked first. Its upper 32 bits are the amount halved for the
				// distance check below, and a size equal to 0 disables that check.
				long size = ((PackedSize2) ((MutableState) argument).getValue()).getPackedValue();
				TextFieldSelectionManager manager = (TextFieldSelectionManager) target;
				Offset offset = manager.m();
				long position;
				// Each missing piece along the way (no drag offset, empty text, no handle, no
				// layout or no visible text) yields Offset.c instead of a computed position.
				if (offset != null) {
					long dragPosition = offset.j();
					AnnotatedString annotatedString = manager.t();
					if (annotatedString != null && annotatedString.length() != 0) {
						Handle handle = manager.n();
						int handleIndex;
						if (handle == null) {
							handleIndex = -1;
						} else {
							handleIndex = SelectionHandleMaps.HandleSwitchMap.$SwitchMap$androidx$compose$foundation$text$Handle[handle.ordinal()];
						}

						if (handleIndex != -1) {
							long rangeBits;
							// Handle mapping values 1 and 2 take the offset stored in the high
							// half of the packed range, 3 takes the low half, and any other value
							// throws.
							if (handleIndex != 1 && handleIndex != 2) {
								if (handleIndex != 3) {
									throw new NoWhenBranchMatchedException();
								}

								// low 32 bits of the packed range
								rangeBits = manager.u().f() & 4294967295L;
							} else {
								// high 32 bits of the packed range
								rangeBits = manager.u().f() >> 32;
							}

							int rawOffset = (int) rangeBits;
							LegacyTextFieldState legacyTextFieldState = manager.d;
							TextLayoutResultProxy textLayoutResultProxy;
							if (legacyTextFieldState != null && (textLayoutResultProxy = legacyTextFieldState.j()) != null) {
								LegacyTextFieldState currentFieldState = manager.d;
								AnnotatedString visibleText;
								if (currentFieldState != null && (visibleText = currentFieldState.a.i()) != null) {
									// The offset is mapped into the transformed text and clamped
									// to 0..visible length, so an offset of 12 in a 10-character
									// visible text becomes 10.
									int transformedOffset = RangesKt.coerceIn(manager.b.originalToTransformed(rawOffset), 0, visibleText.length());
									float dragX = Float.intBitsToFloat((int) (textLayoutResultProxy.e(dragPosition) >> 32));
									TextLayoutResult layoutResult = textLayoutResultProxy.c();
									int line = layoutResult.p(transformedOffset);
									float lineStart = layoutResult.r(line);
									float lineEnd = layoutResult.s(line);
									// The drag's x is clamped into the line's horizontal span,
									// taking min and max so the code does not assume which edge
									// value is smaller.
									float clampedX = RangesKt.coerceIn(dragX, Math.min(lineStart, lineEnd), Math.max(lineStart, lineEnd));
									// too far from the line relative to half the size: no position
									if (!PackedSize2.isEqual(size, 0L) && Math.abs(dragX - clampedX) > (int) (size >> 32) / 2) {
										// For example, with an upper size half of 100, a drag at x
										// 180 over a line spanning 0..120 clamps to 120; the gap
										// of 60 exceeds 50, so no position is given.
										position = Offset.c;
									} else {
										float lineTop = layoutResult.u(line);
										// centerY is the midpoint of the two vertical values read
										// for the line, so 40 and 60 give 50.
										float centerY = (layoutResult.l(line) - lineTop) / 2 + lineTop;
										// The two floats' raw bits are packed into one long, with
										// x in the upper 32 bits and y in the lower 32. The mask
										// keeps a negative y's sign-extended bits from overwriting
										// x.
										position = (long) Float.floatToRawIntBits(clampedX) << 32 | Float.floatToRawIntBits(centerY) & 4294967295L;
									}
								} else {
									position = Offset.c;
								}
							} else {
								position = Offset.c;
							}
						} else {
							position = Offset.c;
						}
					} else {
						position = Offset.c;
					}
				} else {
					position = Offset.c;
				}

				return new Offset(position);
			}
			case 7: {
				// The paragraph's items are read as a plain Object and passed on as a raw List, so
				// a value that is not a List fails at the cast.
				Object items = ((Gen.ParagraphNode) argument).items;
				((StretchedEmbedConfig) target).submitItems((List) items);
				return Unit.INSTANCE;
			}
			case 8: {
				String id = ((PassFeedbackItemDisplay) argument).id;
				((Function1) target).invoke(id);
				return Unit.INSTANCE;
			}
			case 9: {
				return DefaultEmbeddedContentHelper.i((DefaultEmbeddedContentHelper) target, (PaymentMethodMetadata) argument);
			}
			case 10: {
				SingleChoiceDropdownItem singleChoiceDropdownItem = (SingleChoiceDropdownItem) argument;
				return SingleChoiceDropdownUIKt.a((Function1) target, singleChoiceDropdownItem);
			}
			case 11: {
				SettingsNavigator settingsNavigator = (SettingsNavigator) target;
				// getClass() fails fast with a NullPointerException when the target is null,
				// before any intent is built.
				settingsNavigator.getClass();
				// Opens the system details screen for this app's own package, then emits a
				// SettingsLaunched state for the requested permission; if startActivity throws,
				// nothing is emitted.
				Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
				i.addFlags(268435456);
				i.setData(Uri.fromParts("package", settingsNavigator.context.getPackageName(), null));
				settingsNavigator.context.startActivity(i);
				settingsNavigator.emit(new PermissionState(((ContextHolder.SettingsRequest) argument).permission, ActionType.SettingsLaunched));
				return Unit.INSTANCE;
			}
			case 12: {
				((CallbackHolder) target).callback = (Function0) argument;
				return Unit.INSTANCE;
			}
			case 13: {
				com.jalrador.sdk2.inquiry.selfie.u_2.c_2.b_2 selfieOutput = com.jalrador.sdk2.inquiry.selfie.u_2.c_2.b_2.a;
				((com.jalrador.sdk2.inquiry.selfie.u_2) target).k((EventHandler.EventPayload) argument, selfieOutput);
				return Unit.INSTANCE;
			}
			case 14: {
				// Always reports the idle selfie step state for the given payload.
				ActionHandler.SelfieStepState.SelfieStepIdle selfieStepState = ActionHandler.SelfieStepState.SelfieStepIdle.INSTANCE;
				((ActionHandler) target).updateState((EventHandler.EventPayload) argument, selfieStepState);
				return Unit.INSTANCE;
			}
			case 15: {
				SelfieStepStateManager selfieStepStateManager = (SelfieStepStateManager) target;
				Context context = selfieStepStateManager.context;
				com.jalrador.sdk2.inquiry.selfie.u_2.b_2 selfieCaptureMode = (com.jalrador.sdk2.inquiry.selfie.u_2.b_2) argument;
				// The preview decision is made from the capture mode before capture starts, and is
				// then passed into it.
				boolean showPreview = selfieStepStateManager.shouldShowPreview(selfieCaptureMode);
				SelfieFlowUtils.startCapture(context, selfieStepStateManager.stateHolder, selfieCaptureMode, showPreview);
				return Unit.INSTANCE;
			}
			case 16: {
				ProfileState.ProfileCard profileCard = ((ProfileState) argument).card;
				((Function1) target).invoke(profileCard);
				return Unit.INSTANCE;
			}
			default: {
				((EventHandler.EventPayload) target).context.getActionSink().send(c0_2.e(new ActionCallback((com.jalrador.sdk2.inquiry.selfie.q_2.f_2) argument, 14)));
				return Unit.INSTANCE;
			}
		}
	}
}

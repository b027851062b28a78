/*
 * Binds the login screen to a LoginResolutionViewModel. Setting the model raises bit 1.
 * executeBindings() registers the model's state LiveData in slot 0, and a change there comes back
 * through onFieldChange() as bit 0. Each pass reads the current LoginResolutionState to set the
 * visibility of emailGroup, klarnaGroup, phoneButton, loadingContainer and rootLayout, plus the
 * brandAnimation resource and the terms text. After construction or invalidateAll(), the pass also
 * wires the three buttons to PositionClickListener callbacks and sets their labels. onItemClick()
 * turns those clicks into effects on the model, checking consent first.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import analytics.KlarnaProceedEvent;
import analytics.SignInMethodSelectedEvent;
import app.navigation2.MovementType;
import app.navigation2.ViewBindingAdapters;
import callbacks.PositionClickListener;
import app.ui.text.SingleEventLiveData;
import common.TextValue;
import io.bratavo.voi.login.LoginResolutionViewModel;
import payment2.SignInMethod;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

/**
 * Implements ClickCallback so that each PositionClickListener built here calls onItemClick() with
 * its fixed position.
 */
public final class LoginFragmentBinding extends LoginBinding2 implements PositionClickListener.ClickCallback {

    // View ids mapped to their index in the bound views array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bit 0: state LiveData changed, bit 1: view model set, bit 2: full rebind
    public long mDirtyFlags = -1L;
    /**
     * The ConstraintLayout at index 1. executeBindings() makes it VISIBLE or INVISIBLE from
     * shouldShowLoginOptions, so it keeps its space when hidden.
     */
    public final ConstraintLayout rootLayout;
    /**
     * The three listeners are final and built once, so every pass that sets listeners attaches the
     * same objects.
     */
    public final PositionClickListener callback1;
    public final PositionClickListener callback2;
    public final PositionClickListener callback3;

    static {
        // Fills indices 10 to 15 of the 16-slot array built in the constructor; indices 0 to 9 are
        // not in this table.
        sViewsWithIds.put(2131364529, 10);
        sViewsWithIds.put(2131362143, 11);
        sViewsWithIds.put(2131363204, 12);
        sViewsWithIds.put(2131362908, 13);
        sViewsWithIds.put(2131363766, 14);
        sViewsWithIds.put(2131362130, 15);
    }

    /**
     * mDirtyFlags starts at -1, with every bit set. The invalidateAll() call at the end replaces that with
     * exactly bit 2, which the mask 7 tests in executeBindings() cover, so the first pass applies everything.
     */
    public LoginFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the views into a 16-entry array, and the private constructor casts
        // each entry by index, so the table, the array size and the casts must agree.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private LoginFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LottieAnimationView) bindings[2], (Button) bindings[5], (Group) bindings[6], (Button) bindings[3], (Group) bindings[4], (Button) bindings[7], (FrameLayout) bindings[9], (TextView) bindings[8]);
        ProgressBar loadingIndicator = (ProgressBar) bindings[14];
        FrameLayout loadingContainer = (FrameLayout) bindings[9];
        TextView termsText = (TextView) bindings[8];
        Button phoneButton = (Button) bindings[7];
        Button emailButton = (Button) bindings[5];
        Group emailGroup = (Group) bindings[6];
        Button klarnaButton = (Button) bindings[3];
        Group klarnaGroup = (Group) bindings[4];
        LottieAnimationView brandAnimation = (LottieAnimationView) bindings[2];
        ImageView supportButton = (ImageView) bindings[10];
        ImageView menuButton = (ImageView) bindings[12];
        Barrier optionsBarrier = (Barrier) bindings[11];
        ComposeView optionsCompose = (ComposeView) bindings[15];
        ImageView infoButton = (ImageView) bindings[13];
        // The superclass constructor receives its view arguments cast directly from the array.
        // Tags are cleared only on the views at indices 0 to 9.
        this.brandAnimation.setTag(null);
        this.emailButton.setTag(null);
        this.emailGroup.setTag(null);
        this.klarnaButton.setTag(null);
        this.klarnaGroup.setTag(null);
        this.phoneButton.setTag(null);
        // Index 0 is the root FrameLayout; it gets no field, only its tag cleared.
        FrameLayout rootView = (FrameLayout) bindings[0];
        rootView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.loadingContainer.setTag(null);
        this.termsText.setTag(null);
        // Ties this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // The second argument is the position onItemClick receives. executeBindings() attaches 3 to phoneButton,
        // 1 to klarnaButton and 2 to emailButton.
        this.callback1 = new PositionClickListener(this, 3);
        this.callback2 = new PositionClickListener(this, 1);
        this.callback3 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // 21 is the only variable id this binding accepts; any other id returns false.
        if (21 == variableId) {
            setLoginState((LoginResolutionViewModel) value);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void setLoginState(LoginResolutionViewModel loginState) {
        // The field is stored before the flag is raised, so the pass that requestRebind()
        // schedules reads the new model.
        this.loginState = loginState;
        synchronized (this) {
            // Bit 1 alone falls inside mask 7, so the next pass rereads the state and points slot
            // 0 at the new model's LiveData. Listeners and labels are left alone because bit 2 is
            // clear.
            mDirtyFlags |= 2L;
        }
        // Uses the same id, 21, as setVariable(), so observers of this binding hear of the change.
        notifyPropertyChanged(21);
        requestRebind();
    }

    @Override
    public final void onItemClick(int position) {
        // Positions other than 1, 2 and 3 match no branch and do nothing; a null view model also
        // makes every click a no-op.
        LoginResolutionViewModel loginState;
        if (position != 1) {
            if (position != 2) {
                if (position == 3) {
                    loginState = this.loginState;

                    if (loginState != null) {
                        // Sms is the method named in the consent request when consent is missing.
                        SignInMethod.Sms paymentType = SignInMethod.Sms.INSTANCE;

                        // Consent is read at click time, so the outcome follows the current user
                        // settings without any rebind.
                        boolean userConsentsAccepted = loginState.userSettings.hasGivenConsent();
                        SingleEventLiveData<LoginResolutionViewModel.Effect> singleEventLiveData = loginState.mutableEffects;
                        if (userConsentsAccepted) {
                            // With consent, the phone path emits
                            // NavigateToPhoneNumberInputScreen(0) and, unlike positions 1 and 2,
                            // dispatches no analytics event.
                            LoginResolutionViewModel.Effect.NavigateToPhoneNumberInputScreen effect = new LoginResolutionViewModel.Effect.NavigateToPhoneNumberInputScreen(0);
                            singleEventLiveData.setValue(effect);
                            Unit unit = Unit.INSTANCE;
                        } else {
                            LoginResolutionViewModel.Effect.RequestUserConsents effect = new LoginResolutionViewModel.Effect.RequestUserConsents(paymentType);
                            singleEventLiveData.setValue(effect);
                        }
                    }
                }
            } else {
                // Position 2 comes from emailButton. With consent, SignInMethodSelectedEvent is
                // dispatched before NavigateToHome. Without consent, consent is requested for
                // SignInMethod.Google.
                loginState = this.loginState;

                if (loginState != null) {
                    SignInMethod.Google paymentType = SignInMethod.Google.INSTANCE;

                    boolean userConsentsAccepted = loginState.userSettings.hasGivenConsent();
                    if (userConsentsAccepted) {
                        loginState.analyticsEventDispatcher.dispatch(new SignInMethodSelectedEvent());
                        LoginResolutionViewModel.Effect effect = LoginResolutionViewModel.Effect.NavigateToHome.INSTANCE;
                        loginState.mutableEffects.setValue(effect);
                        Unit unit = Unit.INSTANCE;
                    } else {
                        LoginResolutionViewModel.Effect.RequestUserConsents effect = new LoginResolutionViewModel.Effect.RequestUserConsents(paymentType);
                        loginState.mutableEffects.setValue(effect);
                    }
                }
            }
        } else {
            // Position 1 reads the current value of mutableState. With no state or no
            // signInMethods list, first stays null and the click does nothing.
            loginState = this.loginState;

            if (loginState != null) {
                LoginResolutionViewModel.LoginResolutionState loginResolutionState = loginState.mutableState.getValue();
                SignInMethod.KlarnaPaymentMethod klarnaMethod = null;
                List<SignInMethod> signInMethods;
                SignInMethod first;
                if (loginResolutionState != null && (signInMethods = loginResolutionState.signInMethods) != null) {
                    // The loop stops at the first KlarnaPaymentMethod; if there is none, it sets
                    // paymentMethod to null before breaking. Example: a list of an Sms method,
                    // Klarna A and Klarna B stops at A.
                    Iterator iterator = ((Iterable) signInMethods).iterator();
                    SignInMethod paymentMethod;
                    // First sign-in method that is a Klarna one, if any
                    do {
                        if (!iterator.hasNext()) {
                            paymentMethod = null;
                            break;
                        }
                        paymentMethod = (SignInMethod) iterator.next();
                    } while (!(paymentMethod instanceof SignInMethod.KlarnaPaymentMethod));
                    first = paymentMethod;
                } else {
                    first = null;
                }

                // The instanceof test also rejects null, so klarnaMethod stays null when nothing
                // matched.
                if (first instanceof SignInMethod.KlarnaPaymentMethod) {
                    klarnaMethod = (SignInMethod.KlarnaPaymentMethod) first;
                }

                if (klarnaMethod != null) {

                    boolean userConsentsAccepted = loginState.userSettings.hasGivenConsent();
                    if (userConsentsAccepted) {
                        loginState.analyticsEventDispatcher.dispatch(new KlarnaProceedEvent());
                        // The effect carries the chosen method's clientId and country, and
                        // KlarnaProceedEvent is dispatched before it.
                        LoginResolutionViewModel.Effect.InitiateKlarnaSignIn effect = new LoginResolutionViewModel.Effect.InitiateKlarnaSignIn(klarnaMethod.clientId, klarnaMethod.country);
                        loginState.mutableEffects.setValue(effect);
                        Unit unit = Unit.INSTANCE;
                    } else {
                        // Without consent, the request names the KlarnaPaymentMethod that was
                        // found, not a singleton as the other two buttons use.
                        LoginResolutionViewModel.Effect.RequestUserConsents effect2 = new LoginResolutionViewModel.Effect.RequestUserConsents(klarnaMethod);
                        loginState.mutableEffects.setValue(effect2);
                    }
                }
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed under the lock, so a change that arrives during the pass
        // sets fresh bits instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Spanned termsAndPrivacyText = null;
        boolean hasKlarnaMethod, shouldShowLoginOptions, hasPhoneMethod, hasEmailMethod;
        boolean isLoading = false;
        LoginResolutionViewModel loginState = this.loginState;

        // All six start at 0, which is VISIBLE for the visibility ints. They are overwritten
        // inside the first mask-7 block, and the views are touched only under the same mask.
        int brandAnimationRes = 0;
        int loadingVisibility = 0;
        int klarnaGroupVisibility = 0;
        int emailGroupVisibility = 0;
        int phoneButtonVisibility = 0;
        int optionsVisibility = 0;

        if ((dirtyFlags & 7L) != 0L) {
            MutableLiveData stateLiveData = null;

            // A null view model gives a null LiveData, which is passed to slot 0 and leaves every
            // state flag false.
            if (loginState != null) stateLiveData = loginState.state;

            // Registering on every pass that has any of bits 0 to 2 keeps slot 0 on the current
            // model's state; its changes return through onFieldChange(0, ..., 0).
            this.updateLiveDataRegistration(0, stateLiveData);

            LoginResolutionViewModel.LoginResolutionState stateViewModel = null;

            if (stateLiveData != null) {
                stateViewModel = (LoginResolutionViewModel.LoginResolutionState) stateLiveData.getValue();
            }

            TextValue.SpannedValue termsValue;
            if (stateViewModel != null) {
                hasEmailMethod = stateViewModel.hasEmailMethod;
                hasPhoneMethod = stateViewModel.hasPhoneMethod;
                termsValue = stateViewModel.termsAndPrivacyText;
                hasKlarnaMethod = stateViewModel.hasKlarnaMethod;
                isLoading = stateViewModel.isLoading;
                shouldShowLoginOptions = stateViewModel.shouldShowLoginOptions;
                // This resource is set only when a state value exists; otherwise brandAnimationRes
                // stays 0.
                brandAnimationRes = 2131951652;
            } else {
                // Missing state makes emailGroup, klarnaGroup, phoneButton and loadingContainer
                // GONE and rootLayout INVISIBLE.
                termsValue = null;
                shouldShowLoginOptions = false;
                hasEmailMethod = false;
                hasPhoneMethod = false;
                hasKlarnaMethod = false;
                isLoading = false;
            }

            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags |= hasEmailMethod ? 256L : 128L;
            }

            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags |= hasPhoneMethod ? 4096L : 2048L;
            }

            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags |= hasKlarnaMethod ? 16L : 8L;
            }

            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags |= isLoading ? 64L : 32L;
            }

            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags |= shouldShowLoginOptions ? 1024L : 512L;
            }

            // 0 is VISIBLE, 8 is GONE and 4 is INVISIBLE. Example: isLoading true with
            // hasKlarnaMethod false gives loadingVisibility 0 and klarnaGroupVisibility 8.
            loadingVisibility = isLoading ? 0 : 8;

            emailGroupVisibility = hasEmailMethod ? 0 : 8;

            phoneButtonVisibility = hasPhoneMethod ? 0 : 8;

            klarnaGroupVisibility = hasKlarnaMethod ? 0 : 8;

            optionsVisibility = shouldShowLoginOptions ? 0 : 4;

            // A null terms value leaves termsAndPrivacyText null, which clears the terms text.
            if (termsValue != null) {
                termsAndPrivacyText = termsValue.spanned;
            }
        }

        // Uses the same mask as above, so the views are written exactly when their values were
        // just computed.
        if ((dirtyFlags & 7L) != 0L) {

            ViewBindingAdapters.setLottieResource(this.brandAnimation, brandAnimationRes);
            this.emailGroup.setVisibility(emailGroupVisibility);
            this.klarnaGroup.setVisibility(klarnaGroupVisibility);
            this.phoneButton.setVisibility(phoneButtonVisibility);
            this.rootLayout.setVisibility(optionsVisibility);
            this.loadingContainer.setVisibility(loadingVisibility);

            // loadingContainer receives the isLoading flag through applyContextAction as well as
            // its visibility.
            ViewBindingAdapters.applyContextAction(this.loadingContainer, isLoading);
            TextViewBindingAdapter.setText(this.termsText, termsAndPrivacyText);
        }

        // Listeners, button labels and the link movement method depend on no variable. They are
        // applied only when bit 2 is set, which means after construction or invalidateAll().
        if ((dirtyFlags & 4L) != 0L) {

            this.emailButton.setOnClickListener(this.callback3);

            Button button = this.emailButton;
            // Each label fills the same format string with a string specific to its button.
            TextViewBindingAdapter.setText(button, button.getResources().getString(2132017756, this.emailButton.getResources().getString(2132018190)));

            this.klarnaButton.setOnClickListener(this.callback2);

            Button button2 = this.klarnaButton;
            TextViewBindingAdapter.setText(button2, button2.getResources().getString(2132017756, this.klarnaButton.getResources().getString(2132018474)));

            this.phoneButton.setOnClickListener(this.callback1);

            Button button3 = this.phoneButton;
            TextViewBindingAdapter.setText(button3, button3.getResources().getString(2132017756, this.phoneButton.getResources().getString(2132020792)));

            // Set only on full rebinds because it depends on no state; the spanned terms text
            // itself is reset on every mask-7 pass.
            ViewBindingAdapters.setMovementMethod(this.termsText, MovementType.LINK);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit remains, including bit 0 raised by a LiveData change before the
            // scheduled pass runs.
            return mDirtyFlags == 0L ? false : true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 4 instead of OR-ing: bits 0 and 1 need not survive, because mask 7 includes
            // bit 2 and the pass rereads everything.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, and fieldId 0 is the value-change notice from that LiveData;
        // returning true makes ViewDataBinding schedule a rebind.
        if (localFieldId == 0) {
            LiveData stateLiveData = (LiveData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 1L;
                    return true;
                }
            }
        }
        // Any other slot or field id leaves the flags untouched.
        return false;
    }
}

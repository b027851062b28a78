/*
 * Activity component for MainActivity: it fills the activity's fields from application component
 * providers, builds the view model factory bundle, and creates navigation components. It keeps the
 * AppComponent and ViewModelComponentFactory given at construction and passes both, unchanged, to
 * every SavedStateHolder and NavigationComponent it makes. newRouter pairs the class-name key map
 * from createViewModelMap with a fresh SavedStateHolder. None of its methods caches a result, so
 * repeated calls build new maps, holders and navigation components.
 */
package app;

import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import java.util.Collections;
import dagger.internal.LazyClassKeyMap;
import java.util.Map;
import io.bratavo.voi.MainActivity;
import keep.KeepMarker;
import retain.RetainMarker;
import viewmodel.HiltViewModelFactories;

/**
 * The constructor only stores references; dependencies are pulled from the providers when a method
 * needs them.
 */
public final class MainActivityComponent extends ActivityComponentBase {

    /**
     * Always the same object as this; it is what entryPointComponent hands to NavigationComponent,
     * and it is assigned before the other fields.
     */
    public final MainActivityComponent self;
    /**
     * Source of every provider that inject and the nested factories read from.
     */
    public final AppComponent applicationComponent;
    /**
     * Only passed on to SavedStateHolder and NavigationComponent; no method here calls it.
     */
    public final ViewModelComponentFactory viewModelComponentFactory;

    public MainActivityComponent(AppComponent appComponent, ViewModelComponentFactory viewModelComponentFactory) {
        this.self = this;
        this.applicationComponent = appComponent;
        this.viewModelComponentFactory = viewModelComponentFactory;
    }

    @Override
    public HiltViewModelFactories.Factories newRouter() {
        // Every call builds a new map and a new holder, whose savedStateHandle is still null.
        return new HiltViewModelFactories.Factories(
                this.createViewModelMap(),
                new SavedStateHolder(this.applicationComponent, this.viewModelComponentFactory)
        );
    }

    /**
     * Returns a Class-keyed view over string keys. LazyClassKeyMap.of matches lookups by class
     * name, so none of the listed classes has to be loaded to build the map. Every value is true,
     * so the map tells a caller only whether a class name is listed.
     */
    @Override
    public Map<Class<?>, Boolean> createViewModelMap() {
        // 140 is exactly the number of put calls below, so the builder is sized to fit. When a key
        // is added or removed, the 140 has to change with it.
        ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(140);
        // Keys must be exact binary class names, case included; a typo still compiles, but that
        // class then counts as unlisted.
        builder.put("io.bratavo.voi.accidentReporting.c", true);
        builder.put("zs.d", true);
        builder.put("Ju.b", true);
        builder.put("io.bratavo.voi.payment.ui.add.card.jalrivia.d", true);
        builder.put("io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel", true);
        builder.put("Ku.e", true);
        builder.put("Lu.b", true);
        builder.put("Mu.d", true);
        builder.put("Nu.c", true);
        builder.put("Ou.c", true);
        builder.put("io.bratavo.voi.onboarding.d", true);
        builder.put("ju.b", true);
        builder.put("io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel", true);
        builder.put("Pu.b", true);
        builder.put("Qu.b", true);
        builder.put("io.bratavo.voi.feedback.appStoreRating.a", true);
        builder.put("io.bratavo.voi.onboarding.h", true);
        builder.put("io.bratavo.voi.b2b.a", true);
        builder.put("io.bratavo.voi.home.a", true);
        builder.put("ju.d", true);
        // static reads that force class initialization
        int keepLevel = KeepMarker.level;
        builder.put("io.bratavo.voi.permission.a", true);
        builder.put("Ns.d", true);
        builder.put("uv.r", true);
        builder.put("io.bratavo.voi.login.a", true);
        builder.put("ot.f", true);
        keepLevel = KeepMarker.level;
        builder.put("Xt.i", true);
        int retainLevel = RetainMarker.level;
        builder.put("io.bratavo.voi.ride.v", true);
        builder.put("ju.t", true);
        builder.put("io.bratavo.voi.pendingPayments.DebtPaymentsViewModel", true);
        builder.put("pt.a", true);
        retainLevel = RetainMarker.level;
        builder.put("Wt.n", true);
        builder.put("Yt.a", true);
        builder.put("Wt.s", true);
        builder.put("io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel", true);
        builder.put("io.bratavo.voi.profile.a", true);
        builder.put("io.bratavo.voi.profile.c", true);
        builder.put("io.bratavo.voi.login.i", true);
        builder.put("qt.h", true);
        builder.put("Zt.l", true);
        builder.put("rt.e", true);
        keepLevel = KeepMarker.level;
        builder.put("io.bratavo.voi.login.j", true);
        builder.put("io.bratavo.voi.login.l", true);
        builder.put("ju.v", true);
        builder.put("io.bratavo.voi.help.faq.b", true);
        builder.put("io.bratavo.voi.help.faq.d", true);
        builder.put("Uu.l", true);
        builder.put("io.bratavo.voi.obvador.FreeRideViewModel", true);
        builder.put("zs.j", true);
        builder.put("vv.t", true);
        builder.put("io.bratavo.voi.ride.group.GroupRidesViewModel", true);
        builder.put("io.bratavo.voi.feedback.helmet.g", true);
        builder.put("io.bratavo.voi.ride.F", true);
        builder.put("io.bratavo.voi.ride.K", true);
        builder.put("io.bratavo.voi.help.d", true);
        builder.put("io.bratavo.voi.home.e0", true);
        builder.put("io.bratavo.voi.ride.M", true);
        builder.put("io.bratavo.voi.parking.guide.ui.a", true);
        builder.put("ju.y", true);
        builder.put("Ot.f", true);
        builder.put("io.bratavo.voi.impact.c", true);
        builder.put("Qt.n", true);
        builder.put("Ot.K", true);
        builder.put("io.bratavo.voi.ride.O", true);
        builder.put("ov.i", true);
        retainLevel = RetainMarker.level;
        builder.put("tt.g", true);
        builder.put("au.k", true);
        builder.put("cu.j", true);
        builder.put("ut.f", true);
        builder.put("bu.q", true);
        retainLevel = RetainMarker.level;
        builder.put("Fv.a", true);
        builder.put("io.bratavo.voi.login.p", true);
        builder.put("nt.F", true);
        builder.put("Kt.D0", true);
        builder.put("hu.c", true);
        builder.put("iu.f", true);
        builder.put("Ot.W", true);
        builder.put("vt.h", true);
        builder.put("io.bratavo.voi.feedback.endride.n", true);
        builder.put("Ot.h0", true);
        builder.put("ou.s", true);
        builder.put("Jt.d", true);
        builder.put("qu.h", true);
        builder.put("nu.j", true);
        builder.put("uu.a", true);
        builder.put("io.bratavo.voi.onboarding.n", true);
        builder.put("io.bratavo.voi.zone.parking.b", true);
        builder.put("Hu.b", true);
        builder.put("rv.A", true);
        retainLevel = RetainMarker.level;
        builder.put("Ot.w0", true);
        builder.put("wt.h", true);
        builder.put("eu.l", true);
        builder.put("fu.o", true);
        keepLevel = KeepMarker.level;
        builder.put("io.bratavo.voi.photocapture.c", true);
        builder.put("nv.u", true);
        builder.put("io.bratavo.voi.qa.b", true);
        builder.put("io.bratavo.voi.photocapture.i", true);
        builder.put("rv.M", true);
        builder.put("io.bratavo.voi.obvador.f", true);
        builder.put("yv.d", true);
        builder.put("Av.f", true);
        builder.put("Av.z", true);
        builder.put("Av.E", true);
        builder.put("io.bratavo.voi.dorleNex.f", true);
        builder.put("io.bratavo.voi.onboarding.q", true);
        keepLevel = KeepMarker.level;
        builder.put("ju.E", true);
        builder.put("Bv.d", true);
        builder.put("io.bratavo.voi.ridePrerequisites.b", true);
        builder.put("io.bratavo.voi.ridePrerequisites.progressflow.b", true);
        builder.put("io.bratavo.voi.ride.rides2.p", true);
        builder.put("io.bratavo.voi.home.h0", true);
        keepLevel = KeepMarker.level;
        builder.put("nu.m", true);
        builder.put("Yu.j", true);
        builder.put("Fv.e", true);
        keepLevel = KeepMarker.level;
        builder.put("Ev.e", true);
        builder.put("io.bratavo.voi.obneVel.b", true);
        builder.put("io.bratavo.voi.directions.i", true);
        builder.put("Kv.D", true);
        builder.put("io.bratavo.voi.profile.j", true);
        builder.put("io.bratavo.voi.ride.g0", true);
        retainLevel = RetainMarker.level;
        builder.put("io.bratavo.voi.pendingPayments.ThreeDSPaymentViewModel", true);
        builder.put("io.bratavo.voi.onboarding.s", true);
        builder.put("Dt.r", true);
        builder.put("io.bratavo.voi.ride.s0", true);
        builder.put("Qs.L", true);
        builder.put("io.bratavo.voi.home.k0", true);
        builder.put("Av.Y", true);
        builder.put("io.bratavo.voi.ride.VehicleScanResolverViewModel", true);
        builder.put("io.bratavo.voi.home.n0", true);
        builder.put("Ot.P0", true);
        builder.put("io.bratavo.voi.onboarding.A", true);
        builder.put("Uv.h", true);
        builder.put("Vv.d", true);
        builder.put("Wv.o", true);
        builder.put("Yv.i", true);
        builder.put("io.bratavo.voi.subscription.ui.list.f", true);
        builder.put("dw.d", true);
        builder.put("kw.c", true);
        builder.put("io.bratavo.voi.wallet.WalletViewModel", true);
        builder.put("io.bratavo.voi.web.a", true);
        keepLevel = KeepMarker.level;
        builder.put("io.bratavo.voi.zone.b", true);
        // buildOrThrow throws IllegalArgumentException on the first duplicate key. A class name
        // put twice therefore fails when this method runs, instead of one entry silently replacing
        // the other.
        return LazyClassKeyMap.of(builder.buildOrThrow());
    }

    /**
     * Hilt's own view model factory (hiltViewModel) asks this first. No view model is keyed here,
     * so it hands every request on to the screen's default factory (ViewModelKey, ViewModelMap)
     * and never builds a view model component.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
        return Collections.emptyMap();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        // Returns null; nothing in this class builds a ViewModelComponentBuilder, so a caller that
        // reaches this must cope with null.
        return null;
    }

    /**
     * Builds the holder the same way newRouter does. Each call gives a separate holder that shares
     * the component and factory but has its own savedStateHandle.
     */
    public SavedStateHolder createSavedStateHolder() {
        return new SavedStateHolder(this.applicationComponent, this.viewModelComponentFactory);
    }

    /**
     * Writes eleven MainActivity fields, each from get() on an application component provider.
     * Field and provider names differ in most pairs (appSettings receives eventLogger,
     * sessionManager receives vehicleAlerts, while the sessionManager provider goes to
     * paymentManager), so trace a field by its provider, not by its name. Whether a get() returns
     * a shared or a new object depends on how that provider is scoped.
     */
    @Override
    public void inject(MainActivity mainActivity) {
        mainActivity.analyticsEventDispatcher = this.applicationComponent.analyticsEventDispatcher.get();
        mainActivity.appSettings = this.applicationComponent.eventLogger.get();
        mainActivity.navigationHelper = this.applicationComponent.navigationHelper.get();
        mainActivity.locationTracker = this.applicationComponent.remoteLogger.get();
        mainActivity.tripManager = this.applicationComponent.featuresRegistry.get();
        mainActivity.pushNotifications = this.applicationComponent.ridePreferences.get();
        mainActivity.paymentManager = this.applicationComponent.sessionManager.get();
        mainActivity.sessionManager = this.applicationComponent.vehicleAlerts.get();
        mainActivity.precheckTokenManager = this.applicationComponent.precheckTokenStore.get();
        mainActivity.userInfoRepository = this.applicationComponent.sessionStore.get();
        mainActivity.rideSessionKeeper = this.applicationComponent.rideSessionKeeper.get();
    }

    @Override
    public NavigationComponent entryPointComponent() {
        // Creates a new NavigationComponent on each call; self ties it back to this activity
        // component.
        return new NavigationComponent(this.applicationComponent, this.viewModelComponentFactory, this.self);
    }
}

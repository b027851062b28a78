/*
 * Turns an Android layout resource id plus an inflated root view into a data binding object, and
 * turns a layout tag string back into its resource id. getDataBinder first translates the resource
 * id through INTERNAL_LAYOUT_ID_LOOKUP into a local id from 1 to 76, requires the root view's tag
 * to equal that layout's expected tag string, and then switches on the local id. Each case builds
 * its binding in one of three ways: a direct constructor call with only the component and root,
 * slots filled by DataBinderMapperAccess.mapBindings and handed to a constructor, or
 * bindingNotInBuild, which loads a class by name through reflection. getLayoutId reads the
 * separate InnerLayoutIdLookup.sKeys map from tag string to id, and collectDependencies names two
 * more mappers.
 */
package io.bratavo.voi;

import text.TextUtil;
import maps.MapUtil;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBinderMapperAccess;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.wallet.button.PayButton;
import com.google.android.material.appbar.AppBarLayout;

import app.databinding.FragmentContainerHolderBinding;
import app.databinding.RecyclerListHolderBinding;
import app.databinding.FragmentContainerHolderBinding2;
import app.databinding.VisibilityBindingImpl;
import app.databinding.FragmentBindingImpl;
import app.databinding.RideControlsBinding;
import app.databinding.ButtonProgressBindingImpl;
import app.databinding.FragmentContainerBindingImpl;
import app.databinding.LinearContainerBindingImpl;
import app.databinding.ImageBindingImpl;
import app.databinding.FragmentContainerSimpleBindingImpl;
import app.databinding.RootBindingImpl;
import app.databinding.ComposeBindingImpl;
import app.databinding.FragmentContainerBaseImpl;
import app.databinding.ActionBarBindingImpl;
import app.databinding.FragmentHostBinding;
import app.databinding.ActionButtonsBinding;
import app.databinding.FragmentHostBindingImpl;
import app.databinding.OnboardingItemBindingImpl;
import app.databinding.TabPagerBindingImpl;
import app.databinding.SettingItemBinding;
import app.databinding.ActionCardBinding2;
import app.databinding.TwoTextBinding;
import app.databinding.OnboardingBinding2;
import app.databinding.ToolbarBinding;
import app.databinding.ProfileBinding;
import app.databinding.ProgressButtonsBinding;
import app.databinding.EmptyStateBinding;
import app.databinding.ItemHeaderBinding;
import app.databinding.ConstraintLayoutItemBinding;
import app.databinding.ComposeViewBinding;
import app.databinding.ComposeViewBinding2;
import app.databinding.SummaryBinding;
import app.databinding.EmptyViewBinding;
import app.databinding.DetailsBinding;
import app.databinding.ButtonImageBinding;
import app.databinding.WebLoadingBinding;
import app.databinding.DetailTextBinding;
import app.databinding.FragmentHostBindingImpl2;
import app.databinding.TextLabelsBindingImpl;
import app.databinding.FragmentContainerBindingImpl2;
import app.databinding.TextLabelsAltBindingImpl;
import app.databinding.FragmentPanelBindingImpl;
import app.databinding.RideSummaryBinding;
import app.databinding.LoginOptionsBinding;
import app.databinding.HomeButtonBinding;
import app.databinding.EmptyFragmentHostBinding;
import app.databinding.LoginHeaderBinding;
import app.databinding.ThreeButtonBinding;
import app.databinding.ThreeDSPaymentFragmentBinding;
import app.databinding.TwoButtonBindingBase;
import app.databinding.ErrorBlockBinding;
import app.databinding.ErrorBlockViewBinding;
import app.databinding.PermissionDialogBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A DataBinderMapper subclass that serves exactly the 76 layouts registered in its two static
 * tables. It answers null for any layout id it does not know, so other mappers, such as the two
 * returned by collectDependencies, can handle those layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local layout ids run from 1 to 76 with no gaps, one per layout, in order of layout name. 0
     * is never used as a local id, because SparseIntArray.get returns 0 for a key it does not
     * hold. getDataBinder relies on that when it tests localizedLayoutId > 0.
     */
    private static final int LAYOUT_ACTIONBAR = 1;

    private static final int LAYOUT_ACTIVITYMAIN = 2;

    private static final int LAYOUT_DIALOGWITHOPTOUT = 3;

    private static final int LAYOUT_ERRORBLOCK = 4;

    private static final int LAYOUT_FRAGMENTCAMERAPERMISSIONS = 5;

    private static final int LAYOUT_FRAGMENTCONTENTCARD = 6;

    private static final int LAYOUT_FRAGMENTDEBTPAYMENT = 7;

    private static final int LAYOUT_FRAGMENTDEVICESWITCHCONFIRMATION = 8;

    private static final int LAYOUT_FRAGMENTDEVICESWITCHINGBLOCKED = 9;

    private static final int LAYOUT_FRAGMENTEDITUSERNAME = 10;

    private static final int LAYOUT_FRAGMENTEDITUSERPROFILE = 11;

    private static final int LAYOUT_FRAGMENTEMAILALREADYPRESENT = 12;

    private static final int LAYOUT_FRAGMENTEMAILTOKENVALIDATION = 13;

    private static final int LAYOUT_FRAGMENTEMAILVERIFICATIONCODEINPUT = 14;

    private static final int LAYOUT_FRAGMENTFREERIDE = 15;

    private static final int LAYOUT_FRAGMENTHOWTOMANUALLYLOCKVEHICLE = 16;

    private static final int LAYOUT_FRAGMENTHOWTOPARK = 17;

    private static final int LAYOUT_FRAGMENTIMAGEVIEW = 18;

    private static final int LAYOUT_FRAGMENTIMPACTDASHBOARD = 19;

    private static final int LAYOUT_FRAGMENTLOGINRESOLUTION = 20;

    private static final int LAYOUT_FRAGMENTPARKINGPHOTOISSUE = 21;

    private static final int LAYOUT_FRAGMENTPHONENUMBERVERIFICATIONCODEINPUT = 22;

    private static final int LAYOUT_FRAGMENTQA = 23;

    private static final int LAYOUT_FRAGMENTQAPAGE1 = 24;

    private static final int LAYOUT_FRAGMENTQAPAGE2 = 25;

    private static final int LAYOUT_FRAGMENTRIDEMODEBOTTOMSHEET = 26;

    private static final int LAYOUT_FRAGMENTRIDEONBOARDING = 27;

    private static final int LAYOUT_FRAGMENTRIDEPREREQUISITESCHECK = 28;

    private static final int LAYOUT_FRAGMENTSAFETYQUIZ = 29;

    private static final int LAYOUT_FRAGMENTSOCIALLINKS = 30;

    private static final int LAYOUT_FRAGMENTTHREEDSPAYMENT = 31;

    private static final int LAYOUT_FRAGMENTUPDATEREQUIRED = 32;

    private static final int LAYOUT_FRAGMENTVEHICLEINFO = 33;

    private static final int LAYOUT_FRAGMENTVOIPASSCOMPOSE = 34;

    private static final int LAYOUT_FRAGMENTVOIPASSCOMPOSEV2 = 35;

    private static final int LAYOUT_FRAGMENTVPSCAMERAPERMISSIONS = 36;

    private static final int LAYOUT_FRAGMENTWEBVIEW = 37;

    private static final int LAYOUT_HOMESUBFRAGMENTB2BREGISTRATION = 38;

    private static final int LAYOUT_HOMESUBFRAGMENTCURRENTRIDECARDV2 = 39;

    private static final int LAYOUT_HOMESUBFRAGMENTGROUPRIDESCARD = 40;

    private static final int LAYOUT_HOMESUBFRAGMENTHELP = 41;

    private static final int LAYOUT_HOMESUBFRAGMENTPLAYSTORERATINGOFFER = 42;

    private static final int LAYOUT_HOMESUBFRAGMENTPROFILE = 43;

    private static final int LAYOUT_HOMESUBFRAGMENTREDEEMREFERRALCODE = 44;

    private static final int LAYOUT_HOMESUBFRAGMENTSCOOTERBOUNDCARDV2 = 45;

    private static final int LAYOUT_HOMESUBFRAGMENTSELECTEDVEHICLESINFO = 46;

    private static final int LAYOUT_HOMESUBFRAGMENTSELECTEDZONEINFO = 47;

    private static final int LAYOUT_HOMESUBFRAGMENTVEHICLESCANRESOLVER = 48;

    private static final int LAYOUT_HOMESUBFRAGMENTVOIPASSBFF = 49;

    private static final int LAYOUT_ITEMAREASONBOARDING = 50;

    private static final int LAYOUT_ITEMDEBTPAYMENT = 51;

    private static final int LAYOUT_ITEMFEATURE = 52;

    private static final int LAYOUT_ITEMFEATUREOVERRIDER = 53;

    private static final int LAYOUT_ITEMPRICECOMPONENT = 54;

    private static final int LAYOUT_ITEMRIDEPREREQUISITE = 55;

    private static final int LAYOUT_ITEMSAFETYQUIZQUESTIONOPTION = 56;

    private static final int LAYOUT_ITEMSAFETYQUIZQUESTIONVIEW = 57;

    private static final int LAYOUT_ITEMVEHICLEINFO = 58;

    private static final int LAYOUT_ITEMVOIRULES = 59;

    private static final int LAYOUT_NAVHEADERHOME = 60;

    private static final int LAYOUT_PARKINGPHOTOREVIEWBADPARKINGINFO = 61;

    private static final int LAYOUT_PARKINGPHOTOREVIEWBADPARKINGPENALTY = 62;

    private static final int LAYOUT_PARKINGPHOTOREVIEWBADPARKINGWARNING = 63;

    private static final int LAYOUT_PARKINGPHOTOREVIEWBADPHOTO = 64;

    private static final int LAYOUT_PARKINGPHOTOREVIEWBADPHOTOPENALTY = 65;

    private static final int LAYOUT_PARKINGPHOTOREVIEWBADPHOTOWARNING = 66;

    private static final int LAYOUT_PARKINGPHOTOREVIEWNOTIDEALPARKING = 67;

    private static final int LAYOUT_RIDEPREREQUISITESCARD = 68;

    private static final int LAYOUT_VEHICLEINFOHORIZONTAL = 69;

    private static final int LAYOUT_VEHICLEPRICING = 70;

    private static final int LAYOUT_VIEWLONGPAYMENTBOTTOMSHEET = 71;

    private static final int LAYOUT_VIEWNETWORKANDSERVERERROR = 72;

    private static final int LAYOUT_VIEWRECYCLERVIEWPAGEINDICATOR = 73;

    private static final int LAYOUT_VIEWSPEEDOMETER = 74;

    private static final int LAYOUT_VOIALERTDIALOG = 75;

    private static final int LAYOUT_VOIALERTDIALOGV2 = 76;

    /**
     * Maps R.layout resource ids to the local ids above, and is filled once in the static block
     * below. The capacity of 76 equals the number of put calls, so the array should not need to
     * grow. A lookup of an unregistered resource id gives 0 and makes getDataBinder return null.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(76);

    static {
        // Each put keys a generated resource id to its local constant. For example,
        // R.layout.error_block maps to 4, so a later lookup of that resource id selects the
        // LAYOUT_ERRORBLOCK case.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.actionbar, LAYOUT_ACTIONBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_with_opt_out, LAYOUT_DIALOGWITHOPTOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.error_block, LAYOUT_ERRORBLOCK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_permissions, LAYOUT_FRAGMENTCAMERAPERMISSIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_content_card, LAYOUT_FRAGMENTCONTENTCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_debt_payment, LAYOUT_FRAGMENTDEBTPAYMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_switch_confirmation, LAYOUT_FRAGMENTDEVICESWITCHCONFIRMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_switching_blocked, LAYOUT_FRAGMENTDEVICESWITCHINGBLOCKED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_user_name, LAYOUT_FRAGMENTEDITUSERNAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_user_profile, LAYOUT_FRAGMENTEDITUSERPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_already_present, LAYOUT_FRAGMENTEMAILALREADYPRESENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_token_validation, LAYOUT_FRAGMENTEMAILTOKENVALIDATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_verification_code_input, LAYOUT_FRAGMENTEMAILVERIFICATIONCODEINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_free_ride, LAYOUT_FRAGMENTFREERIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_how_to_manually_lock_vehicle, LAYOUT_FRAGMENTHOWTOMANUALLYLOCKVEHICLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_how_to_park, LAYOUT_FRAGMENTHOWTOPARK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_view, LAYOUT_FRAGMENTIMAGEVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_impact_dashboard, LAYOUT_FRAGMENTIMPACTDASHBOARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_resolution, LAYOUT_FRAGMENTLOGINRESOLUTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parking_photo_issue, LAYOUT_FRAGMENTPARKINGPHOTOISSUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_number_verification_code_input, LAYOUT_FRAGMENTPHONENUMBERVERIFICATIONCODEINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_qa, LAYOUT_FRAGMENTQA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_qa_page1, LAYOUT_FRAGMENTQAPAGE1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_qa_page2, LAYOUT_FRAGMENTQAPAGE2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ride_mode_bottom_sheet, LAYOUT_FRAGMENTRIDEMODEBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ride_onboarding, LAYOUT_FRAGMENTRIDEONBOARDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ride_prerequisites_check, LAYOUT_FRAGMENTRIDEPREREQUISITESCHECK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_safety_quiz, LAYOUT_FRAGMENTSAFETYQUIZ);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_links, LAYOUT_FRAGMENTSOCIALLINKS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_three_ds_payment, LAYOUT_FRAGMENTTHREEDSPAYMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update_required, LAYOUT_FRAGMENTUPDATEREQUIRED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vehicle_info, LAYOUT_FRAGMENTVEHICLEINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voi_pass_compose, LAYOUT_FRAGMENTVOIPASSCOMPOSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voi_pass_compose_v2, LAYOUT_FRAGMENTVOIPASSCOMPOSEV2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vps_camera_permissions, LAYOUT_FRAGMENTVPSCAMERAPERMISSIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_subfragment_b2b_registration, LAYOUT_HOMESUBFRAGMENTB2BREGISTRATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_subfragment_current_ride_card_v2, LAYOUT_HOMESUBFRAGMENTCURRENTRIDECARDV2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_subfragment_group_rides_card, LAYOUT_HOMESUBFRAGMENTGROUPRIDESCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_subfragment_help, LAYOUT_HOMESUBFRAGMENTHELP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_subfragment_play_store_rating_offer, LAYOUT_HOMESUBFRAGMENTPLAYSTORERATINGOFFER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_subfragment_profile, LAYOUT_HOMESUBFRAGMENTPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_subfragment_redeem_referral_code, LAYOUT_HOMESUBFRAGMENTREDEEMREFERRALCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_subfragment_scooter_bound_card_v2, LAYOUT_HOMESUBFRAGMENTSCOOTERBOUNDCARDV2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_subfragment_selected_vehicles_info, LAYOUT_HOMESUBFRAGMENTSELECTEDVEHICLESINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_subfragment_selected_zone_info, LAYOUT_HOMESUBFRAGMENTSELECTEDZONEINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_subfragment_vehicle_scan_resolver, LAYOUT_HOMESUBFRAGMENTVEHICLESCANRESOLVER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_subfragment_voi_pass_bff, LAYOUT_HOMESUBFRAGMENTVOIPASSBFF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_areas_onboarding, LAYOUT_ITEMAREASONBOARDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_debt_payment, LAYOUT_ITEMDEBTPAYMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feature, LAYOUT_ITEMFEATURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feature_overrider, LAYOUT_ITEMFEATUREOVERRIDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_price_component, LAYOUT_ITEMPRICECOMPONENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ride_prerequisite, LAYOUT_ITEMRIDEPREREQUISITE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_safety_quiz_question_option, LAYOUT_ITEMSAFETYQUIZQUESTIONOPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_safety_quiz_question_view, LAYOUT_ITEMSAFETYQUIZQUESTIONVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vehicle_info, LAYOUT_ITEMVEHICLEINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_voi_rules, LAYOUT_ITEMVOIRULES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_header_home, LAYOUT_NAVHEADERHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parking_photo_review_bad_parking_info, LAYOUT_PARKINGPHOTOREVIEWBADPARKINGINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parking_photo_review_bad_parking_penalty, LAYOUT_PARKINGPHOTOREVIEWBADPARKINGPENALTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parking_photo_review_bad_parking_warning, LAYOUT_PARKINGPHOTOREVIEWBADPARKINGWARNING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parking_photo_review_bad_photo, LAYOUT_PARKINGPHOTOREVIEWBADPHOTO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parking_photo_review_bad_photo_penalty, LAYOUT_PARKINGPHOTOREVIEWBADPHOTOPENALTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parking_photo_review_bad_photo_warning, LAYOUT_PARKINGPHOTOREVIEWBADPHOTOWARNING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parking_photo_review_not_ideal_parking, LAYOUT_PARKINGPHOTOREVIEWNOTIDEALPARKING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_prerequisites_card, LAYOUT_RIDEPREREQUISITESCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_info_horizontal, LAYOUT_VEHICLEINFOHORIZONTAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_pricing, LAYOUT_VEHICLEPRICING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_long_payment_bottom_sheet, LAYOUT_VIEWLONGPAYMENTBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_network_and_server_error, LAYOUT_VIEWNETWORKANDSERVERERROR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_recycler_view_page_indicator, LAYOUT_VIEWRECYCLERVIEWPAGEINDICATOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_speedometer, LAYOUT_VIEWSPEEDOMETER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.voi_alert_dialog, LAYOUT_VOIALERTDIALOG);
        // To add a layout, make four matching edits: a new constant, a put in this block, a case
        // in getDataBinder with the same tag string, and a putPair entry in InnerLayoutIdLookup.
        // If the local id is registered here but has no case, the switch matches nothing and
        // getDataBinder returns null.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.voi_alert_dialog_v2, LAYOUT_VOIALERTDIALOGV2);
    }

    /**
     * The binding classes of 14 layouts are not in this build yet (the app shell's left-out list: they
     * are written against other versions of their view models). Their cases build them by name, with
     * the same constructor arguments, so every other layout binds; one of those layouts throws
     * until its class is in the build (then its case goes back to a plain constructor call).
     */
    private static ViewDataBinding bindingNotInBuild(String className, DataBindingComponent component, View view, View... views) {
        // Every reflective failure is raised inside this try, so a single catch turns each of them
        // into one IllegalStateException that names the class.
        try {
            // Class.forName resolves the name through this class's loader. getConstructors lists
            // only public constructors, and in no set order, so the first one whose parameter
            // count fits is used.
            for (java.lang.reflect.Constructor<?> constructor : Class.forName(className).getConstructors()) {
                // Constructors are matched by parameter count only, never by parameter types.
                // Every call in this document passes no extra views, so the count needed is 2, and
                // the class must have a public two-argument constructor taking the component and
                // the root.
                if (constructor.getParameterCount() == 2 + views.length) {
                    // The argument array holds the component in position 0, the root in position
                    // 1, and any extra views after them. With three extra views, for example, it
                    // has length 5.
                    Object[] arguments = new Object[2 + views.length];
                    arguments[0] = component;
                    arguments[1] = view;
                    // Copies the varargs views into positions 2 onward, keeping the order they
                    // were passed in.
                    System.arraycopy(views, 0, arguments, 2, views.length);
                    // InstantiationException, IllegalAccessException and InvocationTargetException
                    // are all ReflectiveOperationExceptions and get wrapped below. An
                    // IllegalArgumentException from mismatched argument types, or a
                    // ClassCastException from the cast, is not caught here and reaches the caller
                    // unwrapped.
                    return (ViewDataBinding) constructor.newInstance(arguments);
                }
            }
            // If the class loads but has no constructor with the right count, this throw makes
            // that case take the same wrapped-exception path as a class that does not load.
            throw new ClassNotFoundException(className);
        } catch (ReflectiveOperationException e) {
            // The original exception stays attached as the cause, so the stack trace shows whether
            // the class lookup, the constructor match or the constructor itself failed.
            throw new IllegalStateException("The binding class " + className + " is not in this build", e);
        }
    }

    /**
     * Builds the binding for one inflated root. It returns null for an unregistered layout id,
     * throws RuntimeException for an untagged root, and throws IllegalArgumentException when a
     * registered layout's root carries a different tag. Otherwise it returns a binding created by
     * one case of the switch.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Unknown resource ids give 0 here, which the next test treats as "not this mapper's
        // layout".
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root's tag is read once and compared by value against the one string each case
            // accepts, so a tag of another type or with another suffix never matches.
            final Object tag = view.getTag();
            // A null tag is rejected before the switch, so the equals calls below always run on
            // the literal, never on a null receiver.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each of the 76 local ids has its own case, and every case either returns or throws,
            // so falling out of the switch is not possible for a registered id.
            switch(localizedLayoutId) {
                // The simplest shape: when the tag matches, the binding is built from only the
                // component and the root, with no slot mapping done here.
                case  LAYOUT_ACTIONBAR: {
                    if ("layout/actionbar_0".equals(tag)) {
                        return new ThreeButtonBinding(component, view);
                    }
                    // The message is built by TextUtil.concat from the tag it received and a fixed
                    // text. The exception is unchecked, so a wrongly tagged root fails at bind
                    // time, not at compile time.
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for actionbar is invalid. Received: "));
                }
                case  LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        // Asks for 8 slots using the ToolbarBinding include and view-id tables.
                        // The code reads them as 0 drawer, 1 toolbar, 2 included binding, 3
                        // coordinator, 4 app bar, 5 and 6 fragment containers, and 7 compose view.
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 8, ToolbarBinding.INCLUDES, ToolbarBinding.VIEW_IDS);
                        AppBarLayout appBarLayout = (AppBarLayout) bindings[4];
                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[3];
                        ComposeView composeView = (ComposeView) bindings[7];
                        DrawerLayout drawerLayout = (DrawerLayout) bindings[0];
                        FragmentContainerView firstContainer = (FragmentContainerView) bindings[5];
                        FragmentContainerView secondContainer = (FragmentContainerView) bindings[6];
                        Toolbar toolbar = (Toolbar) bindings[1];
                        // Slot 2 is cast to a binding type, not a View, because it holds the
                        // binding of an included layout.
                        TwoButtonBindingBase includedLayout = (TwoButtonBindingBase) bindings[2];
                        // The constructor takes app bar, drawer, toolbar and included binding,
                        // which are slots 4, 0, 1 and 2, not in slot order.
                        ToolbarBinding binding = new ToolbarBinding(component, view, appBarLayout, drawerLayout, toolbar, includedLayout);
                        // -1L has every bit of the 64-bit flag field set before invalidateAll
                        // runs.
                        binding.dirtyFlags = -1L;
                        // The tags are cleared through the binding's own fields, so the
                        // constructor must already have stored the drawer and toolbar it received.
                        binding.drawerLayout.setTag(null);
                        binding.toolbar.setTag(null);
                        // The included binding is read back from the new binding. When it is null,
                        // the link call is skipped, so a layout without that include still binds.
                        ViewDataBinding includedBinding = binding.navigationBinding;
                        if (includedBinding != null) {
                            DataBinderMapperAccess.setContainedBinding(binding, includedBinding);
                        }
                        // The root tag is set before invalidateAll here and in every other case that sets it.
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for activity_main is invalid. Received: "));
                }
                case  LAYOUT_DIALOGWITHOPTOUT: {
                    if ("layout/dialog_with_opt_out_0".equals(tag)) {
                        // Direct construction, used when the tag matches. The binding class is
                        // chosen per layout, so the same class name can appear under different
                        // layout names elsewhere in this switch.
                        return new RideControlsBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for dialog_with_opt_out is invalid. Received: "));
                }
                case  LAYOUT_ERRORBLOCK: {
                    if ("layout/error_block_0".equals(tag)) {
                        // Same direct pattern as above. Only the component and the root reach the
                        // constructor.
                        return new ErrorBlockViewBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for error_block is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTCAMERAPERMISSIONS: {
                    if ("layout/fragment_camera_permissions_0".equals(tag)) {
                        // Direct construction. The camera permission layout's binding needs no
                        // slots to be prepared here.
                        return new PermissionDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_camera_permissions is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTCONTENTCARD: {
                    if ("layout/fragment_content_card_0".equals(tag)) {
                        // Reflective path. The tag is checked first, so a wrongly tagged root
                        // still gets IllegalArgumentException. A correctly tagged root gets
                        // IllegalStateException from bindingNotInBuild unless the named class
                        // loads and has a public two-argument constructor.
                        return bindingNotInBuild("app.databinding.PassCardBinding", component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_content_card is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTDEBTPAYMENT: {
                    if ("layout/fragment_debt_payment_0".equals(tag)) {
                        // The fully qualified name is written inline here, not imported; it names
                        // a class in the same app.databinding package as the imports.
                        return new app.databinding.DebtPaymentsBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_debt_payment is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTDEVICESWITCHCONFIRMATION: {
                    if ("layout/fragment_device_switch_confirmation_0".equals(tag)) {
                        // Reflective path by class name, following the same rules as the other
                        // bindingNotInBuild calls.
                        return bindingNotInBuild("app.databinding.ButtonBinding", component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_device_switch_confirmation is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTDEVICESWITCHINGBLOCKED: {
                    if ("layout/fragment_device_switching_blocked_0".equals(tag)) {
                        // Direct construction for the blocked device-switch layout.
                        return new ButtonImageBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_device_switching_blocked is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTEDITUSERNAME: {
                    if ("layout/fragment_edit_user_name_0".equals(tag)) {
                        // Reflective path. The class name is a plain string, so a renamed class
                        // shows up only at run time, as IllegalStateException.
                        return bindingNotInBuild("app.databinding.ProfileNameBinding", component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_edit_user_name is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTEDITUSERPROFILE: {
                    if ("layout/fragment_edit_user_profile_0".equals(tag)) {
                        // Reflective path. It uses the same two-argument constructor lookup as the
                        // user-name case above.
                        return bindingNotInBuild("app.databinding.ProfileDetailsBinding", component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_edit_user_profile is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTEMAILALREADYPRESENT: {
                    if ("layout/fragment_email_already_present_0".equals(tag)) {
                        // Direct construction for the email-already-present layout.
                        return new LoginOptionsBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_email_already_present is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTEMAILTOKENVALIDATION: {
                    if ("layout/fragment_email_token_validation_0".equals(tag)) {
                        // Direct construction for the email token layout.
                        return new LoginHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_email_token_validation is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTEMAILVERIFICATIONCODEINPUT: {
                    if ("layout/fragment_email_verification_code_input_0".equals(tag)) {
                        // Reflective path for the email code input layout.
                        return bindingNotInBuild("app.databinding.LoginBinding", component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_email_verification_code_input is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTFREERIDE: {
                    if ("layout/fragment_free_ride_0".equals(tag)) {
                        // Reflective path for the free ride layout.
                        return bindingNotInBuild("app.databinding.FreeRideBinding", component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_free_ride is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTHOWTOMANUALLYLOCKVEHICLE: {
                    if ("layout/fragment_how_to_manually_lock_vehicle_0".equals(tag)) {
                        // Reflective path for the manual lock layout.
                        return bindingNotInBuild("app.databinding.RideEndBinding", component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_how_to_manually_lock_vehicle is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTHOWTOPARK: {
                    if ("layout/fragment_how_to_park_0".equals(tag)) {
                        // Reflective path. The class name ends in 2, and it is loaded exactly as
                        // written.
                        return bindingNotInBuild("app.databinding.ParkingGuideBinding2", component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_how_to_park is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTIMAGEVIEW: {
                    if ("layout/fragment_image_view_0".equals(tag)) {
                        // One slot and no include or view-id tables. That slot is cast to
                        // ImageView, so the layout must yield an ImageView there or the cast
                        // throws ClassCastException.
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 1, null, null);
                        ImageBindingImpl binding = new ImageBindingImpl(component, view, (ImageView) bindings[0]);
                        // Every bit of the flag field is set, as in the other mapped cases, before
                        // the root tag and invalidateAll.
                        binding.dirtyFlags = -1L;
                        // The tag is cleared through the binding field, which holds the slot 0
                        // view handed to the constructor.
                        binding.imageView.setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_image_view is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTIMPACTDASHBOARD: {
                    if ("layout/fragment_impact_dashboard_0".equals(tag)) {
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 1, null, null);
                        // The single slot must be a ComposeView, and it is passed as the binding's
                        // only view argument.
                        ComposeBindingImpl binding = new ComposeBindingImpl(component, view, (ComposeView) bindings[0]);
                        binding.dirtyFlags = -1L;
                        binding.composeView.setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_impact_dashboard is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTLOGINRESOLUTION: {
                    if ("layout/fragment_login_resolution_0".equals(tag)) {
                        // Reflective path for the login resolution layout.
                        return bindingNotInBuild("app.databinding.LoginFragmentBinding", component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_login_resolution is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTPARKINGPHOTOISSUE: {
                    if ("layout/fragment_parking_photo_issue_0".equals(tag)) {
                        // Reflective path for the parking photo issue layout.
                        return bindingNotInBuild("app.databinding.ParkingReviewBinding", component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_parking_photo_issue is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTPHONENUMBERVERIFICATIONCODEINPUT: {
                    if ("layout/fragment_phone_number_verification_code_input_0".equals(tag)) {
                        // Reflective path for the phone code input layout.
                        return bindingNotInBuild("app.databinding.PhoneVerificationBinding", component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_phone_number_verification_code_input is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTQA: {
                    if ("layout/fragment_qa_0".equals(tag)) {
                        // Direct construction for the QA tab layout.
                        return new TabPagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_qa is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTQAPAGE1: {
                    if ("layout/fragment_qa_page1_0".equals(tag)) {
                        // Direct construction. Fully qualified in place, like the other inline
                        // app.databinding names.
                        return new app.databinding.ListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_qa_page1 is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTQAPAGE2: {
                    if ("layout/fragment_qa_page2_0".equals(tag)) {
                        // Direct construction for the second QA page.
                        return new app.databinding.QaMenuBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_qa_page2 is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTRIDEMODEBOTTOMSHEET: {
                    if ("layout/fragment_ride_mode_bottom_sheet_0".equals(tag)) {
                        // Direct construction for the ride mode bottom sheet.
                        return new ActionCardBinding2(component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_ride_mode_bottom_sheet is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTRIDEONBOARDING: {
                    if ("layout/fragment_ride_onboarding_0".equals(tag)) {
                        // Direct construction for ride onboarding.
                        return new OnboardingBinding2(component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_ride_onboarding is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTRIDEPREREQUISITESCHECK: {
                    if ("layout/fragment_ride_prerequisites_check_0".equals(tag)) {
                        // Direct construction for the prerequisites check.
                        return new app.databinding.RidePrerequisitesBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_ride_prerequisites_check is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTSAFETYQUIZ: {
                    if ("layout/fragment_safety_quiz_0".equals(tag)) {
                        // Direct construction. The class name is used exactly as written.
                        return new app.databinding.ObneVelFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_safety_quiz is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTSOCIALLINKS: {
                    if ("layout/fragment_social_links_0".equals(tag)) {
                        // Direct construction for the social links layout.
                        return new ProfileBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_social_links is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTTHREEDSPAYMENT: {
                    if ("layout/fragment_three_ds_payment_0".equals(tag)) {
                        // Direct construction for the three-DS payment layout.
                        return new ThreeDSPaymentFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_three_ds_payment is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTUPDATEREQUIRED: {
                    if ("layout/fragment_update_required_0".equals(tag)) {
                        // Direct construction for the update-required layout.
                        return new ProgressButtonsBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_update_required is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTVEHICLEINFO: {
                    if ("layout/fragment_vehicle_info_0".equals(tag)) {
                        // Reflective path for the vehicle info layout.
                        return bindingNotInBuild("app.databinding.PageIndicatorBinding", component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_vehicle_info is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTVOIPASSCOMPOSE: {
                    if ("layout/fragment_voi_pass_compose_0".equals(tag)) {
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 1, null, null);
                        // Same shape as the compose dashboard case: the single ComposeView slot
                        // goes into the constructor.
                        ComposeViewBinding binding = new ComposeViewBinding(component, view, (ComposeView) bindings[0]);
                        binding.dirtyFlags = -1L;
                        binding.composeView.setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_voi_pass_compose is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTVOIPASSCOMPOSEV2: {
                    if ("layout/fragment_voi_pass_compose_v2_0".equals(tag)) {
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 1, null, null);
                        ComposeViewBinding2 binding = new ComposeViewBinding2(component, view, (ComposeView) bindings[0]);
                        // This binding class names its flag field mDirtyFlags, while others use
                        // dirtyFlags. A copied case must use the field name of the class it
                        // builds.
                        binding.mDirtyFlags = -1L;
                        binding.composeView.setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_voi_pass_compose_v2 is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTVPSCAMERAPERMISSIONS: {
                    if ("layout/fragment_vps_camera_permissions_0".equals(tag)) {
                        // Two slots with the EmptyViewBinding view-id table; slot 0 is read as a
                        // RelativeLayout and slot 1 as a FrameLayout.
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 2, null, EmptyViewBinding.sViewsWithIds);
                        FrameLayout frameLayout = (FrameLayout) bindings[1];
                        // This constructor takes the root first, then 0, then the component, the
                        // reverse of the component-first order most cases use.
                        EmptyViewBinding binding = new EmptyViewBinding(view, 0, component);
                        binding.mDirtyFlags = -1L;
                        ((RelativeLayout) bindings[0]).setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_vps_camera_permissions is invalid. Received: "));
                }
                case  LAYOUT_FRAGMENTWEBVIEW: {
                    if ("layout/fragment_web_view_0".equals(tag)) {
                        // Three slots; the code reads slot 0 as the FrameLayout container, slot 1
                        // as the ProgressBar, and slot 2 as the WebView.
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 3, null, WebLoadingBinding.sViewsWithIds);
                        // The constructor order is WebView, FrameLayout, ProgressBar, which is
                        // slots 2, 0 and 1.
                        WebLoadingBinding binding = new WebLoadingBinding(component, view, (WebView) bindings[2], (FrameLayout) bindings[0], (ProgressBar) bindings[1]);
                        binding.mDirtyFlags = -1L;
                        // Only the container and the progress bar have their tags cleared here;
                        // the WebView tag is left as it is.
                        binding.container.setTag(null);
                        binding.progressBar.setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for fragment_web_view is invalid. Received: "));
                }
                case  LAYOUT_HOMESUBFRAGMENTB2BREGISTRATION: {
                    if ("layout/home_subfragment_b2b_registration_0".equals(tag)) {
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 1, null, null);
                        // The single slot is a FragmentContainerView. The binding exposes it as
                        // fragmentContainer, the field cleared below.
                        FragmentHostBindingImpl2 binding = new FragmentHostBindingImpl2(component, view, (FragmentContainerView) bindings[0]);
                        binding.mDirtyFlags = -1L;
                        binding.fragmentContainer.setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for home_subfragment_b2b_registration is invalid. Received: "));
                }
                case  LAYOUT_HOMESUBFRAGMENTCURRENTRIDECARDV2: {
                    if ("layout/home_subfragment_current_ride_card_v2_0".equals(tag)) {
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 1, null, null);
                        // Same one-slot fragment container pattern with a different binding class.
                        // That class's field is also named fragmentContainer.
                        FragmentContainerBindingImpl2 binding = new FragmentContainerBindingImpl2(component, view, (FragmentContainerView) bindings[0]);
                        binding.mDirtyFlags = -1L;
                        binding.fragmentContainer.setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for home_subfragment_current_ride_card_v2 is invalid. Received: "));
                }
                case  LAYOUT_HOMESUBFRAGMENTGROUPRIDESCARD: {
                    if ("layout/home_subfragment_group_rides_card_0".equals(tag)) {
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 1, null, null);
                        // One-slot fragment container pattern for the group rides card.
                        FragmentPanelBindingImpl binding = new FragmentPanelBindingImpl(component, view, (FragmentContainerView) bindings[0]);
                        binding.mDirtyFlags = -1L;
                        binding.fragmentContainer.setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for home_subfragment_group_rides_card is invalid. Received: "));
                }
                case  LAYOUT_HOMESUBFRAGMENTHELP: {
                    if ("layout/home_subfragment_help_0".equals(tag)) {
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 1, null, null);
                        // One-slot fragment container pattern for the help subfragment.
                        EmptyFragmentHostBinding binding = new EmptyFragmentHostBinding(component, view, (FragmentContainerView) bindings[0]);
                        binding.mDirtyFlags = -1L;
                        binding.fragmentContainer.setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for home_subfragment_help is invalid. Received: "));
                }
                case  LAYOUT_HOMESUBFRAGMENTPLAYSTORERATINGOFFER: {
                    if ("layout/home_subfragment_play_store_rating_offer_0".equals(tag)) {
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 1, null, null);
                        // One-slot fragment container pattern for the rating offer subfragment.
                        FragmentContainerHolderBinding binding = new FragmentContainerHolderBinding(component, view, (FragmentContainerView) bindings[0]);
                        binding.mDirtyFlags = -1L;
                        binding.fragmentContainer.setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for home_subfragment_play_store_rating_offer is invalid. Received: "));
                }
                case  LAYOUT_HOMESUBFRAGMENTPROFILE: {
                    if ("layout/home_subfragment_profile_0".equals(tag)) {
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 1, null, null);
                        // One-slot fragment container pattern for the profile subfragment.
                        FragmentContainerHolderBinding2 binding = new FragmentContainerHolderBinding2(component, view, (FragmentContainerView) bindings[0]);
                        binding.mDirtyFlags = -1L;
                        binding.fragmentContainer.setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for home_subfragment_profile is invalid. Received: "));
                }
                case  LAYOUT_HOMESUBFRAGMENTREDEEMREFERRALCODE: {
                    if ("layout/home_subfragment_redeem_referral_code_0".equals(tag)) {
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 1, null, null);
                        FragmentBindingImpl binding = new FragmentBindingImpl(component, view, (FragmentContainerView) bindings[0]);
                        // This class uses dirtyFlags, not mDirtyFlags, even though its view field
                        // is fragmentContainer like the cases above.
                        binding.dirtyFlags = -1L;
                        binding.fragmentContainer.setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for home_subfragment_redeem_referral_code is invalid. Received: "));
                }
                case  LAYOUT_HOMESUBFRAGMENTSCOOTERBOUNDCARDV2: {
                    if ("layout/home_subfragment_scooter_bound_card_v2_0".equals(tag)) {
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 1, null, null);
                        // Here the container field is named container, not fragmentContainer. The
                        // tag is cleared through whichever name the class declares.
                        FragmentContainerBindingImpl binding = new FragmentContainerBindingImpl(component, view, (FragmentContainerView) bindings[0]);
                        binding.dirtyFlags = -1L;
                        binding.container.setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for home_subfragment_scooter_bound_card_v2 is invalid. Received: "));
                }
                case  LAYOUT_HOMESUBFRAGMENTSELECTEDVEHICLESINFO: {
                    if ("layout/home_subfragment_selected_vehicles_info_0".equals(tag)) {
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 1, null, null);
                        // One-slot pattern; the field is container and the flag field is
                        // dirtyFlags.
                        FragmentContainerSimpleBindingImpl binding = new FragmentContainerSimpleBindingImpl(component, view, (FragmentContainerView) bindings[0]);
                        binding.dirtyFlags = -1L;
                        binding.container.setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for home_subfragment_selected_vehicles_info is invalid. Received: "));
                }
                case  LAYOUT_HOMESUBFRAGMENTSELECTEDZONEINFO: {
                    if ("layout/home_subfragment_selected_zone_info_0".equals(tag)) {
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 1, null, null);
                        // One-slot pattern for the selected zone info.
                        FragmentContainerBaseImpl binding = new FragmentContainerBaseImpl(component, view, (FragmentContainerView) bindings[0]);
                        binding.dirtyFlags = -1L;
                        binding.container.setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for home_subfragment_selected_zone_info is invalid. Received: "));
                }
                case  LAYOUT_HOMESUBFRAGMENTVEHICLESCANRESOLVER: {
                    if ("layout/home_subfragment_vehicle_scan_resolver_0".equals(tag)) {
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 1, null, null);
                        // One-slot pattern; this class pairs mDirtyFlags with a field named
                        // container.
                        FragmentHostBinding binding = new FragmentHostBinding(component, view, (FragmentContainerView) bindings[0]);
                        binding.mDirtyFlags = -1L;
                        binding.container.setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for home_subfragment_vehicle_scan_resolver is invalid. Received: "));
                }
                case  LAYOUT_HOMESUBFRAGMENTVOIPASSBFF: {
                    if ("layout/home_subfragment_voi_pass_bff_0".equals(tag)) {
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 1, null, null);
                        // One-slot pattern for the pass subfragment.
                        FragmentHostBindingImpl binding = new FragmentHostBindingImpl(component, view, (FragmentContainerView) bindings[0]);
                        binding.mDirtyFlags = -1L;
                        binding.container.setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for home_subfragment_voi_pass_bff is invalid. Received: "));
                }
                case  LAYOUT_ITEMAREASONBOARDING: {
                    if ("layout/item_areas_onboarding_0".equals(tag)) {
                        // Five slots with the onboarding item view-id table; slot 0 is the
                        // ConstraintLayout root, and slots 1 to 4 are passed on.
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 5, null, OnboardingItemBindingImpl.sViewsWithIds);
                        // The constructor order is title text, icon, description text, then a
                        // plain View, which is slots 3, 1, 2 and 4.
                        OnboardingItemBindingImpl binding = new OnboardingItemBindingImpl(component, view, (TextView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2], (View) bindings[4]);
                        binding.mDirtyFlags = -1L;
                        binding.titleText.setTag(null);
                        binding.iconImage.setTag(null);
                        binding.descriptionText.setTag(null);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for item_areas_onboarding is invalid. Received: "));
                }
                case  LAYOUT_ITEMDEBTPAYMENT: {
                    if ("layout/item_debt_payment_0".equals(tag)) {
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 3, null, null);
                        // The binding is held as ViewDataBinding, so this case clears tags through
                        // the array slots and sets no flag field before invalidateAll.
                        ViewDataBinding binding = new app.databinding.DebtPaymentBindingImpl(component, view, (TextView) bindings[1], (TextView) bindings[2]);
                        ((LinearLayout) bindings[0]).setTag(null);
                        ((TextView) bindings[1]).setTag(null);
                        ((TextView) bindings[2]).setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for item_debt_payment is invalid. Received: "));
                }
                case  LAYOUT_ITEMFEATURE: {
                    if ("layout/item_feature_0".equals(tag)) {
                        // Direct construction for the feature list item.
                        return new app.databinding.FeatureToggleItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for item_feature is invalid. Received: "));
                }
                case  LAYOUT_ITEMFEATUREOVERRIDER: {
                    if ("layout/item_feature_overrider_0".equals(tag)) {
                        // Direct construction for the feature override item.
                        return new SettingItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for item_feature_overrider is invalid. Received: "));
                }
                case  LAYOUT_ITEMPRICECOMPONENT: {
                    if ("layout/item_price_component_0".equals(tag)) {
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 3, null, null);
                        // Three slots; slots 1 and 2 are the two TextViews, in that order, and
                        // slot 0 is the root layout.
                        TwoTextBinding binding = new TwoTextBinding(component, view, (TextView) bindings[1], (TextView) bindings[2]);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.titleText.setTag(null);
                        binding.subtitleText.setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for item_price_component is invalid. Received: "));
                }
                case  LAYOUT_ITEMRIDEPREREQUISITE: {
                    if ("layout/item_ride_prerequisite_0".equals(tag)) {
                        return new app.databinding.PrerequisiteItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for item_ride_prerequisite is invalid. Received: "));
                }
                case  LAYOUT_ITEMSAFETYQUIZQUESTIONOPTION: {
                    if ("layout/item_safety_quiz_question_option_0".equals(tag)) {
                        return new app.databinding.ObneVelOptionBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for item_safety_quiz_question_option is invalid. Received: "));
                }
                case  LAYOUT_ITEMSAFETYQUIZQUESTIONVIEW: {
                    if ("layout/item_safety_quiz_question_view_0".equals(tag)) {
                        return new app.databinding.ObneVelQuestionBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for item_safety_quiz_question_view is invalid. Received: "));
                }
                case  LAYOUT_ITEMVEHICLEINFO: {
                    if ("layout/item_vehicle_info_0".equals(tag)) {
                        // Reflective path for the vehicle info list item.
                        return bindingNotInBuild("app.databinding.VehicleCardBinding", component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for item_vehicle_info is invalid. Received: "));
                }
                case  LAYOUT_ITEMVOIRULES: {
                    if ("layout/item_voi_rules_0".equals(tag)) {
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 1, null, null);
                        // Root-first constructor with 0 in the middle; no slot reaches the
                        // constructor, and slot 0 is used only to clear its tag.
                        EmptyStateBinding binding = new EmptyStateBinding(view, 0, component);
                        binding.dirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for item_voi_rules is invalid. Received: "));
                }
                case  LAYOUT_NAVHEADERHOME: {
                    if ("layout/nav_header_home_0".equals(tag)) {
                        // Four slots with the ItemHeaderBinding view-id table, read as slot 0
                        // ConstraintLayout, slot 1 ImageView, slots 2 and 3 TextViews.
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 4, null, ItemHeaderBinding.VIEW_IDS);
                        ImageView imageView = (ImageView) bindings[1];
                        TextView firstTextView = (TextView) bindings[3];
                        TextView secondTextView = (TextView) bindings[2];
                        // The header binding is built root first from the root view alone, like
                        // the other root-first constructors.
                        ItemHeaderBinding binding = new ItemHeaderBinding(view, 0, component);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for nav_header_home is invalid. Received: "));
                }
                case  LAYOUT_PARKINGPHOTOREVIEWBADPARKINGINFO: {
                    if ("layout/parking_photo_review_bad_parking_info_0".equals(tag)) {
                        // Eight slots with the ConstraintLayoutItemBinding table: root layout 0,
                        // header text 1, then image and text pairs at 2 and 3, 4 and 5, 6 and 7.
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 8, null, ConstraintLayoutItemBinding.VIEW_IDS);
                        ImageView firstImage = (ImageView) bindings[2];
                        ImageView secondImage = (ImageView) bindings[4];
                        ImageView thirdImage = (ImageView) bindings[6];
                        TextView firstText = (TextView) bindings[3];
                        TextView secondText = (TextView) bindings[5];
                        TextView thirdText = (TextView) bindings[7];
                        ConstraintLayout layout = (ConstraintLayout) bindings[0];
                        TextView headerText = (TextView) bindings[1];
                        // Only the slot 0 ConstraintLayout reaches this constructor. It is exposed
                        // as rootLayout and cleared below.
                        ConstraintLayoutItemBinding binding = new ConstraintLayoutItemBinding(component, view, layout);
                        binding.dirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for parking_photo_review_bad_parking_info is invalid. Received: "));
                }
                case  LAYOUT_PARKINGPHOTOREVIEWBADPARKINGPENALTY: {
                    if ("layout/parking_photo_review_bad_parking_penalty_0".equals(tag)) {
                        // Five slots with no view-id table. Slots 1 to 4 are TextViews and slot 0
                        // is the root ConstraintLayout.
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 5, null, null);
                        ConstraintLayout layout = (ConstraintLayout) bindings[0];
                        // The constructor takes the four TextViews in slot order 1 to 4, then the
                        // layout from slot 0.
                        SummaryBinding binding = new SummaryBinding(component, view, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], layout);
                        binding.mDirtyFlags = -1L;
                        binding.firstView.setTag(null);
                        binding.secondView.setTag(null);
                        binding.thirdView.setTag(null);
                        binding.fourthView.setTag(null);
                        binding.rootLayout.setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for parking_photo_review_bad_parking_penalty is invalid. Received: "));
                }
                case  LAYOUT_PARKINGPHOTOREVIEWBADPARKINGWARNING: {
                    if ("layout/parking_photo_review_bad_parking_warning_0".equals(tag)) {
                        // Ten slots with the DetailsBinding table. Images sit at 8 and 9, and
                        // TextViews at 1 to 7.
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 10, null, DetailsBinding.sViewsWithIds);
                        ImageView firstImage = (ImageView) bindings[8];
                        ImageView secondImage = (ImageView) bindings[9];
                        // The argument order is slots 5, 6, 0, 1, 2, 3, 4, 7. The value and
                        // caption views (5 and 6) come before the root layout (0).
                        DetailsBinding binding = new DetailsBinding(component, view, (TextView) bindings[5], (TextView) bindings[6], (ConstraintLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[7]);
                        binding.mDirtyFlags = -1L;
                        binding.valueView.setTag(null);
                        binding.captionView.setTag(null);
                        binding.rootLayout.setTag(null);
                        binding.primaryView.setTag(null);
                        binding.secondaryView.setTag(null);
                        binding.tertiaryView.setTag(null);
                        binding.quaternaryView.setTag(null);
                        binding.quinaryView.setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for parking_photo_review_bad_parking_warning is invalid. Received: "));
                }
                case  LAYOUT_PARKINGPHOTOREVIEWBADPHOTO: {
                    if ("layout/parking_photo_review_bad_photo_0".equals(tag)) {
                        // Nine slots with the DetailTextBinding table; three images at 6 to 8, and
                        // TextViews at 1 to 5.
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 9, null, DetailTextBinding.sViewsWithIds);
                        ImageView firstImage = (ImageView) bindings[6];
                        ImageView secondImage = (ImageView) bindings[7];
                        ImageView thirdImage = (ImageView) bindings[8];
                        TextView firstText = (TextView) bindings[2];
                        TextView secondText = (TextView) bindings[3];
                        TextView thirdText = (TextView) bindings[4];
                        ConstraintLayout layout = (ConstraintLayout) bindings[0];
                        TextView fourthText = (TextView) bindings[1];
                        TextView fifthText = (TextView) bindings[5];
                        // The text arguments come from slots 2, 3, 4, 1 and 5, in that order,
                        // followed by the layout from slot 0.
                        DetailTextBinding binding = new DetailTextBinding(component, view, firstText, secondText, thirdText, fourthText, fifthText, layout);
                        binding.mDirtyFlags = -1L;
                        binding.firstView.setTag(null);
                        binding.secondView.setTag(null);
                        binding.thirdView.setTag(null);
                        binding.fourthView.setTag(null);
                        binding.fifthView.setTag(null);
                        binding.rootLayout.setTag(null);
                        // Stores the binding on the root view under the data binding tag id
                        view.setTag(2131362597, binding);
                        // In this case the binding is stored on the root with setTag instead of
                        // through setRootTag, and invalidateAll still runs after it.
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for parking_photo_review_bad_photo is invalid. Received: "));
                }
                case  LAYOUT_PARKINGPHOTOREVIEWBADPHOTOPENALTY: {
                    if ("layout/parking_photo_review_bad_photo_penalty_0".equals(tag)) {
                        // Eight slots with the TextLabelsBindingImpl table: images at 6 and 7,
                        // TextViews at 1 to 5, and root at 0.
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 8, null, TextLabelsBindingImpl.sViewsWithIds);
                        ImageView firstImage = (ImageView) bindings[6];
                        ImageView secondImage = (ImageView) bindings[7];
                        TextView firstText = (TextView) bindings[3];
                        TextView secondText = (TextView) bindings[4];
                        ConstraintLayout layout = (ConstraintLayout) bindings[0];
                        TextView thirdText = (TextView) bindings[1];
                        TextView fourthText = (TextView) bindings[2];
                        TextView fifthText = (TextView) bindings[5];
                        // Text arguments from slots 3, 4, 1, 2 and 5, then the layout from slot 0.
                        TextLabelsBindingImpl binding = new TextLabelsBindingImpl(component, view, firstText, secondText, thirdText, fourthText, fifthText, layout);
                        binding.mDirtyFlags = -1L;
                        binding.firstView.setTag(null);
                        binding.secondView.setTag(null);
                        binding.thirdView.setTag(null);
                        binding.fourthView.setTag(null);
                        binding.fifthView.setTag(null);
                        binding.container.setTag(null);
                        // The same integer key as the bad-photo case is used to store the binding
                        // on the root, instead of setRootTag.
                        view.setTag(2131362597, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for parking_photo_review_bad_photo_penalty is invalid. Received: "));
                }
                case  LAYOUT_PARKINGPHOTOREVIEWBADPHOTOWARNING: {
                    if ("layout/parking_photo_review_bad_photo_warning_0".equals(tag)) {
                        // Same slot layout as the bad-photo penalty case, but with the
                        // TextLabelsAltBindingImpl view-id table.
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 8, null, TextLabelsAltBindingImpl.sViewsWithIds);
                        ImageView firstImage = (ImageView) bindings[6];
                        ImageView secondImage = (ImageView) bindings[7];
                        TextView firstText = (TextView) bindings[3];
                        TextView secondText = (TextView) bindings[4];
                        ConstraintLayout layout = (ConstraintLayout) bindings[0];
                        TextView thirdText = (TextView) bindings[1];
                        TextView fourthText = (TextView) bindings[2];
                        TextView fifthText = (TextView) bindings[5];
                        // The argument order is the same as the penalty case: slots 3, 4, 1, 2, 5,
                        // then 0.
                        TextLabelsAltBindingImpl binding = new TextLabelsAltBindingImpl(component, view, firstText, secondText, thirdText, fourthText, fifthText, layout);
                        binding.mDirtyFlags = -1L;
                        binding.firstView.setTag(null);
                        binding.secondView.setTag(null);
                        binding.thirdView.setTag(null);
                        binding.fourthView.setTag(null);
                        binding.fifthView.setTag(null);
                        binding.container.setTag(null);
                        // Stored on the root under the same key as the other bad-photo cases,
                        // before invalidateAll.
                        view.setTag(2131362597, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for parking_photo_review_bad_photo_warning is invalid. Received: "));
                }
                case  LAYOUT_PARKINGPHOTOREVIEWNOTIDEALPARKING: {
                    if ("layout/parking_photo_review_not_ideal_parking_0".equals(tag)) {
                        // Seven slots with the RideSummaryBinding table: images at 5 and 6,
                        // TextViews at 1 to 4, and root at 0.
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 7, null, RideSummaryBinding.sViewsWithIds);
                        ImageView firstImage = (ImageView) bindings[5];
                        ImageView secondImage = (ImageView) bindings[6];
                        TextView firstText = (TextView) bindings[2];
                        TextView secondText = (TextView) bindings[3];
                        ConstraintLayout layout = (ConstraintLayout) bindings[0];
                        TextView thirdText = (TextView) bindings[1];
                        TextView fourthText = (TextView) bindings[4];
                        // Text arguments from slots 2, 3, 1 and 4, then the layout from slot 0.
                        RideSummaryBinding binding = new RideSummaryBinding(component, view, firstText, secondText, thirdText, fourthText, layout);
                        binding.mDirtyFlags = -1L;
                        binding.firstView.setTag(null);
                        binding.secondView.setTag(null);
                        binding.thirdView.setTag(null);
                        binding.fourthView.setTag(null);
                        binding.container.setTag(null);
                        // Stored on the root under the same key used by the other setTag cases.
                        view.setTag(2131362597, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for parking_photo_review_not_ideal_parking is invalid. Received: "));
                }
                case  LAYOUT_RIDEPREREQUISITESCARD: {
                    if ("layout/ride_prerequisites_card_0".equals(tag)) {
                        // Direct construction for the prerequisites card.
                        return new HomeButtonBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for ride_prerequisites_card is invalid. Received: "));
                }
                case  LAYOUT_VEHICLEINFOHORIZONTAL: {
                    if ("layout/vehicle_info_horizontal_0".equals(tag)) {
                        // Reflective path for the horizontal vehicle info layout.
                        return bindingNotInBuild("app.databinding.ItemDetailBinding", component, view);
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for vehicle_info_horizontal is invalid. Received: "));
                }
                case  LAYOUT_VEHICLEPRICING: {
                    if ("layout/vehicle_pricing_0".equals(tag)) {
                        // Two slots: the root FrameLayout in slot 0 and the RecyclerView in slot
                        // 1, passed in that order. The binding is stored on the root with setTag
                        // rather than through setRootTag.
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 2, null, null);
                        RecyclerListHolderBinding binding = new RecyclerListHolderBinding(component, view, (FrameLayout) bindings[0], (RecyclerView) bindings[1]);
                        binding.mDirtyFlags = -1L;
                        // Both mapped views have their tags cleared through the binding's layout
                        // and recyclerView fields.
                        binding.layout.setTag(null);
                        binding.recyclerView.setTag(null);
                        view.setTag(2131362597, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for vehicle_pricing is invalid. Received: "));
                }
                case  LAYOUT_VIEWLONGPAYMENTBOTTOMSHEET: {
                    if ("layout/view_long_payment_bottom_sheet_0".equals(tag)) {
                        // Three slots with no view-id table: root ConstraintLayout at 0, animation
                        // view at 1, TextView at 2.
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 3, null, null);
                        // Slots 1 and 2 go to the constructor in slot order, and the root stays
                        // out of it.
                        VisibilityBindingImpl binding = new VisibilityBindingImpl(component, view, (LottieAnimationView) bindings[1], (TextView) bindings[2]);
                        binding.dirtyFlags = -1L;
                        binding.lottieView.setTag(null);
                        binding.textView.setTag(null);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for view_long_payment_bottom_sheet is invalid. Received: "));
                }
                case  LAYOUT_VIEWNETWORKANDSERVERERROR: {
                    if ("layout/view_network_and_server_error_0".equals(tag)) {
                        // Six slots with the ButtonProgressBindingImpl table. The code reads slot
                        // 0 as a RelativeLayout, slot 1 as a LinearLayout, and slots 2 to 5 as two
                        // TextViews, a Button and a ProgressBar.
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 6, null, ButtonProgressBindingImpl.sViewsWithIds);
                        TextView firstText = (TextView) bindings[2];
                        LinearLayout contentLayout = (LinearLayout) bindings[1];
                        // The constructor takes slots 2, 3, 4 and 5 in order.
                        ButtonProgressBindingImpl binding = new ButtonProgressBindingImpl(component, view, firstText, (TextView) bindings[3], (Button) bindings[4], (ProgressBar) bindings[5]);
                        binding.dirtyFlags = -1L;
                        ((RelativeLayout) bindings[0]).setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for view_network_and_server_error is invalid. Received: "));
                }
                case  LAYOUT_VIEWRECYCLERVIEWPAGEINDICATOR: {
                    if ("layout/view_recycler_view_page_indicator_0".equals(tag)) {
                        // One slot holding the LinearLayout container. The binding is stored on
                        // the root with setTag and not through setRootTag.
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 1, null, null);
                        LinearContainerBindingImpl binding = new LinearContainerBindingImpl(component, view, (LinearLayout) bindings[0]);
                        binding.dirtyFlags = -1L;
                        // Only the LinearLayout in slot 0 is mapped, and its tag is cleared
                        // through the binding's layout field.
                        binding.layout.setTag(null);
                        view.setTag(2131362597, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for view_recycler_view_page_indicator is invalid. Received: "));
                }
                case  LAYOUT_VIEWSPEEDOMETER: {
                    if ("layout/view_speedometer_0".equals(tag)) {
                        // Three slots with the RootBindingImpl table: LinearLayout root at 0 and
                        // TextViews at 1 and 2.
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 3, null, RootBindingImpl.sViewsWithIds);
                        TextView firstText = (TextView) bindings[1];
                        TextView secondText = (TextView) bindings[2];
                        // Root-first constructor, like the empty-state and header cases. The slot
                        // views are not passed to it.
                        RootBindingImpl binding = new RootBindingImpl(view, 0, component);
                        binding.dirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for view_speedometer is invalid. Received: "));
                }
                case  LAYOUT_VOIALERTDIALOG: {
                    if ("layout/voi_alert_dialog_0".equals(tag)) {
                        // Eighteen slots with the ActionBarBindingImpl table. Slot 0 is the root,
                        // 1 and 2 are guidelines, 3 is a barrier, and 4 to 17 hold the dialog's
                        // views.
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 18, null, ActionBarBindingImpl.sViewsWithIds);
                        Button firstButton = (Button) bindings[10];
                        ImageButton closeButton = (ImageButton) bindings[7];
                        ImageView iconView = (ImageView) bindings[4];
                        LottieAnimationView animationView = (LottieAnimationView) bindings[5];
                        TextView messageText = (TextView) bindings[8];
                        TextView titleText = (TextView) bindings[6];
                        Guideline startGuideline = (Guideline) bindings[2];
                        LinearLayout buttonContainer = (LinearLayout) bindings[9];
                        PayButton payButton = (PayButton) bindings[15];
                        Button secondButton = (Button) bindings[12];
                        Button thirdButton = (Button) bindings[13];
                        Button fourthButton = (Button) bindings[14];
                        LinearLayout bottomContainer = (LinearLayout) bindings[16];
                        Button fifthButton = (Button) bindings[17];
                        Button sixthButton = (Button) bindings[11];
                        Guideline endGuideline = (Guideline) bindings[1];
                        Barrier barrier = (Barrier) bindings[3];
                        // Twelve views are passed, from slots 10, 7, 4, 5, 8, 6, 15, 12, 13, 14,
                        // 17 and 11, in that order. The guidelines, the barrier and the two
                        // LinearLayouts stay out.
                        ActionBarBindingImpl binding = new ActionBarBindingImpl(component, view, firstButton, closeButton, iconView, animationView, messageText, titleText, payButton,
                                secondButton, thirdButton, fourthButton, fifthButton, sixthButton);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for voi_alert_dialog is invalid. Received: "));
                }
                case  LAYOUT_VOIALERTDIALOGV2: {
                    if ("layout/voi_alert_dialog_v2_0".equals(tag)) {
                        // Ten slots with the ActionButtonsBinding table. Barriers sit at 1 and 8,
                        // and the root ConstraintLayout at 0.
                        Object[] bindings = DataBinderMapperAccess.mapBindings(component, view, 10, null, ActionButtonsBinding.sViewsWithIds);
                        Barrier bottomBarrier = (Barrier) bindings[8];
                        Button firstButton = (Button) bindings[7];
                        ImageButton closeButton = (ImageButton) bindings[4];
                        ImageView iconView = (ImageView) bindings[2];
                        TextView firstText = (TextView) bindings[5];
                        TextView secondText = (TextView) bindings[3];
                        TextView thirdText = (TextView) bindings[9];
                        Button secondButton = (Button) bindings[6];
                        Barrier topBarrier = (Barrier) bindings[1];
                        // The constructor takes slots 7, 4, 2, 5, 3, 9 and 6 in that order,
                        // leaving out both barriers.
                        ActionButtonsBinding binding = new ActionButtonsBinding(component, view, firstButton, closeButton, iconView, firstText, secondText, thirdText, secondButton);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        DataBinderMapperAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(TextUtil.concat(tag, "The tag for voi_alert_dialog_v2 is invalid. Received: "));
                }
            }
        }
        // Reached only when the resource id is not among the 76 registered layouts, because every
        // registered id has a case that returns or throws.
        return null;
    }

    /**
     * The multi-root variant. It never builds a binding: every path that does not throw returns
     * null.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns null before any lookup, so views[0] below is never read out of
        // range.
        if(views.length == 0) {
            return null;
        }
        // The same lookup as the single-view method. An unknown id skips the tag check and still
        // returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first root's tag is checked, and a missing tag fails the same way as in the
            // single-view method.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Names a binding variable id: 0 is the library's "_all", and 21 is the view model that the
     * bindings' setVariable take under that id. Other ids give null.
     */
    @Override
    public final String convertBrIdToString(int localId) {
        switch (localId) {
            // Case labels must be compile-time constants, and BR._all must differ from 21, or the
            // switch does not compile.
            case BR._all:
                return "_all";
            case 21:
                return "viewModel";
            default:
                return null;
        }
    }

    /**
     * Reverse lookup from a tag string such as "layout/error_block_0" to its resource id. A null
     * tag or an unlisted string gives 0.
     */
    @Override
    public final int getLayoutId(String tag) {
        // A null tag returns 0 without touching the map.
        if (tag == null) {
            return 0;
        }
        // The map is keyed by the exact tag string. A tag with another suffix, such as "_1", finds
        // nothing.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // A null result is checked before unboxing, so an unlisted tag returns 0 and does not
        // throw NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns two new mapper instances on each call, in a list sized exactly for them.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // The base-adapters mapper from the data binding library is added first and the
        // common-module mapper second, so the list keeps that order.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new io.bratavo.common.DataBinderMapperImpl());
        return result;
    }

    /**
     * A nested holder, so sKeys and its 38 putPair calls run only when the class is first used,
     * which normally means the first getLayoutId call. Building getDataBinder's table does not
     * trigger this one.
     */
    public static final class InnerLayoutIdLookup {
        /**
         * A HashMap asked for 76 entries rounds its table up to 128 slots, with a resize threshold
         * of 96 at the default load factor, so 76 keys fit without a resize.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(76);

        static {
            // Each call passes sKeys with two layouts, each given as its resource id followed by
            // its tag string; 38 calls cover the 76 layouts. The tag strings must match those
            // compared in getDataBinder's cases.
            MapUtil.putPair(R.layout.actionbar, sKeys, "layout/actionbar_0", R.layout.activity_main, "layout/activity_main_0");
            MapUtil.putPair(R.layout.dialog_with_opt_out, sKeys, "layout/dialog_with_opt_out_0", R.layout.error_block, "layout/error_block_0");
            // The pairs follow the same layout-name order as the local id constants, two layouts
            // per call.
            MapUtil.putPair(R.layout.fragment_camera_permissions, sKeys, "layout/fragment_camera_permissions_0", R.layout.fragment_content_card,
                    "layout/fragment_content_card_0");
            MapUtil.putPair(R.layout.fragment_debt_payment, sKeys, "layout/fragment_debt_payment_0", R.layout.fragment_device_switch_confirmation,
                    "layout/fragment_device_switch_confirmation_0");
            MapUtil.putPair(R.layout.fragment_device_switching_blocked, sKeys, "layout/fragment_device_switching_blocked_0", R.layout.fragment_edit_user_name,
                    "layout/fragment_edit_user_name_0");
            MapUtil.putPair(R.layout.fragment_edit_user_profile, sKeys, "layout/fragment_edit_user_profile_0", R.layout.fragment_email_already_present,
                    "layout/fragment_email_already_present_0");
            MapUtil.putPair(R.layout.fragment_email_token_validation, sKeys, "layout/fragment_email_token_validation_0", R.layout.fragment_email_verification_code_input,
                    "layout/fragment_email_verification_code_input_0");
            MapUtil.putPair(R.layout.fragment_free_ride, sKeys, "layout/fragment_free_ride_0", R.layout.fragment_how_to_manually_lock_vehicle,
                    "layout/fragment_how_to_manually_lock_vehicle_0");
            MapUtil.putPair(R.layout.fragment_how_to_park, sKeys, "layout/fragment_how_to_park_0", R.layout.fragment_image_view, "layout/fragment_image_view_0");
            MapUtil.putPair(R.layout.fragment_impact_dashboard, sKeys, "layout/fragment_impact_dashboard_0", R.layout.fragment_login_resolution,
                    "layout/fragment_login_resolution_0");
            MapUtil.putPair(R.layout.fragment_parking_photo_issue, sKeys, "layout/fragment_parking_photo_issue_0", R.layout.fragment_phone_number_verification_code_input,
                    "layout/fragment_phone_number_verification_code_input_0");
            // Both QA page layouts share this call with the main QA layout's neighbour pairing,
            // each given its own tag string.
            MapUtil.putPair(R.layout.fragment_qa, sKeys, "layout/fragment_qa_0", R.layout.fragment_qa_page1, "layout/fragment_qa_page1_0");
            MapUtil.putPair(R.layout.fragment_qa_page2, sKeys, "layout/fragment_qa_page2_0", R.layout.fragment_ride_mode_bottom_sheet,
                    "layout/fragment_ride_mode_bottom_sheet_0");
            MapUtil.putPair(R.layout.fragment_ride_onboarding, sKeys, "layout/fragment_ride_onboarding_0", R.layout.fragment_ride_prerequisites_check,
                    "layout/fragment_ride_prerequisites_check_0");
            MapUtil.putPair(R.layout.fragment_safety_quiz, sKeys, "layout/fragment_safety_quiz_0", R.layout.fragment_social_links, "layout/fragment_social_links_0");
            MapUtil.putPair(R.layout.fragment_three_ds_payment, sKeys, "layout/fragment_three_ds_payment_0", R.layout.fragment_update_required,
                    "layout/fragment_update_required_0");
            MapUtil.putPair(R.layout.fragment_vehicle_info, sKeys, "layout/fragment_vehicle_info_0", R.layout.fragment_voi_pass_compose, "layout/fragment_voi_pass_compose_0");
            MapUtil.putPair(R.layout.fragment_voi_pass_compose_v2, sKeys, "layout/fragment_voi_pass_compose_v2_0", R.layout.fragment_vps_camera_permissions,
                    "layout/fragment_vps_camera_permissions_0");
            MapUtil.putPair(R.layout.fragment_web_view, sKeys, "layout/fragment_web_view_0", R.layout.home_subfragment_b2b_registration,
                    "layout/home_subfragment_b2b_registration_0");
            MapUtil.putPair(R.layout.home_subfragment_current_ride_card_v2, sKeys, "layout/home_subfragment_current_ride_card_v2_0", R.layout.home_subfragment_group_rides_card,
                    "layout/home_subfragment_group_rides_card_0");
            MapUtil.putPair(R.layout.home_subfragment_help, sKeys, "layout/home_subfragment_help_0", R.layout.home_subfragment_play_store_rating_offer,
                    "layout/home_subfragment_play_store_rating_offer_0");
            MapUtil.putPair(R.layout.home_subfragment_profile, sKeys, "layout/home_subfragment_profile_0", R.layout.home_subfragment_redeem_referral_code,
                    "layout/home_subfragment_redeem_referral_code_0");
            MapUtil.putPair(R.layout.home_subfragment_scooter_bound_card_v2, sKeys, "layout/home_subfragment_scooter_bound_card_v2_0", R.layout.home_subfragment_selected_vehicles_info,
                    "layout/home_subfragment_selected_vehicles_info_0");
            MapUtil.putPair(R.layout.home_subfragment_selected_zone_info, sKeys, "layout/home_subfragment_selected_zone_info_0", R.layout.home_subfragment_vehicle_scan_resolver,
                    "layout/home_subfragment_vehicle_scan_resolver_0");
            MapUtil.putPair(R.layout.home_subfragment_voi_pass_bff, sKeys, "layout/home_subfragment_voi_pass_bff_0", R.layout.item_areas_onboarding,
                    "layout/item_areas_onboarding_0");
            MapUtil.putPair(R.layout.item_debt_payment, sKeys, "layout/item_debt_payment_0", R.layout.item_feature, "layout/item_feature_0");
            MapUtil.putPair(R.layout.item_feature_overrider, sKeys, "layout/item_feature_overrider_0", R.layout.item_price_component, "layout/item_price_component_0");
            MapUtil.putPair(R.layout.item_ride_prerequisite, sKeys, "layout/item_ride_prerequisite_0", R.layout.item_safety_quiz_question_option,
                    "layout/item_safety_quiz_question_option_0");
            MapUtil.putPair(R.layout.item_safety_quiz_question_view, sKeys, "layout/item_safety_quiz_question_view_0", R.layout.item_vehicle_info, "layout/item_vehicle_info_0");
            MapUtil.putPair(R.layout.item_voi_rules, sKeys, "layout/item_voi_rules_0", R.layout.nav_header_home, "layout/nav_header_home_0");
            // The parking photo review layouts are paired in the same order as their local ids 61
            // to 67.
            MapUtil.putPair(R.layout.parking_photo_review_bad_parking_info, sKeys, "layout/parking_photo_review_bad_parking_info_0", R.layout.parking_photo_review_bad_parking_penalty,
                    "layout/parking_photo_review_bad_parking_penalty_0");
            MapUtil.putPair(R.layout.parking_photo_review_bad_parking_warning, sKeys, "layout/parking_photo_review_bad_parking_warning_0", R.layout.parking_photo_review_bad_photo,
                    "layout/parking_photo_review_bad_photo_0");
            MapUtil.putPair(R.layout.parking_photo_review_bad_photo_penalty, sKeys, "layout/parking_photo_review_bad_photo_penalty_0", R.layout.parking_photo_review_bad_photo_warning,
                    "layout/parking_photo_review_bad_photo_warning_0");
            MapUtil.putPair(R.layout.parking_photo_review_not_ideal_parking, sKeys, "layout/parking_photo_review_not_ideal_parking_0", R.layout.ride_prerequisites_card,
                    "layout/ride_prerequisites_card_0");
            MapUtil.putPair(R.layout.vehicle_info_horizontal, sKeys, "layout/vehicle_info_horizontal_0", R.layout.vehicle_pricing, "layout/vehicle_pricing_0");
            MapUtil.putPair(R.layout.view_long_payment_bottom_sheet, sKeys, "layout/view_long_payment_bottom_sheet_0", R.layout.view_network_and_server_error,
                    "layout/view_network_and_server_error_0");
            MapUtil.putPair(R.layout.view_recycler_view_page_indicator, sKeys, "layout/view_recycler_view_page_indicator_0", R.layout.view_speedometer,
                    "layout/view_speedometer_0");
            // The last call holds the two alert dialog layouts, local ids 75 and 76, which
            // completes the 76 entries.
            MapUtil.putPair(R.layout.voi_alert_dialog, sKeys, "layout/voi_alert_dialog_0", R.layout.voi_alert_dialog_v2, "layout/voi_alert_dialog_v2_0");
        }
    }
}

/*
 * Acts as a zero-argument click handler whose behaviour depends on $r8$classId. Branch 0 chooses
 * between a callback and popping a view-model destination, and branch 1 runs a callback and then
 * moves a map camera. Branch 2 forwards to Braze.M0, branch 3 starts an unable-to-scan transition
 * for a government ID NFC scan component, and the default passes a selfie step status to an
 * ActionHandler. The three object fields hold different types in each branch, so their names only
 * fit branch 0.
 */
package app.activityscore.ui;

import androidx.compose.runtime.MutableState;

import com.braze.Braze;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapboxMap;
import com.jalrador.sdk2.inquiry.network.dto.ui.components.GovernmentIdNfcScan;
import com.jalrador.sdk2.inquiry.steps.ui.components.GovernmentIdNfcScanComponent;

import activityscore3.ActivityScoreViewModel;
import app.action.ActionHandler;
import app.inquiry.components.MaskedInputHost;
import app.map.animation.CameraUtils;
import app.uistate.UiStateHelper;
import events.EventSource;
import inquiry.steps.actions.ActionPayload;
import inquiry.steps.actions.ActionPayloadFactory;
import text.StringUtils3;
import workflow2.Workflow2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickActionLambda implements Function0 {
    public final /* synthetic */ Object $onMenuClick;
    public final /* synthetic */ Object $state;
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object $viewModel;

    /**
     * Builds the camera-branch handler: $state receives the callback, $onMenuClick the
     * MutableState holding CameraOptions, and $viewModel the MutableState holding the MapboxMap.
     */
    public ClickActionLambda(MutableState cameraState, MutableState mapState, Function0 function0) {
        this.$r8$classId = 1;
        this.$state = function0;
        this.$onMenuClick = cameraState;
        this.$viewModel = mapState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                // Reads the state at click time, not at construction, so the latest
                // showOnlyFastTrackAreas decides: true runs the $state callback, and false calls
                // popDestination on the view model.
                if (((ActivityScoreViewModel.ActivityScoreState) ((MutableState) this.$onMenuClick).getValue()).showOnlyFastTrackAreas) {
                    ((Function0) this.$state).invoke();
                } else {
                    ((ActivityScoreViewModel) this.$viewModel).popDestination();
                }
                return Unit.INSTANCE;
            case 1:
                ((Function0) this.$state).invoke();
                // The callback has already run before this check, so it fires even when no
                // CameraOptions or no map is available yet; the animation happens only when both
                // states hold non-null values.
                CameraOptions cameraOptions = (CameraOptions) ((MutableState) this.$onMenuClick).getValue();
                if (cameraOptions != null) {
                    MapboxMap mapboxMap = (MapboxMap) ((MutableState) this.$viewModel).getValue();
                    if (mapboxMap != null) {
                        CameraUtils.animateCamera(mapboxMap, cameraOptions, null, 6);
                    }
                }
                return Unit.INSTANCE;
            case 2:
                // Returns Braze.M0's result directly rather than Unit.
                return Braze.M0((Braze) this.$onMenuClick, (String) this.$state, (String) this.$viewModel);
            case 3:
                MaskedInputHost maskedInputHost = (MaskedInputHost) this.$state;
                // Any other host type, a null host, missing attributes, or a null or blank
                // transition name leaves the workflow untouched and returns Unit.
                if (maskedInputHost != null && (maskedInputHost instanceof GovernmentIdNfcScanComponent)) {
                    GovernmentIdNfcScan governmentIdNfcScan = ((GovernmentIdNfcScanComponent) maskedInputHost).b;
                    GovernmentIdNfcScan.Attributes attributes = governmentIdNfcScan.getAttributes();
                    if (attributes != null) {
                        String unableToScanTransitionComponentName = attributes.getUnableToScanTransitionComponentName();
                        if (unableToScanTransitionComponentName != null && !StringUtils3.isBlank(unableToScanTransitionComponentName)) {
                            ActionPayload.ActionPayloadItem actionPayloadItem = (ActionPayload.ActionPayloadItem) ((ActionPayload) this.$onMenuClick);
                            Workflow2 workflow2 = (UiStateHelper) this.$viewModel;
                            // getClass here throws if the helper is null, before any component or
                            // state is changed.
                            workflow2.getClass();
                            // The component is updated with the original payload item before the
                            // copy is made and before the state update below.
                            UiStateHelper.updateComponent(maskedInputHost, actionPayloadItem, true);
                            ActionPayload.ActionPayloadItem p;
                            p = ActionPayload.ActionPayloadItem.copy(actionPayloadItem, null, null, null, null, null, null, null, false, null, null, null, false, 0, null, 0, 245759);
                            GovernmentIdNfcScan.Attributes attributes2 = governmentIdNfcScan.getAttributes();
                            // The transition name is read again from the attributes rather than
                            // reused from the local variable; if the attributes are null at this
                            // point, the name passed is null.
                            workflow2.updateState(ActionPayloadFactory.create(p, attributes2 != null ? attributes2.getUnableToScanTransitionComponentName() : null));
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                ActionHandler actionHandler = (ActionHandler) this.$state;
                EventSource.EventPayload eventPayload = (EventSource.EventPayload) this.$viewModel;
                // Wraps the status currently held by the CameraStatusProvider in a new Step, so
                // the handler receives the status as of the click.
                ActionHandler.SelfieStepState.Step step = new ActionHandler.SelfieStepState.Step(((ActionHandler.Status.CameraStatusProvider) this.$onMenuClick).status);
                actionHandler.handle(eventPayload, step);
                return Unit.INSTANCE;
        }
    }

    /**
     * General constructor usable for any branch id: the first object goes to $state, the second to
     * $viewModel, the third to $onMenuClick, and the int to $r8$classId.
     */
    public /* synthetic */ ClickActionLambda(Object obj, Object obj2, Object obj3, int i) {
        this.$r8$classId = i;
        this.$state = obj;
        this.$viewModel = obj2;
        this.$onMenuClick = obj3;
    }
}

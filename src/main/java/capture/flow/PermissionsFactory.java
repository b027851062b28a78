/*
 * One class serves three roles and reads the fields as different types in each. get() builds a
 * PermissionsFlowHelper from a navigator provider and a runtime permissions manager factory.
 * accept() asks a LocationRequester for device orientation updates using a listener holder and a
 * request. d() extends an error context's frame list with frames taken from a slot writer. An
 * instance only works in the role its constructor arguments match.
 */
package capture.flow;

import app.core.NavigatorProvider;
import app.location3.LocationRequester;
import app.provider.ScopedProvider;

import android.os.RemoteException;

import androidx.compose.runtime.SlotWriter;
import androidx.compose.runtime.changelist.OperationErrorContext;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.location.DeviceOrientationRequest;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager_Factory;
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator;

import java.util.Collection;
import java.util.List;

import collections.CollectionUtils;
import slots.SlotFrames;

public final class PermissionsFactory implements ScopedProvider, RemoteCall, OperationErrorContext {
    // Two shared values whose meaning depends on the role the instance is used in.
    public final Object first;
    public final Object second;

    /**
     * Neither value is checked here; each role's casts decide at call time whether the pair fits.
     */
    public PermissionsFactory(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object get() {
        return new PermissionsFlowHelper((Navigator) ((NavigatorProvider) this.first).get(), ((RuntimePermissionsManager_Factory) this.second).get());
    }

    @Override
    public void accept(Object obj, Object obj2) throws RemoteException {
        // The location requester receives the caller's task source, so the outcome of the update
        // request is reported through that task.
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
        ((LocationRequester) obj).requestDeviceOrientationUpdates((ListenerHolder) this.first, (DeviceOrientationRequest) this.second, taskCompletionSource);
    }

    @Override
    public List d(Integer num) {
        // The outer context is always queried with a null index; the given num goes only to
        // collecting the slot writer's frames.
        List d = ((OperationErrorContext) this.first).d((Integer) null);
        SlotWriter slotWriter = (SlotWriter) this.second;
        int i = slotWriter.s;
        // When the writer's s field is negative, the outer list is returned unchanged. Otherwise
        // the frames collected at s and its parent come first, followed by the outer list.
        return i < 0 ? d : CollectionUtils.plus((Collection) SlotFrames.collect(slotWriter, num, i, slotWriter.parent(i)), d);
    }
}

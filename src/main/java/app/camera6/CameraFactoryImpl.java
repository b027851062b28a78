/*
 * Creator that passes its context, resolved feature, camera selector, long value, executor and
 * thread config unchanged to a new ValueUpdateAction, which is returned for each call.
 */
package app.camera6;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.InitializationException;

import app.camerabackend.ValueUpdateAction;
import app.camerainternal.CameraBackendFactory;
import app.camerainternal.ResolvedFeature;
import app.common.NumberUpdateAction;

public final class CameraFactoryImpl implements CameraBackendFactory.Creator {
    @Override
    public final ValueUpdateAction createCamera(Context context, ResolvedFeature resolvedFeature, CameraSelector cameraSelector, long j, NumberUpdateAction executor, androidx.camera.core.internal.b_2 cameraThreadConfig) throws InitializationException {
        return new ValueUpdateAction(context, resolvedFeature, cameraSelector, j, executor, cameraThreadConfig);
    }
}

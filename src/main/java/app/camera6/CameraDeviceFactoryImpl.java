/*
 * Creator that builds a DialogState from the context, environment and resolved camera ids. A
 * CameraUnavailableException thrown while building it is rethrown as the InitializationException
 * the interface declares.
 */
package app.camera6;

import app.camerainternal.ConfigHolder;

import android.content.Context;

import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.InitializationException;

import java.util.Set;

import app.camerabackend.DialogState;

public final class CameraDeviceFactoryImpl implements ConfigHolder.Creator {
    @Override
    public final DialogState createCameraDevice(Context context, Object environment, Set resolvedCameraIds) throws InitializationException {
        try {
            return new DialogState(context, environment, resolvedCameraIds);
        } catch (CameraUnavailableException cause) {
            throw new InitializationException(cause);
        }
    }
}

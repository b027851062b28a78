/*
 * Resolves camera characteristics for a CameraInfo and answers lookups by key. of() picks a
 * holder: an ApiResponseModel supplies its own. Otherwise the info must expose an
 * OptionUpdateAction implementation, enforced by checkArgument, and that implementation's holder
 * is returned. When the info reports a non-null zoom state, a fresh copy with an empty override
 * list is returned instead. getCharacteristic() consults cameraInfoImpl, then the override list,
 * then camera2Info.
 */
package app.camera.control;

import cameracore.InternalCameraInfo;
import cameracore.ZoomAwareCameraInfo;

import app.ui.callbacks.AppSetCallHelper;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Pair;

import androidx.camera.core.CameraInfo;

import java.util.Collections;
import java.util.List;

import camera.ApiResponseModel;
import camera.OptionUpdateAction;

public final class CameraCharacteristicsHolder {
    public OptionUpdateAction camera2Info;
    public ApiResponseModel cameraInfoImpl;
    public List<Pair<CameraCharacteristics.Key, Object>> overrideCharacteristics;

    public static CameraCharacteristicsHolder of(CameraInfo cameraInfo) {
        if (cameraInfo instanceof ApiResponseModel) {
            ApiResponseModel cameraInfoImpl = (ApiResponseModel) cameraInfo;
            return cameraInfoImpl.characteristicsHolder;
        }
        InternalCameraInfo implementation = ((InternalCameraInfo) cameraInfo).getImplementation();
        boolean isCamera2 = implementation instanceof OptionUpdateAction;
        AppSetCallHelper.checkArgument("CameraInfo doesn't contain Camera2 implementation.", isCamera2);
        OptionUpdateAction camera2CameraInfoImpl = (OptionUpdateAction) implementation;
        CameraCharacteristicsHolder holder = camera2CameraInfoImpl.characteristicsHolder;
        if ((cameraInfo instanceof ZoomAwareCameraInfo) && ((ZoomAwareCameraInfo) cameraInfo).getZoomState() != null) {
            OptionUpdateAction camera2Info = holder.camera2Info;
            List<Pair<CameraCharacteristics.Key, Object>> overrideCharacteristics = Collections.EMPTY_LIST;
            // The copy leaves cameraInfoImpl null, so its lookups go through the override list and
            // then camera2Info.
            CameraCharacteristicsHolder modifiedHolder = new CameraCharacteristicsHolder();
            modifiedHolder.camera2Info = camera2Info;
            modifiedHolder.overrideCharacteristics = overrideCharacteristics;
            return modifiedHolder;
        }
        return holder;
    }

    /**
     * Override pairs are matched by equals on the key, and the first match wins. With a null or
     * empty list the lookup falls through to camera2Info, which must then be non-null.
     */
    public final <T> T getCharacteristic(CameraCharacteristics.Key<T> key) {
        if (this.cameraInfoImpl != null) {
            return this.cameraInfoImpl.characteristicsProvider.getValue(key);
        }
        if (this.overrideCharacteristics != null) {
            for (Pair<CameraCharacteristics.Key, Object> entry : this.overrideCharacteristics) {
                if (entry.first.equals(key)) {
                    return (T) entry.second;
                }
            }
        }
        return this.camera2Info.characteristicsProvider.getValue(key);
    }
}

/*
 * Factory hook that answers each request with a new DeviceUseCaseConfigFactory built from the
 * given context.
 */
package app.camera6;

import android.content.Context;

import androidx.camera.core.impl.UseCaseConfigFactory;

import app.camerabackend.DeviceUseCaseConfigFactory;

public final class UseCaseConfigFactoryImpl implements UseCaseConfigFactory.c_2 {
    @Override
    public final DeviceUseCaseConfigFactory a(Context context) {
        return new DeviceUseCaseConfigFactory(context);
    }
}

/*
 * Supplies a fresh f_2 from each get() call, and keeps one shared instance of this factory in
 * SingletonHolder.
 */
package app.camera5;

import app.di2.Factory;

import com.jalrador.sdk2.inquiry.permissions.permissionRequest.f_2;

public final class PermissionRequestFactory implements Factory {
    @Override
    public final Object get() {
        return new f_2();
    }

    public static final class SingletonHolder {
        public static final PermissionRequestFactory INSTANCE = new PermissionRequestFactory();
    }
}

/*
 * Two single platform calls: one sets a view's ambient shadow outline color, the other makes a job
 * wait for a network matching the given request.
 */
package job.compat;

import android.app.job.JobInfo;
import android.net.NetworkRequest;
import android.view.View;

public final class NetworkJobCompat {

    public static void setAmbientShadowColor(final int color, final View view) {
        view.setOutlineAmbientShadowColor(color);
    }

    public static void requireNetwork(final JobInfo.Builder builder, final NetworkRequest request) {
        builder.setRequiredNetwork(request);
    }
}

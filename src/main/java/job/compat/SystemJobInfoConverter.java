/*
 * Keeps a job info source, the component name of SystemJobService and an enabled flag, all fixed
 * at construction and exposed as final fields.
 */
package job.compat;

import app.ride.prerequisites.InteropUtils;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.q_2;

public final class SystemJobInfoConverter {
    public final InteropUtils jobInfoSource;
    public final ComponentName componentName;
    public final boolean enabled;

    static {
        // Runs once, when the class is first initialised, passing the class's tag string to q_2.b.
        q_2.b("SystemJobInfoConverter");
    }

    public SystemJobInfoConverter( final Context context, final InteropUtils jobInfoSource, final boolean enabled) {
        this.jobInfoSource = jobInfoSource;
        // The component name takes only the package name from the application context, together
        // with the service class name.
        final Context applicationContext = context.getApplicationContext();
        this.componentName = new ComponentName(applicationContext, SystemJobService.class);
        this.enabled = enabled;
    }

}

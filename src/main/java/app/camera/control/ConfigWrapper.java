/*
 * Wraps a Config and exposes it through m() of the u_2 interface. The nested Builder starts from
 * options created by r.U(). fromConfig walks the given config through c(), passing a
 * WelcomeCallbacks bound to the new builder and that config. build() passes the collected options
 * through s_2.T and wraps the result.
 */
package app.camera.control;

import app.common.FlowState;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.q_2;
import androidx.camera.core.impl.r;
import androidx.camera.core.impl.s_2;
import androidx.camera.core.impl.u_2;

public class ConfigWrapper implements u_2 {
    private final Config config;

    public ConfigWrapper(Config config) {
        this.config = config;
    }

    @Override // androidx.camera.core.impl.u_2
    public final Config m() {
        return this.config;
    }

    public static final class Builder implements FlowState<ConfigWrapper> {
        public final r options;

        public Builder() {
            this.options = r.U();
        }

        public static Builder fromConfig(Config config) {
            Builder builder = new Builder();
            config.c(new WelcomeCallbacks(builder, config));
            return builder;
        }

        @Override
        public final q_2 createOptions() {
            // Always throws a NullPointerException.
            throw null;
        }

        public final ConfigWrapper build() {
            return new ConfigWrapper(s_2.T(this.options));
        }
    }
}

/*
 * Factory whose get() returns a new StandardIntegrityManagerFactory on each call; InstanceHolder
 * keeps one shared SimpleProvider.
 */
package inject;

import app.di2.Factory;

public final class SimpleProvider implements Factory {
    @Override
    public Object get() {
        return new StandardIntegrityManagerFactory();
    }

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first used, through the JVM's class initialization.
         */
        public static final SimpleProvider bakedGoodsFactory = new SimpleProvider();
    }
}

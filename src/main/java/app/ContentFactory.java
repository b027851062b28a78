/*
 * Implements the nested Factory of ou.s_2. Each create call combines the given string with the
 * session cleaner from the SwitchingProvider's application component.
 */
package app;

public final class ContentFactory implements ou.s_2.Factory {

    public final ViewModelFactory.SwitchingProvider component;

    public ContentFactory(ViewModelFactory.SwitchingProvider switchingProvider) {
        this.component = switchingProvider;
    }

    @Override
    public ou.s_2 create(String str) {
        return new ou.s_2(
                str,
                this.component.applicationComponent.sessionCleaner.get()
        );
    }
}

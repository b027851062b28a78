/*
 * Wraps each input string in a CodeLabelLambda with a value fetched from the held factory on every
 * call; the value is cast to BaseFeature, as kind 0 yields.
 */
package app.provider3;

public final class ModelFactory implements CodeLabelLambda.CountriesListItem {
    public final ProviderHolder provider;

    public ModelFactory(ProviderHolder holder) {
        this.provider = holder;
    }

    @Override
    public CodeLabelLambda create(String input) {
        Object feature = provider.factory.get();
        return new CodeLabelLambda((BaseFeature) feature, input);
    }
}

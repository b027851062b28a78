/*
 * Builds an AddressStep from a panel ID, name and type, taking a delegate from the panel
 * components' provider on each call.
 */
package app.inquiry.di;

import app.di2.Provider2;

public final class StepFactory implements AddressStep.AddressStepState {
    public final PanelComponents provider;

    public StepFactory(PanelComponents panelComponents) {
        this.provider = panelComponents;
    }

    /**
     * A delegate of any other type fails the AddressStepDelegate cast with ClassCastException
     * here.
     */
    @Override // app.inquiry.di.AddressStep.AddressStepState
    public final AddressStep create(String panelId, String panelName, String panelType) {
        return new AddressStep((AddressStepDelegate) ((Provider2) this.provider.delegate).get(), panelId, panelName, panelType);
    }
}

package com.telrofen.welcome_sdk;

public final class WelcomeStepCloseRunnable implements Aq.a_2 {
    @Override
    public final void run() {
        // Stateless, so each run calls closeWelcomeStep however often it is invoked.
        SessionHolder.closeWelcomeStep();
    }
}

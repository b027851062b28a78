/*
 * Supplies a DelayedOnboardingRepository built by DatabaseDaoFactory.createLocalDataSource from
 * the DelayedOnboardingDatabase and the Application. Each of the two is taken from its own
 * provider on every get. get goes to resolveRepository, which reads both providers and calls the
 * static provideRepository. That method makes the module call and passes the repository through
 * Preconditions2.checkNotNull. Separately, getCachedUid keeps a call counter and a cached process
 * uid in public static fields.
 */
package com.telrofen.welcome_sdk.commons.providers;

import android.app.Application;
import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase;
import com.telrofen.welcome_sdk.data.local.delayed.DelayedOnboardingRepository;
import util.check.Preconditions2;
import app.di2.Factory;
import app.di2.Provider2;

public final class OnboardingRepositoryProvider implements Factory {
    /**
     * Public and static, so shared by every caller and writable from outside this class;
     * getCachedUid advances it by one per call.
     */
    public static int callCount;
    /**
     * Starts at 0 and holds the last uid read by getCachedUid; the first call always reads the
     * real uid as long as callCount has not been changed first, because 0 % 7174833 is 0.
     */
    public static int cachedUid;
    private static int counter;
    private static int flag = 1;
    private final DatabaseDaoFactory databaseModule;
    private final Provider2<DelayedOnboardingDatabase> databaseProvider;
    private final Provider2<Application> applicationProvider;

    private OnboardingRepositoryProvider(DatabaseDaoFactory databaseModule, Provider2<DelayedOnboardingDatabase> databaseProvider, Provider2<Application> applicationProvider) {
        this.databaseModule = databaseModule;
        this.databaseProvider = databaseProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public final Object get() {
        int i = counter + 1;
        flag = i % 128;
        if (i % 2 == 0) {
            DelayedOnboardingRepository resolveRepository = resolveRepository();
            int i2 = 33 / 0;
            return resolveRepository;
        }
        return resolveRepository();
    }

    private DelayedOnboardingRepository resolveRepository() {
        counter = (flag + 45) % 128;
        DelayedOnboardingRepository provideRepository = provideRepository(this.databaseModule, this.databaseProvider.get(), this.applicationProvider.get());
        flag = (counter + 41) % 128;
        return provideRepository;
    }

    private static DelayedOnboardingRepository provideRepository(DatabaseDaoFactory databaseModule, DelayedOnboardingDatabase database, Application application) {
        flag = (counter + 73) % 128;
        DelayedOnboardingRepository createLocalDataSource = databaseModule.createLocalDataSource(database, application);
        Preconditions2.checkNotNull(createLocalDataSource);
        flag = (counter + 101) % 128;
        return createLocalDataSource;
    }

    public static OnboardingRepositoryProvider create(DatabaseDaoFactory databaseModule, Provider2<DelayedOnboardingDatabase> databaseProvider, Provider2<Application> applicationProvider) {
        OnboardingRepositoryProvider onboardingRepositoryProvider = new OnboardingRepositoryProvider(databaseModule, databaseProvider, applicationProvider);
        counter = (flag + 65) % 128;
        return onboardingRepositoryProvider;
    }

    // Re-reads the process uid only once every 7174833 calls and returns the cached value otherwise.
    public static int getCachedUid() {
        int count = callCount;
        // Example: callCount 0 gives remainder 0, so the uid is read; callCount 1 through 7174832
        // return cachedUid; callCount 7174833 reads again. After callCount passes
        // Integer.MAX_VALUE it wraps negative and Java's % keeps the sign, so only exact multiples
        // still give 0.
        int remainder = count % 7174833;
        callCount = count + 1;
        if (remainder != 0) {
            return cachedUid;
        }
        return cachedUid = android.os.Process.myUid();
    }
}

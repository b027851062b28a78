/*
 * Creates three ServiceRef handles during class initialization by passing a Callable provider for
 * each service to ServiceHooks.init, and also registers a logger provider whose result is not
 * kept. Every provider reads a static field of its own nested holder class. By Java's
 * class-initialization rules, each SessionService, TripService, UserService or Logger is
 * constructed no earlier than the first call() that touches its holder.
 */
package app.registry2;

import core.ServiceRef;

import hooks.ServiceHooks;

import java.util.concurrent.Callable;

import services.LocaleService;
import services.Logger;
import services.SessionService;
import services.TripService;
import services.UserService;

/**
 * A simple service registry that stores and provides access to different kinds of services.
 */
public final class ServiceRegistry {

    /**
     * Static initializers run in source order, so ServiceHooks.init receives the session, trip and
     * user providers before the logger provider registered in the static block.
     */
    public static final ServiceRef sessionService = ServiceHooks.init(new SessionServiceProvider());

    public static final ServiceRef tripService = ServiceHooks.init(new TripServiceProvider());

    public static final ServiceRef userService = ServiceHooks.init(new UserServiceProvider());

    /**
     * A plain alias of LocaleService.DEFAULT; it is not registered through ServiceHooks.
     */
    public static final LocaleService defaultLocale = LocaleService.DEFAULT;

    static {
        // registered without keeping the result
        ServiceHooks.init(new LoggerProvider());
    }

    /** Each provider hands out the instance created by its holder class. */

    public static final class SessionServiceProvider implements Callable {
        @Override
        public final Object call() throws Exception {
            return SessionServiceHolder.service;
        }
    }

    public static final class TripServiceProvider implements Callable {
        @Override
        public final Object call() throws Exception {
            return TripServiceHolder.service;
        }
    }

    public static final class UserServiceProvider implements Callable {
        @Override
        public final Object call() throws Exception {
            return UserServiceHolder.service;
        }
    }

    public static final class LoggerProvider implements Callable {
        @Override
        public final Object call() throws Exception {
            return LoggerHolder.logger;
        }
    }

    public static final class SessionServiceHolder {
        /**
         * Built once, when SessionServiceHolder is first initialized, so repeated call()
         * invocations return this same instance; the other holders behave the same way.
         */
        public static final SessionService service = new SessionService();
    }

    public static final class TripServiceHolder {
        public static final TripService service = new TripService();
    }

    public static final class UserServiceHolder {
        public static final UserService service = new UserService();
    }

    public static final class LoggerHolder {
        public static final Logger logger = new Logger();
    }
}

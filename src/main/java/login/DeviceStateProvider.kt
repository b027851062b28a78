package login

import io.bratavo.voi.feature.login.LoginHostFragment

/** What Hilt_LoginHostFragment casts its fragment component to: it injects the login host. */
interface DeviceStateProvider {
    fun inject(fragment: LoginHostFragment)
}

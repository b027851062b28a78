package app.login.phoneverification

import kotlinx.coroutines.launch

// Stores the entered code and starts verification once six digits are entered
fun PhoneNumberVerificationCodeViewModel.verificationCodeFunction(code: String) {
    // Input longer than six characters is ignored, so the previously stored code stays.
    if (code.length <= 6) {
        verificationCode.value = code
        if (code.length == 6 && code.all { it.isDigit() }) {
            launch { startCodeVerificationCoroutine(this@verificationCodeFunction, code) }
        }
    }
}

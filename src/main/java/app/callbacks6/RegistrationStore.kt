/*
 * Contract for holding two registration records: each has a setter, a clearer and an observable
 * MutableLiveData that reflects its current value or null.
 */
package app.callbacks6

import androidx.lifecycle.MutableLiveData

interface RegistrationStore {
    fun setBusinessRiderData(data: BusinessRiderRegistrationData)
    fun clearBusinessRiderData()
    fun setB2BPaymentData(data: B2BPaymentRegistrationData)
    fun clearB2BPaymentData()
    fun getB2BPaymentDataLiveData(): MutableLiveData<B2BPaymentRegistrationData?>
    fun getBusinessRiderDataLiveData(): MutableLiveData<BusinessRiderRegistrationData?>
}

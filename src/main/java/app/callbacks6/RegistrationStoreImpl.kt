/*
 * Keeps the B2B payment and business rider records in UserSettings and mirrors each one in its own
 * MutableLiveData, so observers see every set or clear. Each setter writes to UserSettings first
 * and then publishes the same object, and each clearer writes null to both. The init blocks seed
 * both LiveData fields from UserSettings when the store is built. LiveData.setValue must run on
 * the main thread, so the constructor and every setter must too.
 */
package app.callbacks6

import androidx.lifecycle.MutableLiveData
import app.user.UserSettings

class RegistrationStoreImpl(val userSettings: UserSettings) : RegistrationStore {
    private val b2bPaymentData: MutableLiveData<B2BPaymentRegistrationData?> =
        MutableLiveData<B2BPaymentRegistrationData?>()

    init {
        b2bPaymentData.value = userSettings.getSelectedPaymentMethod()
    }

    override fun setB2BPaymentData(data: B2BPaymentRegistrationData) {
        userSettings.setPaymentMethod(data)
        b2bPaymentData.value = data
    }

    override fun clearB2BPaymentData() {
        userSettings.setPaymentMethod(null)
        b2bPaymentData.value = null
    }

    override fun getB2BPaymentDataLiveData(): MutableLiveData<B2BPaymentRegistrationData?>
        = b2bPaymentData

    private val businessRiderData: MutableLiveData<BusinessRiderRegistrationData?> =
        MutableLiveData<BusinessRiderRegistrationData?>()

    /**
     * Init blocks and property initializers run top to bottom, so this block must stay below
     * businessRiderData; placed above it, the code would not compile.
     */
    init {
        businessRiderData.value = userSettings.getPaymentCard()
    }


    override fun setBusinessRiderData(data: BusinessRiderRegistrationData) {
        userSettings.setPaymentCard(data)
        businessRiderData.value = data
    }


    override fun clearBusinessRiderData() {
        userSettings.setPaymentCard(null)
        businessRiderData.value = null
    }

    override fun getBusinessRiderDataLiveData(): MutableLiveData<BusinessRiderRegistrationData?>
        = businessRiderData

}

/*
 * Sends a verification code as a plain-text check request on Dispatchers.IO, then hands the
 * Success or Error result to viewModel.verification.setValue.
 */
package viewmodel.calls

import com.bluerayws.subroot.viewmodel.DeviceVerificationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.calls.CheckAppRequest

class VerifyDevice(private val viewModel:DeviceVerificationViewModel, private val verificationCode:String) {
    suspend fun run(){
        return viewModel.verification.setValue(withContext(Dispatchers.IO) { CheckAppRequest(verificationCode).run() })
    }
}

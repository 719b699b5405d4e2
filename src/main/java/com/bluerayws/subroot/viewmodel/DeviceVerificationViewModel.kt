/*
 * Holds the latest device-check result; the splash screen observes it, and the value outlives
 * configuration changes.
 */
package com.bluerayws.subroot.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bluerayws.subroot.model.NetworkResults
import com.bluerayws.subroot.model.ValidationMessageModel

class DeviceVerificationViewModel : ViewModel() {
    val verification = MutableLiveData<NetworkResults<ValidationMessageModel>>()
}

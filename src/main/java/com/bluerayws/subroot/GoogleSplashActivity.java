/*
 * Runs the launch-time device check. onCreate first subscribes a TaskDispatcher to the ViewModel's
 * verification LiveData and then asks DeviceAttestation for a token, handing the answer to a
 * JwsTokenVerifier built on this activity. The tests show the outcomes: MainActivity opens, or a
 * toast shows.
 */
package com.bluerayws.subroot;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.verification.JwsTokenVerifier;
import app.verification.TaskDispatcher;
import attestation.DeviceAttestation;

import com.bluerayws.subroot.viewmodel.DeviceVerificationViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Launcher: asks for the device attestation and lets the backend check it before the app opens. */
public class GoogleSplashActivity extends AppCompatActivity {
    /**
     * Lazy because ViewModelProvider needs the activity attached to its application, which is not
     * true yet at field initialisation; the first getValue happens in onCreate.
     */
    public final Lazy<DeviceVerificationViewModel> viewModel =
            LazyKt.lazy(() -> new ViewModelProvider(this).get(DeviceVerificationViewModel.class));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.getValue().getVerification().observe(this, new TaskDispatcher(this));
        DeviceAttestation.attest(new JwsTokenVerifier(this));
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}

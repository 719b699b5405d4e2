/*
 * Tests the launch-time device check, with a MockWebServer standing in for the backend and
 * setAttested controlling whether attestation hands over a token. tearDown resets that flag so it
 * does not leak into the next test. The cases are: a device without attestation is refused before
 * any request; empty and malformed tokens; a payload with base64-like values being sent on; and
 * the three backend answers, where status 1 opens MainActivity and saves isValid, status 0 shows
 * the server's message and HTTP 500 shows the generic error.
 */
package com.bluerayws.subroot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.verification.JwsTokenVerifier;
import attestation.DeviceAttestation;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoogleSplashActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("api.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        DeviceAttestation.setAttested(false);
        server.shutdown();
    }

    /** Starts the launcher and idles the main looper until the backend's answer is in. */
    private GoogleSplashActivity launch() throws InterruptedException {
        GoogleSplashActivity activity = Robolectric.buildActivity(GoogleSplashActivity.class).setup().get();
        // Polls at most 200 times 10 ms until the verification LiveData has a value, then idles
        // once more so the observer's toast or activity start is processed.
        for (int i = 0; i < 200 && activity.viewModel.getValue().getVerification().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private RecordedRequest attestedWithAnswer(MockResponse response) throws Exception {
        // Must be set before launch so the attest call in onCreate gets a token.
        DeviceAttestation.setAttested(true);
        server.enqueue(response);
        launch();
        // takeRequest with no timeout blocks until the request arrives.
        return server.takeRequest();
    }

    @Test
    public void notAttestedDeviceIsRefusedWithoutAsking() throws Exception {
        launch();
        assertEquals("This device could not be verified.", ShadowToast.getTextOfLatestToast());
        // Zero requests: the refusal happens before any backend call.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void emptyOrMalformedAnswersAreRefused() {
        // get() without setup() only constructs the activity, so no attestation runs here.
        GoogleSplashActivity activity = Robolectric.buildActivity(GoogleSplashActivity.class).get();
        JwsTokenVerifier verifier = new JwsTokenVerifier(activity);
        // An empty token is refused with the same toast as a device without attestation.
        verifier.invoke("");
        assertEquals("This device could not be verified.", ShadowToast.getTextOfLatestToast());
        // Tokens with no dots or too many segments throw ParseException instead of showing a
        // toast.
        assertThrows(ParseException.class, () -> verifier.invoke("no-delimiters"));
        assertThrows(ParseException.class, () -> verifier.invoke("a.b.c.d.e.f"));
    }

    @Test
    public void payloadWithBase64ValuesIsRead() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"msg\":{\"status\":0,\"message\":\"Not registered\"}}"));
        GoogleSplashActivity activity = Robolectric.buildActivity(GoogleSplashActivity.class).setup().get();
        // The segment is base64url without padding, and the JSON's nonce is itself base64 text
        // containing / and + and padding.
        String payload = Base64.getUrlEncoder().withoutPadding().encodeToString(
                "{\"nonce\":\"R2/k+w==\",\"basicIntegrity\":true}".getBytes(StandardCharsets.UTF_8));
        // A fixed header, this payload and an empty signature; a request reaching the server shows
        // the payload was read and the check was sent on.
        new JwsTokenVerifier(activity).invoke("eyJhbGciOiJSUzI1NiJ9." + payload + ".");
        // Waits at most 5 s; null would mean no check was posted.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
    }

    @Test
    public void acceptedDeviceOpensMainScreen() throws Exception {
        RecordedRequest request = attestedWithAnswer(new MockResponse().setBody("{\"msg\":{\"status\":1,\"message\":\"ok\"}}"));
        String[] jws = new String[1];
        // Calling attest again hands its token to the lambda, so it can be compared with the
        // posted body.
        DeviceAttestation.attest(answer -> jws[0] = answer);
        assertEquals(jws[0], request.getBody().readUtf8());
        // The token is sent as a plain-text body.
        assertEquals("text/plain; charset=utf-8", request.getHeader("Content-Type"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Acceptance is saved as isValid = true in the math_pref_key preferences.
        assertTrue(RuntimeEnvironment.getApplication()
                .getSharedPreferences("math_pref_key", 0).getBoolean("isValid", false));
    }

    @Test
    public void refusalShowsServerMessage() throws Exception {
        attestedWithAnswer(new MockResponse().setBody("{\"msg\":{\"status\":0,\"message\":\"Not registered\"}}"));
        assertEquals("Not registered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverErrorShowsError() throws Exception {
        attestedWithAnswer(new MockResponse().setResponseCode(500));
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
    }
}

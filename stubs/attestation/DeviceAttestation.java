// Stand-in for the device-attestation service, a device service that can't be had here. It signs
// nothing: it hands the caller a JWS-shaped string (base64url header and payload, empty signature)
// whose payload says the device is not attested, unless a test's own call to setAttested says so.
package attestation;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import kotlin.jvm.functions.Function1;

public final class DeviceAttestation {
    private static boolean attested;

    /** For tests only. */
    public static void setAttested(boolean value) {
        attested = value;
    }

    public static void attest(Function1<String, ?> callback) {
        callback.invoke(part("{\"alg\":\"RS256\"}") + "." + part("{\"basicIntegrity\":" + attested + "}") + ".");
    }

    private static String part(String json) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }
}

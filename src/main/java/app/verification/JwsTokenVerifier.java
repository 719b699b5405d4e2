/*
 * Checks a device-attestation response string and either starts server-side verification or shows
 * an "invalid device" message. The string is split on dots into Base64URL parts, and only the
 * three-part signed form goes on to become a JWSObject. Its payload is parsed into a map, written
 * back out as JSON and read by Gson into a JWSBody. When that body reports basic integrity, a
 * VerifyDevice coroutine is launched in the activity's view-model scope; otherwise the message is
 * shown. Any throwable, checked or not, leaves invoke unchanged through rethrow.
 */
package app.verification;

import viewmodel.calls.VerifyDevice;

import androidx.lifecycle.ViewModelKt;

import com.bluerayws.subroot.GoogleSplashActivity;
import com.bluerayws.subroot.R;
import com.bluerayws.subroot.model.JWSBody;
import com.bluerayws.subroot.viewmodel.DeviceVerificationViewModel;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.nimbusds.jose.JOSEObject;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jose.util.JSONObjectUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * A Kotlin Lambda of arity 1, so it can be passed wherever a one-argument Kotlin function is
 * expected. The held activity supplies both the messages and the view model.
 */
public final class JwsTokenVerifier extends Lambda implements Function1 {
    public final GoogleSplashActivity activity;
    public JwsTokenVerifier(GoogleSplashActivity googleSplashActivity) {
        super(1);
        this.activity = googleSplashActivity;
    }

    @Override
    public Object invoke(Object responseStr) {
        try {
            final String jwsString = (String) responseStr;
            // A null or empty response is treated as a failed check at once, with no parsing.
            if (jwsString == null || jwsString.length() == 0) {
                activity.showMessage(activity.getString(R.string.invalid_device));
            } else {
                Base64URL[] parts;
                JOSEObject joseObject;
                // The string is trimmed before the dots are searched, so leading or trailing
                // whitespace never ends up in the header or the last part.
                String serialized = jwsString.trim();
                int firstDot = serialized.indexOf(".");
                // The dot count picks the form. For "a.b.c", firstDot is 1, secondDot is 3 and
                // thirdDot is -1, which gives the three parts "a", "b" and "c". Four dots give
                // five parts, and fewer than two dots throw here.
                if (firstDot == -1) {
                    throw new ParseException("Invalid serialized unsecured/JWS/JWE object: Missing part delimiters", 0);
                }
                int secondStart = firstDot + 1;
                int secondDot = serialized.indexOf(".", secondStart);
                if (secondDot == -1) {
                    throw new ParseException("Invalid serialized unsecured/JWS/JWE object: Missing second delimiter", 0);
                }
                int thirdStart = secondDot + 1;
                int thirdDot = serialized.indexOf(".", thirdStart);
                if (thirdDot == -1) {
                    String headerPart = serialized.substring(0, firstDot);
                    String payloadPart = serialized.substring(secondStart, secondDot);
                    String signaturePart = serialized.substring(thirdStart);
                    parts = new Base64URL[]{new Base64URL(headerPart), new Base64URL(payloadPart), new Base64URL(signaturePart)};
                } else {
                    int fourthStart = thirdDot + 1;
                    int fourthDot = serialized.indexOf(".", fourthStart);
                    if (fourthDot == -1) {
                        throw new ParseException("Invalid serialized JWE object: Missing fourth delimiter", 0);
                    }
                    // A fifth dot makes the string invalid whatever its other contents.
                    if (serialized.indexOf(".", fourthDot + 1) != -1) {
                        throw new ParseException("Invalid serialized unsecured/JWS/JWE object: Too many part delimiters", 0);
                    }
                    String headerPart = serialized.substring(0, firstDot);
                    String encryptedKeyPart = serialized.substring(secondStart, secondDot);
                    String ivPart = serialized.substring(thirdStart, thirdDot);
                    String cipherTextPart = serialized.substring(fourthStart, fourthDot);
                    String authTagPart = serialized.substring(fourthDot + 1);
                    parts = new Base64URL[]{new Base64URL(headerPart), new Base64URL(encryptedKeyPart), new Base64URL(ivPart), new Base64URL(cipherTextPart), new Base64URL(authTagPart)};
                }
                // A five-part string gets through the split but is rejected here. Only a
                // three-part string reaches JWSObject, and the ParseException escapes invoke
                // through rethrow.
                if (parts.length != 3) {
                    throw new ParseException("Unexpected number of Base64URL parts, must be three", 0);
                }
                joseObject = new JWSObject(parts[0], parts[1], parts[2]);
                Gson gson = new Gson();
                String payload = joseObject.getPayload().toString();
                Map<String, Object> map;
                // A payload that fails to parse as a JSON object leaves the map null. That path
                // ends in the "invalid device" message rather than an exception.
                if (payload != null) {
                    try {
                        map = JSONObjectUtils.parse(payload, -1);
                    } catch (ParseException e) {
                        map = null;
                    }
                } else {
                    map = null;
                }
                // The parsed map is serialised again, so Gson reads text produced by
                // JSONObjectUtils and not the raw payload.
                String payloadJson = map == null ? null : JSONObjectUtils.toJSONString(map);
                Object parsed;
                if (payloadJson == null) {
                    parsed = null;
                } else {
                    StringReader reader = new StringReader(payloadJson);
                    JsonReader jsonReader = new JsonReader(reader);
                    // Lenient mode applies only while the body is read. The finally block turns it
                    // off again before the end-of-document check.
                    jsonReader.setLenient(true);
                    boolean isEmpty = true;
                    try {
                        // peek runs before isEmpty is cleared, so an EOF from peek means an empty
                        // document and yields null. An EOF after that point means truncated input
                        // and becomes a JsonSyntaxException.
                        jsonReader.peek();
                        isEmpty = false;
                        parsed = gson.getAdapter(TypeToken.get(JWSBody.class)).read(jsonReader);
                    } catch (EOFException e1) {
                        // an empty document yields null, a truncated one is a syntax error
                        if (!isEmpty) {
                            throw new JsonSyntaxException(e1);
                        }
                        parsed = null;
                    } catch (IllegalStateException e1) {
                        throw new JsonSyntaxException(e1);
                    } catch (IOException e1) {
                        throw new JsonSyntaxException(e1);
                    } catch (AssertionError e1) {
                        throw new AssertionError("AssertionError (GSON 2.8.5): " + e1.getMessage(), e1);
                    } finally {
                        jsonReader.setLenient(false);
                    }
                    // After a successful read, any token other than END_DOCUMENT means trailing
                    // content, and the document is rejected.
                    if (parsed != null) {
                        try {
                            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                                throw new JsonIOException("JSON document was not fully consumed.");
                            }
                        } catch (MalformedJsonException e1) {
                            throw new JsonSyntaxException(e1);
                        } catch (IOException e1) {
                            throw new JsonIOException(e1);
                        }
                    }
                }
                JWSBody jwsBody = (JWSBody) parsed;
                // Verification starts only for a non-null body whose basic-integrity flag is true.
                // VerifyDevice receives the original untrimmed jwsString, not the trimmed copy.
                if (jwsBody != null && jwsBody.getBasicIntegrity()) {
                    DeviceVerificationViewModel verificationModel = activity.viewModel.getValue();
                    // A missing view model throws NullPointerException, which leaves invoke
                    // through the outer catch.
                    Objects.requireNonNull(verificationModel);
                    // The coroutine is only launched here. invoke returns before the device
                    // verification finishes.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(verificationModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> new VerifyDevice(verificationModel, jwsString).run(continuation));
                } else {
                    activity.showMessage(activity.getString(R.string.invalid_device));
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is. The declared
        // return type lets callers write "throw rethrow(th)" so that the compiler treats the
        // branch as ending.
        throw (T) thrown;
    }
}

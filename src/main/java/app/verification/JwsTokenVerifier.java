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
import com.google.gson.internal.Primitives;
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
            if (jwsString == null || jwsString.length() == 0) {
                GoogleSplashActivity googleSplashActivity = activity;
                String string = googleSplashActivity.getString(R.string.invalid_device);
                googleSplashActivity.showMessage(string);
            } else {
                Base64URL[] parts;
                JOSEObject joseObject;
                String trim = jwsString.trim();
                int indexOf = trim.indexOf(".");
                if (indexOf == -1) {
                    throw new ParseException("Invalid serialized unsecured/JWS/JWE object: Missing part delimiters", 0);
                }
                int secondStart = indexOf + 1;
                int indexOf2 = trim.indexOf(".", secondStart);
                if (indexOf2 == -1) {
                    throw new ParseException("Invalid serialized unsecured/JWS/JWE object: Missing second delimiter", 0);
                }
                int thirdStart = indexOf2 + 1;
                int indexOf3 = trim.indexOf(".", thirdStart);
                if (indexOf3 == -1) {
                    String substring = trim.substring(0, indexOf);
                    String substring2 = trim.substring(secondStart, indexOf2);
                    String substring3 = trim.substring(thirdStart);
                    parts = new Base64URL[]{new Base64URL(substring), new Base64URL(substring2), new Base64URL(substring3)};
                } else {
                    int fourthStart = indexOf3 + 1;
                    int indexOf4 = trim.indexOf(".", fourthStart);
                    if (indexOf4 == -1) {
                        throw new ParseException("Invalid serialized JWE object: Missing fourth delimiter", 0);
                    }
                    if (indexOf4 != -1 && trim.indexOf(".", indexOf4 + 1) != -1) {
                        throw new ParseException("Invalid serialized unsecured/JWS/JWE object: Too many part delimiters", 0);
                    }
                    String substring4 = trim.substring(0, indexOf);
                    String substring5 = trim.substring(secondStart, indexOf2);
                    String substring6 = trim.substring(thirdStart, indexOf3);
                    String substring7 = trim.substring(fourthStart, indexOf4);
                    String substring8 = trim.substring(indexOf4 + 1);
                    parts = new Base64URL[]{new Base64URL(substring4), new Base64URL(substring5), new Base64URL(substring6), new Base64URL(substring7), new Base64URL(substring8)};
                }
                if (parts.length != 3) {
                    throw new ParseException("Unexpected number of Base64URL parts, must be three", 0);
                }
                joseObject = new JWSObject(parts[0], parts[1], parts[2]);
                Gson gson = new Gson();
                String string2 = joseObject.getPayload().toString();
                Map<String, Object> map;
                if (string2 != null) {
                    try {
                        map = JSONObjectUtils.parse(string2, -1);
                    } catch (ParseException e) {
                        map = null;
                    }
                } else {
                    map = null;
                }
                String payloadString = map == null ? null : JSONObjectUtils.toJSONString(map);
                Class<JWSBody> bodyClass = JWSBody.class;
                Object parsed;
                if (payloadString == null) {
                    parsed = null;
                } else {
                    StringReader reader = new StringReader(payloadString);
                    JsonReader jsonReader = new JsonReader(reader);
                    jsonReader.setLenient(false);
                    jsonReader.setLenient(true);
                    boolean isEmpty = true;
                    try {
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
                Class wrapperClass = Primitives.wrap(JWSBody.class);
                JWSBody jwsBody = (JWSBody) (wrapperClass != null ? wrapperClass : bodyClass).cast(parsed);
                if (jwsBody != null && jwsBody.getBasicIntegrity()) {

                    DeviceVerificationViewModel verificationModel = (DeviceVerificationViewModel) activity.viewModel.getValue();
                    Objects.requireNonNull(verificationModel);
                    BuildersKt.launch(ViewModelKt.getViewModelScope(verificationModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> new VerifyDevice(verificationModel, jwsString).run(continuation));
                } else {
                    GoogleSplashActivity googleSplashActivity2 = activity;
                    String string = googleSplashActivity2.getString(R.string.invalid_device);
                    googleSplashActivity2.showMessage(string);
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

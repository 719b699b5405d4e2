package app.verification;

import viewmodel.calls.VerifyDevice;

import com.bluerayws.subroot.GoogleSplashActivity;
import com.bluerayws.subroot.R;
import com.bluerayws.subroot.model.JWSBody;
import com.bluerayws.subroot.viewmodel.DeviceVerificationViewModel;
import com.google.gson.Gson;
import com.google.gson.internal.t_2;
import com.google.gson.p_2;

import functions.SingleArgFunction;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.util.Map;
import java.util.Objects;

import jose.SignedObject;

import lambdas.LambdaBase;

import support.CoroutineLauncher;
import support.ViewModelScopes;

import units.UnitValue;

public final class JwsTokenVerifier extends LambdaBase implements SingleArgFunction {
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
                int bufferSize = GoogleSplashActivity.BUFFER_SIZE;
                josebase.Base64UrlPart[] parts;
                jose.JoseObject joseObject;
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
                    parts = new josebase.Base64UrlPart[]{new josebase.Base64UrlPart(substring), new josebase.Base64UrlPart(substring2), new josebase.Base64UrlPart(substring3)};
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
                    parts = new josebase.Base64UrlPart[]{new josebase.Base64UrlPart(substring4), new josebase.Base64UrlPart(substring5), new josebase.Base64UrlPart(substring6), new josebase.Base64UrlPart(substring7), new josebase.Base64UrlPart(substring8)};
                }
                if (parts.length != 3) {
                    throw new ParseException("Unexpected number of Base64URL parts, must be three", 0);
                }
                joseObject = new SignedObject(parts[0], parts[1], parts[2]);
                Gson gson = new Gson();
                String string2 = joseObject.payload.toString();
                Map<String, Object> map;
                if (string2 != null) {
                    try {
                        map = josebase.JsonObjects.parse(string2, -1);
                    } catch (ParseException e) {
                        map = null;
                    }
                } else {
                    map = null;
                }
                String payloadString = map.toString();
                Class<JWSBody> bodyClass = JWSBody.class;
                Object parsed;
                if (payloadString == null) {
                    parsed = null;
                } else {
                    StringReader reader = new StringReader(payloadString);
                    jsonstream.JsonTokenReader jsonReader = new jsonstream.JsonTokenReader(reader);
                    jsonReader.lenient = false;
                    jsonReader.lenient = true;
                    boolean isEmpty = true;
                    try {
                        jsonReader.peek();
                        isEmpty = false;
                        parsed = gson.b(new typetoken.TypeReference<>(JWSBody.class)).b(jsonReader);
                    } catch (EOFException e1) {
                        // an empty document yields null, a truncated one is a syntax error
                        if (!isEmpty) {
                            throw new p_2(e1);
                        }
                        parsed = null;
                    } catch (IllegalStateException e1) {
                        throw new p_2(e1);
                    } catch (IOException e1) {
                        throw new p_2(e1);
                    } catch (AssertionError e1) {
                        throw new AssertionError("AssertionError (GSON 2.8.5): " + e1.getMessage(), e1);
                    } finally {
                        jsonReader.lenient = false;
                    }
                    if (parsed != null) {
                        try {
                            if (jsonReader.peek() != jsonstream.TokenType.END_DOCUMENT) {
                                throw new com.google.gson.i_2("JSON document was not fully consumed.");
                            }
                        } catch (jsonstream.MalformedJsonError e1) {
                            throw new p_2(e1);
                        } catch (IOException e1) {
                            throw new com.google.gson.i_2(e1);
                        }
                    }
                }
                Class wrapperClass = t_2.a.get(JWSBody.class);
                JWSBody jwsBody = (JWSBody) (wrapperClass != null ? wrapperClass : bodyClass).cast(parsed);
                if (jwsBody.getBasicIntegrity()) {

                    DeviceVerificationViewModel verificationModel = (DeviceVerificationViewModel) activity.viewModel.getValue();
                    Objects.requireNonNull(verificationModel);
                    CoroutineLauncher.launch(ViewModelScopes.of(verificationModel), null, 0, new VerifyDevice(verificationModel, jwsString, null), 3, null);
                } else {
                    GoogleSplashActivity googleSplashActivity2 = activity;
                    String string = googleSplashActivity2.getString(R.string.invalid_device);
                    googleSplashActivity2.showMessage(string);
                }
            }
            return UnitValue.INSTANCE;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package cctmodel;

import com.google.gson.Gson;

import java.io.Reader;

// Reads the upload response body, e.g. {"nextRequestMillis": 1000}, with Gson.
public final class LogResponseParser {
    public static LogResponse parse(Reader reader) {
        return new Gson().fromJson(reader, LogResponse.class);
    }
}

// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package jsonencoders;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import encoders.DataEncoder;
import encoders.EncodingException;

import java.io.IOException;
import java.io.Writer;

// Writes a batch as JSON with Gson and flushes it to the writer.
public final class JsonDataEncoder implements DataEncoder {
    public void encode(Object value, Writer writer) throws IOException, EncodingException {
        try {
            new Gson().toJson(value, writer);
        } catch (JsonIOException e) {
            throw new EncodingException("Couldn't encode " + value, e);
        }
        writer.flush();
    }
}

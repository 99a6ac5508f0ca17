/*
 * Serializes a Retrofit request argument to JSON with a Gson TypeAdapter and wraps the bytes as an
 * application/json body.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Converter;

/**
 * Writes a request body as UTF-8 JSON with the adapter GsonConverterFactory resolved for its type.
 */
final class GsonRequestBodyConverter implements Converter<Object, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    private final Gson gson;
    private final TypeAdapter adapter;
    private final boolean lenient;

    GsonRequestBodyConverter(Gson gson, TypeAdapter adapter, boolean lenient) {
        this.gson = gson;
        this.adapter = adapter;
        this.lenient = lenient;
    }

    @Override
    public RequestBody convert(Object value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
        // newJsonWriter carries over Gson's own settings, such as HTML escaping and null
        // serialization; leniency is then set from this converter's flag.
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        jsonWriter.setLenient(lenient);
        adapter.write(jsonWriter, value);
        // Closing before reading flushes the characters still held by the OutputStreamWriter into
        // the buffer. Reading first could yield a truncated body.
        jsonWriter.close();
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}

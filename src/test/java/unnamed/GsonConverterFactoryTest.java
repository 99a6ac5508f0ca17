package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class GsonConverterFactoryTest {
    private static final Annotation[] NONE = new Annotation[0];

    private final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("http://127.0.0.1/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    private static ResponseBody json(String body) {
        return ResponseBody.create(MediaType.get("application/json"), body);
    }

    @Test
    public void bodyRoundTripsThroughRetrofit() throws IOException {
        Converter<Map, RequestBody> request = retrofit.requestBodyConverter(Map.class, NONE, NONE);
        RequestBody body = request.convert(Collections.singletonMap("title", "Deep"));
        Buffer written = new Buffer();
        body.writeTo(written);
        assertEquals("application/json; charset=UTF-8", body.contentType().toString());

        Converter<ResponseBody, Map> response = retrofit.responseBodyConverter(Map.class, NONE);
        assertEquals("Deep", response.convert(json(written.readUtf8())).get("title"));
    }

    @Test(expected = IOException.class)
    public void trailingJsonIsRejected() throws IOException {
        Converter<ResponseBody, Map> response = retrofit.responseBodyConverter(Map.class, NONE);
        response.convert(json("{\"title\":\"Deep\"} {\"title\":\"House\"}"));
    }
}

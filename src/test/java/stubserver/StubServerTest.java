package stubserver;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

public class StubServerTest {

    @Test
    public void streamOfAStationIsAWavAndAnUnknownIdIsRefused() throws Exception {
        StubServer server = StubServer.start();
        try {
            HttpURLConnection ok = (HttpURLConnection) new URL(server.baseUrl() + "/stream/3").openConnection();
            assertEquals(200, ok.getResponseCode());
            byte[] head = new byte[4];
            try (InputStream in = ok.getInputStream()) {
                assertEquals(4, in.readNBytes(head, 0, 4));
            }
            assertEquals("RIFF", new String(head));
            HttpURLConnection missing = (HttpURLConnection) new URL(server.baseUrl() + "/stream/9999").openConnection();
            assertEquals(404, missing.getResponseCode());
        } finally {
            server.stop();
        }
    }
}

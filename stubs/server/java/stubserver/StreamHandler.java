// Part of the stand-in server for the app's outside servers (test code, not the real service): StreamHandler.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * GET /stream/<id>: a few seconds of a generated sine tone as a 16-bit mono PCM WAV, for every
 * station id of data/radio/stations.json; any other id answers 404.
 */
final class StreamHandler implements HttpHandler {

    private static final int SAMPLE_RATE = 22050;
    private static final int SECONDS = 3;

    private final StubServer server;

    StreamHandler(StubServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        long id;
        try {
            id = Long.parseLong(path.substring("/stream/".length()));
        } catch (NumberFormatException e) {
            id = -1;
        }
        if (id <= 0 || !RadioHandler.hasStation(server, id)) {
            StubServer.send(exchange, 404, "text/plain", "Unknown stream".getBytes());
            return;
        }
        // Each station gets its own pitch so two streams can be told apart.
        StubServer.send(exchange, 200, "audio/wav", sineWav(220 + 20 * (id % 20)));
    }

    static byte[] sineWav(double frequency) {
        int samples = SAMPLE_RATE * SECONDS;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE) * 12000));
        }
        return wav.array();
    }
}

package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * GET /icy/<id>: the WAV of /stream/<id> the way a Shoutcast/Icecast radio sends it to a client
 * that asks for "Icy-MetaData: 1": the header "icy-metaint" and, after every that many bytes of
 * audio, a metadata block naming the song ("StreamTitle='artist - title';"). Unknown ids answer 404.
 */
final class IcyStreamHandler implements HttpHandler {

    static final int META_INTERVAL = 16000;

    private final StubServer server;

    IcyStreamHandler(StubServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        long id;
        try {
            id = Long.parseLong(exchange.getRequestURI().getPath().substring("/icy/".length()));
        } catch (NumberFormatException e) {
            id = -1;
        }
        if (id <= 0 || !RadioHandler.hasStation(server, id)) {
            StubServer.send(exchange, 404, "text/plain", "Unknown stream".getBytes());
            return;
        }
        double frequency = 220 + 20 * (id % 20);
        byte[] audio = StreamHandler.sineWav(frequency);
        if (!"1".equals(exchange.getRequestHeaders().getFirst("Icy-MetaData"))) {
            StubServer.send(exchange, 200, "audio/wav", audio);
            return;
        }
        byte[] meta = metadataBlock("StreamTitle='Stand-in Tones - Sine " + (int) frequency + " Hz';");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int offset = 0; offset < audio.length; offset += META_INTERVAL) {
            int length = Math.min(META_INTERVAL, audio.length - offset);
            body.write(audio, offset, length);
            if (length == META_INTERVAL) {
                body.write(meta);
            }
        }
        exchange.getResponseHeaders().set("icy-metaint", String.valueOf(META_INTERVAL));
        StubServer.send(exchange, 200, "audio/wav", body.toByteArray());
    }

    /** One length byte (in units of 16 bytes), then the text padded with zeros. */
    private static byte[] metadataBlock(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int units = (bytes.length + 15) / 16;
        byte[] block = new byte[1 + units * 16];
        block[0] = (byte) units;
        System.arraycopy(bytes, 0, block, 1, bytes.length);
        return block;
    }
}

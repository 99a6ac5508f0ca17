// Part of the stand-in server for the app's outside servers (test code, not the real service): IcyStreamHandler.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * GET /icy/<id>: the WAV of /stream/<id> the way a Shoutcast/Icecast radio sends it to a client
 * that asks for "Icy-MetaData: 1": the header "icy-metaint" and, after every that many bytes of
 * audio, a metadata block: the first names the song ("StreamTitle='artist - title';"), the others
 * are empty. Unknown ids answer 404.
 * <p>
 * Such radios write the header in lower case, which the JDK's HttpServer cannot do (it writes
 * "Icy-metaint"), and the JDK's HttpURLConnection, unlike Android's, looks headers up by exact
 * case. So a known id is redirected to a plain socket server that answers like the radio does.
 */
final class IcyStreamHandler implements HttpHandler {

    static final int META_INTERVAL = 16000;

    private static ServerSocket radioSocket;

    private final StubServer server;

    IcyStreamHandler(StubServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        long id = streamId(exchange.getRequestURI().getPath());
        if (id <= 0 || !RadioHandler.hasStation(server, id)) {
            StubServer.send(exchange, 404, "text/plain", "Unknown stream".getBytes());
            return;
        }
        exchange.getResponseHeaders().set("Location", "http://127.0.0.1:" + radioPort() + "/icy/" + id);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private static long streamId(String path) {
        try {
            return Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** One radio socket for the whole process, answering one request per connection. */
    private static synchronized int radioPort() throws IOException {
        if (radioSocket == null) {
            radioSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread thread = new Thread(() -> {
                while (true) {
                    try (Socket socket = radioSocket.accept()) {
                        answer(socket);
                    } catch (IOException e) {
                        // The client went away; wait for the next one.
                    }
                }
            }, "stub-icy-radio");
            thread.setDaemon(true);
            thread.start();
        }
        return radioSocket.getLocalPort();
    }

    private static void answer(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
        String requestLine = in.readLine();
        boolean wantsMetadata = false;
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
            wantsMetadata |= line.toLowerCase().startsWith("icy-metadata:") && line.endsWith("1");
        }
        long id = requestLine == null ? -1 : streamId(requestLine.split(" ")[1]);
        double frequency = 220 + 20 * (id % 20);
        byte[] audio = StreamHandler.sineWav(frequency);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (wantsMetadata) {
            // Like Icecast: the title in the first block, then empty blocks while it stays the same.
            byte[] meta = metadataBlock("StreamTitle='Stand-in Tones - Sine " + (int) frequency + " Hz';");
            for (int offset = 0; offset < audio.length; offset += META_INTERVAL) {
                int length = Math.min(META_INTERVAL, audio.length - offset);
                body.write(audio, offset, length);
                if (length == META_INTERVAL) {
                    body.write(offset == 0 ? meta : new byte[1]);
                }
            }
        } else {
            body.write(audio);
        }
        OutputStream out = socket.getOutputStream();
        // Content-Length makes the stream end after one WAV. A live radio sends no length and
        // never ends.
        out.write(("HTTP/1.0 200 OK\r\nContent-Type: audio/wav\r\nContent-Length: " + body.size() + "\r\n"
                + (wantsMetadata ? "icy-metaint: " + META_INTERVAL + "\r\n" : "") + "\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        body.writeTo(out);
        out.flush();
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

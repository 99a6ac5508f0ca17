// Part of the stand-in server for the app's outside servers (test code, not the real service): ImageHandler.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * GET /images/NAME.png: a plain one-colour PNG for each image that a data file names as
 * {server}/images/NAME.png; its colour is computed from NAME, so two images can be told apart.
 * Any other name answers 404.
 */
final class ImageHandler implements HttpHandler {

    private static final int SIZE = 64;

    private final StubServer server;

    ImageHandler(StubServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        if (!name.matches("[\\w.-]+\\.png") || !named(name)) {
            StubServer.send(exchange, 404, "text/plain", "Unknown image".getBytes());
            return;
        }
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(new Random(name.hashCode()).nextFloat(), 0.6f, 0.8f);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        StubServer.send(exchange, 200, "image/png", png.toByteArray());
    }

    /** Whether a file under the data folder names the image. */
    private boolean named(String name) throws IOException {
        String url = Pattern.quote(StubServer.SERVER_PLACEHOLDER + "/images/" + name);
        Pattern pattern = Pattern.compile(url + "(?![\\w.-])");
        try (Stream<Path> files = Files.walk(server.dataDir().toPath())) {
            return files.filter(Files::isRegularFile).anyMatch(file -> {
                try {
                    return pattern.matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).find();
                } catch (IOException e) {
                    return false;
                }
            });
        }
    }
}

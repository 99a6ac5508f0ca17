/*
 * Wraps MediaParser.InputReader.read as a static call and passes its byte count and any
 * IOException through unchanged.
 */
package unnamed;

import android.media.MediaParser;

import java.io.IOException;

public abstract class MediaParserReaders {
    public static int readBytes(MediaParser.InputReader reader, byte[] buffer, int offset, int length) throws IOException {
        return reader.read(buffer, offset, length);
    }
}

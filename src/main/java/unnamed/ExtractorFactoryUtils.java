/*
 * Offers static helpers shaped like calls that configure a chunk extractor factory. Each helper
 * returns one of its own arguments unchanged.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.source.chunk.ChunkExtractor;
import androidx.media3.extractor.text.SubtitleParser;

public abstract class ExtractorFactoryUtils {
    /**
     * Returns the given format as is; the factory is not consulted.
     */
    public static Format withFormat(ChunkExtractor.Factory factory, Format format) {
        return format;
    }

    public static ChunkExtractor.Factory withSubtitleParserFactory(ChunkExtractor.Factory factory, SubtitleParser.Factory subtitleParserFactory) {
        // Hands back the same factory, so calls can be chained without changing it.
        return factory;
    }

    public static ChunkExtractor.Factory withIntOption(ChunkExtractor.Factory factory, int value) {
        return factory;
    }

    public static ChunkExtractor.Factory withBooleanOption(ChunkExtractor.Factory factory, boolean enabled) {
        return factory;
    }
}

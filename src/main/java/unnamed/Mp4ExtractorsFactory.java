/*
 * ExtractorsFactory limited to the MP4 format; each call is delegated to Mp4Extractor.FACTORY and
 * its array is returned unchanged.
 */
package unnamed;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mp4.Mp4Extractor;

public final class Mp4ExtractorsFactory implements ExtractorsFactory {
  public Mp4ExtractorsFactory() {}

  @Override
  public final Extractor[] createExtractors() {
    return Mp4Extractor.FACTORY.createExtractors();
  }
}

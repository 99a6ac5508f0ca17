/*
 * Adapts an encoder for Bitmap so it can write BitmapDrawable resources. The encode strategy comes
 * straight from the wrapped encoder. When encoding, the bitmap is pulled out of the drawable,
 * wrapped in a BitmapResource backed by the pool, and passed with the file and options to the
 * wrapped encoder.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.io.File;

/** Writes {@link BitmapDrawable} objects to disk using the given {@link ResourceEncoder}. */
public class BitmapDrawableEncoder implements ResourceEncoder<BitmapDrawable> {
  private final BitmapPool bitmapPool;
  private final ResourceEncoder<Bitmap> wrappedEncoder;

  public BitmapDrawableEncoder(
      BitmapPool bitmapPool, ResourceEncoder<Bitmap> wrappedEncoder) {
    this.bitmapPool = bitmapPool;
    this.wrappedEncoder = wrappedEncoder;
  }

  @Override
  public EncodeStrategy getEncodeStrategy(Options options) {
    return wrappedEncoder.getEncodeStrategy(options);
  }

  @Override
  public boolean encode(
      Resource<BitmapDrawable> resource, File file, Options options) {
    // A new BitmapResource is built on each call and is not recycled here. The wrapped encoder's
    // boolean result is returned unchanged.
    return wrappedEncoder.encode(
        new BitmapResource(resource.get().getBitmap(), bitmapPool), file, options);
  }
}

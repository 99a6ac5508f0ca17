package unnamed;

import android.net.Uri;

import com.yandex.mobile.ads.impl.p70;
import com.yandex.mobile.ads.impl.t70;

import java.util.Map;

/**
 * The default of t70.a(Uri, Map): the uri and response headers are not needed, so the factory's
 * plain extractor list is returned.
 */
abstract class ExtractorFactoryHelper {
    /**
     * uri and responseHeaders are ignored, so the result depends only on the factory.
     */
    static p70[] createExtractors(t70 factory, Uri uri, Map responseHeaders) {
        return factory.a();
    }
}

package unnamed;

import android.net.Uri;

import com.yandex.mobile.ads.impl.p70;
import com.yandex.mobile.ads.impl.t70;

import java.util.Map;

public final class ExtractorProvider
    implements t70 {

    @Override
    public final p70[] a() {
        return com.yandex.mobile.ads.impl.sm1.b();
    }

    @Override
    public p70[] a(Uri uri, Map responseHeaders) {
        // Passes this provider, the uri and the response headers on to ExtractorFactoryHelper.
        return ExtractorFactoryHelper.createExtractors(this, uri, responseHeaders);
    }
}

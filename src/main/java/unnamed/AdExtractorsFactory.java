/*
 * Implements t70 with no state of its own; its one method returns whatever array the static helper
 * q.b() produces.
 */
package unnamed;

import com.yandex.mobile.ads.impl.p70;
import com.yandex.mobile.ads.impl.t70;

public final class AdExtractorsFactory implements t70 {
    public AdExtractorsFactory() {
    }

    @Override
    public final p70[] a() {
        return com.yandex.mobile.ads.impl.q.b();
    }
}

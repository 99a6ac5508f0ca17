package unnamed;

import android.content.Context;

import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.dataMng.XRadioNetUtils;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import java.util.concurrent.Callable;

/**
 * The account requests to the radio backend: sign-in and account deletion, each signed with a
 * hash of its credentials.
 */
public final class AccountUtils {

    private AccountUtils() {
    }

    /** A sign-in request, run by the caller off the main thread; img is the avatar URL or empty. */
    public static Callable<ResultModel> signIn(Context context, String email, String password, String img, String name) {
        // The hash is taken once, when the callable is built, from email and password joined with
        // no separator. So "ab" plus "c" and "a" plus "bc" sign alike.
        String sign = AppUtils.createHash(email + password);
        return () -> XRadioNetUtils.signIn(email, password, img, name, sign);
    }

    /** The deletion request of the signed-in user. */
    public static AccountDeleteRequest createDeleteRequest(MainActivity activity) {
        // User ID and token are read now and joined with no separator, so the signature belongs to
        // whoever is signed in at this call.
        return new AccountDeleteRequest(AppUtils.createHash(AppPrefs.getUserId(activity) + AppPrefs.getUserToken(activity)));
    }
}

package unnamed;

import android.content.Context;

import com.quaririx.deephousemusic.dataMng.XRadioNetUtils;
import com.quaririx.deephousemusic.ypylibs.model.AbstractModel;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

/**
 * The request that deletes the signed-in account on the radio backend, with its signature.
 */
public class AccountDeleteRequest {
    private final String sign;

    /**
     * The signature is fixed at creation, so a later change of user or token is not picked up.
     */
    AccountDeleteRequest(String sign) {
        this.sign = sign;
    }

    /** Blocking: run it off the main thread. */
    public ResultModel<AbstractModel> execute(Context context) {
        // The backend's result model is returned as is.
        return XRadioNetUtils.deleteAccount(context, sign);
    }
}

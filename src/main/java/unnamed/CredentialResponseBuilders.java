/*
 * Returns a new, empty BeginCreateCredentialResponse builder on each call.
 */
package unnamed;

import android.service.credentials.BeginCreateCredentialResponse;

public abstract class CredentialResponseBuilders {

    public static BeginCreateCredentialResponse.Builder createBuilder() {
        return new BeginCreateCredentialResponse.Builder();
    }
}

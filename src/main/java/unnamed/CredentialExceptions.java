package unnamed;

import android.credentials.GetCredentialException;

public abstract class CredentialExceptions {
    /**
     * Arguments pass to the platform constructor in order: type, then message.
     */
    public static GetCredentialException createException(String type, String message) {
        return new GetCredentialException(type, message);
    }
}

package unnamed;

import android.credentials.GetCredentialException;

public abstract class CredentialExceptions {
    /**
     * Arguments pass to the platform constructor in order: s as the type and s2 as the message.
     */
    public static GetCredentialException createException(String s, String s2) {
        return new GetCredentialException(s, s2);
    }
}

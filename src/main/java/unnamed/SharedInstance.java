/*
 * Stateless singleton; the private constructor leaves INSTANCE as the only object.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class SharedInstance {

    @NotNull
    public static final SharedInstance INSTANCE = new SharedInstance();

    private SharedInstance() {
    }
}

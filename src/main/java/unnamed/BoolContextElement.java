package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Coroutine context element that carries a mutable flag and is looked up by KEY.
 */
public final class BoolContextElement extends kotlin.coroutines.a {

    @NotNull
    public static final Key KEY = new Key();
    /**
     * Starts false. It is public and mutable, with no synchronization.
     */
    public boolean flagged;

    public BoolContextElement() {
        super(KEY);
    }

    public static final class Key implements kotlin.coroutines.d.c {

        private Key() {
        }
    }
}

/*
 * Coroutine context element holding one mutable boolean, stored under the single shared KEY; a
 * context keeps one element per key, so it holds at most one of these.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class BoolContextElement extends AbstractCoroutineContextElement {

    @NotNull
    public static final Key KEY = new Key();
    public boolean flagged;

    public BoolContextElement() {
        super(KEY);
    }

    public static final class Key implements CoroutineContext.Key {

        private Key() {
        }
    }
}

/*
 * Collection subtype that adds one method, elementSet, returning a Set.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public interface Multiset extends Collection {

  Set elementSet();
}

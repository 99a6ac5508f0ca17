package unnamed;

import androidx.core.util.Predicate;

/**
 * and, or and negate all delegate to PredicateOps with this instance as one operand.
 */
public final class ComponentNamePredicate implements Predicate {
    @Override
    public Predicate and(Predicate predicate) {
        return PredicateOps.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateOps.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateOps.or(this, predicate);
    }

    @Override
    public final boolean test(Object componentName) {
        // IntentSanitizer.Builder's default component filter: no component is allowed until one is named.
        return false;
    }
}

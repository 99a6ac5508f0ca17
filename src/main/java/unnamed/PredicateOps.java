package unnamed;

import androidx.core.util.Predicate;

/**
 * The combinators of androidx.core's Predicate, taken as static helpers with the first operand given.
 */
final class PredicateOps {
    private PredicateOps() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Predicate and(Predicate first, Predicate second) {
        // Short-circuits: second is not tested when first is false.
        return value -> first.test(value) && second.test(value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Predicate negate(Predicate predicate) {
        return value -> !predicate.test(value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Predicate or(Predicate first, Predicate second) {
        // second is tested only when first is false.
        return value -> first.test(value) || second.test(value);
    }
}

/*
 * Groups static report hooks, one for each kind of comparison outcome (added, removed, moved,
 * changed, unchanged, inserted, deleted, replaced, complete). Each takes a DivComparatorReporter
 * and has an empty body, so a call does nothing to the reporter.
 */
package unnamed;

import com.yandex.div.core.view2.animations.DivComparatorReporter;

public abstract class ComparatorReportHelper {
    public static void reportAdded(DivComparatorReporter reporter) {
    }

    public static void reportRemoved(DivComparatorReporter reporter) {
    }

    public static void reportMoved(DivComparatorReporter reporter) {
    }

    public static void reportChanged(DivComparatorReporter reporter) {
    }

    public static void reportUnchanged(DivComparatorReporter reporter) {
    }

    public static void reportInserted(DivComparatorReporter reporter) {
    }

    public static void reportDeleted(DivComparatorReporter reporter) {
    }

    public static void reportReplaced(DivComparatorReporter reporter) {
    }

    public static void reportComplete(DivComparatorReporter reporter) {
    }
}

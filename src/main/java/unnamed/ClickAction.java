package unnamed;

/**
 * A no-argument action run on a click or a dialog button.
 */
@FunctionalInterface
public interface ClickAction {
    void execute();
}

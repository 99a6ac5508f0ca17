package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * The tag stack of a tagged decoder, as kotlinx.serialization's TaggedDecoder keeps it: one tag
 * per element being decoded, the innermost last.
 */
public abstract class TaggedDescriptorCoder {
    private final ArrayList tagStack = new ArrayList();

    /**
     * The tag of the element being decoded, or null at the top level.
     */
    protected final Object currentTag() {
        return tagStack.isEmpty() ? null : tagStack.get(tagStack.size() - 1);
    }

    /**
     * Returns the live list, not a copy, so subclasses push and pop tags on it directly.
     */
    protected final List tagStack() {
        return tagStack;
    }

    protected abstract String getTag(SerialDescriptor descriptor, int index);
}

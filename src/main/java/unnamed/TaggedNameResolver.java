/*
 * Builds element names for tagged kotlinx.serialization coding. Each element's tag is its
 * descriptor name joined to the current tag by the subclass's joinNames, with an empty parent at
 * the top level. getFullName renders the whole tag stack as a path.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import kotlinx.serialization.descriptors.SerialDescriptor;

import org.jetbrains.annotations.NotNull;

public abstract class TaggedNameResolver extends TaggedDescriptorCoder {
    protected final String appendNestedName(String nestedName) {
        String parentName = (String) currentTag();
        if (parentName == null) {
            parentName = "";
        }
        return joinNames(parentName, nestedName);
    }

    protected final String getFullName() {
        // An empty stack gives "$"; tags "a" and "b" give "$.a.b".
        return tagStack().isEmpty() ? "$" : CollectionsKt.joinToString(tagStack(), ".", "$.", "", -1, "...", null);
    }

    @Override
    @NotNull
    protected final String getTag(@NotNull SerialDescriptor descriptor, int index) {
        return appendNestedName(getElementName(descriptor, index));
    }

    @NotNull
    protected String getElementName(@NotNull SerialDescriptor descriptor, int index) {
        return descriptor.getElementName(index);
    }

    @NotNull
    protected abstract String joinNames(@NotNull String parentName, @NotNull String childName);
}

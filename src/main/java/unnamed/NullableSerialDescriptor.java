/*
 * Wraps a SerialDescriptor so it reports itself as nullable while otherwise mirroring the wrapped
 * one. Element queries, kind, annotations, inline status and element count all go straight to the
 * wrapped descriptor. Only isNullable, the serial name and toString differ: isNullable always
 * returns true, and the name and text get a "?" suffix. Equality and hashing depend only on the
 * wrapped descriptor, so two wrappers of equal descriptors are interchangeable.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.internal.CachedNames;
import kotlinx.serialization.internal.Platform_commonKt;

import kotlin.jvm.internal.Intrinsics;

public final class NullableSerialDescriptor
        implements SerialDescriptor, CachedNames {
    private final SerialDescriptor original;
    private final String serialName;
    private final Set serialNames;
    
    public NullableSerialDescriptor(SerialDescriptor original) {
        Intrinsics.checkNotNullParameter(original, "original");
        this.original = original;
        // The name is computed once; for example, a wrapped name "Foo" becomes "Foo?".
        this.serialName = original.getSerialName() + "?";
        // The cached serial names come from the wrapped descriptor and carry no "?" suffix, unlike
        // serialName.
        this.serialNames = Platform_commonKt.cachedSerialNames(original);
    }
    
    @Override
    public int getElementIndex(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return original.getElementIndex(name);
    }
    
    @Override
    public List getElementAnnotations(int index) {
        return original.getElementAnnotations(index);
    }
    
    @Override
    public SerialDescriptor getElementDescriptor(int index) {
        return original.getElementDescriptor(index);
    }
    
    @Override
    public String getElementName(int index) {
        return original.getElementName(index);
    }
    
    @Override
    public Set getSerialNames() {
        return serialNames;
    }
    
    @Override
    public List getAnnotations() {
        return original.getAnnotations();
    }
    
    @Override
    public SerialKind getKind() {
        return original.getKind();
    }
    
    @Override
    public String getSerialName() {
        return serialName;
    }
    
    /**
     * Multiplying by 31 gives equal wrappers the same hash, which differs from the wrapped
     * descriptor's own hash unless that hash is 0.
     */
    @Override
    public int hashCode() {
        return original.hashCode() * 31;
    }
    
    @Override
    public boolean isNullable() {
        return true;
    }
    
    @Override
    public boolean isElementOptional(int index) {
        return original.isElementOptional(index);
    }
    
    @Override
    public boolean isInline() {
        return original.isInline();
    }
    
    public final SerialDescriptor getOriginal() {
        return original;
    }
    
    @Override
    public String toString() {
        return original + "?";
    }
    
    
    @Override
    public int getElementsCount() {
        return original.getElementsCount();
    }
    
    
    /**
     * Two wrappers are equal when their wrapped descriptors are equal. Comparing a wrapper with an
     * object of any other type returns false, even when that object is the wrapped descriptor
     * itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NullableSerialDescriptor)) {
            return false;
        }
        if (!Intrinsics.areEqual(original, ((NullableSerialDescriptor) o).original)) {
            return false;
        }
        return true;
    }
}

/*
 * Defines an abstract lookup for serializers. Subclasses report whether they hold entries and
 * register them with a SerializersModuleCollector. They also resolve contextual serializers by
 * KClass and polymorphic strategies by base class together with a value or a serialized class
 * name. The only public constructor takes a DefaultConstructorMarker and delegates to the private
 * one.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KClass;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;

public abstract class ContextualSerializerResolver {
    private ContextualSerializerResolver() {
    }
    
    public ContextualSerializerResolver(DefaultConstructorMarker marker) {
        this();
    }
    
    public abstract boolean isNotEmpty();
    
    public abstract void registerSerializers(kotlinx.serialization.modules.SerializersModuleCollector collector);
    
    public abstract KSerializer getContextual(KClass kClass, List typeArgumentsSerializers);
    
    /**
     * Stands in for a default argument. When bit 2 of mask is set, the type-argument list is
     * replaced with an empty list: mask 2 passes emptyList(), while mask 0 passes the given list.
     * A non-null marker throws UnsupportedOperationException instead of resolving.
     */
    public static /* synthetic */ KSerializer getContextualWithDefaults(ContextualSerializerResolver resolver, KClass kClass, List typeArgumentsSerializers, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContextual");
        } else {
            return resolver.getContextual(kClass, (mask & 2) != 0 ? kotlin.collections.CollectionsKt.emptyList() : typeArgumentsSerializers);
        }
    }
    
    public abstract SerializationStrategy getPolymorphicDefault(KClass baseClass, Object value);
    
    public abstract DeserializationStrategy getPolymorphic(KClass baseClass, String serializedClassName);
}

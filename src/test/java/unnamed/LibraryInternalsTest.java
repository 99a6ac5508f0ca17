package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;
import java.util.List;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.jvm.internal.StringCompanionObject;

@RunWith(RobolectricTestRunner.class)
public class LibraryInternalsTest {

    @Test
    public void classTripleCacheFindsWhatWasPutUnderTheSameThreeClasses() {
        ClassTripleCache cache = new ClassTripleCache();
        List transitions = Collections.singletonList("fade");
        cache.put(String.class, Integer.class, Long.class, transitions);
        assertNull(cache.get(String.class, Long.class, Integer.class));
        assertSame(transitions, cache.get(String.class, Integer.class, Long.class));
    }

    @Test
    public void nullableDescriptorMarksTheNameAndDiffersFromTheOriginal() {
        SerialDescriptor original = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE).getDescriptor();
        NullableSerialDescriptor nullable = new NullableSerialDescriptor(original);
        assertEquals(original.getSerialName() + "?", nullable.getSerialName());
        assertEquals(nullable, new NullableSerialDescriptor(original));
        assertNotEquals(nullable, original);
    }

    @Test
    public void fileMessageLeavesOutMissingParts() {
        assertEquals("a.txt -> b.txt: exists", FileMessageFormatter.formatMessage(new File("a.txt"), new File("b.txt"), "exists"));
        assertEquals("a.txt: exists", FileMessageFormatter.formatMessage(new File("a.txt"), null, "exists"));
    }
}

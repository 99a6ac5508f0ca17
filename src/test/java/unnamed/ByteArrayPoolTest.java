package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ByteArrayPoolTest {
    private final ByteArrayPool pool = new ByteArrayPool() {
    };

    @After
    public void clearLimit() {
        System.clearProperty("kotlinx.serialization.json.pool.size");
    }

    @Test
    public void recycledArrayIsReused() {
        byte[] array = pool.obtain(16);
        assertEquals(16, array.length);
        pool.recycle(array);
        assertSame(array, pool.obtain(16));
        assertNotSame(array, pool.obtain(16));
    }

    @Test
    public void arraysOverTheLimitAreNotKept() {
        System.setProperty("kotlinx.serialization.json.pool.size", "32");
        byte[] array = new byte[64];
        pool.recycle(array);
        assertNotSame(array, pool.obtain(64));
    }
}

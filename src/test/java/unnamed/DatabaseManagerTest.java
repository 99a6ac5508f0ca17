package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quaririx.deephousemusic.model.RadioModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aUserRadioIsInsertedUpdatedAndReadBackById() {
        long id = DatabaseManager.getInstance(context).insertRadio(new RadioEntity("My Station", "http://127.0.0.1/live", 0));
        assertTrue(id > 0);

        RadioModel inserted = RadioRepository.getInstance(context).getRadio(context, id).firstModel();
        assertTrue(inserted.isMyRadio());
        assertTrue(inserted.isLive());

        // As the add-radio screen does: the entity of the model, edited, then updated.
        RadioEntity entity = inserted.createRadioEntity();
        entity.name = "Renamed";
        entity.type = 1;
        assertEquals(1, DatabaseManager.getInstance(context).updateRadio(entity));

        RadioModel updated = RadioRepository.getInstance(context).getRadio(context, id).firstModel();
        assertEquals("Renamed", updated.getName());
        assertEquals("http://127.0.0.1/live", updated.getLinkRadio());
        assertFalse(updated.isLive());
        assertFalse(RadioRepository.getInstance(context).getRadio(context, id + 1).isResultOk());
    }
}

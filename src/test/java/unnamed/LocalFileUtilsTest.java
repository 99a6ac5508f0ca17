package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.quaririx.deephousemusic.model.RadioModel;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalFileUtilsTest {

    @Test
    public void aLocalAudioFileIsListedAndDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = LocalFileUtils.getMusicDir(context);
        File song = new File(dir, "Night Session.mp3");
        Files.write(song.toPath(), new byte[]{1, 2, 3});
        Files.write(new File(dir, "cover.jpg").toPath(), new byte[]{1});

        List<RadioModel> files = LocalFileUtils.getLocalFiles(context).getListModels();
        assertEquals(1, files.size());
        assertEquals("Night Session", files.get(0).getName());
        assertTrue(files.get(0).isOfflineModel());

        assertTrue(LocalFileUtils.deleteFile(context, Uri.fromFile(new File(files.get(0).getPath()))));
        assertFalse(song.exists());
        assertTrue(LocalFileUtils.getLocalFiles(context).getListModels().isEmpty());
    }
}

package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * The user's recorded or downloaded audio files in the app's music folder
 * (getExternalFilesDir(DIRECTORY_MUSIC)), listed newest first as RadioModels whose path is the file.
 */
public final class LocalFileUtils {

    private static final String TAG = "LocalFileUtils";
    private static final String[] AUDIO_EXTENSIONS = {".mp3", ".m4a", ".aac", ".wav", ".ogg", ".flac"};

    private LocalFileUtils() {
    }

    public static File getMusicDir(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
    }

    public static ResultModel<RadioModel> getLocalFiles(Context context) {
        ArrayList<RadioModel> models = new ArrayList<>();
        File dir = getMusicDir(context);
        File[] files = dir != null ? dir.listFiles(LocalFileUtils::isAudioFile) : null;
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                String fileName = file.getName();
                RadioModel model = new RadioModel(file.getAbsolutePath().hashCode(), fileName.substring(0, fileName.lastIndexOf('.')), null);
                model.setPath(file.getAbsolutePath());
                models.add(model);
            }
        }
        ResultModel<RadioModel> result = new ResultModel<>(ResultModel.STATUS_OK, "");
        result.setListModels(models);
        return result;
    }

    /** Deletes a content:// item through the ContentResolver, or a file:// (or plain path) file. */
    public static boolean deleteFile(Context context, Uri uri) {
        try {
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                return context.getContentResolver().delete(uri, null, null) > 0;
            }
            String path = uri.getPath();
            return path != null && new File(path).delete();
        } catch (Exception e) {
            Log.e(TAG, "deleteFile " + uri, e);
            return false;
        }
    }

    private static boolean isAudioFile(File file) {
        if (!file.isFile()) return false;
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : AUDIO_EXTENSIONS) {
            if (name.endsWith(extension)) return true;
        }
        return false;
    }
}

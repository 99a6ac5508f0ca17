/*
 * Queries the media store's external audio collection for id, title and file path, newest first,
 * and turns each row into a RadioModel wrapped in an OK ResultModel. A second helper deletes a
 * content URI through the resolver.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import java.util.ArrayList;

/**
 * The audio files of the shared media store, listed newest first as RadioModels whose path is the
 * file's content URI and whose media path is the file.
 */
public final class LocalFileUtils {

    private static final String TAG = "LocalFileUtils";

    private LocalFileUtils() {
    }

    public static ResultModel<RadioModel> getLocalFiles(Context context) {
        ArrayList<RadioModel> models = new ArrayList<>();
        Uri collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA};
        // A failing query, such as one without read permission, throws out of this method. A null
        // cursor is handled by the loop guard and by try-with-resources.
        try (Cursor cursor = context.getContentResolver().query(collection, projection, null, null,
                MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Column indices follow the projection order: 0 is _ID, 1 is TITLE and 2 is DATA.
                long id = cursor.getLong(0);
                RadioModel model = new RadioModel(id, cursor.getString(1), null);
                // For id 42 the path becomes the collection URI with /42 appended.
                model.setPath(ContentUris.withAppendedId(collection, id).toString());
                model.setMediaPath(cursor.getString(2));
                models.add(model);
            }
        }
        // The status is OK even when no row was read, so an empty list counts as success.
        ResultModel<RadioModel> result = new ResultModel<>(ResultModel.STATUS_OK, "");
        result.setListModels(models);
        return result;
    }

    /** Deletes a content:// item through the ContentResolver. */
    public static boolean deleteFile(Context context, Uri uri) {
        try {
            return context.getContentResolver().delete(uri, null, null) > 0;
        } catch (Exception e) {
            Log.e(TAG, "deleteFile " + uri, e);
            return false;
        }
    }
}

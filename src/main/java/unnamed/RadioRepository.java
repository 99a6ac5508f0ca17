package unnamed;

import android.content.Context;

import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import java.util.ArrayList;

/**
 * The user's own radios of DatabaseManager as RadioModels (myRadio set).
 */
public class RadioRepository {

    private static RadioRepository instance;

    /**
     * The context is not kept; each query takes its own context for DatabaseManager.
     */
    public static synchronized RadioRepository getInstance(Context context) {
        if (instance == null) {
            instance = new RadioRepository();
        }
        return instance;
    }

    /** The radio of that id; a result that is not ok when there is none. */
    public ResultModel<RadioModel> getRadio(Context context, long radioId) {
        RadioEntity entity = DatabaseManager.getInstance(context).getRadio(radioId);
        if (entity == null) {
            // Any status other than STATUS_OK means the radio was not found; no list is set on
            // this result.
            return new ResultModel<>(404, "Radio not found");
        }
        // On success the radio is carried as a one-element list.
        ResultModel<RadioModel> result = new ResultModel<>(ResultModel.STATUS_OK, "");
        ArrayList<RadioModel> list = new ArrayList<>();
        list.add(toModel(entity));
        result.setListModels(list);
        return result;
    }

    /**
     * No rows gives an ok result with an empty list, not an error.
     */
    public ResultModel<RadioModel> getRadios(Context context) {
        ResultModel<RadioModel> result = new ResultModel<>(ResultModel.STATUS_OK, "");
        ArrayList<RadioModel> list = new ArrayList<>();
        for (RadioEntity entity : DatabaseManager.getInstance(context).getRadios()) {
            list.add(toModel(entity));
        }
        result.setListModels(list);
        return result;
    }

    private static RadioModel toModel(RadioEntity entity) {
        // Own radios have no artwork; myRadio marks them as the user's.
        RadioModel model = new RadioModel(entity.id, entity.name, null);
        model.setLinkRadio(entity.link);
        model.setType(entity.type);
        model.setMyRadio(true);
        return model;
    }
}

package unnamed;

import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

/**
 * Hears the result of a backend request on the main thread.
 */
public interface RequestCallback<T> {
    void onResult(ResultModel<T> result);
}

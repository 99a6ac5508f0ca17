package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.ypylibs.imageloader.GlideImageLoader;

import java.util.ArrayList;

/**
 * Rows of an image, a name and a line under it (img_row, tv_name and tv_desc of the given
 * layout): the genres' letters, a letter's genres, the podcasts. The row gives each model's texts;
 * defaultImage shows while an image loads and when it fails.
 */
public class SimpleRowAdapter<T> extends BaseListAdapter<T> {

    public interface Row<T> {
        /** The name, the line under it and the image URL (null: the layout's own image) of model. */
        String[] texts(T model);
    }

    /**
     * Inflated for each row; it must contain tv_name and tv_desc, or setText fails on binding.
     */
    private final int layoutRes;
    private final int defaultImage;
    private final Row<T> row;

    public SimpleRowAdapter(Context context, ArrayList<T> listModels, int layoutRes, int defaultImage, Row<T> row) {
        super(context, listModels, null);
        this.layoutRes = layoutRes;
        this.defaultImage = defaultImage;
        this.row = row;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // An anonymous subclass because RecyclerView.ViewHolder is abstract; the views are looked
        // up by id on each bind.
        return new RecyclerView.ViewHolder(inflater.inflate(layoutRes, parent, false)) {
        };
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, T model, int position) {
        // The array needs at least three entries; fewer throws ArrayIndexOutOfBoundsException
        // while binding.
        String[] texts = row.texts(model);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(texts[0]);
        ((TextView) holder.itemView.findViewById(R.id.tv_desc)).setText(texts[1]);
        // With a null URL no load is started, and the image view keeps what it already shows.
        if (texts[2] != null) {
            GlideImageLoader.displayImage(context, holder.itemView.findViewById(R.id.img_row), texts[2], defaultImage);
        }
    }
}

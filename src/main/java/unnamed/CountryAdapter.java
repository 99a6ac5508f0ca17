/*
 * Shows CountryModel rows without a header, one item_country view per model. Each row gets the
 * name, the station total as text and a flag loaded through GlideImageLoader, falling back to
 * ic_radio_default. Row taps reach the listener through the base adapter's click handling.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.model.CountryModel;
import com.quaririx.deephousemusic.ypylibs.imageloader.GlideImageLoader;

import java.util.ArrayList;

/**
 * Country rows: flag, name and how many stations it has.
 */
public class CountryAdapter extends BaseListAdapter<CountryModel> {

    public CountryAdapter(Context context, ArrayList<CountryModel> listModels) {
        // With no header view, adapter positions equal list indices.
        super(context, listModels, null);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new CountryHolder(inflater.inflate(R.layout.item_country, parent, false));
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder viewHolder, CountryModel model, int position) {
        CountryHolder holder = (CountryHolder) viewHolder;
        holder.tvName.setText(model.getName());
        // setText with a bare int would be taken as a string resource id, so the count is turned
        // into text first.
        holder.tvDesc.setText(String.valueOf(model.getTotalStations()));
        GlideImageLoader.displayImage(context, holder.imgFlag, model.getImage(), R.drawable.ic_radio_default);
    }

    static class CountryHolder extends RecyclerView.ViewHolder {
        final ImageView imgFlag;
        final TextView tvName;
        final TextView tvDesc;

        /**
         * Views are looked up once per holder, so binding a recycled row reuses them.
         */
        CountryHolder(View itemView) {
            super(itemView);
            imgFlag = itemView.findViewById(R.id.img_flag);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDesc = itemView.findViewById(R.id.tv_desc);
        }
    }
}

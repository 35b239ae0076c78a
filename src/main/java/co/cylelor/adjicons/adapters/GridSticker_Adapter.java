/*
 * Supplies grid cells for the Adjicon entries of one AdjiconType, each cell showing the item's
 * short code and its name prefixed with "#". Both background colours of every cell come from the
 * current type. Because of that, setAdjiconType swaps the list and the colours together, while
 * setList swaps only the list and keeps the old type's colours. A newly inflated cell keeps its
 * two text views in a RecordHolder tag, so recycled cells skip the view lookups.
 */
package co.cylelor.adjicons.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.cylelor.adjicons.R;
import co.cylelor.adjicons.models.core.Adjicon;
import co.cylelor.adjicons.models.core.AdjiconType;

import java.util.ArrayList;

public class GridSticker_Adapter extends BaseAdapter {
    /**
     * Backing list read by getCount, getItem, getItemId and getView. It is replaced, never edited,
     * by the two setters.
     */
    private ArrayList<Adjicon> adjicons;
    private Context context;
    private AdjiconType adjiconType;

    public GridSticker_Adapter(Context c, AdjiconType adjiconType) {
        this.context = c;
        this.adjiconType = adjiconType;
        this.adjicons = adjiconType.getAdjicons();
    }

    public void setAdjiconType(AdjiconType adjiconType) {
        this.adjiconType = adjiconType;
        this.adjicons = adjiconType.getAdjicons();
        // Redraws the grid so that cells pick up the new list and the new type's colours.
        notifyDataSetChanged();
    }

    public AdjiconType getAdjiconType() {
        return this.adjiconType;
    }

    public void setList(ArrayList<Adjicon> adjicons) {
        this.adjicons = adjicons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return adjicons.size();
    }

    @Override
    public Adjicon getItem(int position) {
        return adjicons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id goes through intValue before widening to long, so only its int value becomes the
        // item id.
        return adjicons.get(position).getId().intValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RecordHolder holder = null;
        // A view is inflated only when the grid has no recycled cell to offer; otherwise the
        // holder saved in the tag is reused.
        if (row == null) {
            // The constructor's Context is cast to Activity here, so it must be an Activity or
            // this throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(R.layout.single_grid_sticker, parent, false);
            holder = new RecordHolder();
            holder.tv_single_grid_shortcode = (TextView) row.findViewById(R.id.tv_single_grid_shortcode);
            holder.tv_single_grid_hashtag = (TextView) row.findViewById(R.id.tv_single_grid_hashtag);
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }

        Adjicon adjicon = adjicons.get(position);

        holder.tv_single_grid_shortcode.setText(adjicon.getShortCode());

        holder.tv_single_grid_hashtag.setText("#" + adjicon.getName());

        //font
        holder.tv_single_grid_shortcode.setTypeface(co.cylelor.adjicons.Adjicon.DIN_B);
        holder.tv_single_grid_hashtag.setTypeface(co.cylelor.adjicons.Adjicon.DIN);

        //set colors dynamically
        holder.tv_single_grid_shortcode.setBackgroundColor(Color.parseColor("#" + adjiconType.getColor()));
        holder.tv_single_grid_hashtag.setBackgroundColor(Color.parseColor("#" + adjiconType.getSubColor()));
        return row;
    }

    /**
     * Caches a cell's two text views so getView does not call findViewById on every bind.
     */
    class RecordHolder {
        TextView tv_single_grid_hashtag;
        TextView tv_single_grid_shortcode;
    }
}

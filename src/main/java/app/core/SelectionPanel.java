/*
 * Turns a flat list of string keys into grid rows. Keys without a slash become header text rows,
 * and keys with one become coloured tiles. Tapping a tile flips its key in selected and refreshes
 * that row. Tile hues step 40 degrees per position, so positions 0 and 9 share a colour.
 */
package app.core;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The wallpaper grid: a header row per section (its key), then its wallpapers ("key/n"), which a
 * tap selects or deselects.
 */
public final class SelectionPanel extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A raw list of String keys, for example "Nature" then "Nature/1". Both position and view type
     * come from it.
     */
    public final ArrayList items = new ArrayList();
    public final HashSet<String> selected = new HashSet<>();

    public void setSelected(String key, boolean selected) {
        // add and remove report true only when the set changed, so a repeated call notifies
        // nothing. The key is sent as the payload.
        if (selected ? this.selected.add(key) : this.selected.remove(key)) notifyItemChanged(items.indexOf(key), key);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a header like "Nature", and type 0 is a tile like "Nature/1".
        return ((String) items.get(position)).indexOf('/') < 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = type == 1 ? new TextView(parent.getContext()) : new View(parent.getContext());
        view.setMinimumHeight(type == 1 ? 96 : 240);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String key = (String) items.get(position);
        if (holder.getItemViewType() == 1) {
            ((TextView) holder.itemView).setText(key);
            return;
        }
        // Placeholder art: one colour per wallpaper, faded while selected.
        holder.itemView.setBackgroundColor(Color.HSVToColor(new float[] {position * 40 % 360, .5f, .8f}));
        // Set again on every bind, since a recycled holder may still carry the previous tile's
        // fade.
        holder.itemView.setAlpha(selected.contains(key) ? .5f : 1);
        holder.itemView.setOnClickListener(v -> setSelected(key, !selected.contains(key)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Backs a RecyclerView of stickers bundled in assets, each with a mark shown while its SaveRecord
 * is enabled. setItems replaces the list, and onCreateViewHolder and onBindViewHolder delegate to
 * createHolder and bindHolder. A tap flips the record's enabled flag and its mark, then reports
 * the sticker name and new state to the StickerListener. The enabled flags in the records are
 * therefore the selection state shared with the caller.
 */
package album;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import listener.StickerListener;
import model.SaveRecord;
import fenratec.photoshapecollagemaker.R;

@SuppressWarnings("ConstantConditions")
public class StickerAdapter extends RecyclerView.Adapter {

    private ArrayList<SaveRecord> items = new ArrayList<>();

    Context context;
    StickerListener listener;

    public StickerAdapter(Context context, StickerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(ArrayList<SaveRecord> items) {
        try {
            // A null argument empties the list after clear. The exception is swallowed, and all
            // items are still rebound.
            this.items.clear();
            this.items.addAll(items);
        } catch (Exception e) {
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, mark;

        public StickerViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.imageview);
            this.mark = itemView.findViewById(R.id.img_emmark);
        }
    }

    public StickerViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sticker, parent, false);
        return new StickerViewHolder(itemView);
    }

    public void bindHolder(final StickerViewHolder holder, final int position) {
        // Each name is a path relative to assets, loaded as a bitmap. skipMemoryCache(false) keeps
        // Glide's memory cache in use.
        Glide.with(context).load(Uri.parse("file:///android_asset/" + items.get(position).name)).asBitmap().skipMemoryCache(false).into(holder.image);

        // The mark is set on every bind, because a recycled holder carries the previous item's
        // visibility.
        if (items.get(position).enabled) {
            holder.mark.setVisibility(View.VISIBLE);
        } else {
            holder.mark.setVisibility(View.INVISIBLE);
        }
        holder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // position is the one captured at bind time. notifyDataSetChanged from setItems or
                // deselectAll rebinds each shown holder, which replaces the listener with one for
                // the current position.
                if (items.get(position).enabled) {
                    holder.mark.setVisibility(View.INVISIBLE);
                    items.get(position).enabled = false;
                } else {
                    holder.mark.setVisibility(View.VISIBLE);
                    items.get(position).enabled = true;
                }
                // Called after the flip, so the flag passed is the new state: true means the
                // sticker was just selected.
                listener.onSelectionChanged(items.get(position).name, items.get(position).enabled);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindHolder((StickerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Clears every enabled flag, returns the stickers that were enabled and rebinds the marks.
     */
    public ArrayList<SaveRecord> deselectAll() {
        ArrayList<SaveRecord> deselectedItems = new ArrayList<>();
        for (SaveRecord f : items) {
            if (f.enabled) {
                deselectedItems.add(f);
            }
            // The listener is not called here. The caller gets the previously enabled records from
            // the return value instead.
            f.enabled = false;
        }
        notifyDataSetChanged();
        return deselectedItems;
    }
}

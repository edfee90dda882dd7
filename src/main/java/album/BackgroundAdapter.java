/*
 * Shows each ShareRecord as a thumbnail of an image bundled in the app's assets. setItems replaces
 * the backing list and refreshes. getView reuses rows through a ViewHolder tag and loads each
 * image with Glide.
 */
package album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import model.ShareRecord;
import fenratec.photoshapecollagemaker.R;

@SuppressWarnings("ConstantConditions")
public class BackgroundAdapter extends BaseAdapter {

    private ArrayList<ShareRecord> items = new ArrayList<>();

    private LayoutInflater inflater;
    Context context;

    public BackgroundAdapter(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public ShareRecord getEntry(int position) {
        return items.get(position);
    }

    public void setItems(ArrayList<ShareRecord> items) {
        try {
            // A null argument leaves the list empty after clear. The exception is swallowed, and
            // the refresh still runs.
            this.items.clear();
            this.items.addAll(items);
        } catch (Exception e) {
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change on each setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A null parent means the layout params on the row's root in XML are not applied.
            convertView = inflater.inflate(
                    R.layout.item_backgroud, null);
            holder.image = convertView
                    .findViewById(R.id.imgebackColor);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            Glide.with(context).load("file:///android_asset/" + items.get(position).name).asBitmap().centerCrop().into(holder.image);
        } catch (Exception e) {

        }
        return convertView;
    }

    public class ViewHolder {
        ImageView image;
    }

}

/*
 * Shows a thumbnail for each path in its list. setPaths replaces the list and refreshes, and
 * getItem returns the path string. getView reuses rows through a ViewHolder tag and asks Glide for
 * a center-cropped image.
 */
package album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;

import fenratec.photoshapecollagemaker.R;

@SuppressWarnings("ConstantConditions")
public class GalleryAdapter extends BaseAdapter {

    ArrayList<String> paths = new ArrayList<>();

    private LayoutInflater inflater;
    public boolean selected = false;
    Context context;
    public NativeAd nativeAd;

    public GalleryAdapter(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public String getPath(int position) {
        return paths.get(position);
    }

    public void setPaths(ArrayList<String> paths) {
        try {
            // A null argument empties the list after clear. The exception is swallowed, and the
            // refresh still runs.
            this.paths.clear();
            this.paths.addAll(paths);
        } catch (Exception e) {
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return getPath(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so they change when setPaths replaces the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout params on the row's root in XML are
            // not applied.
            convertView = inflater.inflate(
                    R.layout.item_gallery, null);
            holder.image = convertView
                    .findViewById(R.id.imageview);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            String path = paths.get(position);
            // Requesting 200 by 200 makes Glide decode a bitmap of that size instead of the full
            // photo, and center-crop fills the cell.
            Glide.with(context).load(path).centerCrop().override(200, 200).into(holder.image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder {
        ImageView image;
    }


}

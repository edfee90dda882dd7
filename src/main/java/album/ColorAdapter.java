/*
 * Paints each Selection's text as a solid color in an item_color row. It keeps no Context, only
 * the inflater. setItems replaces the list and refreshes, and getView reuses rows through the
 * ViewHolder in the view's tag.
 */
package album;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import model.Selection;
import fenratec.photoshapecollagemaker.R;

@SuppressWarnings("ConstantConditions")
public class ColorAdapter extends BaseAdapter {

    private ArrayList<Selection> items = new ArrayList<>();

    private LayoutInflater inflater;

    public ColorAdapter(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Selection getEntry(int position) {
        return items.get(position);
    }

    public void setItems(ArrayList<Selection> items) {
        try {
            // Clearing happens first, so a null argument empties the adapter. The exception is
            // swallowed, and notifyDataSetChanged still runs.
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
        // Positions serve as ids, so they change when setItems replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_color, null);
            holder.image = convertView
                    .findViewById(R.id.imcolor);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // Accepts #RRGGBB, #AARRGGBB or a named color; for example, "#00FF00" paints green. A
            // bad string throws IllegalArgumentException, which is swallowed, so a recycled row
            // keeps its previous color.
            holder.image.setBackgroundColor(Color.parseColor(items.get(position).text));
        } catch (Exception e) {

        }
        return convertView;
    }

    public class ViewHolder {
        ImageView image;
    }

}

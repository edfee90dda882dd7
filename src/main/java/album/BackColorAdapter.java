/*
 * Shows each Selection as a swatch colored from its text field. setItems replaces the backing list
 * and refreshes. getView reuses rows through a ViewHolder kept in the view's tag.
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
public class BackColorAdapter extends BaseAdapter {

    private ArrayList<Selection> items = new ArrayList<>();

    private LayoutInflater inflater;
    private Context context;

    public BackColorAdapter(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public Selection getEntry(int position) {
        return items.get(position);
    }

    public void setItems(ArrayList<Selection> items) {
        try {
            // A null argument empties the adapter. The exception after clear is swallowed, and the
            // refresh still runs.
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
        // Ids are positions and change when setItems replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_backcolor, null);
            holder.image = convertView
                    .findViewById(R.id.imgebackColor);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB; for example,
            // "#80FF0000" gives red at alpha 0x80, about half opaque. An unparseable string throws
            // IllegalArgumentException, which is swallowed, so a recycled row keeps its previous
            // color.
            holder.image.setBackgroundColor(Color.parseColor(items.get(position).text));
        } catch (Exception e) {

        }
        return convertView;
    }

    public class ViewHolder {
        ImageView image;
    }

}

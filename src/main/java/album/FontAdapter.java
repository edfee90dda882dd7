/*
 * Previews bundled fonts: every row shows the word Font drawn in the typeface named by a Name
 * entry. setItems replaces the backing list and refreshes. getView reuses rows through a
 * ViewHolder tag and creates the typeface from assets on each bind.
 */
package album;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import model.Name;
import fenratec.photoshapecollagemaker.R;

@SuppressWarnings("ConstantConditions")
public class FontAdapter extends BaseAdapter {

    private ArrayList<Name> items = new ArrayList<>();

    private LayoutInflater inflater;
    Context context;

    public FontAdapter(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public Name getEntry(int position) {
        return items.get(position);
    }

    public void setItems(ArrayList<Name> items) {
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
        // Positions serve as ids, so they shift when setItems replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_font, null);
            holder.label = convertView
                    .findViewById(R.id.textview);
            holder.container = convertView.findViewById(R.id.lnrlayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            holder.label.setText("Font");
            // text is a file name under the assets fonts folder, so a.ttf loads fonts/a.ttf. A
            // missing file makes createFromAsset throw; that is swallowed, leaving a recycled row
            // with its previous typeface. A new Typeface is built on every bind, with no caching
            // here.
            holder.label.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + items.get(position).text));
        } catch (Exception e) {

        }
        return convertView;
    }

    public class ViewHolder {
        TextView label;
        LinearLayout container;
    }

}

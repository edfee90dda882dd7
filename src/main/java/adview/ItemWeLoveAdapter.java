/*
 * Shows each WeLoveRespone.weLove as a row with its banner image and desc text. addAll replaces
 * the whole backing list and refreshes the view. getView reuses rows through a ViewHolder stored
 * in the view's tag.
 */
package adview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import fenratec.photoshapecollagemaker.R;

public class ItemWeLoveAdapter extends BaseAdapter {

    private ArrayList<WeLoveRespone.weLove> data = new ArrayList<WeLoveRespone.weLove>();
    private LayoutInflater inflater;
    Context context;

    public ItemWeLoveAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public void addAll(ArrayList<WeLoveRespone.weLove> data) {
        try{
            // Clearing comes first, so a null argument leaves the adapter empty. The resulting
            // exception is swallowed, and notifyDataSetChanged still runs.
            this.data.clear();
            this.data.addAll(data);
        }catch (Exception e){}
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public WeLoveRespone.weLove getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they change whenever addAll replaces the data.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_welove, null);
            holder.imgWeLove = view.findViewById(R.id.imgWeLove);
            holder.txtWeLove = view.findViewById(R.id.txtWeLove);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        try {
            // Glide loads the banner center-cropped. Concatenating with an empty string turns a
            // null desc into the text null.
            Glide.with(context).load(data.get(i).banner).centerCrop().into(holder.imgWeLove);
            holder.txtWeLove.setText(""+data.get(i).desc);
        }
        catch (Exception e){
        }
        return view;
    }
    public class ViewHolder {
        ImageView imgWeLove;
        TextView txtWeLove;
    }

}

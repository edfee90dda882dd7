/*
 * Backs the app list shown by AdViewActivity. addAll replaces the backing list and refreshes the
 * list. getView inflates a row once and keeps its views in a ViewHolder tag. On every bind it sets
 * the app name, a fixed caption and the image. Tapping a row passes that entry's link to
 * AppUtils.openStoreLink.
 */
package adview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;

import fenratec.photoshapecollagemaker.R;

import util.AppUtils;

public class PlayStoreAdapter extends BaseAdapter {

    private ArrayList<PlayStoreResponse.PlayStore> data = new ArrayList<PlayStoreResponse.PlayStore>();
    private LayoutInflater inflater;
    Context context;
    NativeAd nativeAd;

    /**
     * The context must be an Activity, because the row click casts it to one.
     */
    public PlayStoreAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        nativeAd = new NativeAd(context, context.getResources().getString(R.string.facebook_native));
    }

    public void addAll(ArrayList<PlayStoreResponse.PlayStore> data) {
        try {
            // The list is cleared before copying, so a null argument leaves no rows. The exception
            // is swallowed, and the list still refreshes.
            this.data.clear();
            this.data.addAll(data);
        } catch (Exception e) {
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PlayStoreResponse.PlayStore getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across addAll calls.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflating with a null parent means the layout params on the row's root in XML are
            // not applied.
            view = inflater.inflate(R.layout.addviewitem, null);
            viewHolder = new ViewHolder();
            viewHolder.txtname = view.findViewById(R.id.txtname);
            viewHolder.txtdescription = view.findViewById(R.id.txtdescription);
            viewHolder.imgimage = view.findViewById(R.id.imgimage);
            viewHolder.adviewPlay = view.findViewById(R.id.adviewPlay);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        try {
            viewHolder.txtname.setText("" + data.get(i).name);
            viewHolder.txtdescription.setText("Get it on Google Play");
            // The image is requested at 200 by 200, with R.mipmap.ic_launcher shown until it loads.
            Glide.with(context).load(data.get(i).image).centerCrop().override(200, 200).placeholder(R.mipmap.ic_launcher).into(viewHolder.imgimage);
        } catch (Exception e) {
        }

        // A new listener is set on every bind, so a recycled row opens the link for its current
        // position i and not the one it was created for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppUtils.openStoreLink((Activity) context, data.get(i).link);
            }
        });
        return view;
    }

    public class ViewHolder {
        TextView txtname, txtdescription;
        ImageView imgimage;
        LinearLayout adviewPlay;
    }
}

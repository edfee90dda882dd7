/*
 * Shows each shape from the ShapeLibrary singleton as an 80 dp wide tile and marks one selected
 * position, starting at 0. A tap first notifies the listener and then moves the selection mark.
 * onClick calls the listener without a null check, so setListener must be called before any tile
 * is tapped.
 */
package jalbebex.widget.shape;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import jalbebex.ShapeItem;
import jalbebex.shape.ShapeLibrary;

import fenratec.photoshapecollagemaker.R;

import state.DpConverter;

public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ViewHolder> {
	public interface OnShapeSelectListener {
		public void onShapeSelect(View view, int position);
	}

	private ShapeLibrary library;
	private Context context;
	private OnShapeSelectListener listener;
	/**
	 * Index of the tile that shows its selection overlay. INVISIBLE on the other tiles keeps their
	 * layout size unchanged.
	 */
	private int selected = 0;

	public ShapeAdapter(Context context) {
		this.context = context;
		library = ShapeLibrary.getInstance(context);
	}

	@Override
	public int getItemCount() {
		return library.getCount();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the RecyclerView params are set explicitly: 80 dp wide and
		// as tall as the list.
		View row = inflater.inflate(R.layout.layout_item_shape, null, true);
		row.setLayoutParams(new RecyclerView.LayoutParams(DpConverter.dpToPx(context, 80),
				RecyclerView.LayoutParams.MATCH_PARENT));
		return new ViewHolder(row);
	}

	public void setListener(OnShapeSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		ShapeItem item = library.getShape(position);
		holder.image.setImageBitmap(item.getBitmap());
		holder.select.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
		holder.itemView.setTag(item);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position captured at bind time is what gets reported.
				listener.onShapeSelect(holder.itemView, position);
				setSelected(position);
			}
		});
	}

	/**
	 * Refreshes the old and the new tile. Selecting the current tile again just refreshes it
	 * twice.
	 */
	public void setSelected(int select) {
		int old = selected;
		selected = select;
		notifyItemChanged(old);
		notifyItemChanged(selected);
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		private ImageView image, select;

		public ViewHolder(View view) {
			super(view);
			image = (ImageView) view.findViewById(R.id.img_res);
			select = (ImageView) view.findViewById(R.id.img_select);
		}
	}
}

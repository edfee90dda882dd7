/*
 * Inflates a horizontally scrolling list of shapes backed by a ShapeAdapter. Its only public hook
 * forwards the shape-selection listener to that adapter.
 */
package jalbebex.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import jalbebex.widget.shape.ShapeAdapter;

import fenratec.photoshapecollagemaker.R;

public class ShapeLayout extends FrameLayout {

	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private ShapeAdapter adapter;

	public ShapeLayout(Context context) {
		this(context, null);
	}

	public ShapeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShapeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater;
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.cutting_layout_shape, this, true);
		recyclerView = (RecyclerView) findViewById(R.id.shape_list);
		layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		// The adapter is built here in the constructor, so setOnShapeSelectListener finds it
		// present.
		adapter = new ShapeAdapter(getContext());
		recyclerView.setAdapter(adapter);
	}

	public void setOnShapeSelectListener(
			ShapeAdapter.OnShapeSelectListener listener) {
		if (adapter != null) {
			adapter.setListener(listener);
		}
	}
}

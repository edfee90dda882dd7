/*
 * Stacks an image view and a CutoutView from a layout resource. After the first layout pass it
 * sizes both views to the image's displayed rectangle and pads the cutout for the leftover gap.
 * The cut result comes from handing the edit bitmap, the image matrix and the view size to the
 * CutoutView. Replacing the edit bitmap recycles the previous one.
 */
package jalbebex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import jalbebex.view.CutoutView;

import fenratec.photoshapecollagemaker.R;

public class CutoutLayout extends FrameLayout {

	/**
	 * Displayed image size in pixels after updateLayout. When there is no drawable, these hold the
	 * frame's own size.
	 */
	public int viewWidth;
	public int viewHeight;

	private Bitmap editBitmap;
	private ImageView imageView;
	private CutoutView cutoutView;
	private ProgressBar progressBar;
	private View bgProgressBar;

	public CutoutLayout(Context context) {
		this(context, null);
	}

	public CutoutLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CutoutLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater;
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.cutting_layout_cutout, this, true);
		imageView = (ImageView) findViewById(R.id.img_edit);
		cutoutView = (CutoutView) findViewById(R.id.cutout_view);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		bgProgressBar = findViewById(R.id.bg_progressbar);

		// Wait for the first layout pass, then fit the cutout area to the shown image
		post(new Runnable() {
			@Override
			public void run() {
				updateLayout();
				// If the image fills the frame's height, the gap is on the sides. For example, a
				// 1080-wide frame showing a 900-wide image gets 90 px on each side. Otherwise the
				// vertical gap is halved instead.
				if (getHeight() == viewHeight) {
					cutoutView.setPaddings(true, (getWidth() - viewWidth) / 2.0F,
							0);
				} else {
					cutoutView.setPaddings(false, 0,
							(getHeight() - viewHeight) / 2.0F);
				}

			}
		});
	}

	/**
	 * Starts from the frame size. When a drawable exists, its bounds are multiplied by the matrix
	 * scale factors, so a 2000x1000 bitmap at scale 0.54 becomes 1080x540. Both views receive the
	 * same centered params so they overlap exactly. The values array needs at least nine slots for
	 * getValues.
	 */
	private void updateLayout() {
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();

		if (imageView != null && imageView.getDrawable() != null) {
			int vWidth = imageView.getDrawable().getBounds().width();
			int vHeight = imageView.getDrawable().getBounds().height();

			float values[] = new float[10];
			imageView.getImageMatrix().getValues(values);
			float scaleX = values[Matrix.MSCALE_X];
			float scaleY = values[Matrix.MSCALE_Y];

			viewWidth = (int) (vWidth * scaleX);
			viewHeight = (int) (vHeight * scaleY);
		}

		LayoutParams cutoutLayoutParams = new FrameLayout.LayoutParams(
				viewWidth, viewHeight);
		cutoutLayoutParams.gravity = Gravity.CENTER;
		cutoutView.setLayoutParams(cutoutLayoutParams);
		imageView.setLayoutParams(cutoutLayoutParams);
	}

	/**
	 * Has cutout content
	 */
	public boolean hasCutout() {
		// Reports true when no cutout view exists.
		return cutoutView != null ? cutoutView.hasContent() : true;
	}

	/**
	 * Get the result bitmap
	 */
	public Bitmap getResultBitmap() {
		// Without an edit bitmap, this returns a blank 20x20 ARGB_8888 bitmap. Otherwise the
		// matrix and view size let the cutout view map its drawing onto the bitmap.
		return editBitmap != null ? cutoutView.cutOutBitmap(editBitmap,
				imageView.getImageMatrix(), imageView.getWidth(),
				imageView.getHeight()) : Bitmap.createBitmap(20, 20,
				Config.ARGB_8888);
	}

	/**
	 * set can draw
	 */
	public void setDraw(boolean canDraw) {
		cutoutView.setDraw(canDraw);
	}

	public void setEditBitmap(Bitmap editBitmap) {
		// The old bitmap is recycled only when it differs from the new one and is still live, so
		// callers must not use it after replacing it.
		if (this.editBitmap != null && this.editBitmap != editBitmap
				&& !this.editBitmap.isRecycled()) {
			this.editBitmap.recycle();
			this.editBitmap = null;
		}
		this.editBitmap = editBitmap;
		imageView.setImageBitmap(this.editBitmap);
	}

	public void setMaskBitmap(Bitmap maskBitmap) {
		cutoutView.setMaskBitmap(maskBitmap);
	}

	public void setOnPointerMoveListener(CutoutView.OnPointerMoveListener listener) {
		if (cutoutView != null) {
			cutoutView.setOnPointerMoveListener(listener);
		}
	}
}

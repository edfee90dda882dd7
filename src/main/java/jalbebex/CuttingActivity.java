/*
 * Loads the photo at ImageUtils.cachePath into a CutoutLayout, decoded at a reduced size that
 * still covers the screen. A tapped shape in the ShapeLayout becomes the mask and turns freehand
 * drawing off, while the draw button turns it back on. Done writes the cut piece as a PNG to the
 * album folder, then passes the file and bitmap to ShareActivity through AppConstants statics.
 */
package jalbebex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import fenratec.photoshapecollagemaker.R;
import fenratec.photoshapecollagemaker.ShareActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import jalbebex.view.CutoutView;
import jalbebex.widget.CutoutLayout;
import jalbebex.widget.ShapeLayout;
import jalbebex.widget.shape.ShapeAdapter;

import util.AppConstants;
import util.ImageUtils;

/**
 * Cuts a piece out of the picked photo with a shape or a freehand outline, and keeps it in the
 * album folder.
 */
public class CuttingActivity extends Activity {

	CutoutLayout cutoutLayout;
	ShapeLayout shapeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cutting);
		cutoutLayout = (CutoutLayout) findViewById(R.id.cutout_layout);
		shapeLayout = (ShapeLayout) findViewById(R.id.shape_layout);
		cutoutLayout.setOnPointerMoveListener(new CutoutView.OnPointerMoveListener() {
			@Override
			public void onPointerMove() {
				// nothing to update while the finger moves
			}
		});
		// ImageUtils.cachePath must hold the photo's path before this activity is created; the
		// home screen sets it just before starting it.
		cutoutLayout.setEditBitmap(decodeImage(ImageUtils.cachePath));

		shapeLayout.setOnShapeSelectListener(new ShapeAdapter.OnShapeSelectListener() {
			@Override
			public void onShapeSelect(View view, int position) {
				// Each shape view carries its ShapeItem as its tag, and the mask is decoded from
				// assets again on every pick; it is null if the asset can't be read.
				ShapeItem shape = (ShapeItem) view.getTag();
				cutoutLayout.setMaskBitmap(shape.getImageBitmap());
				cutoutLayout.setDraw(false);
			}
		});
		findViewById(R.id.btn_draw).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cutoutLayout.setDraw(true);
			}
		});
		findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveCutout();
			}
		});
	}

	/**
	 * Decodes the photo, halved while it stays at least the screen's size.
	 */
	private Bitmap decodeImage(String path) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// Doubles the sample size only while both halved sides still reach the screen's, so a
		// sampled photo keeps both sides at least the screen's. For example, a 4320x7680 photo on
		// a 1080x1920 screen: 2 gives 2160x3840, 4 gives 1080x1920, and 8 fails at 540 < 1080, so
		// it decodes at 1080x1920.
		while (options.outWidth / (options.inSampleSize * 2) >= metrics.widthPixels
				&& options.outHeight / (options.inSampleSize * 2) >= metrics.heightPixels) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	private void saveCutout() {
		if (!cutoutLayout.hasCutout()) {
			Toast.makeText(this, "Close the outline first", Toast.LENGTH_SHORT).show();
			return;
		}
		Bitmap result = cutoutLayout.getResultBitmap();
		File folder = new File("/sdcard/ShapeCollage");
		// The name is the current time in milliseconds, so saves made in different milliseconds
		// get different files.
		File file = new File(folder, new Date().getTime() + ".png");
		try {
			// If the folder can't be made, opening the stream throws an IOException and the error
			// toast shows instead.
			folder.mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			result.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
			return;
		}
		// Set only after the write succeeded, and before ShareActivity starts, because it reads
		// both in onCreate.
		AppConstants.currentFile = file;
		AppConstants.selectedBitmap = result;
		startActivity(new Intent(this, ShareActivity.class));
	}
}

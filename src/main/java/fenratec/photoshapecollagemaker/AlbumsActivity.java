/*
 * Shows the files found in one fixed storage folder as a grid. Tapping a file decodes it into
 * shared static state and opens a full-screen dialog where the user can preview it, delete it or
 * go on to sharing. onCreate must call initViews before loadAlbumImages, because loading hands the
 * path list to the adapter that initViews creates. The grid and the dialog share imagePaths. Grid
 * positions index straight into that list, and a delete removes the entry at the tapped position
 * and re-sends the list to the adapter.
 */
package fenratec.photoshapecollagemaker;

import album.GalleryAdapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import util.AppConstants;
import util.ImageUtils;

public class AlbumsActivity extends BaseActivity{

	GridView gridView;
	GalleryAdapter adapter;
	/**
	 * Paths in folder-listing order. Adapter positions map one-to-one onto this list, so every
	 * removal here must be followed by setPaths and a notify.
	 */
	ArrayList<String> imagePaths = new ArrayList<String>();

	/**
	 * A path that no longer exists does nothing and shows no toast. Otherwise the file is removed
	 * and the media scanner is asked to rescan the path. The toast comes from the scan callback,
	 * so it appears only after the scan completes.
	 */
	private void deleteImage(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
			MediaScannerConnection.scanFile(getApplicationContext(),
					new String[] { path }, null,
					new MediaScannerConnection.OnScanCompletedListener() {

						@Override
						public void onScanCompleted(String path, Uri uri) {
							Toast.makeText(getApplicationContext(),
									"Delete Successfully", Toast.LENGTH_LONG)
									.show();

						}
					});
		}
	}
	
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ImageUtils.cachePath = imagePaths.get(position);
			// An empty path skips decoding and the dialog entirely.
			if (ImageUtils.cachePath.length() != 0) {
				File f = new File(imagePaths.get(position));
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The full file is decoded and then stretched to the grid's own width and height,
				// so the stored bitmap takes the grid's aspect ratio, not the photo's.
				AppConstants.selectedBitmap = Bitmap.createScaledBitmap(BitmapFactory
						.decodeFile(f.getAbsolutePath(), options), parent
						.getWidth(), parent.getHeight(), true);

				AppConstants.currentFile = f;
				showImageDialog(imagePaths.get(position), position);
			}

		}
	};

	private void showImageDialog(final String path, final int position) {
		final Dialog dialog = new Dialog(this);
		final Window window = dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_saveimage);
		window.setBackgroundDrawableResource(R.color.dialog_color_transprent);

		final ImageView image = (ImageView) window
				.findViewById(R.id.dialog_image);
		LinearLayout llDelete = (LinearLayout) window
				.findViewById(R.id.lydelete);
		LinearLayout llShare = (LinearLayout) window
				.findViewById(R.id.lyshare);

		// The Glide load is posted, so it starts after the current UI pass, once the dialog
		// content has been set.
		image.post(new Runnable() {
			@Override
			public void run() {
				Glide.with(getActivity()).load(path)
						.into(image);
			}

		});
		llDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Steps run in order: file, list entry, adapter, dialog. The captured position is
				// used only once, because the dialog is dismissed right after.
				deleteImage(path);
				imagePaths.remove(position);
				adapter.setPaths(imagePaths);
				adapter.notifyDataSetChanged();
				dialog.dismiss();

			}
		});
		llShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No extras are passed. This screen finishes, so returning from sharing does not
				// come back to the album.
				Intent shareIntent = new Intent(getActivity(),ShareActivity.class);
				startActivity(shareIntent);
				finish();
				dialog.dismiss();
			}
		});
		dialog.show();

		// The full-screen size is applied after show() and copies the current window attributes,
		// so only width and height change.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window dialogWindow = dialog.getWindow();
		lp.copyFrom(dialogWindow.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
	}

	/**
	 * The list is not cleared first, so each call appends every folder entry again, including any
	 * non-image files. A missing folder leaves the grid empty and shows a toast.
	 */
	private void loadAlbumImages() {
		String targetPath = "/sdcard/ShapeCollage";
		File targetDirectory = new File(targetPath);
		if(targetDirectory.exists()){
			for(File file :targetDirectory.listFiles()){
				String filePath = file.getPath();
				imagePaths.add(filePath);
			}
			adapter.setPaths(imagePaths);
		}else{
			showToast("Not photo yet", Toast.LENGTH_LONG);
		}
	}

	public void initViews() {
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new GalleryAdapter(getApplicationContext());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
		
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_albums);
		initViews();
		loadAlbumImages();
	}

	@Override
	protected void onDestroy() {
		// Requests garbage collection before the superclass teardown.
		System.gc();
		Runtime.getRuntime().gc();
		super.onDestroy();
	}
}

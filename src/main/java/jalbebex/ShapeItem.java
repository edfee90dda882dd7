package jalbebex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * A shape of the shape list: its icon and its mask image, each read from a file.
 */
public class ShapeItem {
	/**
	 * The only source there is; decodeAsset always reads from assets, whatever the type fields
	 * hold.
	 */
	public enum SourceType {
		ASSERT
	}

	private Context context;
	private SourceType iconType;
	private SourceType imageType;
	private String name;
	private String iconFileName;
	private String imageFileName;

	/**
	 * Must be set before getBitmap or getImageBitmap, which open their files through it.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public void setIconType(SourceType iconType) {
		this.iconType = iconType;
	}

	public void setImageType(SourceType imageType) {
		this.imageType = imageType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIconFileName(String iconFileName) {
		this.iconFileName = iconFileName;
	}

	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
	}

	/**
	 * The icon shown in the shape list.
	 */
	public Bitmap getBitmap() {
		return decodeAsset(iconFileName);
	}

	/**
	 * The mask: one solid shape on a transparent ground.
	 */
	public Bitmap getImageBitmap() {
		return decodeAsset(imageFileName);
	}

	/**
	 * Gives null when the file can't be opened; decodeStream also gives null for data it can't
	 * decode.
	 */
	private Bitmap decodeAsset(String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				// Closed in finally, so the stream is released even when decoding throws.
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}

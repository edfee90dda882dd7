package util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {

	/**
	 * The file path behind a file:// Uri, or the MediaStore DATA column of a content:// Uri; an
	 * empty path, which names no file, when there is no such path.
	 */
	public static String getPath(Context context, Uri uri) {
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			String[] projection = { MediaStore.Images.Media.DATA };
			// query may give null, and an empty cursor has no first row; both fall through to the
			// empty path.
			Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						// getColumnIndexOrThrow throws when the provider has no DATA column.
						return cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
					}
				} finally {
					cursor.close();
				}
			}
		}
		// Other schemes and content Uris with no row end here.
		return "";
	}
}

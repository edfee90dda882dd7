package fenratec.photoshapecollagemaker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import util.AppConstants;

public class ShareActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		ImageView image = (ImageView) findViewById(R.id.share_image);
		// Reads the bitmap and file that the caller stored in AppConstants before starting this
		// activity; both must be set first.
		image.setImageBitmap(AppConstants.selectedBitmap);
		findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				// Shares the saved file itself rather than the bitmap, so currentFile must name a
				// file that exists.
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(AppConstants.currentFile));
				startActivity(Intent.createChooser(share, "Share Image"));
			}
		});
	}
}

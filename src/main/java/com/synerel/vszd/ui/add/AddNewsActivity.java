/*
 * Takes one picture from a file, the camera or the gallery and turns it into a cropped JPEG for
 * the publishing screen. onCreate shows the file named by the extra if there is one; otherwise it
 * opens a choice dialog. Choosing the camera hands off and finishes this screen, while choosing
 * the gallery returns through onActivityResult, which copies the image to add_news_src.jpg.
 * showPic decodes the picture downsampled into the crop view, and commitPic writes the crop and
 * starts the editor. The receiver that closes the screen is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.synerel.vszd.ui.add;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.common.BaseApplication;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.usercenter.UserInfoDialog;
import com.synerel.vszd.view.ClipImageView;
import com.synerel.vszd.view.ClipView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * First step of publishing a post: choose a photo (camera or gallery), crop it to commit_pic.jpg
 * in the app's Pictures directory and go on to EditPublishContentActivity. A photo already taken
 * (CameraCaptureActivity) comes in the "filename" extra. Closes on
 * EditPublishContentActivity.ACTION_FINISH_ACTIVITY.
 */
public class AddNewsActivity extends BaseActivity {
	/**
	 * Request code of the gallery pick. onActivityResult ignores results with any other code.
	 */
	private static final int MAP_STORAGE_CALLBACK = 2;
	private ClipImageView imageView;
	private UserInfoDialog dialog;

	/**
	 * Registered with the app broadcast permission, so only senders holding it can close this
	 * screen.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_head_pic);
		imageView = (ClipImageView) findViewById(R.id.src_pic);
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				finish();
			}
		});
		findViewById(R.id.select).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				commitPic();
			}
		});
		registerReceiver(finishReceiver, new IntentFilter(EditPublishContentActivity.ACTION_FINISH_ACTIVITY),
				BaseApplication.APP_BROADCAST_PERMISSION, null);

		// Without the extra, the choice dialog decides where the picture comes from. Cancelling
		// that dialog finishes the screen.
		String fileName = getIntent().getStringExtra("filename");
		if (fileName != null) {
			// The file is looked up in the app's external Pictures directory, the same directory
			// commitPic writes to.
			showPic(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName));
		} else {
			showChoice();
		}
	}

	private void showChoice() {
		dialog = new UserInfoDialog(this, R.layout.user_info_headpic_dialog);
		dialog.show();
		((TextView) dialog.findViewById(R.id.dialog_title)).setText("发布照片");
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				finish();
			}
		});
		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				dialog.cancel();
			}
		});
		dialog.findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				dialog.dismiss();
				ActivityHelper.startCameraCaptureActivity(AddNewsActivity.this);
				// Finished at once, and the camera screen is started with startActivity rather
				// than for a result, so nothing comes back to this instance.
				finish();
			}
		});
		dialog.findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				dialog.dismiss();
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
						MAP_STORAGE_CALLBACK);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != MAP_STORAGE_CALLBACK) {
			return;
		}
		// A cancelled pick, or a result without a URI, ends the screen because there is nothing to
		// crop.
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			finish();
			return;
		}
		// The picked picture is copied into the app's own directory first.
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "add_news_src.jpg");
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			FileOutputStream out = new FileOutputStream(file);
			// Copying through the content resolver gives the picture a file path, which showPic
			// needs because it decodes by path.
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
		} catch (Exception e) {
			// Any failure while reading or writing ends the screen, so a partly copied file is
			// never shown.
			e.printStackTrace();
			finish();
			return;
		}
		showPic(file);
	}

	/**
	 * Shows the picture, scaled down to about 480x800, in the square crop frame.
	 */
	private void showPic(File file) {
		ClipView.toggleRect(true);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// First pass: with inJustDecodeBounds set, only outWidth and outHeight are filled and no
		// pixels are decoded.
		opts.inJustDecodeBounds = true;
		NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), opts);
		int be = 1;
		// Wide or square pictures are scaled by width and tall ones by height, using integer
		// division. For example, 2000x1500 gives 2000/480 = 4, 1000x1000 gives 2, 1200x1600 gives
		// 1600/800 = 2, and a picture within the bounds, or one whose size could not be read
		// (0x0), keeps 1.
		if (opts.outWidth >= opts.outHeight && opts.outWidth > 480) {
			be = opts.outWidth / 480;
		} else if (opts.outWidth < opts.outHeight && opts.outHeight > 800) {
			be = opts.outHeight / 800;
		}
		opts.inJustDecodeBounds = false;
		// BitmapFactory rounds inSampleSize down to a power of two, so a factor of 3 decodes at
		// half size.
		opts.inSampleSize = be;
		imageView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), opts));
	}

	/**
	 * Saves the crop as commit_pic.jpg, which EditPublishContentActivity shows and uploads.
	 */
	private void commitPic() {
		Bitmap bm = imageView.clip();
		File commitPic = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "commit_pic.jpg");
		try {
			FileOutputStream fos = new FileOutputStream(commitPic);
			// The file is overwritten on each commit (FileOutputStream truncates it), at JPEG
			// quality 100.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// This screen stays open under the editor until the editor broadcasts
		// ACTION_FINISH_ACTIVITY, which finishReceiver turns into finish().
		startActivity(new Intent(this, EditPublishContentActivity.class));
	}

	@Override
	protected void onDestroy() {
		// Unregistered here to pair with registerReceiver in onCreate. The dialog is dismissed so
		// its window does not outlive the activity.
		unregisterReceiver(finishReceiver);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}

/*
 * Builds a timestamped JPEG path in the app-specific Pictures directory and asks the camera app to
 * write the photo there. On success it opens AddNewsActivity with only the file name, so the
 * receiver must rebuild the full path from the same directory. The activity finishes after any
 * result, cancelled or not.
 */
package com.synerel.vszd.ui.add;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import com.synerel.vszd.ui.common.BaseActivity;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * Camera step of publishing: takes a photo with the camera app into the app's Pictures directory
 * and hands its file name to AddNewsActivity for cropping.
 */
public class CameraCaptureActivity extends BaseActivity {
	private static final int CAMERA_CALLBACK = 1;
	/**
	 * Kept in a field because the camera's result intent need not carry the output path when
	 * EXTRA_OUTPUT is set.
	 */
	private String fileName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calendar's fields are formatted with the hh pattern (hour 01–12) followed by minutes and
		// seconds, plus a .jpg extension.
		fileName = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, CAMERA_CALLBACK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAMERA_CALLBACK && resultCode == RESULT_OK) {
			Intent intent = new Intent(this, AddNewsActivity.class);
			intent.putExtra("filename", fileName);
			startActivity(intent);
		}
		finish();
	}
}

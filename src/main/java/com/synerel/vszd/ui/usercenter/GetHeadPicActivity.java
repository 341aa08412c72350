/*
 * Shows the chosen picture in a ClipImageView. On select, it writes the clipped bitmap as a JPEG
 * to head_pic.jpg and then starts the upload task. headPic is set in the click handler and read by
 * onConnection, so the upload must start only after the file is written. The select button stays
 * disabled during the save and the upload, and the screen closes once the upload answers, whether
 * it succeeded or not.
 */
package com.synerel.vszd.ui.usercenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.ClipImageView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops the picture named by the "filename" extra (in the app's Pictures directory) to the new
 * avatar, saves it as head_pic.jpg and uploads it; always answers with result code 3.
 */
public class GetHeadPicActivity extends BaseActivity {
    /**
     * Task id for the upload, passed to async and matched in onConnection and onProcessData.
     */
    final static int UPDATE_AVATAR = 1;
    private File headPic;
    private ClipImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_head_pic);
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        imageView = (ClipImageView) findViewById(R.id.src_pic);
        imageView.setImageBitmap(getimage(new File(dir, getIntent().getStringExtra("filename")).getAbsolutePath()));
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                onBackPressed();
            }
        });
        findViewById(R.id.select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Stops a second tap from starting another save and upload.
                v.setClickable(false);
                headPic = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "head_pic.jpg");
                try {
                    FileOutputStream fos = new FileOutputStream(headPic);
                    // Quality 100 writes the JPEG with the least compression.
                    imageView.clip().compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.handleException(GetHeadPicActivity.this, e);
                    // The button becomes usable again only when saving fails; the upload path ends
                    // by finishing the screen.
                    v.setClickable(true);
                    return;
                }
                async(UPDATE_AVATAR);
                showLoadingTips();
            }
        });
    }

    /**
     * Decodes the picture scaled down to about 480x800.
     */
    private Bitmap getimage(String srcPath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the picture's size, without allocating pixels.
        opts.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(srcPath, opts);
        // be is the sample factor: landscape or square pictures are scaled by width against 480,
        // portrait ones by height against 800, with integer division. Example: 2000x1500 gives
        // 2000/480 = 4, and 1080x1920 gives 1920/800 = 2, so 540x960. Pictures within the limits
        // keep be = 1.
        int be = 1;
        if (opts.outWidth >= opts.outHeight && opts.outWidth > 480) {
            be = opts.outWidth / 480;
        } else if (opts.outWidth < opts.outHeight && opts.outHeight > 800) {
            be = opts.outHeight / 800;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = be;
        return NBSBitmapFactoryInstrumentation.decodeFile(srcPath, opts);
    }

    @Override
    public Object onConnection(int taskId, Object... params) throws Exception {
        switch (taskId) {
            case UPDATE_AVATAR:
                try {
                    // Errors come back as the result object instead of being thrown, for
                    // onProcessData to show.
                    return DataService.getInstance(this).updateUserAvatar(headPic);
                } catch (Exception e) {
                    return e;
                }
            default:
                return super.onConnection(taskId, params);
        }
    }

    @Override
    public void onProcessData(int taskId, Object resultData, Object... params) {
        switch (taskId) {
            case UPDATE_AVATAR:
                dismissLoadingTips();
                // Shows a toast when resultData is an exception; the result is set and the screen
                // closed either way.
                Utils.handleException(this, resultData);
                setResult(3, getIntent());
                finish();
                break;
        }
        super.onProcessData(taskId, resultData, params);
    }
}

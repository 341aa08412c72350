/*
 * Lets the user crop a picture into a background image and then uploads the result. onCreate takes
 * the file named by the "filename" extra from the app's external pictures folder, downsamples it
 * in getimage, and shows it in the cropping view. Tapping select clips the image, writes it as a
 * JPEG to bg_pic.jpg, and starts task UPDATE_AVATAR with the clipped width and height.
 * onConnection uploads the file held in bgPic, so that field must be set before the task starts.
 * onProcessData then reports the outcome, sets result code 3 and finishes.
 */
package com.synerel.vszd.ui.fashioncoordinator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.ClipImageView;
import com.synerel.vszd.view.ClipView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class GetBackgroundPicActivity extends BaseActivity {
    final static int UPDATE_AVATAR = 1;
    File bgPic;
    private TextView cancelButton;
    private TextView selectButton;
    private ClipImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_head_pic);
        String headpic = getIntent().getStringExtra("filename");
        imageView = (ClipImageView) findViewById(R.id.src_pic);
        Bitmap image = getimage(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + headpic);
        imageView.setImageBitmap(image);
        init();
        ClipView clipView = (ClipView) findViewById(R.id.clip_view);
        clipView.toggleRect(false);
    }

    private void init() {
        cancelButton = ((TextView) findViewById(R.id.cancel));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                onBackPressed();
            }
        });
        selectButton = (TextView) findViewById(R.id.select);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                Bitmap bm = imageView.clip();
                bgPic = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "bg_pic.jpg");
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(bgPic);
                    // Re-encoding keeps the clipped bitmap's dimensions, and those are what the
                    // upload later receives as its width and height.
                    bm = compressImage(bm);
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    fos = null;
                } catch (Exception e) {
                    Utils.handleException(GetBackgroundPicActivity.this, e);
                    return;
                }
                // The upload starts only when writing the file succeeded.
                async(UPDATE_AVATAR, bm.getWidth(), bm.getHeight());
            }
        });
    }

    /**
     * Encodes the bitmap as a quality-100 JPEG in memory and decodes it back. The result is a new
     * bitmap of the same size that has been through one JPEG round trip.
     */
    private Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        return NBSBitmapFactoryInstrumentation.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
    }

    private Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(srcPath, newOpts);// 此时返回bm为空
        // The first decode only fills in outWidth and outHeight. Clearing the flag lets the second
        // decode return pixels.
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;// 这里设置高度为800f
        float ww = 480f;// 这里设置宽度为480f
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        // Landscape and square images scale by width, portrait images by height.
        if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            // For a 2000 by 1500 photo, be = (int)(2000 / 480) = 4, so the decoded bitmap is 500
            // by 375.
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            // A 1000 by 3000 portrait gives be = (int)(3000 / 800) = 3, which BitmapFactory rounds
            // down to 2. Images no wider than 480 and no taller than 800 keep be = 1.
            be = (int) (newOpts.outHeight / hh);
        }
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = NBSBitmapFactoryInstrumentation.decodeFile(srcPath, newOpts);
        return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
    }

    @Override
    public Object onConnection(int taskId, Object... params) throws Exception {
        Object resultData;
        switch (taskId) {
            case UPDATE_AVATAR:
                // The width and height arrive as params[0] and params[1], boxed from the ints
                // passed to async. An exception from the upload is returned as the result instead
                // of being thrown, so onProcessData still receives it.
                try {
                    resultData = DataService.getInstance(this).updateCoordinatorBg(bgPic,
                            (Integer) params[0], (Integer) params[1]);
                } catch (Exception e) {
                    resultData = e;
                }
                break;
            default:
                resultData = super.onConnection(taskId, params);
                break;
        }
        return resultData;
    }

    @Override
    public void onProcessData(int taskId, Object resultData, Object... params) {
        switch (taskId) {
            case UPDATE_AVATAR:
                // The result goes to Utils.handleException whether or not it is an error. After
                // that the launching intent is returned with result code 3.
                Utils.handleException(this, resultData);
                Intent result = getIntent();
                setResult(3, result);
                finish();
                break;
        }
        super.onProcessData(taskId, resultData, params);
    }

}

/*
 * Shows one picture passed in under the "path" extra and lets the user crop it, draw on it, or
 * hand its path back to the caller. On start, ImgAsync prepares the file in the background, going
 * through a temp file when a positive degree is reported, and fills the shared path and bmp
 * fields. The buttons stay disabled until that work finishes. Crop and draw clear the view,
 * recycle bmp and start another screen for a result. onActivityResult takes any returned path, and
 * ImgAsync2 decodes whatever path then holds.
 */
package com.ixlenix.school;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.util.LogUtils;
import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.beanschool.R;
import com.ixlenix.utils.GlobalValue;
import com.ixlenix.utils.Tools;

import java.io.File;

public class ImgIndex extends BaseActivity implements View.OnClickListener {
    private Button back, refresh;
    private ImageView img;
    private Intent intent;
    private String path;
    private LinearLayout tuya, crop;
    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult to tell
     * a crop result from a draw result.
     */
    private final int CROP = 1, TUYA = 2;
    private File resoulttempFile;
    private Bitmap bmp;
    private String savepath;
    /**
     * Starts false and becomes true once a crop or draw screen returns RESULT_OK; the current
     * value goes to the next crop or draw screen as the "isdel" extra.
     */
    private boolean isdel;
    private ImgAsync imgasync;
    private ImgAsync2 imgasync2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imgindex);
        initData();
    }

    void initData() {
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);
        img = (ImageView) findViewById(R.id.img);
        tuya = (LinearLayout) findViewById(R.id.tuya);
        crop = (LinearLayout) findViewById(R.id.crop);
        refresh = (Button) findViewById(R.id.refresh);
        refresh.setOnClickListener(this);

        tuya.setOnClickListener(this);
        crop.setOnClickListener(this);
        intent = this.getIntent();
        // Precondition: the starting intent must carry extras holding "path"; this is the file the
        // first decode reads.
        path = intent.getExtras().getString("path");

        imgasync = new ImgAsync();
        // The first decode starts here; crop, draw and refresh stay disabled until it posts its
        // bitmap.
        imgasync.execute(path);

        LogUtils.i(path);
        isdel = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.refresh:
                // Hands back the current path, which after a rotation or an edit may differ from
                // the one received, with RESULT_OK.
                intent = new Intent(ImgIndex.this, HomeWorkAdd.class);
                intent.putExtra("path", path);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.crop:// 裁剪
                // The view drops the bitmap before bmp is recycled so it never draws a recycled
                // bitmap; a fresh decode follows when the edit screen returns.
                img.setImageBitmap(null);
                bmp.recycle();
                intent = new Intent(ImgIndex.this, CropImage.class);
                intent.putExtra("path", path);
                intent.putExtra("isdel", isdel);
                startActivityForResult(intent, CROP);
                break;
            case R.id.tuya:// 涂鸦
                img.setImageBitmap(null);
                bmp.recycle();
                intent = new Intent(ImgIndex.this, EdtorImg.class);
                intent.putExtra("path", path);
                intent.putExtra("isdel", isdel);
                startActivityForResult(intent, TUYA);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes take the same steps: adopt the returned path, decode it and set
        // isdel; any other result code just re-decodes the old path.
        if (resultCode == RESULT_OK) {

            if (CROP == requestCode) {
                // Precondition: a successful crop result must carry a "path" extra.
                path = data.getExtras().getString("path");
                imgasync2 = new ImgAsync2();
                imgasync2.execute(path);
                isdel = true;
            } else if (TUYA == requestCode) {
                path = data.getExtras().getString("path");
                imgasync2 = new ImgAsync2();
                imgasync2.execute(path);
                isdel = true;
            }
        } else {
            // Nothing new came back: the picture recycled on leaving is shown again.
            imgasync2 = new ImgAsync2();
            imgasync2.execute(path);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bmp can be null here when the last decode failed or never finished.
        if (bmp != null) {
            bmp.recycle();
        }
    }

    public class ImgAsync extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected void onPreExecute() {
            // path and bmp are written by the background work: nothing may use them until it ends.
            crop.setEnabled(false);
            tuya.setEnabled(false);
            refresh.setEnabled(false);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            bmp = result;
            img.setImageBitmap(bmp);
            // A picture that did not decode can be neither cropped nor drawn on.
            crop.setEnabled(bmp != null);
            tuya.setEnabled(bmp != null);
            refresh.setEnabled(true);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Example: a reported degree of 90 takes the rotation branch through a new temp file,
            // while 0 takes the plain decode of the prepared file.
            int degree = Tools.readPictureDegree(path);
            LogUtils.i("degree=" + degree);
            if (degree > 0) {
                // Temp file under GlobalValue.propath + "/School/", named by
                // Tools.getPhotoFileName() with a .jpg suffix.
                File resoulttempFile = new File(GlobalValue.propath + "/School/"
                        + Tools.getPhotoFileName() + ".jpg");
                path = Tools.perUploadPic(params[0]);
                bmp = Tools.rotaingImageView(degree, path,
                        resoulttempFile.getPath());
                // If rotation yields no bitmap, path keeps the value from perUploadPic and bmp
                // stays null, so onPostExecute leaves crop and draw disabled.
                if (null != bmp) {
                    path = resoulttempFile.getPath();
                }

            } else {
                path = Tools.perUploadPic(params[0]);
                // decodeFile returns null for a file it cannot decode, which also keeps crop and
                // draw disabled.
                bmp = BitmapFactory.decodeFile(path);
            }
            return bmp;
        }

    }

    /**
     * Reloads the picture after an edit screen closes; it decodes the path field, not its
     * argument, so path must be set before execute, as onActivityResult does.
     */
    public class ImgAsync2 extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Replaces bmp and the shown image but leaves the button states as the first load set
            // them.
            bmp = result;
            img.setImageBitmap(bmp);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return BitmapFactory.decodeFile(path);
        }

    }

}

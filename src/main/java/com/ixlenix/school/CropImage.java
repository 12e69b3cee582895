package com.ixlenix.school;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.util.LogUtils;
import com.open.crop.CropImageView3;
import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.beanschool.R;
import com.ixlenix.utils.GlobalValue;
import com.ixlenix.utils.Tools;

import java.io.File;

/**
 * Crop screen. It shows the image from the "path" extra and saves the crop as a new JPEG. The new
 * file's path goes back to the caller as "path" with RESULT_OK.
 */
public class CropImage extends BaseActivity implements View.OnClickListener {
	// 标题
	private Button back;
	private Intent intent;
	
	private File resoulttempFile;
	private String savepath;
	private String strpath;
	private Bitmap bmp;
	private boolean isdel;
	/** True while a save thread is cropping or writing; bmp is not recycled meanwhile. */
	private volatile boolean saving;
	
	private Intent mIntent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cropimage);
		initData();
	}
	
	
	void initData(){
		back = (Button)findViewById(R.id.back);
		back.setOnClickListener(this);
		
		intent = getIntent();
		strpath = intent.getExtras().getString("path");
		// A missing "isdel" extra reads as false, so the source image is kept unless the caller
		// asks for deletion.
		isdel = intent.getExtras().getBoolean("isdel");
		
		final CropImageView3 mCropImage = (CropImageView3) findViewById(R.id.cropImg);
		bmp = BitmapFactory.decodeFile(strpath);
    	Drawable drawable = new BitmapDrawable(bmp);
    	mCropImage.setDrawable(drawable,300, 300);
    	
    	findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// One save at a time: a second press while cropping or writing does nothing.
				if (saving) {
					return;
				}
				saving = true;
				// Cropping and writing the file run on a separate thread, not the UI thread.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						// Each save gets a new name from Tools.getPhotoFileName under
						// GlobalValue.propath/School.
						resoulttempFile = new File(GlobalValue.propath+"/School/"+Tools.getPhotoFileName()+".jpg");
						savepath = resoulttempFile.getPath();
						Bitmap crop = mCropImage.getCropImage();
						// A result is set and the screen closes only if the write succeeds.
						// Otherwise the screen stays open with no result.
						if(Tools.saveBitmap2file2(crop,savepath)){
							// A frame over the whole picture gives the shown bitmap itself.
							if (crop != bmp) {
								crop.recycle();
							}
							// The source is deleted only after the cropped copy has been written.
							if(isdel){
								//删除原图
								Tools.DeleteByPath(strpath);
							}
							intent = new Intent(CropImage.this,ImgIndex.class);
			    			intent.putExtra("path", savepath);
			    			setResult(RESULT_OK, intent);
			    			finish();
						}
						saving = false;
					}
				}).start();
				
			}
		});
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.i("onDestroyonDestroyonDestroy");
		if (!saving) {
			bmp.recycle();
		}
	}
	
	
}

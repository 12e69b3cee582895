/*
 * Drawing screen over the image named by the "path" extra. The decoded image is given to MyCanvas
 * as a mutable copy, and the colour buttons set its pen colour. Saving takes two steps: the save
 * button messages handWrite.handler1, and the file is written only when a message with what 3
 * reaches the static saveHandler built by handerl(). The image from handWrite.saveImage() is then
 * written as a JPEG under GlobalValue.propath + "/School/". On success the new path goes back to
 * the caller and the screen finishes; otherwise a failure toast is shown. After either outcome,
 * handWrite.setImge() runs.
 */
package com.ixlenix.school;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lidroid.xutils.util.LogUtils;
import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.beanschool.R;
import com.ixlenix.utils.GlobalValue;
import com.ixlenix.utils.Tools;
import com.ixlenix.view.MyCanvas;

import java.io.File;

/**
 * Drawing screen over the image from the "path" extra. On save, the drawing from MyCanvas is
 * written to a new JPEG. Its path goes back as "path" with RESULT_OK.
 */
public class EdtorImg extends BaseActivity implements View.OnClickListener {
	// 标题
	private Button back;
	// 颜色选择栏
	private Button btn_black;
	private Button btn_red;
	private Button btn_orange;
	private Button btn_yellow;
	private Button btn_greenyellow;
	private Button btn_blue;
	private Button btn_default;
	private Button save,clear;
	private MyCanvas handWrite ;
	private File resoulttempFile;
	private ImageView saveImage;
	private String path;
	private Intent intent;
	private String oldpath;
	private Bitmap bmp;
	private Context mContext;
	private boolean isdel;
	/**
	 * This is static and replaced each time handerl() runs. Only the most recently created screen
	 * receives messages sent through it; it is cleared when that screen is destroyed.
	 */
	public static Handler saveHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edtorimg);
		intent = getIntent();
		mContext = this;
		// This extra must name a decodable image, because initData copies the decoded bitmap
		// without a null check.
		oldpath = intent.getExtras().getString("path");
		LogUtils.i(oldpath);
		initData();
		
	}
	
	void initData(){
		this.back = (Button) findViewById(R.id.back);
		this.back.setOnClickListener(this);
		btn_default = (Button) findViewById(R.id.btn_default);
		btn_default.setOnClickListener(this);
		btn_black = (Button) findViewById(R.id.btn_black);
		btn_black.setOnClickListener(this);
		btn_red = (Button) findViewById(R.id.btn_red);
		btn_red.setOnClickListener(this);
		btn_orange = (Button) findViewById(R.id.btn_orange);
		btn_orange.setOnClickListener(this);
		btn_yellow = (Button) findViewById(R.id.btn_yellow);
		btn_yellow.setOnClickListener(this);
		btn_greenyellow = (Button) findViewById(R.id.btn_greenyellow);
		btn_greenyellow.setOnClickListener(this);
		btn_blue = (Button) findViewById(R.id.btn_blue);
		btn_blue.setOnClickListener(this);
		handWrite = (MyCanvas) this.findViewById(R.id.handwriteview);
		save = (Button) this.findViewById(R.id.save);
		saveImage = (ImageView) this.findViewById(R.id.saveimage);
		clear = (Button) this.findViewById(R.id.clear);
		clear.setOnClickListener(new clearListener());
		save.setOnClickListener(new saveListener());

	    DisplayMetrics dm = new DisplayMetrics();  
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int wi = dm.widthPixels;   
	    int hi = dm.heightPixels;
		  
		  
	     bmp = BitmapFactory.decodeFile(oldpath); 
	     // decodeFile returns an immutable bitmap by default; copy(ARGB_8888, true) gives a
	     // mutable one that can be drawn on.
	     handWrite.originalBitmap = bmp.copy(Bitmap.Config.ARGB_8888, true); 
	      handWrite.new1Bitmap = Bitmap.createBitmap(handWrite.originalBitmap);
	      handWrite.invalidate();
	      handerl();
	}
	
	
	public void handerl(){
		// It is created on the main thread from onCreate, so handleMessage runs on the UI thread,
		// where the toasts and finish() are allowed.
		saveHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what==3){
					// saveImage() is called twice, once as the null test and once for the bitmap
					// that is written, so both calls must return a usable image.
					if(handWrite.saveImage()!=null){
						resoulttempFile = new File(GlobalValue.propath+"/School/"+Tools.getPhotoFileName()+".jpg");
						path = resoulttempFile.getPath();
		        		bmp = handWrite.saveImage();
		        		if(Tools.saveBitmap2file2(bmp,path)){
		        			Tools.showToast(mContext, "保存成功");
		        			// bmp now refers to the saved output rather than the decoded original,
		        			// and onDestroy later recycles this same reference.
		        			bmp.recycle();
		        			if(isdel){
		        				//删除原图
		        				Tools.DeleteByPath(oldpath);
		        			}
		        			intent = new Intent(EdtorImg.this,ImgIndex.class);
			    			intent.putExtra("path", path);
			    			setResult(RESULT_OK, intent);
			    			finish();
		        		}
	        		}
					// Only a written file finishes the screen; otherwise the save failed.
					if (!isFinishing()) {
						Tools.showToast(mContext, "保存失败");
					}
			      	// Runs for every what-3 message, whether the save succeeded or failed.
			      	handWrite.setImge();
				}
				
				// Messages with any other what value only reach the base Handler.
				super.handleMessage(msg);
			}
		};
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.btn_black:
			resetbtn();
			// resetbtn() runs first so that only the chosen button keeps a border; the colour
			// itself goes to handWrite.mycolor.
			handWrite.mycolor= getResources().getColor(R.color.black);
			btn_black.setBackgroundResource(R.drawable.border_black);
			break;
		case R.id.btn_red:
			resetbtn();
			handWrite.mycolor= getResources().getColor(R.color.red);
			btn_red.setBackgroundResource(R.drawable.border_red);
			break;
		case R.id.btn_orange:
			resetbtn();
			handWrite.mycolor= getResources().getColor(R.color.orange);
			btn_orange.setBackgroundResource(R.drawable.border_orange);
			break;
		case R.id.btn_yellow:
			resetbtn();
			handWrite.mycolor= getResources().getColor(R.color.yellow);
			btn_yellow.setBackgroundResource(R.drawable.border_yellow);
			break;
		case R.id.btn_greenyellow:
			resetbtn();
			handWrite.mycolor= getResources().getColor(R.color.greenyellow);
			btn_greenyellow.setBackgroundResource(R.drawable.border_greenyellow);
			break;
		case R.id.btn_blue:
			resetbtn();
			handWrite.mycolor= getResources().getColor(R.color.blue);
			btn_blue.setBackgroundResource(R.drawable.border_blue);
			break;
		case R.id.btn_default:
			resetbtn();
			handWrite.mycolor= getResources().getColor(R.color.default1);
			btn_default.setBackgroundResource(R.drawable.border_default);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 颜色恢复初始状态
	 */
	public void resetbtn(){
		// Setting a flat background colour replaces any border drawable, so all seven buttons
		// return to their plain state.
		btn_black.setBackgroundColor(getResources().getColor(R.color.black));
		btn_red.setBackgroundColor(getResources().getColor(R.color.red));
		btn_orange.setBackgroundColor(getResources().getColor(R.color.orange));
		btn_yellow.setBackgroundColor(getResources().getColor(R.color.yellow));
		btn_greenyellow.setBackgroundColor(getResources().getColor(R.color.greenyellow));
		btn_blue.setBackgroundColor(getResources().getColor(R.color.blue));
		btn_default.setBackgroundColor(getResources().getColor(R.color.default1));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static field so that it no longer refers to this destroyed screen's handler.
		saveHandler = null;
		// Recycles whatever bmp holds at this point: the decoded original, or, after a successful
		// save, the output bitmap that was already recycled.
		bmp.recycle();
		LogUtils.i("onDestroyonDestroyonDestroy");
	}
	private class saveListener implements android.view.View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			// Saving starts by sending what 2 to handWrite.handler1. The file is written only when
			// what 3 reaches saveHandler.
			  handWrite.handler1.sendMessage(Message.obtain(handWrite.handler1, 2));  
			}
		
	}
	private class clearListener implements android.view.View.OnClickListener{
		@Override
		public void onClick(View v) {
			handWrite.clear();
		}
	}
}

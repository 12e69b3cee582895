/*
 * Lets a teacher publish a homework entry with grade, classes, subject, start and end times,
 * title, content and optional pictures. Tapping a row starts an AsyncTask that fetches a list
 * through DAOS, using the login held in MyApp, and its result opens a picker in createDialog. Each
 * pick is stored in the sel_* fields and in classStr. The grade must come first, because class and
 * subject lookups use its id. Pictures go from the camera or gallery through the ImgIndex and
 * EdtorImg screens in onActivityResult and end up in listpath. On confirm, pictures are uploaded
 * first by UpdateImgAsync, then homeWorkAdd sends the entry and closes the screen.
 */
package com.ixlenix.school;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.ixlenix.adapter.ClassesAdapter;
import com.ixlenix.adapter.ImgAdapter;
import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.asytask.CallEarliest;
import com.ixlenix.asytask.Callable;
import com.ixlenix.asytask.Callback;
import com.ixlenix.beans.ClassBean;
import com.ixlenix.beans.CurriculumBean;
import com.ixlenix.beans.GradeBean;
import com.ixlenix.beanschool.R;
import com.ixlenix.dao.DAOS;
import com.ixlenix.utils.GlobalValue;
import com.ixlenix.utils.PathHelp;
import com.ixlenix.utils.Tools;
import com.ixlenix.view.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布作业
 */
public class HomeWorkAdd extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * IDs 1 to 5 select a branch in createDialog, and 6 to 10 are the request codes that
	 * onActivityResult matches to tell which screen returned.
	 */
	private static final int DIALOG_TIME1=1;
	private static final int DIALOG_TIME2=2;
	private static final int DIALOG_GRADE=3;
	private static final int DIALOG_CUR=4;
	private static final int DIALOG_Cl = 5;
	private static final int XIANGCEKITKAT = 6;// 打开相册（版本是19的）			
	private static final int XIANGCE = 7;// 打开相册
	private static final int PAIZHAO = 8;// 拍照
	private static final int PHOTORESOULT = 9;// 返回图片处理的结果
	private static final int FINALSOULT = 10; // 返回图片的结果
	private Intent intent;
	Button confirm,btn_back;// 发布按钮
	private NoScrollGridView h_gv2;// 添加图片
	/**
	 * listpath holds the local paths of the pictures the user added; iadapter shows this same list
	 * object. listresult collects one server reply per uploaded picture.
	 */
	private List<String> listpath, listresult;
	EditText txt_title,txt_content;
	private TextView txt_grade, classname, txt_time2,txt_curriculum,txt_time1;
	private RelativeLayout head, rr_grade, rr_classname, rr_time1,rr_time2,rr_curriculum;
	private Context mContext;// 上下文
	/**
	 * Only screenWidth is read afterwards, for both crop sizes.
	 */
	private int screenWidth, screenHeigh;// 拍照所需的宽和高
	ProgressBar loading1,loading2;
	private ImgAdapter iadapter;// 适配器
	ClassesAdapter adapter;
	/**
	 * initData sets this to the latest instance, and the publish callback finishes it.
	 */
	public static HomeWorkAdd ref;// 引用
	/**
	 * Held across a camera round trip; onSaveInstanceState stores its path and onCreate restores
	 * it.
	 */
	private File tempFile; // 拍照的原始图片
	private File resoulttempFile;// 裁剪完成之后生成的图片
	private LinearLayout paizhao,xiangce;// 拍照和相册的布局
	private Dialog dialog;// 选择图片的弹窗
	/*
	 * 正在启动的异步任务
	 */
	LoadGradeAsync loadGradeAsync;
	LoadClassAsync loadClassAsync;
	LoadCurriculumAsync loadCurriculumAsync;
	
	//自选内容
	GradeBean sel_grade;
	List<GradeBean> lst_grade;
	
	CurriculumBean sel_Curriculum;
	List<CurriculumBean> lst_Cur;
	
	/**
	 * Classes fetched for the current grade; index i here matches classChecked[i] and the i-th
	 * item in the class dialog.
	 */
	List<ClassBean> sel_lstClass;
	
	/**
	 * An empty string means the time has not been picked, which confirm checks for.
	 */
	String sel_time1="",sel_time2="";
	AlertDialog builder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_work_add);
		// mContext must be set before initData, because initData builds the ImgAdapter with it.
		mContext=this;
		initData();
		// The camera may outlive this screen: its photo file comes back from the saved state.
		if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
			tempFile = new File(savedInstanceState.getString("tempFile"));
		}
		// Screen metrics are read here for the crop output size in startPhotoZoom.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels; // 获取分辨率宽
		screenHeigh = dm.heightPixels; // 获取分辨率高

	}
	void initData() {
		ref=this;
		h_gv2 = (NoScrollGridView) findViewById(R.id.h_gv2);
		head = (RelativeLayout) findViewById(R.id.head);
		confirm = (Button) findViewById(R.id.confirm);
		confirm.setOnClickListener(this);
		txt_title=(EditText) findViewById(R.id.txt_title);
		txt_content=(EditText) findViewById(R.id.txt_content);
		btn_back=(Button) findViewById(R.id.back);
		btn_back.setOnClickListener(this);
		
		rr_curriculum=(RelativeLayout) findViewById(R.id.rr_curriculum);
		rr_grade = (RelativeLayout) findViewById(R.id.rr_grade);
		rr_classname = (RelativeLayout) findViewById(R.id.rr_classname);
		rr_time1 = (RelativeLayout) findViewById(R.id.rr_time1);
		rr_time2 = (RelativeLayout) findViewById(R.id.rr_time2);

		rr_curriculum.setOnClickListener(this);
		rr_grade.setOnClickListener(this);
		rr_classname.setOnClickListener(this);
		rr_time1.setOnClickListener(this);
		rr_time2.setOnClickListener(this);

		txt_curriculum = (TextView) findViewById(R.id.txt_curriculum);
		txt_grade = (TextView) findViewById(R.id.txt_grade);
		classname = (TextView) findViewById(R.id.classname);
		txt_time1 = (TextView) findViewById(R.id.txt_time1);
		txt_time2=(TextView) findViewById(R.id.txt_time2);
		loading1 = (ProgressBar) findViewById(R.id.loading1);
		// Hidden at start; each loading task and homeWorkAdd show it while they wait and hide it
		// when done.
		loading1.setVisibility(View.INVISIBLE);
		listpath = new ArrayList<String>();
		// The adapter gets listpath itself, so adding or removing a path and then notifying the
		// adapter updates the grid.
		iadapter = new ImgAdapter(mContext, listpath);
		h_gv2.setAdapter(iadapter);
		h_gv2.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rr_grade: //选择年级
			// A new task is made on every tap because an AsyncTask can run only once; the field
			// keeps it so onDestroy can cancel it.
			loadGradeAsync=new LoadGradeAsync();
			loadGradeAsync.execute();
			break;
		case R.id.rr_classname: //选择班级
			// The class lookup is keyed by the chosen grade id, so without a grade only a toast is
			// shown.
			if(sel_grade!=null){
				loadClassAsync=new LoadClassAsync();
				loadClassAsync.execute(sel_grade.getId());
			}else
				Toast.makeText(getApplicationContext(), "请先选择年级", Toast.LENGTH_SHORT).show();
			break;
		case R.id.rr_curriculum: //选择科目
			if(sel_grade!=null){
				loadCurriculumAsync=new LoadCurriculumAsync();
				loadCurriculumAsync.execute(sel_grade.getId());
			}else
				Toast.makeText(getApplicationContext(), "请先选择年级", Toast.LENGTH_SHORT).show();
			break;
		case R.id.rr_time1: //开始时间
			createDialog(DIALOG_TIME1);
			break;
		case R.id.rr_time2://结束时间
			createDialog(DIALOG_TIME2);
			break;
		case R.id.confirm:
			// The checks run in form order, and only the first missing item is reported; classStr
			// stays "" when no class box was ticked.
			if(sel_grade==null)
				Toast.makeText(getApplicationContext(), "请选择年级", Toast.LENGTH_SHORT).show();
			else if(classStr.equals(""))
				Toast.makeText(getApplicationContext(), "请选择一个或者多个班级", Toast.LENGTH_SHORT).show();
			else if(sel_Curriculum==null)
				Toast.makeText(getApplicationContext(), "请选择对应的科目", Toast.LENGTH_SHORT).show();
			else if(sel_time1.equals(""))
				Toast.makeText(getApplicationContext(), "请选择开始时间", Toast.LENGTH_SHORT).show();
			else if(sel_time2.equals(""))
				Toast.makeText(getApplicationContext(), "请选择结束时间", Toast.LENGTH_SHORT).show();
			else if(txt_title.getText().toString().trim().equals(""))
				Toast.makeText(getApplicationContext(), "请填写作业标题", Toast.LENGTH_SHORT).show();
			else if(txt_content.getText().toString().trim().equals(""))
				Toast.makeText(getApplicationContext(), "请填写作业内容", Toast.LENGTH_SHORT).show();
			else{
				MyApp app = (MyApp) getApplication();
				// With pictures, publishing is left to UpdateImgAsync, which calls homeWorkAdd
				// after every upload has returned a reply.
				if (listpath.size() != 0) {
					updateimgasync = new UpdateImgAsync();
					updateimgasync.execute(listpath);
				} else {
					// The user name is passed twice: once as the login and once as _tid. A null
					// image picks the DAOS call without pictures.
					homeWorkAdd(app.m_UserName,app.m_PassWord,app.m_GroupId,
							sel_grade.getId(),classStr,sel_Curriculum.getId()+"",sel_time1,
							sel_time2,
							txt_title.getText().toString().trim(), 
							txt_content.getText().toString().trim(),
							app.m_UserName, null);
				}
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid treats a position equal to the list size as the slot after the last picture,
		// which opens the picture source dialog. Any other tap deletes that picture's file and
		// removes it from the list; if the file can't be deleted, the list entry stays.
		if (listpath.size() == position) {
			ShowDilog();
		} else {
			if (Tools.DeleteByPath(listpath.get(position))) {
				listpath.remove(position);
				iadapter.notifyDataSetInvalidated();
				Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
			} else
				Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs through BaseActivity.doAsync: the CallEarliest shows the spinner, the Callable makes
	 * the DAOS request off the UI thread, and the Callback hides the spinner, shows the outcome
	 * and closes the screen.
	 */
	void homeWorkAdd( final String userName,final String passWord,final String userGroupId,
			final String _gid,final String _cid,final String _currid,final String _dtstart,
			final String _dtend,final String _title,final String _content,final String _tid,final String _image) {
		doAsync(new CallEarliest<Boolean>() {
			@Override
			public void onCallEarliest() throws Exception {
				loading1.setVisibility(View.VISIBLE);
			}
		}, new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				DAOS dao=new DAOS();
				// _image is the "|"-joined upload replies from UpdateImgAsync. When it is null,
				// the plain HomeworkAdd is used and the entry has no pictures.
				return _image == null ? dao.HomeworkAdd(userName, passWord, userGroupId, _gid, _cid, _currid, _dtstart, _dtend, _title, _content, _tid)
						: dao.HomeworkAddImg(userName, passWord, userGroupId, _gid, _cid, _currid, _dtstart, _dtend, _title, _content, _tid, _image);
			}
		}, new Callback<Boolean>() {
			@Override
			public void onCallback(Boolean pCallbackValue) {
				loading1.setVisibility(View.GONE);
				if (pCallbackValue) {
					Toast.makeText(getApplicationContext(), "作业发布成功！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "发布作业失败！", Toast.LENGTH_SHORT).show();
				}
				// Success and failure both close the screen.
				ref.finish();
				HomeWorkAdd.this.finish();
			}
		});
	}

	// 裁剪图片方法实现
	public void startPhotoZoom(Uri uri) {
		// Crop output goes into the School folder under GlobalValue.propath; the folder is created
		// first so the crop screen has somewhere to write.
		File file = new File(GlobalValue.propath + "/School");
		if (!file.exists()) {
			file.mkdirs();
		}
		resoulttempFile = new File(GlobalValue.propath + "/School/" + Tools.getPhotoFileName() + ".jpg");
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// outputX,outputY 是裁剪图片宽高
		intent.putExtra("outputX", screenWidth);
		// Both sides use screenWidth, so the crop is square; for example, a 1080-pixel-wide screen
		// asks for 1080 by 1080.
		intent.putExtra("outputY", screenWidth);
		// With return-data false, the crop screen is asked to write the image to resoulttempFile
		// through EXTRA_OUTPUT instead of returning it in the result.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(resoulttempFile));
		startActivityForResult(intent, PHOTORESOULT);
	}

	// 这是选择图片的弹窗
		private void ShowDilog() {
			// 先实例化Dialog
			dialog = new Dialog(mContext, R.style.dialog1);
			// 将布局设置给Dialog
			View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_photo, null);
			// 初始化控件
			xiangce = (LinearLayout) dialogView.findViewById(R.id.xiangce);
			paizhao = (LinearLayout) dialogView.findViewById(R.id.paizhao);

			xiangce.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent(Intent.ACTION_PICK, null);
				    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/JPEG");
		            // From KitKat on, the picked Uri is turned into a path with PathHelp, so this
		            // case gets its own request code. Older versions read the MediaStore DATA
		            // column in onActivityResult.
		            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  
		            	startActivityForResult(intent, XIANGCEKITKAT);  
		            } else {  
		            	startActivityForResult(intent, XIANGCE);
		            }  
					dialog.dismiss();
				}
			});
			paizhao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The camera writes the full photo to tempFile; this file is removed once a
					// finished picture comes back with FINALSOULT.
					tempFile = new File(Environment.getExternalStorageDirectory().getPath() + "/School",
							Tools.getPhotoFileName() + ".jpg");
					intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
					startActivityForResult(intent, PAIZHAO);
					dialog.dismiss();
				}
			});
			// 将布局加载到dialog中
			dialog.setContentView(dialogView);
			dialog.show();
		}
		
		/**
		 * Builds and shows one dialog per id. The list dialogs read lst_grade, lst_Cur or
		 * sel_lstClass, so they are opened only by the loading tasks after a non-empty result.
		 */
		public void createDialog(int id){
			switch (id) {
			case DIALOG_TIME1:
				LayoutInflater factory = LayoutInflater.from(this);
				final View textEntryView = factory.inflate(R.layout.part_dialog_time_pick, null);
				builder=new AlertDialog.Builder(this)
					.setTitle("选择时间")
					.setView(textEntryView)
					.setPositiveButton("选择",new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {   
				             DatePicker dtp=(DatePicker) textEntryView.findViewById(R.id.datePicker1);
				             TimePicker timepicker=(TimePicker) textEntryView.findViewById(R.id.timePicker1);
				             // getMonth is zero-based, hence the +1. Hour and minute are not
				             // zero-padded, so minute 5 appears as "5", not "05".
				             sel_time1=dtp.getYear()+"/"+(dtp.getMonth()+1)+"/"+dtp.getDayOfMonth()+" "+timepicker.getCurrentHour()+":"+timepicker.getCurrentMinute();
				             txt_time1.setText(sel_time1);
				          }   
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			             public void onClick(DialogInterface dialog, int whichButton) {   
			             }   
					 }).create();
				builder.show();
				break;
			case DIALOG_TIME2:
				LayoutInflater factory2 = LayoutInflater.from(this);
				final View textEntryView2 = factory2.inflate(R.layout.part_dialog_time_pick, null);
				builder=new AlertDialog.Builder(this)
					.setTitle("选择时间")
					.setView(textEntryView2)
					.setPositiveButton("选择",new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {   
				             DatePicker dtp=(DatePicker) textEntryView2.findViewById(R.id.datePicker1);
				             TimePicker timepicker=(TimePicker) textEntryView2.findViewById(R.id.timePicker1);
				             // Same format as the start time, written to sel_time2.
				             sel_time2=dtp.getYear()+"/"+(dtp.getMonth()+1)+"/"+dtp.getDayOfMonth()+" "+timepicker.getCurrentHour()+":"+timepicker.getCurrentMinute();
				             txt_time2.setText(sel_time2);
				          }   
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			             public void onClick(DialogInterface dialog, int whichButton) {   
			             }   
					 }).create();
				builder.show();
				break;
			case DIALOG_GRADE:
				// Items are the grade names in server order, so the tapped index picks the same
				// GradeBean.
				String[] items1= new String[lst_grade.size()];
				for(int i=0;i<lst_grade.size();i++)
					items1[i]=lst_grade.get(i).getsName();
				
				builder = new AlertDialog.Builder(this).setTitle("选择年级").setItems(items1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sel_grade=lst_grade.get(which);
						txt_grade.setText(sel_grade.getsName());
						// A new grade clears the subject and the classes, since both lists belong
						// to the old grade. Confirm then demands fresh picks.
						sel_Curriculum=null;
						txt_curriculum.setText("请选择科目");
						classname.setText("请选择班级");
						classStr = "";
						sel_lstClass=new ArrayList<ClassBean>();
					}
				}).create();
				builder.show();
				break;
			case DIALOG_CUR:
				String[] items2 = new String[lst_Cur.size()];
				for(int i=0;i<lst_Cur.size();i++)
					items2[i]=lst_Cur.get(i).getsName();
				
				builder=new AlertDialog.Builder(this)
					.setTitle("选择科目")
					.setItems(items2, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							sel_Curriculum=lst_Cur.get(which);
							txt_curriculum.setText(sel_Curriculum.getsName());
						}
					}).create();
				builder.show();
				break;
			case DIALOG_Cl:
				Log.i("tag", "aaaaa");
				// A new all-false array is made each time, and the dialog starts with nothing
				// ticked, so earlier class picks must be ticked again.
				classChecked = new boolean[sel_lstClass.size()];
				String[] items3 = new String[sel_lstClass.size()];
				for(int i=0;i<sel_lstClass.size();i++)
					items3[i]=sel_lstClass.get(i).getsName();
				builder = new AlertDialog.Builder(this).setTitle("选择班级")
						.setMultiChoiceItems(items3, null, new DialogInterface.OnMultiChoiceClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which, boolean isChecked) {
								classChecked[which] = isChecked;
							}
						}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							// 这个是确定选择的班级
							@Override
							public void onClick(DialogInterface dialog, int which) {
								classname.setText("");
								classStr = "";
								// Walks the ticks in list order and builds the shown names and the
								// comma-joined ids together. For example, ticking the first and
								// third of classes with ids A, B, C gives classStr "A,C".
								for (int i = 0; i < classChecked.length; i++) {
									if (classChecked[i]) {
										if (classStr.equals("")) {
											classname.setText(sel_lstClass.get(i).getsName());
											classStr =sel_lstClass.get(i).getId();
											
										} else {
											classname.setText(classname.getText() + "," + sel_lstClass.get(i).getsName());
											classStr = classStr + "," + sel_lstClass.get(i).getId();
										}
									}
								}
								if (classStr.length() > 0) {
									LogUtils.i(classStr.substring(0, classStr.length() -1));
								}
							}
						}).setNegativeButton("取消", null).create();
				builder.show();
				break;
			default:
				break;
			}
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Cancelled or failed results from the camera, gallery,
			// crop or editor screens are ignored and leave the picture list unchanged.
			if (resultCode == RESULT_OK) {
				if (requestCode == PAIZHAO) {
					resoulttempFile= new File(GlobalValue.propath+"/School/" + Tools.getPhotoFileName() + ".jpg");
					intent= new Intent(this, ImgIndex.class);
					intent.putExtra("path", tempFile.getPath());
					startActivityForResult(intent, FINALSOULT);
				}else if (requestCode == XIANGCE) {
					// Older gallery result: the content Uri is queried for its file path in the
					// first row of the DATA column.
					String[] proj = { MediaStore.Images.Media.DATA };   
		            Cursor cursor = mContext.getContentResolver().query(data.getData(),proj, null, null, null);   
		            int column_index = cursor   
		                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);   
		            cursor.moveToFirst();     
		            resoulttempFile= new File(GlobalValue.propath+"/School/" + Tools.getPhotoFileName() + ".jpg");
					intent= new Intent(this, ImgIndex.class);
					intent.putExtra("path", cursor.getString(column_index));
					cursor.close();
					// savepath tells ImgIndex where to write the finished picture; the returned
					// intent carries the path that is kept.
					intent.putExtra("savepath", resoulttempFile.getPath());
					startActivityForResult(intent, FINALSOULT);
				}else if(requestCode == XIANGCEKITKAT){
					resoulttempFile= new File(GlobalValue.propath+"/School/" + Tools.getPhotoFileName() + ".jpg");
					intent= new Intent(this, ImgIndex.class);
					intent.putExtra("path", PathHelp.getPath(mContext, data.getData()));
					intent.putExtra("savepath", resoulttempFile.getPath());
					startActivityForResult(intent, FINALSOULT);
				}else if (requestCode == PHOTORESOULT) {
					LogUtils.i("路径="+resoulttempFile.getPath());
					intent = new Intent(this, EdtorImg.class);
					intent.putExtra("path", resoulttempFile.getPath());
					startActivityForResult(intent, FINALSOULT);
				}else if(requestCode== FINALSOULT){
					// Only a returned non-null "path" adds a picture. The camera's original photo
					// is deleted then, because the finished picture is a separate file.
					if(data.getExtras().getString("path")!=null){
						if (tempFile != null) {// 删除刚生成的拍照照片
							tempFile.delete();
							tempFile = null;
						}
						LogUtils.i(data.getExtras().getString("path"));
						listpath.add(data.getExtras().getString("path"));
						// The adapter gets the same list again before it is told to redraw.
						iadapter.lst = listpath;
						iadapter.notifyDataSetChanged();
					}
				}
			}
			
		}

		@Override
		protected void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			// Pairs with the restore in onCreate, so a recreated screen can still delete the
			// camera photo later.
			if (tempFile != null) {
				outState.putString("tempFile", tempFile.getPath());
			}
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// A list still loading must not open its dialog on this closed screen.
			LoadGradeCancel();
			// A cancelled AsyncTask skips onPostExecute, so no picker dialog opens after the
			// screen is gone.
			LoadClassCancel();
			LoadCurriculumCancel();
			// Every picture file in the list is deleted when the screen closes, whether or not the
			// homework was published.
			for(String path :listpath){
				Tools.DeleteByPath(path);
			}
		}
		
		/**
		 * Only a task still RUNNING is cancelled; a missing or finished task is left alone. The
		 * two helpers below follow the same rule.
		 */
		private  void LoadGradeCancel(){
	    	if(loadGradeAsync!=null){
	    		if(loadGradeAsync.getStatus() == AsyncTask.Status.RUNNING){
	    			loadGradeAsync.cancel(true);
	    		}
	    	}
	    }
	    
	    private  void LoadClassCancel(){
	    	if(loadClassAsync!=null){
	    		if(loadClassAsync.getStatus() == AsyncTask.Status.RUNNING){
	    			loadClassAsync.cancel(true);
	    		}
	    	}
	    }
	    
	    private  void LoadCurriculumCancel(){
	    	if(loadCurriculumAsync!=null){
	    		if(loadCurriculumAsync.getStatus() == AsyncTask.Status.RUNNING){
	    			loadCurriculumAsync.cancel(true);
	    		}
	    	}
	    }
	    /**
	     * Disables its row while loading, so repeated taps can't start a second fetch. It fetches
	     * the grades for the teacher's school and opens the grade picker only for a non-empty
	     * list.
	     */
	    private class LoadGradeAsync extends AsyncTask<String, Integer, List<GradeBean>>{
			@Override
			protected void onPreExecute() {
				rr_grade.setEnabled(false);
				loading1.setVisibility(View.VISIBLE);
			}
			@Override
			protected List<GradeBean> doInBackground(String... params) {
				MyApp app = (MyApp) getApplication();
		        DAOS docm=new DAOS();
		        return docm.GradeList(app.m_UserName, app.m_PassWord, app.m_GroupId,app.m_Teacher.getSchID());
			}
			@Override
			protected void onPostExecute(List<GradeBean> result) {
				rr_grade.setEnabled(true);
				loading1.setVisibility(View.GONE);
				// An empty list clears lst_grade and shows a toast instead of an empty picker.
				if(result.size()>0){
					lst_grade=result;
					createDialog(DIALOG_GRADE);
				}else{
					lst_grade=null;
					Toast.makeText(getApplicationContext(),"暂无年级信息",Toast.LENGTH_SHORT).show();
				}
			}
	    }
	    
	    private class LoadClassAsync extends AsyncTask<String, Integer, List<ClassBean>>{
			@Override
			protected void onPreExecute() {
				rr_classname.setEnabled(false);
				loading1.setVisibility(View.VISIBLE);
			}
			@Override
			protected List<ClassBean> doInBackground(String... params) {
				MyApp app = (MyApp) getApplication();
		        DAOS docm=new DAOS();
		        // params[0] is the grade id that onClick passed to execute.
		        return docm.ClassList(app.m_UserName, app.m_PassWord, app.m_GroupId,params[0]);
			}
			@Override
			protected void onPostExecute(List<ClassBean> result) {
				rr_classname.setEnabled(true);
				loading1.setVisibility(View.GONE);
				if(result.size()>0){
					sel_lstClass=result;
					// The previous dialog reference is dropped before the class picker is built
					// anew from the fresh list.
					builder=null;
					createDialog(DIALOG_Cl);
				}else{
					sel_lstClass=null;
					Toast.makeText(getApplicationContext(),"当前年级暂无班级",Toast.LENGTH_SHORT).show();
				}
			}
	    }
	    
	    private class LoadCurriculumAsync extends AsyncTask<String, Integer, List<CurriculumBean>>{
			@Override
			protected void onPreExecute() {
				rr_curriculum.setEnabled(false);
				loading1.setVisibility(View.VISIBLE);
			}
			@Override
			protected List<CurriculumBean> doInBackground(String... params) {
				MyApp app = (MyApp) getApplication();
		        DAOS docm=new DAOS();
		        // params[0] is again the grade id; a non-empty result opens the subject picker.
		        return docm.CurrList(app.m_UserName, app.m_PassWord, app.m_GroupId,params[0]);
			}
			@Override
			protected void onPostExecute(List<CurriculumBean> result) {
				rr_curriculum.setEnabled(true);
				loading1.setVisibility(View.GONE);
				if(result.size()>0){
					lst_Cur=result;
					createDialog(DIALOG_CUR);
				}else{
					lst_Cur=null;
					Toast.makeText(getApplicationContext(),"当前年级暂无课程设置",Toast.LENGTH_SHORT).show();
				}
			}
	    }
	    
	    //自选内容
	    boolean[] classChecked;
	    /**
	     * Comma-joined class ids sent with the homework; "" means no class. It is cleared when the
	     * grade changes and rebuilt on each class confirm.
	     */
	    String classStr = "";
	    private UpdateImgAsync updateimgasync;
		// 逐张上传图片，全部成功后发布作业
		private class UpdateImgAsync extends AsyncTask<List<String>, Integer, List<String>> {
			/**
			 * Horizontal progress dialog that counts uploaded pictures.
			 */
			private ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				// Replies are collected fresh on each run.
				listresult = new ArrayList<String>();
				pd = new ProgressDialog(mContext);
				// Can't be dismissed, so the form stays covered until the upload finishes or
				// fails.
				pd.setCancelable(false);
				pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pd.setMessage("正在上传图片,请稍后");
				pd.show();
			}

			@Override
			protected List<String> doInBackground(List<String>... params) {
				MyApp app = (MyApp) getApplication();
				LogUtils.i("条数=" + params[0].size());
				pd.setMax(params[0].size());
				for (int i = 0; i < params[0].size(); i++) {
					LogUtils.i("路径=" + params[0].get(i));
					// Each picture is loaded with Tools.getimage, encoded to Base64 and sent. An
					// empty reply stops the whole run and returns null, so no partial set of
					// pictures is published.
					String strresult = new DAOS().updateimg(app.m_UserName, app.m_PassWord, app.m_GroupId,
							Tools.Bitmap2StrByBase64(Tools.getimage(params[0].get(i))));
					if (strresult.equals("")) {
						Tools.showToast(mContext, "链接超时");
						return null;
					} else {
						listresult.add(strresult);
						// Reports how many have finished. For example, after the second of three,
						// the bar shows 2 of a maximum of 3.
						publishProgress(listresult.size());
					}
				}
				return listresult;
			}

			@Override
			protected void onPostExecute(List<String> result) {
				if (result == null) {
					Tools.showToast(mContext, "上传图片失败,请重新上传");
					pd.dismiss();
					return;
				}
				LogUtils.i("返回结果过=" + result + "/listresult=" + result.size());
				if (result.size() > 0) {
					// Publishes only when there is one reply for every picture in listpath.
					if (result.size() == listpath.size()) {
						Tools.showToast(mContext, "上传图片完成");
						pd.dismiss();
						MyApp app = (MyApp) getApplication();
						// Replies are joined with "|" and no bar at the end; for example, replies
						// a, b, c become "a|b|c".
						String _image ="";
						for (int i = 0; i < result.size(); i++) {
							LogUtils.i("返回结果过=" + result.get(i));
							if (i == result.size() - 1) {
								_image = _image + result.get(i);
							} else {
								_image = _image + result.get(i) + "|";
							}
						}
						homeWorkAdd(app.m_UserName,app.m_PassWord,app.m_GroupId,
								sel_grade.getId(),classStr,sel_Curriculum.getId()+"",sel_time1,
								sel_time2,
								txt_title.getText().toString().trim(), 
								txt_content.getText().toString().trim(),
								app.m_UserName, _image);

					}
				} else {
					Tools.showToast(mContext, "上传图片失败,请重新上传");
					pd.dismiss();
				}
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				// Moves the bar to the count sent by publishProgress.
				pd.setProgress(values[0]);
				LogUtils.i("成功" + values[0]);
				super.onProgressUpdate(values);
			}

		}
}

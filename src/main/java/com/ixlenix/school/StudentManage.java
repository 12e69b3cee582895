/*
 * Screen for browsing students by picking a grade, then a class, each choice fetched in the
 * background through DAOS using the login details held in MyApp. The grade and class lists land in
 * lst_grade and lst_class, and showDialog then builds a pick list from them in onCreateDialog.
 * Picking a class loads its students into the adapter. Picking a grade clears the chosen class, so
 * a class must be picked again before students can be refreshed. Tapping a student opens
 * StudentInfo, and onDestroy cancels any task still running.
 */
package com.ixlenix.school;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlenix.adapter.StudentAdapter;
import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.beans.ClassBean;
import com.ixlenix.beans.GradeBean;
import com.ixlenix.beans.StudentBean;
import com.ixlenix.beanschool.R;
import com.ixlenix.dao.DAOS;

import java.util.ArrayList;
import java.util.List;

public class StudentManage extends BaseActivity {
	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog and onPrepareDialog.
	 */
	private static final int DIALOG_GRADE = 1; // 年级
	private static final int DIALOG_CLASS = 2; // 班级
	private static final int DIALOG_MANAGE = 3; // 操作
	Button btn_query;
	Button btn_back;
	ListView listView;
	TextView txt_grade; // 年级
	TextView txt_class; // 班级
	TextView txt_load; // 状态
	ProgressBar prg_load; // 进度
	RelativeLayout rlt_grade;
	RelativeLayout rlt_class;
	AlertDialog.Builder builder;
	LayoutInflater layoutInflater;
	// 数据
	List<GradeBean> lst_grade; // 年级列表
	List<ClassBean> lst_class; // 班级列表
	/**
	 * sel_grade must be set before classes can load, and sel_class before a refresh; the pick
	 * dialogs set both.
	 */
	GradeBean sel_grade; // 选择的年级
	ClassBean sel_class; // 选择的班级
	StudentBean sel_student; // 选择的学生
	StudentAdapter studentAdapter;

	private Intent intent; // 当前意图

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_manage);
		initData();
	}

	void initData() {
		// Must run before setEmptyView below, which inflates the empty view through this inflater.
		layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // 取得LayoutInflater对象
		// 查询
		btn_query = (Button) findViewById(R.id.test);
		btn_query.setText("刷新");
		btn_query.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Refresh reloads the current class only, so a class must have been chosen first.
				if (sel_class == null) {
					Toast.makeText(getApplicationContext(), "请先选择班级", Toast.LENGTH_SHORT).show();
					return;
				}
				loadStudentsAsync = new LoadStudentsAsync();
				loadStudentsAsync.execute(sel_class.getId());
			}
		});
		// 年级
		rlt_grade = (RelativeLayout) findViewById(R.id.rlt_grade);
		rlt_class = (RelativeLayout) findViewById(R.id.rlt_class);
		rlt_grade.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				MyApp myApp = (MyApp) getApplication();
				// With no teacher in MyApp there is no school to query, so the click does nothing.
				if (myApp.m_Teacher != null) {
					loadGradeAsync = new LoadGradeAsync();
					loadGradeAsync.execute(myApp.m_Teacher.getSchID());
				}
			}
		});
		// 班级
		rlt_class.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sel_grade == null) {
					Toast.makeText(getApplicationContext(), "请先选择年级", Toast.LENGTH_SHORT).show();
					return;
				}
				loadClassesAsync = new LoadClassesAsync();
				loadClassesAsync.execute(sel_grade.getId());
			}
		});
		txt_grade = (TextView) findViewById(R.id.txt_grade);
		txt_class = (TextView) findViewById(R.id.txt_class);
		txt_load = (TextView) findViewById(R.id.txt_loading);
		prg_load = (ProgressBar) findViewById(R.id.prg_loading);
		listView = (ListView) findViewById(R.id.listview);
		// Called after findViewById so the ListView exists and its parent can take the empty view.
		setEmptyView(listView); // 空列表信息
		studentAdapter = new StudentAdapter(getApplicationContext());
		listView.setAdapter(studentAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes straight into the adapter's data, so the bean matches
				// the tapped row.
				sel_student = (StudentBean) studentAdapter.getItem(position);
				// 学生详情
				intent = new Intent(StudentManage.this, StudentInfo.class);
				Bundle bundle = new Bundle();
				// The student is passed to StudentInfo only as its ID string under the key
				// "stuid".
				bundle.putString("stuid", sel_student.getID());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		btn_back = (Button) findViewById(R.id.back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				StudentManage.this.finish();
			}
		});
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_GRADE:
			// Removing here drops the cached dialog, so the next showDialog calls onCreateDialog
			// again and the items match the newly loaded list rather than the first one.
			removeDialog(id);// 移出，以使下一次调用时重建
			break;
		case DIALOG_CLASS:
			removeDialog(id);// 移出，以使下一次调用时重建
			break;
		default:
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Stays null when the matching list or student is null, so no dialog is built.
		Dialog dialog = null;
		switch (id) {
		case DIALOG_GRADE:
			// 年级
			if (lst_grade != null) {
				builder = new AlertDialog.Builder(this);
				// Names are filled in list order, so the clicked index `which` picks the same bean
				// from lst_grade.
				String[] arrayData = new String[lst_grade.size()];
				for (int i = 0; i < lst_grade.size(); i++) {
					arrayData[i] = lst_grade.get(i).getsName();
				}
				builder.setTitle("选择年级");
				builder.setItems(arrayData, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						sel_grade = lst_grade.get(which);
						txt_grade.setText(sel_grade.getsName());
						txt_class.setText("选择班级");
						// Clears the old class, because its classes belong to the previous grade;
						// refresh and student loading are blocked until a class is chosen again.
						lst_class = null;
						sel_class = null;
					}
				});
				dialog = builder.create();
			}
			break;
		case DIALOG_CLASS:
			// 班级
			if (lst_class != null) {
				builder = new AlertDialog.Builder(this);
				String[] arrayData = new String[lst_class.size()];
				for (int i = 0; i < lst_class.size(); i++) {
					arrayData[i] = lst_class.get(i).getsName();
				}
				builder.setTitle("选择班级");
				builder.setItems(arrayData, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						sel_class = lst_class.get(which);
						txt_class.setText(sel_class.getsName());
						// Choosing a class loads its students at once, with no need to press
						// refresh.
						loadStudentsAsync = new LoadStudentsAsync();
						loadStudentsAsync.execute(sel_class.getId());
					}
				});
				dialog = builder.create();
			}
			break;
		case DIALOG_MANAGE:
			if (sel_student != null) {
				builder = new AlertDialog.Builder(this);

				// The switch below relies on this order: 0 opens exams, 1 is location and 2 is
				// attendance.
				String[] arrayData = { "学生成绩", "定位查询", "考勤管理" };

				builder.setTitle("学生管理");
				builder.setItems(arrayData, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 选择操作
						Intent it = null;
						switch (which) {
						case 0:
							// 成绩
							it = new Intent(getApplicationContext(), Exam.class);
							break;
						// Location leaves `it` null, so this choice opens nothing.
						case 1:
							// 定位查询
							break;
						case 2:
							// 考勤
							it = new Intent(getApplicationContext(), StudentDakaInfo.class);
							break;
						default:
							break;
						}
						if (it != null) { // 打开页面
							Bundle bundle = new Bundle();
							bundle.putString("stuid", sel_student.getID());
							it.putExtras(bundle);
							startActivity(it);
						}
					}
				});
				dialog = builder.create();
			}
			break;
		default:
			break;
		}
		return dialog;
	}

	// 空列表
	void setEmptyView(ListView _listView) {
		// The empty view is added to the list's parent so it is part of the layout; the ListView
		// then shows it whenever the adapter is empty.
		FrameLayout emptyView = (FrameLayout) layoutInflater.inflate(R.layout.listview_empty, null);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		((ViewGroup) _listView.getParent()).addView(emptyView);
		_listView.setEmptyView(emptyView);
	}

	LoadGradeAsync loadGradeAsync;
	LoadClassesAsync loadClassesAsync;
	LoadStudentsAsync loadStudentsAsync;

	/**
	 * Only a running task is cancelled. cancel(true) also interrupts the worker thread, and a
	 * cancelled AsyncTask skips onPostExecute.
	 */
	private void LoadGradeCancel() {
		if (loadGradeAsync != null && loadGradeAsync.getStatus() == AsyncTask.Status.RUNNING) {
			loadGradeAsync.cancel(true);
		}
	}

	private void LoadClassesCancel() {
		if (loadClassesAsync != null && loadClassesAsync.getStatus() == AsyncTask.Status.RUNNING) {
			loadClassesAsync.cancel(true);
		}
	}

	private void LoadStudentsCancel() {
		if (loadStudentsAsync != null && loadStudentsAsync.getStatus() == AsyncTask.Status.RUNNING) {
			loadStudentsAsync.cancel(true);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling here keeps onPostExecute, which touches views and shows dialogs, from running
		// after the activity is gone.
		LoadGradeCancel();
		LoadClassesCancel();
		LoadStudentsCancel();
		super.onDestroy();
	}

	/** 异步加载学生列表 */
	class LoadStudentsAsync extends AsyncTask<String, Integer, List<StudentBean>> {
		@Override
		protected void onPreExecute() {
			// All three triggers are disabled while loading so a second task cannot start.
			// onPostExecute turns them back on.
			rlt_grade.setClickable(false);
			rlt_class.setClickable(false);
			btn_query.setClickable(false);
			txt_load.setVisibility(View.VISIBLE);
			prg_load.setVisibility(View.VISIBLE);
			txt_load.setText("获取学生列表");
		}

		@Override
		protected List<StudentBean> doInBackground(String... params) {
			MyApp myApp = (MyApp) getApplication();
			// params[0] is the class ID passed from the class dialog or the refresh button.
			return new DAOS().StudentList(myApp.m_UserName, myApp.m_PassWord, myApp.m_GroupId, params[0]);
		}

		@Override
		protected void onPostExecute(List<StudentBean> result) {
			rlt_grade.setClickable(true);
			rlt_class.setClickable(true);
			btn_query.setClickable(true);
			txt_load.setVisibility(View.GONE);
			prg_load.setVisibility(View.GONE);
			txt_load.setText("");
			// An empty result still clears the adapter below, so the old students go away and the
			// empty view shows.
			if (result.size() <= 0) {
				Toast.makeText(getApplicationContext(), "当前班级暂无学生", Toast.LENGTH_SHORT).show();
			}
			studentAdapter.ClearData();
			studentAdapter.AddViewData(result);
			studentAdapter.notifyDataSetChanged();
		}
	}

	/** 异步加载班级列表 */
	class LoadClassesAsync extends AsyncTask<String, Integer, List<ClassBean>> {
		@Override
		protected void onPreExecute() {
			rlt_grade.setClickable(false);
			rlt_class.setClickable(false);
			btn_query.setClickable(false);
			txt_load.setVisibility(View.VISIBLE);
			prg_load.setVisibility(View.VISIBLE);
			txt_load.setText("读取班级列表");
		}

		@Override
		protected List<ClassBean> doInBackground(String... params) {
			MyApp myApp = (MyApp) getApplication();
			// params[0] is the ID of the selected grade.
			return new DAOS().ClassList(myApp.m_UserName, myApp.m_PassWord, myApp.m_GroupId, params[0]);
		}

		@Override
		protected void onPostExecute(List<ClassBean> result) {
			rlt_grade.setClickable(true);
			rlt_class.setClickable(true);
			btn_query.setClickable(true);
			txt_load.setVisibility(View.GONE);
			prg_load.setVisibility(View.GONE);
			txt_load.setText("");
			// A non-empty result is kept and shown at once. An empty one sets lst_class to null,
			// so the class dialog case builds nothing.
			if (result.size() > 0) {
				lst_class = result;
				showDialog(DIALOG_CLASS);
			} else {
				lst_class = null;
				Toast.makeText(getApplicationContext(), "班级列表为空", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** 异步加载年级列表 */
	class LoadGradeAsync extends AsyncTask<String, Integer, List<GradeBean>> {
		@Override
		protected void onPreExecute() {
			rlt_grade.setClickable(false);
			rlt_class.setClickable(false);
			btn_query.setClickable(false);
			txt_load.setVisibility(View.VISIBLE);
			prg_load.setVisibility(View.VISIBLE);
			txt_load.setText("读取年级列表");
		}

		@Override
		protected List<GradeBean> doInBackground(String... params) {
			MyApp myApp = (MyApp) getApplication();
			// The school ID is read again from MyApp here, not from params. If the teacher is
			// gone, the empty list leads to the "empty" toast.
			if (myApp.m_Teacher != null) {
				return new DAOS().GradeList(myApp.m_UserName, myApp.m_PassWord, myApp.m_GroupId, myApp.m_Teacher.getSchID());
			}
			return new ArrayList<GradeBean>();
		}

		@Override
		protected void onPostExecute(List<GradeBean> result) {
			rlt_grade.setClickable(true);
			rlt_class.setClickable(true);
			btn_query.setClickable(true);
			txt_load.setVisibility(View.GONE);
			prg_load.setVisibility(View.GONE);
			txt_load.setText("");
			if (result.size() > 0) {
				lst_grade = result;
				// Goes through onPrepareDialog, which drops this dialog after showing so the next
				// load rebuilds it.
				showDialog(DIALOG_GRADE);
			} else {
				lst_grade = null;
				Toast.makeText(getApplicationContext(), "年级列表为空", Toast.LENGTH_SHORT).show();
			}
		}
	}
}

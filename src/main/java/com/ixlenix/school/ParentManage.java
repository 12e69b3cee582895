/*
 * Lets the user pick one recipient by drilling down from grade to class to a list of students.
 * Tapping the grade row loads grades in the background and shows them in a dialog. Picking a grade
 * resets the class state, and the class row then loads classes for that grade into a second
 * dialog. Picking a class loads its students into a single-choice list. The submit button returns
 * the checked entry's id and name to the caller with result code 1, and onDestroy cancels any
 * loader that is still running.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.beans.ClassBean;
import com.ixlenix.beans.GradeBean;
import com.ixlenix.beans.StudentBean;
import com.ixlenix.beanschool.R;
import com.ixlenix.dao.DAOS;

import java.util.ArrayList;
import java.util.List;

public class ParentManage extends BaseActivity
{

	ImageButton btn_back;
	Button btn_submit;
	TextView txt_title;
	/**
	 * The two rows start the grade and class loaders when tapped, and the text views beside them
	 * show the current choice.
	 */
	RelativeLayout rlt_grade, rlt_class;
	TextView txt_grade, txt_class;
	
	/**
	 * Each loader shows this label and progress bar in onPreExecute and hides them again in
	 * onPostExecute.
	 */
	TextView txt_load;
	ProgressBar prg_load;
	
	ListView listView;
	JiazhangAdapter adpater;
	
	/**
	 * Filled by the loaders' onPostExecute and read by onCreateDialog; while a list is null its
	 * dialog is not built.
	 */
	List<GradeBean> lst_grade;
	List<ClassBean> lst_class;
	/**
	 * sel_grade must be non-null before the class row will load anything; sel_class is set only
	 * from the class dialog.
	 */
	GradeBean sel_grade;
	ClassBean sel_class;
			
	AlertDialog.Builder builder;
	
    
	/**
	 * The latest task of each kind is kept here so onDestroy can cancel it; each tap replaces the
	 * reference, so only the most recent task is cancelled.
	 */
	LoadGradeAsync loadGradeAsync;
    LoadClassesAsync loadClassesAsync;
    LoadStudentsAsync loadStudentsAsync;
    
    /**
     * Passed to showDialog and matched in onCreateDialog and onPrepareDialog.
     */
    private static final int DIALOG_GRADE = 1;
    private static final int DIALOG_CLASS = 2;
    
    @Override    	
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_manage);        
        initData();
    }
    
    /**
     * Must run after setContentView, because every view here is looked up with findViewById.
     */
    void initData()
    {
        btn_back = (ImageButton)findViewById(R.id.back);
        btn_back.setOnClickListener(new View.OnClickListener() 
        {
        	public void onClick(View v) 
        	{
        		finish();
        	}
        });
        
        btn_submit = (Button)findViewById(R.id.choice);
        btn_submit.setOnClickListener(new View.OnClickListener()
        {
        	public void onClick(View v) 
        	{
        		//先获得选择的学生
        		Jiazhang selObj = adpater.getCheckItem();
        		// getCheckItem returns null when the list is empty or no row has been tapped yet.
        		if(selObj != null)
        		{
	        		//返回到主页面
	        		Intent it = getIntent();	
	        		// The launching intent is reused as the result, carrying the extras "id" and
	        		// "name" under result code 1.
	        		Bundle bundle = new Bundle();
	                bundle.putString("id", selObj.getId());
	                bundle.putString("name", selObj.getName());
	                it.putExtras(bundle);	
	                setResult(1, it);
	                finish();
        		}
        		else
        		{
        			Toast.makeText(getApplicationContext(), "请选择一个收件人", Toast.LENGTH_SHORT).show();
        		}
        	}
        });
        
        txt_title = (TextView)findViewById(R.id.title);
        txt_title.setText("选择收件对象");
        
        rlt_grade = (RelativeLayout)findViewById(R.id.rlt_grade);
        rlt_class = (RelativeLayout)findViewById(R.id.rlt_class);
        rlt_grade.setOnClickListener(new View.OnClickListener() 
        {
        	public void onClick(View arg0) 
        	{
        		MyApp app = ((MyApp)getApplication());
        		// With no teacher set on MyApp, the tap does nothing and gives no feedback.
        		if(app.m_Teacher != null)
        		{
            		// A new task is created on each tap because an AsyncTask instance can only be
            		// executed once.
            		loadGradeAsync = new LoadGradeAsync();
                    loadGradeAsync.execute(app.m_Teacher.getSchID());
        		}
			}
		});
        
        rlt_class.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View v)
			{
				// Classes are looked up by the selected grade's id, so a grade must be chosen
				// first.
				if(sel_grade == null)
				{
					Toast.makeText(getApplicationContext(), "请先选择年级", Toast.LENGTH_SHORT).show();
				}
				else
				{
					loadClassesAsync = new LoadClassesAsync();
	                loadClassesAsync.execute(sel_grade.getId());
				}
			}
		});
        
        txt_grade = (TextView)findViewById(R.id.txt_grade);
        txt_class = (TextView)findViewById(R.id.txt_class);
        listView = (ListView)findViewById(R.id.listview);
        txt_load = (TextView)findViewById(R.id.txt_loading);
        prg_load = (ProgressBar)findViewById(R.id.prg_loading);
        
        // The adapter starts empty and is filled only by LoadStudentsAsync.
        adpater = new JiazhangAdapter(getApplicationContext());
        listView.setAdapter(adpater);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {

			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) 
			{
                // CheckItem leaves exactly one flag set: tapping index 2 in a four-row list sets
                // row 2 true and rows 0, 1 and 3 false. The notify call redraws the radio buttons,
                // because getView reads these flags.
                adpater.CheckItem(index);
				adpater.notifyDataSetChanged(); 
			}
		});
    }

    @Override
	protected void onPrepareDialog(int id, Dialog dialog) 
    {
		// Removing the dialog drops the activity's cached copy, so the next showDialog calls
		// onCreateDialog again with the current list. The dialog being prepared is still shown
		// this time.
		switch(id)
		{
        	case DIALOG_GRADE:
        		removeDialog(id);//清除缓存
        		break;
            case DIALOG_CLASS:
            	removeDialog(id);//清除缓存
            	break;
        }
	}

	@Override
	protected Dialog onCreateDialog(int id) 
	{
		// Stays null when the matching list is null.
		Dialog dialog = null;
        switch(id) 
        {
        	case DIALOG_GRADE:
        		if(lst_grade != null)
        		{
        			builder = new AlertDialog.Builder(this);  
        			
        			// The labels keep the list's order, so `which` in the click handler indexes
        			// straight back into lst_grade.
        			String[] items = new String[lst_grade.size()];
            		for(int i=0; i<lst_grade.size(); i++)
            		{
            			items[i] = lst_grade.get(i).getsName();
            		}
                        
                    builder.setTitle("选择年级");  
                    builder.setItems(items, new DialogInterface.OnClickListener(){  
                        @Override  
                        public void onClick(DialogInterface dialog, int which) 
                        {  
                        	// A new grade clears the class list and class selection, so the class
                        	// row must be loaded again for this grade.
                        	sel_grade = lst_grade.get(which);  
                            txt_grade.setText(sel_grade.getsName());  
                            
                            //重置班级
                            txt_class.setText("选择班级");   
                            lst_class = null;
                            sel_class = null;
                        }
                    });  
                        
                    dialog = builder.create();
        		}
        		break;
            case DIALOG_CLASS:
            	// Built the same way as the grade dialog: the item order matches lst_class.
            	if(lst_class != null)
            	{
            		builder = new AlertDialog.Builder(this);  
                        
        			String[] items = new String[lst_class.size()];
            		for(int i=0; i<lst_class.size(); i++)
            		{
            			items[i] = lst_class.get(i).getsName();
            		}
                        
                    builder.setTitle("选择班级");  
                    builder.setItems(items, new DialogInterface.OnClickListener()
                    {  
                            
                        @Override  
                        public void onClick(DialogInterface dialog, int which) 
                        {  
                            // Choosing a class immediately starts loading its students into the
                            // list.
                            sel_class = lst_class.get(which);  
                            txt_class.setText(sel_class.getsName());
                            
                            // 读取学生列表
                            loadStudentsAsync = new LoadStudentsAsync();
                            loadStudentsAsync.execute(sel_class.getId());
                        }
                    });  
                        
                    dialog = builder.create();
            	}
				break;
        }
        return dialog;
    }
    
    
    /**
     * Only a task in the RUNNING state is cancelled; cancel(true) also interrupts its background
     * thread.
     */
    private void LoadGradesCancel()
    {
    	if(loadGradeAsync != null && loadGradeAsync.getStatus() == AsyncTask.Status.RUNNING)
    	{
    		loadGradeAsync.cancel(true);
    	}
    }
    
	private void LoadClassesCancel()
	{
		if(loadClassesAsync != null && loadClassesAsync.getStatus() == AsyncTask.Status.RUNNING)
    	{
    		loadClassesAsync.cancel(true);
    	}
	}

	private void LoadStudentsCancel()
	{
		if(loadStudentsAsync != null && loadStudentsAsync.getStatus() == AsyncTask.Status.RUNNING)
    	{
    		loadStudentsAsync.cancel(true);
    	}
	}
    
    /**
     * A cancelled AsyncTask calls onCancelled instead of onPostExecute, so none of the views are
     * touched after the activity is gone.
     */
    @Override
    protected void onDestroy()
    {   
    	//删除年级列表的任务
    	LoadGradesCancel();
    	
    	//删除班级列表的任务
    	LoadClassesCancel();
    	
    	LoadStudentsCancel(); 
    	
    	super.onDestroy();
    }
    
    /**
     * Takes the id passed to execute, fetches the grade list off the UI thread, then opens the
     * grade dialog.
     */
    class LoadGradeAsync extends AsyncTask<String, Integer, List<GradeBean>>
    {
    	@Override
		protected void onPreExecute()
		{
    		// Disabling both rows stops a second load from starting while this one runs.
    		rlt_grade.setClickable(false);
			rlt_class.setClickable(false);
			txt_load.setVisibility(View.VISIBLE);
			prg_load.setVisibility(View.VISIBLE);
			txt_load.setText("读取年级列表");			
		}
    	
    	@Override
		protected List<GradeBean> doInBackground(String... params) 
		{
    		MyApp app = ((MyApp)getApplication());
			DAOS dao = new DAOS();
			// Runs on the background thread; the credentials and group id come from MyApp, and
			// params[0] is the id passed to execute.
			return dao.GradeList(app.m_UserName, app.m_PassWord, app.m_GroupId, params[0]);
		}
    	
    	@Override
		protected void onPostExecute(List<GradeBean> result) 
		{
    		rlt_grade.setClickable(true);
			rlt_class.setClickable(true);
			txt_load.setVisibility(View.GONE);
			prg_load.setVisibility(View.GONE);
			txt_load.setText("");
			
    		// A non-empty result is stored and shown; an empty one clears lst_grade and shows a
    		// toast.
    		if(result.size() > 0)
    		{
    			lst_grade = result;
    			showDialog(DIALOG_GRADE);
    		}
    		else
    		{
    			lst_grade = null;
    			Toast.makeText(getApplicationContext(), "年级列表为空", Toast.LENGTH_SHORT).show();
    		}
		}
    }
    
    class LoadClassesAsync extends AsyncTask<String, Integer, List<ClassBean>>
    {
    	@Override
		protected void onPreExecute() 
		{
    		rlt_grade.setClickable(false);
			rlt_class.setClickable(false);
			txt_load.setVisibility(View.VISIBLE);
			prg_load.setVisibility(View.VISIBLE);
			txt_load.setText("读取班级列表"); 
		}
    	
    	@Override
		protected List<ClassBean> doInBackground(String... params) 
		{
    		MyApp app = ((MyApp)getApplication());
			DAOS dao = new DAOS();
			// Here params[0] is the selected grade's id.
			return dao.ClassList(app.m_UserName, app.m_PassWord, app.m_GroupId, params[0]);
		}
    	
    	@Override
		protected void onPostExecute(List<ClassBean> result) 
		{
    		rlt_grade.setClickable(true);
			rlt_class.setClickable(true);
			txt_load.setVisibility(View.GONE);
			prg_load.setVisibility(View.GONE);
			txt_load.setText("");
			
    		// Same handling as grades: a non-empty list opens the class dialog, otherwise
    		// lst_class is cleared.
    		if(result.size() > 0)
    		{
    			lst_class = result;
    			showDialog(DIALOG_CLASS);
    		}
    		else
    		{
    			lst_class = null;
    			Toast.makeText(getApplicationContext(), "班级列表为空", Toast.LENGTH_SHORT).show();
    		}
		}
    }
    
    class LoadStudentsAsync extends AsyncTask<String, Integer, List<Jiazhang>>
    {
    	@Override
		protected void onPreExecute()
		{
    		rlt_grade.setClickable(false);
			rlt_class.setClickable(false);
			txt_load.setVisibility(View.VISIBLE);
			prg_load.setVisibility(View.VISIBLE);
			txt_load.setText("读取联系人");						
		}

		@Override
		protected List<Jiazhang> doInBackground(String... params) 
		{
			MyApp app = ((MyApp)getApplication());
			List<Jiazhang> lst_jiazhang = new ArrayList<Jiazhang>();
			DAOS dao = new DAOS(); 

			// Each StudentBean becomes a Jiazhang holding its ID, name, school ID and class ID,
			// with its check flag starting false.
			List<StudentBean> lst = dao.StudentList(app.m_UserName, app.m_PassWord, app.m_GroupId, params[0]);
			Jiazhang jiazhang;
			for(StudentBean saStudent : lst)
			{
				jiazhang = new Jiazhang();
				jiazhang.setId(saStudent.getID());
				jiazhang.setName(saStudent.getsName());
				jiazhang.setSchoolId(saStudent.getSchID());
				jiazhang.setcId(saStudent.getCID());
				lst_jiazhang.add(jiazhang);
			}
			return lst_jiazhang;
		}
    	
		@Override
		protected void onPostExecute(List<Jiazhang> result) 
		{
			//清空数据
    		adpater.clearData();
    		
			rlt_grade.setClickable(true);
			rlt_class.setClickable(true);
			txt_load.setVisibility(View.GONE);
			prg_load.setVisibility(View.GONE);
			txt_load.setText("");
			
			if(result.size() > 0)
			{
				//添加数据
				adpater.addViewData(result);
	    	}
	    	else
	    	{
	    		Toast.makeText(getApplicationContext(), "当前班级联系人为空", Toast.LENGTH_SHORT).show();
	         }
    		// Called in both branches so the list redraws whether it was filled or emptied.
    		adpater.notifyDataSetChanged();
		} 
    } 
    
    /**
     * Backs the student list; the selection lives in each item's check flag rather than in the
     * ListView.
     */
    class JiazhangAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		private List<Jiazhang> lst_jiazhang;

		public JiazhangAdapter(Context context)
		{
			this.mInflater = LayoutInflater.from(context);
			lst_jiazhang = new ArrayList<Jiazhang>();
		}
		
		public int getCount() 
		{
			return lst_jiazhang.size();
		}

		public Object getItem(int Index)
		{
			return lst_jiazhang.get(Index);
		}

		/**
		 * Every position returns 0, so callers work with the position index instead of this id.
		 */
		public long getItemId(int Id) 
		{
			return 0;
		}
		
		/**
		 * An index outside the list clears every flag, leaving nothing selected.
		 */
		public void CheckItem(int index)
		{
			for(int i=0;i<lst_jiazhang.size();i++)
			{
				if(index == i)
				{
					lst_jiazhang.get(i).setCheck(true);
				}
				else
				{
					lst_jiazhang.get(i).setCheck(false);
				}
			}
		}
		
		/**
		 * Returns the first checked item; CheckItem ensures there is at most one.
		 */
		public Jiazhang getCheckItem()
		{
			Jiazhang checked = null;
			for(Jiazhang jiazhang:lst_jiazhang)
			{
				if(jiazhang.isCheck())
				{
					checked = jiazhang;
					break;
				}
			}
			return checked;
		}
		
		/**
		 * Replaces the contents rather than appending to them.
		 */
		public void addViewData(List<Jiazhang> viewData)
		{
			lst_jiazhang.clear();
			lst_jiazhang.addAll(viewData);
		}
		
		public void clearData()
		{
			lst_jiazhang.clear();
		}

		/**
		 * Recycled rows reuse their ViewHolder. The radio button is set in both branches because a
		 * recycled row would otherwise keep the previous row's checked state.
		 */
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;				
			if(convertView == null)
			{
				holder=new ViewHolder();  					
				convertView = mInflater.inflate(R.layout.listview_parent_select, null);   			
				holder.rdb = (RadioButton)convertView.findViewById(R.id.item_radio);
				holder.name = (TextView)convertView.findViewById(R.id.item_name);  				
				convertView.setTag(holder);
			}
			else
			{
				holder=(ViewHolder)convertView.getTag();
			}
			
			if(lst_jiazhang.get(position).isCheck())
			{
				holder.rdb.setChecked(true);
			}
			else
			{
				holder.rdb.setChecked(false);
			}
			String name = lst_jiazhang.get(position).getName();   
			holder.name.setText(name);
			return convertView;
		}

		final class ViewHolder
		{
			RadioButton rdb;
			TextView name;
		}
	}
    
    /**
     * Row model for the student list; the check flag is UI state and is not taken from
     * StudentBean.
     */
    class Jiazhang
	{
		private boolean check = false;	
		private String id;
		private String name;
		private String schoolId;
		private String cId;
		
		public String getSchoolId()
		{
			return schoolId;
		}

		public void setSchoolId(String schoolId) 
		{
			this.schoolId = schoolId;
		}

		public String getcId()
		{
			return cId;
		}

		public void setcId(String cId)
		{
			this.cId = cId;
		}

		public Jiazhang()
		{
			
		}
		
		public boolean isCheck()
		{
			return check;
		}

		public void setCheck(boolean check)
		{
			this.check = check;
		}

		public String getId()
		{
			return id;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public String getName()
		{
			return name;
		}

		public void setName(String name)
		{
			this.name = name;
		}
	}
}

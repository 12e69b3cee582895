/*
 * Shows the signed-in teacher's profile as caption and value pairs, then loads the avatar in the
 * background. onCreateView inflates the layout and calls initData, which binds the views, fills
 * fixed captions and copies values from the MyApp fields m_Teacher and m_UserName. If the photo
 * path is not empty, a LoadImagesAsync task downloads the bytes on a worker thread. Its
 * onPostExecute then sets the decoded bitmap on the round image view on the UI thread.
 */
package com.ixlenix.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlenix.beanschool.R;
import com.ixlenix.school.MyApp;
import com.ixlenix.utils.Tools;
import com.ixlenix.view.RoundImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class PersonInfoFragment extends Fragment{
	
	private View conventview;	
	private RoundImageView userimg; 
	private TextView txt_title;
	private TextView txt_title_username;
	private TextView txt_title_sex;
	private TextView txt_title_role;
	private TextView txt_title_userid;
	private TextView txt_title_department;
	private TextView txt_title_jobTitle;
	private TextView txt_title_education;

	private TextView txt_username;
	private TextView txt_sex;
	private TextView txt_role;
	private TextView txt_userid;
	private TextView txt_department;
	private TextView txt_jobTitle;
	private TextView txt_education;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		conventview = inflater.inflate(R.layout.activity_person_info, container,false);
		initData();
		return conventview;
	}
	
	private void initData(){		

		userimg = (RoundImageView) conventview.findViewById(R.id.userimg);
		txt_title = (TextView) conventview.findViewById(R.id.title);
		txt_title_username = (TextView) conventview.findViewById(R.id.usernametitle);
		txt_title_sex = (TextView) conventview.findViewById(R.id.sextitle);
		txt_title_role = (TextView) conventview.findViewById(R.id.roletitle);
		txt_title_userid = (TextView) conventview.findViewById(R.id.useridtitle);
		// The department, job title and education rows reuse the layout's money ids.
		txt_title_department = (TextView) conventview.findViewById(R.id.moneytitle1);
		txt_title_jobTitle = (TextView) conventview.findViewById(R.id.moneytitle2);
		txt_title_education = (TextView) conventview.findViewById(R.id.moneytitle3);
		
		txt_username = (TextView) conventview.findViewById(R.id.username);
		txt_sex = (TextView) conventview.findViewById(R.id.sex);
		txt_role = (TextView) conventview.findViewById(R.id.role);
		txt_userid = (TextView) conventview.findViewById(R.id.userid);
		txt_department = (TextView) conventview.findViewById(R.id.money1);
		txt_jobTitle = (TextView) conventview.findViewById(R.id.money2);
		txt_education = (TextView) conventview.findViewById(R.id.money3);

		// Precondition: m_Teacher and its name are non-null here, since getsName().trim() is
		// called without checks.
		MyApp app = (MyApp) getActivity().getApplication();
		
		txt_title.setText("个人信息");
		txt_title_username.setText("姓名");
		txt_title_sex.setText("性别");
		txt_title_role.setText("角色");
		txt_title_userid.setText("帐号");
		txt_title_department.setText("部门");
		txt_title_jobTitle.setText("职称");
		txt_title_education.setText("文化");
		
		txt_username.setText(app.m_Teacher.getsName().trim());
		txt_sex.setText(app.m_Teacher.getSex());
		// The role label is fixed text and does not come from the bean.
		txt_role.setText("教师");
		txt_userid.setText(app.m_UserName);
		txt_department.setText(app.m_Teacher.getsDepartment());
		txt_jobTitle.setText(app.m_Teacher.getsJobTitle());
		txt_education.setText(app.m_Teacher.getsEducation());
		
		
		/*
		 * 设置教师头像
		 */
		if (!Tools.isEmpty(app.m_Teacher.getsPhoto())){
			// Every ".." in the photo path is stripped before the path is appended to the host,
			// e.g. "../upload/a.jpg" becomes "/upload/a.jpg".
			new LoadImagesAsync().execute("http://school.example"+app.m_Teacher.getsPhoto().replace("..", ""));
		}
		
	}
	
	
	/**
	 * Takes one URL and returns the decoded bitmap or null; it publishes no progress updates.
	 */
	private class LoadImagesAsync extends AsyncTask<String, Integer, Bitmap>{

		@Override
		protected Bitmap doInBackground(String... params) {
			
			Bitmap bm = null;
	     	// A new client is made per request; the finally block shuts its connection manager
	     	// down on success and failure alike.
	     	HttpClient hc = new DefaultHttpClient();
	     	HttpGet hg=new HttpGet(params[0]);
	     	// Reads happen in 128-byte chunks, so a 1000-byte image takes seven full reads and a
	     	// final read of 104 bytes.
	     	byte[] buffer = new byte[128];
	     	
	     	try {
	     		HttpResponse hr = hc.execute(hg);
	     		HttpEntity entity=hr.getEntity();
	     		long length=entity.getContentLength();
	     		InputStream is=entity.getContent();
	     		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	     		// A chunked reply gives no length (-1) and is read all the same.
	     		if(length!=0){      
	     			int ch = 0; 
		            while((ch = is.read(buffer)) != -1){  
		            	baos.write(buffer,0,ch);          
		            }      
		            // decodeByteArray gives null when the bytes are not a decodable image, so a
		            // bad reply ends as null rather than as an error.
		            bm =  BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
		            is.close();  
	     		}
	     		
	     	} catch (Exception e) {
	     		// Any exception is only logged; bm keeps whatever it held, which is null if the
	     		// exception came before decoding.
	     		e.printStackTrace();
	     	} finally {
	     		hc.getConnectionManager().shutdown();
	     	}

			return bm;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			
			// A null result keeps the layout's default image.
			if (result!=null){
			   userimg.setImageBitmap(result);
			}
			
		}
	}

}

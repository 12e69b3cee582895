package com.ixlenix.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.beanschool.R;

/**
 * Shows the page of the "url" extra (a home-page slide's link). Without the extra the screen
 * closes.
 */
public class WebPage extends BaseActivity {

	Button btn_back;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webpage);
		initData();
	}

	void initData() {
		Intent intent = getIntent();
		if (!intent.hasExtra("url")) {
			finish();
			return;
		}
		btn_back = (Button) findViewById(R.id.back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.webview);
		// Links open in this view rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(intent.getStringExtra("url"));
	}
}

/*
 * Shows goods detail content in a WebView with JavaScript enabled. The page it loads has a query
 * that ends in the "id" extra from the intent, and the back image finishes the activity.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.selvaren.mobile.tools.ScreenStatusTool;

public class GoodsImgsActivity extends Activity implements OnClickListener{
	private ImageView bg_back;
	private WebView web_imgs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_imgs);
		ScreenStatusTool.setStatusBarTint(this);
		web_imgs = (WebView)findViewById(R.id.web_imgs);
		bg_back = (ImageView)findViewById(R.id.bg_back);
		Bundle bundle =getIntent().getExtras(); 
		// A missing "id" extra becomes the text null in the query.
		String id = "id="+bundle.getString("id");
		
		String url = "http://shop-api.example/api.php?c=Goods&a=show&"+id;
		WebSettings webSettings = web_imgs.getSettings();
		webSettings.setJavaScriptEnabled(true);
		web_imgs.loadUrl(url);
		web_imgs.setWebViewClient(new HelloWebViewClient());
		bg_back.setOnClickListener(this);
	}
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.bg_back:
			finish();
			break;
		}
	}
}

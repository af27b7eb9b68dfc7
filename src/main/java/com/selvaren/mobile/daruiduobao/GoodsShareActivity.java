/*
 * Shows two images that each start a share through WeiXin, with a different mode number per image.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selvaren.mobile.tools.ScreenStatusTool;
import com.selvaren.mobile.tools.WeiXin;

public class GoodsShareActivity extends Activity implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gooods_share);
		ScreenStatusTool.setStatusBarTint(this);
		
		ImageView share_weixin = (ImageView) findViewById(R.id.weixin_img);
		ImageView share_weixin2 = (ImageView) findViewById(R.id.weixin_img2);
		
		share_weixin.setOnClickListener(this);
		share_weixin2.setOnClickListener(this);
	}
	public void onClick(View v) {
		// A new WeiXin is built per click; the argument 0 or 1 is the only thing that differs
		// between the two images.
		WeiXin weixin = new WeiXin(this);
		switch (v.getId()) {
		case R.id.weixin_img:  //分享到微信朋友
			weixin.share2weixin(0);
			break;
		case R.id.weixin_img2:  //分享到微信朋友圈
			weixin.share2weixin(1);
			break;
		default:
			break;
		}
	}
}

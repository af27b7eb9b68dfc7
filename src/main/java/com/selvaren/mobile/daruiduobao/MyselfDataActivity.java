/*
 * Profile screen. On create it fetches the user's data into user_list using service code 4, and it
 * shows the avatar, nickname and phone. The name and phone rows open edit screens, and their
 * results are shown and saved as user_name and user_phone. Tapping the avatar opens the gallery;
 * the chosen image is downsampled, encoded as base64 JPEG and uploaded through the user entity
 * with code 1. Logout also goes through user, with code 10. The "landout" answer clears the login
 * keys and closes the screen, and any answer other than the two logout results is treated as fresh
 * profile data.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvaren.mobile.entity.UserEntity;
import com.selvaren.mobile.entity.UserListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.UserAcynService;
import com.selvaren.mobile.tools.ReadImgToBinary2;
import com.selvaren.mobile.tools.ScreenStatusTool;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 我的资料
 *
 */
public class MyselfDataActivity extends Activity implements View.OnClickListener, OnAsyncCompletionListener{

	private ImageView bg_back,myself_icon;
	private TextView tex_name,tex_phone;
	private RelativeLayout name_layout,phone_layout;
	private Button button_landout;
	/**
	 * Request code for the gallery pick. It differs from 0 (name) and 1 (phone) so
	 * onActivityResult can tell the three results apart.
	 */
	private final int IMAGE_OPEN = 2;
	private SharedPreferences sharedata;
	private SharedPreferences.Editor editor; 
	private UserEntity user;
	private UserListEntity user_list;
	private String dota = "";
	/**
	 * The singleton must be initialised, which initImageLoader does in onCreate, before
	 * displayImage is called in onPause or onPostExecute.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_data);
		ScreenStatusTool.setStatusBarTint(this);
		
		// Initialising here, before any image is displayed, satisfies the ImageLoader
		// precondition.
		initImageLoader(this);
		bg_back = (ImageView) findViewById(R.id.bg_back);
		tex_name = (TextView) findViewById(R.id.tex_name);
		tex_phone = (TextView) findViewById(R.id.tex_phone);
		myself_icon = (ImageView) findViewById(R.id.myself_icon);
		name_layout = (RelativeLayout) findViewById(R.id.name_layout);
		phone_layout = (RelativeLayout) findViewById(R.id.phone_layout);
		button_landout = (Button) findViewById(R.id.button_landout);
		sharedata = getSharedPreferences("taobaoData", Context.MODE_PRIVATE);
		editor = sharedata.edit();
		 
		user = new UserEntity();
		user.setListener(this);
		// The cookie is read once here for both entities. The avatar upload reads it again before
		// sending.
		user.setCookie(sharedata.getString("cookie", ""));
		user_list = new UserListEntity();
		user_list.setListener(this);
		user_list.setCookie(sharedata.getString("cookie", ""));
		// The answer to this fetch lands in the final else branch of onPostExecute, which fills
		// the views from user_list.
		UserAcynService user_server = new UserAcynService(user_list, 4);
		user_server.execute();
		
		name_layout.setOnClickListener(this);
		phone_layout.setOnClickListener(this);
		myself_icon.setOnClickListener(this);
		bg_back.setOnClickListener(this);
		button_landout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = null;
		switch (arg0.getId()) {
		case R.id.bg_back:
			finish();
			break;
		case R.id.myself_icon:
			intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, IMAGE_OPEN); 
			break;
		case R.id.name_layout:
			intent = new Intent(MyselfDataActivity.this, ChangeNameActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.phone_layout:
			intent = new Intent(MyselfDataActivity.this, ChangePhoneActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.button_landout:
			// Logout is sent with the user entity. Its answer is handled by the landout and
			// landErr branches.
			UserAcynService user_server = new UserAcynService(user, 10);
			user_server.execute();
		break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
        super.onActivityResult(requestCode, resultCode, data);
        // Results that come back without data, such as a cancelled edit, are skipped for the name
        // and phone requests.
        if(data != null){
        switch (requestCode) {
		case 0:
			tex_name.setText(data.getStringExtra("name"));
			// The new value is taken back from the view and saved, so prefs and screen hold the
			// same text.
			editor.putString("user_name", tex_name.getText().toString()).commit();
			break;
		case 1:
			tex_phone.setText(data.getStringExtra("phone"));
			editor.putString("user_phone", tex_phone.getText().toString()).commit();
			break;
		}
        }
        if(resultCode == RESULT_OK && requestCode == IMAGE_OPEN) {  
            Uri uri = data.getData();  
            String iocnPath = "";
            // Only URIs that have an authority are resolved through the content resolver. Any
            // other URI leaves iocnPath empty and nothing is uploaded.
            if (!TextUtils.isEmpty(uri.getAuthority())) {  
                Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);  
                if (null == cursor) {    
                    return;  
                } 
                // The path is read from the first row of the DATA column.
                cursor.moveToFirst();  
                iocnPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));  
                cursor.close();
				int height = BitmapFactory.decodeFile(iocnPath).getHeight();
				int width = BitmapFactory.decodeFile(iocnPath).getWidth();			
				// The downsampled bitmap, not the full-size file, is what gets encoded and set as
				// the icon for the upload with code 1.
				Bitmap bit_map = getimage(iocnPath);
				String Baseicon = ReadImgToBinary2.imgToBase64(iocnPath, bit_map, "JPEG");
				user.setIconpath(Baseicon);
				// The cookie is read again because onPostExecute may have stored a newer one after
				// the profile fetch.
				user.setCookie(sharedata.getString("cookie", ""));
				UserAcynService user_server = new UserAcynService(user, 1);
				user_server.execute();   
            } 
        }
    }
	
	/**
	 * Decodes an image in two passes. The first pass reads only the bounds, and the second decodes
	 * with a sample size that brings the longer side near 480 for landscape or 800 for portrait.
	 * For example, 3000x2000 gives be = 3000 / 480 = 6, and 1080x1920 gives 1920 / 800 = 2.
	 * Because the comparisons are strict, an image with equal sides keeps be = 1. The decoder
	 * rounds inSampleSize down to a power of two, so 6 acts as 4.
	 */
	private Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了  
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in, and the returned
        // bitmap is null.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath,newOpts);// 此时返回bm为空  
         
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;// 这里设置高度为800f  
        float ww = 480f;// 这里设置宽度为480f  
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可  
        int be = 1;//be=1表示不缩放  
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放  
            be = (int) (newOpts.outWidth / ww);  
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放  
            be = (int) (newOpts.outHeight / hh);  
        }  
        if (be <= 0)  
            be = 1;  
        // The bounds-only flag was reset above, so the next decode returns real pixels at this
        // sample size.
        newOpts.inSampleSize = be;// 设置缩放比例  
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了  
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);  
        return bitmap;
    } 
	
	@Override
	protected void onPause() {
		super.onPause();
		// A new fetch starts here, but the views below are filled from the data user_list already
		// holds. The fresh answer reaches the screen later through onPostExecute.
		UserAcynService user_server = new UserAcynService(user_list, 4);
		user_server.execute();
		
		// Appending "" turns a null facepic into the string "null" instead of passing null.
		imageLoader.displayImage(user_list.getUser().getFacepic() +"", myself_icon);
		tex_name.setText(user_list.getUser().getNickname());
		tex_phone.setText(user_list.getUser().getPhone());
	}

	@Override
	public void onPostExecute(Object obj) {
		
		if (obj.toString().equals("landout")) {
			// Logout clears the login flag, the cookie and wx_openid in a single commit.
			editor.putInt("Login", 0);
			editor.putString("cookie", "");
			editor.putString("wx_openid", "");
			editor.commit();
			Toast.makeText(MyselfDataActivity.this, "账号已退出", Toast.LENGTH_SHORT)
					.show();
			finish();
			
		} 
		else if (obj.toString().equals("landErr")) {
			Toast.makeText(MyselfDataActivity.this, "退出失败", Toast.LENGTH_SHORT)
					.show();
			
		} else {
			// Any answer other than the logout results is shown as profile data.
			imageLoader.displayImage(user_list.getUser().getFacepic() +"", myself_icon);
			tex_name.setText(user_list.getUser().getNickname());
			tex_phone.setText(user_list.getUser().getPhone());
			// The cookie held by user_list after the fetch is written back to the prefs.
			editor.putString("cookie", user_list.getCookie());
			editor.commit();
		}
		
	}
	
	@Override
	public void onProgressUpdate(Object obj) {
		
	}
	
	@Override
	public void onExecuteError(Object obj) {
		
	}
	
	/**
	 * 初始化图片加载库
	 */
	public static void initImageLoader(Context context){
		// Runs loader threads at lower priority, keeps one size per image in memory, names
		// disk-cache files by MD5, and serves the newest requests first (LIFO) so visible images
		// load before older ones.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
        .threadPriority(Thread.NORM_PRIORITY - 2)
        .denyCacheImageMultipleSizesInMemory()
        .discCacheFileNameGenerator(new Md5FileNameGenerator())
        .tasksProcessingOrder(QueueProcessingType.LIFO)
        .writeDebugLogs()
        .build();
		 
		// Initialises the app-wide singleton, which every getInstance caller shares.
		ImageLoader.getInstance().init(config);
	}

}

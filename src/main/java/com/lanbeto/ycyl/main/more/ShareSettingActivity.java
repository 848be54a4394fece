/*
 * Lists the QZone, Sina Weibo, Tencent Weibo and Renren accounts bound through ShareSDK and lets
 * the user bind or unbind each by tapping its row. onCreate starts the SDK, wires the four rows
 * and the title's back button to onClick, then fills each status label. A tap on a bound account
 * removes it at once. A tap on an unbound one calls showUser, shows a loading dialog and attaches
 * the shared ShareSettingListener for the result.
 */
package com.lanbeto.ycyl.main.more;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.util.ViewUtil;
import com.lanbeto.ycyl.view.SimpleLoadingDialog;
import com.lanbeto.ycyl.view.TitleView;

/**
 * 分享设置
 */
public class ShareSettingActivity extends BaseActivity implements View.OnClickListener {
	
	// qq绑定/解绑状态
	TextView qqStatus;
	// 新浪微博绑定/解绑状态
	TextView sinaWeiboStatus;
	// 腾讯微博绑定/解绑状态
	TextView tencentWeiboStatus;
	// 人人网绑定/解绑状态
	TextView renrenStatus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_settings);
		
		// The SDK is initialized before refreshBindingStatus reads the platform list.
		ShareSDK.initSDK(this);
		
		findViewById(R.id.qq).setOnClickListener(this);
		findViewById(R.id.sina_weibo).setOnClickListener(this);
		findViewById(R.id.tecent_weibo).setOnClickListener(this);
		findViewById(R.id.renren).setOnClickListener(this);
		
		qqStatus = (TextView)findViewById(R.id.qq_binding_or_not);
		sinaWeiboStatus = (TextView)findViewById(R.id.sina_weibo_binding_or_not);
		tencentWeiboStatus = (TextView)findViewById(R.id.tecent_binding_or_not);
		renrenStatus = (TextView)findViewById(R.id.renren_binding_or_not);
		
		// 初始化标签栏
		TitleView titleView = (TitleView)findViewById(R.id.titleView);
		titleView.setCenterText(R.string.share_setting);
		titleView.setBackButton(this);
		
		refreshBindingStatus();
	}
	
	// 刷新各个平台的绑定/解绑状态
	private void refreshBindingStatus(){
		// Each platform in the SDK's list is matched by name against the four rows. A valid one
		// shows its stored user name, any other shows the unbound text, and platforms outside the
		// four are ignored.
		Platform[] platforms = ShareSDK.getPlatformList(getApplicationContext());
		for (int i = 0; i < platforms.length; i++) {
			if (platforms[i].getName().equals(QZone.NAME)) {
				if (platforms[i].isValid()) {
					qqStatus.setText(platforms[i].getDb().getUserName());
				} else {
					qqStatus.setText(R.string.share_unbinding);
				}
			}
			if (platforms[i].getName().equals(SinaWeibo.NAME)) {
				if (platforms[i].isValid()) {
					sinaWeiboStatus.setText(platforms[i].getDb().getUserName());
				} else {
					sinaWeiboStatus.setText(R.string.share_unbinding);
				}
			}
			if (platforms[i].getName().equals(TencentWeibo.NAME)) {
				if (platforms[i].isValid()) {
					tencentWeiboStatus.setText(platforms[i].getDb().getUserName());
				} else {
					tencentWeiboStatus.setText(R.string.share_unbinding);
				}
			}
			if (platforms[i].getName().equals(Renren.NAME)) {
				if (platforms[i].isValid()) {
					renrenStatus.setText(platforms[i].getDb().getUserName());
				} else {
					renrenStatus.setText(R.string.share_unbinding);
				}
			}
		}
	}
	

	@Override
	public void onClick(View v) {
		// A new dialog is created on every click, including the back button, but it is only shown
		// when a bind starts.
		loadingDialog = new SimpleLoadingDialog(this, R.style.loading_dialog);
		loadingDialog.setMessage("正在绑定..");
		
		switch (v.getId()) {
		// 绑定/解绑QQ
		case R.id.qq:
			Platform qq = ShareSDK.getPlatform(this, QZone.NAME);
			if (qq.isValid()) {
				// Unbinding removes the stored account and updates the label right away, without
				// waiting for any callback.
				qq.removeAccount();
				qqStatus.setText(R.string.share_unbinding);
			} else {
				// The same three steps repeat for each platform: call showUser, show the dialog,
				// then attach the listener that receives the outcome.
				qq.showUser(null);
				loadingDialog.show();
				qq.setPlatformActionListener(platformActionListener);
			}
			break;
			
		// 绑定/解绑微博
		case R.id.sina_weibo:
			Platform sinaWeibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			if (sinaWeibo.isValid()) {
				sinaWeibo.removeAccount();
				sinaWeiboStatus.setText(R.string.share_unbinding);
			} else {
				sinaWeibo.showUser(null);
				loadingDialog.show();
				sinaWeibo.setPlatformActionListener(platformActionListener);
			}
			break;
			
		// 绑定/解绑腾讯微博
		case R.id.tecent_weibo:
			Platform tecentWeibo = ShareSDK.getPlatform(this, TencentWeibo.NAME);
			if (tecentWeibo.isValid()) {
				tecentWeibo.removeAccount();
				tencentWeiboStatus.setText(R.string.share_unbinding);
			} else {
				tecentWeibo.showUser(null);
				loadingDialog.show();
				tecentWeibo.setPlatformActionListener(platformActionListener);
			}
			break;
			
		// 绑定/解除人人网
		case R.id.renren:
			Platform renren = ShareSDK.getPlatform(this, Renren.NAME);
			if (renren.isValid()) {
				renren.removeAccount();
				renrenStatus.setText(R.string.share_unbinding);
			} else {
				renren.showUser(null);
				loadingDialog.show();
				renren.setPlatformActionListener(platformActionListener);
			}
			break;
			
		// 标签栏返回按钮
		default:
			// The title bar's back button, wired by setBackButton(this), lands here because its id
			// matches none of the four rows.
			ViewUtil.finishWithAnim(this);
			break;
		}
	}

	SimpleLoadingDialog loadingDialog;
	Handler handler = new ShareSettingHandler(this);
	/**
	 * Built during field initialization with this activity, so it exists before any click attaches
	 * it to a platform.
	 */
	private PlatformActionListener platformActionListener = new ShareSettingListener(this);
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ViewUtil.finishWithAnim(this);
	}
}

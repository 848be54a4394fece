/*
 * Shares a fixed invitation text, link and image through ShareSDK to SMS, QQ, QZone, WeChat
 * friends or moments, Sina Weibo, Tencent Weibo and Renren. SMS is handled first, with no checks.
 * Every other button needs a network, and QQ and WeChat also need BaseApp's installed flags. Each
 * share that proceeds posts a brief status notification before building that platform's
 * ShareParams. WeChat, Sina Weibo, Tencent Weibo and Renren attach a ShareWithFriendsListener for
 * the result; QQ and QZone share without one set here.
 */
package com.lanbeto.ycyl.main.more;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.util.NetworkUtils;
import com.lanbeto.ycyl.view.TitleView;

/**
 * 邀请好友
 */
public class ShareWithFriendsActivity extends BaseActivity implements View.OnClickListener{

	private TitleView titleView;
	
	// 分享的内容
	private String shareText;
	private String shareTitle;
	private String shareUrl;
	private String imageUrl;
	private String downloadUrl;
	
	/**
	 * Handler and listener are created with this activity during field initialization, before
	 * onCreate runs.
	 */
	Handler handler = new ShareWithFriendsHandler(this);
	private PlatformActionListener platformActionListener = new ShareWithFriendsListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_with_friends);
		
		// 初始化标签
		initTitleView();
		
		// 初始化分享内容
		shareUrl = "http://www.snackapp.example/m";
		// These strings are fixed for the screen; each platform below joins shareText with either
		// shareUrl or downloadUrl.
		shareText = "我在用美食通客户端，随时随地查看周边美食、休闲、丽人等优惠信息，你也试试吧！ ";
		shareTitle = "吃喝玩乐，尽在美食通";
		imageUrl = "http://img.snackcdn.example/default/app.png";
		downloadUrl = "http://www.snackapp.example/html/download.html";
		
		findViewById(R.id.share_qq).setOnClickListener(this);
		findViewById(R.id.share_qzone).setOnClickListener(this);
		findViewById(R.id.share_sina_weibo).setOnClickListener(this);
		findViewById(R.id.share_tencent_weibo).setOnClickListener(this);
		findViewById(R.id.share_short_message).setOnClickListener(this);
		findViewById(R.id.share_weixin).setOnClickListener(this);
		findViewById(R.id.share_weixin_friends).setOnClickListener(this);
		findViewById(R.id.share_renren).setOnClickListener(this);
	}
	
	/**
	 * 初始化标签栏
	 */
	private void initTitleView(){
		titleView = (TitleView)findViewById(R.id.titleView);
		titleView.setCenterText(R.string.invite_friends);
		titleView.setBackButton(new ShareWithFriendsClickListener(this));
	}

	@Override
	public void onClick(View v) {
		
		//短信分享，不需要检查网络和安装的应用
		if (v.getId() == R.id.share_short_message) {
			// SMS goes out before the network check because it needs neither a connection nor an
			// installed app. The text is shareText followed directly by shareUrl, separated only
			// by the text's trailing space.
			ShortMessage.ShareParams shortMessageShare = new ShortMessage.ShareParams();
			shortMessageShare.address = " ";
			shortMessageShare.title = shareTitle;
			shortMessageShare.text = shareText+shareUrl;
			Platform shortMessagePlatform = ShareSDK.getPlatform(this, ShortMessage.NAME);
			shortMessagePlatform.share(shortMessageShare);
			return;
		}
		
		// Without a network no share starts, and only the check_net toast appears.
		if (NetworkUtils.isNetworkAvailable(this)) {
			switch (v.getId()) {
			//分享到QQ
			case R.id.share_qq:
				
				// When the static flag is false, only a toast appears and no notification is
				// posted.
				if (BaseApp.qqInstalled) {
					showShareStatusNotification();
					QQ.ShareParams qqShare = new QQ.ShareParams();
					qqShare.title = shareTitle;
					// QQ links its title to the phone page and puts downloadUrl, not shareUrl,
					// after the text.
					qqShare.titleUrl = "http://www.snackapp.example/m/phone.php";
					qqShare.text = shareText+downloadUrl;
					qqShare.imageUrl = imageUrl;
					Platform qqPlatform = ShareSDK.getPlatform(this, QQ.NAME);
					qqPlatform.share(qqShare);
				}else {
					BaseApp.getInstance().showShortToast("您还未安装 QQ");
				}
				break;
			//分享到QQ空间
			case R.id.share_qzone:

				showShareStatusNotification();
				QZone.ShareParams qzoneShare = new QZone.ShareParams();
				qzoneShare.title = shareTitle;
				// QZone points the title link, the site link and the text link all at shareUrl,
				// with the site name 美食通.
				qzoneShare.titleUrl = shareUrl; 
				qzoneShare.site = "美食通";
				qzoneShare.siteUrl = shareUrl;
				qzoneShare.text = shareText+shareUrl;
				qzoneShare.imageUrl = imageUrl;
				Platform qzonePlatform = ShareSDK.getPlatform(this, QZone.NAME);
				qzonePlatform.share(qzoneShare);
				break;

			//分享到微信好友/朋友圈
			case R.id.share_weixin:
			// Both WeChat buttons share the same parameters and differ only in the platform picked
			// below: Wechat for share_weixin, WechatMoments otherwise.
			case R.id.share_weixin_friends:

				if (BaseApp.weixinInstalled) {
					showShareStatusNotification();
					Wechat.ShareParams wechatShare = new Wechat.ShareParams();
					wechatShare.shareType = 4;
					wechatShare.title = shareTitle;
					wechatShare.text = shareText+shareUrl;
					wechatShare.imageUrl = imageUrl;
					wechatShare.url = "http://www.snackapp.example/m/phone.php";
					Platform wechatPlatform = null;
					if (v.getId() == R.id.share_weixin) {
						wechatPlatform = ShareSDK.getPlatform(this, Wechat.NAME);
					} else {
						wechatPlatform = ShareSDK.getPlatform(this, WechatMoments.NAME);
					}
					wechatPlatform.setPlatformActionListener(platformActionListener);
					wechatPlatform.share(wechatShare);
				}else {
					BaseApp.getInstance().showShortToast("您还未安装微信");
				}
				
				break;
				
			//分享到新浪微博
			case R.id.share_sina_weibo:
				
				showShareStatusNotification();
				SinaWeibo.ShareParams sinaWeiboShare = new SinaWeibo.ShareParams();
				sinaWeiboShare.text = shareText+shareUrl;
				sinaWeiboShare.imageUrl = imageUrl;
				// The app's stored latitude and longitude are narrowed to float for the post's
				// location.
				sinaWeiboShare.latitude = (float)BaseApp.getInstance().latitude;
				sinaWeiboShare.longitude = (float)BaseApp.getInstance().longitude;
				Platform sinaWeiboPlatform = ShareSDK
						.getPlatform(this, SinaWeibo.NAME);
				sinaWeiboPlatform.setPlatformActionListener(platformActionListener);
				sinaWeiboPlatform.share(sinaWeiboShare);
				break;
			//分享到腾讯微博
			case R.id.share_tencent_weibo:
				
				showShareStatusNotification();
				TencentWeibo.ShareParams tencentWeiboShare = new TencentWeibo.ShareParams();
				tencentWeiboShare.text = shareText+shareUrl;
				tencentWeiboShare.imageUrl = imageUrl;
				Platform tencentWeiboPlatform = ShareSDK
						.getPlatform(this, TencentWeibo.NAME);
				tencentWeiboPlatform.setPlatformActionListener(platformActionListener);
				tencentWeiboPlatform.share(tencentWeiboShare);
				break;
				
			//分享到人人
			case R.id.share_renren:
				
				showShareStatusNotification();
				Renren.ShareParams renrenShare = new Renren.ShareParams();
				renrenShare.title = shareTitle;
				renrenShare.titleUrl = shareUrl;
				renrenShare.text = shareText+shareUrl;
				renrenShare.imageUrl = imageUrl;
				// Renren also gets a comment with the same words as shareTitle.
				renrenShare.comment = "吃喝玩乐，尽在美食通";
				Platform renrenPlatform = ShareSDK
						.getPlatform(this, Renren.NAME);
				renrenPlatform.setPlatformActionListener(platformActionListener);
				renrenPlatform.share(renrenShare);
				break;
			}
		} else {
			BaseApp.getInstance().showShortToast(R.string.check_net);
		}
	}
	
	
	/**
	 * 显示分享进行中的通知消息
	 */
	public void showShareStatusNotification(){
		// 通知管理器
		NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		
		// 生成notification
		Notification notification = new NotificationCompat.Builder(this).getNotification();
		// 设置图标
		notification.icon = R.drawable.ic_notify201;
		// 设置通知消息的flag
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.tickerText = "分享操作正在进行...";
		
		// 消息通知
		notificationManager.notify(1, notification);
		// Cancelling right after notifying leaves no entry in the status bar. Id 1 is also the id
		// DownloadService uses for its download notification, so this pair replaces and then
		// removes that entry if it is showing.
		notificationManager.cancel(1);
	}
}

package com.lanbeto.ycyl.view;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.kaixin.KaiXin;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.ShareItem;
import com.lanbeto.ycyl.util.NetworkUtils;

import java.util.Iterator;

/**
 * Lets the user pick a share target for a ShareItem; platforms given the callback report their
 * result to the handler passed in.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    PlatformActionListener callback = new ShareCallback(this);
	private Context context;
	Handler handler;
	private ShareItem item;
	private String shareText;

	public ShareDialog(Context paramContext, ShareItem paramShareItem,
			Handler paramHandler) {
        super(paramContext, R.style.version_update_dalog);
		this.item = paramShareItem;
		this.handler = paramHandler;
        // The share SDK is initialised here, before onClick looks up any platform.
        ShareSDK.initSDK(paramContext);
		this.context = paramContext;
		initShareViews();
	}

	private void initShareViews() {
		View localView = LayoutInflater.from(getContext()).inflate(
				R.layout.share_dialog, null);
		// Targets switched off in BaseApp are hidden with GONE (8) along with their separators;
		// their click listeners are still set below.
		if (!BaseApp.qqInstalled) {
			localView.findViewById(R.id.share_qq).setVisibility(View.GONE);
			localView.findViewById(R.id.share_qq_seperator).setVisibility(View.GONE);
		}
		if (!BaseApp.weixinInstalled) {
			localView.findViewById(R.id.share_weixin).setVisibility(View.GONE);
			localView.findViewById(R.id.share_weixin_seperator).setVisibility(
					8);
			localView.findViewById(R.id.share_weixin_friends).setVisibility(View.GONE);
			localView.findViewById(R.id.share_weixin_friends_seperator)
					.setVisibility(View.GONE);
		}
		// The view must be the content view before the dialog's findViewById calls below can find
		// these ids.
		setContentView(localView);
		findViewById(R.id.share_qq).setOnClickListener(this);
		findViewById(R.id.share_qzone).setOnClickListener(this);
		findViewById(R.id.share_weixin).setOnClickListener(this);
		findViewById(R.id.share_weixin_friends).setOnClickListener(this);
		findViewById(R.id.share_sina_weibo).setOnClickListener(this);
		findViewById(R.id.share_tencent_weibo).setOnClickListener(this);
		findViewById(R.id.share_renren).setOnClickListener(this);
		findViewById(R.id.share_kaixin).setOnClickListener(this);
		findViewById(R.id.share_short_message).setOnClickListener(this);
		// Phone numbers are joined with commas and the trailing comma removed, e.g. ["123","456"]
		// gives "123,456"; an empty list gives an empty string. getPhone() must not return null.
		StringBuilder localStringBuilder = new StringBuilder();
		Iterator localIterator = this.item.getPhone().iterator();
		while (localIterator.hasNext())
			localStringBuilder.append(localIterator.next()).append(",");
		if (localStringBuilder.length() > 0)
			localStringBuilder.deleteCharAt(-1 + localStringBuilder.length());
		this.shareText = this.item.getShopName() + "很给力"+ "，" + "电话：" + localStringBuilder.toString() + "，" + "地址："
				+ this.item.getAddress()
				+ "，点击 http://www.meishi.example/m 可下载美食优选客户端，吃喝玩乐更省钱@美食优选";
	}

	@Override
	public void onClick(View paramView) {
		// SMS is sent without a network check and without the result callback; every other target
		// needs a network connection.
		if (paramView.getId() == R.id.share_short_message) {
			ShortMessage.ShareParams localShareParams = new ShortMessage.ShareParams();
			localShareParams.address = "";
			localShareParams.title = this.item.getShopName();
			localShareParams.text = this.shareText;
			ShareSDK.getPlatform(getContext(), ShortMessage.NAME).share(
                localShareParams);
			dismiss();
			return;
		} else if (NetworkUtils.isNetworkAvailable(this.item.getActivity())) {
			switch (paramView.getId()) {
			// Ids without a case leave the dialog open.
			default:
				return;
			case R.id.share_sina_weibo:
				showNotification();
				SinaWeibo.ShareParams localShareParams5 = new SinaWeibo.ShareParams();
				localShareParams5.text = this.shareText;
				localShareParams5.imageUrl = item.getImageUrl();
				localShareParams5.latitude = (float) item.getLat();
				localShareParams5.longitude = (float) item.getLog();
                Platform localObject = ShareSDK.getPlatform(getContext(),
						SinaWeibo.NAME);
                localObject.setPlatformActionListener(callback);
                localObject.share(localShareParams5);
				dismiss();
				return;
			case R.id.share_tencent_weibo:
				showNotification();
				TencentWeibo.ShareParams localShareParams4 = new TencentWeibo.ShareParams();
				localShareParams4.text = this.shareText;
				localShareParams4.imageUrl = item.getImageUrl();
				localShareParams4.setTitle(this.item.getShopName());
				localShareParams4.setUrl(this.item.getShopUrl());
                Platform tencentWeibo = ShareSDK.getPlatform(getContext(),
                        TencentWeibo.NAME);
                tencentWeibo.setPlatformActionListener(this.callback);
                tencentWeibo.share(localShareParams4);
				dismiss();
				return;
			case R.id.share_qq:
				showNotification();
                QQ.ShareParams qqShareParams = new QQ.ShareParams();
                qqShareParams.title = item.getShopName();
                qqShareParams.titleUrl = item.getShopUrl();
                qqShareParams.text = shareText;
                qqShareParams.imageUrl = item.getImageUrl();
                Platform qq = ShareSDK.getPlatform(getContext(), QQ.NAME);
                // An invalid QQ platform only shows a toast; the dialog closes either way. QQ and
                // QZone get no callback, so the handler hears nothing from them.
                if (!qq.isValid()) {
                    Toast.makeText(getContext(), "QQ 没有安装，需要安装QQ才能使用！", Toast.LENGTH_LONG).show();
                } else {
                    qq.share(qqShareParams);
                }
				dismiss();
				return;
			case R.id.share_qzone:
				showNotification();
                QZone.ShareParams localShareParams3 = new QZone.ShareParams();
                localShareParams3.setTitle(this.item.getShopName());
                localShareParams3.setTitleUrl(this.item.getShopUrl());
                localShareParams3.setText(this.shareText);
                localShareParams3.setImageUrl(this.item.getImageUrl());
                localShareParams3.setSite("美食优选");
                localShareParams3.setSiteUrl(this.item.getShopUrl());
                Platform qzone = ShareSDK.getPlatform(getContext(), QZone.NAME);
                qzone.SSOSetting(true);
                qzone.share(localShareParams3);
				dismiss();
				return;
			case R.id.share_kaixin:
				showNotification();
                KaiXin.ShareParams localShareParams7 = new KaiXin.ShareParams();
                localShareParams7.text = this.shareText;
                localShareParams7.imageUrl = item.getImageUrl();
                Platform kaixin = ShareSDK.getPlatform(getContext(), KaiXin.NAME);
                kaixin.share(localShareParams7);
                kaixin.setPlatformActionListener(callback);
				dismiss();
				return;
			case R.id.share_renren:
				showNotification();
                Renren.ShareParams localShareParams6 = new Renren.ShareParams();
                localShareParams6.title = this.item.getShopName();
                localShareParams6.titleUrl = this.item.getShopUrl();
                localShareParams6.text = this.shareText;
                localShareParams6.imageUrl = this.item.getImageUrl();
                localShareParams6.comment = this.item.getShopName();
                Platform renren = ShareSDK.getPlatform(getContext(),
                        Renren.NAME);
                renren.setPlatformActionListener(callback);
                renren.share(localShareParams6);
				dismiss();
				return;
			// Both WeChat buttons build the same params and differ only in the target platform.
			case R.id.share_weixin:
			case R.id.share_weixin_friends:
				showNotification();
                Wechat.ShareParams wechatShareParams = new Wechat.ShareParams();
				wechatShareParams.shareType = 4;
                wechatShareParams.title = this.item.getShopName();
                wechatShareParams.text = this.shareText;
                wechatShareParams.imageUrl = this.item.getImageUrl();
                wechatShareParams.url = this.item.getShopUrl();
                if (paramView.getId() == R.id.share_weixin) {
                    Platform wechat = ShareSDK.getPlatform(getContext(), Wechat.NAME);
                    wechat.setPlatformActionListener(callback);
                    wechat.share(wechatShareParams);
				}else {
                    Platform wechatMoments = ShareSDK.getPlatform(getContext(),
                        WechatMoments.NAME);
                    wechatMoments.setPlatformActionListener(callback);
                    wechatMoments.share(wechatShareParams);
				}
				dismiss();
				return;
			}
		}else {
			// Without a network the dialog stays open.
			BaseApp.getInstance().showShortToast("当前网络不可用!");
			return;
		}
	}

	/**
	 * Posts a ticker notification with id 1 and cancels it right after; every call reuses the same
	 * id.
	 */
	public void showNotification() {
		NotificationManager localNotificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification localNotification = new NotificationCompat.Builder(
				this.context).getNotification();
		localNotification.icon = R.drawable.ic_notify201;
		localNotification.flags = Notification.FLAG_AUTO_CANCEL;
		localNotification.tickerText = "分享操作正在进行...";
		localNotificationManager.notify(1, localNotification);
		localNotificationManager.cancel(1);
	}

}

/*
 * Share dialog for a ShareItem. Construction initialises the share SDK, hides the QQ and WeChat
 * rows when BaseApp reports those apps missing, and builds one fixed share text from the shop
 * name, phones and address. A click on the SMS row shares at once. Every other row first needs a
 * network, then fills the platform's own parameter class from the item and shares. Most platforms
 * report back through ShareCallback to the handler given at construction.
 */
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

public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Shared by most platforms below. It posts results to handler, which is package-private so
     * ShareCallback can read it.
     */
    PlatformActionListener callback = new ShareCallback(this);
	private Context context;
	Handler handler;
	private ShareItem item;
	private String shareText;

	public ShareDialog(Context context, ShareItem item,
			Handler handler) {
        super(context, R.style.version_update_dalog);
		this.item = item;
		this.handler = handler;
        // The SDK is initialised before initShareViews, and item must already be set because the
        // share text is built from it.
        ShareSDK.initSDK(context);
		this.context = context;
		initShareViews();
	}

	private void initShareViews() {
		View contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.share_dialog, null);
		// Both the row and its separator are hidden so no stray divider is left behind. The 8
		// passed further down is the value of View.GONE.
		if (!BaseApp.qqInstalled) {
			contentView.findViewById(R.id.share_qq).setVisibility(View.GONE);
			contentView.findViewById(R.id.share_qq_seperator).setVisibility(View.GONE);
		}
		if (!BaseApp.weixinInstalled) {
			contentView.findViewById(R.id.share_weixin).setVisibility(View.GONE);
			contentView.findViewById(R.id.share_weixin_seperator).setVisibility(
					8);
			contentView.findViewById(R.id.share_weixin_friends).setVisibility(View.GONE);
			contentView.findViewById(R.id.share_weixin_friends_seperator)
					.setVisibility(View.GONE);
		}
		// The listeners are wired after setContentView, because the dialog's findViewById searches
		// the view just set. Hidden rows still get a listener.
		setContentView(contentView);
		findViewById(R.id.share_qq).setOnClickListener(this);
		findViewById(R.id.share_qzone).setOnClickListener(this);
		findViewById(R.id.share_weixin).setOnClickListener(this);
		findViewById(R.id.share_weixin_friends).setOnClickListener(this);
		findViewById(R.id.share_sina_weibo).setOnClickListener(this);
		findViewById(R.id.share_tencent_weibo).setOnClickListener(this);
		findViewById(R.id.share_renren).setOnClickListener(this);
		findViewById(R.id.share_kaixin).setOnClickListener(this);
		findViewById(R.id.share_short_message).setOnClickListener(this);
		// Joins the phone numbers with commas and then drops the trailing comma. For example,
		// ["123","456"] gives "123,456," and then "123,456". The length check keeps an empty list
		// from calling deleteCharAt(-1).
		StringBuilder phones = new StringBuilder();
		Iterator phoneIterator = this.item.getPhone().iterator();
		while (phoneIterator.hasNext())
			phones.append(phoneIterator.next()).append(",");
		if (phones.length() > 0)
			phones.deleteCharAt(-1 + phones.length());
		this.shareText = this.item.getShopName() + "很给力"+ "，" + "电话：" + phones.toString() + "，" + "地址："
				+ this.item.getAddress()
				+ "，点击 http://www.meishi.example/m 可下载美食优选客户端，吃喝玩乐更省钱@美食优选";
	}

	@Override
	public void onClick(View v) {
		// SMS is handled before the network check, so it works offline. It sets no result
		// listener, so the handler gets no message for it.
		if (v.getId() == R.id.share_short_message) {
			ShortMessage.ShareParams smsParams = new ShortMessage.ShareParams();
			smsParams.address = "";
			smsParams.title = this.item.getShopName();
			smsParams.text = this.shareText;
			ShareSDK.getPlatform(getContext(), ShortMessage.NAME).share(
                smsParams);
			dismiss();
			return;
		} else if (NetworkUtils.isNetworkAvailable(this.item.getActivity())) {
			// An id that matches no case returns without dismissing, leaving the dialog open.
			switch (v.getId()) {
			default:
				return;
			case R.id.share_sina_weibo:
				showNotification();
				SinaWeibo.ShareParams weiboParams = new SinaWeibo.ShareParams();
				weiboParams.text = this.shareText;
				weiboParams.imageUrl = item.getImageUrl();
				weiboParams.latitude = (float) item.getLat();
				weiboParams.longitude = (float) item.getLog();
                Platform sinaWeibo = ShareSDK.getPlatform(getContext(),
						SinaWeibo.NAME);
                sinaWeibo.setPlatformActionListener(callback);
                sinaWeibo.share(weiboParams);
				dismiss();
				return;
			case R.id.share_tencent_weibo:
				showNotification();
				TencentWeibo.ShareParams tencentParams = new TencentWeibo.ShareParams();
				tencentParams.text = this.shareText;
				tencentParams.imageUrl = item.getImageUrl();
				tencentParams.setTitle(this.item.getShopName());
				tencentParams.setUrl(this.item.getShopUrl());
                Platform tencentWeibo = ShareSDK.getPlatform(getContext(),
                        TencentWeibo.NAME);
                tencentWeibo.setPlatformActionListener(this.callback);
                tencentWeibo.share(tencentParams);
				dismiss();
				return;
			// The QQ platform gets no result listener, so only the toast or the share itself gives
			// feedback. The dialog is dismissed either way.
			case R.id.share_qq:
				showNotification();
                QQ.ShareParams qqShareParams = new QQ.ShareParams();
                qqShareParams.title = item.getShopName();
                qqShareParams.titleUrl = item.getShopUrl();
                qqShareParams.text = shareText;
                qqShareParams.imageUrl = item.getImageUrl();
                Platform qq = ShareSDK.getPlatform(getContext(), QQ.NAME);
                if (!qq.isValid()) {
                    Toast.makeText(getContext(), "QQ 没有安装，需要安装QQ才能使用！", Toast.LENGTH_LONG).show();
                } else {
                    qq.share(qqShareParams);
                }
				dismiss();
				return;
			// QZone also sets no result listener. Its site URL and title URL are both the shop
			// URL.
			case R.id.share_qzone:
				showNotification();
                QZone.ShareParams qzoneParams = new QZone.ShareParams();
                qzoneParams.setTitle(this.item.getShopName());
                qzoneParams.setTitleUrl(this.item.getShopUrl());
                qzoneParams.setText(this.shareText);
                qzoneParams.setImageUrl(this.item.getImageUrl());
                qzoneParams.setSite("美食优选");
                qzoneParams.setSiteUrl(this.item.getShopUrl());
                Platform qzone = ShareSDK.getPlatform(getContext(), QZone.NAME);
                qzone.SSOSetting(true);
                qzone.share(qzoneParams);
				dismiss();
				return;
			case R.id.share_kaixin:
				showNotification();
                KaiXin.ShareParams kaixinParams = new KaiXin.ShareParams();
                kaixinParams.text = this.shareText;
                kaixinParams.imageUrl = item.getImageUrl();
                Platform kaixin = ShareSDK.getPlatform(getContext(), KaiXin.NAME);
                kaixin.share(kaixinParams);
                kaixin.setPlatformActionListener(callback);
				dismiss();
				return;
			case R.id.share_renren:
				showNotification();
                Renren.ShareParams renrenParams = new Renren.ShareParams();
                renrenParams.title = this.item.getShopName();
                renrenParams.titleUrl = this.item.getShopUrl();
                renrenParams.text = this.shareText;
                renrenParams.imageUrl = this.item.getImageUrl();
                renrenParams.comment = this.item.getShopName();
                Platform renren = ShareSDK.getPlatform(getContext(),
                        Renren.NAME);
                renren.setPlatformActionListener(callback);
                renren.share(renrenParams);
				dismiss();
				return;
			// Both WeChat rows share one set of parameters. The clicked id then chooses between
			// the chat and the moments platform.
			case R.id.share_weixin:
			case R.id.share_weixin_friends:
				showNotification();
                Wechat.ShareParams wechatShareParams = new Wechat.ShareParams();
				wechatShareParams.shareType = 4;
                wechatShareParams.title = this.item.getShopName();
                wechatShareParams.text = this.shareText;
                wechatShareParams.imageUrl = this.item.getImageUrl();
                wechatShareParams.url = this.item.getShopUrl();
                if (v.getId() == R.id.share_weixin) {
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
			// Without a network, nothing is shared and the dialog stays open.
			BaseApp.getInstance().showShortToast("当前网络不可用!");
			return;
		}
	}

	/**
	 * Posts a notification with id 1, carrying the share icon, auto-cancel and a ticker text, then
	 * cancels id 1 right away. Every share case except SMS calls it before building its
	 * parameters.
	 */
	public void showNotification() {
		NotificationManager notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new NotificationCompat.Builder(
				this.context).getNotification();
		notification.icon = R.drawable.ic_notify201;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.tickerText = "分享操作正在进行...";
		notificationManager.notify(1, notification);
		notificationManager.cancel(1);
	}

}

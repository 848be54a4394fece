/*
 * Base activity that registers each instance with ActivityCollector from onCreate to onDestroy and
 * reports the screen to StatService on every resume and pause. It also adds slide animations when
 * a screen is started or finished. A subclass sets pageName before onResume to be tracked as a
 * named page.
 */
package com.lanbeto.ycyl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.lanbeto.ycyl.util.ActivityCollector;

/**
 * Activity基类,统一管理ActivityCollector;百度统计场景设置
 */
public abstract class BaseActivity extends Activity {

    /**
     * When this is null or empty, the plain StatService resume and pause events are sent.
     * Otherwise onPageStart and onPageEnd use this name, so it should be the same at resume and at
     * pause for the two events to pair up.
     */
    public String pageName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.getInstance().add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!TextUtils.isEmpty(pageName)){//关于pageview的集成  界面埋点
            StatService.onPageStart(this, pageName);
        }else{
            StatService.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(!TextUtils.isEmpty(pageName)){
            StatService.onPageEnd(this, pageName);
        }else{
            StatService.onPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.getInstance().remove(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs right after super.finish(), so the closing screen slides out to the right while the
        // screen beneath stays still.
        overridePendingTransition(R.anim.activity_nothing, R.anim.right_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.activity_nothing);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.right_in, R.anim.activity_nothing);
    }

    // 不带切换动画的startActivityForResult
    public void startActivityForResultCompat(Intent intent, int requestCode, int options) {
        // Calls the superclass directly, which skips the slide-in animation that the overridden
        // startActivityForResult adds.
        super.startActivityForResult(intent, requestCode);
    }

}

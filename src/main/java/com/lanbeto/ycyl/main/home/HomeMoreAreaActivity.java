/*
 * Shows the areas of the user's city in a pair of lists, plus the current address with a
 * tap-to-relocate button. On start, area JSON is read from AreaDao when the stored timestamp is
 * under 24 hours old. Otherwise, or when nothing is cached, it is fetched on a background thread
 * by HomeMoreAreaLoader with a loading indicator. Cached data is posted as message 1 to
 * HomeMoreAreaHandler, the same path a fetch result can take. Tapping the loading icon spins it,
 * registers this activity for location updates and requests a fix; onLocation stops the spin and
 * refreshes the address.
 */
package com.lanbeto.ycyl.main.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.adapter.AreaAdapter;
import com.lanbeto.ycyl.adapter.SubAreaAdapter;
import com.lanbeto.ycyl.bean.AreaResult;
import com.lanbeto.ycyl.bean.AreaSuper;
import com.lanbeto.ycyl.map.LocationListener;
import com.lanbeto.ycyl.storage.AreaDao;
import com.lanbeto.ycyl.storage.UpdateTimeDao;
import com.lanbeto.ycyl.util.ApiUrls;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.HandlerMessenger;
import com.lanbeto.ycyl.util.JsonParser;
import com.lanbeto.ycyl.view.TitleView;

import java.util.List;

/**
 * 首页定位地址
 */
public class HomeMoreAreaActivity extends BaseActivity implements View.OnClickListener, LocationListener {

    private TitleView            titleView;
    private TextView             addressView;
    private ImageView            loadingButton;
    ListView                     leftListView;
    ListView                     rightListView;
    LinearLayout                 rootLayout;

    AreaAdapter                  leftAdapter;
    SubAreaAdapter               rightAdapter;
    List<AreaSuper>              areas;

    int                          leftIndex = 0;
    int                          rightIndex = 0;
    String                       cityName;

    UpdateTimeDao                preferences;
    AreaDao                      areaCache;
    Handler                      handler = new HomeMoreAreaHandler(this);

    public HomeMoreAreaActivity() {
	super();
	// This default only lasts until onCreate replaces it with the app-wide city.
	this.cityName = "深圳"; //默认城市
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.home_more_area);
	cityName = BaseApp.getInstance().getNativeCity();
        preferences = new UpdateTimeDao(this);
        areaCache = new AreaDao(this);
        initViews();
    }

    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.llayout);
        titleView = (TitleView) findViewById(R.id.tvtitle);
        titleView.setCenterText("区域");
        titleView.setBackButton(this);
        addressView = (TextView) findViewById(R.id.textView_addres); //定位城市
        addressView.setText(BaseApp.getInstance().getAddressStr());
        loadingButton = (ImageView)findViewById(R.id.loag_progress);
        loadingButton.setOnClickListener(this);
        leftListView = (ListView) findViewById(R.id.left_listView_area);
        rightListView = (ListView) findViewById(R.id.right_listView_area);
        leftListView.setOnItemClickListener(itemClickListener);
        rightListView.setOnItemClickListener(itemClickListener);
        this.loadArea();
    }

    /**
     * 决定从网络还是缓存中获取区域
     */
    private void loadArea() {
        // An empty city name means there is nothing to query, so only a toast is shown.
        if (cityName.equals("")) {
            BaseApp.getInstance().showShortToast("定位城市信息失败");
        } else {
            // With no cached JSON for this city, the cache age is ignored and the areas are
            // fetched at once; the stored sign goes into the request URL.
            if (areaCache.getJson(cityName).equals("")) {
                this.fetchArea(ApiUrls.fetchAreas(cityName, areaCache.getSign(cityName)));
            } else {
                // When no time is stored yet, the current time is written, so the cached JSON
                // counts as fresh on this first read.
                if (preferences.getAreaTime().equals("")) {
                    preferences.saveAreaTime(System.currentTimeMillis() + "" );
                }
                String catchTime = preferences.getAreaTime();
                // Age in hours is the elapsed milliseconds divided by 3,600,000. For a stamp saved
                // 30 hours ago, that is 108,000,000 / 3,600,000 = 30, which is above 24, so the
                // areas are fetched again.
                float catchDate = (System.currentTimeMillis() - Float.parseFloat(catchTime)) / (1000 * 60 * 60);
                if (catchDate > 24) {
                    this.fetchArea(ApiUrls.fetchAreas(cityName, areaCache.getSign(cityName)));
                } else {
                    // Fresh cache is parsed and delivered through the handler, just as a network
                    // result would be.
                    AreaResult areaResult = JsonParser.parseAreaResult(areaCache.getJson(cityName));
                    HandlerMessenger.send(handler, 1, areaResult.getData());
                }
            }
        }
    }

    private void fetchArea(String url) {
        BaseApp.getInstance().loadingManager.showLoading(this, 0);
        new Thread(new HomeMoreAreaLoader(this, url)).start();
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so this listener
     * already exists when initViews attaches it to both lists.
     */
    private AdapterView.OnItemClickListener itemClickListener = new HomeMoreAreaItemClickListener(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
	    case R.id.title_button_back:
		this.finish();
		break;
            case R.id.loag_progress:
                Animation roteAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
                loadingButton.startAnimation(roteAnimation);
    	// Registers before requesting, so the resulting fix reaches onLocation.
    	BaseApp.getInstance().addLocationListener(this);
    	BaseApp.getInstance().requestLocation();
                break;
        }

    }

    /**
     * 返回定位的地址
     */
    @Override
    public void onLocation(BDLocation location) {
        // The spin stops on every callback, even when the location is null.
        loadingButton.clearAnimation();
        if (location != null) {
    	    // Unregisters only on a non-null fix; after a null callback, the listener stays
    	    // registered.
    	    BaseApp.getInstance().removeLocationListener(this);
    	    // The address text is replaced only when BaseApp holds a non-empty location city.
    	    if (!CommonUtil.isEmpty(BaseApp.getInstance().getLocationCity())) {
    	        addressView.setText(BaseApp.getInstance().getAddressStr());
    	    }
        }
    }
}

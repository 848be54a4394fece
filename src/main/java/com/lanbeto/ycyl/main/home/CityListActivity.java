/*
 * Presents a searchable, letter-indexed list of cities and hands the chosen name back to the
 * caller as an activity result. On start it reads the cached city list from CityRepository. If
 * that is empty and the network is up, it loads the list on a background thread instead. A
 * non-empty cache is sent as message 1 to CityListHandler, which builds the hot-city and
 * recent-city rows and the list adapter on the main thread. Typing in the search box filters the
 * adapter. Picking a city or pressing back stores the name in BaseApp and finishes with result
 * code 1.
 */
package com.lanbeto.ycyl.main.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.adapter.ContactAdapter;
import com.lanbeto.ycyl.bean.AccessCity;
import com.lanbeto.ycyl.bean.CityListItem;
import com.lanbeto.ycyl.bean.CityListResult;
import com.lanbeto.ycyl.storage.CityRepository;
import com.lanbeto.ycyl.util.ApiUrls;
import com.lanbeto.ycyl.util.HandlerMessenger;
import com.lanbeto.ycyl.util.NetworkUtils;
import com.lanbeto.ycyl.util.PinyinHelper2;
import com.lanbeto.ycyl.view.SideBar;
import com.lanbeto.ycyl.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends BaseActivity implements View.OnClickListener {

    private TitleView          titleView;
    /**
     * Kept so the floating letter hint can be added as a window overlay in initViews.
     */
    private WindowManager      windowManager;
    private EditText           searchEdit;
    private ImageView          deleteButton;

    ListView                   cityListView;
    ContactAdapter             cityAdapter;
    TextView                   locationView;
    TextView                   noResultView;
    private SideBar            sideBar;
    /**
     * Floating letter shown by SideBar while the user drags along the index; it starts invisible.
     */
    private TextView           positionView;
    View                       searchHeadView;
    private PinyinHelper2      pinyinHelper;

    /**
     * Full, unfiltered list; filterCities always searches this list, never the last filtered
     * result.
     */
    List<CityListItem>         cityItems;
    /**
     * Names handed to the adapter in initAdapter; only filled here when the cache held cities.
     */
    String[]                   cityNames;
    boolean                    hotCitiesPending = true;          //是否尚未加入热门城市
    /**
     * Static, so its value is shared by every instance and survives this activity; it holds what
     * the back button sends back.
     */
    public static String       currentCity = "";         //当前城市

    /**
     * Created while the activity is being built on the main thread, so its messages run on the UI
     * thread.
     */
    Handler                    handler = new CityListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.city_list);
	this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	this.initViews();
    }

    private void initViews() {
	pinyinHelper = PinyinHelper2.getInstance();
	this.titleView = (TitleView) this.findViewById(R.id.titleView);
	// Seeded from the app-wide city, so pressing back without picking returns that same city.
	currentCity = BaseApp.getInstance().getNativeCity();
	this.titleView.setCenterText("当前城市-" + currentCity);
	this.titleView.setBackButton(this);
	this.cityListView = (ListView) this.findViewById(R.id.listView);
	this.sideBar = (SideBar) this.findViewById(R.id.sideBar);
	this.positionView = (TextView) LayoutInflater.from(this).inflate(R.layout.pinyin_list_position, null);
	this.searchHeadView = LayoutInflater.from(this).inflate(R.layout.city_search_head, null);
	this.cityListView.addHeaderView(searchHeadView);
	positionView.setVisibility(View.INVISIBLE);

	// Not focusable and not touchable, so the overlay never takes input and touches pass through
	// to the list beneath; translucent lets it blend over the list.
	LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION,
		LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
	this.windowManager.addView(positionView, lp);
	this.sideBar.setHintView(positionView);
	this.sideBar.setListView(cityListView);

	this.locationView = (TextView) findViewById(R.id.tv_city_lod); //定位城市
	this.locationView.setText(BaseApp.getInstance().getLocationCity());
	this.searchEdit = (EditText) findViewById(R.id.search_edit);
	this.searchEdit.addTextChangedListener(new CityListTextWatcher(this));
	this.deleteButton = (ImageView) findViewById(R.id.search_delete);
	this.deleteButton.setOnClickListener(this);
	this.noResultView = (TextView) findViewById(R.id.fall);

	cityItems = CityRepository.getCityList(this);
	// Builds a name array in the same order as the items, e.g. three cached cities give a
	// three-slot array.
	if (cityItems.size() != 0) {
	    String[] names = new String[cityItems.size()];
	    for (int i = 0; i < cityItems.size(); i++) {
		names[i] = cityItems.get(i).getZonename();
	    }
	    cityNames = names;
	    // Routes the cached list through the same message 1 path the handler uses to build hot
	    // cities, recent cities and the adapter.
	    HandlerMessenger.send(handler, 1, cityItems);
	} else {
	    // With no cache and no network, only a toast is shown; no adapter is created.
	    if (!NetworkUtils.isNetworkAvailable(this)) {
		BaseApp.getInstance().showShortToast(R.string.check_net);
	    } else {
		this.fetchCityList(ApiUrls.fetchAllCities());
	    }
	}
    }

    /**
     * Keeps a city if its Chinese name contains the keyword, or if any reading of its pinyin, as
     * returned or upper-cased, starts with it. For example, "B" matches a name whose upper-cased pinyin starts
     * with "B". An empty or null keyword restores the full list.
     */
    final void filterCities(String keyword) {
        List<CityListItem> list = new ArrayList<CityListItem>();
        if (TextUtils.isEmpty(keyword)) {//判断字符串是否为null或者零长度。 等于true,else等于false
            // Reuses the full list itself, so an empty keyword shows every city again.
            list = cityItems;
        } else {
            list.clear();
            int n = cityItems.size();
            for (int i = 0; i < n; i++) {
                CityListItem obj = cityItems.get(i);
                String name = obj.getZonename();
                boolean pinyinMatch = false;
                // A city with several pinyin readings matches if any one of them starts with the
                // keyword, e.g. "bei" and "BEI" both match "beijing", but "Bei" does not.
                for (String pinyin : pinyinHelper.toPinyins(name)) {
                    pinyinMatch |= pinyin.startsWith(keyword.toString()) || pinyin.toUpperCase().startsWith(keyword.toString());
                }
                // A plain substring match on the Chinese name also counts, e.g. "京" matches a name
                // containing that character.
                if (name.indexOf(keyword.toString()) != -1 || pinyinMatch) {
                    list.add(obj);
                }
            }
        }
        // Relies on initAdapter having created cityAdapter. When nothing matches, the adapter
        // keeps its old names and only the "no result" view is shown.
        if (list.size() != 0) {
            String[] names = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                names[i] = list.get(i).getZonename();
            }
            cityAdapter.setNames(names);
            this.noResultView.setVisibility(View.GONE);
            this.cityListView.setVisibility(View.VISIBLE);
        } else {
            this.noResultView.setVisibility(View.VISIBLE);
            this.cityListView.setVisibility(View.GONE);
        }
    }

    private void fetchCityList(String url) {
        // The loading indicator shown here is dismissed by CityListHandler when any message
        // arrives.
        BaseApp.getInstance().loadingManager.showLoading(this, 0);
        new Thread(new CityListLoader(this, url)).start();
    }

    /**
     * 网络数据请求后保存到数据库
     * @param context
     * @param result
     */
    final void saveCities(Context context, CityListResult result) {
        List<CityListItem> data = result.getData();
        // An empty response only logs, and nothing is written.
        if (data.size() == 0) {
            Log.i("", "没有数据");
        } else {
            // Each item is stored with its code, name and hot flag; the flag is what showHotCities
            // later checks.
            for (int i = 0; i < data.size(); i++) {
                CityListItem city = data.get(i);
                CityRepository.addCityListItem(context, city.getZonecode(), city.getZonename(), city.getHot());
            }
        }
    }

    /**
     * 设置城市列表适配器
     */
    final void initAdapter() {
        // Must run after cityNames is set, and filterCities only works once this has run.
        cityAdapter = new ContactAdapter(this, cityNames);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new CityListItemClickListener(this));
        this.bindLocationClick();
    }

    /**
     * 首页定位
     */
    public void bindLocationClick() {
        RelativeLayout mLocationRe = (RelativeLayout) findViewById(R.id.title_location_re);
        mLocationRe.setOnClickListener(new CityInputClickListener(this));
    }

    /**
     * 取数据库 (热门城市)
     */
    final void showHotCities() {
        // Only the first five cached entries are examined, and each one whose hot flag equals 1
        // gets its own row.
        for (int i = 0; i < 5; i++) {
            if (cityItems.get(i).getHot() == 1) {
                LinearLayout mLinearLayoutHot = (LinearLayout) findViewById(R.id.hot_city_box);
                View hotCityHeadView = LayoutInflater.from(this).inflate(R.layout.hot_city_head, null);
                RelativeLayout mRelativeLayouHot = (RelativeLayout) hotCityHeadView.findViewById(R.id.Relat_hot);
                TextView hotCityNameTexView = (TextView) hotCityHeadView.findViewById(R.id.hot_tv_restaurant_lod);
                hotCityNameTexView.setText(cityItems.get(i).getZonename());
                mLinearLayoutHot.addView(hotCityHeadView);
                /**
                 * 热名城市 点击事件;
                 */
                mRelativeLayouHot.setOnClickListener(new CityTextClickListener(this, hotCityNameTexView));
            }
        }
        // Cleared so that later deliveries of message 1 skip adding hot-city rows again.
        hotCitiesPending = false;
    }

    /**
     * 取数据库 (最近访问)
     */
    final void showAccessCities() {
        // Each call appends rows to the container and does not remove earlier ones.
        List<AccessCity> accessCities = CityRepository.getAccessCities(this);
        if (accessCities.size() != 0) {
            for (int i = 0; i < accessCities.size(); i++) {
                LinearLayout mLinearLayoutAccess = (LinearLayout) findViewById(R.id.access_city_box);
                View accessCityHeadView = LayoutInflater.from(this).inflate(R.layout.access_city_head, null);
                TextView mTextViewAccess = (TextView) findViewById(R.id.access_city_tv);
                // The "recent" label is revealed only when at least one recent city exists.
                mTextViewAccess.setVisibility(View.VISIBLE);
                TextView accessTvTaurantLocTextView = (TextView) accessCityHeadView.findViewById(R.id.access_tv_restaurant_lod);
                RelativeLayout mRelativeLayoutAccess = (RelativeLayout) accessCityHeadView.findViewById(R.id.access_relat);
                accessTvTaurantLocTextView.setText(accessCities.get(i).getCityName());
                mLinearLayoutAccess.addView(accessCityHeadView);

                mRelativeLayoutAccess.setOnClickListener(new CityTextConfirmClickListener(this, accessTvTaurantLocTextView));
            }
        }
    }

    /**
     * 点击返回城市信息
     * @param cityName
     */
    final void returnCity(String cityName) {
        Intent it = new Intent();
	// Updates the app-wide city before finishing, so other screens read the new choice.
	BaseApp.getInstance().setNativeCity(cityName);
        Bundle data = new Bundle();
        data.putString("cityName", cityName);
        it.putExtras(data);
        // The caller receives result code 1 and the name under the "cityName" extra, whether a
        // city was picked or back was pressed.
        this.setResult(1, it);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
	    case R.id.title_button_back:
		this.returnCity(currentCity);
		break;
            case R.id.search_delete:
                // Clearing the text notifies the registered text watcher, just as typing does.
                searchEdit.setText("");
                break;
        }
    }
}

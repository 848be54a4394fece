/*
 * Shows a server-backed list of shops that can be filtered by category, area or distance and sort
 * order, searched by typed or spoken keyword, and switched to a map mode that pins one ten-shop
 * page at a time. Intent extras seed the filter indexes, labels and page type, and onCreate then
 * starts the first request through loadPage(1) or onRefresh(). requestShopList builds the URL from
 * the saved coordinates and the current filters and hands it to RequestManager with a
 * ShopListCallback. It also fetches the category and area lists while their buttons are still
 * disabled. The filter screens answer through onActivityResult, which updates the filter state and
 * reloads from page 1. currentCells feeds the list adapter; cellsed holds the shops grouped by
 * page, and map paging copies one group into displayCells.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapStatusChangeListener;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.storage.SearchKeyDao;
import com.lanbeto.ycyl.main.home.shops.model.AreaData;
import com.lanbeto.ycyl.main.home.shops.model.Circle;
import com.lanbeto.ycyl.main.home.shops.model.ClassifyData;
import com.lanbeto.ycyl.main.home.shops.model.Code;
import com.lanbeto.ycyl.main.home.shops.model.MainType;
import com.lanbeto.ycyl.main.home.shops.model.ShopListCell;
import com.lanbeto.ycyl.main.home.shops.model.ShopListData;
import com.lanbeto.ycyl.map.LocationListener;
import com.lanbeto.ycyl.util.AnimationUtil;
import com.lanbeto.ycyl.util.ApiUrls;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.DisplayUtils;
import com.lanbeto.ycyl.util.NetworkUtils;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.view.SpeechDialog;
import com.lanbeto.ycyl.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 商家列表页面
 */
public class ShopListActivity extends BaseActivity implements View.OnClickListener, LocationListener, XListView.RefreshListener {

    /**
     * Set to true whenever a filter changes or the network-error view is tapped.
     */
    boolean needsReload = true;
    /**
     * Guards the map "next" button. It is cleared at the start of each tap and set back to true by
     * the branches that send no request, so the branch that fetches a new page leaves it false.
     */
    boolean canLoadMore = true;
    /**
     * True while the map side of the animators is shown. The map button toggles it.
     */
    boolean mapMode = false;
    /**
     * Backing list for ShopListAdapter: getCount, getItem and getView all read it by position.
     */
    ArrayList<ShopListCell> currentCells = new ArrayList<ShopListCell>();
    /**
     * Shops pinned on the map for the current page. MyOverlay.onTap indexes into it with the
     * tapped item's index, which lines up because refreshMarkers adds items in this list's order.
     */
    ArrayList<ShopListCell> displayCells = new ArrayList<ShopListCell>();
    /**
     * Passed to the filter screens and indexed in onActivityResult with the returned first and
     * second indexes.
     */
    ArrayList<MainType> mainTypes = new ArrayList<MainType>();
    ArrayList<Circle> areas = new ArrayList<Circle>();
    /**
     * Slot 0 holds the category and sub-category indexes, slot 1 the circle and area indexes, and
     * slot 2 the sort index (only its first value is used).
     */
    private ArrayList<Code> filterCodes = new ArrayList<Code>();//保存分类、区域、排序的选中位置
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Query parameters for the shop request. categoryCode comes from an int extra with ""
     * appended, so a missing extra gives the string "-1".
     */
    private String zoneCode, categoryCode;
    /**
     * After an area choice, exactly one of distanceLimit and zoneCode is non-null: a distance
     * choice clears zoneCode, and a zone choice clears distanceLimit.
     */
    private String distanceLimit;
    /**
     * 1-based. SortActivity works with a 0-based index, so onClick sends sortType - 1 and
     * onActivityResult adds 1 back.
     */
    private int sortType = 1;
    /**
     * Highest page requested from the server so far. onRefresh and loadPage reset it to 1;
     * onLoadMore and the map "next" button increment it.
     */
    private int requestedPage = 1;
    private String pageTitle;
    private TextView typeText, areaText, sortText;
    /**
     * parseIntent overwrites these with extras that may be null, which is why initViews checks
     * each with TextUtils.isEmpty before use.
     */
    private String typeName = "", areaName = "", sortName = "";
    private ImageView locationButton;


    /**
     * Index i of the labels matches index i of distanceValues, in metres. For example, "3千米" pairs
     * with "3000".
     */
    final String[] distanceLabels = new String[]{"1千米", "3千米", "5千米", "10千米"};
    private final String[] distanceValues = new String[]{"1000", "3000", "5000", "10000"};
    /**
     * 1-based page shown on the map. It indexes cellsed as currentPage - 1, and it is never
     * greater than requestedPage except while a next-page request is pending.
     */
    int currentPage = 1;
    /**
     * True on requests that restart from page 1 and false on requests for a following page.
     */
    boolean replaceResults = true;

    /**
     * Flipped together with mapContentAnimator so the button face and the content switch between
     * list and map in step.
     */
    ViewAnimator mapButtonAnimator;
    private ViewAnimator mapContentAnimator;
    /**
     * 覆盖物，用来显示商家位置
     */
    MyOverlay shopOverlay = null;

    private ImageView lastButton, nextButton;
    /**
     * 显示某某页共多少家
     */
    private TextView lastOrNextText;

    /**
     * Page-range row for map mode. It is made visible only when there are results to page through.
     */
    RelativeLayout lastOrNextLayout;
    ViewFlipper viewFlipper;
    ShopListAdapter listAdapter;
    XListView listView;
    /**
     * 网络异常
     */
    private LinearLayout netErrorLayout;
    /**
     * Static, so the value is shared by every instance of this activity and outlives any one of
     * them. The paging checks compare currentPage and requestedPage against it.
     */
    static int totalPages = 0;
    static int retryCount = 0;
    static int callbackCount = 0;

    private LinearLayout resultLayout;
    /**
     * 头顶的搜索布局
     */
    private RelativeLayout ralyout;
    /**
     * 页面标题
     */
    private TextView titleText;
    /**
     * 搜索关键字
     */
    TextView searchKeyText;
    EditText editText;
    /**
     * 语音搜索图标
     */
    private ImageView soundButton;
    /**
     * 搜索图标
     */
    ImageView ivsearch;
    /**
     * 语音搜索对话框
     */
    private SpeechDialog speechDialog;
    /**
     * 保存搜索关键字
     */
    SearchKeyDao dataLoader;
    /**
     * Filled by dataLoader.load in onCreate with the saved search keys.
     */
    Vector<String> keys;


    /**
     * Sort labels indexed by the 0-based sort index that SortActivity returns.
     */
    String[] sort;
    ShopListData shopListData;
    /**
     * Shops grouped by page. Element i holds page i + 1, and the map paging reads from it without
     * a new request.
     */
    List<List<ShopListCell>> cellsed;
    /**
     * Pixel size of 70dp, passed to DisplayUtils.getSizedImageUrl for both list thumbnails and the
     * map popup image.
     */
    private int imageSize;


    String keyword;
    private MapController mapController;//地图控制器
    /**
     * 我的位置图层
     */
    private MyLocationOverlay locationOverlay;

    /**
     * 是否是点击Marker图片
     */
    boolean isMarker = false;
    /**
     * Parity toggle for the map button. Odd opens the map and even returns to the list; it starts
     * at 1, so the first tap opens the map.
     */
    private int markerClickCount = 1;
    MapView mapView = null;
    private ImageView imageFlash;//闪光图标
    private TextView loacationText;//定位文字区域
    private List<OverlayItem> overlayItems;
    PopupOverlay popupOverlay;//地图气泡
    private View pupView;//气泡布局文件
    private TextView popupName, popupAddress;
    private ImageView popupImage;
    private LinearLayout llayout_popup;
    /**
     * Id of the shop whose marker was last tapped. 0 means none, so a popup click is ignored until
     * a marker is tapped.
     */
    private int shopId = 0;

    //地图状态监听器
    MKMapStatusChangeListener mapStatusChangeListener = new MapStatusListener(this);
    //地图视图监听器
    MKMapViewListener mapViewlistener = new MapViewListener(this);
    //一些Intent的可选值
    int skip = -1;

    /**
     * Order matters: parseIntent must run before initViews, which reads keyword, pageTitle, skip
     * and the label names. The search keys are loaded before the first shop request is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_list_activity);
        // Keeps the soft keyboard closed when the page opens, even though the layout contains the
        // search EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        imageSize = CommonUtil.dp2px(this, 70);
        parseIntent();
        initViews();
        //加载数据，保存关键字
        dataLoader = new SearchKeyDao(this);
        keys = new Vector<String>();
        dataLoader.load(keys);

        // Both branches restart at page 1. They differ only in the load_flag passed on to the
        // ShopListCallback (1 for type 2, 0 otherwise).
        if (skip == 2) {
            loadPage(1);
        } else {
            onRefresh();
        }
    }

    /**
     * 拿到Intent传过的值
     */
    private void parseIntent(){
        // Creates three Code slots first, because the extras below fill slots 0 and 1 and
        // onActivityResult later writes slot 2.
        for (int i = 0; i < 3; i++) {
            Code filterCode = new Code();
            filterCodes.add(filterCode);
        }

        Intent intent = getIntent();
        zoneCode = intent.getStringExtra("zonecode");//区域编码
        categoryCode = intent.getIntExtra("catecode", -1) + "";//商品分类
        keyword = intent.getStringExtra("key");//关键字
        sortType = intent.getIntExtra("sort", 1);//排序方式
        pageTitle = intent.getStringExtra("title");//顶部title
        skip = intent.getIntExtra("skip", -1);//Intent，页面类型
        typeName = intent.getStringExtra("type");//分类数据名称
        areaName = intent.getStringExtra("area");//区域数据名称
        sortName = intent.getStringExtra("sort");//排序数据名称
        distanceLimit = intent.getStringExtra("distance");//距离


        // Missing index extras default to 0, so the filter screens open on the first entry.
        filterCodes.get(0).setFrist(intent.getIntExtra("category_index", 0));//一级分类
        filterCodes.get(0).setSecond(intent.getIntExtra("category_sub_index", 0));//二级分类
        filterCodes.get(1).setFrist(intent.getIntExtra("circle_index", 0));//一级地址
        filterCodes.get(1).setSecond(intent.getIntExtra("area_index", 0));//二级地址
    }

    /**
     * 访问互联网，获取分类数据
     */
    private void loadClassifyData() {
        // Sent from requestShopList only while the category button is still disabled. The result
        // goes to ClassifyCallback.
        String url = UrlBuilder.acListUrl;
        RequestManager.getInstance().request(this, ClassifyData.class, new ClassifyCallback(this), false, url);
    }

    /**
     * 访问互联网，获取区域数据
     */
    private void loadAreaData() {
        //获取一二级区域数据
        String url = UrlBuilder.cityAreaUrl + BaseApp.getInstance().getNativeCity();
        // Requests the area list of the saved native city by appending the city to the base URL.
        RequestManager.getInstance().request(this, AreaData.class, new AreaCallback(this), false, url);
    }

    /**
     * 向服务器请求商家列表
     */
    private void requestShopList(String categoryCode, String zonecode,
                                 int sort, String key, int currentPage, String distanceLimit, int load_flag) {
        // When offline, shows the flipper's third child and sends nothing.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            viewFlipper.setDisplayedChild(2);
        } else {
            // Uses the last saved coordinates, not a fresh fix, and narrows them to float for the
            // URL.
            Float logitudeFloat = (float) BaseApp.getInstance().getSavedLongitude();
            Float latitudeFloat = (float) BaseApp.getInstance().getSavedLatitude();
            String url = ApiUrls.buildShopListUrl(BaseApp.getInstance().getNativeCity(),
                    logitudeFloat, latitudeFloat, categoryCode, zonecode, sort, key, currentPage, distanceLimit);
            Log.e("zhangsan", "url== " + url);
            // load_flag is handed to the callback unchanged; only this method and the callback see
            // it.
            RequestManager.getInstance().request(this, ShopListData.class, new ShopListCallback(this, load_flag), false, url);

            // The disabled state that initViews gives both filter buttons acts as the "lists not
            // loaded yet" signal. Each shop request re-fetches a list for as long as its button
            // stays disabled.
            if (!findViewById(R.id.rlay_middle).isEnabled()) {
                loadAreaData();
            }
            if (!findViewById(R.id.rlay_left).isEnabled()) {
                loadClassifyData();
            }
        }
    }

    /**
     * 初始化界面布局
     */
    private void initViews() {
        netErrorLayout = (LinearLayout) findViewById(R.id.net_error);
        netErrorLayout.setOnClickListener(this);

        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        lastOrNextLayout = (RelativeLayout) findViewById(R.id.ralyout_last_next);
        typeText = (TextView) findViewById(R.id.tv_type);
        areaText = (TextView) findViewById(R.id.tv_area);
        sortText = (TextView) findViewById(R.id.tv_sort);

        if (!TextUtils.isEmpty(typeName)){
            typeText.setText(typeName);
        }
        if (!TextUtils.isEmpty(areaName)){
            areaText.setText(areaName);
        }
        if (!TextUtils.isEmpty(sortName)){
            sortText.setText(sortName);
        }

        // Both filter buttons start disabled; requestShopList reads this state to decide whether
        // to fetch the area and category lists.
        findViewById(R.id.rlay_middle).setEnabled(false);
        findViewById(R.id.rlay_left).setEnabled(false);
        findViewById(R.id.rlay_left).setOnClickListener(this);//点击分类
        findViewById(R.id.rlay_middle).setOnClickListener(this);//点击选区区域
        findViewById(R.id.rlay_right).setOnClickListener(this);//点击排序
        findViewById(R.id.iv_back).setOnClickListener(this);//返回
        titleText = (TextView) findViewById(R.id.title);
        // pageTitle comes straight from the intent and may be null.
        titleText.setText(pageTitle);

        /**
         * 与地图有关的图层
         */
        mapButtonAnimator = (ViewAnimator) findViewById(R.id.viewFlipper_map_button);
        mapContentAnimator = (ViewAnimator) findViewById(R.id.viewAnimator);
        mapButtonAnimator.setOnClickListener(this);
        imageFlash = (ImageView) findViewById(R.id.iv_flash);
        imageFlash.setOnClickListener(this);
        loacationText = (TextView) findViewById(R.id.tv_location);
        loacationText.setText(BaseApp.getInstance().getAddressStr());

        sort = getResources().getStringArray(R.array.sort);//获取排序字符数组


        listView = (XListView) findViewById(R.id.lv_shop_list);
        // Pull-up loading calls onLoadMore and pull-down calls onRefresh through the
        // RefreshListener registered next.
        listView.setPullLoadEnabled(true);
        listView.setRefreshListener(this);
        listAdapter = new ShopListAdapter();
        listView.setAdapter(listAdapter);//为显示列表，传入适配器
        listView.setOnItemClickListener(new ShopItemClickListener(this));//Adapter中的view被点击时触发

        /**
         * 地图相关
         */
        mapView = (MapView) findViewById(R.id.bmapsView);
        mapView.setBuiltInZoomControls(false);
        mapController = mapView.getController();
        mapController.setZoom(15);
        // Map points use integer microdegrees. For example, a latitude of 22.5 becomes 22500000.
        GeoPoint p1 = new GeoPoint((int) (BaseApp.getInstance().getSavedLatitude() * 1E6),
                (int) (BaseApp.getInstance().getSavedLongitude() * 1E6));
        mapController.animateTo(p1);
        locationButton = (ImageView) findViewById(R.id.location_imageView);//图标
        locationButton.setOnClickListener(this);
        lastButton = (ImageView) findViewById(R.id.last);
        lastButton.setOnClickListener(this);

        nextButton = (ImageView) findViewById(R.id.next);
        nextButton.setOnClickListener(this);
        lastOrNextText = (TextView) findViewById(R.id.lastnext_text);
        /**
         * 关键字搜索相关
         */
        resultLayout = (LinearLayout) findViewById(R.id.result);
        searchKeyText = (TextView) findViewById(R.id.search_key);
        searchKeyText.setText(keyword);
        soundButton = (ImageView) findViewById(R.id.iv_sound);
        soundButton.setOnClickListener(this);
        ivsearch = (ImageView) findViewById(R.id.ivsearch);
        ivsearch.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.search_edit);
        editText.addTextChangedListener(new SearchTextWatcher(this));
        editText.setOnEditorActionListener(new SearchActionListener(this));
        ralyout = (RelativeLayout) findViewById(R.id.ralyout);

        // Cases 1 and 2 share one layout: search bar and result row shown, title hidden. Case 3
        // hides the search bar and voice button and shows the title and map button. Other values
        // keep the layout defaults.
        switch (skip) {
            case 1:
                ralyout.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                ralyout.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                ralyout.setVisibility(View.GONE);
                soundButton.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                mapButtonAnimator.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // initPopup must run before refreshMarkers, because refreshMarkers calls
        // popupOverlay.hidePop(). At this point displayCells is still empty, so the call only
        // creates the shop overlay and sets the range text.
        initLocationOverlay();
        initPopup();
        refreshMarkers();
        mapView.regMapStatusChangeListener(mapStatusChangeListener);
        mapView.regMapViewListener(BaseApp.getInstance().getMapManager(), mapViewlistener);
    }

    /**
     * 初始化我的位置图层
     */
    private void initLocationOverlay(){
        // Seeds the "my location" layer with the saved coordinates so a position shows before any
        // new fix arrives.
        locationOverlay = new MyLocationOverlay(mapView);
        //设置位置数据
        LocationData locData = new LocationData();
        locData.latitude = BaseApp.getInstance().getSavedLatitude();
        locData.longitude = BaseApp.getInstance().getSavedLongitude();
        // 设置精度
        locData.accuracy = 250;
        //设置定位数据
        locationOverlay.setData(locData);
        //添加定位图层
        mapView.getOverlays().add(locationOverlay);
        mapView.refresh();
    }

    /**
     * 初始化气泡，点击标记点后在上边展示的详细信息
     */
    private void initPopup(){
        // Only builds the popup view here. MyOverlay.onTap fills its fields and shows it, and
        // tapping its body is handled in onClick under llayout_popup.
        popupOverlay = new PopupOverlay(mapView, new ShopListPopupListener(this));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pupView = inflater.inflate(R.layout.map_pupup_shop_layout, null);
        popupName = (TextView) pupView.findViewById(R.id.textName);
        popupAddress = (TextView) pupView.findViewById(R.id.textAddres);
        popupImage = (ImageView) pupView.findViewById(R.id.imageView);
        llayout_popup = (LinearLayout) pupView.findViewById(R.id.llayout_popup);
        llayout_popup.setOnClickListener(this);
    }

   /**
     * 刷新图钉
     */
    final void refreshMarkers() {
        // Creates the shop overlay once and keeps it. Later calls only clear and refill its items.
        if (shopOverlay == null) {
            shopOverlay = new MyOverlay(null, mapView);
            mapView.getOverlays().add(shopOverlay);
        }

        // Removes the previous page's pins so items from different pages never accumulate.
        if (shopOverlay != null) {
            if (shopOverlay.getAllItem().size() != 0 && shopOverlay.getAllItem() != null) {
                shopOverlay.removeAll();
            }
        }
        popupOverlay.hidePop();

        overlayItems = new ArrayList<OverlayItem>();
        int length = displayCells.size();
        for (int i = 0; i < length; i++) {
            ShopListCell cell = displayCells.get(i);
            // Converts the shop's string coordinates to microdegrees.
            GeoPoint geoPoint = new GeoPoint((int) (Double.parseDouble(cell.getLat()) * 1e6),
                    (int) (Double.parseDouble(cell.getLng()) * 1e6));
            OverlayItem overlayItem = new OverlayItem(geoPoint, "覆盖物1", "");
            // Category codes "10" to "15" each pick their own icon. Any other code leaves the item
            // without a marker of its own.
            if (cell.getCatecode().equals("10")) {
                overlayItem.setMarker(getResources().getDrawable(R.drawable.map_foot_icon));
            } else if (cell.getCatecode().equals("11")) {
                overlayItem.setMarker(getResources().getDrawable(R.drawable.map_play_icon));
            } else if (cell.getCatecode().equals("12")) {
                overlayItem.setMarker(getResources().getDrawable(R.drawable.map_liren_icon));
            } else if (cell.getCatecode().equals("13")) {
                overlayItem.setMarker(getResources().getDrawable(R.drawable.map_live_icon));
            } else if (cell.getCatecode().equals("14")) {
                overlayItem.setMarker(getResources().getDrawable(R.drawable.map_hotel_icon));
            } else if (cell.getCatecode().equals("15")) {
                overlayItem.setMarker(getResources().getDrawable(R.drawable.map_travel_icon));
            }
            overlayItems.add(overlayItem);

        }
        shopOverlay.addItem(overlayItems);
        mapView.refresh();

        // 显示当前页数所含商家数目
        int begin = 0, end = 0;
        // Builds the range label. Page 1 gives 1 to length; for example, 7 shops gives "第1-7家". On
        // the last fetched page the end uses the real count: page 3 with 4 shops gives 21-24.
        // Earlier pages are assumed full at ten shops: page 2 gives 11-20.
        if (currentPage == 1) {
            begin = 1;
            end = begin + length - 1;
        } else if(currentPage == requestedPage){
            begin = 1 + (currentPage - 1) * 10;
            end = begin + length - 1;
        } else {
            begin = 1 + (currentPage - 1) * 10;
            end = currentPage * 10;
        }
        lastOrNextText.setText("第" + begin + "-" + end + "家");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retries with the last requested page and load_flag 1.
            case R.id.net_error:
                needsReload = true;
                requestShopList(categoryCode, zoneCode, sortType, keyword, requestedPage, distanceLimit, 1);
                break;
            case R.id.iv_sound:
                showSpeechDialog();
                break;
            case R.id.ivsearch://点击搜索图标
                // Restarts at page 1 with the new keyword, then toggles the soft keyboard away.
                keyword = editText.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    BaseApp.getInstance().showShortToast("搜索内容不能为空");
                } else {
                    searchKeyText.setText(keyword);
                    currentPage = 1;
                    loadPage(1);
                    ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.llayout_popup://详细信息点击
                if (shopId != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("shopid", shopId);
                    intent.setClass(getApplicationContext(), ShopDetailActivity.class);
                    startActivity(intent);
                }
                break;
            // Each filter screen resets the map page to 1, because any returned choice reloads
            // from page 1.
            case R.id.rlay_left://点击分类
                currentPage = 1;
                Intent left = new Intent();
                left.setClass(ShopListActivity.this, ShopTypeActivity.class);
                left.putExtra("type_data", mainTypes);
                left.putExtra("category_index", filterCodes.get(0).getFrist());
                left.putExtra("category_sub_index", filterCodes.get(0).getSecond());

                //搜索页面搜索的分类
                if (skip == 1 || skip == 2) {
                    if (resultLayout.getVisibility() == View.VISIBLE) {
                        left.putExtra("search", 1);
                    }
                }
                // The request codes are 0X1003, 0X1002 and 0X1001, but onActivityResult tells the
                // screens apart by the result codes 0X2003, 0X2002 and 0X2001.
                startActivityForResultCompat(left, 0X1003, 0);//转入ShopTypeActivity，选择完成以后回到此页面
                break;
            case R.id.rlay_middle://点击选区区域
                currentPage = 1;
                Intent middle = new Intent();
                middle.setClass(ShopListActivity.this, AreaActivity.class);
                middle.putExtra("area_data", areas);
                middle.putExtra("circle_index", filterCodes.get(1).getFrist());
                middle.putExtra("area_index", filterCodes.get(1).getSecond());

                if (skip == 1 || skip == 2) {
                    if (resultLayout.getVisibility() == View.VISIBLE) {
                        middle.putExtra("search", 1);
                    }
                }
                startActivityForResultCompat(middle, 0X1002, 0);
                break;
            case R.id.rlay_right://点击排序
                currentPage = 1;
                Intent right = new Intent();
                right.setClass(ShopListActivity.this, SortActivity.class);
                right.putExtra("sort_type", sortType - 1);
                if (skip == 1 || skip == 2) {
                    if (resultLayout.getVisibility() == View.VISIBLE) {
                        right.putExtra("search", 1);
                    }
                }

                startActivityForResultCompat(right, 0X1001, 0);
                break;
            case R.id.iv_back:
                setResult(0);
                finish();
                break;
            case R.id.location_imageView://定位图片被点击
                // Registers for one fix. onLocation unregisters once a non-null location arrives.
                BaseApp.getInstance().addLocationListener(this);
                BaseApp.getInstance().requestLocation();
                break;
            case R.id.viewFlipper_map_button://点击地图
                // Even count means the map is showing, so this tap returns to the list and resets
                // the page. Odd count opens the map and asks for a location fix.
                if (markerClickCount % 2 == 0) {
                    mapMode = false;
                    AnimationUtil.switchView(mapContentAnimator,
                            AnimationUtil.AnimationType.RIGHT_LEFT);
                    AnimationUtil.switchView(mapButtonAnimator,
                            AnimationUtil.AnimationType.RIGHT_LEFT);
                    currentPage = 1;
                } else {
                    mapMode = true;
                    AnimationUtil.switchView(mapContentAnimator,

                            AnimationUtil.AnimationType.LEFT_RIGHT);
                    AnimationUtil.switchView(mapButtonAnimator,
                            AnimationUtil.AnimationType.LEFT_RIGHT);
                    BaseApp.getInstance().addLocationListener(this);
                    BaseApp.getInstance().requestLocation();
                    // Opening the map shows page 1 from cellsed. With no results, the paging row
                    // is hidden and all pins are cleared.
                    if (currentCells != null && currentCells.size() > 0) {
                        displayCells = (ArrayList<ShopListCell>) cellsed.get(0);
                        lastOrNextLayout.setVisibility(View.VISIBLE);
                        refreshMarkers();
                    } else {
                        lastOrNextLayout.setVisibility(View.INVISIBLE);
                        shopOverlay.removeAll();
                    }
                }
                markerClickCount++;
                popupOverlay.hidePop();

                break;
            case R.id.iv_flash:
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
                imageFlash.startAnimation(animation);
                BaseApp.getInstance().addLocationListener(this);
                BaseApp.getInstance().requestLocation();
                break;
            // Going back never sends a request; it only shows an earlier page cached in cellsed.
            case R.id.last://上翻页，点击
                if (currentPage <= 1) {
                    Toast.makeText(this, "已到第一页", Toast.LENGTH_LONG).show();
                } else {
                    currentPage--;
                    displayCells = (ArrayList<ShopListCell>) cellsed.get(currentPage - 1);
                    refreshMarkers();
                }
                break;
            case R.id.next:
                if (canLoadMore) {
                    canLoadMore = false;

                    // If the next page is already cached (currentPage < requestedPage), it is
                    // shown from cellsed. Otherwise, if more pages exist, both counters advance
                    // and page requestedPage is fetched to append. For example, with requestedPage
                    // 2, totalPages 5 and currentPage 2, page 3 is requested and canLoadMore stays
                    // false.
                    if (currentPage < requestedPage) {
                        canLoadMore = true;
                        currentPage++;
                        displayCells = (ArrayList<ShopListCell>) cellsed.get(currentPage - 1);
                        refreshMarkers();
                    } else if (currentPage < totalPages) {
                        currentPage++;
                        requestedPage++;
                        replaceResults = false;
                        requestShopList(categoryCode, zoneCode, sortType, keyword, requestedPage, distanceLimit, 0);
                    } else if (currentPage == totalPages) {
                        canLoadMore = true;
                        Toast.makeText(this, "已到最后一页", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Log.d("zhangsan", "ifnext");
                }

                break;
            default:
                break;
        }
    }

    /**
     * 显示Speech对话框
     */
    private void showSpeechDialog() {
        // The spoken result is delivered to KeywordSearchListener. The three texts only set the
        // prompt, the example phrase and the status line.
        speechDialog = new SpeechDialog(this, R.style.speech_dialog, new KeywordSearchListener(this));
        speechDialog.getTitleText().setText("请说出你要找什么");
        speechDialog.getContentText().setText("比如：宝安公园附近酒吧");
        speechDialog.getSpeechText().setText("正在搜索...");
        speechDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on resultCode, not requestCode. The label, the title and categoryCode are all
        // read from mainTypes[first].cates[second] with the returned indexes.
        if (resultCode == 0X2003) {
            needsReload = true;
            filterCodes.get(0).setFrist(data.getIntExtra("category_index", -1));
            filterCodes.get(0).setSecond(data.getIntExtra("category_sub_index", -1));
            ((TextView) findViewById(R.id.tv_type)).setText(
                    mainTypes.get(filterCodes.get(0).getFrist()).getCates().get(filterCodes.get(0).getSecond()).getCate_name());
            titleText.setText(mainTypes.get(filterCodes.get(0).getFrist())
                    .getCates().get(filterCodes.get(0).getSecond()).getCate_name());
            categoryCode = mainTypes
                    .get(filterCodes.get(0).getFrist()).getCates().get(filterCodes
                            .get(0).getSecond()).getCate_code() + "";
            onRefresh();
        } else if (resultCode == 0X2002) {
            needsReload = true;
            filterCodes.get(1).setFrist(data.getIntExtra("circle_index", -1));
            filterCodes.get(1).setSecond(data.getIntExtra("area_index", -1));
            ((TextView) findViewById(R.id.tv_area)).setText(areas.get(
                    filterCodes.get(1).getFrist()).getZones().get(filterCodes.get(1).getSecond()).getZonename());
            // Circle index 1 is the distance group. The area index picks from distanceValues and
            // clears zoneCode; for example, area index 2 gives "5000". Any other circle supplies a
            // zone code and clears the distance.
            if (filterCodes.get(1).getFrist() == 1) {
                distanceLimit = distanceValues[filterCodes.get(1).getSecond()];
                zoneCode = null;
            } else {
                zoneCode = areas.get(filterCodes.get(1).getFrist()).getZones().get(filterCodes.get(1).getSecond()).getZonecode();
                distanceLimit = null;
            }

            onRefresh();

        } else if (resultCode == 0X2001) {
            needsReload = true;
            filterCodes.get(2).setFrist(data.getIntExtra("sort_type", -1));
            ((TextView) findViewById(R.id.tv_sort)).setText(sort[filterCodes.get(2).getFrist()]);
            // Converts the 0-based sort index to the 1-based sortType; for example, index 0 gives
            // sortType 1.
            sortType = filterCodes.get(2).getFrist() + 1;
            onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 定位回调方法
     */
    @Override
    public void onLocation(BDLocation location) {
        // Stops the flash animation started in onClick even when location is null.
        imageFlash.clearAnimation();
        if (location != null) {
            // Unregisters after the first non-null fix, so each tap on a location control yields
            // at most one map move.
            BaseApp.getInstance().removeLocationListener(this);
            // Refreshes the address text only when a location city is known.
            if (!CommonUtil.isEmpty(BaseApp.getInstance().getLocationCity())) {
                loacationText.setText(BaseApp.getInstance().getAddressStr());
            }
            //设置位置数据
            LocationData locData = new LocationData();
            locData.latitude = BaseApp.getInstance().getSavedLatitude();
            locData.longitude = BaseApp.getInstance().getSavedLongitude();
            locData.accuracy = 250;

            if (locationOverlay != null) {
                locationOverlay.setData(locData);
            }

            // Re-fetches the controller if it is null.
            if (mapController == null) {
                mapController = mapView.getController();
                mapController.setZoom(15);
            }
            if (mapView != null) {
                mapView.refresh();
                // Centres the map on the new fix, converted to microdegrees.
                GeoPoint point = new GeoPoint((int) (location.getLatitude() * 1e6),
                        (int) (location.getLongitude() * 1e6));
                mapView.getController().animateTo(point);
            }
        }
    }

    /**
     * 重新加载商家列表,被下拉刷新的方法调用
     */
    @Override
    public void onRefresh() {
        // Same as loadPage(0): replaces the results with page 1.
        replaceResults = true;
        requestedPage = 1;
        requestShopList(categoryCode, zoneCode, sortType,
                keyword, requestedPage, distanceLimit, 0);
    }

    /**
     * 从第一页重新加载商家列表
     *
     * @param load_flag
     */
    public void loadPage(int load_flag) {
        // Resets to page 1 and replaces the results; callers choose the load_flag.
        replaceResults = true;
        requestedPage = 1;
        requestShopList(categoryCode, zoneCode, sortType,
                keyword, requestedPage, distanceLimit, load_flag);
    }

    /**
     * 加载下一页商家列表
     */
    @Override
    public void onLoadMore() {
        // When the last page has already been requested, shows a toast and removes the footer
        // instead of requesting. Otherwise it requests the next page to append.
        if (totalPages == requestedPage) {
            Toast.makeText(this, "已到最后一页", Toast.LENGTH_LONG).show();
            listView.removeFooterView(listView.footerView);
        } else {
            replaceResults = false;
            requestedPage++;
            requestShopList(categoryCode, zoneCode, sortType,
                    keyword, requestedPage, distanceLimit, 0);
        }
    }

    /**
     * 停止并结束刷新
     */
    final void stopListLoading() {
        // Ends both the pull-down refresh and the footer loading state.
        listView.stopRefresh();
        listView.resetFooter();
    }

    /**
     * Binds currentCells to rows using the view-holder pattern.
     */
    public class ShopListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return currentCells.size();
        }

        @Override
        public Object getItem(int position) {
            return currentCells.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;// 自定义控件集合
            // Inflates and caches the child views only for new rows; recycled rows reuse the
            // holder stored in their tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_item_shop, parent, false);
                holder = new ViewHolder();
                assert convertView != null;

                holder.picture = ((ImageView) convertView.findViewById(R.id.sale_item_iv));
                holder.titleText = ((TextView) convertView.findViewById(R.id.tv_title));
                holder.reserveIcon = ((ImageView) convertView.findViewById(R.id.iv_first));
                holder.comboIcon = ((ImageView) convertView.findViewById(R.id.iv_second));
                holder.tuanIcon = ((ImageView) convertView.findViewById(R.id.iv_third));
                holder.scoreIcon = (ImageView) convertView.findViewById(R.id.iv_scroe);
                holder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
                holder.distanceText = (TextView) convertView.findViewById(R.id.tv_distance);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ShopListCell shopListCell = currentCells.get(position);
            // 显示图片
            if (BaseApp.getInstance().isNetworkAvailable()) {
                if (shopListCell.getImg_url().length() < 6) {
                    Log.e("TAG", "url : " + shopListCell.getImg_url());
                }
                String commonImageUrl = DisplayUtils.getSizedImageUrl(shopListCell.getImg_url(), imageSize);
                imageLoader.displayImage(commonImageUrl, holder.picture, ApiConstants.displayOptions);// 显示图片
            } else {
                holder.picture.setImageResource(R.drawable.ic_stub);
            }

            String shopTitle = "";
            // Prefixes the zone name when there is one, giving "[ zone ] shop name".
            if (!TextUtils.isEmpty(shopListCell.getZonename())) {
                shopTitle = "[ " + shopListCell.getZonename() + " ] " + shopListCell.getShop_name();
            } else {
                shopTitle = shopListCell.getShop_name();
            }
            holder.titleText.setText(shopTitle);// 显示标题
            holder.addressText.setText(shopListCell.getAddress());// 显示地址

            // The reserve icon appears only for shops with category code "10" and reserve 1. The
            // row also stores 1 or 0 under the dian, te and hui tag keys, matching each icon's
            // visibility.
            if (shopListCell.getReserve() == 1 && shopListCell.getCatecode().equals("10")) {
                holder.reserveIcon.setVisibility(View.VISIBLE);
                convertView.setTag(R.id.dian, 1);
            } else {
                holder.reserveIcon.setVisibility(View.GONE);
                convertView.setTag(R.id.dian, 0);
            }

            if (shopListCell.getCombo().equals("1")) {
                holder.comboIcon.setVisibility(View.VISIBLE);
                convertView.setTag(R.id.te, 1);
            } else {
                holder.comboIcon.setVisibility(View.GONE);
                convertView.setTag(R.id.te, 0);
            }

            if (shopListCell.getTuan().equals("1")) {
                holder.tuanIcon.setVisibility(View.VISIBLE);
                convertView.setTag(R.id.hui, 1);
            } else {
                holder.tuanIcon.setVisibility(View.GONE);
                convertView.setTag(R.id.hui, 0);
            }

            int distance = shopListCell.getDistance();
            // Under 1000 the distance shows as metres, for example "850m". From 1000 to 99999 it
            // shows as formatted kilometres; for example, 2500 becomes formatDouble(2.5) + "km".
            // From 100000 it shows ">100km".
            if (distance < 1000) {
                holder.distanceText.setText(distance+"m");
            }else if (distance>=1000 && distance<100000){
                holder.distanceText.setText(CommonUtil.formatDouble(distance/1000.0)+"km");
            }else if (distance>=100000){
                holder.distanceText.setText(">100km");
            }

            // The rating is truncated to an int, so 3.7 shows three stars. Values outside 0 to 5
            // leave the row's previous star image in place.
            switch ((int) shopListCell.getAppraise()) {
                case 0:
                    holder.scoreIcon.setImageResource(R.drawable.big_zero_star);
                    break;
                case 1:
                    holder.scoreIcon.setImageResource(R.drawable.big_one_star);
                    break;
                case 2:
                    holder.scoreIcon.setImageResource(R.drawable.big_two_star);
                    break;
                case 3:
                    holder.scoreIcon.setImageResource(R.drawable.big_three_star);
                    break;
                case 4:
                    holder.scoreIcon.setImageResource(R.drawable.big_four_star);
                    break;
                case 5:
                    holder.scoreIcon.setImageResource(R.drawable.big_five_star);
                    break;
            }
            // Sets the row's view id to the shop id.
            convertView.setId(shopListCell.getShop_id());
            return convertView;
        }

        class ViewHolder {
            /**
             * 商家图标
             */
            ImageView picture;
            /**
             * 商家标题
             */
            TextView titleText;
            /**
             * 预约图标
             */
            ImageView reserveIcon;
            /**
             * 套餐图标
             */
            ImageView comboIcon;
            /**
             * 团购图标
             */
            ImageView tuanIcon;

            /**
             * 评分星星
             */
            ImageView scoreIcon;
            /**
             * 商家地址
             */
            TextView addressText;

            /**
             * 显示距离
             */
            TextView distanceText;
        }

        /**
         * 更新底部显示按钮。是否显示“加载更多”和“点击加载”
         *
         * @param number
         */
        public void updateFooter(int number) {
            // Removes the footer first so it is never added twice. It is added back only when more
            // than 9 shops arrived (a full page of ten), then the list redraws.
            listView.removeFooterView(listView.footerView);
            if (number > 9) {
                // show footer and in idle mode
                listView.addFooterView(listView.footerView);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 自定义地图的覆盖物
     */
    public class MyOverlay extends ItemizedOverlay {
        /**
         * Built with a null default marker; refreshMarkers sets each item's marker itself.
         */
        public MyOverlay(Drawable marker, MapView mapView) {
            super(marker, mapView);
        }

        @Override
        public boolean onTap(int index) {
            // The tap index matches displayCells because refreshMarkers adds items in that list's
            // order. This fills the popup, shows it 50dp above the point, stores shopId for the
            // popup click and centres the map.
            ShopListCell cell = displayCells.get(index);
            popupAddress.setText(cell.getAddress());
            popupName.setText(cell.getShop_name());
            GeoPoint geoPoint = new GeoPoint((int) (Double.parseDouble(cell.getLat()) * 1e6),
                    (int) (Double.parseDouble(cell.getLng()) * 1e6));
            String commonImageUrl = DisplayUtils.getSizedImageUrl(cell.getImg_url(), imageSize);
            if (BaseApp.getInstance().isNetworkAvailable()) {
                imageLoader.displayImage(commonImageUrl, popupImage, ApiConstants.displayOptions);
            } else {
                popupImage.setImageResource(R.drawable.ic_stub);
            }
            popupOverlay.showPopup(pupView, geoPoint, CommonUtil.dp2px(ShopListActivity.this, 50));
            shopId = cell.getShop_id();
            isMarker = true;
            mapController.animateTo(geoPoint);
            return true;
        }

        @Override
        public boolean onTap(GeoPoint arg0, MapView arg1) {
            if (popupOverlay != null) {
                popupOverlay.hidePop();
            }
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the map view before the activity is torn down.
        mapView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Hides the popup and pauses the map along with the activity; onResume resumes only the
        // map.
        mapView.onPause();
        popupOverlay.hidePop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }
}

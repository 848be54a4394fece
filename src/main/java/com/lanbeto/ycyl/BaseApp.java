/*
 * Application subclass that sets up process-wide services once in onCreate: ShareSDK, the image
 * loader with its memory and disk caches, the location client, the map manager and Frontia. It
 * exposes itself through the static getInstance and holds shared state: login status, settings in
 * the "setting" SharedPreferences, the last location and cached lists. A location result reaches
 * MyLocationListenner, which stops the client, stores the coordinates and city in fields and
 * preferences, and then notifies registered LocationListener objects. The static toast helpers
 * post to a Handler that init creates, so they only work after onCreate has run.
 */
package com.lanbeto.ycyl;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.baidu.frontia.FrontiaApplication;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.lanbeto.ycyl.config.RefreshTypes;
import com.lanbeto.ycyl.manager.LoadingManager;
import com.lanbeto.ycyl.bean.LoginData;
import com.lanbeto.ycyl.bean.TipsMsg;
import com.lanbeto.ycyl.map.LocationListener;
import com.lanbeto.ycyl.util.StorageUtils;
import com.lanbeto.ycyl.main.home.shops.model.Circle;
import com.lanbeto.ycyl.main.home.shops.model.MainType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Vector;

public class BaseApp extends Application {

    public static boolean enabled = true;
    public static boolean debug = false;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    public static boolean featureEnabled = false;
    public static boolean testMode = false;
    public double longitude;
    public double latitude;
    public static Context appContext;
    private boolean initialized = false;
    private boolean loaded = false;
    private ArrayList<MainType> mainTypes = new ArrayList<MainType>();
    private ArrayList<Circle> circles = new ArrayList<Circle>();
    /**
     * There are five flags, paired by index with RefreshTypes.refreshTags. init replaces each
     * default here with the boolean stored under the matching tag.
     */
    public boolean[] refreshFlags = {true, false, false, false, false};
    /** 未登录或已退出登录 */
    public static boolean notLoggedIn = true;
    /** 本地缓存的头像需要从网络重新获取 */
    public static boolean headerNeedsUpdate = true;
    public static boolean qqInstalled = false;
    public static boolean weixinInstalled = false;
    private String searchKey;
    public BaseApp() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because getVersionName and the toast methods read appContext.
        appContext = getBaseContext();
        ShareSDK.initSDK(this);
        // init must run before initMap, because initMap may call postToastText, which needs the
        // mainHandler created in init.
        init();
        initMap(this);
        FrontiaApplication.initFrontiaApplication(appContext);// 百度Frontia初始化
    }
    private Toast toast;

    private static BaseApp instance;
    private static android.os.Handler mainHandler;

    public LoadingManager loadingManager;
    private TipsMsg tipsMsg;
    private ConnectivityManager connectivityManager;

    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    /**
     * Order matters here. instance and mainHandler come first, since a failed cache directory
     * triggers postToastText. The location client is created before configLocation, which calls
     * setLocOption on it. Preferences are opened before the refresh flags are read and before
     * getLoginData decides notLoggedIn.
     */
    private void init() {
        instance = this;
        mainHandler = new android.os.Handler();
        loadingManager = LoadingManager.getInstance();
        tipsMsg = new TipsMsg();
        tipsMsg.setContext(getApplicationContext());
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uses the app's internal files directory when external storage isn't mounted, otherwise
        // the external storage root. Either way the subpath is /ycyl/img.
        if (!StorageUtils.isExternalStorageMounted()) {
            imageCacheDir = new File(getFilesDir().getAbsolutePath(), "/ycyl/img");
        } else {
            imageCacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/ycyl/img");
        }
        // A directory that can't be created is only reported with a toast, and setup goes on.
        if (!imageCacheDir.exists() && !imageCacheDir.mkdirs()) {
            postToastText("图片缓存文件创建失败");
        }
        // 初始化图片加载器
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024); // 2MB
        try {
            // The reserve directory is null, files are named by MD5, the size limit is 50 MB and
            // the file count limit is 100. If LruDiskCache throws IOException, the builder is left
            // without this disk cache.
            builder.diskCache(new LruDiskCache(imageCacheDir, null, new Md5FileNameGenerator(), 50 * 1024 * 1024, 100));// 50 Mb
        } catch (IOException e) {
            e.printStackTrace();
        }
        ImageLoaderConfiguration config = builder
                .tasksProcessingOrder(QueueProcessingType.LIFO)// 后进先出
                .writeDebugLogs().build();
        ImageLoader.getInstance().init(config);
        locationClient = new LocationClient(this); // 实例化LocationClient类
        locationClient.registerLocationListener(locationListener); // 注册位置信息监听接口
        configLocation();
        preferences = getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Each stored value overrides the default at the same index. A tag that was never saved
        // keeps the initial value, which is true only for index 0.
        for(int i=0; i<refreshFlags.length; i++){
            refreshFlags[i] = preferences.getBoolean(RefreshTypes.refreshTags[i], refreshFlags[i]);
        }
        // 上次登录保存的用户仍然有效
        notLoggedIn = getLoginData() == null;
    }

    /**
     * All four toast methods share one Toast object. The first call fixes its duration, and later
     * calls only replace the text. For example, showShortToast after showLongToast still shows for
     * the long duration.
     */
    public void showLongToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(appContext, text, Toast.LENGTH_LONG);
        } else
            toast.setText(text);
        toast.show();
    }

    public void showLongToast(int resId) {
        if (toast == null) {
            toast = Toast.makeText(appContext, resId, Toast.LENGTH_LONG);
        } else
            toast.setText(resId);
        toast.show();
    }

    public void showShortToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
        } else
            toast.setText(text);
        toast.show();
    }

    public void showShortToast(int resId) {
        if (toast == null) {
            toast = Toast.makeText(appContext, resId, Toast.LENGTH_SHORT);
        } else
            toast.setText(resId);
        toast.show();
    }

    /**
     * Returns "xxx" if the package lookup fails. appContext must already be set, so call this only
     * after onCreate.
     */
    public static String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = appContext.getPackageManager();
        String versonName = "xxx";
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);

            versonName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versonName;
    }

    private BMapManager mapManager = null;// 百度地图管理器

    /**
     * 初始化百度地图
     *
     * @param context
     */
    public  void initMap(Context context) {
        // A repeated call reuses the existing manager but runs init on it again.
        if (mapManager == null) {
            mapManager = new BMapManager(context);
        }
        if (!mapManager.init("YOUR_BAIDU_MAP_KEY", new MapGeneralListener())) {
            postToastText("BMapManager  初始化错误!");
        }
    }

    public BMapManager getMapManager() {
        return mapManager;
    }

    static class MapGeneralListener implements MKGeneralListener {

        @Override
        public void onGetNetworkState(int iError) {
            // Only error code 3 produces a toast. All other codes are ignored.
            if (iError == 3) {
                postToastText("输入正确的检索条件！");
            }
        }

        @Override
        public void onGetPermissionState(int iError) {
            // Any non-zero code sets permissionOk to false and zero sets it to true, so the flag
            // follows the most recent callback.
            if (iError != 0) {
                // 授权Key错误
                BaseApp.getInstance().permissionOk = false;
            }else{
                BaseApp.getInstance().permissionOk = true;
            }
        }
    }

    public boolean permissionOk = true;
    private LoginData loginData;

    /**
     * The memory copy is updated first, then the object is serialised into the private file
     * "echiele.txt", replacing earlier contents. A write failure is only printed, so the memory
     * copy can be newer than the file.
     */
    public void saveLoginData(LoginData loginData) {
        this.loginData = loginData;
        try {
            FileOutputStream fout = openFileOutput("echiele.txt", Context.MODE_PRIVATE);
            ObjectOutputStream out = new ObjectOutputStream(fout);
            out.writeObject(loginData);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public LoginData getLoginData() {

        // Loads lazily: on a cache miss the object is read back from "echiele.txt" and written
        // again through saveLoginData. If the file is missing or unreadable, null is returned and
        // the next call tries again.
        if (loginData == null) {
            Log.i("222", "null");
            try {
                FileInputStream fin = openFileInput("echiele.txt");
                ObjectInputStream inn = new ObjectInputStream(fin);
                loginData = (LoginData) inn.readObject();
                saveLoginData(loginData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return loginData;
        } else
            return loginData;

    }

    public LocationClient locationClient = null;
    public MyLocationListenner locationListener = new MyLocationListenner(); // 位置监听接口初始化
    /**
     * True between a startLocation that called start and the stopLocation that stops the client.
     */
    private boolean locating = false;// 是否正在定位
    public String city = "";
    public boolean platformLogin= false;
    private LocationClientOption locationOption = null;

    /**
     * Listeners are added and removed through the Vector's synchronized methods and are notified
     * in registration order.
     */
    private Vector<LocationListener> locationListeners = new Vector<LocationListener>();

    public void addLocationListener(LocationListener listener) {
        locationListeners.add(listener);
    }

    public void removeLocationListener(LocationListener listener) {
        locationListeners.remove(listener);
    }

    public double getSavedLatitude() {
        // Coordinates are stored as strings, trimmed and parsed. The default string is returned
        // when nothing has been saved. A non-numeric stored value would throw
        // NumberFormatException.
        return Double.parseDouble(preferences.getString("latitude","22.54155771092764").trim());
    }

    /**
     * commit writes synchronously, so the value is persisted before this returns. setLongitude
     * works the same way.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
        editor.putString("latitude", latitude + "");
        editor.commit();
    }

    public double getSavedLongitude() {

        return Double.parseDouble(preferences.getString("longitude","113.92628815855029").trim());
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
        editor.putString("longitude", longitude + "");
        editor.commit();
    }

    /**
     * 定位成功时返回的获得城市
     *
     * @return
     */
    public String getLocationCity() {
        // The city field starts as "", so after a restart the last persisted city is returned
        // until a new fix or setLocationCity sets the field.
        if (TextUtils.isEmpty(city)) {
            return preferences.getString("location_city","");
        } else
            return city;

    }

    /**
     * 定位或选择城市时设置城市
     *
     * @param city
     */
    public void setLocationCity(String city) {
        this.city = city;
        editor.putString("location_city", city);
        editor.commit();
    }


    /**
     * 获得默认的城市(常居城市选择后获得的城市名)
     *
     * @return
     */
    public String getNativeCity() {
        // Returns "深圳" until setNativeCity stores a choice.
        return preferences.getString("native_city", "深圳");
    }

    public void setNativeCity(String city) {
        editor.putString("native_city", city);
        editor.commit();
    }

    private String addressStr;

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getAddressStr() {
        return addressStr;
    }

    private BDLocation location;

    public void setLocation(BDLocation location) {
        this.location = location;
    }

    public BDLocation getLocation() {
        return location;
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceivePoi(BDLocation arg0) {

        }

        @Override
        public void onReceiveLocation(BDLocation location) {

            // A null result shows a toast and returns without stopping the client, so listeners
            // aren't notified and locating stays true.
            if (location == null) {
                Toast.makeText(getApplicationContext(), "定位失败，请重试！",
                        Toast.LENGTH_LONG).show();
                return;
            }
            // Each successful fix stops the client, so another fix needs startLocation or
            // requestLocation.
            stopLocation();
            setLocation(location);
            city = location.getCity();
            longitude = location.getLongitude();
            latitude = location.getLatitude();

            setLatitude(latitude);
            setLongitude(longitude);
            addressStr = location.getAddrStr();
            if (null != city) {
                // Cuts from the last "市" onward; for example "深圳市" becomes "深圳". A name without
                // "市" is kept whole. A null city skips this step and leaves the saved city
                // unchanged.
                int end = city.lastIndexOf("市");
                if (end >= 0) {
                    city = city.substring(0, end);
                }
                setLocationCity(city);
            }
            // Listeners run on the thread that delivers the callback, after the location,
            // coordinates and city have been stored.
            for (int i = 0; i < locationListeners.size(); i++) {
                LocationListener listener = locationListeners.get(i);
                listener.onLocation(location);
            }

        }
    }

    // 停止定位
    private void stopLocation() {
        // The locating check means a second call does nothing until startLocation runs again.
        if (locationClient != null && locating) {
            locationClient.stop();
            locating = false;
        }
    }

    public void startLocation() {
        // No null check here, so this needs the client that init creates.
        if (!locating) {
            locationClient.start();
            locating = true;
        }
    }

    // 重新请求定位
    public void requestLocation() {
        // A running client gets its options applied again before a new request. Otherwise the
        // client is started through startLocation.
        if (locationClient != null && locationClient.isStarted()) {
            configLocation();
            locationClient.requestLocation();
        } else {
            startLocation();
        }
    }

    // 定位配置
    public void configLocation() {
        // A new option object is built on each call. Exceptions from the option setters or
        // setLocOption are only logged.
        locationOption = new LocationClientOption();
        try {
            locationOption.setOpenGps(true);// 打开GPS
            locationOption.setCoorType("bd09ll");// 设置坐标类型
            locationOption.setOpenGps(true);
            locationOption.setScanSpan(900);
            locationOption.setPriority(2);// 设置定位优先级
            locationOption.setAddrType("all");// 返回地址信息
            locationOption.disableCache(true);// 是否禁用缓存
            locationClient.setLocOption(locationOption);
        } catch (Exception e) {
            Log.i("TAG", "打开定位异常" + e.toString());
        }
    }

    /**
     * Can be called from any thread. The Handler was created during onCreate on the main thread,
     * so the toast runnable runs there.
     */
    public static void postToastResource(int resId) {
        mainHandler.post(new ToastResourceRunnable(resId));
    }

    public static void postToastText(String text) {
        mainHandler.post(new ToastTextRunnable(text));
    }

    /**
     * 获取全局实例
     *
     * @return
     */
    public static synchronized BaseApp getInstance() {
        return instance;
    }

    public ArrayList<MainType> getMainTypes() {
        return mainTypes;
    }

    public void setMainTypes(ArrayList<MainType> mainTypes) {
        this.mainTypes = mainTypes;
    }

    public ArrayList<Circle> getCircles() {
        return circles;
    }

    public void setCircles(ArrayList<Circle> circles) {
        this.circles = circles;
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Only a connected Wi-Fi network counts, or a mobile network when allowMobileData is set.
        // allowMobileData starts false, and any other network type returns false.
        if (info != null && info.isConnected()) {
            boolean isWifi = info.getType() == ConnectivityManager.TYPE_WIFI;
            boolean isMobile = info.getType() == ConnectivityManager.TYPE_MOBILE;
            if (isWifi || (isMobile && allowMobileData)) {
                return true;
            }
        }
        return false;
    }

    boolean allowMobileData;

    public void setAllowMobileData(boolean allowMobileData) {
        this.allowMobileData = allowMobileData;
    }

    public TipsMsg getTipsMsg() {
        return tipsMsg;
    }

    public ConnectivityManager getConnectivityManager() {
        return connectivityManager;
    }

    /**
     * Assigned in init, to internal or external storage depending on whether external storage is
     * mounted.
     */
    public static File imageCacheDir;

}

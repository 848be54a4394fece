/*
 * Drives the app's start and its Home tab under Robolectric. It covers splash to guide on the
 * first run and straight to the main screen afterwards, the five tabs, and the home page's ads,
 * items and shortcuts. It also covers choosing a city, text and voice search, and the
 * more-categories and more-areas pickers. Further tests check the JSON parser on the server's
 * category, area and city answers, the cache that serves categories and areas while the stored
 * update time holds, and the recent-city list. Screens are followed through the intents they
 * start, and results are handed back with receiveResult; the main looper is idled or waited on
 * wherever work is posted or loaded.
 */
package com.lanbeto.ycyl;

import static com.lanbeto.ycyl.TestSupport.openMain;
import static com.lanbeto.ycyl.TestSupport.startedFrom;
import static com.lanbeto.ycyl.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.speech.SpeechRecognizer;
import com.lanbeto.ycyl.bean.AccessCity;
import com.lanbeto.ycyl.bean.AreaResult;
import com.lanbeto.ycyl.bean.CategoryResult;
import com.lanbeto.ycyl.bean.CityListResult;
import com.lanbeto.ycyl.guid.GuideActivity;
import com.lanbeto.ycyl.guid.SplashActivity;
import com.lanbeto.ycyl.main.FragmentMainActivity;
import com.lanbeto.ycyl.main.home.CityListActivity;
import com.lanbeto.ycyl.main.home.HomeMoreAreaActivity;
import com.lanbeto.ycyl.main.home.HomeMoreCategory;
import com.lanbeto.ycyl.main.home.HomeSearchActivity;
import com.lanbeto.ycyl.main.home.advertise.AdvertiseDestailAct;
import com.lanbeto.ycyl.main.home.shops.ShopDetailActivity;
import com.lanbeto.ycyl.main.home.shops.ShopListActivity;
import com.lanbeto.ycyl.storage.CategoryDao;
import com.lanbeto.ycyl.storage.CityRepository;
import com.lanbeto.ycyl.storage.UpdateTimeDao;
import com.lanbeto.ycyl.util.ApiUrls;
import com.lanbeto.ycyl.util.JsonParser;
import com.lanbeto.ycyl.util.NetUtils;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start (splash, guide, main tabs) and the Home tab's jobs, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    @Before
    public void setUp() {
        TestSupport.freshStart();
    }

    private static View home(FragmentMainActivity main) {
        // The home fragment is found by its container id in the support fragment manager, and its
        // view exists only once that fragment has been created.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_home).getView();
    }

    private static void waitForCount(final ListView list, final int count) {
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter may still be null while the data loads, so it is checked before the
                // count.
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
    }

    /** Lays the list out so that its rows exist as the user sees them. */
    private static View row(ListView list, int position) {
        // A ListView has no child views until it is measured and laid out. A fixed 480 by 4000
        // pixel box is tall enough for the rows used here, and children exist only for visible
        // rows, hence the offset by the first visible position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void click(ListView list, int position) {
        // Passes the laid-out row and the adapter's id, the same arguments a real tap hands the
        // item click listener.
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
    }

    @Test
    public void splashShowsGuideOnFirstRunAndMainAfterwards() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling the main looper 3 seconds ahead runs what the splash has posted for later,
        // including its start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent guideIntent = startedFrom(splash, GuideActivity.class);

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        // The guide has four pages, and the start button sits on the last one.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        // Idling lets the pager create the page it was moved to before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        pager.findViewById(R.id.iv_start_weibo).performClick();
        startedFrom(guide, FragmentMainActivity.class);

        // A second splash skips the guide, so the first run has been recorded by then.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        startedFrom(again, FragmentMainActivity.class);
    }

    @Test
    public void tabsShowTheirFragments() {
        FragmentMainActivity main = openMain(0);
        ViewGroup indicator = (ViewGroup) main.findViewById(R.id.indicator);
        int[] fragments = { R.id.fragment_home, R.id.fragment_sale, R.id.fragment_featue, R.id.fragment_mine,
                R.id.fragment_more };
        // Tabs are clicked from last to first, so every click moves away from the fragment shown
        // before. After each click only the chosen tab's fragment is visible.
        for (int tab = 4; tab >= 0; tab--) {
            indicator.getChildAt(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < fragments.length; i++) {
                View view = main.getSupportFragmentManager().findFragmentById(fragments[i]).getView();
                assertEquals("tab " + tab + " fragment " + i, i == tab, view.getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void homeShowsAdsHotSaleItemsAndCategoryShortcuts() {
        final FragmentMainActivity main = openMain(0);
        final View home = home(main);
        final ViewPager ads = (ViewPager) home.findViewById(R.id.vp_advertisement_viewpager);
        final LinearLayout items = (LinearLayout) home.findViewById(R.id.llay_newtuan);
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The ads adapter and the first newest_item tag together show that both home loads
                // have finished.
                return ads.getAdapter() != null && items.findViewWithTag("newest_item") != null;
            }
        });
        assertEquals(4, ads.getAdapter().getCount());
        assertEquals(4, ((ViewGroup) home.findViewById(R.id.ll_place_point)).getChildCount());
        int shown = 0;
        for (int i = 0; i < items.getChildCount(); i++) {
            // Only children tagged newest_item are counted, so other children of the layout do not
            // change the total of 4.
            shown += "newest_item".equals(items.getChildAt(i).getTag()) ? 1 : 0;
        }
        assertEquals(4, shown);
        assertEquals("[ 东门 ] 糖水双人套餐", ((TextView) items.getChildAt(0).findViewById(R.id.title_textView)).getText().toString());

        // an ad opens what it points at: the first a shop, the last its page
        ads.setCurrentItem(0, false);
        ads.getChildAt(0).performClick();
        assertEquals(1, startedFrom(main, ShopDetailActivity.class).getIntExtra("shopid", -1));
        ads.setCurrentItem(3, false);
        // Idling lets the pager create the pages around item 3 before their views are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        String page = null;
        // The pager's child order need not follow page order, so each child is clicked until one
        // opens AdvertiseDestailAct. Each click's started intent is taken off in turn, so earlier
        // shop opens do not linger.
        for (int i = 0; i < ads.getChildCount() && page == null; i++) {
            ads.getChildAt(i).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            if (AdvertiseDestailAct.class.getName().equals(opened.getComponent().getClassName())) {
                page = opened.getStringExtra("advertisement_url");
            }
        }
        assertEquals("http://www.diner.example/shop/mshop?id=3", page);

        home.findViewById(R.id.llay_food).performClick();
        Intent food = startedFrom(main, ShopListActivity.class);
        // The food shortcut sends category code 10 and title 美食, the same extras the shop tests'
        // food list uses.
        assertEquals(10, food.getIntExtra("catecode", -1));
        assertEquals("美食", food.getStringExtra("title"));
    }

    @Test
    public void choosingACityShowsItOnHome() {
        FragmentMainActivity main = openMain(0);
        TextView cityText = (TextView) home(main).findViewById(R.id.city);
        // 深圳 is the city a fresh start shows.
        assertEquals("深圳", cityText.getText().toString());
        home(main).findViewById(R.id.llay_city).performClick();
        Intent cityIntent = startedFrom(main, CityListActivity.class);

        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, cityIntent).setup().get();
        ListView list = (ListView) cities.findViewById(R.id.listView);
        // The city list holds six cities once loaded.
        waitForCount(list, 6);
        EditText search = (EditText) cities.findViewById(R.id.search_edit);
        search.setText("q");
        // Typing one letter shows both the search box and the fall view.
        assertTrue(search.isShown() && cities.findViewById(R.id.fall).isShown());
        // a city is found under any of its readings
        search.setText("chang");
        assertEquals("长沙", list.getItemAtPosition(0));
        search.setText("xiamen");
        assertEquals("厦门", list.getItemAtPosition(0));
        assertTrue(search.isShown() && list.isShown());
        // G leaves only 广州. Choosing it returns result code 1 and stores 广州 in BaseApp as the
        // current city.
        search.setText("G");
        assertEquals(1, list.getAdapter().getCount());
        click(list, 0);
        assertEquals(1, shadowOf(cities).getResultCode());
        assertEquals("广州", BaseApp.getInstance().getNativeCity());

        // Home shows the new city only once the result is handed back to the main activity.
        shadowOf(main).receiveResult(cityIntent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("广州", cityText.getText().toString());

        // Reopening lists the six cities again and shows 广州, the last choice, in
        // access_tv_restaurant_lod.
        CityListActivity reopened = Robolectric.buildActivity(CityListActivity.class, cityIntent).setup().get();
        assertEquals(6, ((ListView) reopened.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals("广州", ((TextView) reopened.findViewById(R.id.access_tv_restaurant_lod)).getText().toString());
    }

    @Test
    public void searchOpensShopListAndKeepsHistoryUntilCleared() {
        FragmentMainActivity main = openMain(0);
        home(main).findViewById(R.id.llay_search).performClick();
        Intent searchIntent = startedFrom(main, HomeSearchActivity.class);
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class, searchIntent).setup().get();
        final Button hotKey = (Button) search.findViewById(R.id.button01);
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The hot-word button holds the placeholder 热词 until the hot words load.
                return !"热词".equals(hotKey.getText().toString());
            }
        });
        hotKey.performClick();
        // A hot word is sent as the key itself.
        assertEquals(hotKey.getText().toString(), startedFrom(search, ShopListActivity.class).getStringExtra("key"));

        search.findViewById(R.id.ivsearch).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        // An empty search starts no screen.
        assertNull(shadowOf(search).getNextStartedActivity());

        type(search, R.id.search_edit, "牛排");
        search.findViewById(R.id.ivsearch).performClick();
        Intent shopIntent = startedFrom(search, ShopListActivity.class);
        assertEquals("牛排", shopIntent.getStringExtra("key"));

        final ShopListActivity shops = Robolectric.buildActivity(ShopListActivity.class, shopIntent).setup().get();
        final ListView shopList = (ListView) shops.findViewById(R.id.lv_shop_list);
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The shop list counts as loaded once its adapter holds more entries than its
                // header and footer views.
                return shopList.getAdapter().getCount() > shopList.getHeaderViewsCount() + shopList.getFooterViewsCount();
            }
        });
        shops.findViewById(R.id.iv_back).performClick();
        // Going back returns a result with no data, after which the history shows 牛排 first and
        // llayout01 is visible.
        shadowOf(search).receiveResult(shopIntent, shadowOf(shops).getResultCode(), null);
        ListView history = (ListView) search.findViewById(R.id.m_listView);
        assertEquals("牛排", history.getAdapter().getItem(0));
        assertEquals(View.VISIBLE, search.findViewById(R.id.llayout01).getVisibility());

        // Clicking row 1 of the history makes llayout02 visible. A new search activity shows it
        // too, so the change outlives the screen.
        row(history, 1).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.llayout02).getVisibility());
        Activity again = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.llayout02).getVisibility());
    }

    private static void press(View button, int action) {
        long now = SystemClock.uptimeMillis();
        // A single touch event at (10, 10) inside the button; the looper is idled after each press
        // so that work the button posts runs before the next step.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void voiceSearchUsesTheHeardTextAsKeyword() {
        FragmentMainActivity main = openMain(0);
        home(main).findViewById(R.id.iv_sound).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View speak = dialog.findViewById(R.id.speech_button);

        press(speak, MotionEvent.ACTION_DOWN);
        // With nothing queued, down then up ends in the 您好像没有说话哦 message and leaves the dialog
        // open.
        press(speak, MotionEvent.ACTION_UP);
        assertTrue(dialog.isShowing());
        assertEquals("您好像没有说话哦", ((TextView) dialog.findViewById(R.id.speech_text)).getText().toString());
        dialog.findViewById(R.id.canel_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // queueHeardText gives the recognizer text for the next press. The trailing 。 is dropped
        // from the keyword, and the dialog closes once the list is started.
        SpeechRecognizer.queueHeardText("海岸城火锅。");
        press(speak, MotionEvent.ACTION_DOWN);
        press(speak, MotionEvent.ACTION_UP);
        assertFalse(dialog.isShowing());
        Intent shops = startedFrom(main, ShopListActivity.class);
        assertEquals("海岸城火锅", shops.getStringExtra("key"));
    }

    @Test
    public void moreCategoriesOpenTheShopListOfTheChosenOne() {
        FragmentMainActivity main = openMain(0);
        home(main).findViewById(R.id.llay_more).performClick();
        HomeMoreCategory more = Robolectric.buildActivity(HomeMoreCategory.class, startedFrom(main, HomeMoreCategory.class))
                .setup().get();
        ListView list = (ListView) more.findViewById(R.id.m_listView);
        waitForCount(list, 5);
        // Row 1 of the category list is a group whose grid cell 1 opens code 101, 川味火锅.
        android.widget.GridView cells = (android.widget.GridView) row(list, 1).findViewById(R.id.gridView);
        cells.performItemClick(cells.getChildAt(1), 1, 1);
        Intent shops = startedFrom(more, ShopListActivity.class);
        assertEquals(101, shops.getIntExtra("catecode", -1));
        assertEquals("川味火锅", shops.getStringExtra("title"));
    }

    @Test
    public void moreAreasOpenTheShopListOfTheChosenCircle() {
        FragmentMainActivity main = openMain(0);
        home(main).findViewById(R.id.llay_area).performClick();
        HomeMoreAreaActivity areas = Robolectric.buildActivity(HomeMoreAreaActivity.class,
                startedFrom(main, HomeMoreAreaActivity.class)).setup().get();
        ListView left = (ListView) areas.findViewById(R.id.left_listView_area);
        ListView right = (ListView) areas.findViewById(R.id.right_listView_area);
        // Both sides start with four entries.
        waitForCount(left, 4);
        assertEquals(4, right.getAdapter().getCount());
        click(left, 1);
        // Choosing left row 1 refills the right list with three circles, and position 2 of those
        // is 车公庙 with zone code 10102.
        assertEquals(3, right.getAdapter().getCount());
        click(right, 2);
        Intent shops = startedFrom(areas, ShopListActivity.class);
        assertEquals("10102", shops.getStringExtra("zonecode"));
        assertEquals("车公庙", shops.getStringExtra("area"));
    }

    @Test
    public void parserReadsTheServersCategoryAreaAndCityAnswers() throws Exception {
        // Each answer is fetched through NetUtils.httpGet and parsed, so these checks cover both
        // the URLs and the parser.
        CategoryResult categories = JsonParser.parseCategoryResult(NetUtils.httpGet(ApiUrls.fetchCategories(null)));
        assertEquals(1, categories.getStatus());
        assertFalse(categories.getCheck_size_sign().isEmpty());
        // Category group 1's third entry has code 102.
        assertEquals(102, categories.getData().get(1).getCates().get(2).getCate_code());
        AreaResult areas = JsonParser.parseAreaResult(NetUtils.httpGet(ApiUrls.fetchAreas("广州", null)));
        assertEquals("天河区", areas.getData().get(1).getZonename());
        assertEquals("20101", areas.getData().get(1).getZones().get(0).getZonecode());
        CityListResult cities = JsonParser.parseCityListResult(NetUtils.httpGet(ApiUrls.fetchAllCities()));
        // hot is 1 for the first city and 0 for the fifth.
        assertEquals(1, cities.getData().get(0).getHot());
        assertEquals(0, cities.getData().get(4).getHot());
    }

    @Test
    public void categoriesAndAreasComeFromTheCacheWhileTheServerSaysUnchanged() {
        // 25 hours before now, as milliseconds in text, so more than a day old.
        String old = String.valueOf(System.currentTimeMillis() - 25 * 3600 * 1000L);
        UpdateTimeDao times = new UpdateTimeDao(RuntimeEnvironment.getApplication());
        // categories cached a day ago, which the server has changed since
        new CategoryDao(RuntimeEnvironment.getApplication()).save("earlier", "{\"status\":1,\"data\":[]}");
        times.saveCategoryTime(old);
        HomeMoreCategory first = Robolectric.buildActivity(HomeMoreCategory.class).setup().get();
        waitForCount((ListView) first.findViewById(R.id.m_listView), 5);
        HomeMoreAreaActivity firstArea = Robolectric.buildActivity(HomeMoreAreaActivity.class).setup().get();
        waitForCount((ListView) firstArea.findViewById(R.id.left_listView_area), 4);
        // Both stored times are set back to the old value, so the second round starts from the
        // same times as the first.
        times.saveCategoryTime(old);
        times.saveAreaTime(old);

        HomeMoreCategory second = Robolectric.buildActivity(HomeMoreCategory.class).setup().get();
        waitForCount((ListView) second.findViewById(R.id.m_listView), 5);
        HomeMoreAreaActivity secondArea = Robolectric.buildActivity(HomeMoreAreaActivity.class).setup().get();
        waitForCount((ListView) secondArea.findViewById(R.id.left_listView_area), 4);
        // The second round shows five groups and four areas while both times keep their old value,
        // so no new time was stored for these loads.
        assertEquals(old, times.getCategoryTime());
        assertEquals(old, times.getAreaTime());
    }

    @Test
    public void recentCitiesKeepTheNewestThreeOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // The repeat of 深圳 does not move it forward. Added first, it is the city dropped once 北京
        // and 长沙 push the list past three, which leaves 长沙, 北京, 广州, newest first.
        for (String city : new String[] { "深圳", "广州", "深圳", "北京", "长沙" }) {
            CityRepository.addAccessCity(context, city);
        }
        List<AccessCity> recent = CityRepository.getAccessCities(context);
        assertEquals(3, recent.size());
        assertEquals("长沙", recent.get(0).getCityName());
        assertEquals("北京", recent.get(1).getCityName());
        assertEquals("广州", recent.get(2).getCityName());
    }
}

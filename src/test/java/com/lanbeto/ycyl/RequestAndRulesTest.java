/*
 * Checks the rules underneath the screens: the request path through RequestManager into typed
 * results or error strings, the city list loader's pinyin order and letter lookup, the search
 * history and viewed shop records, and the number and time formatters. Request tests record each
 * callback in an Answer and then wait with waitFor until every Answer is done. The remaining tests
 * call the DAOs and utility classes directly on the test application's context after freshStart.
 */
package com.lanbeto.ycyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanbeto.ycyl.bean.CategoryItemS;
import com.lanbeto.ycyl.bean.CategoryResult;
import com.lanbeto.ycyl.bean.ShopDetailDB;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.main.home.CityListActivity;
import com.lanbeto.ycyl.storage.SearchKeyDao;
import com.lanbeto.ycyl.util.ApiUrls;
import com.lanbeto.ycyl.util.LookRecordDao;
import com.lanbeto.ycyl.util.NumberUtils;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The request path, the loaders and the util/view/storage rules that the screens' jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RequestAndRulesTest {

    @Before
    public void setUp() {
        // Clears storage before each test, so the history and record limits below start from empty
        // lists.
        TestSupport.freshStart();
    }

    /** Records what RequestManager hands a callback. */
    private static final class Answer implements RequestManager.RequestCallback {
        /**
         * Receives the parsed object on success; it stays null after an error.
         */
        Object result;
        String error;
        boolean done;

        public void onStart() {
        }

        /**
         * Both onSuccess and onError set done, so waitFor ends whichever way a request goes.
         */
        public void onSuccess(Object r) {
            result = r;
            done = true;
        }

        public void onError(String e) {
            error = e;
            done = true;
        }
    }

    /**
     * Polls until every given Answer has completed. Passing no answers ends the wait at once.
     */
    private static void waitFor(final Answer... answers) {
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (Answer a : answers) {
                    if (!a.done) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Test
    public void requestManagerHandsOnTheServersDataOrErrorText() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Answer categories = new Answer();
        Answer html = new Answer();
        Answer missing = new Answer();
        RequestManager.getInstance().request(login, CategoryResult.class, categories, false, ApiUrls.fetchCategories(null));
        // The shop page is HTML rather than JSON, so parsing it as CategoryResult must fail with
        // the JSON error text.
        RequestManager.getInstance().request(login, CategoryResult.class, html, false, UrlBuilder.wwwHost + "shop/mshop?id=1");
        // A path the server does not have must end in the network failure text, not in the JSON
        // error.
        RequestManager.getInstance().request(login, CategoryResult.class, missing, false, UrlBuilder.wwwHost + "no/such/path");
        waitFor(categories, html, missing);

        List<String> names = new ArrayList<String>();
        for (CategoryItemS item : ((CategoryResult) categories.result).getData()) {
            names.add(item.getCate_name());
        }
        // Only the first five category names are checked, so the server may list further
        // categories after them.
        assertEquals(Arrays.asList("全部分类", "火锅", "粤菜", "西餐", "小吃快餐"), names.subList(0, 5));
        assertEquals(login.getString(R.string.exception_network_json), html.error);
        assertEquals(login.getString(R.string.exception_network_fall), missing.error);
    }

    @Test
    public void cityListLoaderFillsTheListInPinyinOrderWithLetterLookup() {
        CityListActivity activity = Robolectric.buildActivity(CityListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        List<Object> seeded = Arrays.<Object>asList("北京", "长沙", "广州", "深圳", "厦门");
        List<Object> shown = new ArrayList<Object>();
        // Starts after the header views so that positions match the list's own numbering. Cities
        // outside the seeded five are ignored.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            if (seeded.contains(list.getItemAtPosition(i))) {
                shown.add(list.getItemAtPosition(i));
            }
        }
        // 长沙 and 厦门 have two readings each: the code joins both, so 厦门 (XIAMEN,SHAMEN) files under X
        assertEquals(seeded, shown);
        // the hot cities, which the server lists first, get their own rows
        ViewGroup hot = (ViewGroup) activity.findViewById(R.id.hot_city_box);
        List<CharSequence> hotNames = new ArrayList<CharSequence>();
        for (int i = 0; i < hot.getChildCount(); i++) {
            hotNames.add(((TextView) hot.getChildAt(i).findViewById(R.id.hot_tv_restaurant_lod)).getText().toString());
        }
        assertTrue(hotNames.containsAll(Arrays.asList("深圳", "广州", "北京")));
        assertFalse(hotNames.contains("长沙"));

        // the side bar jumps to the list position of a letter's first city (past the search header)
        SectionIndexer index = (SectionIndexer) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // getPositionForSection returns a position in the list including its header, so the
        // position can be passed straight to getItemAtPosition. A letter with no city gives -1.
        assertEquals("广州", list.getItemAtPosition(index.getPositionForSection('G')));
        assertEquals("厦门", list.getItemAtPosition(index.getPositionForSection('X')));
        assertEquals(-1, index.getPositionForSection('V'));
    }

    @Test
    public void searchHistoryKeepsTheTenNewestFirst() {
        SearchKeyDao dao = new SearchKeyDao(RuntimeEnvironment.getApplication());
        // Twelve keys are added, but only the ten newest are kept, the newest first. The two
        // oldest keys, key0 and key1, are dropped.
        for (int i = 0; i < 12; i++) {
            dao.add("key" + i);
        }
        Vector<String> keys = new Vector<String>();
        // load fills the vector given to it, and the test expects it to return 0.
        assertEquals(0, dao.load(keys));
        assertEquals(Arrays.asList("key11", "key10", "key9", "key8", "key7", "key6", "key5", "key4", "key3", "key2"),
                keys);
    }

    @Test
    public void lookRecordsKeepEightShopsOnceEachNewestFirst() {
        LookRecordDao dao = new LookRecordDao(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 10; i++) {
            dao.addHistory(shop(i));
        }
        // Shop 3 is viewed again after shops 1 to 10. It moves to the front with no second entry,
        // and only eight records are kept, so 1, 2 and the old position of 3 are gone.
        dao.addHistory(shop(3));
        Vector<ShopDetailDB> records = new Vector<ShopDetailDB>();
        assertEquals(0, dao.loadHistory(records));
        List<String> ids = new ArrayList<String>();
        for (ShopDetailDB record : records) {
            ids.add(record.getShop_id());
        }
        assertEquals(Arrays.asList("3", "10", "9", "8", "7", "6", "5", "4"), ids);
    }

    private static ShopDetailDB shop(int id) {
        ShopDetailDB shop = new ShopDetailDB();
        shop.setShop_id("" + id);
        shop.setName("店" + id);
        return shop;
    }

    @Test
    public void pricesAndTimesAreFormattedAsShown() {
        // toIntegerString removes the thousands separator and a .00 tail, but keeps a real
        // fraction unchanged, as in 12.50.
        assertEquals("1200", NumberUtils.toIntegerString("1,200.00"));
        assertEquals("12.50", NumberUtils.toIntegerString("12.50"));
        // The sum must be exactly 0.3, not the binary double result, and the difference keeps the
        // two decimal places of the larger operand.
        assertEquals("0.3", NumberUtils.addDecimal("0.1", "0.2"));
        assertEquals("9.90", NumberUtils.subtractDecimal("10.00", "0.1"));

        long now = System.currentTimeMillis() / 1000;
        // Each deadline is 30 seconds past a whole unit, so the seconds that pass before the call
        // still leave the expected whole days, hours or minutes.
        assertEquals("剩余2天", TimeUtils.formatRemainingTime("" + (now + 2 * 86400 + 30)));
        assertEquals("剩余3小时", TimeUtils.formatRemainingTime("" + (now + 3 * 3600 + 30)));
        assertEquals("剩余45分", TimeUtils.formatRemainingTime("" + (now + 45 * 60 + 30)));
        // A time already past gives null rather than a zero or negative text.
        assertNull(TimeUtils.formatRemainingTime("" + (now - 60)));
        // 90060 seconds is 86400 + 3600 + 60, which is one day, one hour and one minute.
        assertEquals("1天1小时1分", TimeUtils.formatCountdown("" + (now + 90060 + 30)));
        // noon UTC, the same day in every time zone from -12 to +11
        assertEquals("2023-11-14", TimeUtils.formatDate("1699963200"));
    }
}

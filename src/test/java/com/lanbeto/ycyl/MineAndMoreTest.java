/*
 * Drives the Mine and More tabs end to end under Robolectric. Each test may sign up a user through
 * TestSupport, seed or read server state with plain GETs on the WWW base or StandInServer hooks,
 * and open screens by clicking their entries and following the intent that was started. It then
 * checks views, toasts, dialogs and the server's state afterwards. Background work is mostly
 * awaited by polling with waitUntil, and the main looper is idled after clicks whose effects are
 * posted. Small helpers read only data rows, dialogue items or date headers, so assertions ignore
 * list headers, footers and input rows.
 */
package com.lanbeto.ycyl;

import static com.lanbeto.ycyl.TestSupport.click;
import static com.lanbeto.ycyl.TestSupport.follow;
import static com.lanbeto.ycyl.TestSupport.get;
import static com.lanbeto.ycyl.TestSupport.newUser;
import static com.lanbeto.ycyl.TestSupport.openMain;
import static com.lanbeto.ycyl.TestSupport.showTab;
import static com.lanbeto.ycyl.TestSupport.text;
import static com.lanbeto.ycyl.TestSupport.type;
import static com.lanbeto.ycyl.TestSupport.uid;
import static com.lanbeto.ycyl.TestSupport.waitToast;
import static com.lanbeto.ycyl.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qzone.QZone;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanbeto.ycyl.main.FragmentMainActivity;
import com.lanbeto.ycyl.main.home.shops.ShopDetailActivity;
import com.lanbeto.ycyl.main.mine.CollectionFragment;
import com.lanbeto.ycyl.main.mine.LookRecord;
import com.lanbeto.ycyl.main.mine.RecommendedDailyActivity;
import com.lanbeto.ycyl.main.mine.RecordsActivity;
import com.lanbeto.ycyl.main.mine.SuggestFeedBackActivity;
import com.lanbeto.ycyl.main.more.AboutEchieleActivity;
import com.lanbeto.ycyl.main.more.DownloadService;
import com.lanbeto.ycyl.main.more.ServiceProtocoal;
import com.lanbeto.ycyl.main.more.ShareSettingActivity;
import com.lanbeto.ycyl.main.more.ShareWithFriendsActivity;
import com.lanbeto.ycyl.main.more.model.DialogueItemData;
import com.lanbeto.ycyl.main.feature.FeatureDetailActivity;
import com.lanbeto.ycyl.main.mine.model.RecommendedDailyData;
import com.lanbeto.ycyl.main.mine.model.RecommendedDailyDetailData;
import com.lanbeto.ycyl.main.sale.CheckRechargeActivity;
import com.lanbeto.ycyl.main.sale.SaleDetailActivity;
import com.lanbeto.ycyl.storage.RecommendDao;
import com.lanbeto.ycyl.bean.ShopDetailDB;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.LookRecordDao;
import com.lanbeto.ycyl.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;
import java.time.Duration;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The rest of the Mine tab (collections, records, feedback, daily picks, recharge), the More tab and push. */
@RunWith(RobolectricTestRunner.class)
public class MineAndMoreTest {

    /**
     * Base of the server API; tests append endpoint paths and query strings to it, both to seed
     * data such as favorites and orders and to read results back after a screen acts.
     */
    private static final String WWW = "http://www.diner.example/ver3.1/";

    /**
     * Robolectric's application, used to build intents, open the storage DAOs, read default
     * preferences and inspect the activities and services that were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Tests that need a signed-in user call newUser themselves after this reset.
        TestSupport.freshStart();
    }

    /** GETs a URL of the stand-in server (to set up or read its state) and returns the answer as JSON. */
    private static JsonObject json(String url) {
        // Gson throws if the answer is malformed or not an object, which fails the test; callers
        // then read fields such as status, info or data.
        return JsonParser.parseString(get(url)).getAsJsonObject();
    }

    /** Clicks an entry of a screen and starts the screen it opens. */
    private static <T extends Activity> T open(Activity from, int entryId, Class<T> screen) {
        // Under Robolectric the click only records the requested intent; follow turns it into a
        // running screen of the given class, which is returned typed.
        from.findViewById(entryId).performClick();
        return follow(from, screen);
    }

    private static String toast() {
        // Only the newest toast is kept, so each check must come right after the action that shows
        // it.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void collectionsAreListedAndRemovedOnTheServer() throws Exception {
        // Four favorites are made on the server before the screen opens: the two type 1 rows fill
        // the shop list and the type 3 and type 4 rows the product list, which is why the loop
        // expects two rows in each.
        newUser();
        String uid = uid();
        get(WWW + "mobile/favorite?uid=" + uid + "&type=1&id=1");
        get(WWW + "mobile/favorite?uid=" + uid + "&type=1&id=2");
        get(WWW + "mobile/favorite?uid=" + uid + "&type=3&id=181");
        get(WWW + "mobile/favorite?uid=" + uid + "&type=4&id=151");
        CollectionFragment screen = open(openMain(3), R.id.my_collection, CollectionFragment.class);
        // a collected shop shows its own stars, nothing drawn over them (潮牛记 4.7: five)
        ListView shops = (ListView) screen.findViewById(R.id.lv_collection_shop);
        waitUntil(() -> shops.getAdapter().getCount() == 2);
        // The order of the two shops is not relied on; the row whose title holds the named shop is
        // picked.
        int row = rowText(shops, 0, R.id.tv_title).contains("潮牛记") ? 0 : 1;
        // The rating must be the view's background with no foreground drawable;
        // getCreatedFromResId tells which resource the background was built from.
        ImageView stars = (ImageView) shops.getAdapter().getView(row, null, shops).findViewById(R.id.iv_scroe);
        assertNull(stars.getDrawable());
        assertEquals(R.drawable.big_five_star, shadowOf(stars.getBackground()).getCreatedFromResId());
        for (int list : new int[] { R.id.lv_collection_shop, R.id.lv_collection_product }) {
            final ListView items = (ListView) screen.findViewById(list);
            waitUntil(() -> items.getAdapter().getCount() == 2);
            // Long-pressing the second row puts the screen into delete mode; the listener is
            // called directly, with a null view, rather than through a touch.
            items.getOnItemLongClickListener().onItemLongClick(items, null, 1, items.getAdapter().getItemId(1));
            // The long-press posts its UI change, so the looper is drained before the delete title
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.delete_title).getVisibility());
            screen.findViewById(R.id.delete_crash).performClick();
            // the list lays itself out again while the removal runs
            Handler removal = ReflectionHelpers.getField(screen, "handler");
            // Polls for up to 20000 ms, 20 ms at a time, until the screen's private field named
            // handler has a message with what 0 queued; the assertion fails the test rather than
            // letting it hang.
            long end = System.currentTimeMillis() + 20000;
            while (!removal.hasMessages(0)) {
                assertTrue("timed out waiting for the removal", System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
            // Widening the list by one pixel forces a new layout while that message is still
            // pending.
            items.layout(items.getLeft(), items.getTop(), items.getRight() + 1, items.getBottom());
            // Delete mode ends when the title hides, and one of the two rows is left.
            waitUntil(() -> screen.findViewById(R.id.delete_title).getVisibility() == View.GONE);
            assertEquals(1, items.getAdapter().getCount());
            ((ViewGroup) screen.findViewById(R.id.coll_indicator)).getChildAt(1).performClick();
        }
        // The removals must also reach the server: its shop and product favorite lists each answer
        // with one entry, queried with lng and lat of 0.
        String query = "?uid=" + uid + "&lng=0&lat=0";
        assertEquals(1, json(WWW + "mobile/favroiteshop" + query).getAsJsonArray("data").size());
        assertEquals(1, json(WWW + "mobile/favroiteproduct" + query).getAsJsonArray("data").size());
    }

    @Test
    public void lookRecordListsTheViewedShopsAndClearsThem() {
        // Opening a shop detail is what writes a look record; after each shop the test waits until
        // the stored count is 1, then 2, so the two records are written in a known order.
        for (int shop : new int[] { 1, 3 }) {
            Intent intent = new Intent(app, ShopDetailActivity.class).putExtra("shopid", shop);
            Robolectric.buildActivity(ShopDetailActivity.class, intent).setup();
            final int viewed = shop == 1 ? 1 : 2;
            waitUntil(() -> viewedShops() == viewed);
        }
        LookRecord records = open(openMain(3), R.id.look_record, LookRecord.class);
        ListView list = (ListView) records.findViewById(R.id.look_record);
        // Row 0 is the shop viewed second, since the row at index 1 is the one viewed first.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(rowText(list, 0, R.id.tv_title).contains("点心阁"));
        View first = list.getAdapter().getView(1, null, list); // the shop viewed first, as the shop detail saved it
        assertEquals("[ 华强北 ] 蜀香火锅", text(first, R.id.tv_title));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_first).getVisibility());
        // The right title button asks to clear; confirming with the dialog's sure button empties
        // the list at once, with no wait.
        records.findViewById(R.id.title_text_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertEquals(0, list.getAdapter().getCount());
    }

    /** How many shops the look records hold, read as the look record screen reads them. */
    private int viewedShops() {
        // loadHistory fills the given vector rather than returning a list; its size is the count
        // the waits above compare with.
        Vector<ShopDetailDB> rows = new Vector<ShopDetailDB>();
        new LookRecordDao(app).loadHistory(rows);
        return rows.size();
    }

    @Test
    public void feedbackClearsTheUnreadReplyAndStoresTheNewMessage() throws Exception {
        // A server reply to this user's feedback makes the Mine tab show the ivTips6 marker, which
        // is awaited before the feedback screen opens.
        newUser();
        String uid = uid();
        assertTrue(StandInServer.replyFeedback(uid, "欢迎使用，有问题随时反馈。"));
        final FragmentMainActivity main = openMain(3);
        waitUntil(() -> main.findViewById(R.id.ivTips6).getVisibility() == View.VISIBLE);
        final SuggestFeedBackActivity feedback = open(main, R.id.my_thought, SuggestFeedBackActivity.class);
        final ListView dialogue = (ListView) feedback.findViewById(R.id.my_thought_dialogue);
        // Once the screen has shown the reply, the server's isRead answers info "0".
        waitUntil(() -> contents(dialogue).equals("欢迎使用，有问题随时反馈。|"));
        assertEquals("0", json(WWW + "mobile/isRead?uid=" + uid).get("info").getAsString());

        ((EditText) dialogue.findViewById(R.id.feed_back_content)).setText("希望能按人均价格筛选。");
        // The new message must follow the reply in the dialogue and also be stored on the server,
        // listed by getfeedback page 1 with 20 per page.
        dialogue.findViewById(R.id.submit_feedback).performClick();
        waitUntil(() -> contents(dialogue).endsWith("|希望能按人均价格筛选。|"));
        waitUntil(() -> json(WWW + "mobile/getfeedback?uid=" + uid + "&page=1&num=20").toString().contains("希望能按人均价格筛选。"));
        // A main screen opened afterwards hides the marker.
        assertEquals(View.GONE, openMain(3).findViewById(R.id.ivTips6).getVisibility());
    }

    private static String contents(ListView list) {
        // Joins the content of each DialogueItemData item, each followed by '|', skipping other
        // items such as the input row; one reply gives "reply|", and after sending,
        // "reply|message|", which the endsWith check matches.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof DialogueItemData) {
                sb.append(((DialogueItemData) item).getContent()).append('|');
            }
        }
        return sb.toString();
    }

    @Test
    public void dailyPicksComeFromTheServerAndStorageAndTheOldestDayIsDropped() throws Exception {
        // Start of today in the device's zone, in epoch seconds, so each seeded day is today minus
        // whole days of 86400 s.
        long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        RecommendDao storage = new RecommendDao(app);
        // Days are stored oldest first, each with three picks timed one hour after that day's
        // midnight; for daysAgo 3 the time is today − 259200 + 3600.
        for (int daysAgo = 3; daysAgo >= 1; daysAgo--) { // what the app stored on three earlier days
            java.util.List<RecommendedDailyDetailData> picks = new java.util.ArrayList<>();
            for (int i = 0; i < 3; i++) {
                picks.add(new RecommendedDailyDetailData(151, "双人火锅套餐", "", "168", "228", "套餐", 0, 0, "0",
                        "蜀香火锅", "", 100, String.valueOf(today - daysAgo * 86400L + 3600)));
            }
            storage.save(new RecommendedDailyData("1", "", picks));
        }
        RecommendedDailyActivity daily = open(openMain(3), R.id.recommend_every_day, RecommendedDailyActivity.class);
        final ViewGroup picks = (ViewGroup) daily.findViewById(R.id.ll_recommend_daily);
        // Four date headers: today's plus the three stored days.
        waitUntil(() -> dates(daily).size() == 4);
        // Counts every child row, dates and picks alike, for comparison with the second opening.
        int shown = picks.getChildCount();
        assertEquals("今日推荐", dates(daily).get(0));
        // The last header is the oldest day, formatted from the same timestamp that was stored.
        assertEquals(CommonUtil.formatMonthDay(String.valueOf(today - 3 * 86400L + 3600)), dates(daily).get(3));
        // opened again the same day: today's picks come from storage at once, with no request to wait for,
        // and the oldest day (its date and its three picks) is dropped
        RecommendedDailyActivity again = Robolectric.buildActivity(RecommendedDailyActivity.class,
                daily.getIntent()).create().get();
        // Only create runs on this second screen; three dates remain, today and the two more
        // recent stored days.
        assertEquals(java.util.Arrays.asList("今日推荐", CommonUtil.formatMonthDay(String.valueOf(today - 86400L + 3600)),
                CommonUtil.formatMonthDay(String.valueOf(today - 2 * 86400L + 3600))), dates(again));
        // shown − 4 counts the dropped day's date row and its three pick rows.
        assertEquals(shown - 4, ((ViewGroup) again.findViewById(R.id.ll_recommend_daily)).getChildCount());
        // each pick opens the page of its kind: a sale item its sale page, a feature item its feature page
        for (int i = 0; i < shown; i++) {
            View pick = picks.getChildAt(i).findViewById(R.id.ll_recommend_daily_big_item);
            // A child holds either a big or a small pick item; date rows have neither and are
            // skipped.
            pick = pick != null ? pick : picks.getChildAt(i).findViewById(R.id.ll_recommend_daily_small_item);
            if (pick != null) {
                pick.performClick();
                Intent detail = shadowOf(daily).getNextStartedActivity();
                // The id of the started intent is looked up on the server's tuan endpoint: status
                // 1 means a sale item, anything else a feature item, and the class that was opened
                // must match.
                boolean sale = json(WWW + "mobile/tuan?id=" + detail.getIntExtra("id", -1)).get("status").getAsInt() == 1;
                assertEquals((sale ? SaleDetailActivity.class : FeatureDetailActivity.class).getName(),
                        detail.getComponent().getClassName());
            }
        }
    }

    /**
     * Texts of the date views in list order; children without a date view, the pick rows, add
     * nothing.
     */
    private static java.util.List<String> dates(Activity daily) {
        java.util.List<String> dates = new java.util.ArrayList<>();
        ViewGroup picks = (ViewGroup) daily.findViewById(R.id.ll_recommend_daily);
        for (int i = 0; i < picks.getChildCount(); i++) {
            TextView date = (TextView) picks.getChildAt(i).findViewById(R.id.tv_recommend_daily_date);
            if (date != null) {
                dates.add(date.getText().toString());
            }
        }
        return dates;
    }

    @Test
    public void rechargeStaysUnpaidUntilTheGatewayReportsThePayment() {
        newUser();
        final CheckRechargeActivity recharge = open(openMain(3), R.id.recharge, CheckRechargeActivity.class);
        // A new user's balance is awaited as "0.0元" before any typing.
        waitUntil(() -> text(recharge, R.id.balance_text).equals("0.0元"));
        // Characters are appended one at a time, as typing would, so any per-key input handling
        // runs.
        for (char key : "300000.01".toCharArray()) {
            ((EditText) recharge.findViewById(R.id.balance_input)).append(String.valueOf(key));
        }
        // Clicks rlayout03 and then submit, which loads the gateway page into the screen's web
        // view.
        recharge.findViewById(R.id.rlayout03).performClick();
        recharge.findViewById(R.id.submit).performClick();
        final WebView gateway = (WebView) recharge.findViewById(R.id.webView);
        waitUntil(() -> shadowOf(gateway).getLastLoadedUrl() != null);
        String page = shadowOf(gateway).getLastLoadedUrl();
        shadowOf(gateway).getWebViewClient().onPageFinished(gateway, page); // the gateway's page has loaded
        // Finishing the load with nothing paid yet makes the screen show a dialog saying the
        // recharge has not succeeded.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        assertEquals("充值尚未成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message))
                .getText().toString());

        // The order id is everything after "order_id=" in the loaded URL, 9 characters skipped;
        // the server is then told that order is paid.
        assertTrue(StandInServer.notifyRechargePaid(page.substring(page.indexOf("order_id=") + 9)));
        // The dialog's left button leads to the screen finishing, and the Mine tab then shows the
        // credited amount.
        ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
        waitUntil(() -> recharge.isFinishing());
        final FragmentMainActivity main = openMain(3);
        waitUntil(() -> text(main, R.id.blance).equals("300000.01元"));
    }

    @Test
    public void rechargeRecordsListTheUsersCredits() throws Exception {
        newUser();
        String uid = uid();
        // A recharge of 80 is made on the user service directly, its data being the order id, and
        // marked paid, so no screen takes part.
        String cid = json("http://user.diner.example/ver3.1/userinfo/recharge?money=80&uid=" + uid).get("data").getAsString();
        assertTrue(StandInServer.notifyRechargePaid(cid));
        RecordsActivity records = open(openMain(3), R.id.recharge_record, RecordsActivity.class);
        final ListView list = (ListView) records.findViewById(R.id.list_sale);
        // The single credit row shows the recharge method and the amount 80.
        waitUntil(() -> rows(list) == 1);
        assertEquals("充值", rowText(list, 0, R.id.methods_text));
        assertEquals("80", rowText(list, 0, R.id.price_text));
    }

    /** The data rows of a list (its header and footer rows left out). */
    private static int rows(ListView list) {
        // Null items are taken as header or footer rows; with one header, one data row and one
        // footer the count is 1.
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            n += list.getAdapter().getItem(i) != null ? 1 : 0;
        }
        return n;
    }

    private static String rowText(ListView list, int row, int textId) {
        // n advances only on non-null items because of the short-circuit &&, so row 0 is the first
        // data row whatever headers come before it; null comes back if there are fewer rows.
        for (int i = 0, n = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) != null && n++ == row) {
                View view = list.getAdapter().getView(i, null, list);
                return ((TextView) view.findViewById(textId)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void mineTabShowsOrderCountsAndTheDailyBadgeOncePerDay() throws Exception {
        newUser();
        String uid = uid();
        // Places an order for shop 1, the foods parameter being URL-encoded JSON mapping 101 to 2;
        // the server must answer status 1, leaving one order waiting for payment.
        assertEquals(1, json(WWW + "orderapp/suborder?source=2&userid=" + uid
                + "&shopid=1&persons=2&desdate=&destime=&tel=13600000000&type=&foods=%7B%22101%22%3A2%7D").get("status").getAsInt());
        ActivityController<FragmentMainActivity> controller = Robolectric.buildActivity(FragmentMainActivity.class).setup();
        final FragmentMainActivity main = controller.get();
        // Before any tab is shown, the Mine tab icon is tab30_2, the one the test expects while
        // the daily badge is on.
        assertEquals(R.drawable.tab30_2, mineIcon(main));
        showTab(main, 3);
        waitUntil(() -> text(main, R.id.waiting_payment_number).equals("1"));
        assertEquals("0", text(main, R.id.pay_done_order));
        assertEquals("0元", text(main, R.id.blance));
        // seeing the daily picks takes the badge away, also for the rest of the day
        open(main, R.id.recommend_every_day, RecommendedDailyActivity.class);
        // Restarting the main screen after the daily picks were seen makes it show tab31 while
        // Mine is selected, and a fresh main screen shows tab30.
        controller.pause().stop().restart().start().resume();
        assertEquals(R.drawable.tab31, mineIcon(main));
        assertEquals(R.drawable.tab30, mineIcon(Robolectric.buildActivity(FragmentMainActivity.class).setup().get()));
    }

    private static int mineIcon(FragmentMainActivity main) {
        // Index 3 of the indicator is the Mine tab; the resource id of its first child's image is
        // returned.
        ViewGroup tab = (ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(3);
        return shadowOf(((ImageView) tab.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void saveTrafficSwitchIsKeptForTheNextStart() {
        ActivityController<FragmentMainActivity> first = Robolectric.buildActivity(FragmentMainActivity.class).setup();
        showTab(first.get(), 4);
        View toggle = first.get().findViewById(R.id.switch_wifi_gprs);
        // The switch starts on sliding2 and one click turns it to sliding1; a new main screen
        // after this one is destroyed shows sliding1 again, so the choice was stored, not just
        // kept in the view.
        assertEquals(R.drawable.sliding2, shadowOf(toggle.getBackground()).getCreatedFromResId());
        toggle.performClick();
        assertEquals(R.drawable.sliding1, shadowOf(toggle.getBackground()).getCreatedFromResId());
        first.pause().stop().destroy();
        View again = openMain(4).findViewById(R.id.switch_wifi_gprs);
        assertEquals(R.drawable.sliding1, shadowOf(again.getBackground()).getCreatedFromResId());
    }

    @Test
    public void cacheSizeIsMeasuredShownAndCleared() throws Exception {
        // the image loader is a static: the one of an earlier test's app goes, as with a new process
        ImageLoader.getInstance().destroy();
        // The app's start-up runs again so a fresh loader is set up before the cache file is
        // written.
        app.onCreate();
        // A 2600-byte file in the cache directory makes the measured size nonzero.
        File cached = new File(BaseApp.imageCacheDir, "cached-image");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2600]);
        }
        final FragmentMainActivity main = openMain(4);
        final ViewGroup tabs = (ViewGroup) main.findViewById(R.id.indicator);
        waitUntil(() -> {
            // The label is the total bytes divided by 1024 with integer division: 2600 bytes alone
            // give "2 K", and other images may add to it.
            boolean shown = text(main, R.id.cache_size).equals(cacheSize() / 1024 + " K");
            if (!shown) { // the home tab's pictures still arrive: measured again when the tab is chosen again
                tabs.getChildAt(0).performClick();
                tabs.getChildAt(4).performClick();
            }
            return shown;
        });
        // Clearing acts at once: the label shows 0 K, the toast confirms, the file is gone, and
        // what remains is under 1024 bytes, which also reads 0 K.
        main.findViewById(R.id.rl_clear_cache).performClick();
        assertEquals("0 K", text(main, R.id.cache_size));
        assertEquals("缓存已清空", toast());
        assertFalse(cached.exists());
        assertTrue(cacheSize() < 1024);
    }

    private static long cacheSize() {
        long size = 0;
        // Sums the lengths of the directory's entries, the same total the label is compared with.
        for (File f : BaseApp.imageCacheDir.listFiles()) {
            size += f.length();
        }
        return size;
    }

    @Test
    public void versionCheckReportsAnUpToDateAppAndOffersAndDownloadsANewerVersion() throws Exception {
        // With the installed version, the check answers with a toast and the new_version marker
        // stays hidden.
        FragmentMainActivity current = openMain(4);
        click(current, R.id.ll_version_upgrade);
        waitToast("当前已是最新版本");
        assertTrue(current.findViewById(R.id.new_version).getVisibility() != View.VISIBLE);

        // Lowering the package's versionName to 0.9 makes the server's version newer; external
        // storage is reported as mounted for the download.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final FragmentMainActivity main = openMain(4);
        // The newer version is detected on opening, with no click, and the update dialog's notes
        // end with the expected line.
        waitUntil(() -> main.findViewById(R.id.new_version).getVisibility() == View.VISIBLE);
        Dialog update = ShadowDialog.getLatestDialog();
        ViewGroup notes = (ViewGroup) update.findViewById(R.id.content);
        assertEquals("优化特卖列表加载速度", ((TextView) notes.getChildAt(notes.getChildCount() - 1)).getText().toString());
        update.findViewById(R.id.update_at_once).performClick();
        // Robolectric records started services without running them, so the test builds
        // DownloadService itself and delivers the same intent with startId 1.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // The condition idles the main looper a second at a time, so delayed steps of the download
        // run until an activity is started.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null || idleOneSecond());
        // The started activity is an ACTION_VIEW on the downloaded file, which must open as a zip
        // holding assets/version.txt, showing the whole archive arrived.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        try (ZipFile apk = new ZipFile(install.getData().getPath())) {
            assertNotNull(apk.getEntry("assets/version.txt"));
        }
    }

    /**
     * Always returns false so it can sit after || in a wait condition and only advance time.
     */
    private static boolean idleOneSecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return false;
    }

    @Test
    public void shareSettingsBindAndUnbindAPlatform() {
        ShareSettingActivity settings = open(openMain(4), R.id.rl_share_setting, ShareSettingActivity.class);
        // Clicking the qq row while unbound starts binding; Platform.setAccount gives the platform
        // a signed-in account, and after idling the row shows its name and the success toast. A
        // second click on the bound row unbinds at once.
        assertEquals("未绑定", text(settings, R.id.qq_binding_or_not));
        settings.findViewById(R.id.qq).performClick();
        Platform.setAccount(QZone.NAME, "qz-2001", "吃货小王", "m", "http://img.snackcdn.example/u/2001.png"); // signs in there
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("吃货小王", text(settings, R.id.qq_binding_or_not));
        assertEquals("绑定成功", toast());
        settings.findViewById(R.id.qq).performClick();
        assertEquals("未绑定", text(settings, R.id.qq_binding_or_not));
        // without signing in on the platform, binding fails
        settings.findViewById(R.id.sina_weibo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("绑定失败", toast());
        assertEquals("未绑定", text(settings, R.id.sina_weibo_binding_or_not));
    }

    @Test
    public void sharingWithFriendsReportsSuccess() {
        ShareWithFriendsActivity share = open(openMain(4), R.id.rl_invite_friends, ShareWithFriendsActivity.class);
        share.findViewById(R.id.share_sina_weibo).performClick();
        // Sharing completes once the looper is idled; only the success toast is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", toast());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheServiceProtocol() {
        AboutEchieleActivity about = open(openMain(4), R.id.rl_about_echiele, AboutEchieleActivity.class);
        // The about screen shows version 1.0; about_echiele opens the protocol screen, whose web
        // view loads the agreement page from the app's assets.
        assertEquals("当前版本 1.0", text(about, R.id.current_version));
        ServiceProtocoal protocol = open(about, R.id.about_echiele, ServiceProtocoal.class);
        assertEquals("服务协议", text(protocol, R.id.title_text_ceter));
        assertEquals("file:///android_asset/page/agreement.html",
                shadowOf((WebView) protocol.findViewById(R.id.protocal)).getLastLoadedUrl());
    }

    @Test
    public void pushBindsTheChannelToTheSignedInUser() {
        newUser();
        final String uid = uid();
        // Setting up the main screen stores a channel id in default preferences; the test then
        // waits for the server to bind that channel to this user.
        Robolectric.buildActivity(FragmentMainActivity.class).setup();
        final String channel = PreferenceManager.getDefaultSharedPreferences(app).getString("channel_id", null);
        assertNotNull(channel);
        waitUntil(() -> uid.equals(StandInServer.pushBoundUid(channel)));
    }

    @Test
    public void notificationClicksOpenTheScreenTheyTellOf() {
        // A notification click broadcast aimed at this package; extra_extra_custom_content carries
        // JSON with a type.
        Intent click = new Intent("com.baidu.android.pushservice.action.notification.CLICK").setPackage(app.getPackageName());
        app.sendBroadcast(click.putExtra("extra_extra_custom_content", "{\"type\":\"2\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // Type 2 opens the main screen with main_index 0.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(FragmentMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("main_index", -1));
        // The same intent is reused and putExtra replaces the content, so type 1 opens the daily
        // picks flagged isNotif true.
        app.sendBroadcast(click.putExtra("extra_extra_custom_content", "{\"type\":\"1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        opened = shadowOf(app).getNextStartedActivity();
        assertEquals(RecommendedDailyActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isNotif", false));
    }

    @Test
    public void emptyListsAndInvalidInputsAreReported() throws Exception {
        newUser();
        String uid = uid();
        FragmentMainActivity main = openMain(3);
        final CollectionFragment collections = open(main, R.id.my_collection, CollectionFragment.class);
        // With a new user every list is empty: collections show the no-merchant view, recharge
        // records switch the flipper to child 1, and clearing look records only shows a toast.
        waitUntil(() -> collections.findViewById(R.id.no_merchant_collection).getVisibility() == View.VISIBLE);
        final ViewFlipper records = (ViewFlipper) open(main, R.id.recharge_record, RecordsActivity.class)
                .findViewById(R.id.viewFlipper);
        waitUntil(() -> records.getDisplayedChild() == 1); // the no-data view
        open(main, R.id.look_record, LookRecord.class).findViewById(R.id.title_text_right).performClick();
        assertEquals("当前没有数据", toast());

        SuggestFeedBackActivity feedback = open(main, R.id.my_thought, SuggestFeedBackActivity.class);
        // Two characters are under the five-character minimum the toast names, so nothing is sent,
        // as the final check of the server's feedback list confirms.
        type(feedback, R.id.feed_back_content, "好用");
        feedback.findViewById(R.id.submit_feedback).performClick();
        assertEquals("反馈内容不能少于5个字儿", toast());

        final CheckRechargeActivity recharge = open(main, R.id.recharge, CheckRechargeActivity.class);
        waitUntil(() -> text(recharge, R.id.balance_text).equals("0.0元"));
        recharge.findViewById(R.id.submit).performClick(); // no amount chosen
        // Without an amount the input shows an error instead of loading the gateway.
        assertEquals("金额0~50W", ((EditText) recharge.findViewById(R.id.balance_input)).getError().toString());
        assertEquals(0, json(WWW + "mobile/getfeedback?uid=" + uid + "&page=1&num=20").getAsJsonArray("data").size());
    }
}

/*
 * Drives the Feature and Sale screens of the app under Robolectric, and checks the results both on
 * screen and through direct calls to the order, user and comment HTTP endpoints. Each test starts
 * from TestSupport.freshStart, opens an activity or a main tab, waits for its list or detail to
 * load, and taps through to the next activity picked up by follow. Payment tests first create an
 * account through the user endpoints with signInNewPayer, then walk detail, order form, time
 * picker and check stand through checkStandFor before paying. The private helpers share no state:
 * each works only on the activity or view it is given.
 */
package com.lanbeto.ycyl;

import static com.lanbeto.ycyl.TestSupport.closesWhenRestoredWithout;
import static com.lanbeto.ycyl.TestSupport.follow;
import static com.lanbeto.ycyl.TestSupport.freshPhone;
import static com.lanbeto.ycyl.TestSupport.get;
import static com.lanbeto.ycyl.TestSupport.openMain;
import static com.lanbeto.ycyl.TestSupport.pick;
import static com.lanbeto.ycyl.TestSupport.showTab;
import static com.lanbeto.ycyl.TestSupport.startedFrom;
import static com.lanbeto.ycyl.TestSupport.text;
import static com.lanbeto.ycyl.TestSupport.type;
import static com.lanbeto.ycyl.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ViewFlipper;

import com.alipay.android.app.sdk.AliPay;
import com.lanbeto.ycyl.main.FragmentMainActivity;
import com.lanbeto.ycyl.main.feature.FeatureDetailActivity;
import com.lanbeto.ycyl.main.feature.FeatureMoreDetailActivity;
import com.lanbeto.ycyl.main.home.shops.AreaActivity;
import com.lanbeto.ycyl.main.home.shops.ShopTypeActivity;
import com.lanbeto.ycyl.main.home.shops.SortActivity;
import com.lanbeto.ycyl.main.mine.PaymentOrders;
import com.lanbeto.ycyl.main.sale.CheckStandActivity;
import com.lanbeto.ycyl.main.sale.CommentActivity;
import com.lanbeto.ycyl.main.sale.CommentSubmitActivity;
import com.lanbeto.ycyl.main.sale.SaleDetailActivity;
import com.lanbeto.ycyl.main.sale.SaleMoreDetailActivity;
import com.lanbeto.ycyl.main.sale.SubmitOrderActivity;
import com.lanbeto.ycyl.ordering.SelecterTimeActivity;
import com.lanbeto.ycyl.server.StandInServer;
import com.lanbeto.ycyl.util.CryptoUtils;
import com.lanbeto.ycyl.view.XListView;
import com.lanbeto.ycyl.view.XListViewHeader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The Feature (特色) and Sale (特卖) tabs, their details, and buying and paying for a sale item. */
@RunWith(RobolectricTestRunner.class)
public class FeatureAndSaleTest {

    /**
     * Base of the user endpoints; signInNewPayer appends each call's path and query to it.
     */
    private static final String USER_API = "http://user.diner.example/ver3.1/userinfo/";
    /**
     * Base of the order endpoints, used to ask whether an order is paid and what balance is left.
     */
    private static final String ORDER_API = "http://www.diner.example/ver3.1/orderapp/";

    @Before
    public void setUp() {
        // Runs before every test so that no login, city or queued server state carries over from
        // the test before.
        TestSupport.freshStart();
    }

    /**
     * Pulls one value out of a JSON reply with a regex instead of a parser: for
     * {"userid":"42","n":7}, the name userid gives 42 and the name n gives 7, with or without
     * quotes. The greedy leading .* makes the last occurrence of the name win. If the name is
     * absent, the pattern does not match and replaceAll returns the whole reply unchanged.
     */
    private static String field(String json, String name) {
        return json.replaceAll("(?s).*\"" + name + "\":\"?([^\",}]*).*", "$1");
    }

    /**
     * Builds the auth query value: the tab-separated key=value pairs are encrypted by CryptoUtils,
     * then Base64-encoded with NO_WRAP so no line break ends up inside the URL.
     */
    private static String auth(String pairs) {
        return Base64.encodeToString(CryptoUtils.encrypt(pairs, "", "").getBytes(), Base64.NO_WRAP);
    }

    /** Registers a new phone with payment password 654321 and this balance, and signs it in through the app. */
    private static String signInNewPayer(int balance) {
        // The order of calls matters: register needs the SMS code of the first send_sms, login
        // returns the userid the later calls need, and setPayPwd reads a code that the second
        // send_sms (with noCheckPhone=1) has just issued.
        String phone = freshPhone();
        get(USER_API + "send_sms?phone=" + phone);
        get(USER_API + "register?auth=" + auth("phone=" + phone + "\tpwd=123456") + "&authcode=" + StandInServer.smsCode(phone));
        // The uid is both the return value and the key for setPayPwd, recharge and later balance
        // checks.
        String uid = field(get(USER_API + "login?auth=" + auth("user=" + phone + "\tpwd=123456")), "userid");
        get(USER_API + "send_sms?phone=" + phone + "&noCheckPhone=1");
        get(USER_API + "setPayPwd?uid=" + uid + "&paypwd=654321&mobile=" + phone + "&code=" + StandInServer.smsCode(phone));
        // A zero balance skips the recharge, so the account starts with nothing to pay from.
        if (balance > 0) {
            // The recharge reply's data value is passed to notifyRechargePaid, which is what puts
            // the money on the account; the recharge call alone does not.
            StandInServer.notifyRechargePaid(field(get(USER_API + "recharge?money=" + balance + "&uid=" + uid), "data"));
        }
        // Only this step signs the app in; the calls above touch the server directly and leave the
        // app logged out.
        TestSupport.login(phone, "123456");
        return uid;
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views are laid
     * out and any loading it starts on resume has begun. A null intent is allowed, as the
     * distance-sort test shows.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a view the user can see. */
    private static void tap(View view) {
        // Fails the test instead of clicking, because performClick would run the listener even for
        // a hidden or disabled view.
        assertTrue("not shown: " + view, view.isShown() && view.isEnabled());
        view.performClick();
    }

    private static int rows(Object root, int id) {
        // Counts every row of the adapter, including any header or footer views it wraps.
        return ((ListView) find(root, id)).getAdapter().getCount();
    }

    private static View find(Object root, int id) {
        // The root may be an activity or a view, because details keep some lists inside included
        // layouts.
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }

    /** Waits until the list of a tab has loaded and returns the titles of its rows. */
    private static List<String> titles(View tab) {
        final ViewFlipper flipper = (ViewFlipper) tab.findViewById(R.id.viewFlipper);
        // Blocks while the flipper is on child 3; after that the rows are read.
        TestSupport.waitUntil(() -> flipper.getDisplayedChild() != 3);
        ListView list = (ListView) tab.findViewById(R.id.list_sale);
        // Reads the wrapped adapter, so the header and footer rows of the list are not counted as
        // titles.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> titles = new ArrayList<String>();
        // Rows are collected only while child 0 is shown, so a tab on any other child (such as the
        // no-data state) returns an empty list.
        for (int i = 0; flipper.getDisplayedChild() == 0 && i < rows.getCount(); i++) {
            // Drops everything up to the last "] ", so a title shown as "[A] B" is compared as
            // "B".
            titles.add(text(rows.getView(i, null, list), R.id.title_textView).replaceAll(".*\\] ", ""));
        }
        return titles;
    }

    private static void clickRow(View tab, String title) {
        ListView list = (ListView) tab.findViewById(R.id.list_sale);
        // Adds one to skip the header row in front of the wrapped rows; a title that is not listed
        // gives -1 + 1 = 0, which clicks the header.
        int row = titles(tab).indexOf(title) + 1;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private static <T extends Activity> T detail(T activity) {
        // A detail counts as loaded only when its flipper is back on child 0 and rlloading2 has
        // also gone.
        TestSupport.waitUntil(() -> ((ViewFlipper) activity.findViewById(R.id.viewFlipper)).getDisplayedChild() == 0
                && activity.findViewById(R.id.rlloading2).getVisibility() == View.GONE);
        return activity;
    }

    private static void shareOnWeibo(Activity detail) {
        tap(detail.findViewById(R.id.title_bt_share));
        // The share choices live in a dialog, so the latest dialog shown is used to find the weibo
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_sina_weibo).performClick();
        waitToast("分享成功");
    }

    private static void collect(Activity detail, String uid, String name) {
        tap(detail.findViewById(R.id.title_bt_collect));
        waitToast("收藏成功");
        // Checks that the item was saved for this uid on the server, not only that the toast
        // appeared.
        assertTrue(get("http://www.diner.example/ver3.1/mobile/favroiteproduct?uid=" + uid + "&lng=0&lat=0").contains(name));
    }

    private static Intent saleDetailIntent() {
        // Item 181 is the sale item that the purchase and comment tests all use.
        return new Intent(RuntimeEnvironment.getApplication(), SaleDetailActivity.class).putExtra("id", 181);
    }

    /** Buys count of sale item 181 from its detail screen and returns the check stand the order opens. */
    private static CheckStandActivity checkStandFor(int count) {
        SaleDetailActivity detail = detail(open(SaleDetailActivity.class, saleDetailIntent()));
        // The buy button sits inside the product_buy_now0 include, so it is found in two steps.
        tap(detail.findViewById(R.id.product_buy_now0).findViewById(R.id.btimmschedule));
        SubmitOrderActivity submit = follow(detail, SubmitOrderActivity.class);
        // The form starts at a quantity of 1, so count - 1 taps on add give count: for 2, one tap,
        // and the total must read ￥398.
        for (int i = 1; i < count; i++) {
            tap(submit.findViewById(R.id.btadd));
        }
        assertEquals("￥" + 199 * count, text(submit, R.id.tvtotalprice));
        tap(submit.findViewById(R.id.btordertime));
        // The request is peeked before follow so that it can be passed back below; receiveResult
        // delivers a result only for an intent that submit actually started.
        Intent request = shadowOf(submit).peekNextStartedActivity();
        SelecterTimeActivity times = follow(submit, SelecterTimeActivity.class);
        GridView evening = (GridView) times.findViewById(R.id.gv_down);
        // Takes the third cell of the evening grid; the test expects it to come back as 18:00 on
        // the check stand.
        View six = evening.getAdapter().getView(2, null, evening).findViewById(R.id.grid_btn);
        assertTrue(six.isEnabled());
        six.performClick();
        // Hands the picker's result back to the order form by hand, since Robolectric does not
        // return results between activities on its own.
        shadowOf(submit).receiveResult(request, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());
        // The expected time is read now, after the result has set the date on the form.
        String when = text(submit, R.id.btorderdata) + " 18:00";
        tap(submit.findViewById(R.id.btsubmitorder));
        CheckStandActivity stand = follow(submit, CheckStandActivity.class);
        // The check stand's amount arrives from the server, so the test waits for 199 × count (398
        // for two) before checking the date and time.
        TestSupport.waitUntil(() -> text(stand, R.id.tvmoney).equals(String.valueOf(199 * count)));
        assertEquals(when, text(stand, R.id.tvdata));
        return stand;
    }

    private static void pay(CheckStandActivity stand, String password) {
        ((CheckBox) stand.findViewById(R.id.balance_select)).setChecked(true);
        // The box is checked first so the password field is in use; it is never unchecked here, so
        // later calls keep the balance in play.
        type(stand, R.id.balance_pass_msg, password);
        tap(stand.findViewById(R.id.submit));
    }

    @Test
    public void featureTabListsTheCombosOfTheCityAndOpensOne() {
        // Opens the main activity on its tab at index 2.
        FragmentMainActivity main = openMain(2);
        View tab = main.findViewById(R.id.fragment_featue);
        List<String> titles = titles(tab);
        // The list must hold a combo of the current city and leave out a combo that is titled for
        // another place.
        assertTrue(titles.toString(), titles.contains("双人火锅套餐") && !titles.contains("天河双人火锅套餐"));
        clickRow(tab, "双人火锅套餐");
        FeatureDetailActivity detail = detail(follow(main, FeatureDetailActivity.class));
        assertEquals("双人火锅套餐", text(detail.findViewById(R.id.product_item0), R.id.tvtitle));
    }

    @Test
    public void featureFiltersNarrowTheListAndSortByDistance() {
        Application app = RuntimeEnvironment.getApplication();
        // Permission and a last-known network fix have to be in place before the main activity is
        // created, so that the app can read a position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(22.5405);
        here.setLongitude(113.95);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        FragmentMainActivity main = open(FragmentMainActivity.class, null);
        // Waits for the app to store a latitude, because sorting by distance needs a position to
        // measure from.
        TestSupport.waitUntil(() -> BaseApp.getInstance().latitude != 0);
        View tab = showTab(main, 2).findViewById(R.id.fragment_featue);
        // Waits for the first load, so the filter changes below start from a settled list.
        titles(tab);
        int[] typeLists = { R.id.lv_circle, R.id.lv_area };
        pick(main, tab.findViewById(R.id.rlay_left), ShopTypeActivity.class, typeLists, 1, 0);
        assertEquals("全部火锅", text(tab, R.id.tv_type));
        assertEquals(Arrays.asList("双人火锅套餐"), titles(tab));
        // Resets the type filter to its first entries, so the distance sort below orders the whole
        // list and not the narrowed one.
        pick(main, tab.findViewById(R.id.rlay_left), ShopTypeActivity.class, typeLists, 0, 0);
        pick(main, tab.findViewById(R.id.rlay_right), SortActivity.class, new int[] { R.id.lv_one }, 1);
        assertEquals("离我最近", text(tab, R.id.tv_sort));
        List<String> near = titles(tab);
        // The combo nearest to the fix above must come first, and the dim sum combo must come
        // before the hot pot one.
        assertTrue(near.toString(), near.indexOf("牛排双人套餐") == 0
                && near.indexOf("早茶三人点心套餐") < near.indexOf("双人火锅套餐"));
    }

    @Test
    public void featureListLoadsTheNextPageUntilTheLast() {
        // Switches to a city with 11 combos, so that a page of 10 is followed by a last page with
        // one more.
        BaseApp.getInstance().setNativeCity("厦门");
        View tab = openMain(2).findViewById(R.id.fragment_featue);
        assertEquals(10, titles(tab).size());
        XListView list = (XListView) tab.findViewById(R.id.list_sale);
        // A tap on the footer asks for the next page, the same as pulling it up.
        list.footerView.performClick();
        TestSupport.waitUntil(() -> titles(tab).size() == 11);
        list.footerView.performClick();
        // A second tap finds no further page, and the app shows a toast instead of loading.
        assertEquals("已到最后一页", ShadowToast.getTextOfLatestToast());
        assertEquals("中山路小吃套餐11", titles(tab).get(10));
    }

    @Test
    public void featureDetailShowsTheComboSharesAndNeedsLoginToCollectAndBuy() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeatureDetailActivity.class).putExtra("id", 151);
        FeatureDetailActivity detail = detail(open(FeatureDetailActivity.class, intent));
        assertEquals("双人火锅套餐", text(detail.findViewById(R.id.product_item0), R.id.tvtitle));
        assertEquals(5, rows(detail.findViewById(R.id.tablelist), R.id.table_list_view));
        assertTrue(rows(detail, R.id.lvcommit) > 0);
        shareOnWeibo(detail);
        // Without a login, collecting opens the login screen instead of saving.
        tap(detail.findViewById(R.id.title_bt_collect));
        startedFrom(detail, LoginActivity.class);

        tap(detail.findViewById(R.id.rlmoredetail));
        FeatureMoreDetailActivity more = follow(detail, FeatureMoreDetailActivity.class);
        assertEquals(5, rows(more.findViewById(R.id.tablelist), R.id.table_list_view));
        // The more-detail screen must show the combo's price, 168, the same as the order total
        // below.
        assertEquals("168", text(more, R.id.tvprice));

        // Signs in after the detail is already open, checking that the same screen uses the new
        // login for collecting and buying.
        String uid = signInNewPayer(0);
        collect(detail, uid, "双人火锅套餐");
        tap(detail.findViewById(R.id.product_buy_now0).findViewById(R.id.btimmschedule));
        SubmitOrderActivity submit = follow(detail, SubmitOrderActivity.class);
        assertEquals("双人火锅套餐", text(submit, R.id.text_content));
        assertEquals("￥168", text(submit, R.id.tvtotalprice));
        closesWhenRestoredWithout(FeatureMoreDetailActivity.class, "sharedDetail");
    }

    @Test
    public void saleTabOpensTheDetailWithDishesShopsAndComments() {
        FragmentMainActivity main = openMain(1);
        View tab = main.findViewById(R.id.fragment_sale);
        List<String> titles = titles(tab);
        // The sale tab must list one item and leave out another.
        assertTrue(titles.toString(), titles.contains("蜀香火锅4人餐") && !titles.contains("披萨双人餐"));
        clickRow(tab, "蜀香火锅4人餐");
        SaleDetailActivity detail = detail(follow(main, SaleDetailActivity.class));
        assertEquals("蜀香火锅4人餐", text(detail.findViewById(R.id.product_item0), R.id.tvtitle));
        assertEquals(5, rows(detail.findViewById(R.id.tablelist), R.id.table_list_view));
        // The detail has five rows in its dish table, one shop and two comments in its preview;
        // the full comment list below must hold at least three.
        assertEquals(1, rows(detail, R.id.lvshopinfo));
        assertEquals(2, rows(detail, R.id.lvcommit));
        shareOnWeibo(detail);

        tap(detail.findViewById(R.id.rlcheckallcommit));
        CommentActivity comments = follow(detail, CommentActivity.class);
        assertTrue(((HeaderViewListAdapter) ((ListView) comments.findViewById(R.id.listview)).getAdapter()).getWrappedAdapter().getCount() >= 3);
        tap(detail.findViewById(R.id.rlmoredetail));
        SaleMoreDetailActivity more = follow(detail, SaleMoreDetailActivity.class);
        assertEquals("199", text(more, R.id.tvprice));

        String uid = signInNewPayer(0);
        collect(detail, uid, "蜀香火锅4人餐");
        // Called with the more-detail class and the name saleDetail.
        closesWhenRestoredWithout(SaleMoreDetailActivity.class, "saleDetail");
    }

    @Test
    public void commentListTakesANewCommentAndReloadsWithIt() {
        SaleDetailActivity detail = detail(open(SaleDetailActivity.class, saleDetailIntent()));
        tap(detail.findViewById(R.id.rlcheckallcommit));
        CommentActivity comments = follow(detail, CommentActivity.class);
        assertEquals("评价", text(comments, R.id.title_text_right));
        tap(comments.findViewById(R.id.title_text_right));
        // The first tap on the comment button opens the login screen, because nobody is signed in
        // yet.
        startedFrom(comments, LoginActivity.class);

        // Makes a user name out of the prefix plus newUser from index 7; newUser is also what
        // signs the app in before the next tap.
        String user = "用户" + TestSupport.newUser().substring(7);
        tap(comments.findViewById(R.id.title_text_right));
        CommentSubmitActivity submit = follow(comments, CommentSubmitActivity.class);
        // a sale item's comment has no taste/environment/service rows: the user rates it as a whole
        ((RatingBar) submit.findViewById(R.id.rb_star)).setRating(4);
        // user.substring(2) drops the two-character prefix again, so the comment ends with the
        // same suffix as the name and the server reply can be matched to this run alone.
        String words = "锅底够味，上菜快" + user.substring(2);
        type(submit, R.id.et_comment, words);
        tap(submit.findViewById(R.id.btsubmit));
        TestSupport.waitUntil(() -> submit.isFinishing());
        // Result code 1 is the code the comment list is then handed, which makes it reload.
        assertEquals(1, shadowOf(submit).getResultCode());
        String stored = get("http://comment.diner.example/ver3.1/comment/productcomment?id=181&page=1");
        // The stored comment must hold the name, the text, a numeric add_time and a rating of 4,
        // in that order.
        assertTrue(stored, stored.matches("(?s).*\"user_name\":\"" + user + "\",\"content\":\"" + words
                + "\",\"add_time\":\"\\d+\",\"appraise\":\"4\".*"));

        // Passes the submit screen's result back into the comment list, which then reloads and
        // must show the new comment first.
        shadowOf(comments).receiveResult(submit.getIntent(), 1, shadowOf(submit).getResultIntent());
        ListView list = (ListView) comments.findViewById(R.id.listview);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        TestSupport.waitUntil(() -> words.equals(text(rows.getView(0, null, list), R.id.content)));
        assertEquals(user, text(rows.getView(0, null, list), R.id.title));

        // pulled up, the footer loads more and scrolls back; then the header, pulled past its height, settles
        XListView pulled = (XListView) list;
        // Dragging up from 700 to 500 pulls on the footer; the tap right after loads more, and
        // settle lets the list scroll back.
        drag(pulled, 700, 500);
        pulled.footerView.performClick();
        settle(pulled);
        // Dragging down from 300 to 700 pulls the header further than its own height, which the
        // next assert checks before the list settles.
        drag(pulled, 300, 700);
        // The header and its height are not exposed, so reflection reads them.
        XListViewHeader header = ReflectionHelpers.getField(pulled, "headerView");
        int headerHeight = ReflectionHelpers.getField(pulled, "headerHeight");
        assertTrue(header.getVisibleHeight() > headerHeight);
        settle(pulled);
        assertEquals(headerHeight, header.getVisibleHeight());
        // Once settled, the header is back at its own height and the footer's bottom margin is
        // back to 0.
        assertEquals(0, pulled.footerView.getBottomMargin());
    }

    /** A finger drawn over the list in 10-pixel moves, each followed by a layout pass, and lifted. */
    private static void drag(XListView list, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // The step is +10 or -10. The loop ends when y reaches toY + step, so the distance must be
        // a multiple of 10: from 700 to 500 there are 20 moves, ending at y = 500. If fromY equals
        // toY, the step is 0 and the loop does not run.
        float step = Math.signum(toY - fromY) * 10;
        for (float y = fromY + step; y != toY + step; y += step) {
            list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
            // Each move is laid out before the next one, so a header or footer height changed by
            // the last move is in place when the list handles the following event.
            layOut(list);
        }
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** The layout pass that follows a change of the list's header or footer. */
    private static void layOut(View view) {
        // Measures again at exactly the current size and lays out at the same bounds; this applies
        // a changed header or footer height without resizing the list itself.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** Lets the list's scroll animation run to its end, before the refresh that follows it. */
    private static void settle(XListView list) {
        // Moves the clock on by 500 ms, so the list's scroll can run to its end on the next
        // computeScroll.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        list.computeScroll();
        layOut(list);
    }

    @Test
    public void saleFiltersShowNoDataForAnAreaWithoutSales() {
        FragmentMainActivity main = openMain(1);
        View tab = main.findViewById(R.id.fragment_sale);
        List<String> all = titles(tab);
        int[] areaLists = { R.id.lv_circle, R.id.lv_area };
        // The area picked here has no sales; the list comes back empty and the flipper shows child
        // 1.
        pick(main, tab.findViewById(R.id.rlay_middle), AreaActivity.class, areaLists, 2, 2);
        assertEquals("科技园", text(tab, R.id.tv_area));
        assertEquals(Arrays.asList(), titles(tab));
        assertEquals(1, ((ViewFlipper) tab.findViewById(R.id.viewFlipper)).getDisplayedChild());
        pick(main, tab.findViewById(R.id.rlay_middle), AreaActivity.class, areaLists, 3, 1);
        assertEquals(Arrays.asList("糖水双人套餐"), titles(tab));
        pick(main, tab.findViewById(R.id.rlay_middle), AreaActivity.class, areaLists, 0, 0);
        // Picking the first entries again must bring back exactly the list the tab first showed.
        assertEquals(all, titles(tab));
    }

    @Test
    public void buyingASaleItemCreatesTheOrderAndTheBalancePaysIt() {
        String uid = signInNewPayer(500);
        CheckStandActivity stand = checkStandFor(2);
        // A balance of 500 must be shown as 500.0 on the check stand.
        assertEquals("500.0", text(stand, R.id.balance));
        pay(stand, "654321");
        startedFrom(stand, PaymentOrders.class);
        assertEquals("success", field(get(ORDER_API + "ispayorder?order_id=" + stand.getIntent().getExtras().get("orderid")), "info"));
        // Two items at 199 are 398, so 500 - 398 leaves 102.0 on the account.
        assertEquals("102.0", field(get(ORDER_API + "getenablemoney?uid=" + uid), "data"));
    }

    @Test
    public void checkStandRejectsAWrongPasswordAndAlipayLeavesTheRestUnpaid() {
        String uid = signInNewPayer(100);
        CheckStandActivity stand = checkStandFor(1);
        String order = ORDER_API + "ispayorder?order_id=" + stand.getIntent().getExtras().get("orderid");
        ((CheckBox) stand.findViewById(R.id.balance_select)).setChecked(true);
        // With a balance of 100 against a price of 199, the check stand shows 99.0 when the
        // balance box is checked.
        assertEquals("99.0", text(stand, R.id.balance_textView2));
        pay(stand, "111111");
        EditText password = (EditText) stand.findViewById(R.id.balance_pass_msg);
        // A wrong password is reported as an error on the password field, not as a toast or
        // dialog.
        TestSupport.waitUntil(() -> password.getError() != null);
        assertEquals("支付密码错误！", password.getError().toString());

        pay(stand, "654321");
        // Waits 1.5 s of real time, so any reply to the payment has had time to open a screen or a
        // dialog.
        long end = System.currentTimeMillis() + 1500;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        // With the balance short and no Alipay result queued, the correct password neither opens
        // the order list nor leaves a dialog open.
        assertNull(shadowOf(stand).peekNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // Queues the reply the AliPay class will give to the next payment.
        AliPay.queuePayResult("resultStatus={9000};memo={};result={success=\"true\"&sign=\"x\"}");
        pay(stand, "654321");
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("订单尚未支付成功", text(dialog.getWindow().getDecorView(), R.id.dialog_message));
        assertNull(shadowOf(stand).peekNextStartedActivity());
        // The order is still unpaid on the server, and the balance is still 100.0, so nothing was
        // taken from it.
        assertEquals("订单尚未支付", field(get(order), "info"));
        assertEquals("100.0", field(get(ORDER_API + "getenablemoney?uid=" + uid), "data"));

        // 易宝 without the balance: the gateway's page opens in the pay layer
        ((CheckBox) stand.findViewById(R.id.balance_select)).setChecked(false);
        // Picks the other gateway row; only after this does the submit tap open the gateway's web
        // page.
        stand.findViewById(R.id.rlayout03).performClick();
        tap(stand.findViewById(R.id.submit));
        WebView gateway = (WebView) stand.findViewById(R.id.webView);
        TestSupport.waitUntil(() -> shadowOf(gateway).getLastLoadedUrl() != null);
        // Calls onPageStarted by hand with the URL last loaded, so the client's page-start
        // handling runs and shows the pay layer.
        shadowOf(gateway).getWebViewClient().onPageStarted(gateway, shadowOf(gateway).getLastLoadedUrl(), null);
        assertTrue(gateway.isShown());
        assertEquals("易宝支付", text(stand, R.id.AlipayTitle));
    }

    @Test
    public void submitOrderKeepsTheQuantityWithinStockAndLimitAndTotalsIt() {
        TestSupport.login("13900139000", "abcdef");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra("orderenter", 16).putExtra("ordername", "测试").putExtra("shopid", "1")
                .putExtra("price", "199").putExtra("productstock", "2").putExtra("limit_num", "5").putExtra("tuanids", "181");
        SubmitOrderActivity submit = open(SubmitOrderActivity.class, intent);
        // Minus at a quantity of 1 must leave it at 1.
        tap(submit.findViewById(R.id.btminus));
        assertEquals("1", text(submit, R.id.btnum));
        tap(submit.findViewById(R.id.btadd));
        tap(submit.findViewById(R.id.btadd));
        // With a stock of 2 and a limit of 5, the second add hits the stock and gives this toast;
        // the quantity stays 2 and the total is 2 × 199 = ￥398.
        assertEquals("超过库存量", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(submit, R.id.btnum));
        assertEquals("￥398", text(submit, R.id.tvtotalprice));

        // A negative stock with a limit of 3: the test expects the limit, not the stock, to stop
        // the quantity.
        intent.putExtra("price", "19.9").putExtra("productstock", "-9").putExtra("limit_num", "3");
        submit = open(SubmitOrderActivity.class, intent);
        for (int i = 0; i < 3; i++) {
            tap(submit.findViewById(R.id.btadd));
        }
        // Starting at 1, the first two taps reach 3 and the third is refused with this toast; the
        // total 3 × 19.9 must read ￥59.7, with no trailing decimals.
        assertEquals("该商品最多抢购3件", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(submit, R.id.btnum));
        assertEquals("￥59.7", text(submit, R.id.tvtotalprice));
    }
}

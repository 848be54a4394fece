package com.lanbeto.ycyl;

import static com.lanbeto.ycyl.TestSupport.click;
import static com.lanbeto.ycyl.TestSupport.follow;
import static com.lanbeto.ycyl.TestSupport.get;
import static com.lanbeto.ycyl.TestSupport.newUser;
import static com.lanbeto.ycyl.TestSupport.startedFrom;
import static com.lanbeto.ycyl.TestSupport.text;
import static com.lanbeto.ycyl.TestSupport.type;
import static com.lanbeto.ycyl.TestSupport.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanbeto.ycyl.main.home.shops.ShopDetailActivity;
import com.lanbeto.ycyl.main.home.shops.model.ShopDetailData;
import com.lanbeto.ycyl.main.home.shops.model.SingleData;
import com.lanbeto.ycyl.main.home.shops.model.SingleProduct;
import com.lanbeto.ycyl.main.mine.OrderDetails;
import com.lanbeto.ycyl.main.mine.PaymentOrders;
import com.lanbeto.ycyl.main.sale.CheckStandActivity;
import com.lanbeto.ycyl.main.sale.CommentsSubmitActivity;
import com.lanbeto.ycyl.ordering.AutoOrderingActivity;
import com.lanbeto.ycyl.ordering.CommitOrderActivity;
import com.lanbeto.ycyl.ordering.SelecterTimeActivity;
import com.lanbeto.ycyl.server.StandInServer;
import com.lanbeto.ycyl.view.OrderEnsureDialog;
import com.lanbeto.ycyl.view.XListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Dish ordering (shop detail, dishes, commit, time, check stand) and the user's orders and comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderingTest {

    /**
     * Base of the order API that placeOrder, orderInfo and the state-changing calls in the tests
     * use; each request appends its action and query.
     */
    private static final String ORDERAPP = "http://www.diner.example/ver3.1/orderapp/";
    /**
     * Base of the comment API, used to add a comment on the server directly and to read back the
     * shop and product comment lists.
     */
    private static final String COMMENT = "http://comment.diner.example/ver3.1/comment/";

    @Before
    public void setUp() {
        // Runs before every test, so no user, order or comment carries over from one test to the
        // next.
        TestSupport.freshStart();
    }

    @Test
    public void orderDishesFromShopDetailAndSubmitToCheckStand() throws Exception {
        String phone = newUser();
        // Shop 1 is the shop whose sections and dishes are asserted below; the user must already
        // be signed in so that checkout reaches the commit screen and does not ask for a login.
        AutoOrderingActivity ordering = openOrdering(1);
        ViewGroup sections = (ViewGroup) ordering.findViewById(R.id.lvtitle);
        String[] titles = { "特价", "特色", "锅底", "涮菜" };
        assertEquals(titles.length, sections.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(sections.getChildAt(i), R.id.tvtitle));
        }
        ListView list = (ListView) ordering.findViewById(R.id.lvcontent);
        // The first tap uses btadd0, which puts one portion in the cart; the second tap uses
        // btadd, which raises it to two.
        click(row(list, "蜀香火锅4人餐"), R.id.btadd0);
        click(row(list, "蜀香火锅4人餐"), R.id.btadd);
        click(row(list, "鲜毛肚"), R.id.btadd0);
        assertEquals("共3份", text(ordering, R.id.tvnum));
        // The total covers two 4-person combos and one tripe; the per-dish prices come from the
        // server's shop data.
        assertEquals("436", text(ordering, R.id.tvprice));

        CommitOrderActivity commit = checkout(ordering);
        assertEquals("￥436", text(commit, R.id.tvtotalprice));
        assertEquals(phone, text(commit, R.id.tvphone));
        type(commit, R.id.etlinkman, "张三");
        commit.findViewById(R.id.btaddone).performClick();
        SelecterTimeActivity time = chooseTime(commit);
        View slot = ((ViewGroup) time.findViewById(R.id.gv_down)).getChildAt(0).findViewById(R.id.grid_btn);
        assertEquals("17:00", ((TextView) slot).getText().toString());
        slot.performClick();
        returnTime(commit, time);
        // The chosen slot text appears on the commit screen only after returnTime has passed the
        // time screen's result back.
        assertEquals("17:00", text(commit, R.id.btordertime));

        commit.findViewById(R.id.btsubmitorder).performClick();
        Intent stand = startedFrom(commit, CheckStandActivity.class);
        // The check stand receives the order id as an int extra; reading the order back from the
        // server shows which payable, persons, linker and time were actually stored.
        String info = orderInfo(String.valueOf(stand.getIntExtra("orderid", 0)));
        assertTrue(info, info.contains("\"payable\":\"436\"") && info.contains("\"persons\":2")
                && info.contains("\"linker\":\"张三\"") && info.contains("17:00"));
    }

    @Test
    public void plusStopsAtStockMinusRemovesAndCheckoutNeedsDishesAndLogin() {
        AutoOrderingActivity ordering = openOrdering(2);
        ListView list = (ListView) ordering.findViewById(R.id.lvcontent);
        // Tapping checkout with an empty cart shows a toast and opens no screen.
        ordering.findViewById(R.id.btimmschedule).performClick();
        assertEquals("你还没点餐", ShadowToast.getTextOfLatestToast());

        int stock = 0;
        // Reads 匙仁's stock from the shop data passed to the ordering screen. When several entries
        // match, the last one wins, and stock stays 0 when there is no match.
        for (SingleData kind : ((ShopDetailData) ordering.getIntent().getSerializableExtra("shop_detail_data")).getSingle()) {
            for (SingleProduct p : kind.getProducts()) {
                stock = "匙仁".equals(p.getPname()) ? Integer.parseInt(p.getStock()) : stock;
            }
        }
        View loin = row(list, "匙仁");
        click(loin, R.id.btadd0);
        // After btadd0 has put in one portion, stock + 2 more taps go past the stock, so the count
        // shows that btmid stays capped at stock. With stock 5 that is eight taps, and the count
        // still reads 5.
        for (int i = 0; i < stock + 2; i++) {
            click(loin, R.id.btadd);
        }
        assertEquals(String.valueOf(stock), text(loin, R.id.btmid));
        View chuck = row(list, "吊龙");
        click(chuck, R.id.btadd0);
        click(chuck, R.id.btadd);
        // The cart holds stock portions of 匙仁 plus 2 of 吊龙, so the asserted prices imply 78 each
        // for 匙仁 and 68 each for 吊龙. With stock 5 the cart holds 7 portions and the price is 5*78
        // + 136 = 526.
        assertEquals("共" + (stock + 2) + "份", text(ordering, R.id.tvnum));
        assertEquals(String.valueOf(stock * 78 + 136), text(ordering, R.id.tvprice));
        click(chuck, R.id.btminus);
        click(chuck, R.id.btminus);
        // Taking a dish down to zero swaps its row back from the plus/minus controls to the single
        // add button.
        assertEquals(View.VISIBLE, chuck.findViewById(R.id.btadd0).getVisibility());
        assertEquals(View.GONE, chuck.findViewById(R.id.lladd1).getVisibility());
        assertEquals("共" + stock + "份", text(ordering, R.id.tvnum));
        assertEquals(String.valueOf(stock * 78), text(ordering, R.id.tvprice));

        // No user was signed in for this test, so a full cart leads to a login toast and the login
        // screen instead of the commit screen.
        ordering.findViewById(R.id.btimmschedule).performClick();
        assertEquals("请登录！", ShadowToast.getTextOfLatestToast());
        startedFrom(ordering, LoginActivity.class);
    }

    @Test
    public void pastDateIsResetAndPastTimeRejectedWhileAFutureSlotIsTaken() {
        newUser();
        AutoOrderingActivity ordering = openOrdering(1);
        click(row((ListView) ordering.findViewById(R.id.lvcontent), "鲜毛肚"), R.id.btadd0);
        CommitOrderActivity commit = checkout(ordering);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(commit, yesterday);
        // Picking yesterday is not accepted: the date field resets to today's date, written in the
        // format that day() produces.
        assertEquals(day(today), text(commit, R.id.btorderdata));

        // the time screen was opened before midnight and the time is chosen after it
        commit.findViewById(R.id.btordertime).performClick();
        // Replaces the date the commit screen passed with yesterday and builds the time screen
        // from that intent. The effect is the same as choosing the time after midnight on a screen
        // opened the day before.
        Intent late = startedFrom(commit, SelecterTimeActivity.class).putExtra("date", day(yesterday));
        SelecterTimeActivity past = Robolectric.buildActivity(SelecterTimeActivity.class, late).setup().get();
        // On a past date the first grid slot is disabled.
        assertFalse(((ViewGroup) past.findViewById(R.id.gv_down)).getChildAt(0).findViewById(R.id.grid_btn).isEnabled());
        ShadowToast.reset();
        slide(past, 22);
        assertEquals("时间是过去式", ShadowToast.getTextOfLatestToast());
        // A rejected past time keeps the time screen open, so its result is not handed back.
        assertFalse(past.isFinishing());

        pickDate(commit, tomorrow);
        assertEquals(day(tomorrow), text(commit, R.id.btorderdata));
        SelecterTimeActivity future = chooseTime(commit);
        slide(future, 22);
        returnTime(commit, future);
        // Progress 22 on the bar must come out as 19:00 on the commit screen when the date is
        // tomorrow.
        assertEquals("19:00", text(commit, R.id.btordertime));
    }

    @Test
    public void unpaidOrdersOfferPayAndCancel() throws Exception {
        String phone = newUser();
        // Both orders go straight to the server, so the list is filled from server data and no
        // ordering screens are involved. 601 and 602 are product ids and the numbers are portions.
        String spicy = placeOrder(phone, "{\"601\":1}");
        String duck = placeOrder(phone, "{\"602\":2}");
        PaymentOrders orders = openOrders(0);
        assertEquals(2, orderRows(orders).size());
        // Two portions of 602 give 64, so each costs 32.
        assertEquals("￥64", text(orderRow(orders, "鲜鸭肠"), R.id.total_price));

        orderRow(orders, "麻辣牛油锅底").findViewById(R.id.action).performClick();
        Intent stand = startedFrom(orders, CheckStandActivity.class);
        // Paying from the list opens the check stand with the order id that placeOrder returned.
        assertEquals(Integer.parseInt(spicy), stand.getIntExtra("orderid", 0));

        orderRow(orders, "鲜鸭肠").findViewById(R.id.action_cancel).performClick();
        // Cancelling is asynchronous, so the test waits for the row's action text to change and
        // then checks the stored state on the server.
        TestSupport.waitUntil(() -> "已取消".equals(text(orderRow(orders, "鲜鸭肠"), R.id.action)));
        assertTrue(orderInfo(duck).contains("\"state\":\"99\""));
    }

    @Test
    public void ordersListShowsNoDataThenPagesByTen() throws Exception {
        String phone = newUser();
        // With no orders yet, the flipper settles on child 1, the view the list shows for an empty
        // account.
        assertEquals(1, ((ViewFlipper) openOrders(0).findViewById(R.id.viewFlipper)).getDisplayedChild());
        for (int i = 0; i < 11; i++) {
            placeOrder(phone, "{\"601\":1}");
        }
        PaymentOrders orders = openOrders(0);
        XListView list = (XListView) orders.findViewById(R.id.lv_orders);
        // Eleven orders exist, but the first page shows only ten.
        assertEquals(10, orderRows(orders).size());
        // Clicking the list footer loads the next page, which brings in the eleventh order. A
        // second click has nothing left to load and only shows the last-page toast.
        list.footerView.performClick();
        TestSupport.waitUntil(() -> orderRows(orders).size() == 11);
        list.footerView.performClick();
        assertEquals("已到最后一页", ShadowToast.getTextOfLatestToast());
        // Refreshing reloads from the first page, so the list goes back to ten rows.
        orders.onRefresh();
        TestSupport.waitUntil(() -> orderRows(orders).size() == 10);
    }

    @Test
    public void orderDetailsLabelEachStateAndOfferItsAction() throws Exception {
        String phone = newUser();
        String uid = uid();
        String[] ids = new String[5];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = placeOrder(phone, "{\"601\":1}");
        }
        // Orders 1 to 3 are marked paid. Order 0 stays unpaid and order 4 is only changed by the
        // operate call below.
        for (int i = 1; i <= 3; i++) {
            StandInServer.notifyOrderPaid(ids[i]);
        }
        // Orders 2 and 3 get operate 3, order 3 also gets a shop comment, and order 4 gets operate
        // 99; the expected label for each order is in the table below.
        String operate = ORDERAPP + "operateorder?uid=" + uid + "&order_id=";
        get(operate + ids[2] + "&operate=3");
        get(operate + ids[3] + "&operate=3");
        get(COMMENT + "addshopcomment?id=6&user_id=" + uid + "&content=" + URLEncoder.encode("汤底清淡可口", "UTF-8")
                + "&object_id=" + ids[3]);
        get(operate + ids[4] + "&operate=99");
        // Each pair holds the state label the details screen should show and the text of the
        // action button, or null when the button must be hidden. The pairs follow the order of
        // ids.
        String[][] shown = { { "待审核", "付款" }, { "已审核", null }, { "已消费", "评价" }, { "用户已评价", null },
                { "已取消", "已取消" } };
        for (int i = 0; i < ids.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetails.class).putExtra("orderid", ids[i]);
            OrderDetails details = Robolectric.buildActivity(OrderDetails.class, intent).setup().get();
            // The details screen loads its data asynchronously, so the test waits until a state
            // label appears before checking it.
            TestSupport.waitUntil(() -> text(details, R.id.order_state).length() > 0);
            assertEquals(shown[i][0], text(details, R.id.order_state));
            TextView action = (TextView) details.findViewById(R.id.action);
            assertEquals(shown[i][1], action.getVisibility() == View.VISIBLE ? action.getText().toString() : null);
        }
    }

    @Test
    public void consumedOrderDetailsLeadToShopComment() throws Exception {
        // The order has one 601 and two 602, so the details screen shows 3 items. At 32 per 602,
        // the total 122 means that 601 costs 58.
        String id = placeOrder(newUser(), "{\"601\":1,\"602\":2}");
        StandInServer.notifyOrderPaid(id);
        PaymentOrders orders = openOrders(3);
        // Pay state 3 opens the list on which a paid order offers consumption confirmation.
        assertEquals("确认消费", text(orderRow(orders, "麻辣牛油锅底"), R.id.action));
        // the dialog the list's confirm button opens
        new OrderEnsureDialog(orders, R.style.version_update_dalog, id).findViewById(R.id.ensure).performClick();
        TestSupport.waitUntil(() -> "评价".equals(text(orderRow(orders, "麻辣牛油锅底"), R.id.action)));

        ListView list = (ListView) orders.findViewById(R.id.lv_orders);
        View row = orderRow(orders, "麻辣牛油锅底");
        // Clicks the row as an item of the list, using the row's position in the list, so the
        // list's own item handler opens the details screen.
        list.performItemClick(row, list.getPositionForView(row), 0);
        OrderDetails details = follow(orders, OrderDetails.class);
        TestSupport.waitUntil(() -> text(details, R.id.order_state).length() > 0);
        assertEquals("3", text(details, R.id.total_num));
        assertEquals("￥122", text(details, R.id.total_price));
        assertEquals("￥122", text(details, R.id.deposit_money));

        details.findViewById(R.id.action).performClick();
        // The details screen's action button now reads 评价 and starts the comment screen, which is
        // built from the intent that was sent.
        CommentsSubmitActivity comment = openComment(startedFrom(details, CommentsSubmitActivity.class));
        comment.findViewById(R.id.taste5_iv).performClick();
        comment.findViewById(R.id.environment4_iv).performClick();
        comment.findViewById(R.id.service3_iv).performClick();
        submitComment(comment, "牛油锅底很香，毛肚脆嫩");
        // The comment screen is expected to close with result code 998.
        assertEquals(998, shadowOf(comment).getResultCode());
        assertTrue(get(COMMENT + "shopcomment?id=6&page=1").contains("\"content\":\"牛油锅底很香，毛肚脆嫩\""));
        // The comment must be stored in the shop's comment list, and the order must be stored with
        // the new state.
        assertTrue(orderInfo(id).contains("\"state\":\"4\""));
    }

    @Test
    public void consumedComboOrderIsCommentedFromTheList() throws Exception {
        String id = placeOrder(newUser(), "{\"651\":1}");
        StandInServer.notifyOrderPaid(id);
        get(ORDERAPP + "operateorder?uid=" + uid() + "&order_id=" + id
                + "&operate=3");
        PaymentOrders orders = openOrders(3);
        orderRow(orders, "天河双人火锅套餐").findViewById(R.id.action).performClick();
        CommentsSubmitActivity comment = openComment(startedFrom(orders, CommentsSubmitActivity.class));
        assertEquals("天河双人火锅套餐", text(comment, R.id.tvname));
        ((RatingBar) comment.findViewById(R.id.rb_star)).setRating(4);
        submitComment(comment, "四人餐分量很足，下次再来");
        // A comment written on a combo goes into the product comment list of that combo's id, not
        // into the shop list.
        String listed = get(COMMENT + "productcomment?id=651&page=1");
        assertTrue(listed, listed.contains("\"content\":\"四人餐分量很足，下次再来\""));
    }

    /** Test data: an order of shop 6 for the signed-in user, placed straight on the server. */
    private static String placeOrder(String phone, String foods) throws Exception {
        // Places the order on the server for the signed-in user, always at shop 6 for 2 persons on
        // a fixed date and time. foods is a JSON map from product id to portions, URL-encoded.
        String answer = get(ORDERAPP + "suborder?source=2&userid=" + uid()
                + "&shopid=6&persons=2&desdate=2030/1/1&destime=19:00&tel=" + phone + "&type=&foods="
                + URLEncoder.encode(foods, "UTF-8"));
        // Extracts the order id from the JSON reply. If the id is missing, the assertion fails and
        // prints the whole reply.
        Matcher m = Pattern.compile("\"orderid\":\"(\\d+)\"").matcher(answer);
        assertTrue(answer, m.find());
        return m.group(1);
    }

    /**
     * Returns the raw JSON of one order; the tests search it for the expected fields.
     */
    private static String orderInfo(String orderId) throws Exception {
        return get(ORDERAPP + "getorderinfo?uid=" + uid() + "&order_id=" + orderId);
    }

    /** Opens a shop's detail and follows its ordering entry. */
    private static AutoOrderingActivity openOrdering(int shopId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("shopid", shopId);
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        // The ordering entry gets its click listener only after the shop detail has loaded, so
        // clicking earlier would do nothing.
        TestSupport.waitUntil(() -> shop.findViewById(R.id.llay_auto_list).hasOnClickListeners());
        shop.findViewById(R.id.llay_auto_list).performClick();
        AutoOrderingActivity ordering = follow(shop, AutoOrderingActivity.class);
        // Runs the main-looper tasks that are still queued, so that the dish sections and list
        // rows exist before the caller looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        return ordering;
    }

    private static CommitOrderActivity checkout(AutoOrderingActivity ordering) {
        // The checkout button opens the commit screen only when the cart holds dishes and a user
        // is signed in, as the tests above show.
        ordering.findViewById(R.id.btimmschedule).performClick();
        return follow(ordering, CommitOrderActivity.class);
    }

    private static SelecterTimeActivity chooseTime(CommitOrderActivity commit) {
        commit.findViewById(R.id.btordertime).performClick();
        return follow(commit, SelecterTimeActivity.class);
    }

    /** Hands the time screen's result back to the commit screen once the time screen closed itself. */
    private static void returnTime(CommitOrderActivity commit, SelecterTimeActivity time) {
        assertTrue(time.isFinishing());
        // Robolectric does not return a finished activity's result to the screen that started it.
        // This call hands the result code and result intent to the commit screen, as if it had
        // come back from startActivityForResult.
        shadowOf(commit).receiveResult(time.getIntent(), shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
    }

    /** Drags the time bar to a slot and lets go. */
    private static void slide(SelecterTimeActivity time, int slot) {
        SeekBar bar = (SeekBar) time.findViewById(R.id.seekBar1);
        // The listener's start and stop calls surround the progress change, as in a real drag, so
        // the screen reacts only after the stop call.
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        bar.setProgress(slot);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** Picks a day in the date dialog and confirms it. */
    private static void pickDate(CommitOrderActivity commit, Calendar day) {
        commit.findViewById(R.id.btorderdata).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        datePicker(dialog.getWindow().getDecorView()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH));
        // The test confirms the chosen day through the dialog's negative button, then idles the
        // looper so the commit screen updates its date field.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String day(Calendar day) {
        // Calendar months start at 0, hence the +1. The result has no zero padding, for example
        // 2030/1/1.
        return day.get(Calendar.YEAR) + "/" + (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH);
    }

    private static DatePicker datePicker(View view) {
        // Searches the tree depth first, looking at the children before the view itself. It
        // returns the first DatePicker found, or null if there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = datePicker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof DatePicker ? (DatePicker) view : null;
    }

    /** The orders screen as the Mine tab opens it, once its first page is in. */
    private static PaymentOrders openOrders(int payState) {
        // pay_state chooses which list of orders the screen loads; the tests use 0 and 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentOrders.class).putExtra("pay_state", payState);
        PaymentOrders orders = Robolectric.buildActivity(PaymentOrders.class, intent).setup().get();
        // Waits until the flipper shows child 0 or 1, meaning the first page or the empty view is
        // in place.
        TestSupport.waitUntil(() -> ((ViewFlipper) orders.findViewById(R.id.viewFlipper)).getDisplayedChild() < 2);
        return orders;
    }

    private static List<View> orderRows(Activity orders) {
        ListView list = (ListView) orders.findViewById(R.id.lv_orders);
        // ListView only creates child views for rows that fit its laid-out height. Laying it out
        // 480 wide and up to 20000 high makes every loaded row a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 20000);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only views with a summary_product field are order rows, so header and footer views
            // such as the paging footer are skipped.
            if (list.getChildAt(i).findViewById(R.id.summary_product) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static View orderRow(Activity orders, String product) {
        for (View row : orderRows(orders)) {
            // The test matches on the start of the summary because an order with several products
            // lists more than the first product.
            if (text(row, R.id.summary_product).startsWith(product)) {
                return row;
            }
        }
        // Failing with AssertionError rather than returning null makes the test report which order
        // was missing.
        throw new AssertionError("no order of " + product);
    }

    /** The comment screen, once the blocks of the order (and the submit button) are shown. */
    private static CommentsSubmitActivity openComment(Intent intent) {
        CommentsSubmitActivity comment = Robolectric.buildActivity(CommentsSubmitActivity.class, intent).setup().get();
        // The comment screen builds its two blocks after it has loaded, and the second block holds
        // the submit button that submitComment clicks.
        TestSupport.waitUntil(() -> ((ViewGroup) comment.findViewById(R.id.llcommentview)).getChildCount() == 2);
        return comment;
    }

    private static void submitComment(CommentsSubmitActivity comment, String words) {
        type(comment, R.id.et_comment, words);
        ((ViewGroup) comment.findViewById(R.id.llcommentview)).getChildAt(1).performClick();
        // Submitting is asynchronous, and the screen finishes only once the comment has been
        // accepted.
        TestSupport.waitUntil(() -> comment.isFinishing());
    }

    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The dish name must match the row title exactly. Only rows that currently exist as
            // list children are searched.
            if (name.equals(text(list.getChildAt(i), R.id.tvtitle))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }
}

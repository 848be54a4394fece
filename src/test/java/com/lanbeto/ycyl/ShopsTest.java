/*
 * Drives the shop screens under Robolectric. It opens the shop list as the home tab's 美食 entry and
 * covers its pickers, keyword search, paging and map view. It then covers the shop detail with its
 * comments, collecting, branches, combos and introduction, and the shop maps with route search and
 * point picking. Each test starts from TestSupport.freshStart, builds activities with
 * Robolectric.buildActivity, and checks the views and the intents the screens start. Private
 * helpers read list rows behind any header and footer, reach a map's popup through reflection, and
 * tap a map's centre with a synthetic touch. Loads are awaited through TestSupport.waitUntil on a
 * condition the screen shows, such as the flipper child or a row count.
 */
package com.lanbeto.ycyl;

import static com.lanbeto.ycyl.TestSupport.closesWhenRestoredWithout;
import static com.lanbeto.ycyl.TestSupport.follow;
import static com.lanbeto.ycyl.TestSupport.pick;
import static com.lanbeto.ycyl.TestSupport.startedFrom;
import static com.lanbeto.ycyl.TestSupport.text;
import static com.lanbeto.ycyl.TestSupport.type;
import static com.lanbeto.ycyl.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PopupOverlay;
import com.lanbeto.ycyl.main.home.shops.HomeShopIntroduceActivity;
import com.lanbeto.ycyl.main.home.shops.ShopComboListActivity;
import com.lanbeto.ycyl.main.home.shops.ShopDetailActivity;
import com.lanbeto.ycyl.main.home.shops.ShopListActivity;
import com.lanbeto.ycyl.main.home.shops.ShopOtherBranchActivity;
import com.lanbeto.ycyl.main.mine.CollectionFragment;
import com.lanbeto.ycyl.main.sale.CommentActivity;
import com.lanbeto.ycyl.main.sale.CommentSubmitActivity;
import com.lanbeto.ycyl.map.ShopDetailMapActivity;
import com.lanbeto.ycyl.map.ShopGetPointMapActivity;
import com.lanbeto.ycyl.map.ShopRouteMapActivity;
import com.lanbeto.ycyl.map.ShopShowRouteMapActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shops: the shop list with its pickers, paging and map, the shop detail and the maps. */
@RunWith(RobolectricTestRunner.class)
public class ShopsTest {

    @Before
    public void setUp() {
        TestSupport.freshStart();
    }

    /** The home tab's "美食" entry, as HomeFragment builds it. */
    private static Intent foodList() {
        // Category code 10 with 美食 as both title and type; the keyword test builds its own intent
        // with a key instead of a category.
        Intent intent = new Intent(BaseApp.getInstance(), ShopListActivity.class);
        intent.putExtra("catecode", 10);
        intent.putExtra("title", "美食");
        intent.putExtra("skip", 3);
        intent.putExtra("type", "美食");
        intent.putExtra("category_index", 1);
        intent.putExtra("category_sub_index", 0);
        return intent;
    }

    private static ShopListActivity openList(Intent intent, int rows) {
        // setup drives the activity through create, start and resume before the rows are awaited,
        // so the first load has already been requested.
        ShopListActivity list = Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
        waitForRows(list, rows);
        return list;
    }

    private static void waitForRows(final ShopListActivity list, final int rows) {
        // Both parts are needed. Child 0 of the flipper is the list itself (the empty result shows
        // child 1 and the network error child 2). The count is taken after unwrapping the header
        // adapter, so a header or footer never counts as a shop.
        TestSupport.waitUntil(() -> ((ViewFlipper) list.findViewById(R.id.viewFlipper)).getDisplayedChild() == 0
                && shops(list).getCount() == rows);
    }

    private static ListAdapter shops(ShopListActivity list) {
        return rowsOf((ListView) list.findViewById(R.id.lv_shop_list));
    }

    /** The list's own rows, without its header and footer. */
    private static ListAdapter rowsOf(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // Once a ListView has headers or footers it wraps its adapter in a HeaderViewListAdapter;
        // unwrapping keeps position 0 on the first shop and counts on shops only.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static View row(ShopListActivity list, int position) {
        // Asks the adapter for a new row with no view to reuse, so its texts can be read without
        // laying the list out.
        return shops(list).getView(position, null, (ListView) list.findViewById(R.id.lv_shop_list));
    }

    private static ShopDetailActivity openDetail(int shopId) {
        Intent intent = new Intent(BaseApp.getInstance(), ShopDetailActivity.class).putExtra("shopid", shopId);
        final ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        // Ready means either the loading view rlloading2 is gone or a toast has appeared. The
        // toast case covers a shop id the server rejects, as with 9999 below, where the test then
        // reads the toast.
        TestSupport.waitUntil(() -> detail.findViewById(R.id.rlloading2).getVisibility() == View.GONE
                || ShadowToast.getLatestToast() != null);
        return detail;
    }

    /** The popup that the activity's map shows (the stand-in map draws nothing). */
    private static View popupOf(Activity activity) throws Exception {
        // Only fields declared by the activity's own class are searched, and the type must be
        // exactly PopupOverlay. The first such field's private popupView is returned, and without
        // one the helper throws.
        for (Field f : activity.getClass().getDeclaredFields()) {
            if (f.getType() == PopupOverlay.class) {
                f.setAccessible(true);
                Field view = PopupOverlay.class.getDeclaredField("popupView");
                view.setAccessible(true);
                return (View) view.get(f.get(activity));
            }
        }
        throw new AssertionError("no popup");
    }

    private static void tapCentre(MapView map) {
        // One ACTION_UP with equal down and event times, placed at half the width and half the
        // height. The map must already be laid out, because with zero size the point would be (0,
        // 0).
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, map.getWidth() / 2f,
                map.getHeight() / 2f, 0));
    }

    private static ItemizedOverlay<?> markers(MapView map) {
        // The first ItemizedOverlay among the overlays is taken, so only that marker layer is
        // counted.
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof ItemizedOverlay) {
                return (ItemizedOverlay<?>) overlay;
            }
        }
        throw new AssertionError("no markers");
    }

    @Test
    public void shopListShowsTheFoodShopsAndOpensOne() throws Exception {
        // The app's position is set to the first shop's own coordinates (22.5445, 114.0855), which
        // is why its row reads 0m and why a tap on the centred map lands on its marker.
        BaseApp.getInstance().setLatitude(22.5445);
        BaseApp.getInstance().setLongitude(114.0855);
        ShopListActivity list = openList(foodList(), 2);
        View first = row(list, 0);
        assertEquals("[ 华强北 ] 蜀香火锅", text(first, R.id.tv_title));
        assertEquals("0m", text(first, R.id.tv_distance));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_first).getVisibility());
        assertEquals("[ 车公庙 ] 潮牛记牛肉火锅", text(row(list, 1), R.id.tv_title));
        // The second shop lies at 6.2km from that same position, so distances under 100 km are
        // shown in km to one decimal.
        assertEquals("6.2km", text(row(list, 1), R.id.tv_distance));

        ((ListView) list.findViewById(R.id.lv_shop_list)).performItemClick(first, 0, 0);
        // The item click starts the detail with shopid 1 and dian 1 for the first shop.
        Intent detail = startedFrom(list, ShopDetailActivity.class);
        assertEquals(1, detail.getIntExtra("shopid", -1));
        assertEquals(1, detail.getIntExtra("dian", -1));

        // on the map, centred on the app's position, the marker there opens the shop too
        list.findViewById(R.id.viewFlipper_map_button).performClick();
        // The map only gets a size once layout runs after the flipper switch, and tapCentre needs
        // a non-zero size.
        TestSupport.waitUntil(() -> list.findViewById(R.id.bmapsView).getWidth() > 0);
        // One marker for each of the two shops in the list.
        assertEquals(2, markers((MapView) list.findViewById(R.id.bmapsView)).size());
        tapCentre((MapView) list.findViewById(R.id.bmapsView));
        assertEquals("蜀香火锅", text(popupOf(list), R.id.textName));
        // Clicking the popup's llayout_popup opens the same detail as the list row did.
        popupOf(list).findViewById(R.id.llayout_popup).performClick();
        assertEquals(1, startedFrom(list, ShopDetailActivity.class).getIntExtra("shopid", -1));
    }

    @Test
    public void typeAreaAndSortPickersReloadTheList() {
        ShopListActivity list = openList(foodList(), 2);
        // The left bar opens the type picker; the two list ids and positions 0, 0 are handed to
        // pick, which leads to 全部分类 with five shops.
        pick(list, list.findViewById(R.id.rlay_left), com.lanbeto.ycyl.main.home.shops.ShopTypeActivity.class,
                new int[] {R.id.lv_circle, R.id.lv_area}, 0, 0);
        waitForRows(list, 5);
        assertEquals("全部分类", text(list, R.id.tv_type));

        // circles: 热门商区, 附近, 福田区, ...; zone 0 is "全部福田区"
        pick(list, list.findViewById(R.id.rlay_middle), com.lanbeto.ycyl.main.home.shops.AreaActivity.class,
                new int[] {R.id.lv_circle, R.id.lv_area}, 2, 0);
        // The area picker is given circle 2 and zone 0, which narrows the list to the two shops of
        // 全部福田区.
        waitForRows(list, 2);
        assertEquals("全部福田区", text(list, R.id.tv_area));
        assertEquals("[ 华强北 ] 蜀香火锅", text(row(list, 0), R.id.tv_title));

        // 离我最近: from the app's position (0, 0) 潮牛记 lies nearer
        pick(list, list.findViewById(R.id.rlay_right), com.lanbeto.ycyl.main.home.shops.SortActivity.class,
                new int[] {R.id.lv_one}, 1);
        // Sorting reorders rather than filters, so the test waits for the first title to change
        // and then checks that there are still two rows.
        TestSupport.waitUntil(() -> text(row(list, 0), R.id.tv_title).contains("潮牛记"));
        assertEquals("离我最近", text(list, R.id.tv_sort));
        assertEquals(2, shops(list).getCount());
    }

    @Test
    public void keywordSearchListsTheMatchingShops() {
        Intent intent = new Intent(BaseApp.getInstance(), ShopListActivity.class).putExtra("key", "火锅")
                .putExtra("skip", 2);
        ShopListActivity list = openList(intent, 2);
        // Text of only spaces is rejected just as empty text is, with the 搜索内容不能为空 toast.
        type(list, R.id.search_edit, "  ");
        list.findViewById(R.id.ivsearch).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        type(list, R.id.search_edit, "点心");
        list.findViewById(R.id.ivsearch).performClick();
        waitForRows(list, 1);
        assertEquals("[ 海岸城 ] 点心阁", text(row(list, 0), R.id.tv_title));
        // The search_key line shows the typed word and the number of matches, 1 here.
        assertEquals("包含“ 点心 ”的结果有1个", text(list, R.id.search_key));
    }

    @Test
    public void pagingLoadsTheNextPageInTheListAndOnTheMap() {
        // With 长沙 as the city, the food list has more shops than fit on one page.
        BaseApp.getInstance().setNativeCity("长沙");
        ShopListActivity list = openList(foodList(), 10);
        // From the default position these shops are far away, and any distance over 100 km is
        // shown as >100km rather than a number.
        assertEquals(">100km", text(row(list, 0), R.id.tv_distance));
        ListView listView = (ListView) list.findViewById(R.id.lv_shop_list);
        assertEquals(1, listView.getFooterViewsCount());
        ((com.lanbeto.ycyl.view.XListView) listView).footerView.performClick();
        waitForRows(list, 11);
        assertEquals(0, listView.getFooterViewsCount());

        list.findViewById(R.id.viewFlipper_map_button).performClick();
        MapView map = (MapView) list.findViewById(R.id.bmapsView);
        // The map shows its markers ten per page, whatever the list has loaded: 11 shops make
        // pages 第1-10家 and 第11-11家.
        assertEquals(10, markers(map).size());
        assertEquals("第1-10家", text(list, R.id.lastnext_text));
        list.findViewById(R.id.next).performClick();
        assertEquals(1, markers(map).size());
        assertEquals("第11-11家", text(list, R.id.lastnext_text));
        // next on the last page only toasts and leaves the page as it is.
        list.findViewById(R.id.next).performClick();
        assertEquals("已到最后一页", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.last).performClick();
        // The first last goes back to page one and the second toasts 已到第一页, leaving page one and
        // its ten markers.
        list.findViewById(R.id.last).performClick();
        assertEquals("已到第一页", ShadowToast.getTextOfLatestToast());
        assertEquals("第1-10家", text(list, R.id.lastnext_text));
        assertEquals(10, markers(map).size());
    }

    @Test
    public void noNetworkEmptyListAndServerErrorShowTheirViews() {
        ConnectivityManager cm = (ConnectivityManager) BaseApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network at setup, the list goes to flipper child 2 without loading. The
        // saved NetworkInfo is put back so that the net_error retry can load the two shops.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShopListActivity list = Robolectric.buildActivity(ShopListActivity.class, foodList()).setup().get();
        assertEquals(2, ((ViewFlipper) list.findViewById(R.id.viewFlipper)).getDisplayedChild());
        shadowOf(cm).setActiveNetworkInfo(online);
        list.findViewById(R.id.net_error).performClick();
        waitForRows(list, 2);

        // 厦门 has no food shops, so the list settles on child 1, the empty view.
        BaseApp.getInstance().setNativeCity("厦门");
        ShopListActivity empty = Robolectric.buildActivity(ShopListActivity.class, foodList()).setup().get();
        TestSupport.waitUntil(() -> ((ViewFlipper) empty.findViewById(R.id.viewFlipper)).getDisplayedChild() == 1);

        // An unknown shop id leaves the detail on flipper child 2 and shows the 商家不存在 toast.
        ShopDetailActivity missing = openDetail(9999);
        assertEquals(2, ((ViewFlipper) missing.findViewById(R.id.viewFlipper)).getDisplayedChild());
        assertEquals("商家不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopDetailShowsTheShopAndItsComments() {
        ShopDetailActivity detail = openDetail(1);
        assertEquals("蜀香火锅", text(detail, R.id.tv_shop_name));
        assertEquals("深圳市福田区华强北路1001号", text(detail, R.id.tv_address));
        assertEquals("0755-83210001", text(detail, R.id.tv_phone));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llay_auto_list).getVisibility());
        // The detail's own comment list lvcommit shows two comments.
        assertEquals(2, ((ListView) detail.findViewById(R.id.lvcommit)).getAdapter().getCount());

        detail.findViewById(R.id.rlcheckallcommit).performClick();
        CommentActivity comments = follow(detail, CommentActivity.class);
        // The header reads the count followed by 人评分. Stripping that suffix gives the number,
        // which is compared with the comment list's rows rather than fixed, since the comment test
        // below adds comments to shop 1.
        int count = Integer.parseInt(text(detail, R.id.tv_comment_cnt).replace("人评分", ""));
        assertTrue(count >= 3);
        assertEquals(count, rowsOf((ListView) comments.findViewById(R.id.listview)).getCount());
    }

    @Test
    public void shopCommentFromTheListKeepsItsThreeScoresApart() {
        // Submitting a comment needs a logged-in user, which newUser sets up first.
        TestSupport.newUser();
        ShopDetailActivity detail = openDetail(1);
        detail.findViewById(R.id.rlcheckallcommit).performClick();
        CommentActivity comments = follow(detail, CommentActivity.class);
        comments.findViewById(R.id.title_text_right).performClick();
        CommentSubmitActivity submit = follow(comments, CommentSubmitActivity.class);
        // Three distinct scores, 5, 3 and 1, so that any mix-up between taste, environment and
        // service would show in the stored JSON.
        submit.findViewById(R.id.taste5_iv).performClick();
        submit.findViewById(R.id.environment3_iv).performClick();
        submit.findViewById(R.id.service1_iv).performClick();
        // The uptime suffix makes the text unique, so the match below finds this comment and not
        // an earlier one with the same words.
        String words = "三项评分各不相同" + SystemClock.uptimeMillis();
        type(submit, R.id.et_comment, words);
        submit.findViewById(R.id.btsubmit).performClick();
        // The submit screen finishing marks that the post was accepted before the comments are
        // read back.
        TestSupport.waitUntil(() -> submit.isFinishing());
        // The stored comments are read back from the first page for shop 1.
        String stored = TestSupport.get("http://comment.diner.example/ver3.1/comment/shopcomment?id=1&page=1");
        // (?s) lets .* run across line breaks. [^}]* keeps the scores inside the same JSON object
        // as the content, in the order taste, environment, service.
        assertTrue(stored, stored.matches("(?s).*\"content\":\"" + words
                + "\"[^}]*\"taste\":\"5\",\"environment\":\"3\",\"service\":\"1\".*"));
    }

    @Test
    public void collectingNeedsLoginAndFillsTheCollectionList() {
        final ShopDetailActivity detail = openDetail(4);
        // With no user logged in, collecting starts LoginActivity for a result instead of
        // collecting.
        detail.findViewById(R.id.iv_collect).performClick();
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        TestSupport.login("13900139000", "abcdef");
        // Delivering RESULT_OK after a real login is what leads the detail to the 收藏成功 toast.
        shadowOf(detail).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        waitToast("收藏成功");

        // Built as an activity here. Every row of its shop list is searched for 炙焰牛排馆, shop 4, so
        // the row's position does not matter.
        CollectionFragment collections = Robolectric.buildActivity(CollectionFragment.class).setup().get();
        final ListView shops = (ListView) collections.findViewById(R.id.lv_collection_shop);
        TestSupport.waitUntil(() -> shops.getAdapter().getCount() > 0);
        boolean found = false;
        for (int i = 0; i < shops.getAdapter().getCount(); i++) {
            found |= ((TextView) shops.getAdapter().getView(i, null, shops).findViewById(R.id.tv_title)).getText()
                    .toString().contains("炙焰牛排馆");
        }
        assertTrue(found);

        // A second click on the same icon removes the shop again.
        detail.findViewById(R.id.iv_collect).performClick();
        waitToast("已取消收藏");
    }

    @Test
    public void shopDetailOpensBranchesCombosAndIntroduction() {
        ShopDetailActivity detail = openDetail(1);
        detail.findViewById(R.id.llay_branch).performClick();
        ShopOtherBranchActivity branches = follow(detail, ShopOtherBranchActivity.class);
        // Shop 1 has one other branch and one combo, each in a list with the id lv.
        assertEquals(1, ((ListView) branches.findViewById(R.id.lv)).getAdapter().getCount());

        detail.findViewById(R.id.llay_combo_list).performClick();
        ShopComboListActivity combos = follow(detail, ShopComboListActivity.class);
        assertEquals(1, ((ListView) combos.findViewById(R.id.lv)).getAdapter().getCount());

        detail.findViewById(R.id.llay_introduce).performClick();
        HomeShopIntroduceActivity intro = follow(detail, HomeShopIntroduceActivity.class);
        // Only the URL's tail is checked, so the host the introduction loads from can change
        // without breaking the test.
        assertTrue(shadowOf((WebView) intro.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/shop/mshop?id=1"));
    }

    @Test
    public void mapsCentreOnTheShopAndSearchRoutes() throws Exception {
        BaseApp.getInstance().setLatitude(22.5405);
        // The app's position is set away from the shop, so a route between them can be searched.
        BaseApp.getInstance().setLongitude(113.9530);
        ShopDetailActivity detail = openDetail(1);
        detail.findViewById(R.id.llay_location).performClick();
        ShopDetailMapActivity shopMap = follow(detail, ShopDetailMapActivity.class);
        MapView map = (MapView) shopMap.findViewById(R.id.bmapsView);
        // The map is centred on the shop, not on the app: 22.5445 degrees in E6 units is 22544500,
        // and 114.0855 is 114085500.
        assertEquals(22544500, map.getMapCenter().getLatitudeE6());
        assertEquals(114085500, map.getMapCenter().getLongitudeE6());
        assertEquals("蜀香火锅", text(popupOf(shopMap), R.id.textName));

        popupOf(shopMap).findViewById(R.id.textViewright).performClick();
        final ShopRouteMapActivity route = follow(shopMap, ShopRouteMapActivity.class);
        // Each tab fills a ListView whose id is the tab number, 1 to 3. That view may not exist
        // until its tab is clicked, so the wait checks both the view and its adapter.
        int[] tabs = {R.id.left_layout, R.id.mid_layout, R.id.right_layout};
        for (int i = 0; i < 3; i++) {
            route.findViewById(tabs[i]).performClick();
            final int page = i + 1;
            TestSupport.waitUntil(() -> route.findViewById(page) != null
                    && ((ListView) route.findViewById(page)).getAdapter() != null);
            assertEquals(1, ((ListView) route.findViewById(page)).getAdapter().getCount());
        }
        ((ListView) route.findViewById(2)).performItemClick(null, 0, 0);
        ShopShowRouteMapActivity shown = follow(route, ShopShowRouteMapActivity.class);
        ListView steps = (ListView) shown.findViewById(R.id.m_listView);
        assertEquals(2, steps.getAdapter().getCount());
        // Row 1, the last of the two steps, is a driving step ending in 到达终点 with a whole number
        // of metres.
        assertTrue(((com.lanbeto.ycyl.bean.SlidingListViewItem) steps.getAdapter().getItem(1)).getTip()
                .matches("驾车\\d+米到达终点"));
        route.findViewById(R.id.left_layout).performClick();
        ((ListView) route.findViewById(1)).performItemClick(null, 0, 0);
        steps = (ListView) follow(route, ShopShowRouteMapActivity.class).findViewById(R.id.m_listView);
        assertEquals(2, steps.getAdapter().getCount());
        assertEquals("到达终点", ((com.lanbeto.ycyl.bean.SlidingListViewItem) steps.getAdapter().getItem(1)).getTip());

        // the start picked on the map
        route.findViewById(R.id.llayout_select1).performClick();
        // Choosing maptextView in the start dialog starts ShopGetPointMapActivity for a result. It
        // is built from that very intent, so its result can be handed back.
        ShadowDialog.getLatestDialog().findViewById(R.id.maptextView).performClick();
        ShadowActivity.IntentForResult started = shadowOf(route).getNextStartedActivityForResult();
        ShopGetPointMapActivity getPoint = Robolectric.buildActivity(ShopGetPointMapActivity.class, started.intent)
                .setup().get();
        tapCentre((MapView) getPoint.findViewById(R.id.bmapsView));
        popupOf(getPoint).findViewById(R.id.llayout).performClick();
        // The result code is 20, and lat is the tapped centre in E6 units. That is 22540500, the
        // app latitude 22.5405 set above, so the picking map opens on the app's position.
        assertEquals(20, shadowOf(getPoint).getResultCode());
        assertEquals(22540500, shadowOf(getPoint).getResultIntent().getIntExtra("lat", 0));
        shadowOf(route).receiveResult(started.intent, 20, shadowOf(getPoint).getResultIntent());
        // Handing result 20 back makes the route screen show 地图上选择的点 as its start.
        assertEquals("地图上选择的点", text(route, R.id.stAddres));
        closesWhenRestoredWithout(ShopShowRouteMapActivity.class, "items");
    }
}

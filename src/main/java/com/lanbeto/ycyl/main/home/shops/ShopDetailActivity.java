/*
 * Shows one shop's detail screen. initData builds a request URL from the intent's shop id, the
 * device id, the saved coordinates and the logged-in user id, and requestShopDetail sends it
 * through RequestManager with a ShopDetailCallback; a pull refresh reuses the same URL.
 * renderDetail then fills the header, rating, phone, address, tuan, combo, auto-order and
 * nearby-shop sections from the shared shopDetail and pictures fields, so both must be set before
 * it runs. One onClick switch opens related screens, dials the shop, toggles the tuan list and
 * sends collect messages to collectHandler. The collected flag read from the data is returned to
 * the caller as the result when the screen is left through either back path.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.LoginActivity;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.adapter.CommentAdapter;
import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.bean.LoginData;
import com.lanbeto.ycyl.bean.ShareItem;
import com.lanbeto.ycyl.bean.ShopDetailDB;
import com.lanbeto.ycyl.main.feature.model.FeatureItemData;
import com.lanbeto.ycyl.main.home.shops.model.AroundShop;
import com.lanbeto.ycyl.main.home.shops.model.Branch;
import com.lanbeto.ycyl.main.home.shops.model.Combo;
import com.lanbeto.ycyl.main.home.shops.model.OtherBranch;
import com.lanbeto.ycyl.main.home.shops.model.ShopDetailData;
import com.lanbeto.ycyl.main.home.shops.model.ShopDetails;
import com.lanbeto.ycyl.main.home.shops.model.ShopProduct;
import com.lanbeto.ycyl.main.home.shops.model.SingleData;
import com.lanbeto.ycyl.main.home.shops.model.Tuan;
import com.lanbeto.ycyl.main.model.PictureData;
import com.lanbeto.ycyl.main.sale.SaleDetailActivity;
import com.lanbeto.ycyl.main.sale.model.CommentData;
import com.lanbeto.ycyl.main.sale.model.CommentDetailData;
import com.lanbeto.ycyl.map.ShopDetailMapActivity;
import com.lanbeto.ycyl.map.ShopRouteMapActivity;
import com.lanbeto.ycyl.ordering.AutoOrderingActivity;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.DisplayUtils;
import com.lanbeto.ycyl.util.ImageViewer;
import com.lanbeto.ycyl.util.LookRecordDao;
import com.lanbeto.ycyl.util.NetworkUtils;
import com.lanbeto.ycyl.util.NumberUtils;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.view.AroundShopItemView;
import com.lanbeto.ycyl.view.TitleView;
import com.lanbeto.ycyl.view.XScrollView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家详情页
 */

public class ShopDetailActivity extends BaseActivity implements View.OnClickListener, XScrollView2.RefreshListener {

    /**
     * Set to this activity in onCreate.
     */
    Activity self = null;


    /**
     * One page view per nearby shop, rebuilt by every renderDetail call; the pager adapter reads
     * and removes pages from this list by position.
     */
    private ArrayList<AroundShopItemView> aroundViews;
    private ListView commentList;
    ImageView collectButton;
    ViewFlipper viewFlipper;

    /**
     * Pixel size for 80dp, computed in onCreate and passed to DisplayUtils.getSizedImageUrl for
     * the main shop photo.
     */
    private int mainImageSize;
    /**
     * Pixel size for 70dp, used for the combo, auto-order and tuan thumbnails.
     */
    private int smallImageSize;

    // true while only the first two tuan items are shown
    private boolean tuanCollapsed = true;
    /**
     * Stays true until the first pull refresh; while true, requestShopDetail never schedules the
     * delayed offline message.
     */
    boolean firstLoad = true;

    /**
     * Forwards to the scroll view's loadComplete; package-visible, so other classes in this
     * package can end the load state.
     */
    final void finishRefresh()
    {
        scrollView.loadComplete();
    }

    /**
     * Forwards to the scroll view's refreshComplete.
     */
    final void beginRefresh()
    {
        scrollView.refreshComplete();
    }

    /**
     * The order matters: the image sizes and the history DAO must exist before any rendering or
     * saving, and bindViews must find the views before initData uses viewFlipper.
     */
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.shop_detail_activity);
        self = this;
        smallImageSize = CommonUtil.dp2px(this, 70);
        mainImageSize = CommonUtil.dp2px(this, 80);
        shopDetailStore = new LookRecordDao(this);
        bindViews();
        initData();
    }

    /**
     * Cancels any pending LoadingTextRunnable and drops both references, so the task cannot run
     * against a destroyed activity; the null checks cover handler already being cleared.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(handler != null && handlerTask != null)
            handler.removeCallbacks(handlerTask);
        handlerTask = null;
        handler = null;
    }

    /**
     * The result is set before super finishes the activity, so the caller receives the current
     * COLLECTED flag.
     */
    @Override
    public void onBackPressed()
    {
        putCollectedResult();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Returning OK from the login started by the collect button (request code 1) repeats the
        // collect message.
        if(resultCode == RESULT_OK)
        {
            collectHandler.sendEmptyMessage(0);
        } else
        if(resultCode == 1)
        {
            // Any result code 1 reloads page 1 of this shop's comments, whatever screen returned
            // it; neither branch checks requestCode.
            requestComments(UrlBuilder.getCommentListShopUrl(shopIdText, 1));
            return;
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Stops the image viewer, if one has been assigned, when the screen is no longer visible.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        if(pageLoader != null)
            pageLoader.stop();
    }

    /**
     * Stores a snapshot of the current shop in the browsing history through
     * LookRecordDao.addHistory. It needs shopDetail to be non-null. The shop id comes from the
     * intent and becomes "-1" when the extra is missing.
     */
    final void saveShopDetail()
    {
        ShopDetailDB shopdetaildb = new ShopDetailDB();
        String s = String.valueOf(getIntent().getIntExtra("shopid", -1));
        shopdetaildb.setShop_id(s);
        shopdetaildb.setName(shopDetail.getShop_name());
        shopdetaildb.setAddress(shopDetail.getAddress());
        shopdetaildb.setAverage(shopDetail.getCapita_price());
        shopdetaildb.setDistance(shopDetail.getDistance());
        shopdetaildb.setImage_url(shopDetail.getImg_url());
        shopdetaildb.setZonename(shopDetail.getZonename());
        int j;
        int k;
        // Flags are stored as 0 or 1: 1 if at least one tuan item exists, otherwise 0.
        if(shopDetail.getTuan().size() >= 1)
            j = 1;
        else
            j = 0;
        shopdetaildb.setTuan(j);
        if(shopDetail.getCombo().size() >= 1)
            k = 1;
        else
            k = 0;
        shopdetaildb.setCombo(k);
        // k is reused for the reserve flag: a reserve of 0 or below stores 0, and 3 stores 1.
        if(shopDetail.getReserve() < 1)
            k = 0;
        else
            k = 1;
        shopdetaildb.setSingle(k);
        // The rating is floored, so 4.7 is stored as 4. Integer.valueOf throws
        // NumberFormatException if the category code is not numeric.
        shopdetaildb.setRate((int)Math.floor(shopDetail.getAppraise()));
        shopdetaildb.setCatecode(Integer.valueOf(shopDetail.getCatecode()));
        shopDetailStore.addHistory(shopdetaildb);
    }

    /**
     * Wires the fixed header buttons, the comment list and the pull-to-refresh scroll view.
     * Shop-specific rows are wired later in renderDetail, because they depend on the loaded data.
     */
    private void bindViews()
    {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_collect).setOnClickListener(this);
        viewFlipper = (ViewFlipper)findViewById(R.id.viewFlipper);
        collectButton = (ImageView)findViewById(R.id.iv_collect);
        // The adapter is built over the commentDetails field, so comment updates go through that
        // same list instance.
        commentAdapter = new CommentAdapter(this, commentDetails, 2);
        commentList = (ListView)findViewById(R.id.lvcommit);
        commentList.setAdapter(commentAdapter);
        // Keeps the comment list inside the scroll view from taking focus.
        commentList.setFocusable(false);
        scrollView = (XScrollView2)findViewById(R.id.svload);
        scrollView.setPullEnabled(true);
        scrollView.setRefreshListener(this);
        // The check-all-comments row starts hidden, even though it is already given the click
        // listener.
        findViewById(R.id.rlcheckallcommit).setVisibility(View.GONE);
        findViewById(R.id.rlcheckallcommit).setOnClickListener(this);
    }

    // Static entry point for requesting the comment list.
    static void loadComments(ShopDetailActivity activity, String s)
    {
        // Delegates to the private requestComments.
        activity.requestComments(s);
    }

    /**
     * Sends an asynchronous comment request for the given URL. The response is parsed as
     * CommentData and delivered to a CommentCallback bound to this activity.
     */
    private void requestComments(String s)
    {
        RequestManager.getInstance().request(this, CommentData.class, new CommentCallback(this), false, s);
    }

    /**
     * userId stays null for a guest. The coordinates are turned into strings with StringBuilder
     * before they go into the URL, and the URL is kept in requestUrl for later refreshes.
     */
    private void initData()
    {
        String userId = null;
        LoginData loginData = BaseApp.getInstance().getLoginData();
        if(loginData != null)
            userId = loginData.getUserid();
        shopIdText = String.valueOf(getIntent().getIntExtra("shopid", -1));
        requestUrl = UrlBuilder.getShopAutoOrderUrl(shopIdText, CommonUtil.getDeviceId2(this), (new StringBuilder()).append(BaseApp.getInstance().getSavedLatitude()).toString(), (new StringBuilder()).append(BaseApp.getInstance().getSavedLongitude()).toString(), userId);
        View netErrorView = findViewById(R.id.net_error);
        // Shows the flipper's third child before the request starts; tapping the network-error
        // view is handled by ShopDetailClickListener.
        viewFlipper.setDisplayedChild(2);
        netErrorView.setOnClickListener(new ShopDetailClickListener(this));
        requestShopDetail(requestUrl);
    }

    /**
     * The request is always sent. When the device is offline after the first load, a message is
     * also posted to loadHandler one second later.
     */
    final void requestShopDetail(String s)
    {
        if(!NetworkUtils.isNetworkAvailable(this) && !firstLoad)
        {
            Message message = Message.obtain();
            loadHandler.sendMessageDelayed(message, 1000L);
        }
        RequestManager.getInstance().request(this, ShopDetails.class, new ShopDetailCallback(this), false, s);
    }

    /**
     * Builds every section from shopDetail. Each optional section is either filled or hidden, so a
     * shop without tuan items, combos, branches or nearby shops shows no empty blocks.
     */
    final void renderDetail()
    {
        int i1 = 0;
        // Three fixed slots each for combos and auto-order products; the arrays are indexed by
        // slot number 0 to 2.
        comboImageIds = (new int[] {
            R.id.iv_combo1, R.id.iv_combo2, R.id.iv_combo3
        });
        comboNameIds = (new int[] {
            R.id.tv_combo_name1, R.id.tv_combo_name2, R.id.tv_combo_name3
        });
        autoImageIds = (new int[] {
            R.id.iv_auto1, R.id.iv_auto2, R.id.iv_auto3
        });
        autoNameIds = (new int[] {
            R.id.tv_auto_name1, R.id.tv_auto_name2, R.id.tv_auto_name3
        });
        ((TextView)findViewById(R.id.tv_shop_name)).setText(shopDetail.getShop_name());
        // Floors the score and clamps it to 0..5 to index the six star drawables: 4.8 becomes
        // seekbarstar4, 7.2 becomes seekbarstar5 and -1 becomes seekbarstar0.
        int rate = (int)Math.floor(shopDetail.getAppraise());
        int starIndex = rate > 5 ? 5 : rate < 0 ? 0 : rate;
        ImageView imageview = (ImageView)findViewById(R.id.ivshopphoto);
        ((TextView)findViewById(R.id.tvshopcontent)).setText(shopDetail.getContent());
        if(BaseApp.getInstance().isNetworkAvailable())
        {
            String s;
            // The first picture is the main photo. With no pictures the URL is empty and the view
            // is disabled, so the gallery listener set below does not fire.
            if(pictures != null && pictures.size() > 0)
            {
                s = DisplayUtils.getSizedImageUrl(pictures.get(0).getImg_url(), mainImageSize);
            } else
            {
                s = "";
                imageview.setEnabled(false);
            }
            if(BaseApp.getInstance().isNetworkAvailable())
                ApiConstants.imageLoader.displayImage(s, imageview, ApiConstants.displayOptions);
            else
                imageview.setImageResource(R.drawable.ic_stub);
            imageview.setOnClickListener(new GalleryClickListener(this));
        } else
        {
            imageview.setImageResource(R.drawable.ic_stub);
        }
        ((ImageView)findViewById(R.id.iv_appraise)).setBackgroundResource(starDrawables[starIndex]);
        ((TextView)findViewById(R.id.tv_appraise)).setText((new StringBuilder(String.valueOf(shopDetail.getAppraise()))).append("\u5206").toString());
        ((TextView)findViewById(R.id.tv_comment_cnt)).setText((new StringBuilder(String.valueOf(shopDetail.getComment_cnt()))).append("\u4eba\u8bc4\u5206").toString());
        // Only the first phone number is shown; with no numbers, tv_phone keeps its layout text.
        if(shopDetail.getTel().size() > 0)
            ((TextView)findViewById(R.id.tv_phone)).setText(shopDetail.getTel().get(0));
        ((TextView)findViewById(R.id.tv_address)).setText(shopDetail.getAddress());
        findViewById(R.id.llay_location).setOnClickListener(this);
        findViewById(R.id.llay_tel).setOnClickListener(this);
        findViewById(R.id.llay_traffic_line).setOnClickListener(this);
        findViewById(R.id.llay_introduce).setOnClickListener(this);
        // With no branches, both the branch row and its divider line are hidden.
        if(shopDetail.getBranch().size() == 0)
        {
            findViewById(R.id.llay_branch).setVisibility(View.GONE);
            findViewById(R.id.vbranchline).setVisibility(View.GONE);
        } else
        {
            findViewById(R.id.llay_branch).setOnClickListener(this);
        }
        // Merges single-item products, then tuan items, then combos into one list. This order
        // decides which three products fill the auto-order slots.
        List productList = new ArrayList<>();
        List<SingleData> singleList = shopDetail.getSingle();
        for(int i = 0; i < singleList.size(); i++)
        {
            List list = singleList.get(i).getProducts();
            for(int j = 0; j < list.size(); j++)
                productList.add((ShopProduct)list.get(j));

        }

        List combiList = shopDetail.getCombo();
        List tuanList = shopDetail.getTuan();
        for(int i = 0; i < tuanList.size(); i++)
            productList.add((ShopProduct)tuanList.get(i));

        for(int i = 0; i < combiList.size(); i++)
            productList.add((ShopProduct)combiList.get(i));

        // The tuan module starts collapsed to the first two items; the "more" row appears only
        // when there are more than two, and shows the total count.
        if(shopDetail.getTuan().size() == 0)
        {
            findViewById(R.id.llay_tuan_module).setVisibility(View.GONE);
        } else
        {
            renderTuanList(tuanCollapsed);
            if(shopDetail.getTuan().size() > 2)
            {
                ((TextView)findViewById(R.id.tv_tuan_cnt_note)).setText((new StringBuilder("\u5168\u90e8")).append(shopDetail.getTuan().size()).append("\u6761\u7279\u4ef7").toString());
                findViewById(R.id.llay_tuan_more).setOnClickListener(this);
            } else
            {
                findViewById(R.id.llay_tuan_more).setVisibility(View.GONE);
                findViewById(R.id.v_more_tuan_seprate).setVisibility(View.GONE);
            }
        }
        if(combiList.size() == 0)
        {
            findViewById(R.id.llay_combo).setVisibility(View.GONE);
        } else
        {
            findViewById(R.id.llay_combo_list).setOnClickListener(this);
            ((TextView)findViewById(R.id.tv_combo_cnt)).setText(String.valueOf(combiList.size()));
            // Fills up to three combo slots and hides the slots with no combo: with two combos,
            // slots 0 and 1 are filled and slot 2 is hidden.
            int i = 0;
            while(i < 3) 
            {
                // i + 1 <= size means index i exists in the list.
                if(i + 1 <= shopDetail.getCombo().size())
                {
                    if(BaseApp.getInstance().isNetworkAvailable())
                    {
                        String s = DisplayUtils.getSizedImageUrl(((Combo)combiList.get(i)).getImg_url(), smallImageSize);
                        ApiConstants.imageLoader.displayImage(s, (ImageView)findViewById(comboImageIds[i]), ApiConstants.displayOptions);
                    } else
                    {
                        ((ImageView)findViewById(comboImageIds[i])).setImageResource(R.drawable.ic_stub);
                    }
                    ((TextView)findViewById(comboNameIds[i])).setText(((Combo)combiList.get(i)).getPname());
                } else
                {
                    findViewById(comboNameIds[i]).setVisibility(View.GONE);
                    findViewById(comboImageIds[i]).setVisibility(View.GONE);
                }
                i++;
            }
        }
        // The auto-order section appears only for category "10" and only if tuan plus combo items
        // number more than one or any single group exists. One combo with no tuan and no singles
        // hides it.
        if("10".equals(shopDetail.getCatecode()) && (combiList.size() + tuanList.size() > 1 || singleList.size() != 0))
        {
            // Single groups can exist with no products, which leaves productList empty; the
            // no-data text is shown instead of the slots.
            if(productList.size() > 0)
            {
                findViewById(R.id.llay_auto_list).setOnClickListener(this);
                int i = 0;
                while(i < 3) 
                {
                    if(i + 1 <= productList.size())
                    {
                        if(BaseApp.getInstance().isNetworkAvailable())
                        {
                            String s = DisplayUtils.getSizedImageUrl(((ShopProduct)productList.get(i)).getImg_url(), smallImageSize);
                            ApiConstants.imageLoader.displayImage(s, (ImageView)findViewById(autoImageIds[i]), ApiConstants.displayOptions);
                        } else
                        {
                            ((ImageView)findViewById(autoImageIds[i])).setImageResource(R.drawable.ic_stub);
                        }
                        ((TextView)findViewById(autoNameIds[i])).setText(((ShopProduct)productList.get(i)).getPname());
                    } else
                    {
                        findViewById(autoNameIds[i]).setVisibility(View.GONE);
                        findViewById(autoImageIds[i]).setVisibility(View.GONE);
                    }
                    i++;
                }
            } else
            {
                findViewById(R.id.llay_auto_list).setVisibility(View.GONE);
                findViewById(R.id.tvautonodata).setVisibility(View.VISIBLE);
            }
        } else
        {
            ((TextView)findViewById(R.id.tvautotitle)).setVisibility(View.GONE);
            findViewById(R.id.llay_auto_list).setVisibility(View.GONE);
            findViewById(R.id.v_self_dish_line).setVisibility(View.GONE);
            findViewById(R.id.llautotitle).setVisibility(View.GONE);
        }
        List<AroundShop> aroundList = shopDetail.getAround();
        // Shows the nearby-shop pager when there are entries, otherwise the placeholder text; the
        // pager still gets an adapter, with zero pages when the list is null or empty.
        if(aroundList != null && aroundList.size() > 0)
        {
            findViewById(R.id.tvnearshop).setVisibility(View.GONE);
            findViewById(R.id.viewpager11).setVisibility(View.VISIBLE);
        } else
        {
            findViewById(R.id.tvnearshop).setVisibility(View.VISIBLE);
            findViewById(R.id.viewpager11).setVisibility(View.GONE);
        }
        ViewPager pager = (ViewPager)findViewById(R.id.viewpager11);
        // A fresh list and a new adapter on each render replace the pages from any previous
        // render.
        aroundViews = new ArrayList<>();
        for(; aroundList != null && i1 < aroundList.size(); i1++)
        {
            AroundShopItemView itemView = new AroundShopItemView(this, aroundList.get(i1));
            aroundViews.add(itemView);
        }
        pager.setAdapter(new AroundShopPagerAdapter());
        // Keeps up to five pages on each side of the current one alive, with a 10-pixel gap
        // between pages.
        pager.setOffscreenPageLimit(5);
        pager.setPageMargin(10);
        renderCollectState();
    }

    /**
     * Reveals the collect and share buttons and syncs the collected flag with the server value.
     * Any value other than "0" counts as collected, and getCollected must not return null.
     */
    private void renderCollectState()
    {
        collectButton.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_share).setVisibility(View.VISIBLE);
        if(!shopDetail.getCollected().equals("0"))
        {
            collected = true;
            collectButton.setBackgroundResource(R.drawable.is_collected);
        } else
        {
            collected = false;
            collectButton.setBackgroundResource(R.drawable.title_bt_collect_select);
        }
    }

    /**
     * flag true collapses the list to the first two tuan items, and false appends the rest.
     * tuanViews mirrors the tuan list by index. With five items: the first collapse inflates items
     * 0 and 1, expand adds 2 to 4, and a later collapse removes 4 down to 2.
     */
    private void renderTuanList(boolean flag)
    {
        LayoutInflater layoutinflater = LayoutInflater.from(this);
        LinearLayout tuanListLayout = (LinearLayout)findViewById(R.id.llay_tuan);
        if(flag)
        {
            if(tuanViews.size() > 2)
            {
                // Removes views from the end down to index 2, so the first two views stay in the
                // layout and in tuanViews.
                for(int i = -1 + tuanViews.size(); i < tuanViews.size() && i > 1; i--)
                {
                    tuanListLayout.removeView(tuanViews.get(i));
                    tuanViews.remove(i);
                }

            }
            // Inflates only when nothing is shown yet; after a trim two views remain, so they are
            // not inflated twice.
            if(tuanViews.size() == 0)
            {
                // j <= 1 caps the collapsed list at two items, or fewer if fewer exist.
                for(int j = 0; j < shopDetail.getTuan().size() && j <= 1; j++)
                {
                    View view = layoutinflater.inflate(R.layout.cheap_product_item, null);
                    tuanListLayout.addView(view);
                    Tuan tuan = shopDetail.getTuan().get(j);
                    if(BaseApp.getInstance().isNetworkAvailable())
                    {
                        String s = DisplayUtils.getSizedImageUrl(tuan.getImg_url(), smallImageSize);
                        ApiConstants.imageLoader.displayImage(s, (ImageView)view.findViewById(R.id.iv_tuan_pic), ApiConstants.displayOptions);
                    } else
                    {
                        ((ImageView)view.findViewById(R.id.iv_tuan_pic)).setImageResource(R.drawable.ic_stub);
                    }
                    ((TextView)view.findViewById(R.id.tv_tuan_title)).setText(tuan.getPname());
                    ((TextView)view.findViewById(R.id.text_content)).setText(tuan.getSummary());
                    ((TextView)view.findViewById(R.id.tv_price)).setText((new StringBuilder("\uFFE5")).append(NumberUtils.toIntegerString(tuan.getPrice())).toString());
                    // The original price is shown only when it is present and differs from the
                    // current price.
                    if(tuan.getOrig_price() != null && !tuan.getOrig_price().equals(tuan.getPrice()))
                    {
                        ((TextView)view.findViewById(R.id.tv_original_price)).setText((new StringBuilder("\uFFE5")).append(NumberUtils.toIntegerString(tuan.getOrig_price())).toString());
                        ((TextView)view.findViewById(R.id.tv_original_price)).setVisibility(View.VISIBLE);
                    } else
                    {
                        ((TextView)view.findViewById(R.id.tv_original_price)).setVisibility(View.GONE);
                    }
                    ((TextView)view.findViewById(R.id.tv_suit_cnt)).setText((new StringBuilder("\u9002\u5408")).append(tuan.getSuit()).append("\u4eba").toString());
                    ((TextView)view.findViewById(R.id.tv_original_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    // The "tuan" tag and an id equal to the tuan id let onClick open the matching
                    // sale detail before it looks at resource ids.
                    view.setTag("tuan");
                    view.setId(Integer.valueOf(shopDetail.getTuan().get(j).getTuan_id()).intValue());
                    view.setOnClickListener(this);
                    tuanViews.add(view);
                }

            }
        } else
        if(tuanViews.size() <= 2)
        {
            for(int k = 0; k < shopDetail.getTuan().size(); k++)
            {
                // Items 0 and 1 are already shown, so expansion starts at index 2.
                if(k <= 1)
                    continue;
                View view1 = layoutinflater.inflate(R.layout.cheap_product_item, null);
                tuanListLayout.addView(view1);
                Tuan tuan1 = shopDetail.getTuan().get(k);
                if(BaseApp.getInstance().isNetworkAvailable())
                {
                    String s1 = DisplayUtils.getSizedImageUrl(tuan1.getImg_url(), smallImageSize);
                    ApiConstants.imageLoader.displayImage(s1, (ImageView)view1.findViewById(R.id.iv_tuan_pic), ApiConstants.displayOptions);
                } else
                {
                    ((ImageView)view1.findViewById(R.id.iv_tuan_pic)).setImageResource(R.drawable.ic_stub);
                }
                ((TextView)view1.findViewById(R.id.tv_tuan_title)).setText(tuan1.getPname());
                ((TextView)view1.findViewById(R.id.text_content)).setText(tuan1.getSummary());
                ((TextView)view1.findViewById(R.id.tv_price)).setText((new StringBuilder("\uFFE5")).append(NumberUtils.toIntegerString(tuan1.getPrice())).toString());
                if(tuan1.getOrig_price() != null && !tuan1.getOrig_price().equals(tuan1.getPrice()))
                {
                    ((TextView)view1.findViewById(R.id.tv_original_price)).setText((new StringBuilder("\uFFE5")).append(NumberUtils.toIntegerString(tuan1.getOrig_price())).toString());
                    ((TextView)view1.findViewById(R.id.tv_original_price)).setVisibility(View.VISIBLE);
                } else
                {
                    ((TextView)view1.findViewById(R.id.tv_original_price)).setVisibility(View.GONE);
                }
                ((TextView)view1.findViewById(R.id.tv_suit_cnt)).setText((new StringBuilder("\u9002\u5408")).append(tuan1.getSuit()).append("\u4eba").toString());
                ((TextView)view1.findViewById(R.id.tv_original_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // Tagged and identified the same way as the collapsed rows, so every tuan row
                // opens its own sale detail.
                view1.setTag("tuan");
                view1.setId(Integer.valueOf(shopDetail.getTuan().get(k).getTuan_id()).intValue());
                view1.setOnClickListener(this);
                if(k > 1)
                    tuanViews.add(view1);
            }

        }
    }

    @Override
    public void onClick(View view)
    {
        int i1 = 0;
        // Tuan rows are checked first, because their ids are tuan ids and could equal a resource
        // id in the switch below.
        if(view.getTag() != null && ((String)view.getTag()).equals("tuan"))
        {
            Intent intent = new Intent(this, SaleDetailActivity.class);
            intent.putExtra("id", view.getId());
            startActivity(intent);
            return;
        }
        switch(view.getId())
        {
        case R.id.iv_back:
            putCollectedResult();
            finish();
            break;

        // A guest is sent to login with request code 1; a logged-in user triggers message 0 on
        // collectHandler at once.
        case R.id.iv_collect:
            if(BaseApp.getInstance().getLoginData() == null)
            {
                startActivityForResult(new Intent(this, LoginActivity.class), 1);
                break;
            }
            collectHandler.sendEmptyMessage(0);
            break;

        case R.id.iv_share:
            // Copies the phone list into an array for ShareItem. The share popup uses the device's
            // current coordinates from BaseApp, not the shop's, and gets collectHandler to
            // message.
            String[] tels = new String[shopDetail.getTel().size()];
            shopDetail.getTel().toArray(tels);
            TitleView.showSharePopup(new ShareItem(this, shopDetail.getShop_name(), shopDetail.getShop_href(), shopDetail.getAddress(), tels, shopDetail.getImg_url(), BaseApp.getInstance().latitude, BaseApp.getInstance().longitude), collectHandler);
            break;

        case R.id.llay_tuan_more:
            // The flag still holds the old state here: when collapsed, renderTuanList(false)
            // expands the list; otherwise renderTuanList(true) collapses it. The flag is flipped
            // only afterwards.
            if(tuanCollapsed)
            {
                ((TextView)findViewById(R.id.tv_tuan_cnt_note)).setText("\u7279\u4ef7");
                ((ImageView)findViewById(R.id.iv_tuan_cnt_note)).setBackgroundResource(R.drawable.shop_detail_arrow_up);
                renderTuanList(!tuanCollapsed);
            } else
            {
                ((TextView)findViewById(R.id.tv_tuan_cnt_note)).setText((new StringBuilder("\u5168\u90e8")).append(shopDetail.getTuan().size()).append("\u6761\u7279\u4ef7").toString());
                ((ImageView)findViewById(R.id.iv_tuan_cnt_note)).setBackgroundResource(R.drawable.shop_detail_arrow_down);
                renderTuanList(!tuanCollapsed);
            }
            if(tuanCollapsed)
            {
                tuanCollapsed = false;
                break;
            }
            tuanCollapsed = true;
            break;

        case R.id.llay_combo_list:
            Intent intent1 = new Intent(this, ShopComboListActivity.class);
            // Each combo is copied into a FeatureItemData and the list is passed as the
            // "shopcombolist" extra.
            ArrayList comboItems = new ArrayList<>();
            for(int i = 0; i < shopDetail.getCombo().size(); i++)
            {
                Combo combo = shopDetail.getCombo().get(i);
                comboItems.add(new FeatureItemData(combo.getId(), combo.getPname(), combo.getSummary(), combo.getImg_url(), combo.getPrice(), combo.getOrig_price(), combo.getSuit(), combo.getZonename()));
            }
            intent1.putExtra("shopcombolist", comboItems);
            startActivity(intent1);
            break;

        case R.id.llay_auto_list:
            Intent intent2 = new Intent();
            // The whole shop detail object is passed to the auto-order screen together with the
            // shop id string.
            intent2.putExtra("shop_detail_data", shopDetail);
            intent2.putExtra("shopid", shopIdText);
            intent2.setClass(this, AutoOrderingActivity.class);
            startActivity(intent2);
            break;

        case R.id.llay_location:
            // Parses the string coordinates and scales them to integer microdegrees for GeoPoint:
            // "31.2304" becomes 31230400. The call throws if either value is null or not numeric.
            GeoPoint point = new GeoPoint((int)(Double.parseDouble(shopDetail.getLat()) * 1E06), (int)(Double.parseDouble(shopDetail.getLng()) * 1E06));
            ShopDetailMapActivity.start(this, shopDetail.getShop_name(), shopDetail.getAddress(), point);
            break;

        case R.id.llay_tel:
            // Dials only when a non-empty first number exists. ACTION_DIAL opens the dialer with
            // the trimmed number filled in; otherwise a short toast is shown.
            if(shopDetail != null && shopDetail.getTel() != null && shopDetail.getTel().size() > 0 && shopDetail.getTel().get(0).length() > 0)
            {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse((new StringBuilder("tel:")).append(shopDetail.getTel().get(0).trim()).toString())));
                break;
            }
            Toast.makeText(this, "\u7535\u8BDD\u53F7\u7801\u4E0D\u6B63\u786E", Toast.LENGTH_SHORT).show();
            break;

        case R.id.llay_traffic_line:
            // Converts the coordinates the same way as the location row, then opens the route map.
            GeoPoint routePoint = new GeoPoint((int)(Double.parseDouble(shopDetail.getLat()) * 1E06), (int)(Double.parseDouble(shopDetail.getLng()) * 1E06));
            ShopRouteMapActivity.start(this, shopDetail.getShop_name(), routePoint);
            break;

        case R.id.llay_introduce:
            Intent intent3 = new Intent();
            intent3.putExtra("shopid", shopIdText);
            intent3.setClass(this, HomeShopIntroduceActivity.class);
            startActivity(intent3);
            break;

        case R.id.llay_branch:
            Intent intent4 = new Intent();
            // Wraps each branch in an OtherBranch and passes the list as the "shopotherbrench"
            // extra.
            ArrayList list = new ArrayList<>();
            for(; i1 < shopDetail.getBranch().size(); i1++)
            {
                Branch branch = shopDetail.getBranch().get(i1);
                list.add(new OtherBranch(branch));
            }
            intent4.putExtra("shopotherbrench", list);
            intent4.setClass(this, ShopOtherBranchActivity.class);
            startActivity(intent4);
            break;

        default:
            break;
        }
    }

    /**
     * -1 is the value of RESULT_OK. The caller receives the collected flag as it stands now,
     * including any change made on this screen.
     */
    private void putCollectedResult()
    {
        Intent intent = new Intent();
        intent.putExtra("COLLECTED", collected);
        setResult(-1, intent);
    }

    /**
     * Pull-to-refresh: clearing firstLoad lets later offline refreshes schedule the delayed
     * loadHandler message.
     */
    @Override
    public void onRefresh()
    {
        firstLoad = false;
        requestShopDetail(requestUrl);
    }

    protected ImageViewer pageLoader;
    /**
     * Built once in initData and reused by every refresh.
     */
    String requestUrl;
    boolean refreshing;
    private XScrollView2 scrollView;
    CommentAdapter commentAdapter;
    /**
     * Shared state read by renderDetail, saveShopDetail, renderCollectState and onClick; it must
     * be set before any of them runs.
     */
    ShopDetailData shopDetail;
    TextView statusText;
    LookRecordDao shopDetailStore;
    String shopIdText;
    /**
     * Six drawables for 0 to 5 stars, indexed by the clamped floored rating.
     */
    int starDrawables[] = {
        R.drawable.seekbarstar0, R.drawable.seekbarstar1, R.drawable.seekbarstar2, R.drawable.seekbarstar3,
        R.drawable.seekbarstar4, R.drawable.seekbarstar5
    };
    /**
     * Slot id arrays, reassigned by each renderDetail call.
     */
    private int autoImageIds[];
    private int autoNameIds[];
    private int comboImageIds[];
    private int comboNameIds[];
    /**
     * Backing list of the comment adapter created in bindViews.
     */
    ArrayList<CommentDetailData> commentDetails = new ArrayList<>();
    ArrayList<CommentDetailData> allComments = new ArrayList<>();
    /**
     * The first entry supplies the main shop photo in renderDetail.
     */
    List<PictureData> pictures = new ArrayList<>();
    /**
     * Runs handlerTask; onDestroy cancels the task and clears both fields.
     */
    Handler handler = new Handler();
    Runnable handlerTask = new LoadingTextRunnable(this);
    /**
     * Receives the message posted one second after an offline refresh.
     */
    private Handler loadHandler = new ShopDetailHandler(this);
    int pendingCount = 0;
    /**
     * Receives message 0 on a collect click and after a successful login, and is also handed to
     * the share popup.
     */
    private Handler collectHandler = new CollectShareHandler(this);
    /**
     * Tuan row views currently in llay_tuan, in tuan-list order; renderTuanList trims and extends
     * it.
     */
    public ArrayList<View> tuanViews = new ArrayList<>();
    /**
     * Set from the server value in renderCollectState and returned to the caller by
     * putCollectedResult.
     */
    boolean collected;

    /**
     * Serves the nearby-shop views straight from the outer aroundViews list, one page per shop.
     */
    class AroundShopPagerAdapter extends PagerAdapter {
        final ShopDetailActivity activity = ShopDetailActivity.this;

        // Not an override: the support-v4 r7 PagerAdapter has no getPageWidth, so its ViewPager
        // shows each around-shop page at full width.
        public float getPageWidth(int i)
        {
            return 0.3F;
        }

        /**
         * Removes the page view at the given position from the pager.
         */
        @Override
        public void destroyItem(ViewGroup viewgroup, int i, Object obj)
        {
            ((ViewPager)viewgroup).removeView((View)aroundViews.get(i));
        }

        /**
         * Inserts the page view at child index 0, attaches an AroundShopClickListener for position
         * i to the iv_aroud_shop view found under the pager, and returns the view as the page key.
         */
        @Override
        public Object instantiateItem(ViewGroup viewgroup, int i)
        {
            ((ViewPager)viewgroup).addView((View)aroundViews.get(i), 0);
            viewgroup.findViewById(R.id.iv_aroud_shop).setOnClickListener(new AroundShopClickListener(this, i));
            return aroundViews.get(i);
        }

        @Override
        public int getCount()
        {
            return aroundViews.size();
        }

        /**
         * Each page's key is its own view, so identity comparison matches a page to its view.
         */
        @Override
        public boolean isViewFromObject(View view, Object obj)
        {
            return view == obj;
        }

    }

}

/*
 * Search screen with two pages in a ViewPager. The left page holds nine hot-keyword buttons and a
 * flipper, and the middle page holds the stored search history. Hot keywords are requested on
 * start through RequestManager with HomeSearchHotKeyCallback, and history is loaded from
 * SearchKeyDao. Each search opens ShopListActivity for a result, passing "key" and "skip" (1 for a
 * hot keyword, 2 for typed text). When that activity returns with result code 0, the history is
 * reloaded and the input is cleared.
 */
package com.lanbeto.ycyl.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.HotKeyResult;
import com.lanbeto.ycyl.main.home.shops.ShopListActivity;
import com.lanbeto.ycyl.storage.SearchKeyDao;
import com.lanbeto.ycyl.util.ApiUrls;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.view.SearchListViewFooter;
import com.lanbeto.ycyl.view.SpeechDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 首页搜索
 */
public class HomeSearchActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout       rootLayout;
    private ImageView            voiceButton;
    private EditText             searchEdit;
    ImageView                    searchIcon;
    private Button               backButton;
    ViewFlipper                  flipper;
    ListView                     resultListView;

    LinearLayout                 historyLayout;
    LinearLayout                 emptyLayout;

    private SearchListViewFooter footerView;
    /**
     * Button N searches the keyword at index N-1.
     */
    String[]                     historyKeys;                           //热词
    String[]                     historyItems;                          //搜索记录
    SearchKeyDao                 historyStore;                          //搜索记录到数据库
    /**
     * Filled by SearchKeyDao.load and copied into historyItems for the adapter.
     */
    Vector<String>               historyList;                           //搜索记录

    Button                       hotKeyButton1;                         //热词1
    Button                       hotKeyButton2;                         //热词2
    Button                       hotKeyButton3;                         //热词3
    Button                       hotKeyButton4;                         //热词4
    Button                       hotKeyButton5;                         //热词5
    Button                       hotKeyButton6;                         //热词6
    Button                       hotKeyButton7;                         //热词7
    Button                       hotKeyButton8;                         //热词8
    Button                       hotKeyButton9;                         //热词9

    private SpeechDialog         speechDialog;

    ViewPager                    viewPager;
    private View                 leftPage;
    private View                 midPage;
    /**
     * Fixed page list: index 0 is the hot-keyword page and index 1 is the history page.
     */
    private List<View>           pages = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_search);
        this.initViews();
        // Runs after initViews, so the hot-keyword buttons exist before any keyword data arrives.
        this.loadHotKeys();
    }

    private void loadHotKeys() {
        this.fetchHotKeys(ApiUrls.getHotKeywordUrl());
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
        LayoutInflater inflater = this.getLayoutInflater();
        leftPage = inflater.inflate(R.layout.search_left_layout, null);
        midPage = inflater.inflate(R.layout.search_mid_layout, null);
        pages.add(leftPage);
        pages.add(midPage);
        viewPager.setAdapter(new SearchPagerAdapter(pages));
        // Opens on the hot-keyword page.
        viewPager.setCurrentItem(0);

        rootLayout = (RelativeLayout) findViewById(R.id.ralyout);
        rootLayout.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchIcon = (ImageView) findViewById(R.id.ivsearch);
        searchIcon.setOnClickListener(this);
        voiceButton = (ImageView) findViewById(R.id.iv_sound);
        voiceButton.setOnClickListener(this);
        // Touch, text-change and editor-action handling is split across separate listener classes,
        // each holding this activity.
        rootLayout.setOnTouchListener(new HomeSearchTouchListener(this));
        searchEdit.setOnTouchListener(new HomeSearchPagerTouchListener(this));
        searchEdit.addTextChangedListener(new HomeSearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new HomeSearchEditorActionListener(this));

        backButton = (Button) findViewById(R.id.title_button_back);
        backButton.setOnClickListener(this);
        historyLayout = (LinearLayout) midPage.findViewById(R.id.llayout01);
        emptyLayout = (LinearLayout) midPage.findViewById(R.id.llayout02);
        historyStore = new SearchKeyDao(this);
        historyList = new Vector<String>();
        historyStore.load(historyList);
        historyItems = historyList.toArray(new String[historyList.size()]);
        // Shows either the history list or the empty-state layout, never both; onActivityResult
        // repeats this check after a search.
        if(historyItems.length > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }else {
            historyLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        resultListView = (ListView) midPage.findViewById(R.id.m_listView);

        footerView = new SearchListViewFooter(this);
        footerView.setOnClickListener(new HomeSearchClearClickListener(this));
        // The footer is added before setAdapter, since older Android versions accept footers only
        // before an adapter is set.
        resultListView.addFooterView(footerView);

        // This adapter holds the array as it was at load time; onActivityResult builds a new
        // adapter rather than changing this one.
        ArrayAdapter<String> resultAdatper = new ArrayAdapter<String>(this, R.layout.search_textview_item, historyItems);
        resultListView.setAdapter(resultAdatper);
	resultListView.setOnItemClickListener(new HomeSearchResultItemClickListener(this));

        hotKeyButton1 = (Button) leftPage.findViewById(R.id.button01);
        hotKeyButton2 = (Button) leftPage.findViewById(R.id.button02);
        hotKeyButton3 = (Button) leftPage.findViewById(R.id.button03);
        hotKeyButton4 = (Button) leftPage.findViewById(R.id.button04);
        hotKeyButton5 = (Button) leftPage.findViewById(R.id.button05);
        hotKeyButton6 = (Button) leftPage.findViewById(R.id.button06);
        hotKeyButton7 = (Button) leftPage.findViewById(R.id.button07);
        hotKeyButton8 = (Button) leftPage.findViewById(R.id.button08);
        hotKeyButton9 = (Button) leftPage.findViewById(R.id.button09);

        hotKeyButton1.setOnClickListener(this);
        hotKeyButton2.setOnClickListener(this);
        hotKeyButton3.setOnClickListener(this);
        hotKeyButton4.setOnClickListener(this);
        hotKeyButton5.setOnClickListener(this);
        hotKeyButton6.setOnClickListener(this);
        hotKeyButton7.setOnClickListener(this);
        hotKeyButton8.setOnClickListener(this);
        hotKeyButton9.setOnClickListener(this);

        flipper = (ViewFlipper) leftPage.findViewById(R.id.viewFlipper);
    }

    private void fetchHotKeys(String url) {
        // The request's result goes to HomeSearchHotKeyCallback.
        RequestManager.getInstance().request(this, HotKeyResult.class, new HomeSearchHotKeyCallback(this), false, url);
    }

    @Override
    public void onClick(View v) {
        // A fresh intent is built for every click, but only the search and hot-keyword cases use
        // it.
        Intent it = new Intent();
        switch (v.getId()) {
            case R.id.title_button_back:
                this.finish();
                break;
            case R.id.iv_sound:
                this.showVoiceDialog();
                break;
            case R.id.ivsearch:
                this.startSearch(it);
                break;
            case R.id.button01://热词1搜索
                // "skip" 1 marks a hot-keyword search, while startSearch sends 2 for typed text.
                it.putExtra("key", historyKeys[0]);
                it.putExtra("skip", 1);
                it.setClass(this, ShopListActivity.class);
                this.startActivityForResult(it, 0);
                break;
	    case R.id.button02://热词2搜索
		it.putExtra("key", historyKeys[1]);
		it.putExtra("skip", 1);
		it.setClass(this, ShopListActivity.class);
		this.startActivityForResult(it, 0);
		break;
	    case R.id.button03://热词3搜索
		it.putExtra("key", historyKeys[2]);
		it.putExtra("skip", 1);
		it.setClass(this, ShopListActivity.class);
		this.startActivityForResult(it, 0);
		break;
	    case R.id.button04://热词4搜索
		it.putExtra("key", historyKeys[3]);
		it.putExtra("skip", 1);
		it.setClass(this, ShopListActivity.class);
		this.startActivityForResult(it, 0);
		break;
	    case R.id.button05://热词5搜索
		it.putExtra("key", historyKeys[4]);
		it.putExtra("skip", 1);
		it.setClass(this, ShopListActivity.class);
		this.startActivityForResult(it, 0);
		break;
	    case R.id.button06://热词6搜索
		it.putExtra("key", historyKeys[5]);
		it.putExtra("skip", 1);
		it.setClass(this, ShopListActivity.class);
		this.startActivityForResult(it, 0);
		break;
	    case R.id.button07://热词7搜索
		it.putExtra("key", historyKeys[6]);
		it.putExtra("skip", 1);
		it.setClass(this, ShopListActivity.class);
		this.startActivityForResult(it, 0);
		break;
	    case R.id.button08://热词8搜索
		it.putExtra("key", historyKeys[7]);
		it.putExtra("skip", 1);
		it.setClass(this, ShopListActivity.class);
		this.startActivityForResult(it, 0);
		break;
	    case R.id.button09://热词9搜索
		it.putExtra("key", historyKeys[8]);
		it.putExtra("skip", 1);
		it.setClass(this, ShopListActivity.class);
		this.startActivityForResult(it, 0);
		break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is also what the platform reports when ShopListActivity finishes without setting
        // a result, so a plain back press refreshes the history.
        switch (resultCode) {
            case 0:
                // The vector is emptied before reloading, so entries are not duplicated.
                historyList.clear();
                historyStore.load(historyList);
                historyItems = historyList.toArray(new String[historyList.size()]);
                ArrayAdapter<String> resultAdatper = new ArrayAdapter<String>(this, R.layout.search_textview_item, historyItems);
                resultListView.setAdapter(resultAdatper);
                if(historyItems.length > 0) {
                    historyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }else {
                    historyLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                // Clears the query and drops focus, so the screen returns to its idle state after
                // a search.
                searchEdit.setText("");
                searchEdit.clearFocus();
        }
    }

    private void showVoiceDialog() {
	// A new dialog is built on each tap, with the hint texts set before it is shown.
	speechDialog = new SpeechDialog(this, R.style.speech_dialog, null);
	speechDialog.getTitleText().setText("请说出你要找什么");
	speechDialog.getContentText().setText("比如：宝安公园附近酒吧");
	speechDialog.getSpeechText().setText("正在搜索...");
	speechDialog.show();
    }

    void startSearch(Intent it) {
        // Surrounding spaces are trimmed, so input of only spaces counts as empty and shows a
        // toast instead of searching.
        String key = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            BaseApp.getInstance().showShortToast("搜索内容不能为空");
        } else {
            // Focus is dropped before the result screen opens.
            searchEdit.clearFocus();
            it.putExtra("key", key);
            it.putExtra("skip", 2);
            it.setClass(this, ShopListActivity.class);
            this.startActivityForResult(it, 0);
        }
    }

    /**
     * Serves the fixed page views. Each page object is its own view, so isViewFromObject compares
     * them by identity.
     */
    class SearchPagerAdapter extends PagerAdapter {
        public SearchPagerAdapter(List<View> views) {
            this.views = views;
        }

        public List<View> views;

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}

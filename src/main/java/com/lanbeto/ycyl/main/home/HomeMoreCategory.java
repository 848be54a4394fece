/*
 * Lists the "more categories" for the home screen, preferring cached category JSON. The JSON from
 * CategoryDao is reused when the stamp in UpdateTimeDao is under 24 hours old. Otherwise it is
 * fetched on a thread by HomeMoreCategoryLoader while a loading indicator shows. Cached data is
 * posted as message 1 to HomeMoreCategoryHandler, which receives it on the UI thread.
 */
package com.lanbeto.ycyl.main.home;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.CategoryItemS;
import com.lanbeto.ycyl.bean.CategoryResult;
import com.lanbeto.ycyl.storage.CategoryDao;
import com.lanbeto.ycyl.storage.UpdateTimeDao;
import com.lanbeto.ycyl.util.ApiUrls;
import com.lanbeto.ycyl.util.HandlerMessenger;
import com.lanbeto.ycyl.util.JsonParser;
import com.lanbeto.ycyl.view.TitleView;

import java.util.List;

/**
 * 首页更多分类
 */
public class HomeMoreCategory extends BaseActivity implements AdapterView.OnItemClickListener{

    private TitleView            titleView;
    ListView                     categoryListView;
    List<CategoryItemS>          categories;

    UpdateTimeDao                preferences;
    CategoryDao                  categoryCache;
    Handler                      handler = new HomeMoreCategoryHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_more_category);
        preferences = new UpdateTimeDao(this);
        categoryCache = new CategoryDao(this);
        this.initViews();
    }

    private void initViews() {
        this.titleView = (TitleView) this.findViewById(R.id.tvtitle);
        this.titleView.setCenterText("更多分类");
        this.titleView.setBackButton(this.backClickListener);
        this.categoryListView = (ListView) this.findViewById(R.id.m_listView);
        this.categoryListView.setOnItemClickListener(this);
        this.loadCategories();
    }

    /**
     * 决定从网络还是缓存中获取分类
     */
    private void loadCategories() {
        // With no cached JSON, the categories are fetched straight away, with the stored sign
        // included in the URL.
        if (categoryCache.getJson().equals("")) {
            this.fetchCategories(ApiUrls.fetchCategories(categoryCache.getSign()));
        } else {
            // A missing stamp is set to now, so the cache counts as fresh the first time it is
            // read.
            if (preferences.getCategoryTime().equals("")) {
                preferences.saveCategoryTime(System.currentTimeMillis() + "" );
            }
            String cache = preferences.getCategoryTime();
            // Hours since the stamp, e.g. a stamp 25 hours old gives 90,000,000 / 3,600,000 = 25,
            // which is above 24, so the categories are fetched again.
            float catchDate = (System.currentTimeMillis() - Float.parseFloat(cache)) / (1000 * 60 * 60 );
            if (catchDate > 24) {
                this.fetchCategories(ApiUrls.fetchCategories(categoryCache.getSign()));
            } else {
                CategoryResult categoryResult = JsonParser.parseCategoryResult(categoryCache.getJson());
                // Cached data takes the same handler path as fetched data.
                HandlerMessenger.send(handler, 1, categoryResult.getData());
            }
        }
    }

    private void fetchCategories(String url) {
        BaseApp.getInstance().loadingManager.showLoading(this, 0);
        new Thread(new HomeMoreCategoryLoader(this, url)).start();
    }

    /**
     * Created during construction, before onCreate, so it is ready when initViews passes it to the
     * title bar.
     */
    private View.OnClickListener backClickListener = new HomeMoreCategoryClickListener(this);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a category only logs its position.
        Log.d("jdoe", "categoryIndex1111== " + position);
    }

}

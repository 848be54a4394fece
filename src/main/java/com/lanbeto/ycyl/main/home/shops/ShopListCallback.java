/*
 * Processes one shop-list response for ShopListActivity. It derives totalPages from the total
 * count, updates the result banner and, for loadType 1, records a new keyword in history. It then
 * replaces or appends to currentCells according to replaceResults, splits them into chunks of ten,
 * and shows the chunk for currentPage on the map and the list. Success resets needsReload, sets
 * canLoadMore and stops list loading. An error shows flipper child 2 and hides the paging bar.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.view.View;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;
import com.lanbeto.ycyl.main.home.shops.model.ShopListCell;
import com.lanbeto.ycyl.main.home.shops.model.ShopListData;

import java.util.ArrayList;
import java.util.List;

// 商家列表请求回调
class ShopListCallback implements RequestManager.RequestCallback {
    private final ShopListActivity activity;
    /**
     * Only the value 1 lets a keyword be added to history. Other values never touch it.
     */
    private final int loadType;

    ShopListCallback(final ShopListActivity activity, final int loadType) {
        this.activity = activity;
        this.loadType = loadType;
        return;
    }

    @Override
    public void onStart() {
        // The loading child is shown only for a reload outside map mode.
        if ((this.activity.needsReload) && (!this.activity.mapMode)) {
            this.activity.viewFlipper.setDisplayedChild(3);
            ViewUtil.showLoading(activity, null);
        }
    }

    private void addHistory(String addedItem){
        // History holds at most 10 keywords, newest first as loaded. When it is full, the oldest one
        // at the end is dropped before inserting at the front, so the size stays 10.
        if (activity.keys.size() < 10) {
            activity.keys.add(0, addedItem);
        } else {
            activity.keys.remove(activity.keys.size() - 1);
            activity.keys.add(0, addedItem);
        }
    }

    @Override
    public void onSuccess(Object paramObject) {
        activity.shopListData = ((ShopListData) paramObject);
        // Rounds total/10 up. Total 25 gives 2.5 > 2, so 3 pages. Total 20 gives 2.0, which is not
        // greater, so 2. Total 0 gives 0.
        if ((float) (this.activity.shopListData.getTotal() / 10.0) > this.activity.shopListData
                .getTotal() / 10) {
            ShopListActivity.totalPages = 1
                    + this.activity.shopListData.getTotal() / 10;
        } else {
            ShopListActivity.totalPages = this.activity.shopListData
                    .getTotal() / 10;
        }
        List<ShopListCell> cells = this.activity.shopListData.getData();
        if (cells.size() > 0) {
            // A skip of 1 or 2 reveals the result banner and the top divider. Other values leave
            // their visibility as it was.
            switch (this.activity.skip) {
                case 1:
                case 2:
                    activity.findViewById(R.id.result).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.toplineview).setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            this.activity.searchKeyText.setText("包含“ "
                    + this.activity.keyword + " ”的结果有"
                    + this.activity.shopListData.getTotal() + "个");
            // The keyword goes both to dataLoader and to the in-memory keys list. The contains
            // check on keys keeps duplicates out of both.
            if ((this.loadType == 1)
                    && (!this.activity.keys.contains(this.activity.keyword)) && (this.activity.keyword != null)){//如果历史记录里面已经有了这个关键词，就不再重复插入
                this.activity.dataLoader.add(this.activity.keyword);
                addHistory(this.activity.keyword);
            }
        } else {
            activity.findViewById(R.id.toplineview).setVisibility(View.GONE);
            activity.findViewById(R.id.result).setVisibility(View.GONE);
            this.activity.searchKeyText.setText("");
        }

        this.activity.viewFlipper.setVisibility(View.VISIBLE);
        this.activity.lastOrNextLayout.setVisibility(View.VISIBLE);

        // With replaceResults set, the old cells and map markers are dropped and the map is
        // refreshed, so the new cells replace them. Otherwise the new cells are appended to the
        // earlier ones.
        if ((this.activity.currentCells != null)
                && (this.activity.currentCells.size() > 0)
                && (this.activity.replaceResults)) {
            this.activity.currentCells.clear();
            this.activity.shopOverlay.removeAll();
            this.activity.mapView.refresh();
        }

        if ((cells != null) && (cells.size() > 0)) {
            this.activity.currentCells.addAll(cells);

            // splitList runs over all accumulated cells with chunk size 10. currentPage is
            // 1-based, so it must be at least 1 and no more than the chunk count.
            this.activity.cellsed = ViewUtil.splitList(
                    this.activity.currentCells,
                    10);
            this.activity.displayCells = (ArrayList) this.activity.cellsed
                    .get(this.activity.currentPage - 1);
            this.activity.refreshMarkers();
            if (this.activity.replaceResults) {
                this.activity.listView.setAdapter(this.activity.listAdapter);
            }
            // updateFooter gets the size of this response alone, not the accumulated total.
            this.activity.listAdapter.updateFooter(cells.size());
            this.activity.viewFlipper.setDisplayedChild(0);
        } else {
            this.activity.viewFlipper.setDisplayedChild(1);
            this.activity.lastOrNextLayout.setVisibility(View.INVISIBLE);
        }

        // These flags change only on success. After an error, needsReload stays set, so the next
        // request shows the loading child again.
        this.activity.needsReload = false;
        this.activity.canLoadMore = true;
        this.activity.stopListLoading();
    }

    @Override
    public void onError(String paramString) {
        this.activity.viewFlipper.setVisibility(View.VISIBLE);
        this.activity.viewFlipper.setDisplayedChild(2);
        this.activity.lastOrNextLayout.setVisibility(View.INVISIBLE);
    }
}

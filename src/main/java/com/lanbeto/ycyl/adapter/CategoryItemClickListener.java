/*
 * Handles taps on a sub-category cell inside a category row's grid and opens ShopListActivity for
 * that sub-category.
 */
package com.lanbeto.ycyl.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lanbeto.ycyl.bean.CategoryItem;
import com.lanbeto.ycyl.bean.CategoryItemS;
import com.lanbeto.ycyl.main.home.shops.ShopListActivity;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    private final CategoryItemS categoryItem;
    final CategoryAdapter categoryAdapter;

    CategoryItemClickListener(CategoryAdapter categoryAdapter, CategoryItemS categoryitems) {
          this.categoryAdapter = categoryAdapter;
          categoryItem=categoryitems;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The cast relies on CategoryAdapter.getView having set a CategoryGridAdapter on the grid;
        // its category index is the parent row's position.
        CategoryGridAdapter adapter = (CategoryGridAdapter) parent.getAdapter();
        Log.d("zhangsan","categoryIndex== "+ adapter.getCategoryIndex()+" subdIndex= "+position);

        // The grid position indexes the captured row's cates list, so the grid must show that list
        // in the same order.
        CategoryItem item=categoryItem.getCates().get(position);

        Intent intent = new Intent();
        intent.putExtra("catecode", item.getCate_code());
        intent.putExtra("title", item.getCate_name());
        // title and type both carry the sub-category name, and skip is a fixed 3. category_index
        // and category_sub_index locate the tapped row and cell, for example row 2 and cell 0.
        intent.putExtra("skip",3);
        intent.putExtra("type", item.getCate_name());
        intent.putExtra("category_index",adapter.getCategoryIndex());
        intent.putExtra("category_sub_index",position);
        intent.setClass(categoryAdapter.activity, ShopListActivity.class);
        categoryAdapter.activity.startActivity(intent);
    }

}

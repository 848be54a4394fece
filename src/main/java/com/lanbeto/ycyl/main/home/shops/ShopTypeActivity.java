/*
 * Lets the user pick a main shop category and then one of its subcategories from two side-by-side
 * lists, and returns the choice to the caller. It reuses AreaActivity's layout and view ids and
 * follows the same flow. onCreate may shift the panel down, fills the window and calls initViews,
 * which reads the categories and the confirmed indices from the Intent. ShopTypeItemClickListener
 * changes selectedMain and refreshes both lists, and ShopTypeSubItemClickListener sets the result
 * and finishes. A touch that no list consumes closes the screen without a result.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.home.shops.model.MainType;

import java.util.ArrayList;

public class ShopTypeActivity extends Activity {
    
    /**
     * Icons are matched by main-list position: position 0 gets category_all, position 1 gets
     * category_food, and so on up to position 6. The entries in "type_data" must follow this order
     * to get the right icons.
     */
    private static final int[] categoryIcons = new int[] {
        R.drawable.category_all, R.drawable.category_food,
        R.drawable.category_play, R.drawable.category_hair,
        R.drawable.category_live, R.drawable.category_hotel,
        R.drawable.category_travel
    };
    
    private ArrayList<MainType> mainTypes;
    
    ListView mainList;
    ListView subList;

    /**
     * Main category currently shown in the right list; it changes on each main-list click without
     * confirming a choice.
     */
    int selectedMain = 0;

    /**
     * Confirmed main category and subcategory indices, read from the Intent and overwritten by
     * ShopTypeSubItemClickListener when the user confirms.
     */
    int mainIndex = 0;
    int subIndex = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_activity);
        
        int isSearch = getIntent().getIntExtra("search", 0);
        // Only the value 1 removes rlare from llare and re-adds it as the last child with a top
        // margin of R.dimen.height_120. Any other value keeps the layout as inflated.
        if (isSearch == 1) {
            LinearLayout mainLayout = (LinearLayout) findViewById(R.id.llare);
            RelativeLayout rllayout = (RelativeLayout) findViewById(R.id.rlare);
            mainLayout.removeView(rllayout);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            
            params.setMargins(0,(int) getResources().getDimension(R.dimen.height_120), 0, 0);
            mainLayout.addView(rllayout, params);
        }
        
        // Stretches this activity's window to the full width and height, whatever size its theme
        // would otherwise give.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT); // 全屏
        
        initViews();
    }
    
    private void initViews()
    {
        // The caller must pass a non-null "type_data" list and a "category_index" within it,
        // because both adapters index mainTypes with selectedMain when the lists first draw.
        mainTypes = (ArrayList<MainType>) getIntent().getSerializableExtra("type_data");
        mainIndex = getIntent().getIntExtra("category_index", 0);
        subIndex = getIntent().getIntExtra("category_sub_index", 0);
        
        selectedMain = mainIndex;
        
        mainList = (ListView)findViewById(R.id.lv_circle);
        MainTypeListAdapter mainListAdapter = new MainTypeListAdapter();
        mainList.setAdapter(mainListAdapter);
        mainListAdapter.notifyDataSetChanged();
        mainList.setOnItemClickListener(new ShopTypeItemClickListener(this));
        
        subList = (ListView)findViewById(R.id.lv_area);
        SubTypeListAdapter subListAdapter = new SubTypeListAdapter();
        subList.setAdapter(subListAdapter);
        subList.setOnItemClickListener(new ShopTypeSubItemClickListener(this));
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach this method, so tapping an empty area
        // finishes with the default cancelled result.
        finish();
        return true;
    }
    
    public class MainTypeListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mainTypes.size();
        }
        
        @Override
        public Object getItem(int position) {
            return mainTypes.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            MainTypeViewHolder viewHolder = null;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.category, parent, false);
                viewHolder = new MainTypeViewHolder();
                assert view != null;
                viewHolder.nameView = (TextView) view.findViewById(R.id.tv_type);
                viewHolder.iconView = (ImageView) view.findViewById(R.id.iv_category);
                view.setTag(viewHolder);
            } else {
                viewHolder = (MainTypeViewHolder) view.getTag();
            }
            viewHolder.nameView.setText(mainTypes.get(position).getCate_name());
            
            // Only positions 0 to 6 get an icon; the bounds check keeps a longer category list
            // from indexing past the seven-entry array.
            if (position < categoryIcons.length) {
                viewHolder.iconView.setBackgroundResource(categoryIcons[position]);
            }
            
            // Both branches reset the marker and the background because a recycled row may carry
            // the state of the row it showed before. With selectedMain 1, only row 1 shows the red
            // marker.
            if (position ==  selectedMain) {
                view.findViewById(R.id.red).setVisibility(View.VISIBLE);
                view.setBackgroundColor(getResources().getColor(
                        R.color.area_right_normal));
            } else {
                view.findViewById(R.id.red).setVisibility(View.GONE);
                view.setBackgroundColor(getResources().getColor(
                        R.color.white));
            }
            
            return view;
        }
        
        class MainTypeViewHolder {
            TextView nameView;
            ImageView iconView;
        }
        
    }

    public class SubTypeListAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            // The row count follows the main category being browsed, so it changes after each
            // main-list click once notifyDataSetChanged runs.
            return mainTypes.get(selectedMain).getCates().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            SubTypeViewHolder viewHolder = null;
            if (view == null) {
                view = getLayoutInflater().inflate(
                        R.layout.area_right_list_layout, parent, false);
                viewHolder = new SubTypeViewHolder();
                assert view != null;
                viewHolder.label = (TextView) view.findViewById(R.id.textView);
                view.setTag(viewHolder);
            } else {
                viewHolder = (SubTypeViewHolder) view.getTag();
            }
            viewHolder.label
                    .setText(mainTypes.get(selectedMain).getCates()
                            .get(position).getCate_name());

            // A subcategory is coloured only inside the confirmed main category. With mainIndex 2
            // and subIndex 0, row 0 is coloured while category 2 is browsed, and no row is
            // coloured while category 3 is browsed.
            if (position ==  subIndex && selectedMain == mainIndex) {
                viewHolder.label.setTextColor(getResources().getColor(R.color.titlebut0));
            }
            else
            {
                viewHolder.label.setTextColor(getResources().getColor(R.color.list_name));
            }
            
            return view;
        }

        class SubTypeViewHolder {
            TextView label;
        }
    }
}

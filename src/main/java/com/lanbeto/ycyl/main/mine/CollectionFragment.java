/*
 * Favorites screen, an activity that hosts two tab fragments: merchants at index 0 and products at
 * index 1, found by their layout ids rather than created here. switchTab hides one fragment and
 * shows the other, and opening the product tab triggers a product load. The fragments hold this
 * activity as their MerchantEditListener. onEditModeStart swaps the title bar for a delete bar,
 * while setEditMode or the back key brings the title back and clears the current adapter's
 * selection. onCreate registers the activity with ActivityCollector and onDestroy removes it.
 */
package com.lanbeto.ycyl.main.mine;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.mine.adapter.ProductListAdapter;
import com.lanbeto.ycyl.main.mine.adapter.ShopListAdapter;
import com.lanbeto.ycyl.util.ActivityCollector;
import com.lanbeto.ycyl.view.TitleView;

import java.util.List;

/**
 * 我的收藏
 */
public class CollectionFragment extends FragmentActivity implements CollectionMerchant.MerchantEditListener {
    
    Handler handler=new CollectionHandler(this);

    /**
    * 标题部分
    */
    private TitleView titleBar;
    private ImageView deleteCompleteButton;
    private TextView selectedCountView;
    private ImageView deleteButton;

    /**
    * 标签部分
    */
    private CollectionIndicator indicator;
    
	private Fragment productFragment;
	private Fragment merchantFragment;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	
    /**
     * Order matters: index 0 must be the merchant fragment and index 1 the product fragment,
     * matching the tab indices passed to switchTab and CollectionIndicator.
     */
    private int[] fragmentIds = new int[] {
    		R.id.merchant_fragment,
    		R.id.product_fragment
    };
    int selectedTab;

    /**
     * 判断编辑状态
     */
    boolean editMode = false;
    
    List<String> selectedItems;
    
    ShopListAdapter merchantAdapter;
    ProductListAdapter productAdapter;
    
    Fragment currentFragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        
        setContentView(R.layout.collection);
        ActivityCollector.getInstance().add(this);
        //标题
        titleBar = (TitleView) findViewById(R.id.titleView);
        deleteCompleteButton = (ImageView)findViewById(R.id.delete_complete);
        selectedCountView = (TextView)findViewById(R.id.num_selected_item);
        deleteButton = (ImageView)findViewById(R.id.delete_crash);
        
        initTitleBar();

        initTabs(0, null);

    }

    /**
     * 标签栏目
     */
    private void initTabs(int initialFragmentIndex, Object data) {
		// 查找相应标签的fragment
		fragmentManager = super.getSupportFragmentManager();
		// Both fragments must already be in the fragment manager under these ids, since switchTab
		// hides and shows them without a null check.
		merchantFragment = fragmentManager.findFragmentById(fragmentIds[0]);
		productFragment = fragmentManager.findFragmentById(fragmentIds[1]);

		
		// 切换到相应部分
		switchTab(initialFragmentIndex);
		// 设置选项卡选择/点击处理器
		this.indicator = (CollectionIndicator) findViewById(R.id.coll_indicator);
		//根据下标改变选项卡样式
		int color = getResources().getColor(R.color.whole_background);
		// A static call that styles whatever tab views CollectionIndicator currently holds, and
		// does nothing if none are attached.
		CollectionIndicator.selectTab(initialFragmentIndex, color);
		this.indicator.setOnTabSelectListener(new CollectionIndicatorListener(this));
		
	}
    
    /**
     * 切换到序号为selected的标签
     * 
     * @param selected
     */
    public void switchTab(int selected) {
    	selectedTab = selected;
		// 开始FragmentTransaction
		fragmentTransaction = fragmentManager.beginTransaction();
		// Any value other than 0 means the product tab, so switchTab(1) and switchTab(5) both show
		// products.
		if (selected == 0) {
			fragmentTransaction.hide(productFragment);
			fragmentTransaction.show(merchantFragment);
			currentFragment = merchantFragment;
		} else {
			fragmentTransaction.hide(merchantFragment);
			fragmentTransaction.show(productFragment);
			((CollectionProduct) productFragment).loadProducts();
			currentFragment = productFragment;
		}			 
		// 提交
		fragmentTransaction.commitAllowingStateLoss();
    }
    
    
    /**
     * 初始化标题数据
     */
    private void initTitleBar(){
    	titleBar.setCenterText(R.string.my_collection);
    	titleBar.setBackButton(new CollectionHideKeyboardListener(this));
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.getInstance().remove(this);
    }
    
    /**
     * 监听手机返回键
     */
    @Override
    public void onBackPressed() {
    	// In edit mode the first back press only leaves edit mode; a second press closes the
    	// screen.
    	if (editMode) {
			setEditMode(!editMode);
		} else {
			super.onBackPressed();
		}
    }

    /**
     * Restores the normal title and hides the delete bar, then passes mode to the current tab's
     * adapter. If that adapter has no items it shows the empty-state view, then clears the
     * selection and refreshes. The activity's editMode field ends false whatever mode is passed.
     */
    protected void setEditMode(boolean mode) {
    	this.initTitleBar();
		titleBar.setVisibility(View.VISIBLE);
		this.findViewById(R.id.delete_title).setVisibility(View.GONE);
		if (selectedTab == 0) {
			CollectionMerchant collectionMerchant = (CollectionMerchant)currentFragment;
			ShopListAdapter adapter = collectionMerchant.getAdapter();
			adapter.setEditMode(mode);
			if (adapter.getShops().size() == 0) {
				collectionMerchant.getActivity().findViewById(R.id.no_merchant_collection).setVisibility(View.VISIBLE);
			}
			adapter.clearSelection();
			adapter.notifyDataSetChanged();
		} else {
			CollectionProduct collectionProduct = (CollectionProduct)currentFragment;
			ProductListAdapter adapter = collectionProduct.getAdapter();
			adapter.setEditMode(mode);
			// For products the empty view appears only when autoLoad is false, so an empty list
			// that is still set to auto-load shows none.
			if (adapter.getProducts().size() == 0 && !collectionProduct.autoLoad) {
				collectionProduct.getActivity().findViewById(R.id.no_product_collection).setVisibility(View.VISIBLE);
			}
			adapter.clearSelection();
			adapter.notifyDataSetChanged();
		}
		this.editMode = false;
    }

	@Override
	public void onEditModeStart() {
		this.titleBar.setVisibility(View.GONE);
		this.findViewById(R.id.delete_title).setVisibility(View.VISIBLE);
        this.deleteCompleteButton.setOnClickListener(new CollectionEditToggleListener(this));
        this.deleteButton.setOnClickListener(deleteClickListener);
        this.editMode = true;
	}

	@Override
	public void onSelectedCountChanged(int count) {
		// Making the count a String picks the CharSequence overload of setText; a bare int would
		// be taken as a string resource id.
		selectedCountView.setText(count+"");
	}
	
	private View.OnClickListener deleteClickListener = new CollectionConfirmListener(this);
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_nothing, R.anim.right_out);
	}
}

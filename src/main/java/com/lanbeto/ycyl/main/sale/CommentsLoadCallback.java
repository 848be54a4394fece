/*
 * Fills CommentsSubmitActivity with one comment row per loaded product, or with a single shop
 * rating row when the error text is empty, then appends the submit button. It sets the activity's
 * commentCount to 1 for products or 2 for the shop row and adds each row to itemViews.
 * CommentsSubmitClickListener later reads both to decide which fields to collect and which request
 * to build.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.sale.model.ProductItemData;
import com.lanbeto.ycyl.main.sale.model.ProductListResult;
import com.lanbeto.ycyl.util.RequestManager.RequestCallback;

/**
 * Displays the products to be commented.
 */
class CommentsLoadCallback implements RequestCallback {
	final CommentsSubmitActivity activity;

	/**
	 * Creates a new {@link CommentsLoadCallback} instance.
	 */
	CommentsLoadCallback(CommentsSubmitActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onStart() {
	}

	/**
     * Loads the product list onto the screen.
     *
     * @param results A list of products.
     */
	@Override
    public void onSuccess(Object results) {
        this.activity.commentCount = 1;
        this.activity.viewFlipper.setDisplayedChild(0);
        this.activity.productItems.addAll(((ProductListResult)
                results).getData());
        // The loop covers the whole productItems list, not only the items just added.
        for (int i = 0; i < this.activity.productItems.size(); i++) {
            ProductItemData product =
            		this.activity.productItems.get(i);
            View commentView = this.activity.inflater.inflate(
                    R.layout.comments_item, null);
            // The divider line is hidden only on the last row.
            if (i == this.activity.productItems.size() - 1) {
                commentView.findViewById(
                		R.id.tvcommentline).setVisibility(View.GONE);
            }
            this.activity.bindProductItem(commentView, product);
            this.activity.commentView.addView(commentView);
            // itemViews keeps the rows in screen order, and the submit click reads the comments
            // from these views.
            this.activity.itemViews.add(commentView);
        }
        this.activity.addSubmitButton(this.activity.commentView);
    }

	/**
	 * Adds the shop comment item when the message is empty, otherwise
	 * shows the message.
	 *
	 * @param jsonData Error message.
	 */
	@Override
    public void onError(String jsonData) {
		// An empty error text takes the shop path. Any other text is shown as a toast, and no rows
		// are added.
		if (jsonData.equals("")) {
			this.activity.viewFlipper.setDisplayedChild(0);
			this.activity.commentCount = 2;
			View commentView = this.activity.inflater.inflate(
					R.layout.comments_item, null);
			// The shop row's three score labels are stored on the activity; product rows store
			// none.
			this.activity.tasteLabel = (TextView) commentView.
					findViewById(R.id.tvtaste);
			this.activity.environmentLabel = (TextView) commentView.
					findViewById(R.id.tvenvir);
			this.activity.serviceLabel = (TextView) commentView.
					findViewById(R.id.tvser);
			commentView.findViewById(R.id.tvcommentline)
					.setVisibility(View.GONE);
			// The detailed score section is shown only in the shop row, and bindProductItem gets
			// null as the product.
			commentView.findViewById(R.id.rl_detail_score).
					setVisibility(View.VISIBLE);
			((LinearLayout) commentView.findViewById(
					R.id.ll_star)).setGravity(Gravity.CENTER);
			this.activity.bindProductItem(commentView, null);
			this.activity.itemViews.add(commentView);
			this.activity.commentView.addView(commentView);
			this.activity.addSubmitButton(this.activity.commentView);
		} else {
			this.activity.showToast(jsonData);
		}
    }
}

/*
 * Lets the user comment on the products of one order. loadComments reads the order and shop ids
 * from the Intent and requests the product list from a URL built from the order id and the
 * logged-in user's id. It hands the response to CommentsLoadCallback. bindProductItem wires one
 * inflated item view with its own rating, voice-input and length listeners, and addSubmitButton
 * appends a submit button whose listener receives this activity. postComments runs
 * CommentsSubmitTask on a new thread. The star-row tap handling follows the same rules as
 * CommentSubmitActivity.
 */
package com.lanbeto.ycyl.main.sale;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.main.sale.model.ProductItemData;
import com.lanbeto.ycyl.main.sale.model.ProductListResult;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.NetworkUtils;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CommentsSubmitActivity extends BaseActivity {
	
	/**
	 * orderId falls back to -1 when the extra is missing, and that value goes into the request URL
	 * unchanged.
	 */
	int orderId, commentCount;
	String shopId;

	/**
	 * Holds the launching Intent, which is read on every loadComments call.
	 */
	private Intent intent;

	LinearLayout commentView;
	private LinearLayout netErrorView;
	
	/**
	 * loadComments switches to child index 2 when the network check fails.
	 */
	ViewFlipper viewFlipper;
	
	/**
	 * The inflater is created in initViews, so it is null until onCreate has run.
	 */
	LayoutInflater inflater;

    /**
     * Index i is the art for star position i+1; both arrays must keep five entries in star order.
     */
    private int[] checkedStarImages = { R.drawable.one_c, R.drawable.two_c, R.drawable.three_c, R.drawable.four_c, R.drawable.five_c };
    private int[] uncheckedStarImages = {R.drawable.one_n,R.drawable.two_n, R.drawable.three_n,R.drawable.four_n, R.drawable.five_n};
	int tasteScore = 0;
	int environmentScore = 0;
	int serviceScore = 0;
	TextView tasteLabel, environmentLabel, serviceLabel;

	/**
	 * Both lists are created empty when the activity is constructed, so code holding this activity
	 * can add to them without null checks.
	 */
	List<View> itemViews = new ArrayList<View>();
	ArrayList<ProductItemData> productItems = new ArrayList<ProductItemData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comments_activity);
		initViews();
		// initViews must run first because loadComments uses viewFlipper.
		loadComments();
	}
	
	/**
	 * The offline branch only switches the flipper; the request is still issued either way. Each
	 * call rereads the same Intent and sends a fresh request.
	 */
	final void loadComments(){
		intent = getIntent();
		orderId = intent.getIntExtra( "orderid", -1);
		shopId = intent.getStringExtra( "shopid" );
		
		String url = UrlBuilder.getProductUrl(orderId,BaseApp.getInstance().getLoginData().getUserid() );
		if(!NetworkUtils.isNetworkAvailable(this)){
			viewFlipper.setDisplayedChild(2);
		}
		RequestManager.getInstance().request(this, ProductListResult.class, new CommentsLoadCallback(this), true, url);
	}
	
	
	/**
	 * All child lookups go through the given item view rather than the activity, so each product
	 * item gets its own input, counter and rating even though the ids repeat across items. A null
	 * item hides the name row but still wires all three listeners.
	 */
	void bindProductItem(View view, ProductItemData item){
		TextView sendCommentView = (TextView) view.findViewById(R.id.tvvoicecomment); // 语音输入
		TextView letterCountLabel = (TextView) view.findViewById(R.id.tv_letter_left); // 字数剩余
		EditText commentInput = (EditText) view.findViewById(R.id.et_comment); // 点评输入框
		RatingBar ratingView = (RatingBar) view.findViewById(R.id.rb_star); // 总得分
		TextView ratingCount = (TextView) view.findViewById(R.id.rb_num); // 总分数
		TextView productNameView = (TextView) view.findViewById(R.id.tvname); // 产品名称
		if(item != null){
			productNameView.setText( item.getPname() );
			// Stores pcid on the name view under the R.id.product_id key, so it can be read back
			// from the view later.
			productNameView.setTag(R.id.product_id, item.getPcid());
		}else{
			productNameView.setVisibility( View.GONE );
		}
		
		// Each listener captures this item's own views, so typing or rating in one item never
		// updates another item's labels.
		ratingView.setOnRatingBarChangeListener( new RatingChangeListener(this,ratingCount) );
		sendCommentView.setOnClickListener( new CommentInsertClickListener(this,commentInput) );
		commentInput.addTextChangedListener(new CommentLengthWatcher(this,letterCountLabel,commentInput));
	}
	
	void addSubmitButton(LinearLayout parent){
		Button btn = new Button(this);
		btn.setText("提交");
		btn.setTextColor(Color.WHITE);
		btn.setTextSize(17);
		btn.setBackgroundResource(R.drawable.button_orange_selector);
		
		// Width fills the parent and height is 40dp converted to pixels; margins are left 10, top
		// 20, right 15 and bottom 20 dp.
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, CommonUtil.dp2px(this, 40));
		btnLp.setMargins(CommonUtil.dp2px(this, 10), CommonUtil.dp2px(this, 20), CommonUtil.dp2px(this, 15), CommonUtil.dp2px(this, 20));
		
		btn.setOnClickListener(new CommentsSubmitClickListener(this));
		
		// addView appends at the end, so call this after the item views are added if the button
		// should sit below them.
		parent.addView(btn, btnLp);
	}

	private void initViews() {
		// 标题栏
		TitleView tv = (TitleView) findViewById(R.id.tvtitle);
		tv.setCenterText("添加点评");
		tv.setBackButton(new CommentsCloseListener(this));

		inflater = LayoutInflater.from(this);
		commentView = (LinearLayout) findViewById(R.id.llcommentview);
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		
		netErrorView = (LinearLayout) findViewById(R.id.net_error);
		// Tapping the error view runs the retry listener.
		netErrorView.setOnClickListener(new CommentsRetryListener(this));

	}

	/**
	 * A field initializer runs during construction, before onCreate, so the handler exists before
	 * any submit thread can start.
	 */
	Handler handler = new CommentsSubmitHandler(this);
	
	/**
	 * Each call starts a new thread, so two quick calls run two tasks at once. The task runs off
	 * the main thread, where Android forbids touching views.
	 */
	void postComments(String url, List<BasicNameValuePair> postParams){
		(new Thread(new CommentsSubmitTask(this,url,postParams))).start();
	}
	
	public void showToast(String msg){
        BaseApp.getInstance().showShortToast(msg);
	}
	
	/**
	 * Only the first star of a row toggles between 1 and 0; stars two to five always set their own
	 * position, and ids not listed change nothing. Row images and the overall bar are looked up at
	 * activity level, not per item.
	 */
	public void myClickListener(View v){
		switch (v.getId()) {
		case R.id.taste1_iv:
			if(tasteScore ==1){
				resetStars(R.id.taste1_iv, R.id.taste2_iv, R.id.taste3_iv, R.id.taste4_iv, R.id.taste5_iv);
				tasteLabel.setText("");
				tasteScore = 0;
			}else{
				setOneStar(R.id.taste1_iv, R.id.taste2_iv, R.id.taste3_iv, R.id.taste4_iv, R.id.taste5_iv);
				tasteLabel.setText("差");
				tasteScore = 1;
			}
			updateRating();
			break;
		case R.id.taste2_iv:
			setTwoStars(R.id.taste1_iv, R.id.taste2_iv, R.id.taste3_iv, R.id.taste4_iv, R.id.taste5_iv);
			tasteLabel.setText("一般");
			tasteScore =2;
			updateRating();
			break;
		case R.id.taste3_iv:
			setThreeStars(R.id.taste1_iv, R.id.taste2_iv, R.id.taste3_iv, R.id.taste4_iv, R.id.taste5_iv);
			tasteLabel.setText("好");
			tasteScore =3;
			updateRating();
			break;
		case R.id.taste4_iv:
			setFourStars(R.id.taste1_iv, R.id.taste2_iv, R.id.taste3_iv, R.id.taste4_iv, R.id.taste5_iv);
			tasteLabel.setText("很好");
			tasteScore =4;
			updateRating();
			break;
		case R.id.taste5_iv:
			setFiveStars(R.id.taste1_iv, R.id.taste2_iv, R.id.taste3_iv, R.id.taste4_iv, R.id.taste5_iv);
			tasteLabel.setText("非常好");
			tasteScore =5;
			updateRating();
			break;
		case R.id.environment1_iv:
			if(environmentScore == 1){
				resetStars(R.id.environment1_iv, R.id.environment2_iv, R.id.environment3_iv, R.id.environment4_iv, R.id.environment5_iv);
				environmentLabel.setText("");
				environmentScore = 0;
			}else{
				setOneStar(R.id.environment1_iv, R.id.environment2_iv, R.id.environment3_iv, R.id.environment4_iv, R.id.environment5_iv);
				environmentLabel.setText("差");
				environmentScore = 1;
			}
			updateRating();
			break;
		case R.id.environment2_iv:
			setTwoStars(R.id.environment1_iv, R.id.environment2_iv, R.id.environment3_iv, R.id.environment4_iv, R.id.environment5_iv);
			environmentLabel.setText("一般");
			environmentScore = 2;
			updateRating();
			break;
		case R.id.environment3_iv:
			setThreeStars(R.id.environment1_iv, R.id.environment2_iv, R.id.environment3_iv, R.id.environment4_iv, R.id.environment5_iv);
			environmentLabel.setText("好");
			environmentScore = 3;
			updateRating();
			break;
		case R.id.environment4_iv:
			setFourStars(R.id.environment1_iv, R.id.environment2_iv, R.id.environment3_iv, R.id.environment4_iv, R.id.environment5_iv);
			environmentLabel.setText("很好");
			environmentScore = 4;
			updateRating();
			break;
		case R.id.environment5_iv:
			setFiveStars(R.id.environment1_iv, R.id.environment2_iv, R.id.environment3_iv, R.id.environment4_iv, R.id.environment5_iv);
			environmentLabel.setText("非常好");
			environmentScore = 5;
			updateRating();
			break;
		case R.id.service1_iv:
			if(serviceScore == 1){
				resetStars(R.id.service1_iv, R.id.service2_iv, R.id.service3_iv, R.id.service4_iv, R.id.service5_iv);
				serviceLabel.setText("");
				serviceScore = 0;
			}else{
				setOneStar(R.id.service1_iv, R.id.service2_iv, R.id.service3_iv, R.id.service4_iv, R.id.service5_iv);
				serviceLabel.setText("差");
				serviceScore = 1;
			}
			updateRating();
			break;
		case R.id.service2_iv:
			setTwoStars(R.id.service1_iv, R.id.service2_iv, R.id.service3_iv, R.id.service4_iv, R.id.service5_iv);
			serviceLabel.setText("一般");
			serviceScore = 2;
			updateRating();
			break;
		case R.id.service3_iv:
			setThreeStars(R.id.service1_iv, R.id.service2_iv, R.id.service3_iv, R.id.service4_iv, R.id.service5_iv);
			serviceLabel.setText("好");
			serviceScore = 3;
			updateRating();
			break;
		case R.id.service4_iv:
			setFourStars(R.id.service1_iv, R.id.service2_iv, R.id.service3_iv, R.id.service4_iv, R.id.service5_iv);
			serviceLabel.setText("很好");
			serviceScore = 4;
			updateRating();
			break;
		case R.id.service5_iv:
			setFiveStars(R.id.service1_iv, R.id.service2_iv, R.id.service3_iv, R.id.service4_iv, R.id.service5_iv);
			serviceLabel.setText("非常好");
			serviceScore = 5;
			updateRating();
			break;
		
		}
	}
	
	/**
	 * Activity-level findViewById returns the first view with id rb_star in the hierarchy, so when
	 * several inflated items share that id, only that one bar changes. Integer division truncates:
	 * 3, 3 and 2 give 8 / 3 = 2.
	 */
	private void updateRating(){
		((RatingBar) findViewById(R.id.rb_star)).setProgress((tasteScore + environmentScore + serviceScore) / 3);
		
	}
	
	/**
	 * Each star helper takes one row's five ImageView ids in order and paints positions 1 to n
	 * checked and the rest unchecked. resetStars is the n = 0 case.
	 */
	private void resetStars(int star1,int star2,int star3,int star4,int star5){    
    	((ImageView) findViewById(star1)).setImageResource(uncheckedStarImages[0]);
    	((ImageView) findViewById(star2)).setImageResource(uncheckedStarImages[1]);
    	((ImageView) findViewById(star3)).setImageResource(uncheckedStarImages[2]);
    	((ImageView) findViewById(star4)).setImageResource(uncheckedStarImages[3]);
    	((ImageView) findViewById(star5)).setImageResource(uncheckedStarImages[4]);
    }
    
    private void setOneStar(int star1,int star2,int star3,int star4,int star5){    
    	((ImageView) findViewById(star1)).setImageResource(checkedStarImages[0]);
    	((ImageView) findViewById(star2)).setImageResource(uncheckedStarImages[1]);
    	((ImageView) findViewById(star3)).setImageResource(uncheckedStarImages[2]);
    	((ImageView) findViewById(star4)).setImageResource(uncheckedStarImages[3]);
    	((ImageView) findViewById(star5)).setImageResource(uncheckedStarImages[4]);
    }
    
    private void setTwoStars(int star1,int star2,int star3,int star4,int star5){    
    	((ImageView) findViewById(star1)).setImageResource(checkedStarImages[0]);
    	((ImageView) findViewById(star2)).setImageResource(checkedStarImages[1]);
    	((ImageView) findViewById(star3)).setImageResource(uncheckedStarImages[2]);
    	((ImageView) findViewById(star4)).setImageResource(uncheckedStarImages[3]);
    	((ImageView) findViewById(star5)).setImageResource(uncheckedStarImages[4]);
    }
    
    private void setThreeStars(int star1,int star2,int star3,int star4,int star5){    
    	((ImageView) findViewById(star1)).setImageResource(checkedStarImages[0]);
    	((ImageView) findViewById(star2)).setImageResource(checkedStarImages[1]);
    	((ImageView) findViewById(star3)).setImageResource(checkedStarImages[2]);
    	((ImageView) findViewById(star4)).setImageResource(uncheckedStarImages[3]);
    	((ImageView) findViewById(star5)).setImageResource(uncheckedStarImages[4]);
    }
    private void setFourStars(int star1,int star2,int star3,int star4,int star5){    
    	((ImageView) findViewById(star1)).setImageResource(checkedStarImages[0]);
    	((ImageView) findViewById(star2)).setImageResource(checkedStarImages[1]);
    	((ImageView) findViewById(star3)).setImageResource(checkedStarImages[2]);
    	((ImageView) findViewById(star4)).setImageResource(checkedStarImages[3]);
    	((ImageView) findViewById(star5)).setImageResource(uncheckedStarImages[4]);
    }
    
    private void setFiveStars(int star1,int star2,int star3,int star4,int star5){    
    	((ImageView) findViewById(star1)).setImageResource(checkedStarImages[0]);
    	((ImageView) findViewById(star2)).setImageResource(checkedStarImages[1]);
    	((ImageView) findViewById(star3)).setImageResource(checkedStarImages[2]);
    	((ImageView) findViewById(star4)).setImageResource(checkedStarImages[3]);
    	((ImageView) findViewById(star5)).setImageResource(checkedStarImages[4]);
    }
	
}

/*
 * Collects a text comment and three star scores (taste or quality, environment, service) for
 * either a product or a shop. onCreate wires the views first and then reads the launching Intent,
 * which picks the mode and adjusts labels; readIntent depends on those views already existing.
 * Star taps go through myClickListener, which updates a per-row score field, repaints that row's
 * five ImageViews through the star helpers, sets a word label and recomputes the overall RatingBar
 * from all three scores. Submit, close, voice input and text counting are handled by listener
 * objects that each receive this activity.
 */
package com.lanbeto.ycyl.main.sale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.view.TitleView;

public class CommentSubmitActivity extends BaseActivity {
	/**
	 * productId is set only in product mode (commenttype 1); shopId is set in both modes. Both
	 * stay null for any other type.
	 */
	String productId, shopId;
	/**
	 * 1 means product comment, 2 means shop comment, and -1 means the "commenttype" extra was
	 * missing.
	 */
	int commentType;
	
	EditText commentInput;
	TextView letterCountLabel;
	
    /**
     * Parallel drawable arrays: index i is the art for star position i+1, so each position has its
     * own checked and unchecked image. Both must keep five entries in the same order as the star
     * id parameters of the helpers below.
     */
    private int[] checkedStarImages = { R.drawable.one_c,R.drawable.two_c, R.drawable.three_c, R.drawable.four_c,R.drawable.five_c};
    private int[] uncheckedStarImages = {R.drawable.one_n,R.drawable.two_n, R.drawable.three_n,R.drawable.four_n, R.drawable.five_n};
    
	/**
	 * Each score runs from 0 (unrated) to 5, and the three are averaged by updateRating.
	 */
	int tasteScore = 0;
	int environmentScore = 0;
	int serviceScore = 0;
	
	/**
	 * Word labels beside each star row; a row cleared back to 0 gets empty text.
	 */
	private TextView tasteLabel,environmentLabel,serviceLabel;
	
    private String shopCateCode;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before both calls so findViewById can resolve, and initViews
		// must run before readIntent because readIntent changes the text and visibility of layout
		// views.
		setContentView(R.layout.comment_activity);
		initViews();
		readIntent();
	}
	
	private void readIntent() {
		Intent i = getIntent();
		// A missing extra yields -1 and closes the screen. finish() only schedules the close, so
		// the category lines after the switch still run. A value other than 1, 2 or -1 sets no ids
		// and hides nothing.
		commentType = i.getIntExtra("commenttype", -1);
		switch (commentType){
		case -1:
			finish();
			break;
		case 1://商品点评
			productId = i.getStringExtra("id");
			shopId = i.getStringExtra("shopid");
			// Product mode hides the detailed score block.
			findViewById(R.id.rl_detail_score).setVisibility(View.GONE);
			break;
		case 2: //商铺点评
			shopId = i.getStringExtra("shopid");
			break;
		}
		shopCateCode = i.getStringExtra("shopcatecode");
		// Calling equals on the literal means a null or missing category takes the relabel branch
		// instead of throwing; only category "10" keeps the original taste wording.
		if(!"10".equals(shopCateCode)){
			((TextView)findViewById(R.id.tv_t_taste)).setText("质量"); 
			((TextView)findViewById(R.id.title00)).setText("请分别对质量、环境和服务评分"); 
		}
	}

	private void initViews() {
		// 标题栏
		TitleView tv = (TitleView) findViewById(R.id.tvtitle);
		tv.setCenterText("添加点评");
		tv.setBackButton(new CommentSubmitCloseListener(this));
		
		// 提交按钮
		findViewById(R.id.btsubmit).setOnClickListener(new CommentSubmitClickListener(this));
		
		// 字数剩余
		letterCountLabel = (TextView) findViewById(R.id.tv_letter_left);
		// The starting count comes from ApiConstants.retryCount; the text watcher below updates
		// this label as the user types.
		letterCountLabel.setText("您还需要输入" + Integer.toString(ApiConstants.retryCount) + "个字符");

		// 点评输入框
		commentInput = (EditText) findViewById(R.id.et_comment);
		commentInput.addTextChangedListener(new CommentSubmitTextWatcher(this));
		
		// 语音输入
		TextView tvVoice = (TextView) findViewById(R.id.tvvoicecomment);
		tvVoice.setOnClickListener(new CommentInputClickListener(this));
		
		// These must be assigned before any star tap, because myClickListener writes to them.
		tasteLabel = (TextView)findViewById(R.id.tvtaste);
		environmentLabel = (TextView)findViewById(R.id.tvenvir);
		serviceLabel = (TextView)findViewById(R.id.tvser);
	}
	
	public void showToast(String msg){
		BaseApp.getInstance().showShortToast(msg);
	}

	/**
	 * Dispatches star taps by view id. Only the first star of a row toggles: tapping it when that
	 * row is already 1 clears the row to 0 and empties its label; otherwise it sets 1. Stars two
	 * to five always set the score to their position, so tapping the same one again keeps the
	 * value. Any id not listed leaves all state unchanged and skips updateRating.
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
	 * Averages the three scores with integer division, which truncates: 5, 4 and 0 give 9 / 3 = 3,
	 * and 1, 0 and 0 give 0, so a single one-star rating leaves the bar empty. Unrated rows count
	 * as 0 and pull the average down.
	 */
	private void updateRating(){
		((RatingBar) findViewById(R.id.rb_star)).setProgress((tasteScore + environmentScore + serviceScore) / 3);
		
	}
	
	
	
	
    
    /**
     * Each star helper takes the five ImageView ids of one row in order. It paints positions 1 to
     * n with checked art and the rest with unchecked art, so one call fully redraws the row
     * whatever its previous state. resetStars is the n = 0 case.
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

/*
 * After each edit, updates the length label of CommentSubmitActivity and trims input past
 * ApiConstants.maxCacheSize, counting the text with runs of spaces collapsed to one. Below
 * ApiConstants.retryCount the label shows how many characters are still needed; up to the maximum
 * it shows how many remain.
 */
package com.lanbeto.ycyl.main.sale;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.config.ApiConstants;

/**
 * Detects the input length.
 */
class CommentSubmitTextWatcher implements TextWatcher {
     

     /**
     * 字符变化后调用事件
     */
    @Override
     public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

	final CommentSubmitActivity activity;

	/**
	 * Creates a new {@link CommentSubmitTextWatcher} instance.
	 */
	CommentSubmitTextWatcher(CommentSubmitActivity activity) {
		this.activity=activity;
	}

    @Override
     public void beforeTextChanged(CharSequence s, int start, int count, int after) {
     }

    /**
     * 在文本变化后触发
     *
     * @param editable    变化后文本内容
     */
     @Override
     public void afterTextChanged(Editable editable) {

         String  editStr = editable.toString().replaceAll(" +"," ");
         int count = editStr.length();

         // The label is shown once the text is non-empty; nothing here hides it again.
         if (count > 0) {
             // 显示评论字数标签
             this.activity.findViewById(R.id.tv_letter_left).setVisibility(View.VISIBLE);
         }

         // 设置评论字数标签内容
         StringBuilder sb = new StringBuilder();
         if (count < ApiConstants.retryCount) {
             sb.append("您还需要输入").append(ApiConstants.retryCount - count).append("字");
             this.activity.letterCountLabel.setText(sb.toString());
         } else if (count <= ApiConstants.maxCacheSize) {
             sb.append("还剩下").append(ApiConstants.maxCacheSize - count).append("个字符");
             this.activity.letterCountLabel.setText(sb.toString());
         } else {
             // newIndex is the number of characters removed by collapsing spaces. For example, raw
             // length 12 and collapsed length 10 give 2, so the cut point moves right by 2.
             int newIndex = editable.length() - editStr.length();
             editable.delete(ApiConstants.maxCacheSize + newIndex, editable.length());

             // setText runs this watcher again with the trimmed text, and the cursor is placed at
             // the cut point.
             this.activity.commentInput.setText(editable);
             this.activity.commentInput
                     .setSelection(newIndex + ApiConstants.maxCacheSize);
         }
     }
 }

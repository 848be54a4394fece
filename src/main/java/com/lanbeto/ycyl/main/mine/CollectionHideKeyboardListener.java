/*
 * Click listener that hands its CollectionFragment to ViewUtil.finishWithAnim on every tap,
 * whichever view fired it.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.util.ViewUtil;

class CollectionHideKeyboardListener implements View.OnClickListener {
  final CollectionFragment fragment;
  
  CollectionHideKeyboardListener(CollectionFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View v) {
    ViewUtil.finishWithAnim(fragment);
  }
  
}

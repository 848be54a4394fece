/*
 * Tab-selection listener that switches the fragment to the tapped position and then turns edit
 * mode off for the newly shown tab.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

class CollectionIndicatorListener implements CollectionIndicator.TabSelectListener {
  final CollectionFragment fragment;
  
  CollectionIndicatorListener(CollectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTabClick(View v, int position) {
    fragment.switchTab(position);
    fragment.setEditMode(false);
  }
  
}

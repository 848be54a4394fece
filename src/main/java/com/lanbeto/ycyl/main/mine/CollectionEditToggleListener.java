/*
 * Click listener that flips the fragment's edit mode by passing the negation of its current
 * editMode flag to setEditMode.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

class CollectionEditToggleListener implements View.OnClickListener {
  final CollectionFragment fragment;
  
  CollectionEditToggleListener(CollectionFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View v) {
    fragment.setEditMode(!fragment.editMode);
  }
  
}

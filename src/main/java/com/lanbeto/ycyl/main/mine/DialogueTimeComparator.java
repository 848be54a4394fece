/*
 * Orders dialogue items in ascending creation time through the compareTo of each item's
 * getCreatime() value. compare is the raw Comparator entry point and casts both arguments, so any
 * element that is not a DialogueItemData throws ClassCastException.
 */
package com.lanbeto.ycyl.main.mine;

import com.lanbeto.ycyl.main.more.model.DialogueItemData;

import java.util.Comparator;

class DialogueTimeComparator implements Comparator {
  final DialogueLoadCallback loadCallback;
  
  DialogueTimeComparator(DialogueLoadCallback loadCallback) {
    this.loadCallback = loadCallback;
  }

  @Override
  public int compare(Object lhs, Object rhs) {
    DialogueItemData one = (DialogueItemData) lhs;
    DialogueItemData other = (DialogueItemData) rhs;
    return compareByTime(one, other);
  }
  
  public int compareByTime(DialogueItemData one, DialogueItemData other) {
    return one.getCreatime().compareTo(other.getCreatime());
  }
}

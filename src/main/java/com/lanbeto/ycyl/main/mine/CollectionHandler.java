/*
 * Main-thread handler for CollectionRemoveThread's results: message 0 ends edit mode after a
 * removal run, and message 1 shows an error toast.
 */
package com.lanbeto.ycyl.main.mine;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CollectionHandler extends Handler {
  final CollectionFragment fragment;
  
  CollectionHandler(CollectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    // Codes other than 0 and 1 are ignored.
    switch (msg.what) {
      case 0:
        fragment.setEditMode(false);
        break;
        
      case 1:
        // The toast asks the user to try again later and is shown with the application context.
        Toast.makeText(fragment.getApplication(), "出错啦，请稍后重试", Toast.LENGTH_LONG).show();
        break;
    }
  }
  
}

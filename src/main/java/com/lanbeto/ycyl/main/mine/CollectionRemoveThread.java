/*
 * Background worker that deletes each selected favourite on the server, one signed GET per id, and
 * reports back through the fragment's handler. For an id whose response status is 1, it posts a
 * Runnable that removes the matching shop or product from the current tab's adapter. Any other
 * status, or an IOException or JSONException, sends message 1 instead. After the loop it clears
 * the selection and sends message 0, so edit mode ends only after every posted removal has run.
 */
package com.lanbeto.ycyl.main.mine;

import android.os.Message;
import android.util.Log;

import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.bean.ProductCollection;
import com.lanbeto.ycyl.bean.ShopCollection;
import com.lanbeto.ycyl.util.CryptoUtils;
import com.lanbeto.ycyl.util.NetUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class CollectionRemoveThread extends Thread {
  final CollectionConfirmListener confirmListener;
  
  CollectionRemoveThread(CollectionConfirmListener confirmListener) {
    this.confirmListener = confirmListener;
  }
    
    @Override
    public void run() {
      for (final String id : confirmListener.fragment.selectedItems) {
        Log.e("info", "id = " + id);
        String collectionUrl = buildCollectionUrl(id);
        try {
          // The URL is encoded first and signed second. A failure for one id is caught, and the
          // loop moves on to the next id.
          String response = NetUtils.httpGet(CryptoUtils.signUrl(CryptoUtils.encodeUrl(collectionUrl)));
          Object status = new JSONObject(response).get("status");
          // The server may send status as text or as a number, and both become an int, so "1" and
          // 1 both count as success.
          int intValue = status instanceof String ? Integer.parseInt((String) status) : ((Integer) status).intValue();
          if (intValue == 1) {
            // The list's data changes on the main thread, ahead of message 0 that refreshes it.
            confirmListener.fragment.handler.post(new Runnable() {
              @Override
              public void run() {
                if (confirmListener.fragment.selectedTab == 0) {
                  for (ShopCollection shop : confirmListener.fragment.merchantAdapter.getShops()) {
                    if (shop.getId().equals(id)) {
                      confirmListener.fragment.merchantAdapter.removeShop(shop);
                      // Only the first entry with a matching id is removed.
                      break;
                    }
                  }
                } else {
                  for (ProductCollection product : confirmListener.fragment.productAdapter.getProducts()) {
                    if (product.getId().equals(id)) {
                      confirmListener.fragment.productAdapter.removeProduct(product);
                      break;
                    }
                  }
                }
              }
            });
          } else {
            confirmListener.fragment.handler.sendEmptyMessage(1);
          }
        } catch (JSONException | IOException e) {
          e.printStackTrace();
          confirmListener.fragment.handler.sendEmptyMessage(1);
        }
      }
      confirmListener.fragment.selectedItems.clear();
      Message.obtain(confirmListener.fragment.handler, 0).sendToTarget();
    }
    
    /**
     * Builds mobileUrl, then deleteFavoritePath, then "id=" plus the id, with no separator added
     * between the parts.
     */
    private String buildCollectionUrl(String id) {
      StringBuilder sb = new StringBuilder();
      sb.append(ApiConstants.mobileUrl).append(ApiConstants.deleteFavoritePath);
      sb.append("id=").append(id);
      return sb.toString();
    }
    
  }

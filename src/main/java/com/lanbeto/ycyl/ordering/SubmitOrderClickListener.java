/*
 * Submits an order from the order screen. It first checks that a date and time were chosen and
 * that the phone and contact fields are filled. It then builds a map of product id to quantity
 * from the three product lists and sends all values as URL parameters through the request manager.
 * The reply goes to SubmitOrderCallback, which is given this listener so it can reach the
 * activity.
 */
package com.lanbeto.ycyl.ordering;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.ordering.model.CommitOrderData;
import com.lanbeto.ycyl.ordering.model.Product;
import com.lanbeto.ycyl.util.RequestManager;

import java.util.ArrayList;

class SubmitOrderClickListener implements View.OnClickListener{
    final CommitOrderActivity owner;

    SubmitOrderClickListener(CommitOrderActivity owner)
    {
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {

        // Each check shows a message and returns at the first failure, so later fields are not
        // examined.
        if(!owner.initialized) {
            owner. showMessage("");
            return;
        }
        if(!owner.timeChanged) {
            owner. showMessage("");
            return;
        }
        if(TextUtils.isEmpty(owner.phoneText.getText())){
            owner. showMessage("请绑定手机号");
            return;
        }
        if(TextUtils.isEmpty(owner.linkmanEdit.getEditableText().toString())){
            owner. showMessage("请填写联系人");
            return;
        }

        String shopid = owner.shopId;
        // 每个分支的取值都为空串
        String deliverytime = owner.tuanList!=null&&owner.tuanList.size()!=0
                ? (owner.singleList!=null&&owner.singleList.size()!=0)
                        ||(owner.comboList!=null&&owner.comboList.size()!=0) ? "" : ""
                : "";

        // Builds an object of the form {"id":num,...}; for example, products 7 with quantity 2 and
        // 9 with quantity 1 give {"7":2,"9":1}.
        StringBuffer sbFoods = new StringBuffer();

        sbFoods.append("{");
        appendProducts(sbFoods, owner.tuanList);
        appendProducts(sbFoods, owner.singleList);
        appendProducts(sbFoods, owner.comboList);
        // 删除最后的一个","号
        int lastIndexOf = sbFoods.length()-1;
        sbFoods.deleteCharAt(lastIndexOf);
        sbFoods.append("}");
        Log.e("FOODS","sbFoods---- : "+sbFoods.toString());
        String url = UrlBuilder.getCommitOrderUrl(BaseApp.getInstance().getLoginData().getUserid(),
                shopid, deliverytime, owner.countButton.getText().toString(), owner.dateButton.getText().toString()
                , owner.timeButton.getText().toString()
                , BaseApp.getInstance().getLoginData().getMobile(), sbFoods.toString()
                , owner.linkmanEdit.getEditableText().toString(), owner.remarkEdit.getEditableText().toString());

        RequestManager.getInstance().request(owner,CommitOrderData.class,new SubmitOrderCallback(this),true,url);
    }

    /**
     * Appends "id":num, for each product in order, each entry ending in a comma; a null list adds
     * nothing.
     */
    private void appendProducts(StringBuffer sb, ArrayList<Product> p) {
        if (p == null) {
            return ;
        }

        for (int i = 0; i <p.size() ; i++) {
            sb. append("\"").append(p.get(i).getId()).append("\"").append(":").append(p.get(i).getNum()).append(",");
        }
    }
}

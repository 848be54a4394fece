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

        if(!owner.dateSelected) {
            owner. showToast("");
            return;
        }
        if(!owner.timeSelected) {
            owner. showToast("");
            return;
        }
        if(TextUtils.isEmpty(owner.phoneView.getText())){
            owner. showToast("请绑定手机号");
            return;
        }
        if(TextUtils.isEmpty(owner.contactEdit.getEditableText().toString())){
            owner. showToast("请填写联系人");
            return;
        }

        String shopid = owner.shopId;
        // 每个分支的取值都为空串
        String deliverytime = owner.firstProducts!=null&&owner.firstProducts.size()!=0
                ? (owner.secondProducts!=null&&owner.secondProducts.size()!=0)
                        ||(owner.thirdProducts!=null&&owner.thirdProducts.size()!=0) ? "" : ""
                : "";

        StringBuffer sbFoods = new StringBuffer();

        sbFoods.append("{");
        appendProducts(sbFoods, owner.firstProducts);
        appendProducts(sbFoods, owner.secondProducts);
        appendProducts(sbFoods, owner.thirdProducts);
        // 删除最后的一个","号
        int lastIndexOf = sbFoods.length()-1;
        sbFoods.deleteCharAt(lastIndexOf);
        sbFoods.append("}");
        Log.e("FOODS","sbFoods---- : "+sbFoods.toString());
        String url = UrlBuilder.getCommitOrderUrl(BaseApp.getInstance().getLoginData().getUserid(),
                shopid, deliverytime, owner.addressView.getText().toString(), owner.dateView.getText().toString()
                , owner.timeView.getText().toString()
                , BaseApp.getInstance().getLoginData().getMobile(), sbFoods.toString()
                , owner.contactEdit.getEditableText().toString(), owner.remarkEdit.getEditableText().toString());

        RequestManager.getInstance().request(owner,CommitOrderData.class,new SubmitOrderCallback(this),true,url);
    }

    private void appendProducts(StringBuffer sb, ArrayList<Product> p) {
        if (p == null) {
            return ;
        }

        for (int i = 0; i <p.size() ; i++) {
            sb. append("\"").append(p.get(i).getId()).append("\"").append(":").append(p.get(i).getNum()).append(",");
        }
    }
}

/*
 * Binds a list of OrderInfo records to rows of the payment_block layout in an XListView. Each
 * order's state or payment state decides the text, colour, background and click behaviour of its
 * action button. The mode given at construction picks the rule set: 3 reads the order state, and
 * any other value reads the payment state and may also show a cancel button. Clicks go to the
 * clickListener of the hosting PaymentOrders, so the context passed in must be that activity. Each
 * row stores the order's identifiers on its buttons as view tags for that listener, and
 * refreshOrders swaps in a new list, toggles the list footer and redraws.
 */
package com.lanbeto.ycyl.main.mine.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.OrderInfo;
import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.main.mine.PaymentOrders;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.NumberUtils;
import com.lanbeto.ycyl.view.XListView;

import java.util.List;

/**
 * Payment order list
 */

public class OrderListAdapter extends BaseAdapter
{
    /**
     * Backing rows, never modified by this adapter; refreshOrders replaces the whole list.
     */
    private List<OrderInfo> orders;
    private Context context;
    private XListView listView;
    /**
     * In getView, 3 selects the order-state labels and any other value selects the payment-state
     * labels.
     */
    private int mode;
    private final int defaultMode = 3;

    public OrderListAdapter(Context context, List<OrderInfo> orders,
            XListView listView, Integer mode)
    {
        this.mode = defaultMode;
        this.context = context;
        this.listView = listView;
        this.orders = orders;
        this.mode = mode;
    }

    /**
     * Replaces the list and redraws. The footer is always removed first and re-added only when i
     * exceeds 9, so it is never attached twice: i = 10 shows the footer, and i = 9 or less leaves
     * it off.
     */
    public void refreshOrders(List<OrderInfo> orders, int i)
    {
        this.orders = orders;

        Log.d("OrderListAdapter", "i==  " + i);
        listView.removeFooterView(listView.footerView);
        if (i > 9) {
            listView.addFooterView(listView.footerView);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return orders.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getOrder(position);
    }

    public OrderInfo getOrder(int position)
    {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Order ids are held as strings, so a non-numeric id makes Long.parseLong throw
        // NumberFormatException.
        return Long.parseLong(getOrder(position).getOrder_id());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        OrderViewHolder viewHolder;
        // A new row is inflated once, and its child views are looked up once and kept in a holder
        // set as the row's tag. A recycled row fetches that holder back instead of searching
        // again.
        if (convertView == null) {
            viewHolder = new OrderViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.payment_block, null);
            viewHolder.shopName = (TextView) convertView
                    .findViewById(R.id.shop_name);
            viewHolder.number = (TextView) convertView
                    .findViewById(R.id.number);
            viewHolder.totalPrice = (TextView) convertView
                    .findViewById(R.id.total_price);
            viewHolder.createTime = (TextView) convertView
                    .findViewById(R.id.create_time);
            viewHolder.action = (TextView) convertView.findViewById(R.id.action);
            viewHolder.summary = (TextView) convertView
                    .findViewById(R.id.summary_product);
            viewHolder.starImage = (ImageView) convertView
                    .findViewById(R.id.star_num);
            viewHolder.cancelAction = (TextView) convertView
                    .findViewById(R.id.action_cancel);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (OrderViewHolder) convertView.getTag();
        }

        OrderInfo order = orders.get(position);
        // Mode 3 shows the order state, other modes the payment state
        if (mode == 3) {
            // States 0, 4, 9 and 99 give a grey, transparent, non-clickable label. States 2, 3 and
            // 5 give white text on a button, wired to the activity's listener.
            if (order.getState().equals("0")) {
                viewHolder.action.setText("待审核");
                viewHolder.action.setClickable(false);
                viewHolder.action
                        .setBackgroundResource(android.R.color.transparent);
                viewHolder.action.setTextColor(context.getResources().getColor(
                        R.color.grey_price));
            }
            else if (order.getState().equals("2")) {
                viewHolder.action.setText("确认消费");
                viewHolder.action.setClickable(true);
                // Casting the context to PaymentOrders throws ClassCastException if the adapter
                // was built with any other context.
                viewHolder.action
                        .setOnClickListener(((PaymentOrders) context).clickListener);
                viewHolder.action
                        .setBackgroundResource(R.drawable.button_selector);
                viewHolder.action.setTextColor(context.getResources().getColor(
                        R.color.white));
            }
            else if (order.getState().equals("3")) {
                viewHolder.action.setText("评价");
                viewHolder.action.setClickable(true);
                viewHolder.action.setTag(true);
                viewHolder.action
                        .setOnClickListener(((PaymentOrders) context).clickListener);
                viewHolder.action
                        .setBackgroundResource(R.drawable.button_selector);
                viewHolder.action.setTextColor(context.getResources().getColor(
                        R.color.white));
            }
            else if (order.getState().equals("4")) {
                viewHolder.action.setText("已评价");
                viewHolder.action.setClickable(false);
                viewHolder.action
                        .setBackgroundResource(android.R.color.transparent);
                viewHolder.action.setTextColor(context.getResources().getColor(
                        R.color.grey_price));
            }
            else if (order.getState().equals("5")) {
                viewHolder.action.setText("评价");
                viewHolder.action.setClickable(true);
                viewHolder.action
                        .setBackgroundResource(R.drawable.button_selector);
                viewHolder.action.setTextColor(context.getResources().getColor(
                        R.color.white));
                viewHolder.action
                        .setOnClickListener(((PaymentOrders) context).clickListener);
            }
            else if (order.getState().equals("9")) {
                viewHolder.action.setText("已评价");
                viewHolder.action.setClickable(false);
                viewHolder.action
                        .setBackgroundResource(android.R.color.transparent);
                viewHolder.action.setTextColor(context.getResources().getColor(
                        R.color.grey_price));
            }
            else if (order.getState().equals("99")) {
                viewHolder.action.setText("已取消");
                viewHolder.action.setClickable(false);
                viewHolder.action
                        .setBackgroundResource(android.R.color.transparent);
                viewHolder.action.setTextColor(context.getResources().getColor(
                        R.color.grey_price));
            }
        }
        else {
            // Both views are reset here because rows are recycled: the cancel button stays hidden
            // unless a branch below shows it.
            viewHolder.createTime.setVisibility(View.VISIBLE);
            viewHolder.cancelAction.setVisibility(View.GONE);
            // An unpaid order (payment state 0) whose order state is 0 or 2 gets pay and cancel
            // buttons. For example, payment state 0 with order state 3 matches none of the checks
            // below and reaches the generic label at the end.
            if (order.getPay_state().equals("0")
                    && (order.getState().equals("0") || order.getState()
                            .equals("2"))) {
                viewHolder.action.setText(R.string.payment);
                viewHolder.action.setClickable(true);
                viewHolder.action.setTextColor(context.getResources().getColor(
                        R.color.white));
                viewHolder.action
                        .setBackgroundResource(R.drawable.button_orange_selector);
                viewHolder.action
                        .setOnClickListener(((PaymentOrders) context).clickListener);
                viewHolder.cancelAction.setVisibility(View.VISIBLE);
                viewHolder.cancelAction
                        .setOnClickListener(((PaymentOrders) context).clickListener);
                viewHolder.cancelAction
                        .setBackgroundResource(R.drawable.button_orange_selector);
            }
            else if (order.getPay_state().equals("1")) {
                viewHolder.action.setText("等待退款");
                viewHolder.action.setClickable(false);
                viewHolder.action
                        .setBackgroundResource(android.R.color.transparent);
                viewHolder.action.setTextColor(context.getResources().getColor(
                        R.color.grey_price));
            }
            else if (order.getPay_state().equals("2")) {
                viewHolder.action.setText("已退款");
                viewHolder.action.setClickable(false);
                viewHolder.action
                        .setBackgroundResource(android.R.color.transparent);
                viewHolder.action.setTextColor(context.getResources().getColor(
                        R.color.grey_price));
            }
            else if (order.getPay_state().equals("3")) {
                viewHolder.action.setText("已付订金");
                viewHolder.action.setClickable(false);
                viewHolder.action
                        .setBackgroundResource(android.R.color.transparent);
                viewHolder.action.setTextColor(context.getResources().getColor(
                        R.color.grey_price));
            }
            else if (order.getPay_state().equals("4")) {
                viewHolder.action.setText("已全额付款");
                viewHolder.action.setClickable(false);
                viewHolder.action
                        .setBackgroundResource(android.R.color.transparent);
                viewHolder.action.setTextColor(context.getResources().getColor(
                        R.color.grey_price));
            }
            else if (order.getPay_state().equals("5")) {
                // Payment state 5 offers the same pay and cancel buttons as the unpaid case,
                // whatever the order state.
                viewHolder.action.setText(R.string.payment);
                viewHolder.action.setClickable(true);
                viewHolder.action.setTextColor(context.getResources().getColor(
                        R.color.white));
                viewHolder.action
                        .setBackgroundResource(R.drawable.button_orange_selector);
                viewHolder.action
                        .setOnClickListener(((PaymentOrders) context).clickListener);
                viewHolder.cancelAction.setVisibility(View.VISIBLE);
                viewHolder.cancelAction
                        .setOnClickListener(((PaymentOrders) context).clickListener);
                viewHolder.cancelAction
                        .setBackgroundResource(R.drawable.button_orange_selector);
            }
            else {
                // Fallback: the label is looked up in ApiConstants.orderStatusLabels by order
                // state, not by payment state.
                viewHolder.action
                        .setText(ApiConstants.orderStatusLabels.get(order.getState()));
                viewHolder.action.setClickable(false);
                viewHolder.action
                        .setBackgroundResource(android.R.color.transparent);
                viewHolder.action.setTextColor(context.getResources().getColor(
                        R.color.grey_price));
            }
        }
        viewHolder.totalPrice.setPadding(0, 0, 0,
                CommonUtil.px2dp(context, 30.0F));
        // These tags let the shared click listener tell which order a tapped action belongs to.
        // The unkeyed tag holds the order id, and the keyed ones hold the shop id, category code
        // and order number.
        viewHolder.action.setTag(order.getOrder_id());
        viewHolder.action.setTag(R.id.shop_id, order.getShop_id());
        viewHolder.action.setTag(R.id.shop_type, order.getCatecode());
        viewHolder.action.setTag(R.id.order_sn, order.getOrdersn());
        // The cancel button gets its cancel marker and order id only when a branch above made it
        // visible.
        if (viewHolder.cancelAction.getVisibility() == View.VISIBLE) {
            viewHolder.cancelAction.setTag(R.id.isCncel, "1");
            viewHolder.cancelAction.setTag(R.id.order_id, order.getOrder_id());
        }
        viewHolder.shopName.setText(order.getShop_name());
        viewHolder.number.setText(order.getNum());
        viewHolder.totalPrice.setText("￥"
                + NumberUtils.toIntegerString(order.getPayable()));

        viewHolder.summary.setText(order.getOrderName());
        // Dashes become slashes, so a creation time in yyyy-MM-dd form shows as yyyy/MM/dd.
        viewHolder.createTime.setText(order.getCreatime().replaceAll("-", "/"));

        return convertView;
    }

    /**
     * Holds one row's child views, so getView can rebind a recycled row without repeated
     * findViewById calls.
     */
    class OrderViewHolder
    {
        TextView shopName;
        TextView number;
        TextView totalPrice;
        TextView createTime;
        TextView action;
        TextView summary;
        ImageView starImage;
        TextView cancelAction;
    }
}

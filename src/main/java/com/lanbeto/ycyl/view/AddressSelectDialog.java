/*
 * Shows a two-option address picker. A tap on either option is passed by view id to the route
 * listener that the caller supplies, and then the dialog closes.
 */
package com.lanbeto.ycyl.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.map.overlay.MyRouteOverlay;

public class AddressSelectDialog extends Dialog {
    private Context context;
    private TextView myTextView;
    private TextView mapTextView;

    public AddressSelectDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.addres_select_dialog, null);
        myTextView = (TextView) view.findViewById(R.id.mytextView);
        mapTextView = (TextView) view.findViewById(R.id.maptextView);
        setContentView(view);
        mapTextView.setOnClickListener(clickListener);
        myTextView.setOnClickListener(clickListener);
    }

    MyRouteOverlay.TapListener routeListener;
    /**
     * Must be called before the user taps an option, because the click listener calls this
     * listener without a null check.
     */
    public void setRouteListener(MyRouteOverlay.TapListener routeListener) {
        this.routeListener = routeListener;
    }

    /**
     * Java runs field initializers before the constructor body, so this listener already exists
     * when initView attaches it. The listener reads routeListener only when a tap happens.
     */
    View.OnClickListener clickListener = new AddressSelectClickListener(this);
}

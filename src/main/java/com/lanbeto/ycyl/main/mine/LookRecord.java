/*
 * Shows the user's browsing history of shops as a list. Each onStart refills the shared records
 * vector from LookRecordDao and notifies RecordAdapter, which binds each record to a recycled row.
 * A row shows a sized thumbnail loaded through Universal Image Loader when the network is up, a
 * title that may carry a zone prefix, the address, three flag icons, a star image from the rate
 * and a formatted distance. The title bar has a back button and a clear-all button, and item
 * clicks go to LookRecordItemClickListener.
 */
package com.lanbeto.ycyl.main.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.ShopDetailDB;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.DisplayUtils;
import com.lanbeto.ycyl.util.LookRecordDao;
import com.lanbeto.ycyl.view.TitleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.Vector;

public class LookRecord extends BaseActivity {

    private TitleView titleView;
    private ListView recordList;
    private DisplayImageOptions displayOptions;
    private RecordAdapter adapter;
    /**
     * Shared by reloadRecords, which refills it, and RecordAdapter, which reads it by position;
     * the adapter must be notified after each change.
     */
    Vector<ShopDetailDB> records = new Vector<ShopDetailDB>();
    private LookRecordDao recordLoader;
    /**
     * Thumbnail edge in pixels, 70dp converted for the screen density, used when building the
     * sized image URL.
     */
    private int imageSize;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Built after initViews has set the adapter; getView reads it only when rows are drawn.
        // Loading, empty-URI and failure states each get their own placeholder, and images are
        // cached both in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer()).build();
    }

    private void initViews() {

        setContentView(R.layout.look_record);
        imageSize = CommonUtil.dp2px(LookRecord.this, 70);
        initTitleBar();
        recordLoader = new LookRecordDao(this);

        recordList = (ListView) findViewById(R.id.look_record);

        adapter = new RecordAdapter();
        recordList.setAdapter(adapter);
        recordList
                .setOnItemClickListener(new LookRecordItemClickListener(this));

    }

    @Override
    protected void onStart() {
        // Reloading here rather than in onCreate refreshes the list every time the screen becomes
        // visible again, for example after returning from another screen.
        super.onStart();
        reloadRecords();
    }

    /**
     * Clears first so repeated calls replace entries instead of appending them, then lets
     * LookRecordDao fill the same vector and tells the list to redraw.
     */
    public void reloadRecords() {
        if (records.size() != 0) {
            records.clear();
        }
        recordLoader.loadHistory(records);
        adapter.notifyDataSetChanged();
    }

    private void initTitleBar() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setCenterText(R.string.browse_tv);
        titleView.setBackButton(new LookRecordBackListener(this));
        titleView.setRightButton(R.string.clear_all, new LookRecordClearListener(this));
    }

    public class RecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are just positions, not shop ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated and its child views are looked up once and
            // cached in a ViewHolder kept as the tag, and a reused row gets its holder back from
            // that tag. A reused row still holds whatever the previous record set, so every view
            // below is set explicitly for each position.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_item_shop, parent, false);
                holder = new ViewHolder();

                assert convertView != null;
                holder.saleItemImage = (ImageView) convertView.findViewById(R.id.sale_item_iv);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);

                holder.firstIcon = (ImageView) convertView.findViewById(R.id.iv_first);
                holder.secondIcon = (ImageView) convertView.findViewById(R.id.iv_second);
                holder.thirdIcon = (ImageView) convertView.findViewById(R.id.iv_third);

                holder.scoreImage = (ImageView) convertView.findViewById(R.id.iv_scroe);
                holder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
                holder.distanceText = (TextView) convertView.findViewById(R.id.tv_distance);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ShopDetailDB record = records.get(position);

            // When offline, no image load is started and the stub drawable is shown.
            if (BaseApp.getInstance().isNetworkAvailable()) {
                String thumbnailSize = DisplayUtils.getSizedImageUrl(record
                        .getImage_url(), imageSize);
                LookRecord.this.imageLoader.displayImage(thumbnailSize,
                        holder.saleItemImage, displayOptions);
            } else {
                holder.saleItemImage
                        .setImageResource(R.drawable.ic_stub);
            }

            String title;
            // With a zone the title reads "[ zone ] name"; with a null or empty zone it is only
            // the name.
            if (!TextUtils.isEmpty(record.getZonename())) {
                title = "[ " + record.getZonename() + " ] " + record.getName();
            } else {
                title = record.getName();
            }

            holder.titleText.setText(title);

            holder.addressText.setText(record.getAddress());

            // The first icon appears only when single is nonzero and catecode is exactly 10; every
            // other combination hides it.
            if (record.getSingle() == 0
                    || record.getCatecode() != 10) {
                holder.firstIcon.setVisibility(View.GONE);
            } else {
                holder.firstIcon.setVisibility(View.VISIBLE);
            }
            if (record.getCombo() == 0) {
                holder.secondIcon.setVisibility(View.GONE);
            } else {
                holder.secondIcon.setVisibility(View.VISIBLE);
            }
            if (record.getTuan() == 0) {
                holder.thirdIcon.setVisibility(View.GONE);
            } else {
                holder.thirdIcon.setVisibility(View.VISIBLE);
            }
            // Distance is in metres. Under 1000 it shows as is, e.g. 850m. From 1000 to 100000
            // inclusive it is divided by 1000.0 and formatted, so 1500 becomes
            // CommonUtil.formatDouble(1.5) followed by km. Above 100000 it shows >100km.
            int distance = record.getDistance();
            if (distance < 1000) {
                holder.distanceText.setText(distance + "m");
            } else if (distance >= 1000 && distance <= 100000) {
                holder.distanceText.setText(CommonUtil.formatDouble(distance / 1000.0) + "km");
            } else if (distance > 100000) {
                holder.distanceText.setText(">100km");
            }
            // Rates 0 through 5 each map to a star image; any other rate leaves the image view
            // unchanged.
            switch (record.getRate()) {
                case 0:
                    holder.scoreImage.setImageResource(R.drawable.big_zero_star);
                    break;
                case 1:
                    holder.scoreImage.setImageResource(R.drawable.big_one_star);
                    break;
                case 2:
                    holder.scoreImage.setImageResource(R.drawable.big_two_star);
                    break;
                case 3:
                    holder.scoreImage.setImageResource(R.drawable.big_three_star);
                    break;
                case 4:
                    holder.scoreImage.setImageResource(R.drawable.big_four_star);
                    break;
                case 5:
                    holder.scoreImage.setImageResource(R.drawable.big_five_star);
                    break;
            }

            // getShop_id must be a decimal integer string, since Integer.parseInt throws
            // NumberFormatException otherwise; the row view's id becomes the shop id.
            convertView.setId(Integer.parseInt(record.getShop_id()));
            return convertView;
        }

        class ViewHolder {
            ImageView saleItemImage;
            TextView titleText;

            ImageView firstIcon, secondIcon, thirdIcon;
            ImageView scoreImage;
            TextView addressText;
            TextView distanceText;

        }

    }

}

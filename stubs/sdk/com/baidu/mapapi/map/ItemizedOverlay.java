// Stand-in for the Baidu Map SDK's ItemizedOverlay: keeps its items; a tap on the MapView near an item reaches onTap(index).
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {

    private final Drawable defaultMarker;
    private final MapView mapView;
    private final ArrayList<T> items = new ArrayList<T>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this.defaultMarker = defaultMarker;
        this.mapView = mapView;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void addItem(List<T> list) {
        items.addAll(list);
    }

    public boolean removeAll() {
        items.clear();
        return true;
    }

    public ArrayList<T> getAllItem() {
        return items;
    }

    public int size() {
        return items.size();
    }

    public T getItem(int index) {
        return items.get(index);
    }

    /** Latitude span of the items, in E6 units. */
    public int getLatSpanE6() {
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (T item : items) {
            min = Math.min(min, item.getPoint().getLatitudeE6());
            max = Math.max(max, item.getPoint().getLatitudeE6());
        }
        return items.isEmpty() ? 0 : max - min;
    }

    /** Longitude span of the items, in E6 units. */
    public int getLonSpanE6() {
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (T item : items) {
            min = Math.min(min, item.getPoint().getLongitudeE6());
            max = Math.max(max, item.getPoint().getLongitudeE6());
        }
        return items.isEmpty() ? 0 : max - min;
    }

    /** Called when the item at index is tapped. */
    protected boolean onTap(int index) {
        return false;
    }

    /** Called for a tap on the map that hit no item of this overlay. */
    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}

// Stand-in for the Baidu Map SDK's MKMapStatusChangeListener: told each time a MapView's status changes.
package com.baidu.mapapi.map;

public interface MKMapStatusChangeListener {

    void onMapStatusChange(MKMapStatus status);
}

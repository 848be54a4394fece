// Stand-in for the Baidu Map SDK's MKGeneralListener: network and key-permission callbacks of BMapManager.
package com.baidu.mapapi;

public interface MKGeneralListener {

    void onGetNetworkState(int iError);

    void onGetPermissionState(int iError);
}

// Stand-in for the Baidu Location SDK's LocationClientOption: the settings a LocationClient locates with.
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    String coorType;
    int scanSpan;
    int priority;
    String addrType;
    boolean cacheDisabled;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * The type is ignored, so fixes keep Android's coordinates, where the SDK would convert them
     * to this type.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void disableCache(boolean disable) {
        this.cacheDisabled = disable;
    }
}

// Stand-in for the Baidu Map SDK's MKLine: one bus or subway ride of a transit plan, with its boarding stop.
package com.baidu.mapapi.search;

public class MKLine {

    private final String tip;
    private final MKPoiInfo getOnStop;

    MKLine(String tip, MKPoiInfo getOnStop) {
        this.tip = tip;
        this.getOnStop = getOnStop;
    }

    public String getTip() {
        return tip;
    }

    public MKPoiInfo getGetOnStop() {
        return getOnStop;
    }
}

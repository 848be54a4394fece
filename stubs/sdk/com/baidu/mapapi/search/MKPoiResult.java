// Stand-in for the Baidu Map SDK's MKPoiResult: a place search answer; this stand-in's MKSearch runs no such search.
package com.baidu.mapapi.search;

public class MKPoiResult {
}

// Stand-in for the Baidu Map SDK's MKAddrInfo: a reverse-geocoding answer; this stand-in's MKSearch runs no such search.
package com.baidu.mapapi.search;

public class MKAddrInfo {
}

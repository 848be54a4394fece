// Stand-in for the Baidu Map SDK's MKBusLineResult: a bus line detail answer; this stand-in's MKSearch runs no such search.
package com.baidu.mapapi.search;

public class MKBusLineResult {
}

// Stand-in for the Baidu Map SDK's MKShareUrlResult: a short share URL answer; this stand-in's MKSearch runs no such search.
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}

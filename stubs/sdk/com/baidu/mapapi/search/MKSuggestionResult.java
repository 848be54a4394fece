// Stand-in for the Baidu Map SDK's MKSuggestionResult: a search suggestion answer; this stand-in's MKSearch runs no such search.
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}

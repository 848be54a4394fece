// Stand-in for the Baidu Map SDK's Overlay: the base of everything a MapView keeps in its overlay list.
package com.baidu.mapapi.map;

public abstract class Overlay {
}

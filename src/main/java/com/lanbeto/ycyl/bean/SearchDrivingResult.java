/*
 * Holds a list of Baidu map MKRoutePlan results together with one MKPlanNode, stnode. The fields
 * are package-private, so same-package code can skip the accessors.
 */
package com.lanbeto.ycyl.bean;

import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKRoutePlan;

import java.util.List;

public class SearchDrivingResult {
	List<MKRoutePlan> item;
	MKPlanNode stnode;

	public List<MKRoutePlan> getItem() {
		return item;
	}

	public void setItem(List<MKRoutePlan> item) {
		this.item = item;
	}

	public MKPlanNode getStnode() {
		return stnode;
	}

	public void setStnode(MKPlanNode stnode) {
		this.stnode = stnode;
	}

}

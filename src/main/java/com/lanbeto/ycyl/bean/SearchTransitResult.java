/*
 * Holds a list of Baidu map MKTransitRoutePlan results with two MKPlanNode values, stnode and
 * ednode. It differs from SearchDrivingResult in its plan type and the extra ednode.
 */
package com.lanbeto.ycyl.bean;

import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKTransitRoutePlan;

import java.util.List;

public class SearchTransitResult {
	MKPlanNode stnode, ednode;
	List<MKTransitRoutePlan> item;

	public MKPlanNode getEdnode() {
		return ednode;
	}

	public void setEdnode(MKPlanNode ednode) {
		this.ednode = ednode;
	}

	public List<MKTransitRoutePlan> getItem() {
		return item;
	}

	public void setItem(List<MKTransitRoutePlan> item) {
		this.item = item;
	}

	public MKPlanNode getStnode() {
		return stnode;
	}

	public void setStnode(MKPlanNode stnode) {
		this.stnode = stnode;
	}

}

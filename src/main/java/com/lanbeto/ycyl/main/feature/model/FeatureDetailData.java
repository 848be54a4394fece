/*
 * Wraps the detail of one feature item under a data field.
 */
package com.lanbeto.ycyl.main.feature.model;

public class FeatureDetailData {

	private FeatureDetailInfoData data;

	public FeatureDetailInfoData getData() {
		return data;
	}
}

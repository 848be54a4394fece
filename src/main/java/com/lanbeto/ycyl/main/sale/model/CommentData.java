/*
 * Response wrapper whose data field is the list of CommentDetailData.
 */
package com.lanbeto.ycyl.main.sale.model;

import java.util.List;

public class CommentData {

	private List<CommentDetailData> data;

	public List<CommentDetailData> getData() {
		return data;
	}
}

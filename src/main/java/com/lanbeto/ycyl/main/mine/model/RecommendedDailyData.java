package com.lanbeto.ycyl.main.mine.model;

import java.util.List;

/**
 * The daily recommendations of one day, as the server sends them or as RecommendDao reads them
 * back.
 */
public class RecommendedDailyData {

	private String status;
	private String info;
	private List<RecommendedDailyDetailData> data;

	public RecommendedDailyData() {
	}

	public RecommendedDailyData(String status, String info,
			List<RecommendedDailyDetailData> data) {
		this.status = status;
		this.info = info;
		this.data = data;
	}

	public List<RecommendedDailyDetailData> getData() {
		return data;
	}

	public void setData(List<RecommendedDailyDetailData> data) {
		this.data = data;
	}
}

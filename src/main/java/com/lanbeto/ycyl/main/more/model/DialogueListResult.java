/*
 * Holds a list of DialogueItemData messages with the total page count as an int.
 */
package com.lanbeto.ycyl.main.more.model;

import java.util.List;

public class DialogueListResult {

	private int totalPage;
	private List<DialogueItemData> data;

	public int getTotalPage() {
		return totalPage;
	}

	public List<DialogueItemData> getData() {
		return data;
	}
}

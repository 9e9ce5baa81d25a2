package com.belvelor.cgsmt.util;

/**
 * A small report category as the type spinner reads it: id is its index, description the HTML the
 * help button shows.
 */
public final class ComplaintTypeItem extends SmallCategoryEntry {
	public int id;
	public String description = "";
}

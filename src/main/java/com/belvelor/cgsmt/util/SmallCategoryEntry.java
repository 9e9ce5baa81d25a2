package com.belvelor.cgsmt.util;

/**
 * A small report category: its index within its big category (from 1, no gaps) and its name.
 */
public class SmallCategoryEntry {
	public int index;
	public String name;
}

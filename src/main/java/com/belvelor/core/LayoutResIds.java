/*
 * Declares two fixed int ids as public constants for lookup by name.
 */
package com.belvelor.core;

public final class LayoutResIds {
	public static final int bm_crash_report = 2130903061;

	public static final int icon_list_item = 2130903063;

}

/*
 * Declares fixed int ids as public constants, one per named view or option value. The ids from
 * fill through single take consecutive values, as do the ids from lblCrashed through btn_exit.
 */
package com.belvelor.core;

public final class ViewIds {
	public static final int fill = 2131558414;

	public static final int stroke = 2131558415;

	public static final int bottom = 2131558416;

	public static final int center = 2131558417;

	public static final int center_horizontal = 2131558418;

	public static final int center_vertical = 2131558419;

	public static final int left = 2131558420;

	public static final int right = 2131558421;

	public static final int top = 2131558422;

	public static final int multiple = 2131558423;

	public static final int single = 2131558424;
	public static final int lblCrashed = 2131558506;
	public static final int txtCrash = 2131558507;
	public static final int btn_exit = 2131558508;
	/**
	 * The two icon_list_item ids are consecutive with each other.
	 */
	public static final int icon_list_item_icon = 2131558513;
	public static final int icon_list_item_textview = 2131558514;

}

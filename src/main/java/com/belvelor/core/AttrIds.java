/*
 * Declares fixed int ids as public constants, one per named attribute. StyleableIds gathers most
 * of them into arrays, so each constant's value and its position in those arrays must stay in
 * step.
 */
package com.belvelor.core;

public final class AttrIds {
	/**
	 * Not part of any StyleableIds array.
	 */
	public static final int gdPageIndicatorStyle = 2130771972;

	/**
	 * activeColor through activeType are the seven entries of StyleableIds.CircleFlowIndicator, in
	 * this order.
	 */
	public static final int activeColor = 2130771988;

	public static final int inactiveColor = 2130771989;

	public static final int radius = 2130771990;

	public static final int centered = 2130771991;

	public static final int fadeOut = 2130771992;

	public static final int inactiveType = 2130771993;

	public static final int activeType = 2130771994;

	public static final int layout_width = 2130771995;

	public static final int layout_height = 2130771996;
	/**
	 * dotCount through dotType fill StyleableIds.PageIndicator, in this order.
	 */
	public static final int dotCount = 2130772002;

	public static final int activeDot = 2130772003;

	public static final int dotDrawable = 2130772004;

	public static final int dotSpacing = 2130772005;

	public static final int gravity = 2130772006;

	public static final int dotType = 2130772007;
	/**
	 * titlePadding through customTypeface fill StyleableIds.TitleFlowIndicator, and sidebuffer
	 * alone fills ViewFlow.
	 */
	public static final int titlePadding = 2130772104;

	public static final int clipPadding = 2130772105;

	public static final int selectedColor = 2130772106;

	public static final int selectedBold = 2130772107;

	public static final int selectedSize = 2130772108;

	public static final int textColor = 2130772109;

	public static final int textSize = 2130772110;

	public static final int footerLineHeight = 2130772111;

	public static final int footerColor = 2130772112;

	public static final int footerTriangleHeight = 2130772113;

	public static final int customTypeface = 2130772114;

	public static final int sidebuffer = 2130772182;

}

/*
 * Groups AttrIds constants into int arrays, one per component name, and gives each attribute's
 * position in its array as an index constant. An index constant is only correct while its array
 * keeps its order, so adding, removing or reordering an entry means renumbering every index after
 * it.
 */
package com.belvelor.core;

public final class StyleableIds {
	public static final int PageIndicator_dotCount = 0;
	public static final int PageIndicator_activeDot = 1;
	public static final int PageIndicator_dotDrawable = 2;
	public static final int PageIndicator_dotSpacing = 3;
	public static final int PageIndicator_gravity = 4;
	public static final int PageIndicator_dotType = 5;
	/**
	 * Example: PageIndicator[PageIndicator_dotSpacing] is PageIndicator[3], which holds
	 * AttrIds.dotSpacing.
	 */
	public static final int[] PageIndicator = { AttrIds.dotCount,
			AttrIds.activeDot, AttrIds.dotDrawable, AttrIds.dotSpacing,
			AttrIds.gravity, AttrIds.dotType };
	public static final int TitleFlowIndicator_titlePadding = 0;
	public static final int TitleFlowIndicator_clipPadding = 1;
	public static final int TitleFlowIndicator_selectedColor = 2;
	public static final int TitleFlowIndicator_selectedBold = 3;
	public static final int TitleFlowIndicator_selectedSize = 4;
	public static final int TitleFlowIndicator_textColor = 5;
	public static final int TitleFlowIndicator_textSize = 6;
	public static final int TitleFlowIndicator_footerLineHeight = 7;
	public static final int TitleFlowIndicator_footerColor = 8;
	public static final int TitleFlowIndicator_footerTriangleHeight = 9;
	public static final int TitleFlowIndicator_customTypeface = 10;
	/**
	 * Eleven entries, indexed 0 to 10 by the TitleFlowIndicator_ constants above.
	 */
	public static final int[] TitleFlowIndicator = { AttrIds.titlePadding,
			AttrIds.clipPadding, AttrIds.selectedColor, AttrIds.selectedBold,
			AttrIds.selectedSize, AttrIds.textColor, AttrIds.textSize,
			AttrIds.footerLineHeight, AttrIds.footerColor,
			AttrIds.footerTriangleHeight, AttrIds.customTypeface };
	public static final int ViewFlow_sidebuffer = 0;
	/**
	 * This array has one entry, so ViewFlow_sidebuffer is 0.
	 */
	public static final int[] ViewFlow = { AttrIds.sidebuffer };
	public static final int CircleFlowIndicator_activeColor = 0;
	public static final int CircleFlowIndicator_inactiveColor = 1;
	public static final int CircleFlowIndicator_radius = 2;
	public static final int CircleFlowIndicator_centered = 3;
	public static final int CircleFlowIndicator_fadeOut = 4;
	public static final int CircleFlowIndicator_inactiveType = 5;
	public static final int CircleFlowIndicator_activeType = 6;
	/**
	 * Index 6, CircleFlowIndicator_activeType, picks AttrIds.activeType, the last of seven
	 * entries.
	 */
	public static final int[] CircleFlowIndicator = { AttrIds.activeColor,
			AttrIds.inactiveColor, AttrIds.radius, AttrIds.centered,
			AttrIds.fadeOut, AttrIds.inactiveType, AttrIds.activeType };
	public static final int CustomActionBar_layout_width = 0;
	public static final int CustomActionBar_layout_height = 1;
	/**
	 * layout_width is at index 0 and layout_height at index 1, matching the constants above.
	 */
	public static final int[] CustomActionBar = { AttrIds.layout_width,
			AttrIds.layout_height };
}

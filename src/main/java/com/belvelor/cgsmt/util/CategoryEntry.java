package com.belvelor.cgsmt.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A big report category of bigsmalltypes.xml: its index (from 1, no gaps), its name and its small
 * categories (ComplaintTypeItem).
 */
public final class CategoryEntry {
	public int index;
	public String name;
	public List smallTypes = new ArrayList();
}

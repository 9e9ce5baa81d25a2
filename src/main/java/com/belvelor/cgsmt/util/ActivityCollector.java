package com.belvelor.cgsmt.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Open activities kept so that one screen can close another by its simple class name.
 */
public final class ActivityCollector {

	private static final List<Activity> activities = new ArrayList<Activity>();

	public static void add(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public static void addActivity(Activity activity) {
		add(activity);
	}

	public static void remove(String simpleName) {
		for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
			if (it.next().getClass().getSimpleName().equals(simpleName)) {
				it.remove();
			}
		}
	}

	/** Finishes and forgets every open activity of that name. */
	public static void finishActivity(String simpleName) {
		for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
			Activity activity = it.next();
			if (activity.getClass().getSimpleName().equals(simpleName)) {
				activity.finish();
				it.remove();
			}
		}
	}
}

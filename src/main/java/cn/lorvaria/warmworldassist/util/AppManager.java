/*
 * Process-wide singleton stack of the open activities: BaseActivity pushes each one on creation
 * and removes it on destruction. The stack holds strong references, so an activity stays reachable
 * until it is removed.
 */
package cn.lorvaria.warmworldassist.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the app's open activities on a stack.
 */
public class AppManager {
	private static final AppManager instance = new AppManager();
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** Takes the activity off the stack and finishes it, unless it is finishing already. */
	public void finishActivity(Activity activity) {
		activityStack.remove(activity);
		// Skipping finish for an activity that is already finishing avoids asking for a second
		// finish.
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}

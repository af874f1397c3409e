/*
 * Smoke run rather than a check. It starts the server, launches the activity the manifest marks as
 * launcher, idles the main looper once, and prints the text of every visible TextView. It asserts
 * nothing beyond the launch not throwing.
 */
package cn.lorvaria.warmworldassist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app in its host, Robolectric: the manifest's launcher activity, and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Stub.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// A condition that is always true idles the looper for one 20 ms step and returns, so
		// answers handled later than that are not printed.
		Stub.await(() -> true);
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// getGlobalVisibleRect is false for views that are gone or off screen, so only shown text
		// is printed. A TextView's children are never visited, and since Button extends TextView,
		// button labels are printed too.
		if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

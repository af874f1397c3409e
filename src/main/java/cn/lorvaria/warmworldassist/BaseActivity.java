/*
 * Base screen for the app: each activity registers itself with AppManager when created and leaves
 * its stack when destroyed. Subclasses with a title bar call initTitle or initBack after
 * setContentView, so that the bar's views already exist.
 */
package cn.lorvaria.warmworldassist;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.lorvaria.warmworldassist.util.AppManager;

/**
 * An activity that AppManager keeps on its stack while it lives.
 */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	/** Shows the title in the title bar. */
	protected void initTitle(String title) {
		((TextView) findViewById(R.id.tv_title)).setText(title);
		// initTitle also wires the back button, so a screen that calls it need not call initBack
		// as well.
		initBack();
	}

	/** The back button finishes the screen. */
	protected void initBack() {
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from AppManager's stack, pairing the add in onCreate.
		AppManager.getAppManager().finishActivity(this);
	}
}

package com.renrilin.mp;

import android.app.Activity;

import gateway.Gateway;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Each test runs the app against gateway units on 127.0.0.1 and ends through the app's exit. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Gateway defaultUnit;
	protected Gateway unit;
	protected AirCondition2Activity activity;

	@Before
	public void startGateways() throws Exception {
		defaultUnit = new Gateway(8001, 26);
		unit = new Gateway(18005, 24);
	}

	@After
	public void exitAndStop() throws Exception {
		for (ActivityController<? extends Activity> controller : App.launched) {
			if (controller.get() instanceof AirCondition2Activity
					&& !((AirCondition2Activity) controller.get()).needExit) {
				App.back(controller.get());
			}
		}
		App.launched.clear();
		defaultUnit.close();
		unit.close();
	}

	/** Launches the app, picks 内网 and points 客厅 at the unit. */
	protected void start() throws Exception {
		activity = App.launch();
		App.press(App.dialog(), android.app.AlertDialog.BUTTON_POSITIVE);
		App.setRoom("IPConfig.txt", "客厅", "127.0.0.1:18005,1");
	}

	/** Taps the room and waits for its connection. */
	protected void connect(int position) throws Exception {
		App.tapRoom(activity, position);
		App.idleFor(1500);
		App.await(10, () -> App.image(activity.findViewById(R.id.connectIV)) == R.drawable.openconnect);
	}

	protected void connectToUnit() throws Exception {
		start();
		connect(0);
	}
}

package com.renrilin.mp;

import gateway.Gateway;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		if (activity != null && !activity.needExit) {
			App.back(activity);
		}
		defaultUnit.close();
		unit.close();
	}

	/** Launches the app, picks 内网 and connects to 客厅, whose address is set to the unit. */
	protected void connectToUnit() throws Exception {
		activity = App.launch(null);
		App.press(App.dialog(), android.app.AlertDialog.BUTTON_POSITIVE);
		App.setRoom("IPConfig.txt", "客厅", "127.0.0.1:18005,1");
		App.tapRoom(activity, 0);
		App.idleFor(1500);
		App.await(10, () -> App.image(activity.findViewById(R.id.connectIV)) == R.drawable.openconnect);
	}
}

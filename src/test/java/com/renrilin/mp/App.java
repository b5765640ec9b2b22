package com.renrilin.mp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;


import com.renrilin.util.FileUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app as a user would: launch, dialogs, menu items, room taps, exit. */
class App {

	/** Every activity a test started, with its controller, oldest first. */
	static final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

	/** Starts the manifest's launcher activity. */
	static AirCondition2Activity launch() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.renrilin.mp");
		return (AirCondition2Activity) open(launch);
	}

	/** Opens the activity that an intent names, as the system would. */
	static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> start = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(start, intent).setup();
		launched.add(controller);
		idle();
		return controller.get();
	}

	/** The activity that this one started last. */
	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the time pass for the app's threads too, then runs what was posted for it. */
	static void idleFor(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Idles the main looper until the condition holds, for at most the given seconds. */
	static void await(int seconds, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (true) {
			idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	/** Builds the options menu as the activity does and selects the item with this title. */
	static void menu(Activity activity, String title) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (title.equals(item.getTitle().toString())) {
				activity.onOptionsItemSelected(item);
				idle();
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	/** Taps room cell position on the room page. */
	static void tapRoom(AirCondition2Activity activity, int position) {
		GridView rooms = (GridView) activity.findViewById(R.id.seRoomGridView);
		rooms.performItemClick(cellView(activity, position), position, position);
		idle();
	}

	/** The room page's cell at position, as its adapter builds it. */
	private static View cellView(Activity activity, int position) {
		GridView rooms = (GridView) activity.findViewById(R.id.seRoomGridView);
		return rooms.getAdapter().getView(position, null, rooms);
	}

	/** The drawable resource an ImageView shows. */
	static int image(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	static CharSequence message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage();
	}

	/** Rewrites a room's address in one of the app's room files. */
	static void setRoom(String file, String room, String address) {
		new FileUtil("AirConfig2", file).writeToUpdateKeyname(room, room, address);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of view id in the room page's cell at position. */
	static String cell(Activity activity, int position, int id) {
		return ((TextView) cellView(activity, position).findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** A value of one of the app's key=value files. */
	static String read(String file, String key) {
		return new FileUtil("AirConfig2", file).readContentFromSDFile(key);
	}

	static List<String> keys(String file) {
		return new FileUtil("AirConfig2", file).readKeysfromSDFile();
	}

	static void back(Activity activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}
}

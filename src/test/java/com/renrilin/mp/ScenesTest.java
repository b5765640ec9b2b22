/*
 * Tests the scene buttons and the scene settings page against one or two test gateways. Scenes one
 * and two act on the chosen room's connection and are driven by a touch-down event, while scenes
 * three to five act on each room that their setScene file lists, each over that room's own
 * address. The settings page edits rows in dialogs and writes setScene1-3 and setScene.txt when it
 * is left with the back key. Sent commands are checked as exact ComandUtil frames or through the
 * state the gateway reports.
 */
package com.renrilin.mp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renrilin.entity.Scene;
import com.renrilin.util.ComandUtil;
import com.renrilin.util.FileUtil;

import gateway.Gateway;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ScenesTest extends AppTest {

	private String cell(int position) {
		return App.cell(activity, position, R.id.temText);
	}

	/**
	 * Checks the count first, then compares each received frame with the expected one in order,
	 * byte for byte.
	 */
	private static void assertFrames(List<byte[]> received, byte[]... frames) {
		assertEquals(frames.length, received.size());
		for (int i = 0; i < frames.length; i++) {
			assertArrayEquals(frames[i], received.get(i));
		}
	}

	/**
	 * Sends only an ACTION_DOWN at (1, 1) to the view; scene buttons one and two are pressed this
	 * way instead of with performClick.
	 */
	private void touch(int id) {
		long now = SystemClock.uptimeMillis();
		activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		App.idle();
	}

	@Test
	public void roomScenesOneAndTwoApplyTemperatureModeAndFan() throws Exception {
		start();
		// Sets 客厅's second scene, named 情景二, before the connection is made.
		new FileUtil("AirConfig2", "scene2config.txt").writeToUpdateKeyname("客厅", "客厅", "3:5,30。情景二");
		connect(0);
		assertEquals("情景二", App.text(activity, R.id.scene2Text));
		touch(R.id.scene1IB);
		App.await(10, () -> unit.received().size() == 3);
		assertFrames(unit.received(), ComandUtil.make16tem1, ComandUtil.makecool1, ComandUtil.fen01_1);
		touch(R.id.scene2IB);
		// wait for the unit's state, not a frame count: the send pipeline may resend a frame
		App.await(10, () -> unit.setTem() == 30 && unit.mode() == 1 && unit.fan() == 5);
		assertEquals(30, unit.setTem());
		assertEquals(1, unit.mode());
		assertEquals(5, unit.fan());
		assertEquals("30℃", cell(0));
	}

	@Test
	public void scenesThreeToFiveSetEveryListedRoomOverItsOwnConnection() throws Exception {
		try (Gateway second = new Gateway(18006, 25)) {
			start();
			// Points 主卧 at the second gateway so that each room uses its own connection.
			App.setRoom("IPConfig.txt", "主卧", "127.0.0.1:18006,1");
			// Adds 主卧 to the first scene list beside the seeded 客厅 entry.
			new FileUtil("AirConfig2", "setScene1.txt").writeToSDFile("主卧", "强风:制热,30。开");
			activity.findViewById(R.id.scene3IB).performClick();
			App.await(15, () -> second.received().size() == 4);
			// The extra time lets the room cells pick up the new temperatures.
			App.idleFor(500);
			assertEquals("16℃", cell(0));
			assertEquals("30℃", cell(1));
			// each room gets fan, mode, temperature and power, and stays switched on
			assertFrames(unit.received(), ComandUtil.fen01_1, ComandUtil.makecool1, ComandUtil.make16tem1, ComandUtil.open_1);
			assertFrames(second.received(), ComandUtil.fen05_1, ComandUtil.makehot1, ComandUtil.make30tem1, ComandUtil.open_1);
			assertEquals(1, second.power());

			// 阳台 is not one of the rooms, so scene four is expected to warn instead of sending.
			new FileUtil("AirConfig2", "setScene2.txt").writeToSDFile("阳台", "小风:制冷,16。开");
			activity.findViewById(R.id.scene4IB).performClick();
			App.await(5, () -> "阳台已删除请修改该情景配置".equals(String.valueOf(App.message(App.dialog()))));

			new FileUtil("AirConfig2", "setScene3.txt").writeToUpdateKeyname("客厅", "客厅", "中风:除湿,18。关");
			activity.findViewById(R.id.scene5IB).performClick();
			// Scene five adds four more frames to the four that scene three sent, ending with
			// close.
			App.await(10, () -> unit.received().size() == 8);
			assertFrames(unit.received().subList(4, 8), ComandUtil.fen03_1, ComandUtil.delwet1,
					ComandUtil.make18tem1, ComandUtil.close_1);
			assertEquals("18℃", cell(0));
		}
	}

	/**
	 * Opens a row's edit dialog, sets the five spinners to the given indexes, and presses POSITIVE
	 * or NEGATIVE; judging from the counts checked below, POSITIVE replaces the row and NEGATIVE
	 * adds a new one.
	 */
	private void editRow(ListView list, int row, int button, int room, int fan, int mode, int tem, int power) {
		list.getAdapter().getView(row, null, list).findViewById(R.id.list_edit).performClick();
		App.idle();
		AlertDialog dialog = App.dialog();
		((Spinner) dialog.findViewById(R.id.sceneRoomSetSP)).setSelection(room);
		((Spinner) dialog.findViewById(R.id.scenewindSetSP)).setSelection(fan);
		((Spinner) dialog.findViewById(R.id.scenemodeSetSP)).setSelection(mode);
		((Spinner) dialog.findViewById(R.id.scenetemSP)).setSelection(tem);
		((Spinner) dialog.findViewById(R.id.scenebuttonSetSP)).setSelection(power);
		App.press(dialog, button);
	}

	/**
	 * Formats a row as the room name followed by the fields in the files' fan:mode,tem。power form.
	 */
	private static String row(ListView list, int row) {
		Scene scene = (Scene) list.getAdapter().getItem(row);
		return scene.getRoomName() + ":" + scene.getFen() + ":" + scene.getMode() + "," + scene.getTem() + "。"
				+ scene.getButtonState();
	}

	@Test
	public void sceneSettingsEditAddDeleteAndRenameAreWrittenOnBack() throws Exception {
		start();
		App.menu(activity, "情景设置");
		SceneSetActivity settings = (SceneSetActivity) App.open(App.started(activity));
		ListView list = (ListView) settings.findViewById(R.id.scene1_list);
		for (int id : new int[] { R.id.scene1_list, R.id.scene2_list, R.id.scene3_list }) {
			ListView each = (ListView) settings.findViewById(id);
			assertEquals(1, each.getAdapter().getCount());
			assertEquals("客厅:小风 制冷 开 16℃", ((TextView) each.getAdapter().getView(0, null, each)
					.findViewById(R.id.list_scene)).getText().toString());
		}
		// a second resume, as after the screen was off, shows each row once
		App.launched.get(1).pause().resume();
		assertEquals(1, list.getAdapter().getCount());
		// the room spinner offers the rooms of IPConfig.txt: 0 客厅, 1 主卧, 2 次卧
		editRow(list, 0, AlertDialog.BUTTON_POSITIVE, 1, 2, 4, 14, 1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("主卧:强风:制热,30。关", row(list, 0));
		editRow(list, 0, AlertDialog.BUTTON_NEGATIVE, 2, 1, 1, 2, 0);
		editRow(list, 1, AlertDialog.BUTTON_NEGATIVE, 0, 0, 3, 6, 0);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("次卧:中风:除湿,18。开", row(list, 1));
		assertEquals("客厅:小风:自动,22。开", row(list, 2));
		list.getAdapter().getView(1, null, list).findViewById(R.id.list_del).performClick();
		list.getAdapter().getView(0, null, list).findViewById(R.id.list_del).performClick();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("主卧:强风:制热,30。关", row(list, 0));
		App.type(settings, R.id.scene3NameET, "回家");
		App.type(settings, R.id.scene5NameET, "");

		// Leaving with the back key writes the lists and the scene names to the files.
		App.back(settings);
		assertEquals(Arrays.asList("已配置列表", "主卧", "客厅"), App.keys("setScene1.txt"));
		assertEquals("强风:制热,30。关", App.read("setScene1.txt", "主卧"));
		assertEquals("小风:自动,22。开", App.read("setScene1.txt", "客厅"));
		assertEquals("小风:制冷,16。开", App.read("setScene2.txt", "客厅"));
		assertEquals("回家", App.read("setScene.txt", "情景三"));
		assertEquals("情景三", App.read("setScene.txt", "情景五"));
		// Running the main activity through stop and restart makes it show the new name for scene
		// three.
		App.launched.get(0).pause().stop().restart().start().resume();
		assertEquals("回家", App.text(activity, R.id.scene3Text));
	}
}

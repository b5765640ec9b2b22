package com.renrilin.mp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class ControlPageTest extends AppTest {

	private String text(int id) {
		return App.text(activity, id);
	}

	private int image(int id) {
		return App.image(activity.findViewById(id));
	}

	/**
	 * True when some client connects before the server's accept timeout runs out; the socket is
	 * closed at once, so this only proves that a connection was attempted.
	 */
	private static boolean accepts(ServerSocket server) {
		try (Socket socket = server.accept()) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Test
	public void networkChoiceFromTheStartDialogAndTheMenuPicksTheAddressFile() throws Exception {
		activity = App.launch();
		AlertDialog start = App.dialog();
		try (ServerSocket inner = new ServerSocket(18006, 5, InetAddress.getByName("127.0.0.1"));
				ServerSocket outer = new ServerSocket(18007, 5, InetAddress.getByName("127.0.0.1"))) {
			// Eight seconds bound each accepts call, so a tap that reads the wrong file fails the
			// test instead of hanging it.
			inner.setSoTimeout(8000);
			outer.setSoTimeout(8000);
			App.setRoom("IPConfig.txt", "客厅", "127.0.0.1:18006,1");
			App.setRoom("IPConfig2.txt", "客厅", "127.0.0.1:18007,1");
			start.dismiss();
			// a room tapped before any choice asks again and stays on the room page
			App.tapRoom(activity, 0);
			AlertDialog again = App.dialog();
			assertNotSame(start, again);
			assertEquals("请选择", App.message(again).toString());
			assertEquals(0, activity.findViewById(R.id.secondPage).getScrollX());
			// Chooses 外网, so the next tap reads IPConfig2.txt and connects to the outer server.
			App.press(again, AlertDialog.BUTTON_NEGATIVE);
			App.tapRoom(activity, 0);
			// Real sleep plus looper time lets the app's connecting thread reach the server.
			App.idleFor(1500);
			assertTrue(accepts(outer));

			App.menu(activity, "网络选择");
			App.press(App.dialog(), AlertDialog.BUTTON_POSITIVE);
			App.tapRoom(activity, 0);
			App.idleFor(1500);
			assertTrue(accepts(inner));
		}
	}

	@Test
	public void choosingARoomShowsItConnectsAndWarnsOnABadAddress() throws Exception {
		connectToUnit();
		assertEquals("客厅", text(R.id.roomdisTV));
		assertEquals("22℃", text(R.id.setTemTV));
		assertEquals(0, activity.findViewById(R.id.firstPage).getScrollX());

		// Nothing listens on 18009, so the connection for 主卧 fails.
		App.setRoom("IPConfig.txt", "主卧", "127.0.0.1:18009,1");
		App.tapRoom(activity, 1);
		App.idleFor(1500);
		App.await(10, () -> "请检查配置是否正确".equals(String.valueOf(App.message(App.dialog()))));
		assertEquals("主卧", text(R.id.roomdisTV));
		assertEquals(R.drawable.closeconnect, image(R.id.connectIV));
	}

	@Test
	public void powerGoesOutAtOnceAndTheReplyFreesTheQueue() throws Exception {
		connectToUnit();
		activity.findViewById(R.id.airbuttonIB).performClick();
		assertEquals(R.drawable.airopen, image(R.id.airbuttonIB));
		App.await(5, () -> unit.power() == 1);
		// Pressing again switches the power back off, both on the unit and on the button.
		activity.findViewById(R.id.airbuttonIB).performClick();
		App.await(5, () -> unit.power() == 0);
		assertEquals(R.drawable.airclose, image(R.id.airbuttonIB));
	}

	@Test
	public void fanLevelIsSentAfterTwoSeconds() throws Exception {
		connectToUnit();
		activity.findViewById(R.id.fenlevIB).performClick();
		assertEquals(R.drawable.middle_wind, image(R.id.fenlevIB));
		// One second after the tap the unit still reports fan 1; the new level is expected within
		// the following wait.
		Thread.sleep(1000);
		assertEquals(1, unit.fan());
		App.await(6, () -> unit.fan() == 3);
	}

	@Test
	public void modeCyclesAndIsSent() throws Exception {
		connectToUnit();
		activity.findViewById(R.id.modeIB).performClick();
		activity.findViewById(R.id.modeIB).performClick();
		assertEquals(R.drawable.delair, image(R.id.modeIB));
		// only the newest pending mode is sent
		App.await(6, () -> unit.received().size() == 1 && unit.mode() == 0);
	}

	@Test
	public void temperatureIsClampedAndTheRoomCellFollows() throws Exception {
		connectToUnit();
		// From 22℃, eleven presses would give 33℃ but stop at 32℃; seventeen presses down from 32℃
		// would give 15℃ but stop at 16℃.
		for (int i = 0; i < 11; i++) {
			activity.findViewById(R.id.temupIB).performClick();
		}
		assertEquals("32℃", text(R.id.setTemTV));
		for (int i = 0; i < 17; i++) {
			activity.findViewById(R.id.temdownIB).performClick();
		}
		assertEquals("16℃", text(R.id.setTemTV));
		assertEquals("16℃", App.cell(activity, 0, R.id.temText));
		App.await(6, () -> unit.setTem() == 16);
		// Only one temperature frame reaches the unit despite the 28 presses.
		assertEquals(1, unit.received().size());
	}

	@Test
	public void statusReadUpdatesTheControlPage() throws Exception {
		connectToUnit();
		// A second connection to the unit writes four eight-byte frames and waits until the unit
		// reports power 1 and fan 5.
		try (Socket panel = new Socket("127.0.0.1", 18005)) {
			OutputStream out = panel.getOutputStream();
			out.write(new byte[] { 126, 1, 3, 4, 9, 28, 45, 13, 126, 1, 3, 4, 8, 1, 17, 13,
					126, 1, 3, 4, 10, 5, 23, 13, 126, 1, 3, 4, 6, 1, 15, 13 });
			out.flush();
			App.await(5, () -> unit.power() == 1 && unit.fan() == 5);
		}
		// the status read goes out within 30 s of the start
		App.await(35, () -> "28℃".equals(text(R.id.setTemTV)));
		// 24 matches the second argument the unit was built with in the setup.
		assertEquals("24", text(R.id.inhalTemTV));
		assertEquals(R.drawable.airopen, image(R.id.airbuttonIB));
		assertEquals(R.drawable.makehot, image(R.id.modeIB));
		assertEquals(R.drawable.high_wind, image(R.id.fenlevIB));
	}

	/**
	 * Dispatches a drag along a row five pixels above the flipper's bottom: a down at fromX, ten
	 * evenly spaced moves 10 ms apart, and an up at toX 120 ms after the down.
	 */
	private void swipe(float fromX, float toX) {
		float y = activity.findViewById(R.id.viewflipperid).getHeight() - 5;
		long down = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 10; i++) {
			float x = fromX + (toX - fromX) * i / 10;
			activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, toX, y, 0));
		App.idle();
	}

	@Test
	public void swipePastHalfTheWidthTurnsThePageAShorterOneSpringsBack() throws Exception {
		start();
		View controlPage = activity.findViewById(R.id.firstPage);
		View roomPage = activity.findViewById(R.id.secondPage);
		int width = controlPage.getWidth();
		// A drag of 0.3 widths, less than half, leaves the room page in place.
		swipe(width * 0.6f, width * 0.3f);
		assertEquals(0, roomPage.getScrollX());
		// A leftward drag of 0.7 widths brings the control page into view and scrolls the room
		// page out by one full width.
		swipe(width * 0.9f, width * 0.2f);
		assertEquals(0, controlPage.getScrollX());
		assertEquals(width, roomPage.getScrollX());
		// A rightward drag of 0.8 widths brings the room page back.
		swipe(width * 0.1f, width * 0.9f);
		assertEquals(0, roomPage.getScrollX());
		assertEquals(width, Math.abs(controlPage.getScrollX()));
	}
}

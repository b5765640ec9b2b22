/*
 * Launches the app with fresh files and checks what the first start writes and shows: the seeded
 * room and scene files, the six rooms at 22℃ on the room page, and the dialog that asks for 内网 or
 * 外网.
 */
package com.renrilin.mp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.GridView;

import org.junit.Test;

/** The start: `mvn test -Dtest=AppStartTest` launches the app under Robolectric. */
public class AppStartTest extends AppTest {

	@Test
	public void firstStartSeedsFilesShowsRoomsAndAsksForTheNetwork() throws Exception {
		activity = App.launch();

		assertEquals("6", App.read("IPConfig.txt", "count"));
		assertEquals("情景一", App.read("setScene.txt", "情景三"));
		GridView rooms = (GridView) activity.findViewById(R.id.seRoomGridView);
		String[] names = { "客厅", "主卧", "次卧", "书房", "厨房", "客房" };
		// The grid has one cell per seeded room, matching the count stored in IPConfig.txt.
		assertEquals(names.length, rooms.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], App.cell(activity, i, R.id.chooseText));
			assertEquals("22℃", App.cell(activity, i, R.id.temText));
		}
		// the room page shows, the control page waits one screen to the side
		assertEquals(0, activity.findViewById(R.id.secondPage).getScrollX());
		assertTrue(activity.findViewById(R.id.firstPage).getScrollX() > 0);

		// The network dialog is the latest dialog shown during launch.
		AlertDialog dialog = App.dialog();
		assertTrue(dialog.isShowing());
		assertEquals("内网", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("外网", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		App.press(dialog, AlertDialog.BUTTON_POSITIVE);
	}
}

/*
 * Tests the add-room form reached through the main screen's menu. A submit writes the room to the
 * two address files and the two scene files, whose values and count entries are checked, and it
 * restarts the main screen, which the helper then opens. Empty fields are refused with a dialog,
 * editing renames a room in place, deleting trims the scene lists, and the form's own menu closes
 * it, opens About or exits.
 */
package com.renrilin.mp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioButton;

import com.renrilin.util.FileUtil;

import java.util.Arrays;

import org.junit.Test;

public class RoomFormTest extends AppTest {
	private static final String[] ROOM_FILES = { "IPConfig.txt", "IPConfig2.txt", "scene1config.txt",
			"scene2config.txt" };

	/**
	 * Fails if the menu item started anything other than AddActivity.
	 */
	private AddActivity openForm(String menuItem) throws Exception {
		App.menu(activity, menuItem);
		Intent intent = App.started(activity);
		assertEquals(AddActivity.class.getName(), intent.getComponent().getClassName());
		return (AddActivity) App.open(intent);
	}

	/** Submits the form; the app then restarts its main screen, which this opens. */
	private AirCondition2Activity submit(AddActivity form) throws Exception {
		form.findViewById(R.id.submitBT).performClick();
		App.idle();
		Intent intent = App.started(form);
		// Both extras are expected on the restart intent after a submit.
		assertEquals(1, intent.getIntExtra("set", 0));
		assertEquals(1, intent.getIntExtra("selecteNum", 0));
		return (AirCondition2Activity) App.open(intent);
	}

	@Test
	public void addingARoomWritesTheFourFilesAndTheRoomPageShowsIt() throws Exception {
		start();
		AddActivity form = openForm("添加新房间");
		App.type(form, R.id.roomnameET, "阳台");
		App.type(form, R.id.ipET, "127.0.0.1");
		App.type(form, R.id.portET, "18005");
		App.type(form, R.id.ip2ET, "127.0.0.1");
		App.type(form, R.id.port2ET, "18006");
		App.type(form, R.id.scene1NameET, "回家");
		App.type(form, R.id.scene2NameET, "离家");
		// Radio button two makes both address values end in ,2 instead of ,1.
		form.findViewById(R.id.two).performClick();
		form.findViewById(R.id.SetfenlevIB).performClick();
		form.findViewById(R.id.SetMode2IB).performClick();
		// the other network's file names its second room otherwise
		new FileUtil("AirConfig2", "IPConfig2.txt").writeToUpdateKeyname("主卧", "卧室", "127.0.0.1:18005,1");
		AirCondition2Activity main = submit(form);

		// The first address file gets ipET:portET and the second gets ip2ET:port2ET, each followed
		// by a comma and the radio choice.
		assertEquals("127.0.0.1:18005,2", App.read("IPConfig.txt", "阳台"));
		assertEquals("127.0.0.1:18006,2", App.read("IPConfig2.txt", "阳台"));
		// Each scene file gets its own fields, followed by 。 and the scene name typed for it.
		assertEquals("2:1,16。回家", App.read("scene1config.txt", "阳台"));
		assertEquals("1:2,16。离家", App.read("scene2config.txt", "阳台"));
		for (String file : ROOM_FILES) {
			// Each of the four files counts seven rooms after the six seeded ones.
			assertEquals("7", App.read(file, "count"));
		}
		assertEquals(7, ((GridView) main.findViewById(R.id.seRoomGridView)).getAdapter().getCount());
		assertEquals("阳台", App.cell(main, 6, R.id.chooseText));
		// the room page lists the rooms of the file chosen before (内网: IPConfig.txt)
		assertEquals("主卧", App.cell(main, 1, R.id.chooseText));
	}

	@Test
	public void anEmptyNameIpOrPortIsRefusedAndNothingIsWritten() throws Exception {
		start();
		AddActivity form = openForm("添加新房间");
		form.findViewById(R.id.one).performClick();
		String[][] steps = { { null, "房间名不能为空" }, { "阳台", "IP不能为空" }, { "127.0.0.1", "端口号不能为空" } };
		// fields[0] is never used, because the first step types nothing and submits with an empty
		// name.
		int[] fields = { 0, R.id.roomnameET, R.id.ipET };
		for (int i = 0; i < steps.length; i++) {
			if (steps[i][0] != null) {
				App.type(form, fields[i], steps[i][0]);
			}
			form.findViewById(R.id.submitBT).performClick();
			App.idle();
			assertEquals(steps[i][1], App.message(App.dialog()).toString());
			// A refused submit starts no activity.
			assertNull(App.started(form));
		}
		for (String file : ROOM_FILES) {
			assertEquals("6", App.read(file, "count"));
			assertNull(App.read(file, "阳台"));
		}
	}

	@Test
	public void editingTheChosenRoomFillsTheFormAndRenamesItInPlace() throws Exception {
		start();
		App.tapRoom(activity, 0);
		AddActivity form = openForm("配置");
		assertEquals("客厅", App.text(form, R.id.roomnameET));
		assertEquals("127.0.0.1", App.text(form, R.id.ipET));
		assertEquals("18005", App.text(form, R.id.portET));
		// The second port comes from IPConfig2.txt, which start() left at its seeded value.
		assertEquals("8005", App.text(form, R.id.port2ET));
		assertEquals("情景一", App.text(form, R.id.scene1NameET));
		assertTrue(((RadioButton) form.findViewById(R.id.one)).isChecked());
		App.type(form, R.id.roomnameET, "大客厅");
		App.type(form, R.id.scene1NameET, "");
		App.type(form, R.id.scene2NameET, "");
		activity = submit(form);

		for (String file : ROOM_FILES) {
			// The renamed room keeps its first place in every file, after the 已配置列表 header key.
			assertEquals(Arrays.asList("已配置列表", "大客厅", "主卧", "次卧", "书房", "厨房", "客房"), App.keys(file));
		}
		assertEquals("127.0.0.1:18005,1", App.read("IPConfig.txt", "大客厅"));
		// Empty scene names leave nothing after the 。 mark.
		assertEquals("1:1,16。", App.read("scene1config.txt", "大客厅"));
		// with its empty scene names the room is chosen and its form opens again
		App.tapRoom(activity, 0);
		form = openForm("配置");
		assertEquals("", App.text(form, R.id.scene1NameET));
		assertEquals("", App.text(form, R.id.scene2NameET));
	}

	@Test
	public void deletingTheChosenRoomLeavesEachSceneListItsLastRoom() throws Exception {
		start();
		// Gives the second scene list a room other than 客厅 before 客厅 is deleted.
		new FileUtil("AirConfig2", "setScene2.txt").writeToSDFile("主卧", "小风:制冷,16。开");
		App.tapRoom(activity, 0);
		AddActivity form = openForm("配置");
		form.findViewById(R.id.deleteBT).performClick();
		App.idle();
		// Delete restarts the main screen with set 1, just as a submit does.
		assertEquals(1, App.started(form).getIntExtra("set", 0));

		for (String file : ROOM_FILES) {
			assertNull(App.read(file, "客厅"));
			assertEquals("5", App.read(file, "count"));
		}
		// The first scene list keeps 客厅, its only room, while the second drops it and keeps 主卧.
		assertEquals("小风:制冷,16。开", App.read("setScene1.txt", "客厅"));
		assertEquals(Arrays.asList("已配置列表", "主卧"), App.keys("setScene2.txt"));
	}

	@Test
	public void formMenuClosesWithoutSavingOpensAboutAndExits() throws Exception {
		start();
		AddActivity form = openForm("添加新房间");
		App.type(form, R.id.roomnameET, "阳台");
		// Choosing 配置 on the form closes it without writing the room that was typed.
		App.menu(form, "配置");
		assertTrue(form.isFinishing());
		assertNull(App.read("IPConfig.txt", "阳台"));

		form = openForm("添加新房间");
		App.menu(form, "关于");
		assertEquals(About.class.getName(), App.started(form).getComponent().getClassName());
		assertFalse(form.isFinishing());
		// Choosing 退出 on the form finishes both the form and the main activity.
		App.menu(form, "退出");
		assertTrue(form.isFinishing());
		assertTrue(activity.isFinishing());
	}
}

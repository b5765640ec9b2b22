/*
 * Checks that the about page opens from both the room page and a chosen room's page, and that
 * exiting through the menu or the back key finishes the app's activities and, when connected,
 * closes the connection and stops the send thread.
 */
package com.renrilin.mp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

public class AboutAndExitTest extends AppTest {

	/**
	 * Opens whatever the main activity started last and expects About, with its four texts as the
	 * first four children of its layout root.
	 */
	private void assertAboutOpens() throws Exception {
		Activity about = App.open(App.started(activity));
		assertTrue(about instanceof About);
		ViewGroup page = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		int[] texts = { R.string.about_title, R.string.about_content, R.string.about_about, R.string.about_contact };
		for (int i = 0; i < texts.length; i++) {
			assertEquals(about.getString(texts[i]), ((TextView) page.getChildAt(i)).getText().toString());
		}
	}

	@Test
	public void aboutOpensFromBothPages() throws Exception {
		start();
		App.menu(activity, "关于");
		assertAboutOpens();
		App.tapRoom(activity, 0);
		App.menu(activity, "关于");
		assertAboutOpens();
	}

	@Test
	public void exitClosesTheConnectionEndsTheLoopsAndFinishesEveryActivity() throws Exception {
		connectToUnit();
		App.menu(activity, "配置");
		Activity form = App.open(App.started(activity));
		// Taken before exiting so that the same thread can still be joined afterwards.
		Thread sendLoop = AirCondition2Activity.firstMsgSendThread;
		App.menu(activity, "退出");
		assertTrue(activity.isFinishing());
		assertTrue(form.isFinishing());
		assertFalse(AirCondition2Activity.client.isConnect());
		// Gives the loop up to three seconds to notice the exit and end.
		sendLoop.join(3000);
		assertFalse(sendLoop.isAlive());
	}

	@Test
	public void exitFromTheRoomPageAndBack() throws Exception {
		start();
		App.menu(activity, "退出");
		assertTrue(activity.needExit);
		assertTrue(activity.isFinishing());
		start();
		App.back(activity);
		assertTrue(activity.needExit);
		assertTrue(activity.isFinishing());
	}
}

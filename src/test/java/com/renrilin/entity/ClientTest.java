package com.renrilin.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientTest {
	private final List<Message> messages = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			// Keeps a copy, since the looper recycles the Message once handleMessage returns.
			messages.add(Message.obtain(msg));
		}
	};

	/**
	 * Eight bytes, with what at index 4 and value at index 5.
	 */
	private static byte[] answer(int what, int value) {
		return new byte[] { 126, 1, 3, 4, (byte) what, (byte) value, 0, 13 };
	}

	/**
	 * Twenty-two bytes, zero apart from the two ends and setTem and intake at indexes 4 and 5.
	 */
	private static byte[] status(int setTem, int intake) {
		byte[] frame = new byte[22];
		frame[0] = 126;
		frame[4] = (byte) setTem;
		frame[5] = (byte) intake;
		frame[21] = 13;
		return frame;
	}

	@Test
	public void answersGiveTheirStatusAndOnlyStatusFramesInRangeReachThePage() throws Exception {
		// a short read first: the reader goes on to the frames after it
		byte[][] sent = { new byte[] { 126, 1 }, answer(6, 1), answer(6, 0), answer(9, 0x1a), answer(8, 3), answer(8, 7),
				answer(10, 5), answer(0xFF, 0), answer(6, 5), answer(7, 1), status(15, 24), status(26, 38), new byte[20],
				status(26, 24) };
		// One arg2 per answer frame in send order, such as 99 for answer(8, 3) and -1 for
		// answer(6, 5); after them only status(26, 24) is expected to post, as the tenth message.
		int[] statuses = { 1, 0, 26, 99, 103, 81, 46, -1, -1 };
		try (ServerSocket server = new ServerSocket(18010, 5, InetAddress.getByName("127.0.0.1"))) {
			Client client = new Client("127.0.0.1", 18010, handler);
			try (Socket peer = server.accept()) {
				OutputStream out = peer.getOutputStream();
				for (byte[] frame : sent) {
					out.write(frame);
					out.flush();
					// Spaces the writes so the frames go out one at a time.
					Thread.sleep(100);
				}
				long end = System.currentTimeMillis() + 5000;
				while (messages.size() < statuses.length + 1 && System.currentTimeMillis() < end) {
					shadowOf(Looper.getMainLooper()).idle();
					Thread.sleep(50);
				}
			} finally {
				client.CloseConn(true);
			}
		}
		assertEquals(statuses.length + 1, messages.size());
		for (int i = 0; i < statuses.length; i++) {
			assertEquals(2, messages.get(i).arg1);
			assertEquals(statuses[i], messages.get(i).arg2);
		}
		Message page = messages.get(statuses.length);
		assertEquals(6, page.arg1);
		assertArrayEquals(status(26, 24), page.getData().getByteArray("Status"));
	}

	@Test
	public void secondClientReadsOnAfterAShortFrame() throws Exception {
		byte[] frame = new byte[37];
		frame[4] = 26;
		frame[5] = 24;
		try (ServerSocket server = new ServerSocket(18011, 5, InetAddress.getByName("127.0.0.1"))) {
			// A two-byte write comes first, and the 37-byte frame after it is expected to give the
			// second message.
			SecondClient client = new SecondClient("127.0.0.1", 18011, handler, 3, 1);
			try (Socket peer = server.accept()) {
				OutputStream out = peer.getOutputStream();
				out.write(new byte[] { 126, 1 });
				out.flush();
				Thread.sleep(100);
				out.write(frame);
				out.flush();
				long end = System.currentTimeMillis() + 5000;
				while (messages.size() < 2 && System.currentTimeMillis() < end) {
					shadowOf(Looper.getMainLooper()).idle();
					Thread.sleep(50);
				}
			} finally {
				client.CloseConn(true);
			}
		}
		assertEquals(2, messages.size());
		assertEquals(6, messages.get(1).arg1);
		// arg2 is expected to be the 3 passed to the constructor, and Status the byte at index 5.
		assertEquals(3, messages.get(1).arg2);
		assertEquals(24, messages.get(1).getData().getByte("Status"));
	}
}

package com.renrilin.mp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.renrilin.util.ComandUtil;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SendPipelineTest extends AppTest {

	/** A peer of the test's own: answers frame 0 with an error, stays silent on frames 2 and 3. */
	private final List<byte[]> frames = new ArrayList<byte[]>();

	private void serve(ServerSocket server) {
		try (Socket socket = server.accept()) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			while (true) {
				byte[] frame = new byte[8];
				in.readFully(frame);
				int n;
				synchronized (frames) {
					frames.add(frame);
					n = frames.size() - 1;
				}
				if (n == 0) {
					out.write(new byte[] { 126, 1, 3, 4, (byte) 0xFF, 0, 7, 13 });
				} else if (n != 2 && n != 3) {
					out.write(frame);
				}
				out.flush();
			}
		} catch (Exception e) {
			// the app closed the connection
		}
	}

	private int count() {
		synchronized (frames) {
			return frames.size();
		}
	}

	@Test
	public void errorAnswerIsSentAgainAndSilenceGetsOneRetry() throws Exception {
		try (ServerSocket server = new ServerSocket(18008, 5, InetAddress.getByName("127.0.0.1"))) {
			new Thread(() -> serve(server)).start();
			start();
			App.setRoom("IPConfig.txt", "客厅", "127.0.0.1:18008,1");
			connect(0);

			activity.findViewById(R.id.airbuttonIB).performClick();
			Thread.sleep(1000);
			long handled = System.currentTimeMillis();
			App.idle();
			// the error answer brings the same frame again after 1 s, without holding the main thread
			assertTrue(System.currentTimeMillis() - handled < 500);
			App.idleFor(1000);
			App.await(5, () -> count() == 2);
			// the 3 s timer of that resend passes before the next frame
			App.idleFor(3500);
			activity.findViewById(R.id.airbuttonIB).performClick();
			activity.findViewById(R.id.fenlevIB).performClick();
			long sent = System.currentTimeMillis();
			// no answer: one retry after 3 s, then the queued fan frame after another 3 s
			App.await(12, () -> count() == 5);
			assertTrue(System.currentTimeMillis() - sent >= 5500);
			byte[][] expected = { ComandUtil.open_1, ComandUtil.open_1, ComandUtil.close_1, ComandUtil.close_1,
					ComandUtil.fen03_1 };
			for (int i = 0; i < expected.length; i++) {
				assertArrayEquals(expected[i], frames.get(i));
			}
		}
	}
}

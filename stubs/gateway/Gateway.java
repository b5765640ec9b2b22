package gateway;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the air conditioner gateway with one unit, a device that cannot be had here. It
 * listens on 127.0.0.1 at one port and keeps the unit's power, mode, fan level and set temperature
 * from the command frames it receives (126, unit, 3, 4, what, value, sum, 13; what 6 is power,
 * 8 mode, 9 temperature, 10 fan). It answers each 8-byte frame with the same frame, a frame whose
 * sum byte is wrong with an error frame (byte 4 of 0xFF), and the 6-byte read-status frame with a
 * 22-byte status frame built from its state. It prints each frame it gets.
 *
 * Start: java gateway.Gateway PORT... (one unit a port; -Dgateway.intake=N sets the intake
 * temperature, 26 when unset).
 */
public class Gateway implements Closeable {
	private final ServerSocket server;
	private final int intake;
	private int power = 0;
	private int mode = 2;
	private int fan = 1;
	private int setTem = 22;
	private final List<byte[]> received = new ArrayList<byte[]>();

	public Gateway(int port, int intake) throws IOException {
		this.intake = intake;
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread acceptThread = new Thread(new Runnable() {
			public void run() {
				accept();
			}
		});
		acceptThread.setDaemon(true);
		acceptThread.start();
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				final Socket socket = server.accept();
				Thread connThread = new Thread(new Runnable() {
					public void run() {
						serve(socket);
					}
				});
				connThread.setDaemon(true);
				connThread.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/** Reads the stream frame by frame: a frame starts with 126; byte 3 of 5 marks a 6-byte one. */
	private void serve(Socket socket) {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			while (true) {
				int first = in.read();
				if (first < 0) {
					break;
				}
				if (first != 126) {
					continue;
				}
				byte[] head = new byte[4];
				head[0] = 126;
				in.readFully(head, 1, 3);
				byte[] frame = Arrays.copyOf(head, head[3] == 5 ? 6 : 8);
				in.readFully(frame, 4, frame.length - 4);
				out.write(answer(frame));
				out.flush();
			}
		} catch (IOException e) {
			// the app closed the connection
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private static byte sum(byte[] frame, int end) {
		int sum = 0;
		for (int i = 1; i < end; i++) {
			sum += frame[i];
		}
		return (byte) sum;
	}

	synchronized byte[] answer(byte[] frame) {
		System.out.println("gateway " + server.getLocalPort() + " got " + Arrays.toString(frame));
		received.add(frame);
		int n = frame.length;
		if (sum(frame, n - 2) != frame[n - 2]) {
			byte[] error = {126, frame[1], 3, 4, (byte) 0xFF, 0, 0, 13};
			error[6] = sum(error, 6);
			return error;
		}
		if (n == 6) {
			byte[] status = new byte[22];
			status[0] = 126;
			status[1] = frame[1];
			status[2] = 1;
			status[3] = 17;
			status[4] = (byte) setTem;
			status[5] = (byte) intake;
			status[10] = (byte) power;
			status[11] = (byte) (0x60 + mode);
			status[12] = (byte) (16 * fan + 1);
			status[20] = sum(status, 20);
			status[21] = 13;
			return status;
		}
		switch (frame[4]) {
		case 6:
			power = frame[5];
			break;
		case 8:
			mode = frame[5];
			break;
		case 9:
			setTem = frame[5];
			break;
		case 10:
			fan = frame[5];
			break;
		}
		return frame.clone();
	}

	public synchronized int power() {
		return power;
	}

	public synchronized int mode() {
		return mode;
	}

	public synchronized int fan() {
		return fan;
	}

	public synchronized int setTem() {
		return setTem;
	}

	/** The frames received so far, oldest first. */
	public synchronized List<byte[]> received() {
		return new ArrayList<byte[]>(received);
	}

	public void close() throws IOException {
		server.close();
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		int intake = Integer.getInteger("gateway.intake", 26);
		for (String port : args) {
			new Gateway(Integer.parseInt(port), intake);
			System.out.println("gateway unit on 127.0.0.1:" + port);
		}
		Thread.currentThread().join();
	}
}

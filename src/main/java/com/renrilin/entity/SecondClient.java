/*
 * Keeps a TCP connection to one server on a background thread, like Client but with a 5-second
 * connect timeout, no reply timer, and an id attached to each message it posts. The constructor
 * starts ClientThread, which loops until CloseConn(true): OpenConn connects, ReadMsg returns each
 * chunk read, and only 37-byte chunks whose bytes 4 and 5 are in range are posted, carrying byte 5
 * and the id. When a read ends, CloseConn(false) gives a fresh socket for the next attempt.
 * hasconnencted limits connection results to one per address.
 */
package com.renrilin.entity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renrilin.util.ComandUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.regex.Pattern;

public class SecondClient {
	static final int RECV_DATA = 0x123;	// 接收到数据

	private static final String TAG = "AMaS";
	
	private Handler handler = null;
	
	private String serverIP = Client.DEFAULT_IP;
	private int serverPort = 8001;
	private volatile Socket socket = new Socket();

	private volatile OutputStream clientWrite = null;
	private volatile InputStream clientRead = null;
	
	private volatile boolean quitThread = false;
	/**
	 * Set once a connect result has been posted, so each address reports success or failure once;
	 * setServerAddr clears it when the address changes.
	 */
	private boolean hasconnencted=false;
	private boolean needReceive=false;
	private int id;
	/**
	 * Set only by the five-argument constructor and only when its address passes IsAddrValid;
	 * otherwise it stays 0.
	 */
	public int serverNum;
	
	public SecondClient() {
		serverIP = Client.DEFAULT_IP;
		serverPort = 8001;
		Thread clientThread = new Thread(new ClientThread());
		clientThread.start();
	}

	public SecondClient(Handler had) {
		serverIP = Client.DEFAULT_IP;
		serverPort = 8001;
		handler = had;
		Thread clientThread = new Thread(new ClientThread());
		clientThread.start();
	}

	public SecondClient(String ip, int port) {
		if (IsAddrValid(ip, port)) {
			serverIP = ip;
			serverPort = port;
		}
		
		Thread clientThread = new Thread(new ClientThread());
		clientThread.start();
	}

	/**
	 * id goes into each connect message's Bundle and into arg2 of each status message, so one
	 * handler can tell several instances apart.
	 */
	public SecondClient(String ip, int port, Handler had,int id,int num) {
		if (IsAddrValid(ip, port)) {
			serverIP = ip;
			serverPort = port;
			serverNum=num;
		}
		handler = had;
		this.id=id;
		Thread clientThread = new Thread(new ClientThread());
		clientThread.start();
	}

	public void setServerAddr(String ip, int port) {
		if (IsAddrValid(ip, port)) {
			// Reconnects only when the host (compared ignoring case) or the port differs; the same
			// address again keeps the connection and the reported state.
			if(!this.serverIP.equalsIgnoreCase(ip)||this.serverPort!=port)
			{
				serverIP = ip;
				serverPort = port;
				System.out.println("跟新IP");
				hasconnencted=false;
				// Unlike Client, the streams are closed and the socket replaced on the caller's
				// thread. The blocked read then fails and ClientThread reconnects to the new
				// address.
				CloseConn(false);
			}
			
		}
		Log.d(TAG, "setServerAddr-->IP:" + serverIP + ", Port:" + serverPort);
	}
	
	/**
	 * 检查IP与端口是否合法
	 */
	private boolean IsAddrValid(String ipAdd, int port) {
		boolean result = false;

		
			if (Pattern.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}", ipAdd)&& port>1024 && port<49151) {
				Log.d(TAG, "IP与端口合法性检查:合法");
				result = true;
			}
			else {
				Log.d(TAG, "IP与端口合法性检查:非法");
				result = false;
			}
		
		return result;
	}

	// 打开连接
	private boolean OpenConn() {
		boolean result = false;
		boolean isCreate = socket.isConnected();

		try {
			if (!isCreate) {
				Log.d(TAG, "open socket-->" + socket.toString());
				// Waits up to 5 seconds; a failure throws into the catch, which posts arg2 0 only
				// if no result was posted yet for this address.
				socket.connect(new InetSocketAddress(serverIP, serverPort), 5000);

				if (socket.isConnected()&&!hasconnencted) {
					clientRead = socket.getInputStream();
					clientWrite = socket.getOutputStream();

					if (handler != null) {
						Message msg = handler.obtainMessage();
						msg.arg1 = ComandUtil.ConnectComand; // 连接状态
						msg.arg2 = 1; // 连接成功
						Bundle data=new Bundle();
						data.putInt("id", id);
						msg.setData(data);
						System.out.println("IP正确");
						hasconnencted=true;
						handler.sendMessage(msg);
					}
				} else if (!socket.isConnected()&&!hasconnencted) {
					if (handler != null) {
						hasconnencted=true;
						Message msg = handler.obtainMessage();
						msg.arg1 = ComandUtil.ConnectComand; // 连接状态
						msg.arg2 = 0; // 连接失败
						Bundle data=new Bundle();
						data.putInt("id", id);
						msg.setData(data);
						System.out.println("IP错误");
						handler.sendMessage(msg);
					}
				}
				// Set again on every connect, including reconnects after the first report, which
				// post nothing.
				clientRead = socket.getInputStream();
				clientWrite = socket.getOutputStream();
			}
			result = true;
		} catch (IOException e) {
			Log.d(TAG, "open error");
			if (handler != null&&!hasconnencted) {
				hasconnencted=true;
				Message msg = handler.obtainMessage();
				msg.arg1 = ComandUtil.ConnectComand; // 连接状态
				msg.arg2 = 0; // 连接失败
				Bundle data=new Bundle();
				data.putInt("id", id);
				msg.setData(data);
				System.out.println("IP2错误");
				handler.sendMessage(msg);
			}
			
			CloseConn(false);
			e.printStackTrace();
		}

		return result;
	}
	public boolean isConnected()
	{
		return socket.isConnected();
	}

	public void CloseConn(boolean quite) {
		try {
			if(quite)
				quitThread = quite;

			if (socket != null) {
				Log.d(TAG, "close socket-->" + socket.toString());
				socket.close();
			}

			if (clientRead != null) {
				clientRead.close();
				clientRead = null;
			}

			if (clientWrite != null) {
				clientWrite.close();
				clientWrite = null;
			}

			socket = new Socket();

		} catch (IOException e) {
			Log.d(TAG, "close error");
			e.printStackTrace();
		}
	}

	/**
	 * Writes without any reply tracking. Unconnected sends are dropped with a log line, and a
	 * failed write closes the connection for ClientThread to reopen.
	 */
	public void SendMsg(byte[] msg) {

		if (!socket.isConnected()) {
			Log.d(TAG, "send-->" + "未连接");
		} else {
			try {
				Log.d(TAG, "send-->" + msg);

				if (clientWrite != null) {

					clientWrite.write(msg);
					clientWrite.flush();
				}
			} catch (IOException e) {
				Log.d(TAG, "send error");
				CloseConn(false);
				e.printStackTrace();
			}
		}
	}

	private byte[] ReadMsg() {
		
		byte[] buf = new byte[250];
		int len = 0;
		byte[] receivedData = null;

		try {
			InputStream in = clientRead;
			len = in == null ? -1 : in.read(buf, 0, buf.length);
			// buf always holds 250 bytes, so index 4 is valid even for shorter reads, where it
			// prints a zero.
			System.out.println("se:"+buf[4]);
			System.out.println("len:"+len);
		} catch (IOException e) {
			Log.d(TAG, "receive error");
			len = -1;
			e.printStackTrace();
		}

		if (len > 0) {
			receivedData = new byte[len];

			for (int i = 0; i < len; i++)
				receivedData[i] = buf[i];
		}

		if (len <= 0)
			receivedData = null;

		return receivedData;
	}

	// 客户端响应数据
	private class ClientThread implements Runnable {
		private byte[] receiveData;
		private int len;
		public void run() {
			
			while (!quitThread) {

				if (OpenConn()) {
					// begin to read data

					while ((receiveData = ReadMsg()) != null) {
						
						len = receiveData.length;
						if(len>4)
							System.out.println("sereaceivedata"+receiveData[4]);
						// Only the length and the ranges of bytes 4 (0x10 to 0x20) and 5 (0x10 to
						// 0x25) are checked. The handler gets byte 5 alone under "Status", while
						// Client passes its whole chunk.
						if (len == 37 && receiveData[4] > 0x0f && receiveData[4] < 0x21
								&& receiveData[5] > 0x0f && receiveData[5] < 0x26) {
							if (handler != null) {
								Message msg=handler.obtainMessage();
								msg.arg1=ComandUtil.sendStatusConmand;
								msg.arg2=id;
								Bundle bundle=new Bundle();
								bundle.putByte("Status", receiveData[5]);
								System.out.println(id+"接收到数据");
								msg.setData(bundle);
								handler.sendMessage(msg);
							}
						}
					}
					
					CloseConn(false);
				}
			}
			
			Log.d(TAG, "quit ClientThread");
		}
	}
	
}

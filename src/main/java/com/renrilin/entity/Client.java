/*
 * Keeps a TCP connection to one server on a background thread and turns replies into Handler
 * messages. Each constructor starts ClientThread, which loops until CloseConn(true): OpenConn
 * connects, ReadMsg returns each chunk read, and matching 8- and 22-byte chunks are posted. When a
 * read ends, CloseConn(false) swaps in a fresh socket before the next connect. SendMsg writes on
 * the caller's thread and starts a TimeThread, which posts over_time unless the reader cleared
 * needReSend or a later send followed.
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

public class Client {

	static final int RECV_DATA = 0x123;	// 接收到数据

	private static final String TAG = "AMaS";

	// The fallback address; the system property gateway.default.ip replaces it.
	static final String DEFAULT_IP = System.getProperty("gateway.default.ip", "192.168.1.23");

	private Handler handler = null;
	
	private String serverIP = DEFAULT_IP;
	private int serverPort = 8001;
	/**
	 * Replaced by a new Socket in each CloseConn, since a closed socket cannot connect again.
	 */
	private volatile Socket socket = new Socket();

	private volatile OutputStream clientWrite = null;
	private volatile InputStream clientRead = null;
	
	private volatile boolean quitThread = false;
	/**
	 * OpenConn sets hasconnected before each connect, so firstconnected decides whether connect
	 * results are posted. It starts true, setServerAddr makes it false, and a posted failure makes
	 * it true again, so one failure is reported per address change.
	 */
	private boolean hasconnected=false;
	private boolean firstconnected=true;
	/**
	 * Written by SendMsg and ClientThread and read by TimeThread, hence volatile.
	 */
	private volatile boolean needReSend=false;
	// Counts the sends, so that a timer sees whether a later send came after its own.
	private volatile int sendCount=0;
	
	public Client() {
		serverIP = DEFAULT_IP;
		serverPort = 8001;
		Thread clientThread = new Thread(new ClientThread());
		clientThread.start();
	}

	public Client(Handler had) {
		serverIP = DEFAULT_IP;
		serverPort = 8001;
		handler = had;

		Thread clientThread = new Thread(new ClientThread());
		clientThread.start();
	}

	/**
	 * An address failing IsAddrValid is ignored, and the default address and port 8001 stay.
	 */
	public Client(String ip, int port) {
		if (IsAddrValid(ip, port)) {
			serverIP = ip;
			serverPort = port;
		}
		Thread clientThread = new Thread(new ClientThread());
		clientThread.start();
	}

	public Client(String ip, int port, Handler had) {
		if (IsAddrValid(ip, port)) {
			serverIP = ip;
			serverPort = port;
		}
		handler = had;

		Thread clientThread = new Thread(new ClientThread());
		clientThread.start();
	}

	public void setServerAddr(String ip, int port) {
		if (IsAddrValid(ip, port)) {
			serverIP = ip;
			serverPort = port;
			hasconnected=false;
			firstconnected=false;
			System.out.println("跟新IP");
			// Closing only the socket breaks the blocking read on the client thread, which then
			// clears the streams itself and reconnects to the new address.
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Log.d(TAG, "setServerAddr-->IP:" + serverIP + ", Port:" + serverPort);
	}
	/**
	 * 检查IP与端口是否合法
	 */
	private boolean IsAddrValid(String ipAdd, int port) {
		boolean result = false;

		
			if (Pattern.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}", ipAdd) && port>1024 && port<49151) {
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
		// A socket that is still connected is kept and true is returned at once, so ClientThread
		// goes straight back to reading.
		boolean isCreate = socket.isConnected();

		try {
			if (!isCreate) {
				Log.d(TAG, "open socket-->" + socket.toString());
				hasconnected=true;
				// Blocks up to 4 seconds; a timeout or refusal throws into the catch, whose
				// CloseConn(false) leaves a fresh socket for the next pass.
				socket.connect(new InetSocketAddress(serverIP, serverPort), 4000);

				if (socket.isConnected()&&hasconnected&&!firstconnected) {
					clientRead = socket.getInputStream();
					clientWrite = socket.getOutputStream();

					if (handler != null) {
						Message msg = handler.obtainMessage();
						msg.arg1 = ComandUtil.ConnectComand; // 连接状态
						msg.arg2 = 1; // 连接成功
						try {
							// This 2-second pause runs on the reader thread, so nothing is read
							// until it ends.
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						handler.sendMessage(msg);
					}
				} else if (!socket.isConnected()&&hasconnected&&!firstconnected) {
					if (handler != null) {
						firstconnected=true;
						Message msg = handler.obtainMessage();
						msg.arg1 = ComandUtil.ConnectComand; // 连接状态
						msg.arg2 = 0; // 连接失败
						handler.sendMessage(msg);
					}
				}
				clientRead = socket.getInputStream();
				clientWrite = socket.getOutputStream();
			}
			result = true;
		} catch (IOException e) {
			Log.d(TAG, "open error");
			if (hasconnected&&!firstconnected) {
				if (handler != null) {
					firstconnected=true;
					Message msg = handler.obtainMessage();
					msg.arg1 = ComandUtil.ConnectComand; // 连接状态
					msg.arg2 = 0; // 连接失败
					handler.sendMessage(msg);
				}
			}
			CloseConn(false);
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * quite true also sets quitThread, so ClientThread stops once its read ends; false just drops
	 * the connection for ClientThread to reopen.
	 */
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
	 * Unconnected sends are dropped with a log line. A failed write closes the connection, and
	 * ClientThread then reconnects.
	 */
	public void SendMsg(byte[] msg) {

		if (!socket.isConnected()) {
			Log.d(TAG, "send-->" + "未连接");
		} else {
			try {
				Log.d(TAG, "send-->" + msg);

				if (clientWrite != null) {

					// Any 8-byte reply clears needReSend; if none comes within 3 seconds and no
					// later send came, TimeThread sends status 47. Set before the write, so that
					// a quick reply is not cleared too early.
					needReSend=true;
					sendCount++;
					clientWrite.write(msg);
					// Example: sends at 0s and 1s give timers holding 1 and 2; at 3s the first
					// sees sendCount 2 and stays silent.
					new TimeThread().start();
					clientWrite.flush();
				}
			} catch (IOException e) {
				Log.d(TAG, "send error");
				CloseConn(false);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns a copy of the bytes one read produced, up to 250, or null at end of stream, on error
	 * or with no stream; null ends ClientThread's read loop. One read is taken as one reply, so
	 * the length tests depend on replies arriving in separate reads.
	 */
	private byte[] ReadMsg() {
		
		byte[] buf = new byte[250];
		int len = 0;
		byte[] receivedData = null;

		try {
			InputStream in = clientRead;
			len = in == null ? -1 : in.read(buf, 0, buf.length);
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
						// Any 8-byte chunk counts as the reply to the last send, whatever its
						// content.
						if(receiveData.length==8)
							{needReSend=false;
						System.out.println("needResend"+needReSend);
							}
						len = receiveData.length;
						
						
						if(len>4)
							System.out.println("reaceivedata"+receiveData[4]);
						if(len==8)
						{
							byte[] resData=new byte[8];
							int status=-1;
							for(int i=0;i<8;i++)
								resData[i]=receiveData[i];
							byte a=resData[4];
							byte b=resData[5];
							System.out.println(a+":"+b);
							// Byte 4 picks the table and byte 5 the entry; an unmatched pair
							// leaves status at -1, which is still posted.
							if(a==0x06)
							switch(b){
							case 0x00:status=ComandUtil.buttonClosed;break;
							case 0x01:status=ComandUtil.buttonOpened;break;
							default:break;
							}
							else if(a==0x09)
							{
								switch(b){
								case 0x10:status=ComandUtil.set16Tem;break;
								case 0x11:status=ComandUtil.set17Tem;break;
								case 0x12:status=ComandUtil.set18Tem;break;
								case 0x13:status=ComandUtil.set19Tem;break;
								case 0x14:status=ComandUtil.set20Tem;break;
								case 0x15:status=ComandUtil.set21Tem;break;
								case 0x16:status=ComandUtil.set22Tem;break;
								case 0x17:status=ComandUtil.set23Tem;break;
								case 0x18:status=ComandUtil.set24Tem;break;
								case 0x19:status=ComandUtil.set25Tem;break;
								case 0x1a:status=ComandUtil.set26Tem;break;
								case 0x1b:status=ComandUtil.set27Tem;break;
								case 0x1c:status=ComandUtil.set28Tem;break;
								case 0x1d:status=ComandUtil.set29Tem;break;
								case 0x1e:status=ComandUtil.set30Tem;break;
								case 0x1f:status=ComandUtil.set31Tem;break;
								case 0x20:status=ComandUtil.set32Tem;break;
								default:break;
								}
							}
							else if(a==0x08)
							{
								switch(b){
								case 0x00:status=ComandUtil.sendfen;break;
								case 0x01:status=ComandUtil.makehot;break;
								case 0x02:status=ComandUtil.makecool;break;
								case 0x03:status=ComandUtil.auto;break;
								case 0x07:status=ComandUtil.delwet;break;
								default:break;
								}
							}
							else if(a==0x0a)
							{
								switch(b){
								case 0x01:status=ComandUtil.fenlev01_2;break;
								case 0x03:status=ComandUtil.fenlev03;break;
								case 0x05:status=ComandUtil.fenlev05;break;
								default:break;
								}
							}
							else if(a==-1){
								status=ComandUtil.error_send;
								System.out.println("err_send");
							}
							if (handler != null) {
								Message msg = handler.obtainMessage();
								msg.arg1 = ComandUtil.sendConmand;
								msg.arg2 = status;
								handler.sendMessage(msg);
							}
						}
						else if (len == 22 && receiveData[4] > 0x0f && receiveData[4] < 0x21
								&& receiveData[5] > 0x0f && receiveData[5] < 0x26) {
							if (handler != null) {
								Message msg = handler.obtainMessage();
								msg.arg1 = ComandUtil.sendStatusConmand;
								Bundle data = new Bundle();
								data.putByteArray("Status",receiveData);
								msg.setData(data);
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
	
	/**
	 * Fires once, 3 seconds after a send, only if no 8-byte reply cleared needReSend and no later
	 * send started its own timer.
	 */
	private class TimeThread extends Thread{
		/**
		 * Initialized in the constructor, on the sending thread right after sendCount++, so it
		 * holds this send's number.
		 */
		private final int send = sendCount;

		@Override
		public void run() {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(needReSend && send == sendCount && handler != null)
			{
				Message msg=handler.obtainMessage();
				msg.arg1=ComandUtil.sendConmand;
				msg.arg2=ComandUtil.over_time;
				handler.sendMessage(msg);
			}
		
			
			super.run();
		}
	}
	/**
	 * isConnected stays true after close, so this can report true between setServerAddr's close
	 * and the reader's CloseConn replacing the socket.
	 */
	public boolean isConnect()
	{
		return this.socket.isConnected();
	}
}

/*
 * Drives a two-page air-conditioner remote: one page is a grid of rooms read from FileUtil config
 * files, the other holds controls for the picked room plus scene buttons. Fan, mode and
 * temperature clicks each start an AddMsgThread that queues a command after 2 s.
 * FirstMsgSendThread and the status handler built in ReadAirStatusThread then send queued commands
 * one at a time through the shared static client, and a status reply lets the next one go. Scene
 * buttons replay stored settings, either on the current unit or on every listed room over separate
 * SecondClient connections. Horizontal drags slide the two pages.
 */
package com.renrilin.mp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import baus.ymbc.kruz.ebq.tn.zjvg;

import com.renrilin.entity.Client;
import com.renrilin.entity.ExitApplication;
import com.renrilin.entity.SecondClient;
import com.renrilin.util.ComandUtil;
import com.renrilin.util.FileUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import kn.hppo.uzc.ljd.qy;

/**
 * Implements the gesture and touch listener interfaces itself, so the GestureDetector built in
 * init() calls back into onScroll here, and onTouch hands the flipper's touches to that detector.
 */
public class AirCondition2Activity extends Activity implements
		GestureDetector.OnGestureListener, View.OnTouchListener {

	private TextView TV;
	/**
	 * Handler for Scene3ControlThread, replaced each time that thread is constructed; it is made
	 * on the main thread, so its messages are handled there.
	 */
	private Handler scene3Handler;
	private GestureDetector detector;
	private GridView roomGridView;
	private GridView seroomgridView;
	private RoomGridImageAdapter roomadapter;
	private SeRoomGridImageAdapter seRoomadapter;
	/**
	 * Drawable ids for the room grid cells, one per position; every cell holds roomup except the
	 * picked one, which gets roomdown.
	 */
	private int[] roomPics;
	/**
	 * Room names read as keys of the chosen host config file; the grids read index position + 1,
	 * so index 0 is never drawn.
	 */
	private ArrayList<String> roomlist;
	/**
	 * Set temperature per room as a string, parallel to roomlist by index; each entry starts at
	 * "22", and scene threads overwrite the entries of the rooms they touch.
	 */
	private ArrayList<String> temlist;
	/**
	 * 0 until a network is chosen, 1 selects IPConfig.txt and any other value IPConfig2.txt; a
	 * room click while it is 0 only reopens the choice dialog.
	 */
	private int selecteNum = 0;
	private ArrayList<String> roomNames;
	private FrameLayout frameLayout;
	private ViewFlipper flipper;
	/**
	 * Becomes 1 once the status handler reports a connection; while it holds any other value,
	 * every command choice below is skipped and conmand stays null.
	 */
	private int connected = 0;
	/**
	 * Taken from the host entry of the picked room; 1 or 2 picks the _1 or _2 variant of each
	 * ComandUtil command in the main controls, and any other value picks none.
	 */
	private int serverNum;
	/**
	 * Grid position of the picked room, -1 until one is clicked; temlist is indexed with
	 * selectedRoom + 1, so -1 maps to index 0.
	 */
	private int selectedRoom = -1;
	private TextView disTemTV;
	private TextView setTemTV;
	private TextView roomdisTV;
	private ImageButton scen1IB;
	private ImageButton scene2IB;
	private ImageView connectIV;
	private ImageButton fenLevIB;
	/**
	 * Fan level 1 to 3; updateFenlev wraps 4 back to 1.
	 */
	private int fenlev = 1;
	private ImageButton temdownIB;
	private ImageButton temupIB;
	private ImageButton modeIB;
	/**
	 * Mode 1 to 5, wrapped by updateMode: 1 makecool, 2 delwet, 3 sendfen, 4 makeauto, 5 makehot,
	 * matching the icons it sets.
	 */
	private int modeNum = 1;
	private ImageButton airbuttonIB;
	/**
	 * 0 shows the closed power icon and 1 the open one; each click flips it and picks the matching
	 * command.
	 */
	private int airButtonState = 0;
	/**
	 * Shared by the whole activity and created in the ReadAirStatusThread constructor, so it is
	 * null until reset2() has run.
	 */
	public static Client client;
	public static FirstMsgSendThread firstMsgSendThread;
	private ImageButton scene3IB;
	private ImageButton scene4IB;
	private ImageButton scene5IB;
	private TextView scene3TV;
	private TextView scene4TV;
	private TextView scene5TV;
	private RelativeLayout page1;
	private RelativeLayout page2;
	/**
	 * Scene 1 and 2 values are parsed from scene1config.txt and scene2config.txt when a room is
	 * clicked; before that the temperatures are 0, which updateTem clamps to 16.
	 */
	private int scene1fenlev = 1;
	private String scene1Name;
	private int scene1tem;
	private int scene1modeNum = 1;
	private String scene2Name;
	private int scene2tem;
	private int scene2fenlev = 1;
	private int scene2modeNum = 1;
	private TextView scen1TV;
	private TextView scene2TV;
	/**
	 * When true, the next onScroll first places the hidden page on the side the drag comes from;
	 * it is set back to true after each page switch or snap back.
	 */
	private boolean page2FirstScroll = true;
	private boolean page1FirstScroll = true;
	/**
	 * The menu ids carry different meanings on each page, so onOptionsItemSelected must follow the
	 * order used in onPrepareOptionsMenu.
	 */
	private final int ITEM1 = Menu.FIRST;
	private final int ITEM2 = Menu.FIRST + 1;
	private final int ITEM3 = Menu.FIRST + 2;
	private final int ITEM4 = Menu.FIRST + 3;
	private final int ITEM5 = Menu.FIRST + 4;
	/**
	 * Set temperature for the picked room, kept within 16 to 32 by updateTem.
	 */
	private int setTem = 22;
	/**
	 * Name of the picked room, handed to AddActivity from page 1; empty until a room is clicked.
	 */
	private String currentRoomName = "";
	private ReadAirStatusThread readAirStatusThread = null;
	private Scene3ControlThread scene3ControlThread = null;
	private Scene4ControlThread scene4ControlThread = null;
	private Scene5ControlThread scene5ControlThread = null;
	private boolean isfirst = true;
	/**
	 * Set on exit. ReadAirStatusThread and FirstMsgSendThread loop until it is true, and the first
	 * notices it only after its current 30 s sleep.
	 */
	public volatile boolean needExit = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		zjvg.s(this);
		qy.sv(this);
		setContentView(R.layout.main);
		page1 = (RelativeLayout) findViewById(R.id.firstPage);
		page2 = (RelativeLayout) findViewById(R.id.secondPage);
		selectedRoom = -1;
		Intent intent = getIntent();
		// Read before init(), so that the grids and the room list come from the chosen file.
		selecteNum = intent.getIntExtra("selecteNum", 0);
		// init reads the screen size first because the grids are sized from it. fileInit runs
		// before roomGridInit because the adapters parse the count key and read roomlist, and
		// roomGridInit runs before buttonInit, which attaches listeners to both grids.
		init();

		// A "set" extra of 1 skips the network dialog; both branches leave page 2, the room grid,
		// on screen with page 1 moved one screen width aside.
		int data = intent.getIntExtra("set", 0);
		if (data != 1) {
			selectDialog();
			page1.scrollTo(screenwidth, 0);
			page = 2;
		} else {
			System.out.println("page2");
			page = 2;
			page2.scrollTo(0, 0);
			page1.scrollTo(screenwidth, 0);
			distance = screenwidth;
		}

		// reset() clears control state and the send queue. reset2() then starts
		// ReadAirStatusThread, which creates client, so it must run before FirstMsgSendThread
		// starts calling client.isConnect().
		reset();
		reset2();
		firstMsgSendThread = new FirstMsgSendThread();
		firstMsgSendThread.start();
		// Registered with ExitApplication, whose exit() the exit menu items and the back key call.
		ExitApplication.getInstance().addActivity(this);
	}

	private void reset2() {
		// Every room cell goes back to the unpressed image before the grid redraws.
		for (int i = 0; i < roomPics.length; i++) {
			roomPics[i] = R.drawable.roomup;
		}
		roomadapter.notifyDataSetChanged();
		isfirst=true;
		if(isfirst){
			// The thread's constructor runs here on the main thread, so the status Handler it
			// builds belongs to the main looper and its handleMessage may change views.
			readAirStatusThread=new ReadAirStatusThread();
			readAirStatusThread.start();
			isfirst=false;
		}
		// distance is the drag offset that onScroll adds up; 0 means no drag is in progress.
		distance = 0;
		showSceneNames();
		
		// Clears any green highlight left on the scene 3 to 5 labels.
		scene3TV.setTextColor(Color.WHITE);
		scene4TV.setTextColor(Color.WHITE);
		scene5TV.setTextColor(Color.WHITE);
	}

	/**
	 * Back from SceneSetActivity, the scene 3 to 5 labels show the names it may have changed.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		showSceneNames();
	}

	private void showSceneNames() {
		// setScene.txt maps the keys 情景三, 情景四 and 情景五 to the labels shown for scenes 3, 4 and 5;
		// scenefileInit seeds these on first run.
		FileUtil fileUtil = new FileUtil("AirConfig2", "setScene.txt");
		scene3TV.setText(fileUtil.readContentFromSDFile("情景三"));
		scene4TV.setText(fileUtil.readContentFromSDFile("情景四"));
		scene5TV.setText(fileUtil.readContentFromSDFile("情景五"));
	}

	private void init() {
		// Pixel size of the default display, used by all grid sizes and page offsets below.
		screenwidth = this.getWindowManager().getDefaultDisplay().getWidth();
		screenheight = this.getWindowManager().getDefaultDisplay().getHeight();
		// The detector feeds onScroll; pages move only through it and through onTouchEvent.
		detector = new GestureDetector(this);
		flipper = (ViewFlipper) findViewById(R.id.viewflipperid);
		flipper.setOnTouchListener(this);
		fileInit();
		roomGridInit();
		buttonInit();

	}

	private void roomGridInit() {
		roomadapter = new RoomGridImageAdapter(this);
		roomGridView = (GridView) findViewById(R.id.roomgrid);
		roomGridView.setAdapter(roomadapter);
		// One column per room, so the grid is a single horizontal row.
		roomGridView.setNumColumns(roomadapter.getCount());
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) roomGridView
				.getLayoutParams();
		// Each cell is a quarter of the screen wide: with 6 rooms on a 480 px screen the grid is 6
		// * 480 / 4 = 720 px, the product being taken before the division.
		linearParams.width = roomadapter.getCount() * screenwidth / 4; // 宽度
		// Row height is a tenth of the screen, the same as the cell height set in getView.
		linearParams.height = screenheight / 10;
		roomGridView.setLayoutParams(linearParams);
		// A transparent selector, so only the roomup and roomdown images show which room is
		// picked.
		roomGridView.setSelector(new ColorDrawable(0));

		seRoomadapter = new SeRoomGridImageAdapter(this);
		seroomgridView = (GridView) findViewById(R.id.seRoomGridView);
		seroomgridView.setAdapter(seRoomadapter);
		// The second grid lays the rooms out in two columns over 13/20 of the screen height, e.g.
		// 520 px on an 800 px screen.
		seroomgridView.setNumColumns(2);
		seroomgridView.setVerticalSpacing(40);
		FrameLayout.LayoutParams reLayoutParams = (FrameLayout.LayoutParams) seroomgridView
				.getLayoutParams();
		reLayoutParams.width = FrameLayout.LayoutParams.FILL_PARENT; // 宽度
		reLayoutParams.height = screenheight * 13 / 20;
		seroomgridView.setLayoutParams(reLayoutParams);
		seroomgridView.setSelector(new ColorDrawable(0));
	}

	private void fileInit() {
		// Each config file is seeded with defaults only when it has no count key, so later edits
		// survive restarts.
		FileUtil fileUtil = new FileUtil("AirConfig2", "IPConfig.txt");

		if (fileUtil.readContentFromSDFile("count") == null) {
			fileUtil.writeToSDFile("已配置列表", "");
			// Host entries have the form host:port,serverNum, which ConnectThread and the scene
			// threads split on ":" and ",".
			fileUtil.writeToSDFile("客厅", "192.168.1.14:8005,1");
			fileUtil.writeToSDFile("主卧", "192.168.1.14:8005,1");
			fileUtil.writeToSDFile("次卧", "192.168.1.14:8006,1");
			fileUtil.writeToSDFile("书房", "192.168.1.15:8005,1");
			fileUtil.writeToSDFile("厨房", "192.168.1.16:8007,1");
			fileUtil.writeToSDFile("客房", "192.168.1.16:8007,1");
		}
		FileUtil fileUti2 = new FileUtil("AirConfig2", "IPConfig2.txt");
		if (fileUti2.readContentFromSDFile("count") == null) {
			fileUti2.writeToSDFile("已配置列表", "");
			fileUti2.writeToSDFile("客厅", "192.168.1.14:8005,1");
			fileUti2.writeToSDFile("主卧", "192.168.1.14:8005,1");
			fileUti2.writeToSDFile("次卧", "192.168.1.14:8006,1");
			fileUti2.writeToSDFile("书房", "192.168.1.15:8005,1");
			fileUti2.writeToSDFile("厨房", "192.168.1.16:8007,1");
			fileUti2.writeToSDFile("客房", "192.168.1.16:8007,1");
		}
		FileUtil scene1fileUtil = new FileUtil("AirConfig2", "scene1config.txt");
		if (scene1fileUtil.readContentFromSDFile("count") == null) {
			scene1fileUtil.writeToSDFile("已配置列表", "");
			// Scene 1 and 2 entries read fenlev:modeNum,temperature。name and are parsed in
			// RoomOnClickListener; e.g. 1:2,17。情景一 gives fan 1, mode 2, 17 degrees and the name
			// 情景一.
			scene1fileUtil.writeToSDFile("客厅", "1:1,16。情景一");
			scene1fileUtil.writeToSDFile("主卧", "1:2,16。情景一");
			scene1fileUtil.writeToSDFile("次卧", "1:2,17。情景一");
			scene1fileUtil.writeToSDFile("书房", "2:1,16。情景一");
			scene1fileUtil.writeToSDFile("厨房", "2:2,17。情景一");
			scene1fileUtil.writeToSDFile("客房", "2:2,32。情景 一");
		}
		FileUtil scene2fileUtil = new FileUtil("AirConfig2", "scene2config.txt");
		if (scene2fileUtil.readContentFromSDFile("count") == null) {
			scene2fileUtil.writeToSDFile("已配置列表", "");
			scene2fileUtil.writeToSDFile("客厅", "1:1,16。情景二");
			scene2fileUtil.writeToSDFile("主卧", "1:2,16。情景二");
			scene2fileUtil.writeToSDFile("次卧", "1:2,17。情景二");
			scene2fileUtil.writeToSDFile("书房", "2:1,16。情景二");
			scene2fileUtil.writeToSDFile("厨房", "2:2,17。情景二");
			scene2fileUtil.writeToSDFile("客房", "2:2,32。情景二");
		}
		roomlist = new ArrayList<String>();
		temlist = new ArrayList<String>();
		// Only the value 1 picks IPConfig.txt; 0 (no choice yet) and 2 both read IPConfig2.txt,
		// the same rule the adapters, RoomOnClickListener and the scene threads use.
		if (selecteNum == 1) {
			roomlist = fileUtil.readKeysfromSDFile();
		} else {
			roomlist = fileUti2.readKeysfromSDFile();
		}
		// One "22" per room name, so temlist has the same size and order as roomlist.
		for (int i = 0; i < roomlist.size(); i++) {
			temlist.add(i, "22");
		}
		// Seeds setScene.txt before buttonInit calls showSceneNames, which reads it.
		scenefileInit();
	}

	private void buttonInit() {
		disTemTV = (TextView) findViewById(R.id.inhalTemTV);
		setTemTV = (TextView) findViewById(R.id.setTemTV);
		roomdisTV = (TextView) findViewById(R.id.roomdisTV);
		scen1TV = (TextView) findViewById(R.id.scene1Text);
		scene2TV = (TextView) findViewById(R.id.scene2Text);
		scene3TV = (TextView) findViewById(R.id.scene3Text);
		scene4TV = (TextView) findViewById(R.id.scene4Text);
		scene5TV = (TextView) findViewById(R.id.scene5Text);
		// The labels are looked up first because showSceneNames writes into scene3TV to scene5TV.
		showSceneNames();
		scen1IB = (ImageButton) findViewById(R.id.scene1IB);
		scene2IB = (ImageButton) findViewById(R.id.scene2IB);
		connectIV = (ImageView) findViewById(R.id.connectIV);
		fenLevIB = (ImageButton) findViewById(R.id.fenlevIB);
		temdownIB = (ImageButton) findViewById(R.id.temdownIB);
		temupIB = (ImageButton) findViewById(R.id.temupIB);
		modeIB = (ImageButton) findViewById(R.id.modeIB);
		airbuttonIB = (ImageButton) findViewById(R.id.airbuttonIB);
		scene3IB = (ImageButton) findViewById(R.id.scene3IB);
		scene4IB = (ImageButton) findViewById(R.id.scene4IB);
		scene5IB = (ImageButton) findViewById(R.id.scene5IB);
		// The listeners need roomGridView and seroomgridView, so roomGridInit must already have
		// run.
		setButtonListener();
	}

	private void setButtonListener() {
		fenLevIB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Raised without a bound here; updateFenlev wraps it, e.g. a click at 3 gives 4,
				// which is shown and sent as level 1.
				fenlev++;
				// Any manual change drops the scene 1 and 2 highlight, since the unit no longer
				// matches the scene.
				scen1IB.setImageResource(R.drawable.sceneclose);
				scene2IB.setImageResource(R.drawable.sceneclose);
				updateFenlev();
			}
		});
		modeIB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modeNum++;
				scen1IB.setImageResource(R.drawable.sceneclose);
				scene2IB.setImageResource(R.drawable.sceneclose);
				updateMode();
			}
		});
		airbuttonIB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scen1IB.setImageResource(R.drawable.sceneclose);
				scene2IB.setImageResource(R.drawable.sceneclose);
				byte[] conmand = null;
				// The state flips first and the icon follows it; conmand stays null when not
				// connected or when serverNum is not 1 or 2.
				if (airButtonState == 0) {
					airbuttonIB.setImageResource(R.drawable.airopen);
					airButtonState = 1;
					if (connected == 1) {
						if (serverNum == 1) {
							conmand = ComandUtil.open_1;
						} else if (serverNum == 2) {
							conmand = ComandUtil.open_2;
						}
					}
				} else if (airButtonState == 1) {
					airbuttonIB.setImageResource(R.drawable.airclose);
					airButtonState = 0;
					if (connected == 1) {
						if (serverNum == 1) {
							conmand = ComandUtil.close_1;
						} else if (serverNum == 2) {
							conmand = ComandUtil.close_2;
						}
					}
				}
				// Only one command is in flight at a time. When nothing awaits a reply, the
				// command goes out now and becomes currentMsg. Otherwise it waits in msgQueue
				// until the handler sees a status for the previous one. A null conmand (not
				// connected, or serverNum not 1 or 2) is passed on unchanged. The lock keeps
				// FirstMsgSendThread from sending at the same time.
				synchronized (msgQueue) {
					if (isFirstMsg) {
						currentMsg = conmand;
						isFirstMsg = false;
						client.SendMsg(currentMsg);
					} else {
						msgQueue.offer(conmand);
					}
				}
			}
		});
		temdownIB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scen1IB.setImageResource(R.drawable.sceneclose);
				scene2IB.setImageResource(R.drawable.sceneclose);
				// updateTem clamps before the value is stored, so temlist receives only values
				// from 16 to 32.
				setTem--;
				updateTem();
				// Writes the picked room's entry; with no room picked selectedRoom is -1, so index
				// 0, which no grid draws.
				temlist.set(selectedRoom + 1, String.valueOf(setTem));
				seRoomadapter.notifyDataSetChanged();
				roomadapter.notifyDataSetChanged();
			}
		});
		temupIB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scen1IB.setImageResource(R.drawable.sceneclose);
				scene2IB.setImageResource(R.drawable.sceneclose);
				setTem++;
				updateTem();
				temlist.set(selectedRoom + 1, String.valueOf(setTem));
				seRoomadapter.notifyDataSetChanged();
				roomadapter.notifyDataSetChanged();
			}
		});
		scen1IB.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts on ACTION_DOWN and returns false, so the button still does its own touch
				// handling; each press starts a new Scene1ControlThread.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					{
						scen1IB.setImageResource(R.drawable.sceneopen);
						scene2IB.setImageResource(R.drawable.sceneclose);
						// The Handler inside is created during this constructor call on the main
						// thread, so the update calls it makes run there.
						Scene1ControlThread scene1ControlThread = new Scene1ControlThread();
						scene1ControlThread.start();
					}
				}
				return false;
			}
		});
		scene2IB.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					{
						scene2IB.setImageResource(R.drawable.sceneopen);
						scen1IB.setImageResource(R.drawable.sceneclose);
						Scene2ControlThread scene2ControlThread = new Scene2ControlThread();
						scene2ControlThread.start();
					}
				}
				return false;
			}
		});
		scene3IB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Green marks the chosen scene; the thread's resetSceneColorConmand message turns
				// it white again about 500 ms later.
				scene3TV.setTextColor(Color.GREEN);
				scene4TV.setTextColor(Color.WHITE);
				scene5TV.setTextColor(Color.WHITE);
				// Each click makes a new thread, and its constructor also replaces scene3Handler.
				scene3ControlThread = new Scene3ControlThread();
				scene3ControlThread.start();
			}
		});
		scene4IB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scene4TV.setTextColor(Color.GREEN);
				scene3TV.setTextColor(Color.WHITE);
				scene5TV.setTextColor(Color.WHITE);
				scene4ControlThread = new Scene4ControlThread();
				scene4ControlThread.start();
			}
		});
		scene5IB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scene5TV.setTextColor(Color.GREEN);
				scene3TV.setTextColor(Color.WHITE);
				scene4TV.setTextColor(Color.WHITE);
				scene5ControlThread = new Scene5ControlThread();
				scene5ControlThread.start();
			}
		});
		// One listener serves both grids, which number their positions the same way.
		RoomOnClickListener roomOnClickListener = new RoomOnClickListener();
		roomGridView.setOnItemClickListener(roomOnClickListener);
		seroomgridView.setOnItemClickListener(roomOnClickListener);
	}

	/**
	 * Sets every entry, index 0 included, back to "22" and redraws both grids.
	 */
	protected void resetTemList() {
		for (int i = 0; i < roomlist.size(); i++) {
			temlist.set(i, "22");
		}
		seRoomadapter.notifyDataSetChanged();
		roomadapter.notifyDataSetChanged();
	}

	/**
	 * Blocks the calling thread; here it is called from the scene worker threads, between
	 * commands.
	 */
	protected void delayed(int millseconds) {
		try {
			Thread.sleep(millseconds);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	protected void updateFenlev() {

		// Wraps the level after a click, giving the cycle 1, 2, 3, 1.
		if (fenlev > 3) {
			fenlev = 1;
		}
		byte[] conmand = null;
		// Levels 1, 2 and 3 map to the fen01, fen03 and fen05 commands and to the low, middle and
		// high icons.
		switch (fenlev) {
		case 1:
			fenLevIB.setImageResource(R.drawable.low_wind);
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.fen01_1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.fen01_2;
				}
			}
			break;
		case 2:
			fenLevIB.setImageResource(R.drawable.middle_wind);
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.fen03_1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.fen03_2;
				}
			}
			break;
		case 3:
			fenLevIB.setImageResource(R.drawable.high_wind);
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.fen05_1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.fen05_2;
				}
			}
			break;
		}
		// A pending AddMsgThread from an earlier click is told to drop its command, so clicks
		// within 2 s queue only the last level; e.g. clicks taking 1 to 2 to 3 within one second
		// queue only the level 3 command.
		if (addfenHashtable.size() > 0) {
			addfenHashtable.get(0).needStop = true;
			addfenHashtable.clear();
		}
		// The command is queued by the thread 2 s later, not sent now; key 0 holds the newest
		// pending thread.
		AddMsgThread addMsgThread = new AddMsgThread(conmand);
		addMsgThread.start();
		addfenHashtable.put(0, addMsgThread);
	}

	protected void updateMode() {
		// Same wrap as the fan level: 6 becomes 1.
		if (modeNum > 5) {
			modeNum = 1;
		}
		byte[] conmand = null;
		switch (modeNum) {
		case 1:
			modeIB.setImageResource(R.drawable.makecool);
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.makecool1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.makecool2;
				}
			}
			break;
		case 2:
			modeIB.setImageResource(R.drawable.delwet);
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.delwet1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.delwet2;
				}
			}
			break;
		case 3:
			modeIB.setImageResource(R.drawable.delair);
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.sendfen1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.sendfen2;
				}
			}
			break;
		case 4:
			modeIB.setImageResource(R.drawable.makeauto);
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.makeauto1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.makeauto2;
				}
			}
			break;
		case 5:
			modeIB.setImageResource(R.drawable.makehot);
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.makehot1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.makehot2;
				}
			}
			break;
		}
		// The pending mode command is replaced the same way as the fan level.
		if (addmodeHashtable.size() > 0) {
			addmodeHashtable.get(0).needStop = true;
			addmodeHashtable.clear();
		}
		AddMsgThread addMsgThread = new AddMsgThread(conmand);
		addMsgThread.start();
		addmodeHashtable.put(0, addMsgThread);
	}

	protected void updateTem() {
		// Clamps to 16 to 32 so every value reaching the switch has a case; e.g. a click up at 32
		// gives 33, which becomes 32 and sends the 32 command again.
		if (setTem > 32) {
			setTem = 32;
		} else if (setTem < 16) {
			setTem = 16;
		}
		byte[] conmand = null;
		switch (setTem) {
		case 16:
			setTemTV.setText("16℃");
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.make16tem1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.make16tem2;
				}
			}
			break;
		case 17:
			setTemTV.setText("17℃");
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.make17tem1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.make17tem2;
				}
			}
			break;
		case 18:
			setTemTV.setText("18℃");
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.make18tem1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.make18tem2;
				}
			}
			break;
		case 19:
			setTemTV.setText("19℃");
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.make19tem1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.make19tem2;
				}
			}
			break;
		case 20:
			setTemTV.setText("20℃");
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.make20tem1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.make20tem2;
				}
			}
			break;
		case 21:
			setTemTV.setText("21℃");
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.make21tem1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.make21tem2;
				}
			}
			break;
		case 22:
			setTemTV.setText("22℃");
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.make22tem1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.make22tem2;
				}
			}
			break;
		case 23:
			setTemTV.setText("23℃");
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.make23tem1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.make23tem2;
				}
			}
			break;
		case 24:
			setTemTV.setText("24℃");
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.make24tem1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.make24tem2;
				}
			}
			break;
		case 25:
			setTemTV.setText("25℃");
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.make25tem1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.make25tem2;
				}
			}
			break;
		case 26:
			setTemTV.setText("26℃");
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.make26tem1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.make26tem2;
				}
			}
			break;
		case 27:
			setTemTV.setText("27℃");
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.make27tem1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.make27tem2;
				}
			}
			break;
		case 28:
			setTemTV.setText("28℃");
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.make28tem1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.make28tem2;
				}
			}
			break;
		case 29:
			setTemTV.setText("29℃");
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.make29tem1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.make29tem2;
				}
			}
			break;
		case 30:
			setTemTV.setText("30℃");
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.make30tem1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.make30tem2;
				}
			}
			break;
		case 31:
			setTemTV.setText("31℃");
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.make31tem1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.make31tem2;
				}
			}
			break;
		case 32:
			setTemTV.setText("32℃");
			if (connected == 1) {
				if (serverNum == 1) {
					conmand = ComandUtil.make32tem1;
				} else if (serverNum == 2) {
					conmand = ComandUtil.make32tem2;
				}
			}
			break;
		}
		// Same replacement as for the fan level; quick clicks from 22 up to 25 queue only the 25
		// command.
		if (addtemHashtable.size() > 0) {
			addtemHashtable.get(0).needStop = true;
			addtemHashtable.clear();
		}
		AddMsgThread addMsgThread = new AddMsgThread(conmand);
		addMsgThread.start();
		addtemHashtable.put(0, addMsgThread);
	}

	/**
	 * Draws the room row: one cell per count taken from the host config file, each showing the
	 * room name and its set temperature from temlist.
	 */
	public class RoomGridImageAdapter extends BaseAdapter {
		private Context context;
		private int count;
		private FileUtil fileUtil;

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public RoomGridImageAdapter(Context context) {
			// The file follows selecteNum at construction time; a later choice in the network
			// dialog does not rebuild the adapter.
			this.context = context;
			if (selecteNum == 1) {
				System.out.println("1");
				fileUtil = new FileUtil("AirConfig2", "IPConfig.txt");

			} else {
				fileUtil = new FileUtil("AirConfig2", "IPConfig2.txt");
			}
			// Parses the count key of that file; roomlist must hold at least count + 1 names
			// because getView reads position + 1.
			count = Integer
					.parseInt(fileUtil.readContentFromSDFile("count"));

			// roomPics is sized here with one slot per grid cell, and reset2 and
			// RoomOnClickListener rely on that length.
			roomPics = new int[count];
			for (int i = 0; i < count; i++) {
				roomPics[i] = R.drawable.roomup;
			}
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Each call inflates its own item view, so nothing is taken over from convertView.
			View view = View.inflate(context, R.layout.frame_grid_item, null);
			FrameLayout itemlayout = (FrameLayout) view
					.findViewById(R.id.frameGrid);
			itemlayout.setLayoutParams(new AbsListView.LayoutParams(
					screenwidth / 4, screenheight / 10));
			itemlayout.setPadding(0, 4, 0, 0);

			ImageView image = (ImageView) itemlayout
					.findViewById(R.id.chooseImage);
			FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) image
					.getLayoutParams();
			// The image is 2 px narrower than the cell, leaving a thin gap between neighbours.
			imageLayoutParams.width = screenwidth / 4 - 2;
			imageLayoutParams.height = screenheight / 10;
			image.setLayoutParams(imageLayoutParams);
			image.setImageResource(roomPics[position]);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);

			TextView text = (TextView) itemlayout.findViewById(R.id.chooseText);
			FrameLayout.LayoutParams textLayoutParams = (FrameLayout.LayoutParams) text
					.getLayoutParams();
			textLayoutParams.width = screenwidth / 4;
			textLayoutParams.height = screenheight / 10;
			text.setLayoutParams(textLayoutParams);
			text.setTextSize(18);
			// Offset by one: cell 0 shows roomlist entry 1.
			text.setText(roomlist.get(position + 1).toString());

			TextView temText = (TextView) itemlayout.findViewById(R.id.temText);
			temText.setTextSize(15);
			// The temperature text comes from temlist at the same offset, so updating temlist and
			// calling notifyDataSetChanged redraws it.
			temText.setText(temlist.get(position + 1).toString() + "℃");
			return itemlayout;
		}

	}

	/**
	 * Shows the same names and temperatures as RoomGridImageAdapter in the two-column grid of the
	 * other page, with a fixed roomset image and no pressed state.
	 */
	public class SeRoomGridImageAdapter extends BaseAdapter {
		private Context context;
		private int count;
		private FileUtil fileUtil;

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public SeRoomGridImageAdapter(Context context) {
			this.context = context;
			if (selecteNum == 1) {
				fileUtil = new FileUtil("AirConfig2", "IPConfig.txt");

			} else {
				fileUtil = new FileUtil("AirConfig2", "IPConfig2.txt");
			}
			count = Integer
					.parseInt(fileUtil.readContentFromSDFile("count"));
			System.out.println(count);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = View.inflate(context, R.layout.frame_grid_set, null);
			FrameLayout itemlayout = (FrameLayout) view
					.findViewById(R.id.frameGridset);
			itemlayout.setPadding(0, 4, 0, 0);
			ImageView image = (ImageView) itemlayout
					.findViewById(R.id.chooseImage);
			image.setImageResource(R.drawable.roomset);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);

			TextView text = (TextView) itemlayout.findViewById(R.id.chooseText);
			text.setTextSize(20);
			text.setText(roomlist.get(position + 1).toString());
			TextView temText = (TextView) itemlayout.findViewById(R.id.temText);
			temText.setTextSize(20);
			temText.setText(temlist.get(position + 1).toString() + "℃");
			return itemlayout;
		}

	}

	/**
	 * A message dialog whose single button only closes it.
	 */
	private void showDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Picks a room: highlights it, resets the controls, loads its scene 1 and 2 settings,
	 * schedules the connection and moves to the control page.
	 */
	public class RoomOnClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {
			// Stored first because temlist lookups and status updates use selectedRoom + 1.
			selectedRoom = position;
			if (selecteNum == 0) {
				// With no network chosen yet the click only asks; the room is not opened.
				selectDialog();
			} else {
				roomPics[position] = R.drawable.roomdown;
				roomadapter.notifyDataSetChanged();
				for (int i = 0; i < roomPics.length; i++) {
					roomPics[i] = R.drawable.roomup;
				}
				// The end state is that only the clicked cell shows roomdown.
				roomPics[position] = R.drawable.roomdown;
				roomadapter.notifyDataSetChanged();
				// Drops the previous room's state, including queued commands, and treats the link
				// as down until the handler reports again.
				reset();

				frameLayout = (FrameLayout) view;
				// The room name is read back from the clicked cell's text, which getView filled
				// from roomlist.
				TV = (TextView) frameLayout.findViewById(R.id.chooseText);
				roomdisTV.setText(TV.getText().toString());
				setTemTV.setText(temlist.get(position + 1).toString() + "℃");
				// Loads the room's stored temperature into setTem, so later up and down clicks
				// start from it.
				setTem=Integer.parseInt(temlist.get(position + 1).toString());
				FileUtil fileUtil;
				if (selecteNum == 1) {
					fileUtil = new FileUtil("AirConfig2", "IPConfig.txt");

				} else {
					fileUtil = new FileUtil("AirConfig2", "IPConfig2.txt");
				}
				// Host entry of this room in host:port,serverNum form, handed to ConnectThread.
				String pos = fileUtil.readContentFromSDFile(TV.getText()
						.toString());
				currentRoomName = TV.getText().toString();
				FileUtil scene1fileUtil = new FileUtil("AirConfig2",
						"scene1config.txt");
				FileUtil scene2fileUtil = new FileUtil("AirConfig2",
						"scene2config.txt");
				String scen1conf = scene1fileUtil
						.readContentFromSDFile(currentRoomName);
				String scene2conf = scene2fileUtil
						.readContentFromSDFile(currentRoomName);
				String[] s;
				String[] s1;
				String[] s2;
				// E.g. 1:1,16。情景一 splits into s = [1, 1,16。情景一], s1 = [1, 16。情景一] and s2 = [16,
				// 情景一]; the limit -1 keeps trailing empty parts, so an entry ending in 。 still
				// yields s2[1] as an empty name.
				if (scen1conf != null) {
					s = scen1conf.split("\\:");
					s1 = s[1].split("\\,");
					s2 = s1[1].split("\\。", -1);
					scene1fenlev = Integer.parseInt(s[0]);
					scene1modeNum = Integer.parseInt(s1[0]);
					scene1tem = Integer.parseInt(s2[0]);
					scene1Name = s2[1];
					scen1TV.setText(scene1Name);
				}
				// Same parse for scene 2; a room with no entry in either file keeps the values of
				// the room picked before.
				if (scene2conf != null) {
					s = scene2conf.split("\\:");
					s1 = s[1].split("\\,");
					s2 = s1[1].split("\\。", -1);
					scene2fenlev = Integer.parseInt(s[0]);
					scene2modeNum = Integer.parseInt(s1[0]);
					scene2tem = Integer.parseInt(s2[0]);
					scene2Name = s2[1];
					scene2TV.setText(scene2Name);
				}
				System.out.println(scene1Name);
				System.out.println(scene2Name);
				// This Handler belongs to the main thread, so ConnectThread is used only as a
				// Runnable: its run() executes on the main thread 1500 ms later and no new thread
				// starts.
				Handler handler = new Handler();
				handler.postDelayed(new ConnectThread(pos), 1500);
				// Switches straight to page 1, the control page, without a drag.
				if (page == 2) {
					page2.scrollTo(-screenwidth, 0);
					page1.scrollTo(0, 0);
					page = 1;
				}
			}
		}

	}

	/**
	 * Puts the controls, icons and send queue back to their start state; connected stays 0 until a
	 * new connect report arrives, so no commands are picked meanwhile.
	 */
	public void reset() {
		fenlev = 1;
		fenLevIB.setImageResource(R.drawable.low_wind);
		connected = 0;
		connectIV.setImageResource(R.drawable.closeconnect);
		disTemTV.setText("22");
		modeNum = 1;
		modeIB.setImageResource(R.drawable.makecool);
		setTem = 22;
		setTemTV.setText("22℃");
		airButtonState = 0;
		airbuttonIB.setImageResource(R.drawable.airclose);
		scen1IB.setImageResource(R.drawable.sceneclose);
		scene2IB.setImageResource(R.drawable.sceneclose);
		// The next command goes straight out; queued ones and the retry count from the previous
		// room are dropped.
		isFirstMsg = true;
		currentMsg = null;
		msgQueue.clear();
		resendCount = 0;
	}

	/**
	 * Only records the choice, 1 for the positive button and 2 for the negative; the grids keep
	 * the file chosen at creation, while room clicks and scene threads read the new value.
	 */
	private void selectDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("请选择")
				.setPositiveButton("内网", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						selecteNum = 1;
					}
				}).setNegativeButton("外网", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						selecteNum = 2;
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private int screenwidth;
	private int screenheight;
	/**
	 * 1 is the control page and 2 the room grid page; it starts at 2.
	 */
	private int page = 2;

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		return false;
	}

	/**
	 * Running sum of onScroll distanceX for the current drag: positive when the finger has moved
	 * left overall, negative when it has moved right.
	 */
	private float distance = 0;

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt each time it opens, to match the page shown.
		if (page == 1) {
			menu.clear();

			menu.add(0, ITEM1, 1, "配置").setIcon(R.drawable.menu_set);// 添加菜单项
			menu.add(0, ITEM2, 2, "关于").setIcon(R.drawable.menu_about);
			// 网络选择 reopens the network choice dialog on either page.
			menu.add(0, ITEM3, 3, "网络选择").setIcon(R.drawable.menu_about);

			menu.add(0, ITEM4, 4, "退出").setIcon(R.drawable.menu_quit);
		} else if (page == 2) {
			menu.clear();

			menu.add(0, ITEM1, 1, "添加新房间").setIcon(R.drawable.menu_set);// 添加菜单项
			menu.add(0, ITEM2, 2, "情景设置").setIcon(R.drawable.menu_about);
			menu.add(0, ITEM3, 3, "网络选择").setIcon(R.drawable.menu_set);
			menu.add(0, ITEM4, 4, "关于").setIcon(R.drawable.menu_about);
			menu.add(0, ITEM5, 5, "退出").setIcon(R.drawable.menu_quit);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// At finger lift the drag is settled: more than half a screen switches page, less snaps
		// back; e.g. on a 480 px screen a 300 px drag passes 240 and switches, while a 200 px drag
		// returns.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (page == 1) {
				if (distance < 0) {
					// -screenwidth / 2 uses integer division, e.g. -480 / 2 = -240.
					if (distance < -screenwidth / 2) {
						page2.scrollTo(0, 0);
						page1.scrollTo(-screenwidth, 0);
						distance = 0;
						page = 2;
						page1FirstScroll = true;
					} else {
						page2.scrollTo(screenwidth, 0);
						page1.scrollTo(0, 0);
						distance = 0;
						page = 1;
						page2FirstScroll = true;
					}
				} else if (distance > 0) {
					if (distance > screenwidth / 2) {
						page2.scrollTo(0, 0);
						page1.scrollTo(screenwidth, 0);
						distance = 0;
						page = 2;
						page1FirstScroll = true;
					} else if (distance <= screenwidth / 2) {
						page2.scrollTo(-screenwidth, 0);
						page1.scrollTo(0, 0);
						distance = 0;
						page = 1;
						page2FirstScroll = true;
					}
				}

			} else if (page == 2) {
				if (distance < 0) {
					if (distance < -screenwidth / 2) {
						page1.scrollTo(0, 0);
						page2.scrollTo(-screenwidth, 0);
						distance = 0;
						page = 1;
						page2FirstScroll = true;
					} else if (distance >= -screenwidth / 2) {
						page1.scrollTo(screenwidth, 0);
						page2.scrollTo(0, 0);
						distance = 0;
						page = 2;
						page1FirstScroll = true;
					}
				} else if (distance >= 0) {
					if (distance > screenwidth / 2) {
						page1.scrollTo(0, 0);
						page2.scrollTo(screenwidth, 0);
						distance = 0;
						page = 1;
						page2FirstScroll = true;
					} else if (distance <= screenwidth / 2) {
						page1.scrollTo(-screenwidth, 0);
						page2.scrollTo(0, 0);
						distance = 0;
						page = 2;
						page1FirstScroll = true;
					}
				}
			}
		}
		// After settling, the event still goes to the detector, so onScroll sees every move.
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// The step is added first, so the sign of the whole drag, not of this step, decides which
		// side the hidden page is placed on.
		distance += distanceX;
		if (page == 1) {
			if (distance < 0) {
				// Before the first step of a drag the hidden page is put one screen to the side;
				// both pages then move by the same step, so they stay a screen apart.
				if (page2FirstScroll) {
					page2.scrollTo(screenwidth, 0);
					page2FirstScroll = false;
				}
				// The (int) cast drops fractions of each step, and the scrollTo calls at lift put
				// both pages back on whole-screen positions.
				page1.scrollBy((int) distanceX, 0);
				page2.scrollBy((int) (distanceX), 0);
			} else if (distance >= 0) {
				if (page2FirstScroll) {
					page2.scrollTo(-screenwidth, 0);
					page2FirstScroll = false;
				}
				page1.scrollBy((int) (distanceX), 0);
				page2.scrollBy((int) (distanceX), 0);
			}

		} else if (page == 2) {
			if (distance < 0) {
				if (page1FirstScroll) {
					page1.scrollTo(screenwidth, 0);
					page1FirstScroll = false;
				}
				page1.scrollBy((int) (distanceX), 0);
				page2.scrollBy((int) (distanceX), 0);
			} else if (distance >= 0) {
				if (page1FirstScroll) {
					page1.scrollTo(-screenwidth, 0);
					page1FirstScroll = false;
				}
				page1.scrollBy((int) distanceX, 0);
				page2.scrollBy((int) distanceX, 0);
			}
		}

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Add-room screen: from page 1 it opens with the picked room name, from page 2 with an
		// empty name; selecteNum goes along so it gets the same network choice.
		case ITEM1:
			Intent intent = new Intent(this, AddActivity.class);
			if (page == 1) {
				intent.putExtra("roomName", currentRoomName);
			} else {
				intent.putExtra("roomName", "");
			}
			intent.putExtra("selecteNum", selecteNum);
			startActivity(intent);
			break;
		// ITEM2 means scene settings on page 2 and About on page 1, as laid out in
		// onPrepareOptionsMenu.
		case ITEM2:
			if (page == 2) {
				Intent intent2 = new Intent(this, SceneSetActivity.class);
				startActivity(intent2);
			} else if (page == 1) {
				Intent intent2 = new Intent(this, About.class);
				startActivity(intent2);
			}
			break;
		case ITEM3:
			selectDialog();
			break;
		case ITEM4:
			// ITEM4 exits on page 1 but opens About on page 2.
			if (page == 1) {
				// Closes the main connection and sets needExit so both worker loops end, then
				// leaves through ExitApplication.
				client.CloseConn(true);
				needExit=true;
				ExitApplication.getInstance().exit();
			} else if (page == 2) {
				Intent intent2 = new Intent(this, About.class);
				startActivity(intent2);
			}
			break;
		case ITEM5:
			if (page == 2) {
				client.CloseConn(true);
				needExit=true;
				ExitApplication.getInstance().exit();
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the connection and leaves the same way as the exit menu item; the key still
		// goes on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			client.CloseConn(true);
			needExit=true;
			ExitApplication.getInstance().exit();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Applies a host entry to client; RoomOnClickListener posts it as a delayed Runnable.
	 */
	private class ConnectThread extends Thread {

		private String pos;

		public ConnectThread(String pos) {
			this.pos = pos;
		}

		@Override
		public void run() {
			// E.g. host:8005,1 gives s = [host, 8005,1], port 8005 and serverNum 1; serverNum is
			// stored before client.setServerAddr is called.
			String[] s = pos.split("\\:");
			String[] s1 = s[1].split("\\,");
			String ip = s[0];
			int port = Integer.parseInt(s1[0]);
			serverNum = Integer.parseInt(s1[1]);
			client.setServerAddr(ip, port);
			super.run();
		}

	}

	/**
	 * Main status handler, made in the ReadAirStatusThread constructor; client is built with it,
	 * and it handles connect reports, send statuses and unit status frames.
	 */
	private Handler handler;

	class ReadAirStatusThread extends Thread {

		public ReadAirStatusThread() {
			// Created on the main thread, since the constructor runs in reset2, so handleMessage
			// runs there and may change views and the send state.
			handler = new Handler() {
				public void handleMessage(Message msg) {
					int conmandSelect = msg.arg1;
					// arg1 selects the message kind; for a connect report, arg2 becomes the new
					// connected value.
					if (conmandSelect == ComandUtil.ConnectComand) {
						connected = msg.arg2;
						System.out.println(connected);
						if (connected == 1) {
							System.out.println("已连接");
							connectIV.setImageResource(R.drawable.openconnect);

						} else {
							// A failed connect shows a dialog and the closed icon; no commands are
							// picked while connected is not 1.
							showDialog("请检查配置是否正确");
							connectIV.setImageResource(R.drawable.closeconnect);

						}
					} else if (conmandSelect == ComandUtil.sendConmand) {
						// Send statuses drive the queue: any status other than the two retry ones
						// releases the command in flight.
						int statusNum = msg.arg2;
						// statuses 46 and 47 keep the current message for resending
						if (statusNum != ComandUtil.error_send&&statusNum !=ComandUtil.over_time) {
							currentMsg = msgQueue.poll();
							if (currentMsg != null) {
								client.SendMsg(currentMsg);
								resendCount = 0;
							} else {
								// The queue is empty, so the next click or FirstMsgSendThread may
								// send straight away.
								isFirstMsg = true;
							}
						}
						System.out.println("main:" + statusNum);
						switch (statusNum) {
						// Status 46 sends the same command again after 1000 ms, with no limit on
						// the number of retries. The resend is posted, so the main thread is not
						// held meanwhile.
						case ComandUtil.error_send:
							if (currentMsg != null) {
								final byte[] again = currentMsg;
								postDelayed(new Runnable() {
									public void run() {
										client.SendMsg(again);
									}
								}, 1000);
							}
							break;
						// A timeout gets one resend: the first timeout resends and sets
						// resendCount to 1; the second drops the command, clears the count and
						// moves on to the next queued one.
						case ComandUtil.over_time:
							if (resendCount < 1) {
								if(currentMsg != null){
									client.SendMsg(currentMsg);
									resendCount++;
								}
							} else {
								resendCount = 0;
								currentMsg = msgQueue.poll();
								if (currentMsg != null) {
									client.SendMsg(currentMsg);
								}else{
									isFirstMsg=true;
								}
							}
							break;
						}
					} else if (conmandSelect == ComandUtil.sendStatusConmand) {
						System.out.println("Mainstatus start");

						// Unit status frame: bytes 4, 5, 10, 11 and 12 are read as set
						// temperature, room temperature, power, run mode and fan level, and the
						// controls are set to match.
						Bundle bundle = msg.getData();

						byte[] buffer = bundle.getByteArray("Status");

						byte setTem = buffer[4];
						byte inhalTem = buffer[5];
						byte buttonState = buffer[10];
						byte runMode = buffer[11];
						byte fensanLev = buffer[12];
						// The unit's set temperature replaces the local one and the picked room's
						// grid entry, so the next up or down click starts from it.
						AirCondition2Activity.this.setTem = setTem;
						temlist.set(selectedRoom + 1, String.valueOf(setTem));
						seRoomadapter.notifyDataSetChanged();
						roomadapter.notifyDataSetChanged();
						// A run mode value that matches no case keeps the previous mode; power and
						// fan level below behave the same way.
						switch (runMode) {
						case ComandUtil.sendfen:
							modeIB.setImageResource(R.drawable.delair);
							modeNum = 3;
							break;
						case ComandUtil.makehot:
							modeIB.setImageResource(R.drawable.makehot);
							modeNum = 5;
							break;
						case ComandUtil.makecool:
							modeIB.setImageResource(R.drawable.makecool);
							modeNum = 1;
							break;
						case ComandUtil.auto:
							modeIB.setImageResource(R.drawable.makeauto);
							modeNum = 4;
							break;
						case ComandUtil.delwet:
							modeIB.setImageResource(R.drawable.delwet);
							modeNum = 2;
							break;
						}
						switch (buttonState) {
						case ComandUtil.buttonClosed:
							airbuttonIB.setImageResource(R.drawable.airclose);
							airButtonState = 0;
							break;
						case ComandUtil.buttonOpened:
							airbuttonIB.setImageResource(R.drawable.airopen);
							airButtonState = 1;
							break;
						}
						switch (fensanLev) {
						case ComandUtil.fenlev01:
							fenLevIB.setImageResource(R.drawable.low_wind);
							fenlev = 1;
							break;
						case ComandUtil.fenlev03:
							fenLevIB.setImageResource(R.drawable.middle_wind);
							fenlev = 2;
							break;
						case ComandUtil.fenlev05:
							fenLevIB.setImageResource(R.drawable.high_wind);
							fenlev = 3;
							break;
						}

						// The byte is shown as a signed decimal number.
						disTemTV.setText(String.valueOf(inhalTem));
						setTemTV.setText(setTem + "℃");
					}
					super.handleMessage(msg);
				}
			};
			client = new Client(handler);
		}

		@Override
		public void run() {
			// Polls the unit status every 30 s while connected; these reads go straight to client
			// and bypass msgQueue.
			while (!needExit) {
				if (connected == 1) {
					if (serverNum == 1) {
						client.SendMsg(ComandUtil.readStatus_1);
					} else if (serverNum == 2) {
						client.SendMsg(ComandUtil.readStatus_2);
					}
				}
				try {
					sleep(30000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Applies scene 1 to the current unit: sets temperature, mode and fan one second apart, each
	 * through the normal update method on the main thread.
	 */
	class Scene1ControlThread extends Thread {
		/**
		 * The field initializer runs inside the constructor on the main thread, so this Handler
		 * and the update methods it calls run there.
		 */
		private Handler scene1Handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.arg1) {
				case 1:
					updateTem();
					temlist.set(selectedRoom + 1, String.valueOf(setTem));
					roomadapter.notifyDataSetChanged();
					seRoomadapter.notifyDataSetChanged();
					break;
				case 2:
					updateMode();
					break;
				case 3:
					updateFenlev();
					break;
				}
				super.handleMessage(msg);
			}
		};

		@Override
		public void run() {
			// The value is written from this worker thread; the message then makes updateTem clamp
			// and send it on the main thread.
			setTem = scene1tem;
			Message msg1 = scene1Handler.obtainMessage();
			msg1.arg1 = 1;
			scene1Handler.sendMessage(msg1);
			// Each of the three updates starts an AddMsgThread, so their commands are queued about
			// 2 s, 3 s and 4 s after the press.
			delayed(1000);
			modeNum = scene1modeNum;
			Message msg2 = scene1Handler.obtainMessage();
			msg2.arg1 = 2;
			scene1Handler.sendMessage(msg2);
			delayed(1000);
			fenlev = scene1fenlev;
			Message msg3 = scene1Handler.obtainMessage();
			msg3.arg1 = 3;
			scene1Handler.sendMessage(msg3);
			super.run();
		}

	}

	/**
	 * Same steps as Scene1ControlThread, using the scene 2 values.
	 */
	class Scene2ControlThread extends Thread {
		private Handler scene2Handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.arg1) {
				case 1:
					updateTem();
					temlist.set(selectedRoom + 1, String.valueOf(setTem));
					roomadapter.notifyDataSetChanged();
					seRoomadapter.notifyDataSetChanged();
					break;
				case 2:
					updateMode();
					break;
				case 3:
					updateFenlev();
					break;
				}
				super.handleMessage(msg);
			}
		};

		@Override
		public void run() {
			setTem = scene2tem;
			Message msg1 = scene2Handler.obtainMessage();
			msg1.arg1 = 1;
			scene2Handler.sendMessage(msg1);
			delayed(1000);
			modeNum = scene2modeNum;
			Message msg2 = scene2Handler.obtainMessage();
			msg2.arg1 = 2;
			scene2Handler.sendMessage(msg2);
			delayed(1000);
			fenlev = scene2fenlev;
			Message msg3 = scene2Handler.obtainMessage();
			msg3.arg1 = 3;
			scene2Handler.sendMessage(msg3);
			super.run();
		}

	}

	/**
	 * Applies a stored scene to every room listed in setScene1.txt, each over its own
	 * SecondClient, and updates the shown temperatures to match.
	 */
	class Scene3ControlThread extends Thread {

		public Scene3ControlThread() {
			// Built in the constructor on the main thread; every SecondClient made in run()
			// reports through it.
			scene3Handler = new Handler() {
				public void handleMessage(Message msg) {
					int conmandSelect = msg.arg1;
					if (conmandSelect == ComandUtil.ConnectComand) {
						int sceneconnected = msg.arg2;
						System.out.println("是否连接：" + sceneconnected);
						// Successful connects are only logged; failures show a dialog only while
						// the room page is shown.
						if (sceneconnected == 1) {
							int num = msg.getData().getInt("id");
							System.out.println("连接ＩＤ" + num);
						} else if (page == 2) {
							int num = msg.getData().getInt("id");
							FileUtil fileUtil;
							fileUtil = new FileUtil("AirConfig2",
									"setScene1.txt");
							roomNames = fileUtil.readKeysfromSDFile();
							// num is the room's key index in setScene1.txt, the same i used when
							// its SecondClient was made.
							if (num > roomNames.size()) {
								return;
							}
							String roomName = roomNames.get(num);
							showDialog("请检查" + roomName + "配置是否正确");
						}
					} else if (conmandSelect == ComandUtil.sendStatusConmand) {
						// Sent by run() after temlist is updated: redraws both grids and reloads
						// the picked room's temperature into setTem and its label.
						seRoomadapter.notifyDataSetChanged();
						roomadapter.notifyDataSetChanged();
						setTem = Integer.parseInt(temlist.get(selectedRoom + 1)
								.toString());
						setTemTV.setText(temlist.get(selectedRoom + 1)
								.toString() + "℃");
					} else if (conmandSelect == ComandUtil.errorConmand) {
						// arg2 is the index of the scene room that has no host entry.
						int id = msg.arg2;
						FileUtil fileUtil;
						fileUtil = new FileUtil("AirConfig2", "setScene1.txt");

						roomNames = fileUtil.readKeysfromSDFile();
						if (id > roomNames.size()) {
							return;
						}
						showDialog(roomNames.get(id) + "已删除请修改该情景配置");
					}

					else if (conmandSelect == ComandUtil.resetSceneColorConmand) {
						// Arrives 500 ms after the start, ending the green highlight set by the
						// click.
						scene3TV.setTextColor(Color.WHITE);
					}

					super.handleMessage(msg);
				}
			};
		}

		@Override
		public void run() {
			Hashtable<Integer, SecondClient> hashtable = new Hashtable<Integer, SecondClient>();
			if (hashtable.size() == 0) {
				ArrayList<String> roomNames = new ArrayList<String>();
				FileUtil scene1FileUtil = new FileUtil("AirConfig2",
						"setScene1.txt");
				FileUtil fileUtil;
				// The host file follows the network choice at run time.
				if (selecteNum == 1) {
					fileUtil = new FileUtil("AirConfig2", "IPConfig.txt");
				} else {
					fileUtil = new FileUtil("AirConfig2", "IPConfig2.txt");
				}
				delayed(500);
				Message sceneMessage = scene3Handler.obtainMessage();
				sceneMessage.arg1 = ComandUtil.resetSceneColorConmand;
				scene3Handler.sendMessage(sceneMessage);
				roomNames = scene1FileUtil.readKeysfromSDFile();
				String s = "";
				String s1 = "";
				String s2 = "";
				// Starts at 1, skipping key index 0; every room needs a host entry, and the first
				// one without stops the run before any command is sent.
				for (int i = 1; i < roomNames.size(); i++) {
					s = fileUtil.readContentFromSDFile(roomNames.get(i));
					if (s != null) {
						// Same host:port,serverNum split as in ConnectThread; serverNum travels
						// with the client and picks the command variant below.
						String[] p = s.split("\\:");
						String[] p1 = p[1].split("\\,");
						String ip = p[0];
						int port = Integer.parseInt(p1[0]);
						int sceneserverNum = Integer.parseInt(p1[1]);
						SecondClient secondclient = new SecondClient(ip, port,
								scene3Handler, i, sceneserverNum);
						secondclient.setServerAddr(ip, port);
						// Keys are the room indexes 1, 2 and so on without gaps, since a gap ends
						// the run; the later loops walk 1 to size on that basis.
						hashtable.put(i, secondclient);
					} else {
						Message msg = scene3Handler.obtainMessage();
						msg.arg1 = ComandUtil.errorConmand;
						msg.arg2 = i;
						scene3Handler.sendMessage(msg);
						// the clients made for the rooms before it are closed again
						for (SecondClient made : hashtable.values()) {
							made.CloseConn(true);
						}
						return;
					}
				}
				// Scene entries read fan:mode,temperature。power; e.g. 小风:制冷,16。开 gives s222 = [16,
				// 开], and the room's index in roomlist receives 16.
				for (int i = 1; i <= hashtable.size(); i++) {
					int number = 0;
					String s3 = roomNames.get(i);
					s1 = scene1FileUtil.readContentFromSDFile(s3);
					s2 = s1.split("\\:")[1];
					String[] s22 = s2.split("\\,");
					String[] s222 = s22[1].split("\\。");
					// number stays 0 when the scene room is not in roomlist, so its value lands in
					// index 0, which no grid draws.
					for (int j = 1; j < roomlist.size(); j++) {
						if (s3.equals(roomlist.get(j))) {
							number = j;
							break;
						}
					}
					int setTem = Integer.parseInt(s222[0]);
					temlist.set(number, String.valueOf(setTem));
				}
				// Sent before any command goes out, so the grids show the scene temperatures while
				// the commands are still being sent.
				Message msg = scene3Handler.obtainMessage();
				msg.arg1 = ComandUtil.sendStatusConmand;
				scene3Handler.sendMessage(msg);
				// The SecondClients connect on their own threads; a frame sent before that is lost.
				delayed(1000);
				for (int i = 1; i <= hashtable.size(); i++) {
					String s3 = roomNames.get(i);
					s1 = scene1FileUtil.readContentFromSDFile(s3);
					String[] s11 = s1.split("\\:");
					String[] s33 = s11[1].split("\\,");
					String[] s44 = s33[1].split("\\。");
					SecondClient secondclient = hashtable.get(i);
					int sceneserverNum = secondclient.serverNum;
					// The fan labels 强风, 中风 and 小风 map to fen05, fen03 and fen01, and any other
					// text sends nothing; any serverNum other than 1 gets the _2 command here.
					if (s11[0].equals("强风")) {
						System.out.println("强风");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.fen05_1);
						} else {
							secondclient.SendMsg(ComandUtil.fen05_2);
						}
					} else if (s11[0].equals("中风")) {
						System.out.println("中风");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.fen03_1);
						} else {
							secondclient.SendMsg(ComandUtil.fen03_2);
						}
					} else if (s11[0].equals("小风")) {
						System.out.println("小风");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.fen01_1);
						} else {
							secondclient.SendMsg(ComandUtil.fen01_2);
						}
					}
					// One second between the four commands of a room; with two rooms the run takes
					// about 0.5 + 1 + 2 × 3 = 7.5 s before the connections close.
					delayed(1000);
					// The mode labels 制冷, 除湿, 排气, 自动 and 制热 map to makecool, delwet, sendfen,
					// makeauto and makehot; other text sends nothing.
					if (s33 [0].equals("制冷")) {
						System.out.println("制冷");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.makecool1);
						} else {
							secondclient.SendMsg(ComandUtil.makecool2);
						}
					} else if (s33[0].equals("除湿")) {
						System.out.println("除湿");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.delwet1);
						} else {
							secondclient.SendMsg(ComandUtil.delwet2);
						}
					} else if (s33[0].equals("排气")) {
						System.out.println("排气");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.sendfen1);
						} else {
							secondclient.SendMsg(ComandUtil.sendfen2);
						}
					} else if (s33[0].equals("自动")) {
						System.out.println("自动");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.makeauto1);
						} else {
							secondclient.SendMsg(ComandUtil.makeauto2);
						}
					} else if (s33[0].equals("制热")) {
						System.out.println("制热");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.makehot1);
						} else {
							secondclient.SendMsg(ComandUtil.makehot2);
						}
					}
					delayed(1000);
					// A temperature outside 16 to 32 matches no case and sends nothing.
					switch (Integer.parseInt(s44[0])) {
					case 16:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make16tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make16tem2);
						}
						break;
					case 17:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make17tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make17tem2);
						}
						break;
					case 18:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make18tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make18tem2);
						}
						break;
					case 19:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make19tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make19tem2);
						}
						break;
					case 20:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make20tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make20tem2);
						}
						break;
					case 21:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make21tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make21tem2);
						}
						break;
					case 22:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make22tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make22tem2);
						}
						break;
					case 23:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make23tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make23tem2);
						}
						break;
					case 24:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make24tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make24tem2);
						}
						break;
					case 25:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make25tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make25tem2);
						}
						break;
					case 26:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make26tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make26tem2);
						}
						break;
					case 27:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make27tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make27tem2);
						}
						break;
					case 28:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make28tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make28tem2);
						}
						break;
					case 29:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make29tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make29tem2);
						}
						break;

					case 30:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make30tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make30tem2);
						}
						break;
					case 31:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make31tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make31tem2);
						}
						break;
					case 32:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make32tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make32tem2);
						}
						break;
					}
					delayed(1000);
					// 开 sends open, 关 sends close, and anything else leaves the power as it was.
					if (s44[1].equals("开")) {
						System.out.println("开");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.open_1);
						} else {
							secondclient.SendMsg(ComandUtil.open_2);
						}
					} else if(s44[1].equals("关")){
						System.out.println("关");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.close_1);
						} else {
							secondclient.SendMsg(ComandUtil.close_2);
						}
						
					}
				}
				// Every client's connection is closed before the thread ends; each unit keeps the
				// power state that the scene gave it.
				for(int i=1;i<=hashtable.size();i++){
					SecondClient secondClient=hashtable.get(i);
					secondClient.CloseConn(true);
				}
				hashtable.clear();
			}
			super.run();
		}
	}

	/**
	 * Same as Scene3ControlThread, but reads setScene2.txt and reports through scene4Handler.
	 */
	class Scene4ControlThread extends Thread {

		public Scene4ControlThread() {
			scene4Handler = new Handler() {
				public void handleMessage(Message msg) {
					int conmandSelect = msg.arg1;
					if (conmandSelect == ComandUtil.ConnectComand) {
						int sceneconnected = msg.arg2;
						System.out.println("是否连接：" + sceneconnected);
						if (sceneconnected == 1) {
							int num = msg.getData().getInt("id");
							System.out.println("连接ＩＤ" + num);
						} else if (page == 2) {
							int num = msg.getData().getInt("id");
							FileUtil fileUtil;
							fileUtil = new FileUtil("AirConfig2",
									"setScene2.txt");

							roomNames = fileUtil.readKeysfromSDFile();

							if (num > roomNames.size()) {
								return;
							}
							String roomName = roomNames.get(num);
							showDialog("请检查" + roomName + "配置是否正确");
						}
					} else if (conmandSelect == ComandUtil.sendStatusConmand) {

						seRoomadapter.notifyDataSetChanged();
						roomadapter.notifyDataSetChanged();
						setTem = Integer.parseInt(temlist.get(selectedRoom + 1)
								.toString());
						setTemTV.setText(temlist.get(selectedRoom + 1)
								.toString() + "℃");
					} else if (conmandSelect == ComandUtil.errorConmand) {

						int id = msg.arg2;
						FileUtil fileUtil;
						fileUtil = new FileUtil("AirConfig2", "setScene2.txt");

						roomNames = fileUtil.readKeysfromSDFile();

						if (id > roomNames.size()) {
							return;
						}
						showDialog(roomNames.get(id) + "已删除请修改该情景配置");
					} else if (conmandSelect == ComandUtil.resetSceneColorConmand) {
						scene4TV.setTextColor(Color.WHITE);
					}

					super.handleMessage(msg);
				}
			};
		}

		@Override
		public void run() {
			Hashtable<Integer, SecondClient> hashtable2 = new Hashtable<Integer, SecondClient>();
			if (hashtable2.size() == 0) {
				ArrayList<String> roomNames2 = new ArrayList<String>();
				FileUtil scene2FileUtil = new FileUtil("AirConfig2", "setScene2.txt");
				FileUtil fileUtil2;
				if (selecteNum == 1) {
					fileUtil2 = new FileUtil("AirConfig2", "IPConfig.txt");
				} else {
					fileUtil2 = new FileUtil("AirConfig2", "IPConfig2.txt");
				}
				delayed(500);
				Message sceneMessage = scene4Handler.obtainMessage();
				sceneMessage.arg1 = ComandUtil.resetSceneColorConmand;
				scene4Handler.sendMessage(sceneMessage);
				roomNames2 = scene2FileUtil.readKeysfromSDFile();
				String s = "";
				String s31 = "";
				for (int i = 1; i < roomNames2.size(); i++) {
					// Same host lookup and early stop as in Scene3ControlThread.
					s = fileUtil2.readContentFromSDFile(roomNames2.get(i));
					if (s != null) {
						System.out.println("房间名:"+roomNames2.get(i));
						String[] p = s.split("\\:");
						String[] p1 = p[1].split("\\,");
						String ip = p[0];
						int port = Integer.parseInt(p1[0]);
						int sceneserverNum = Integer.parseInt(p1[1]);
						SecondClient secondclient = new SecondClient(ip, port,
								scene4Handler, i, sceneserverNum);
						secondclient.setServerAddr(ip, port);
						hashtable2.put(i, secondclient);
					} else {
						Message msg = scene4Handler.obtainMessage();
						msg.arg1 = ComandUtil.errorConmand;
						msg.arg2 = i;
						scene4Handler.sendMessage(msg);
						// the clients made for the rooms before it are closed again
						for (SecondClient made : hashtable2.values()) {
							made.CloseConn(true);
						}
						return;
					}
				}
				for (int i = 1; i <= hashtable2.size(); i++) {
					int number = 0;
					String s31name = roomNames2.get(i);
					s31 = scene2FileUtil.readContentFromSDFile(s31name);
					String s32 = s31.split("\\:")[1];
					String[] s22 = s32.split("\\,");
					String[] s222 = s22[1].split("\\。");
					for (int j = 1; j < roomlist.size(); j++) {
						if (s31name.equals(roomlist.get(j))) {
							number = j;
							break;
						}
					}
					int setTem = Integer.parseInt(s222[0]);
					temlist.set(number, String.valueOf(setTem));
				}
				Message msg = scene4Handler.obtainMessage();
				msg.arg1 = ComandUtil.sendStatusConmand;
				scene4Handler.sendMessage(msg);
				// The SecondClients connect on their own threads; a frame sent before that is lost.
				delayed(1000);
				for (int i = 1; i <= hashtable2.size(); i++) {
					int number=0;
					String s31name = roomNames2.get(i);
					s31 = scene2FileUtil.readContentFromSDFile(roomNames2.get(i));

					String[] s11 = s31.split("\\:");
					String[] s33 = s11[1].split("\\,");
					String[] s44 = s33[1].split("\\。");
					SecondClient secondclient = hashtable2.get(i);
					int sceneserverNum = secondclient.serverNum;
					if (s11[0].equals("强风")) {
						System.out.println("强风");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.fen05_1);
						} else {
							secondclient.SendMsg(ComandUtil.fen05_2);
						}
					} else if (s11[0].equals("中风")) {
						System.out.println("中风");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.fen03_1);
						} else {
							secondclient.SendMsg(ComandUtil.fen03_2);
						}
					} else if (s11[0].equals("小风")) {
						System.out.println("小风");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.fen01_1);
						} else {
							secondclient.SendMsg(ComandUtil.fen01_2);
						}
					}
					delayed(1000);
					if (s33[0].equals("制冷")) {
						System.out.println("制冷");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.makecool1);
						} else {
							secondclient.SendMsg(ComandUtil.makecool2);
						}
					} else if (s33[0].equals("除湿")) {
						System.out.println("除湿");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.delwet1);
						} else {
							secondclient.SendMsg(ComandUtil.delwet2);
						}
					} else if (s33[0].equals("排气")) {
						System.out.println("排气");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.sendfen1);
						} else {
							secondclient.SendMsg(ComandUtil.sendfen2);
						}
					} else if (s33[0].equals("自动")) {
						System.out.println("自动");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.makeauto1);
						} else {
							secondclient.SendMsg(ComandUtil.makeauto2);
						}
					} else if (s33[0].equals("制热")) {
						System.out.println("制热");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.makehot1);
						} else {
							secondclient.SendMsg(ComandUtil.makehot2);
						}
					}
					delayed(1000);
					// Besides the earlier pass, this loop writes the room's temperature into
					// temlist again as each room is sent; no redraw message follows it.
					for (int j = 1; j < roomlist.size(); j++) {
						if (s31name.equals(roomlist.get(j))) {
							number = j;
							break;
						}
					}
					int setTemNum = Integer.parseInt(s44[0]);
					temlist.set(number, String.valueOf(setTemNum));
					switch (Integer.parseInt(s44[0])) {
					case 16:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make16tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make16tem2);
						}
						break;
					case 17:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make17tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make17tem2);
						}
						break;
					case 18:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make18tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make18tem2);
						}
						break;
					case 19:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make19tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make19tem2);
						}
						break;
					case 20:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make20tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make20tem2);
						}
						break;
					case 21:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make21tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make21tem2);
						}
						break;
					case 22:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make22tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make22tem2);
						}
						break;
					case 23:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make23tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make23tem2);
						}
						break;
					case 24:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make24tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make24tem2);
						}
						break;
					case 25:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make25tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make25tem2);
						}
						break;
					case 26:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make26tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make26tem2);
						}
						break;
					case 27:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make27tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make27tem2);
						}
						break;
					case 28:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make28tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make28tem2);
						}
						break;
					case 29:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make29tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make29tem2);
						}
						break;

					case 30:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make30tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make30tem2);
						}
						break;
					case 31:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make31tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make31tem2);
						}
						break;
					case 32:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make32tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make32tem2);
						}
						break;
					}
					delayed(1000);
					if (s44[1].equals("开")) {
						System.out.println("开");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.open_1);
						} else {
							secondclient.SendMsg(ComandUtil.open_2);
						}
					} else if (s44[1].equals("关")) {
						System.out.println("关");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.close_1);
						} else {
							secondclient.SendMsg(ComandUtil.close_2);
						}
					}
					
				}
				for (int i = 1; i <= hashtable2.size(); i++) {
					SecondClient secondClient = hashtable2.get(i);					
					secondClient.CloseConn(true);
				}
				hashtable2.clear();
			}
			super.run();
		}
	}

	/**
	 * Same as Scene4ControlThread, but reads setScene3.txt and reports through scene5Handler.
	 */
	class Scene5ControlThread extends Thread {

		public Scene5ControlThread() {
			scene5Handler = new Handler() {
				public void handleMessage(Message msg) {
					int conmandSelect = msg.arg1;
					if (conmandSelect == ComandUtil.ConnectComand) {
						int sceneconnected = msg.arg2;
						System.out.println("是否连接：" + sceneconnected);
						if (sceneconnected == 1) {
							int num = msg.getData().getInt("id");
							System.out.println("连接ＩＤ" + num);
						} else if (page == 2) {
							int num = msg.getData().getInt("id");
							FileUtil fileUtil;
							fileUtil = new FileUtil("AirConfig2",
									"setScene3.txt");

							roomNames = fileUtil.readKeysfromSDFile();

							if (num > roomNames.size()) {
								return;
							}
							String roomName = roomNames.get(num);
							showDialog("请检查" + roomName + "配置是否正确");
						}
					} else if (conmandSelect == ComandUtil.sendStatusConmand) {

						seRoomadapter.notifyDataSetChanged();
						roomadapter.notifyDataSetChanged();
						setTem = Integer.parseInt(temlist.get(selectedRoom + 1)
								.toString());
						setTemTV.setText(temlist.get(selectedRoom + 1)
								.toString() + "℃");
					} else if (conmandSelect == ComandUtil.errorConmand) {
						int id = msg.arg2;
						FileUtil fileUtil;
						fileUtil = new FileUtil("AirConfig2", "setScene3.txt");

						roomNames = fileUtil.readKeysfromSDFile();

						if (id > roomNames.size()) {
							return;
						}
						showDialog(roomNames.get(id) + "已删除请修改该情景配置");
					} else if (conmandSelect == ComandUtil.resetSceneColorConmand) {
						scene5TV.setTextColor(Color.WHITE);
					}

					super.handleMessage(msg);
				}
			};
		}

		@Override
		public void run() {
			Hashtable<Integer, SecondClient> hashtable3 = new Hashtable<Integer, SecondClient>();
			if (hashtable3.size() == 0) {
				ArrayList<String> roomNames3 = new ArrayList<String>();
				FileUtil scene3FileUtil = new FileUtil("AirConfig2",
						"setScene3.txt");
				FileUtil fileUtil3;
				if (selecteNum == 1) {
					fileUtil3 = new FileUtil("AirConfig2", "IPConfig.txt");
				} else {
					fileUtil3 = new FileUtil("AirConfig2", "IPConfig2.txt");
				}
				delayed(500);
				Message sceneMessage = scene5Handler.obtainMessage();
				sceneMessage.arg1 = ComandUtil.resetSceneColorConmand;
				scene5Handler.sendMessage(sceneMessage);
				roomNames3 = scene3FileUtil.readKeysfromSDFile();
				String s = "";
				String s31 = "";
				for (int i = 1; i < roomNames3.size(); i++) {
					s = fileUtil3.readContentFromSDFile(roomNames3.get(i));
					if (s != null) {
						System.out.println("房间名:"+roomNames3.get(i));
						String[] p = s.split("\\:");
						String[] p1 = p[1].split("\\,");
						String ip = p[0];
						int port = Integer.parseInt(p1[0]);
						int sceneserverNum = Integer.parseInt(p1[1]);
						SecondClient secondclient = new SecondClient(ip, port,
								scene5Handler, i, sceneserverNum);
						secondclient.setServerAddr(ip, port);
						hashtable3.put(i, secondclient);
					} else {
						Message msg = scene5Handler.obtainMessage();
						msg.arg1 = ComandUtil.errorConmand;
						msg.arg2 = i;
						scene5Handler.sendMessage(msg);
						// the clients made for the rooms before it are closed again
						for (SecondClient made : hashtable3.values()) {
							made.CloseConn(true);
						}
						return;
					}
				}
				for (int i = 1; i <= hashtable3.size(); i++) {
					int number = 0;
					String s33name = roomNames3.get(i);
					s31 = scene3FileUtil.readContentFromSDFile(s33name);
					String s32 = s31.split("\\:")[1];
					String[] s22 = s32.split("\\,");
					String[] s222 = s22[1].split("\\。");
					for (int j = 1; j < roomlist.size(); j++) {
						if (s33name.equals(roomlist.get(j))) {
							number = j;
							break;
						}
					}
					int setTem = Integer.parseInt(s222[0]);
					temlist.set(number, String.valueOf(setTem));
				}
				Message msg = scene5Handler.obtainMessage();
				msg.arg1 = ComandUtil.sendStatusConmand;
				scene5Handler.sendMessage(msg);
				// The SecondClients connect on their own threads; a frame sent before that is lost.
				delayed(1000);
				for (int i = 1; i <= hashtable3.size(); i++) {
					int number = 0;
					String s33name = roomNames3.get(i);
					s31 = scene3FileUtil.readContentFromSDFile(roomNames3.get(i));

					String[] s11 = s31.split("\\:");
					String[] s33 = s11[1].split("\\,");
					String[] s44 = s33[1].split("\\。");
					SecondClient secondclient = hashtable3.get(i);
					int sceneserverNum = secondclient.serverNum;
					if (s11[0].equals("强风")) {
						System.out.println("强风");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.fen05_1);
						} else {
							secondclient.SendMsg(ComandUtil.fen05_2);
						}
					} else if (s11[0].equals("中风")) {
						System.out.println("中风");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.fen03_1);
						} else {
							secondclient.SendMsg(ComandUtil.fen03_2);
						}
					} else if (s11[0].equals("小风")) {
						System.out.println("小风");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.fen01_1);
						} else {
							secondclient.SendMsg(ComandUtil.fen01_2);
						}
					}
					delayed(1000);
					if (s33[0].equals("制冷")) {
						System.out.println("制冷");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.makecool1);
						} else {
							secondclient.SendMsg(ComandUtil.makecool2);
						}
					} else if (s33[0].equals("除湿")) {
						System.out.println("除湿");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.delwet1);
						} else {
							secondclient.SendMsg(ComandUtil.delwet2);
						}
					} else if (s33[0].equals("排气")) {
						System.out.println("排气");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.sendfen1);
						} else {
							secondclient.SendMsg(ComandUtil.sendfen2);
						}
					} else if (s33[0].equals("自动")) {
						System.out.println("自动");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.makeauto1);
						} else {
							secondclient.SendMsg(ComandUtil.makeauto2);
						}
					} else if (s33[0].equals("制热")) {
						System.out.println("制热");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.makehot1);
						} else {
							secondclient.SendMsg(ComandUtil.makehot2);
						}
					}
					delayed(1000);
					for (int j = 1; j < roomlist.size(); j++) {
						if (s33name.equals(roomlist.get(j))) {
							number = j;
							break;
						}
					}
					int setTemNum = Integer.parseInt(s44[0]);
					temlist.set(number, String.valueOf(setTemNum));
					switch (Integer.parseInt(s44[0])) {
					case 16:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make16tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make16tem2);
						}
						break;
					case 17:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make17tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make17tem2);
						}
						break;
					case 18:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make18tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make18tem2);
						}
						break;
					case 19:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make19tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make19tem2);
						}
						break;
					case 20:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make20tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make20tem2);
						}
						break;
					case 21:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make21tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make21tem2);
						}
						break;
					case 22:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make22tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make22tem2);
						}
						break;
					case 23:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make23tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make23tem2);
						}
						break;
					case 24:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make24tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make24tem2);
						}
						break;
					case 25:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make25tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make25tem2);
						}
						break;
					case 26:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make26tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make26tem2);
						}
						break;
					case 27:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make27tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make27tem2);
						}
						break;
					case 28:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make28tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make28tem2);
						}
						break;
					case 29:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make29tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make29tem2);
						}
						break;

					case 30:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make30tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make30tem2);
						}
						break;
					case 31:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make31tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make31tem2);
						}
						break;
					case 32:
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.make32tem1);
						} else {
							secondclient.SendMsg(ComandUtil.make32tem2);
						}
						break;
					}
					delayed(1000);
					if (s44[1].equals("开")) {
						System.out.println("开");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.open_1);
						} else {
							secondclient.SendMsg(ComandUtil.open_2);
						}
					} else if (s44[1].equals("关")) {
						System.out.println("关");
						if (sceneserverNum == 1) {
							secondclient.SendMsg(ComandUtil.close_1);
						} else {
							secondclient.SendMsg(ComandUtil.close_2);
						}
					}
					
				}
				for (int i = 1; i <= hashtable3.size(); i++) {
					SecondClient secondClient = hashtable3.get(i);					
					secondClient.CloseConn(true);
				}
				hashtable3.clear();
			}
			super.run();
		}
	}

	/**
	 * Each table holds at most the newest pending AddMsgThread under key 0, one table per control,
	 * so fan, mode and temperature clicks are thinned separately.
	 */
	private Hashtable<Integer, AddMsgThread> addfenHashtable = new Hashtable<Integer, AirCondition2Activity.AddMsgThread>();
	private Hashtable<Integer, AddMsgThread> addmodeHashtable = new Hashtable<Integer, AirCondition2Activity.AddMsgThread>();
	private Hashtable<Integer, AddMsgThread> addtemHashtable = new Hashtable<Integer, AirCondition2Activity.AddMsgThread>();

	/**
	 * Holds a command for 2 s before queueing it, unless a newer click on the same control sets
	 * needStop first.
	 */
	public class AddMsgThread extends Thread {

		private boolean needStop = false;
		byte[] conmand = null;

		public AddMsgThread(byte[] conmand) {
			this.conmand = conmand;
		}

		@Override
		public void run() {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (!needStop) {
				// Only queues it; the send happens when FirstMsgSendThread or the status handler
				// takes it from the queue.
				msgQueue.offer(conmand);
			}

			super.run();
		}

	}

	/**
	 * Commands waiting to be sent, oldest first; shared by the click handlers, AddMsgThread,
	 * FirstMsgSendThread and the status handler.
	 */
	private Queue<byte[]> msgQueue = new ConcurrentLinkedQueue<byte[]>();
	/**
	 * True when no command awaits a reply, so the next one may go out at once.
	 */
	private volatile boolean isFirstMsg = true;
	/**
	 * The command awaiting a reply, kept so the retry cases can send it again.
	 */
	private volatile byte[] currentMsg = null;

	/**
	 * Starts sends when idle: once a second it checks for a queued command and a connected client,
	 * then sends one and marks it in flight; replies continue the chain in the status handler.
	 */
	private class FirstMsgSendThread extends Thread {

		@Override
		public void run() {
			System.out.println("run");

			while (!needExit) {

				if (isFirstMsg) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// isFirstMsg is read again: a click during the sleep may have sent a command
					synchronized (msgQueue) {
						// These checks repeat under the same lock the power button takes, so at
						// most one command is put in flight at a time.
						if (isFirstMsg && msgQueue.size() > 0 && client.isConnect()) {
							currentMsg = msgQueue.poll();
							if (currentMsg != null) {
								isFirstMsg = false;
								client.SendMsg(currentMsg);
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Resends done for currentMsg after timeouts, 0 or 1; cleared when the next command is sent.
	 */
	private int resendCount = 0;

	private Handler scene4Handler;
	private Handler scene5Handler;

	/**
	 * Seeds the scene 3 to 5 room lists and the scene label file on first run, each only when its
	 * count key is absent.
	 */
	private void scenefileInit() {
		FileUtil scene1FileUtil = new FileUtil("AirConfig2", "setScene1.txt");
		if (scene1FileUtil.readContentFromSDFile("count") == null) {
			scene1FileUtil.writeToSDFile("已配置列表", "");
			// Scene 3 to 5 entries have the form fan:mode,temperature。power and are parsed by the
			// scene threads.
			scene1FileUtil.writeToSDFile("客厅", "小风:制冷,16。开");
		}
		FileUtil scene2FileUtil = new FileUtil("AirConfig2", "setScene2.txt");
		if (scene2FileUtil.readContentFromSDFile("count") == null) {
			scene2FileUtil.writeToSDFile("已配置列表", "");
			scene2FileUtil.writeToSDFile("客厅", "小风:制冷,16。开");
		}
		FileUtil scene3FileUtil = new FileUtil("AirConfig2", "setScene3.txt");
		if (scene3FileUtil.readContentFromSDFile("count") == null) {
			scene3FileUtil.writeToSDFile("已配置列表", "");
			scene3FileUtil.writeToSDFile("客厅", "小风:制冷,16。开");
		}
		FileUtil fileUtil = new FileUtil("AirConfig2", "setScene.txt");
		if (fileUtil.readContentFromSDFile("count") == null) {
			fileUtil.writeToSDFile("已配置列表", "");
			// Default labels for scene buttons 3, 4 and 5.
			fileUtil.writeToSDFile("情景三", "情景一");
			fileUtil.writeToSDFile("情景四", "情景二");
			fileUtil.writeToSDFile("情景五", "情景三");
		}
	}

	/**
	 * Drags over the flipper are handed to the same detector, so they also reach onScroll.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}

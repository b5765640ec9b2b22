/*
 * Lets the user add, edit or delete one room's settings, stored as text entries keyed by room name
 * in four FileUtil files under AirConfig2: two address entries and two scene entries. init binds
 * the widgets, reads the room name and selecteNum extras, loads that room's four entries (the code
 * treats null as no entry), parses them into fields and shows them. The click listeners then
 * change the shared scene fields. Submit checks the form, closes the shared client connection,
 * writes all four entries and opens AirCondition2Activity. Delete removes the room from all four
 * files, and from the setScene files while their count is above one.
 */
package com.renrilin.mp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.renrilin.entity.ExitApplication;
import com.renrilin.util.FileUtil;

/**
 * The raw entries loaded in init stay in fields until a button is pressed, because submit checks
 * whether each one is null to choose between updating an existing key and adding a new one.
 */
public class AddActivity extends Activity {
	private Button submitBT, cancelBT,deleteBT;//提交按钮，取消按钮，删除按钮
	private EditText roomIpET,roomIp2ET;//ip地址
	private EditText roomPortET,roomPort2ET;//端口号
	private EditText roomNameET;//房间名
	private EditText scene1NameET,scene2NameET;//场景配置名称
	private RadioButton serverOne,serverTwo;//服务器选择
	/**
	 * pos, pos2, scen1conf and scene2conf hold the room's entries exactly as read from
	 * IPConfig.txt, IPConfig2.txt, scene1config.txt and scene2config.txt. Each one stays null for
	 * a new room.
	 */
	private String finalStr,finalStr2,pos,pos2,ip,port,serverNum,ip2,port2,scene1finalStr,scen1conf,scene2conf,scene2finalStr,scene1Name,scene2Name;
	private String oldRoomName;
	/**
	 * selecteNum is passed through from the incoming intent to the AirCondition2Activity intent
	 * unchanged.
	 */
	private int selecteNum,scene1tem,scene2tem;
	private ImageButton scen1fenLevIB,scene2fenLevIB,scen1modeIB,scene2modeIB;
	private Spinner scen1spinner,scene2spinner;
	
	/**
	 * Menu ids counting up from Menu.FIRST. onOptionsItemSelected matches against these same
	 * values.
	 */
	private final int ITEM1 = Menu.FIRST;
	private final int ITEM2 = Menu.FIRST + 1;
	private final int ITEM3 = Menu.FIRST + 2;
	
	/**
	 * A new room starts at fan level 1 and mode 1. The image buttons cycle fan level through 1..3
	 * and mode through 1..5.
	 */
	private int scene1fenlev=1;
	private int scene1modeNum=1;
	private int scene2fenlev=1;
	private int scene2modeNum=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before init runs, because init calls findViewById.
		setContentView(R.layout.add);
		super.onCreate(savedInstanceState);
		
		//将该activity加入activity的栈中
		ExitApplication.getInstance().addActivity(this);
		
		// init loads the stored data and wires the listeners. Nothing is readable from the widgets
		// until it finishes.
		init();
	}

	private void init() {
		roomIpET=(EditText) findViewById(R.id.ipET);
		roomPortET=(EditText) findViewById(R.id.portET);
		roomNameET=(EditText) findViewById(R.id.roomnameET);
		roomIp2ET=(EditText) findViewById(R.id.ip2ET);
		roomPort2ET=(EditText) findViewById(R.id.port2ET);
		//绑定场景配置名称
		scene1NameET=(EditText) findViewById(R.id.scene1NameET);
		scene2NameET=(EditText) findViewById(R.id.scene2NameET);
		
		submitBT=(Button) findViewById(R.id.submitBT);
		cancelBT=(Button) findViewById(R.id.cancelBT);
		deleteBT=(Button) findViewById(R.id.deleteBT);
		
		
		serverOne=(RadioButton) findViewById(R.id.one);
		serverTwo=(RadioButton) findViewById(R.id.two);
		
		scen1fenLevIB=(ImageButton) findViewById(R.id.SetfenlevIB);
		scene2fenLevIB=(ImageButton) findViewById(R.id.Setfenlev2IB);
		
		scen1modeIB=(ImageButton) findViewById(R.id.SetModeIB);
		scene2modeIB=(ImageButton) findViewById(R.id.SetMode2IB);
		
		scen1spinner=(Spinner) findViewById(R.id.settemSpinner);
		scene2spinner=(Spinner) findViewById(R.id.settemSpinner2);
		// One adapter is shared by both spinners, so they list the same items in the same order.
		// Submit saves the selected item's text, and init later reads it back with
		// Integer.parseInt, so the items must be integer strings.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.listItems,
			    android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		scen1spinner.setAdapter(adapter);
		scene2spinner.setAdapter(adapter);
		
		//接收数据
		Intent intent=getIntent();
		// A null roomName means a new room is being added: all four entries stay null, and submit
		// will write new keys.
		oldRoomName=intent.getStringExtra("roomName");
		selecteNum=intent.getIntExtra("selecteNum", 0);
		
		//读取配置文件
		FileUtil fileUtil=new FileUtil("AirConfig2", "IPConfig.txt");
		FileUtil fileUti2=new FileUtil("AirConfig2","IPConfig2.txt");
		FileUtil scene1Util=new FileUtil("AirConfig2","scene1config.txt");
		FileUtil scene2Util=new FileUtil("AirConfig2","scene2config.txt");
		// Each file is read with the old room name as key. A file with no entry for that room
		// leaves its field null and its widgets empty.
		if (oldRoomName!=null) {
			pos=fileUtil.readContentFromSDFile(oldRoomName);
			pos2=fileUti2.readContentFromSDFile(oldRoomName);
			scen1conf=scene1Util.readContentFromSDFile(oldRoomName);
			scene2conf=scene2Util.readContentFromSDFile(oldRoomName);
		}else {
			pos=null;
			pos2=null;
			scen1conf=null;
			scene2conf=null;
		}
		if (pos!=null) {
			String[] s=pos.split("\\:");
			String[] s1=s[1].split("\\,");
			ip=s[0];
			port=s1[0];
			serverNum=s1[1];
			roomIpET.setText(ip);
			roomPortET.setText(port);
			roomNameET.setText(oldRoomName);
			if (serverNum.equals("1")) {
				serverOne.setChecked(true);
				serverTwo.setChecked(false);
			}else {
				serverOne.setChecked(false);
				serverTwo.setChecked(true);
			}
			
		}
		// The second address uses the same format, but its server digit is ignored here, because
		// submit always writes the first entry's digit into both. An empty second address saved as
		// ":,1" loads back as two empty fields.
		if (pos2!=null) {
			String[] s=pos2.split("\\:");
			String[] s1=s[1].split("\\,");
			ip2=s[0];
			port2=s1[0];
			roomIp2ET.setText(ip2);
			roomPort2ET.setText(port2);
		}
		//初始化数据
		if (scen1conf!=null) {
			// The scene format is "fan:mode,temp。name". For example, "2:5,26。Home" gives fan 2,
			// mode 5, temperature 26 and name "Home". The -1 limit keeps a trailing empty name, so
			// "1:1,16。" yields ["16",""] and s2[1] is "".
			String[] s=scen1conf.split("\\:");
			String[] s1=s[1].split("\\,");
			String[] s2=s1[1].split("\\。", -1);
			scene1fenlev=Integer.parseInt(s[0]);
			scene1modeNum=Integer.parseInt(s1[0]);
			scene1tem=Integer.parseInt(s2[0]);
			scene1Name=s2[1];
			scene1NameET.setText(scene1Name);
			System.out.println("scene1tem is"+scene1tem);
			//风量
			switch (scene1fenlev) {
				case 1:
					scen1fenLevIB.setImageResource(R.drawable.low_wind);
					scene1fenlev=1;
					break;
				case 2:
					scen1fenLevIB.setImageResource(R.drawable.middle_wind);
					scene1fenlev=2;
					break;
				case 3:
					scen1fenLevIB.setImageResource(R.drawable.high_wind);
					scene1fenlev=3;
					break;
				default:
					break;
			}
			//模式
			switch (scene1modeNum) {
				case 1:
					scen1modeIB.setImageResource(R.drawable.makecool);
					scene1modeNum=1;
					break;
				case 2:
					scen1modeIB.setImageResource(R.drawable.delwet);
					scene1modeNum=2;
					break;
				case 3:
					scen1modeIB.setImageResource(R.drawable.delair);
					scene1modeNum=3;
					break;
				case 4:
					scen1modeIB.setImageResource(R.drawable.makeauto);
					scene1modeNum=4;
					break;
				case 5:
					scen1modeIB.setImageResource(R.drawable.makehot);
					scene1modeNum=5;
					break;
				default:
					break;
			}
			//温度
			switch (scene1tem) {
				case 16:
					scen1spinner.setSelection(0);
					break;
				case 17:
					scen1spinner.setSelection(1);
					break;
				case 18:
					scen1spinner.setSelection(2);
					break;
				case 19:
					scen1spinner.setSelection(3);
					break;
				case 20:
					scen1spinner.setSelection(4);
					break;
				case 21:
					scen1spinner.setSelection(5);
					break;
				case 22:
					scen1spinner.setSelection(6);
					break;
				case 23:
					scen1spinner.setSelection(7);
					break;
				case 24:
					scen1spinner.setSelection(8);
					break;
				case 25:
					scen1spinner.setSelection(9);
					break;
				case 26:
					scen1spinner.setSelection(10);
					break;
				case 27:
					scen1spinner.setSelection(11);
					break;
				case 28:
					scen1spinner.setSelection(12);
					break;
				case 29:
					scen1spinner.setSelection(13);
					break;
				case 30:
					scen1spinner.setSelection(14);
					break;
				case 31:
					scen1spinner.setSelection(15);
					break;
				case 32:
					scen1spinner.setSelection(16);
					break;
				default:
					break;
			}
		}
		
		// Scene 2 is parsed the same way as scene 1, into its own fields and widgets.
		if (scene2conf!=null) {
			String[] s=scene2conf.split("\\:");
			String[] s1=s[1].split("\\,");
			String[] s2=s1[1].split("\\。", -1);
			scene2fenlev=Integer.parseInt(s[0]);
			scene2modeNum=Integer.parseInt(s1[0]);
			scene2tem=Integer.parseInt(s2[0]);
			scene2Name=s2[1];
			scene2NameET.setText(scene2Name);
			System.out.println("scene2tem is"+scene2tem);
			//风量
			switch (scene2fenlev) {
				case 1:
					scene2fenLevIB.setImageResource(R.drawable.low_wind);
					scene2fenlev=1;
					break;
				case 2:
					scene2fenLevIB.setImageResource(R.drawable.middle_wind);
					scene2fenlev=2;
					break;
				case 3:
					scene2fenLevIB.setImageResource(R.drawable.high_wind);
					scene2fenlev=3;
					break;
				default:
					break;
			}
			//模式
			switch (scene2modeNum) {
				case 1:
					scene2modeIB.setImageResource(R.drawable.makecool);
					scene2modeNum=1;
					break;
				case 2:
					scene2modeIB.setImageResource(R.drawable.delwet);
					scene2modeNum=2;
					break;
				case 3:
					scene2modeIB.setImageResource(R.drawable.delair);
					scene2modeNum=3;
					break;
				case 4:
					scene2modeIB.setImageResource(R.drawable.makeauto);
					scene2modeNum=4;
					break;
				case 5:
					scene2modeIB.setImageResource(R.drawable.makehot);
					scene2modeNum=5;
					break;
				default:
					break;
			}
			//温度
			switch (scene2tem) {
			case 16:
				scene2spinner.setSelection(0);
				break;
			case 17:
				scene2spinner.setSelection(1);
				break;
			case 18:
				scene2spinner.setSelection(2);
				break;
			case 19:
				scene2spinner.setSelection(3);
				break;
			case 20:
				scene2spinner.setSelection(4);
				break;
			case 21:
				scene2spinner.setSelection(5);
				break;
			case 22:
				scene2spinner.setSelection(6);
				break;
			case 23:
				scene2spinner.setSelection(7);
				break;
			case 24:
				scene2spinner.setSelection(8);
				break;
			case 25:
				scene2spinner.setSelection(9);
				break;
			case 26:
				scene2spinner.setSelection(10);
				break;
			case 27:
				scene2spinner.setSelection(11);
				break;
			case 28:
				scene2spinner.setSelection(12);
				break;
			case 29:
				scene2spinner.setSelection(13);
				break;
			case 30:
				scene2spinner.setSelection(14);
				break;
			case 31:
				scene2spinner.setSelection(15);
				break;
			case 32:
				scene2spinner.setSelection(16);
				break;
			default:
				break;
			}
		}
		
		// Listeners are attached after the stored values are loaded, so the first tap on a cycle
		// button starts from the saved level or mode.
		setButtonListener();
	}

	private void setButtonListener() {
		submitBT.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// If validation fails, a dialog has already been shown and nothing is closed or
				// written.
				if (isCheckPass()) {
					// The shared static client's connection is closed before any file is
					// rewritten.
					AirCondition2Activity.client.CloseConn(true);
					if (serverOne.isChecked()) {
						finalStr=roomIpET.getText().toString()+":"+roomPortET.getText().toString()+","+"1";
						finalStr2=roomIp2ET.getText().toString()+":"+roomPort2ET.getText().toString()+","+"1";
					}else {
						finalStr=roomIpET.getText().toString()+":"+roomPortET.getText().toString()+","+"2";
						finalStr2=roomIp2ET.getText().toString()+":"+roomPort2ET.getText().toString()+","+"2";
					}
					FileUtil fileUtil=new FileUtil("AirConfig2", "IPConfig.txt");
					// For an existing entry, writeToUpdateKeyname is given both the old and the
					// new room name, so renaming a room rewrites it under the typed name. Without
					// an entry, the text is written under the typed name.
					if (pos!=null) {
						fileUtil.writeToUpdateKeyname(oldRoomName, roomNameET.getText().toString(), finalStr);
					}else {
						fileUtil.writeToSDFile(roomNameET.getText().toString(), finalStr);
					}
					
					FileUtil fileUti2=new FileUtil("AirConfig2","IPConfig2.txt");
					// IPConfig2 decides between update and add on its own, based on pos2, so one
					// file can be updated while another gets a new key.
					if (pos2!=null) {
						fileUti2.writeToUpdateKeyname(oldRoomName, roomNameET.getText().toString(), finalStr2);
					}else {
						fileUti2.writeToSDFile(roomNameET.getText().toString(), finalStr2);
					}
					//场景1配置
					FileUtil scene1FileUtil=new FileUtil("AirConfig2","scene1config.txt");
					//将风量、模式和温度合并在一起
					scene1finalStr=String.valueOf(scene1fenlev)+":"+
											String.valueOf(scene1modeNum)+","+
												scen1spinner.getSelectedItem().toString()+"。"+
													scene1NameET.getText().toString();
					// The string built above has exactly the format init parses. For example, fan
					// 2, mode 5, spinner "26" and name "Home" give "2:5,26。Home".
					if (scen1conf!=null){
						//修改配置文件
						scene1FileUtil.writeToUpdateKeyname(oldRoomName, roomNameET.getText().toString(), scene1finalStr);
					}else {
						scene1FileUtil.writeToSDFile(roomNameET.getText().toString(), scene1finalStr);
					}
					//场景2配置
					FileUtil scene2FileUtil=new FileUtil("AirConfig2","scene2config.txt");
					// Scene 2 is saved in the same format, and its nullness check is independent
					// of scene 1's.
					scene2finalStr=String.valueOf(scene2fenlev)+":"+
									String.valueOf(scene2modeNum)+","+
										scene2spinner.getSelectedItem().toString()+"。"+
												scene2NameET.getText().toString();
					if (scene2conf!=null) {
						scene2FileUtil.writeToUpdateKeyname(oldRoomName, roomNameET.getText().toString(), scene2finalStr);
					}else {
						scene2FileUtil.writeToSDFile(roomNameET.getText().toString(), scene2finalStr);
					}
					
					// set=1 and selecteNum go back to the main screen. This activity is not
					// finished here, so it stays below the new one on the stack.
					Intent intent=new Intent(AddActivity.this,AirCondition2Activity.class);
					intent.putExtra("set", 1);
					intent.putExtra("selecteNum", selecteNum);
					startActivity(intent);
					
				}
			}
		});
		
		cancelBT.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancel writes nothing and simply closes the screen, discarding any edits.
				finish();
			}
		});
		
		deleteBT.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				System.out.println(oldRoomName);
				// Delete does anything only for an existing room. When adding, the name is null
				// and the tap is ignored.
				if (oldRoomName!=null && !oldRoomName.equals("")) {
					// The connection is closed before the room's entries are removed, as it is on
					// submit.
					AirCondition2Activity.client.CloseConn(true);
					FileUtil fileUtil=new FileUtil("AirConfig2", "IPConfig.txt");
					fileUtil.deleteContent(oldRoomName);
					FileUtil fileUti2=new FileUtil("AirConfig2","IPConfig2.txt");
					fileUti2.deleteContent(oldRoomName);
					//场景1配置
					FileUtil scene1fileUtil=new FileUtil("AirConfig2","scene1config.txt");
					scene1fileUtil.deleteContent(oldRoomName);
					//场景2配置
					FileUtil scene2fileUtil=new FileUtil("AirConfig2","scene2config.txt");
					scene2fileUtil.deleteContent(oldRoomName);
					//删除的时候要将删除房间的场景配置删除
					//场景1模式
					FileUtil scene3FileUtil=new FileUtil("AirConfig2","setScene1.txt");
					//读取数量
					int count=Integer.parseInt(scene3FileUtil.readContentFromSDFile("count"));
					// Each setScene file must hold a numeric "count" entry, or Integer.parseInt
					// throws. The room is removed from that file only while the count is greater
					// than 1.
					if (count>1) {
						scene3FileUtil.deleteContent(oldRoomName);
					}
					//场景2模式
					FileUtil scene4FileUtil=new FileUtil("AirConfig2","setScene2.txt");
					//读取数量
					int count2=Integer.parseInt(scene4FileUtil.readContentFromSDFile("count"));
					// The same count rule applies to setScene2.txt.
					if (count2>1) {
						scene4FileUtil.deleteContent(oldRoomName);
					}
					//场景3模式
					FileUtil scene5FileUtil=new FileUtil("AirConfig2","setScene3.txt");
					//读取数量
					int count3=Integer.parseInt(scene5FileUtil.readContentFromSDFile("count"));
					// The same count rule applies to setScene3.txt.
					if (count3>1) {
						scene5FileUtil.deleteContent(oldRoomName);
					}
					// Same navigation as after submit: the main screen is started with set=1 and
					// the same selecteNum.
					Intent intent=new Intent(AddActivity.this,AirCondition2Activity.class);
					intent.putExtra("set", 1);
					intent.putExtra("selecteNum", selecteNum);
					startActivity(intent);
				}
			}
		});
		
		// These two listeners keep exactly one server button checked after either is clicked. init
		// sets both states the same way when loading.
		serverOne.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				serverOne.setChecked(true);
				serverTwo.setChecked(false);
			}
		});
		
		serverTwo.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				serverOne.setChecked(false);
				serverTwo.setChecked(true);
			}
		});
		//风量设置
		scen1fenLevIB.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Each tap advances the fan level and wraps 3 back to 1, so the sequence is
				// 1→2→3→1. The image follows the new value.
				scene1fenlev+=1;
				if (scene1fenlev>3) {
					scene1fenlev=1;
				}
				//风量
				switch (scene1fenlev) {
					case 1:
						scen1fenLevIB.setImageResource(R.drawable.low_wind);
						break;
					case 2:
						scen1fenLevIB.setImageResource(R.drawable.middle_wind);
						break;
					case 3:
						scen1fenLevIB.setImageResource(R.drawable.high_wind);
						break;
					default:
						break;
				}
			}
		});
		
		scene2fenLevIB.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Scene 2 fan level cycles 1→2→3→1 in the same way, independent of scene 1.
				scene2fenlev+=1;
				if (scene2fenlev>3) {
					scene2fenlev=1;
				}
				//风量
				switch (scene2fenlev) {
					case 1:
						scene2fenLevIB.setImageResource(R.drawable.low_wind);
						break;
					case 2:
						scene2fenLevIB.setImageResource(R.drawable.middle_wind);
						break;
					case 3:
						scene2fenLevIB.setImageResource(R.drawable.high_wind);
						break;
					default:
						break;
				}
			}
		});
		
		//模式
		scen1modeIB.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Each tap advances the mode through 1..5 and wraps 5 back to 1, then shows that
				// mode's image.
				scene1modeNum+=1;
				if (scene1modeNum>5) {
					scene1modeNum=1;
				}
				//模式
				switch (scene1modeNum) {
					case 1:
						scen1modeIB.setImageResource(R.drawable.makecool);
						break;
					case 2:
						scen1modeIB.setImageResource(R.drawable.delwet);
						break;
					case 3:
						scen1modeIB.setImageResource(R.drawable.delair);
						break;
					case 4:
						scen1modeIB.setImageResource(R.drawable.makeauto);
						break;
					case 5:
						scen1modeIB.setImageResource(R.drawable.makehot);
						break;
					default:
						break;
				}
			}
		});
		
		scene2modeIB.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Scene 2 mode cycles 1..5 in the same way, independent of scene 1.
				scene2modeNum+=1;
				if (scene2modeNum>5) {
					scene2modeNum=1;
				}
				//模式
				switch (scene2modeNum) {
					case 1:
						scene2modeIB.setImageResource(R.drawable.makecool);
						break;
					case 2:
						scene2modeIB.setImageResource(R.drawable.delwet);
						break;
					case 3:
						scene2modeIB.setImageResource(R.drawable.delair);
						break;
					case 4:
						scene2modeIB.setImageResource(R.drawable.makeauto);
						break;
					case 5:
						scene2modeIB.setImageResource(R.drawable.makehot);
						break;
					default:
						break;
				}
			}
		});
	}
	
	/**
	 * Checks run in order: room name, IP, port, then server choice. Only the first failure is
	 * reported, and true is returned only when all four pass. The second IP and port are never
	 * checked.
	 */
	private boolean isCheckPass() {
		String ip=roomIpET.getText().toString();
		String port=roomPortET.getText().toString();
		boolean bl=false;
		if (roomNameET.getText().toString().equals("")) {
			
			showDialog("房间名不能为空");
			
		}else if(ip.equals("")){
			
			showDialog("IP不能为空");
			
		}else if(port.equals("")){
			
			showDialog("端口号不能为空");
			
		}else if(!serverOne.isChecked()&&!serverTwo.isChecked()){
			
			showDialog("请选择地址");
			
		}else {
			
			bl=true;
		}
		return bl;
	}
	/**
	 * Shows msg in a modal dialog. Its confirm button's handler is empty, so pressing it only
	 * closes the dialog.
	 */
	private void showDialog(String msg){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setMessage(msg).setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
					}

					
				});
		AlertDialog alert=builder.create();
		alert.show();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Three entries are added, ordered 1 to 3, with ids matching the constants checked in
		// onOptionsItemSelected.
		menu.add(0, ITEM1, 1, "配置").setIcon(R.drawable.menu_set);
		menu.add(0, ITEM2, 2, "关于").setIcon(R.drawable.menu_about);
		menu.add(0, ITEM3, 3, "退出").setIcon(R.drawable.menu_quit);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The configuration item closes this screen without saving. The about item opens
			// About, as on the main screen.
			case ITEM1:
				finish();
				break;
			case ITEM2:
				startActivity(new Intent(this, About.class));
				break;
			case ITEM3:
	    		// Exit goes through ExitApplication, where onCreate registered this activity.
	    		ExitApplication.getInstance().exit();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}

/*
 * Lets the user edit three per-room air conditioning scenes, each stored as a key-value file under
 * AirConfig2, plus the display names kept in setScene.txt. Every resume reloads everything from
 * files. fileInit reads the room names and each scene file's keys, editTextInit fills the name
 * fields, and ListViewInit parses each room's "fen:mode,tem。state" value into Scene rows shown by
 * one BaseAdapter per scene. Edit, insert and delete only change the in-memory lists. Pressing
 * back deletes and rewrites the three scene files from those lists and stores the names, so
 * changes persist only through that key.
 */
package com.renrilin.mp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renrilin.entity.Scene;
import com.renrilin.util.FileUtil;

import java.io.IOException;
import java.util.ArrayList;

public class SceneSetActivity extends Activity{

	private int screenwidth;
	private int screenheight;
	

	private  ListView scene1ListView;//情景1列表
	private  ListView scene2ListView;//情景2列表
	private  ListView scene3ListView;//情景3列表
	
	/**
	 * Name fields for the keys 情景三, 情景四 and 情景五 of setScene.txt; filled on every resume and
	 * written back by onKeyDown.
	 */
	private EditText scene3NameET;
	private EditText scene4NameET;
	private EditText scene5NameET;
	
	
	/**
	 * Rows shown by each scene's adapter; onKeyDown writes them out in this order, so row order
	 * becomes the key order of the rewritten file.
	 */
	ArrayList<Scene> scene1listItems = new ArrayList<Scene>();//列表内容
	ArrayList<Scene> scene2listItems = new ArrayList<Scene>();//列表内容
	ArrayList<Scene> scene3listItems = new ArrayList<Scene>();//列表内容
	
	/**
	 * Keys of setScene1/2/3.txt as read by fileInit; sceneItemsInit reads room keys from index 1,
	 * since the header key is always written first.
	 */
	ArrayList<String> scene1RoomList = new ArrayList<String>();
	ArrayList<String> scene2RoomList = new ArrayList<String>();
	ArrayList<String> scene3RoomList = new ArrayList<String>();
	
	/**
	 * Choices for the room spinner in every edit dialog of all three lists.
	 */
	ArrayList<String> roomNameList = new ArrayList<String>();//房间列表
	
	/**
	 * The display size is read once here; screenheight sizes the lists in ListViewInit, which only
	 * runs from onResume, after this.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.scene_set);
		screenwidth = getWindowManager().getDefaultDisplay().getWidth();
	    screenheight = getWindowManager().getDefaultDisplay().getHeight();
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Because the lists are cleared and reread here, in-memory edits not yet saved by the back key
	 * are replaced by file contents on each resume. fileInit must run before ListViewInit, since
	 * sceneItemsInit iterates the key lists it fills.
	 */
	@Override
	protected void onResume() {
		fileInit();
		editTextInit();
		ListViewInit();
		super.onResume();
	}
	
	/**
	 * Reads the three names from setScene.txt, the same file and keys that onKeyDown updates
	 * through writeToUpdateKeyname.
	 */
	private void editTextInit(){
		scene3NameET = (EditText)findViewById(R.id.scene3NameET);
		scene4NameET = (EditText)findViewById(R.id.scene4NameET);
		scene5NameET = (EditText)findViewById(R.id.scene5NameET);
		FileUtil sceneFileUtil = new FileUtil("AirConfig2", "setScene.txt");
		scene3NameET.setText(sceneFileUtil.readContentFromSDFile("情景三"));
		scene4NameET.setText(sceneFileUtil.readContentFromSDFile("情景四"));
		scene5NameET.setText(sceneFileUtil.readContentFromSDFile("情景五"));
	}
	
	/**
	 * Loads the room choices and the key list of each scene file, seeding any scene file whose
	 * "count" lookup returns null.
	 */
	private void fileInit(){
		FileUtil fileUtil=new FileUtil("AirConfig2", "IPConfig.txt");	
		roomNameList=fileUtil.readKeysfromSDFile();
		// Drops the first key of IPConfig.txt so only the keys after it reach the room spinner; a
		// file with no keys makes remove(0) throw IndexOutOfBoundsException.
		roomNameList.remove(0);
		
		FileUtil scene1FileUtil = new FileUtil("AirConfig2", "setScene1.txt");
		// When "count" reads as null the file gets the header key, then one default room, 客厅 with
		// "小风:制冷,16。开", which sceneItemsInit can parse.
		if(scene1FileUtil.readContentFromSDFile("count")==null){
			scene1FileUtil.writeToSDFile("已配置列表", "");
			scene1FileUtil.writeToSDFile("客厅", "小风:制冷,16。开");
		}	
		scene1RoomList = scene1FileUtil.readKeysfromSDFile();//读取情景1配置
		
		// Same seeding and key read as scene 1, against setScene2.txt.
		FileUtil scene2FileUtil = new FileUtil("AirConfig2", "setScene2.txt");
		if(scene2FileUtil.readContentFromSDFile("count")==null){
			scene2FileUtil.writeToSDFile("已配置列表", "");
			scene2FileUtil.writeToSDFile("客厅", "小风:制冷,16。开");
		}	
		scene2RoomList = scene2FileUtil.readKeysfromSDFile();//读取情景2配置	
		
		// Same seeding and key read as scene 1, against setScene3.txt.
		FileUtil scene3FileUtil = new FileUtil("AirConfig2", "setScene3.txt");
		if(scene3FileUtil.readContentFromSDFile("count")==null){
			scene3FileUtil.writeToSDFile("已配置列表", "");
			scene3FileUtil.writeToSDFile("客厅", "小风:制冷,16。开");
		}	
		scene3RoomList = scene3FileUtil.readKeysfromSDFile();//读取情景3配置

	}
	
	private void ListViewInit(){
		scene1ListView =(ListView)findViewById(R.id.scene1_list);
		scene2ListView =(ListView)findViewById(R.id.scene2_list);
		scene3ListView =(ListView)findViewById(R.id.scene3_list);
		
		// Each list gets full parent width and a quarter of the screen height, e.g. a 1920 px tall
		// screen gives 480 px lists.
		ViewGroup.LayoutParams scene1ListlaLayoutParams = scene1ListView.getLayoutParams();
		scene1ListlaLayoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
		scene1ListlaLayoutParams.height=screenheight/4;
		scene1ListView.setLayoutParams(scene1ListlaLayoutParams);
		
		ViewGroup.LayoutParams scene2ListlaLayoutParams = scene2ListView.getLayoutParams();
		scene2ListlaLayoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
		scene2ListlaLayoutParams.height=screenheight/4;
		scene2ListView.setLayoutParams(scene2ListlaLayoutParams);
		
		ViewGroup.LayoutParams scene3ListlaLayoutParams = scene3ListView.getLayoutParams();
		scene3ListlaLayoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
		scene3ListlaLayoutParams.height=screenheight/4;
		scene3ListView.setLayoutParams(scene3ListlaLayoutParams);
		
	
		// Runs after the three ListView fields are set, because sceneItemsInit binds adapters to
		// them.
		sceneItemsInit(1);
		sceneItemsInit(2);
		sceneItemsInit(3);
	}
	
	/**
	 * Rebuilds one scene's rows from its file; the three branches differ only in file, lists and
	 * adapter setter, and a sceneNum outside 1 to 3 does nothing.
	 */
	private void sceneItemsInit(int sceneNum){
		if(sceneNum==1){
			FileUtil sceneFileUtil = new FileUtil("AirConfig2", "setScene1.txt");
			// Starts at 1 and skips key 0. fileInit writes the "已配置列表" key before any room, and
			// the room keys are read from index 1 on.
			// a resume reads the file again, so the rows are not added twice
			scene1listItems.clear();
			for(int i=1;i<scene1RoomList.size();i++){
				Scene scene = new Scene();
				String roomName = scene1RoomList.get(i);
				// A room key with no stored value gives null here, and the split below then throws
				// NullPointerException.
				String sceneConfig = sceneFileUtil.readContentFromSDFile(roomName);
				System.out.println(sceneConfig);
				System.out.println(i);
				// Three splits take the value apart: "小风:制冷,16。开" gives s = [小风, 制冷,16。开], s1 =
				// [制冷, 16。开], s2 = [16, 开]. A value missing any separator throws
				// ArrayIndexOutOfBoundsException, and a non-numeric temperature throws
				// NumberFormatException.
				String[] s = sceneConfig.split("\\:");
				String[] s1 = s[1].split("\\,");
				String[] s2 = s1[1].split("\\。");
				scene.setFen(s[0]);
				scene.setMode(s1[0]);
				scene.setTem(Integer.parseInt(s2[0]));
				scene.setButtonState(s2[1]);		
				scene.setRoomName(roomName);
				System.out.println(scene.getButtonState());
				System.out.println(scene.getRoomName());
				scene1listItems.add(scene);
				
				// A new adapter is set after every added row, so the last pass leaves one adapter
				// over the full list; with no room keys the loop never runs and no adapter is set
				// here.
				Set1ListView(scene1ListView);
			}
		}
		else if(sceneNum==2){
			// Same parse and rebuild as scene 1, against setScene2.txt and scene2listItems.
			FileUtil sceneFileUtil = new FileUtil("AirConfig2", "setScene2.txt");
			scene2listItems.clear();
			for(int i=1;i<scene2RoomList.size();i++){
				Scene scene = new Scene();
				String roomName = scene2RoomList.get(i);
				String sceneConfig = sceneFileUtil.readContentFromSDFile(roomName);
				System.out.println(sceneConfig);
				System.out.println(i);
				String[] s = sceneConfig.split("\\:");
				String[] s1 = s[1].split("\\,");
				String[] s2 = s1[1].split("\\。");
				scene.setFen(s[0]);
				scene.setMode(s1[0]);
				scene.setTem(Integer.parseInt(s2[0]));
				scene.setButtonState(s2[1]);		
				scene.setRoomName(roomName);
				System.out.println(scene.getButtonState());
				System.out.println(scene.getRoomName());
				scene2listItems.add(scene);
				
				Set2ListView(scene2ListView);
			}
		}
		else if(sceneNum==3){
			// Same parse and rebuild as scene 1, against setScene3.txt and scene3listItems.
			FileUtil sceneFileUtil = new FileUtil("AirConfig2", "setScene3.txt");
			scene3listItems.clear();
			for(int i=1;i<scene3RoomList.size();i++){
				Scene scene = new Scene();
				String roomName = scene3RoomList.get(i);
				String sceneConfig = sceneFileUtil.readContentFromSDFile(roomName);
				System.out.println(sceneConfig);
				System.out.println(i);
				String[] s = sceneConfig.split("\\:");
				String[] s1 = s[1].split("\\,");
				String[] s2 = s1[1].split("\\。");
				scene.setFen(s[0]);
				scene.setMode(s1[0]);
				scene.setTem(Integer.parseInt(s2[0]));
				scene.setButtonState(s2[1]);		
				scene.setRoomName(roomName);
				System.out.println(scene.getButtonState());
				System.out.println(scene.getRoomName());
				scene3listItems.add(scene);
				
				Set3ListView(scene3ListView);
			}
		}
	}
	
	
	/**
	 * Binds a BaseAdapter over scene3listItems; its edit and delete listeners change that list in
	 * place, and the unqualified notifyDataSetChanged calls inside them resolve to this adapter.
	 */
	private void Set3ListView(ListView scene3ListView){
		BaseAdapter baseAdapter = new BaseAdapter() {
			
			public View getView(final int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// A new row view is inflated on each call; convertView is not reused.
				View view = inflater.inflate(R.layout.list_view_item, null);  
				TextView sceneTV = (TextView)view.findViewById(R.id.list_scene);
					
				Scene tmpScene = scene3listItems.get(position);	//获取指定位置的值
				// For the default entry the row reads "客厅:小风 制冷 开 16℃", with the switch state
				// placed before the temperature.
				sceneTV.setText(tmpScene.getRoomName() + ":" + tmpScene.getFen() + " " + tmpScene.getMode() + " " +
						tmpScene.getButtonState() + " " + tmpScene.getTem() + "℃");  //将房间、风速、模式、开关和温度加入到textview中	
				
				//为列表中的编辑、删除按钮设置监听器
				Button edit = (Button)view.findViewById(R.id.list_edit);
				Button del = (Button)view.findViewById(R.id.list_del);
				// The listeners keep the row index from bind time, so they act on whatever row
				// sits at that index when clicked.
				final int pos = position;
				edit.setOnClickListener(new View.OnClickListener() {
					// Both dialog buttons fill this listener field, created when getView binds the
					// row, rather than the Scene already in the list.
					Scene scene = new Scene();
					@Override
					public void onClick(View v) {				
						AlertDialog.Builder builder = new AlertDialog.Builder(SceneSetActivity.this);
						LinearLayout dialog = (LinearLayout)getLayoutInflater().inflate(R.layout.dialog, null);
							
						final Spinner windSpinner = (Spinner)dialog.findViewById(R.id.scenewindSetSP);
						final Spinner modesSpinner = (Spinner)dialog.findViewById(R.id.scenemodeSetSP);
						final Spinner buttonsSpinner = (Spinner)dialog.findViewById(R.id.scenebuttonSetSP);
						final Spinner temSpinner = (Spinner)dialog.findViewById(R.id.scenetemSP);
						final Spinner roomNameSpinner = (Spinner)dialog.findViewById(R.id.sceneRoomSetSP);					
						
						// Only the room spinner is given an adapter here, over roomNameList.
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(SceneSetActivity.this,android.R.layout.simple_spinner_item, roomNameList);
						roomNameSpinner.setAdapter(adapter);

						
						builder.setView(dialog);
						// "修改" replaces row pos with a Scene built from the five spinner
						// selections.
						builder.setPositiveButton("修改",new DialogInterface.OnClickListener() {					
							@Override
							public void onClick(DialogInterface dialog, int which) {				
								scene.setRoomName(roomNameSpinner.getSelectedItem().toString());
								scene.setButtonState(buttonsSpinner.getSelectedItem().toString());
								scene.setFen(windSpinner.getSelectedItem().toString());
								scene.setMode(modesSpinner.getSelectedItem().toString());
								// The temperature spinner's text must parse as an int, or
								// Integer.parseInt throws NumberFormatException.
								scene.setTem(Integer.parseInt(temSpinner.getSelectedItem().toString()));		
								
								scene3listItems.set(pos, scene);
								notifyDataSetChanged();//各个组件都会重新调用getView方法来填充数据
							}
						});
						// "添加" inserts the new Scene right after row pos, shifting the later rows
						// down by one.
						builder.setNegativeButton("添加", new DialogInterface.OnClickListener() {					
							@Override
							public void onClick(DialogInterface dialog, int which) {					
								scene.setRoomName(roomNameSpinner.getSelectedItem().toString());
								scene.setButtonState(buttonsSpinner.getSelectedItem().toString());
								scene.setFen(windSpinner.getSelectedItem().toString());
								scene.setMode(modesSpinner.getSelectedItem().toString());
								scene.setTem(Integer.parseInt(temSpinner.getSelectedItem().toString()));						
								scene3listItems.add(pos+1, scene);
								notifyDataSetChanged();//各个组件都会重新调用getView方法来填充数据					
							}
						});
						Dialog dialog2 = builder.create();
						dialog2.show();//显示对话框
					}
				});
				del.setOnClickListener(new View.OnClickListener() {						
					@Override
					public void onClick(View v) {						
						// Row 0 is never removed, so a list that has rows always keeps at least
						// one.
						if(pos>0){
							scene3listItems.remove(pos);//删除指定位置的值
							notifyDataSetChanged();//各个组件都会重新调用getView方法来填充数据
						}	
					}
				});
				return view;
			}							
			// The id is the position, so ids shift whenever rows are inserted or removed.
			public long getItemId(int position) {
				return position;
			}							
			public Object getItem(int position) {
				return scene3listItems.get(position);
			}						
			public int getCount() {
				return scene3listItems.size();//listItems的长度
			}
		};
		scene3ListView.setAdapter(baseAdapter);
	}
	
/**
 * Same adapter as Set3ListView, bound to scene2listItems.
 */
private void Set2ListView(ListView scene2ListView){
		
		BaseAdapter baseAdapter = new BaseAdapter() {
			
			public View getView(final int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view = inflater.inflate(R.layout.list_view_item, null);  
				TextView sceneTV = (TextView)view.findViewById(R.id.list_scene);
					
				Scene tmpScene = scene2listItems.get(position);	//获取指定位置的值
				sceneTV.setText(tmpScene.getRoomName() + ":" + tmpScene.getFen() + " " + tmpScene.getMode() + " " +
						tmpScene.getButtonState() + " " + tmpScene.getTem() + "℃");  //将房间、风速、模式、开关和温度加入到textview中	
				
				//为列表中的编辑、删除按钮设置监听器
				Button edit = (Button)view.findViewById(R.id.list_edit);
				Button del = (Button)view.findViewById(R.id.list_del);
				final int pos = position;
				edit.setOnClickListener(new View.OnClickListener() {
					Scene scene = new Scene();
					@Override
					public void onClick(View v) {		
						
						AlertDialog.Builder builder = new AlertDialog.Builder(SceneSetActivity.this);
						LinearLayout dialog = (LinearLayout)getLayoutInflater().inflate(R.layout.dialog, null);
							
						final Spinner windSpinner = (Spinner)dialog.findViewById(R.id.scenewindSetSP);
						final Spinner modesSpinner = (Spinner)dialog.findViewById(R.id.scenemodeSetSP);
						final Spinner buttonsSpinner = (Spinner)dialog.findViewById(R.id.scenebuttonSetSP);
						final Spinner temSpinner = (Spinner)dialog.findViewById(R.id.scenetemSP);
						final Spinner roomNameSpinner = (Spinner)dialog.findViewById(R.id.sceneRoomSetSP);					
						
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(SceneSetActivity.this,android.R.layout.simple_spinner_item, roomNameList);
						roomNameSpinner.setAdapter(adapter);

						builder.setView(dialog);
						builder.setPositiveButton("修改",new DialogInterface.OnClickListener() {					
							@Override
							public void onClick(DialogInterface dialog, int which) {					
								scene.setRoomName(roomNameSpinner.getSelectedItem().toString());
								scene.setButtonState(buttonsSpinner.getSelectedItem().toString());
								scene.setFen(windSpinner.getSelectedItem().toString());
								scene.setMode(modesSpinner.getSelectedItem().toString());
								scene.setTem(Integer.parseInt(temSpinner.getSelectedItem().toString()));		
								
								scene2listItems.set(pos, scene);
								notifyDataSetChanged();//各个组件都会重新调用getView方法来填充数据
							}
						});
						builder.setNegativeButton("添加", new DialogInterface.OnClickListener() {					
							@Override
							public void onClick(DialogInterface dialog, int which) {					
								scene.setRoomName(roomNameSpinner.getSelectedItem().toString());
								scene.setButtonState(buttonsSpinner.getSelectedItem().toString());
								scene.setFen(windSpinner.getSelectedItem().toString());
								scene.setMode(modesSpinner.getSelectedItem().toString());
								scene.setTem(Integer.parseInt(temSpinner.getSelectedItem().toString()));						
								// Inserts after row pos, like the scene 3 adapter.
								scene2listItems.add(pos+1, scene);
								notifyDataSetChanged();//各个组件都会重新调用getView方法来填充数据					
							}
						});
						Dialog dialog2 = builder.create();
						dialog2.show();//显示对话框
					}
				});
				del.setOnClickListener(new View.OnClickListener() {						
					@Override
					public void onClick(View v) {						
						// Row 0 of scene 2 cannot be deleted either.
						if(pos>0){
							scene2listItems.remove(pos);//删除指定位置的值
							notifyDataSetChanged();//各个组件都会重新调用getView方法来填充数据
						}	
					}
				});
				return view;
			}							
			public long getItemId(int position) {
				return position;
			}
							
			public Object getItem(int position) {
				return scene2listItems.get(position);
			}						
			public int getCount() {
				return scene2listItems.size();//listItems的长度
			}
		};
		scene2ListView.setAdapter(baseAdapter);
	}
	
/**
 * Same adapter as Set3ListView, bound to scene1listItems and to the ListView passed in.
 */
private void Set1ListView(ListView listView){
		BaseAdapter baseAdapter = new BaseAdapter() {
			
			public View getView(final int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view = inflater.inflate(R.layout.list_view_item, null);  
				TextView sceneTV = (TextView)view.findViewById(R.id.list_scene);
					
				Scene tmpScene = scene1listItems.get(position);	//获取指定位置的值
				sceneTV.setText(tmpScene.getRoomName() + ":" + tmpScene.getFen() + " " + tmpScene.getMode() + " " +
						tmpScene.getButtonState() + " " + tmpScene.getTem() + "℃");  //将房间、风速、模式、开关和温度加入到textview中	
				
				//为列表中的编辑、删除按钮设置监听器
				Button edit = (Button)view.findViewById(R.id.list_edit);
				Button del = (Button)view.findViewById(R.id.list_del);
				final int pos = position;
				edit.setOnClickListener(new View.OnClickListener() {
					Scene scene = new Scene();
					@Override
					public void onClick(View v) {
						
						AlertDialog.Builder builder = new AlertDialog.Builder(SceneSetActivity.this);
						LinearLayout dialog = (LinearLayout)getLayoutInflater().inflate(R.layout.dialog, null);
							
						final Spinner windSpinner = (Spinner)dialog.findViewById(R.id.scenewindSetSP);
						final Spinner modesSpinner = (Spinner)dialog.findViewById(R.id.scenemodeSetSP);
						final Spinner buttonsSpinner = (Spinner)dialog.findViewById(R.id.scenebuttonSetSP);
						final Spinner temSpinner = (Spinner)dialog.findViewById(R.id.scenetemSP);
						final Spinner roomNameSpinner = (Spinner)dialog.findViewById(R.id.sceneRoomSetSP);					
						
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(SceneSetActivity.this,android.R.layout.simple_spinner_item, roomNameList);
						roomNameSpinner.setAdapter(adapter);

						builder.setView(dialog);
						builder.setPositiveButton("修改",new DialogInterface.OnClickListener() {					
							@Override
							public void onClick(DialogInterface dialog, int which) {					
								scene.setRoomName(roomNameSpinner.getSelectedItem().toString());
								scene.setButtonState(buttonsSpinner.getSelectedItem().toString());
								scene.setFen(windSpinner.getSelectedItem().toString());
								scene.setMode(modesSpinner.getSelectedItem().toString());
								scene.setTem(Integer.parseInt(temSpinner.getSelectedItem().toString()));		
								
								scene1listItems.set(pos, scene);
								notifyDataSetChanged();//各个组件都会重新调用getView方法来填充数据
							}
						});
						builder.setNegativeButton("添加", new DialogInterface.OnClickListener() {					
							@Override
							public void onClick(DialogInterface dialog, int which) {					
								scene.setRoomName(roomNameSpinner.getSelectedItem().toString());
								scene.setButtonState(buttonsSpinner.getSelectedItem().toString());
								scene.setFen(windSpinner.getSelectedItem().toString());
								scene.setMode(modesSpinner.getSelectedItem().toString());
								scene.setTem(Integer.parseInt(temSpinner.getSelectedItem().toString()));						
								// Inserts after row pos, like the other two adapters.
								scene1listItems.add(pos+1, scene);
								notifyDataSetChanged();//各个组件都会重新调用getView方法来填充数据					
							}
						});
						Dialog dialog2 = builder.create();
						dialog2.show();//显示对话框
					}
				});
				del.setOnClickListener(new View.OnClickListener() {						
					@Override
					public void onClick(View v) {						
						// Row 0 of scene 1 cannot be deleted either.
						if(pos>0){
							scene1listItems.remove(pos);//删除指定位置的值
							notifyDataSetChanged();//各个组件都会重新调用getView方法来填充数据
						}	
					}
				});
				return view;
			}							
			public long getItemId(int position) {
				return position;
			}
			public Object getItem(int position) {
				return scene1listItems.get(position);
			}						
			public int getCount() {
				return scene1listItems.size();//listItems的长度
			}
		};
		listView.setAdapter(baseAdapter);
	}
	
	
	/**
	 * Saving happens only here: the back key deletes the three scene files, waits until each
	 * exists again, rewrites them from the lists, then stores the names.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK){//当按back键时，先删除原有配置文件，再重新写入更新后的配置

			FileUtil scene1FileUtil = new FileUtil("AirConfig2", "setScene1.txt");
			FileUtil scene2FileUtil = new FileUtil("AirConfig2", "setScene2.txt");
			FileUtil scene3FileUtil = new FileUtil("AirConfig2", "setScene3.txt");
			try {
				scene1FileUtil.deleteFileInSDCard();
				scene2FileUtil.deleteFileInSDCard();
				scene3FileUtil.deleteFileInSDCard();
			} catch (IOException e) {				
				e.printStackTrace();
			}
			scene1FileUtil = new FileUtil("AirConfig2", "setScene1.txt");
			scene2FileUtil = new FileUtil("AirConfig2", "setScene2.txt");
			scene3FileUtil = new FileUtil("AirConfig2", "setScene3.txt");

			// Each loop exits only once isFileExist reports true, building a fresh FileUtil on
			// every pass.
			while(!scene1FileUtil.isFileExist()){
				scene1FileUtil = new FileUtil("AirConfig2", "setScene1.txt");//确认文件存在才进入下一个循环
			}
			while(!scene2FileUtil.isFileExist()){
				scene2FileUtil = new FileUtil("AirConfig2", "setScene2.txt");//确认文件存在才进入下一个循环
			}
			while(!scene3FileUtil.isFileExist()){
				scene3FileUtil = new FileUtil("AirConfig2", "setScene3.txt");//确认文件存在才进入下一个循环
			}
			
			// The file is rewritten only when "count" reads as null: the header key first, so
			// sceneItemsInit can skip index 0, then every row from index 0 in list order. Each
			// value reverses the parse, e.g. Scene 小风/制冷/16/开 becomes "小风:制冷,16。开".
			if(scene1FileUtil.readContentFromSDFile("count") == null){
				scene1FileUtil.writeToSDFile("已配置列表", "");
				for(int i=0;i<scene1listItems.size();i++){
					Scene scene = scene1listItems.get(i);				
					scene1FileUtil.writeToSDFile(scene.getRoomName(), scene.getFen()+":"+scene.getMode()+","+scene.getTem()+"。"+scene.getButtonState());
				}
			}
			
			// Same rewrite for scene 2 from scene2listItems.
			if(scene2FileUtil.readContentFromSDFile("count") == null){
				scene2FileUtil.writeToSDFile("已配置列表", "");
				for(int i=0;i<scene2listItems.size();i++){
					Scene scene = scene2listItems.get(i);				
					scene2FileUtil.writeToSDFile(scene.getRoomName(), scene.getFen()+":"+scene.getMode()+","+scene.getTem()+"。"+scene.getButtonState());
				}
			}
			
			// Same rewrite for scene 3 from scene3listItems.
			if(scene3FileUtil.readContentFromSDFile("count") == null){
				scene3FileUtil.writeToSDFile("已配置列表", "");
				for(int i=0;i<scene3listItems.size();i++){
					Scene scene = scene3listItems.get(i);				
					scene3FileUtil.writeToSDFile(scene.getRoomName(), scene.getFen()+":"+scene.getMode()+","+scene.getTem()+"。"+scene.getButtonState());
				}
			}
			
			FileUtil sceneFileUtil = new FileUtil("AirConfig2", "setScene.txt");
			// A non-empty field is stored under its key; an empty one stores the fallback text
			// from the else branch instead, e.g. an empty scene3NameET stores "情景一".
			if(!scene3NameET.getText().toString().equals("")){
				sceneFileUtil.writeToUpdateKeyname("情景三", "情景三", scene3NameET.getText().toString());
			}else{
			    sceneFileUtil.writeToUpdateKeyname("情景三", "情景三", "情景一");
			}
			// Same rule for 情景四, with "情景二" as the fallback.
			if(!scene4NameET.getText().toString().equals("")){
				sceneFileUtil.writeToUpdateKeyname("情景四", "情景四", scene4NameET.getText().toString());
			}else{
			    sceneFileUtil.writeToUpdateKeyname("情景四", "情景四", "情景二");
			}
			// Same rule for 情景五, with "情景三" as the fallback.
			if(!scene5NameET.getText().toString().equals("")){
				sceneFileUtil.writeToUpdateKeyname("情景五", "情景五", scene5NameET.getText().toString());
			}else{
			    sceneFileUtil.writeToUpdateKeyname("情景五", "情景五", "情景三");
			}

		}		
		// Every key, back included after the save above, is passed on to the default handling.
		return super.onKeyDown(keyCode, event);
	}
	

}

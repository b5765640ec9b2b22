/*
 * Holds one scene's settings (mode, fen, button state, tem and room name) as a mutable bean whose
 * setters store values without checks.
 */
package com.renrilin.entity;

public class Scene {
	private String mode;
	private String fen;
	private String buttonState;
	private int tem;
	private String roomName;
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public String getFen() {
		return fen;
	}
	public void setFen(String fen) {
		this.fen = fen;
	}
	public String getButtonState() {
		return buttonState;
	}
	public void setButtonState(String buttonState) {
		this.buttonState = buttonState;
	}
	public int getTem() {
		return tem;
	}
	public void setTem(int tem) {
		this.tem = tem;
	}
	public String getRoomName() {
		return roomName;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
	/**
	 * Leaves the strings null and tem 0 until the setters fill them.
	 */
	public Scene() {
		super();
	}
	/**
	 * Takes the fields in mode, fen, buttonState, tem, roomName order.
	 */
	public Scene(String mode, String fen, String buttonState, int tem,
			String roomName) {
		super();
		this.mode = mode;
		this.fen = fen;
		this.buttonState = buttonState;
		this.tem = tem;
		this.roomName = roomName;
	}
	
	
}

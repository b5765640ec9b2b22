/*
 * Holds fixed byte frames and numeric codes as public static final fields with no methods, so
 * every use reads a constant directly and nothing is computed at run time. Each byte-array field
 * is one shared mutable array, because final fixes only the reference, so writing into an element
 * changes it for every reader. Several constants repeat the same value under different names, so
 * code that compares by value cannot tell them apart.
 */
package com.renrilin.util;

public class ComandUtil {
    /**
     * Each frame in this group holds eight elements, while the readStatus frames hold six, so code
     * that sends a frame has to use the array's own length rather than a fixed size.
     */
    public static final byte[] close_1 = {126, 1, 3, 4, 6, 0, 14, 13};
    public static final byte[] close_2 = {126, 2, 3, 4, 6, 0, 15, 13};
    public static final byte[] delwet1 = {126, 1, 3, 4, 8, 7, 23, 13};
    public static final byte[] delwet2 = {126, 2, 3, 4, 8, 7, 24, 13};
    public static final int error_send = 46;
    public static final byte[] fen01_1 = {126, 1, 3, 4, 10, 1, 19, 13};
    public static final byte[] fen01_2 = {126, 2, 3, 4, 10, 1, 20, 13};
    public static final byte[] fen02_1 = {126, 1, 3, 4, 10, 2, 20, 13};
    public static final byte[] fen02_2 = {126, 2, 3, 4, 10, 2, 21, 13};
    public static final byte[] fen03_1 = {126, 1, 3, 4, 10, 3, 21, 13};
    public static final byte[] fen03_2 = {126, 2, 3, 4, 10, 3, 22, 13};
    public static final byte[] fen04_1 = {126, 1, 3, 4, 10, 4, 22, 13};
    public static final byte[] fen04_2 = {126, 2, 3, 4, 10, 4, 23, 13};
    public static final byte[] fen05_1 = {126, 1, 3, 4, 10, 5, 23, 13};
    public static final byte[] fen05_2 = {126, 2, 3, 4, 10, 5, 24, 13};
    public static final byte[] make16tem1 = {126, 1, 3, 4, 9, 16, 33, 13};
    public static final byte[] make16tem2 = {126, 2, 3, 4, 9, 16, 34, 13};
    public static final byte[] make17tem1 = {126, 1, 3, 4, 9, 17, 34, 13};
    public static final byte[] make17tem2 = {126, 2, 3, 4, 9, 17, 35, 13};
    public static final byte[] make18tem1 = {126, 1, 3, 4, 9, 18, 35, 13};
    public static final byte[] make18tem2 = {126, 2, 3, 4, 9, 18, 36, 13};
    public static final byte[] make19tem1 = {126, 1, 3, 4, 9, 19, 36, 13};
    public static final byte[] make19tem2 = {126, 2, 3, 4, 9, 19, 37, 13};
    public static final byte[] make20tem1 = {126, 1, 3, 4, 9, 20, 37, 13};
    public static final byte[] make20tem2 = {126, 2, 3, 4, 9, 20, 38, 13};
    public static final byte[] make21tem1 = {126, 1, 3, 4, 9, 21, 38, 13};
    public static final byte[] make21tem2 = {126, 2, 3, 4, 9, 21, 39, 13};
    public static final byte[] make22tem1 = {126, 1, 3, 4, 9, 22, 39, 13};
    public static final byte[] make22tem2 = {126, 2, 3, 4, 9, 22, 40, 13};
    public static final byte[] make23tem1 = {126, 1, 3, 4, 9, 23, 40, 13};
    public static final byte[] make23tem2 = {126, 2, 3, 4, 9, 23, 41, 13};
    public static final byte[] make24tem1 = {126, 1, 3, 4, 9, 24, 41, 13};
    public static final byte[] make24tem2 = {126, 2, 3, 4, 9, 24, 42, 13};
    public static final byte[] make25tem1 = {126, 1, 3, 4, 9, 25, 42, 13};
    public static final byte[] make25tem2 = {126, 2, 3, 4, 9, 25, 43, 13};
    public static final byte[] make26tem1 = {126, 1, 3, 4, 9, 26, 43, 13};
    public static final byte[] make26tem2 = {126, 2, 3, 4, 9, 26, 44, 13};
    public static final byte[] make27tem1 = {126, 1, 3, 4, 9, 27, 44, 13};
    public static final byte[] make27tem2 = {126, 2, 3, 4, 9, 27, 45, 13};
    public static final byte[] make28tem1 = {126, 1, 3, 4, 9, 28, 45, 13};
    public static final byte[] make28tem2 = {126, 2, 3, 4, 9, 28, 46, 13};
    public static final byte[] make29tem1 = {126, 1, 3, 4, 9, 29, 46, 13};
    public static final byte[] make29tem2 = {126, 2, 3, 4, 9, 29, 47, 13};
    public static final byte[] make30tem1 = {126, 1, 3, 4, 9, 30, 47, 13};
    public static final byte[] make30tem2 = {126, 2, 3, 4, 9, 30, 48, 13};
    public static final byte[] make31tem1 = {126, 1, 3, 4, 9, 31, 48, 13};
    public static final byte[] make31tem2 = {126, 2, 3, 4, 9, 31, 49, 13};
    public static final byte[] make32tem1 = {126, 1, 3, 4, 9, 32, 49, 13};
    public static final byte[] make32tem2 = {126, 2, 3, 4, 9, 32, 50, 13};
    public static final byte[] makeauto1 = {126, 1, 3, 4, 8, 3, 19, 13};
    public static final byte[] makeauto2 = {126, 2, 3, 4, 8, 3, 20, 13};
    public static final byte[] makecool1 = {126, 1, 3, 4, 8, 2, 18, 13};
    public static final byte[] makecool2 = {126, 2, 3, 4, 8, 2, 19, 13};
    public static final byte[] makehot1 = {126, 1, 3, 4, 8, 1, 17, 13};
    public static final byte[] makehot2 = {126, 2, 3, 4, 8, 1, 18, 13};
    public static final byte[] open_1 = {126, 1, 3, 4, 6, 1, 15, 13};
    public static final byte[] open_2 = {126, 2, 3, 4, 6, 1, 16, 13};
    public static final int over_time = 47;
    /**
     * Six elements, unlike the eight-element frames around it.
     */
    public static final byte[] readStatus_1 = {126, 1, 1, 5, 7, 13};
    public static final byte[] readStatus_2 = {126, 2, 1, 5, 8, 13};
    /**
     * Being byte constants, these must stay within -128 to 127; every value in this group lies
     * between 16 and 103.
     */
    public static final byte sendfen = 96;
    public static final byte auto = 99;
    public static final byte makecool = 98;
    public static final byte makehot = 97;
    public static final byte delwet = 103;
    /**
     * fenlev01 is 17, the same value as inhal17Tem and set17Tem, so a single switch cannot use two
     * of them as case labels. It is also unrelated to the int fenlev01_2, which is 45.
     */
    public static final byte fenlev01 = 17;
    public static final byte fenlev02 = 33;
    public static final byte fenlev03 = 49;
    public static final byte fenlev04 = 65;
    public static final byte fenlev05 = 81;
    /**
     * The inhal and set constants carry the same numbers, 16 through 32 in steps of one, so any
     * value equal to one of them also equals its twin.
     */
    public static final byte inhal16Tem = 16;
    public static final byte inhal17Tem = 17;
    public static final byte inhal18Tem = 18;
    public static final byte inhal19Tem = 19;
    public static final byte inhal20Tem = 20;
    public static final byte inhal21Tem = 21;
    public static final byte inhal22Tem = 22;
    public static final byte inhal23Tem = 23;
    public static final byte inhal24Tem = 24;
    public static final byte inhal25Tem = 25;
    public static final byte inhal26Tem = 26;
    public static final byte inhal27Tem = 27;
    public static final byte inhal28Tem = 28;
    public static final byte inhal29Tem = 29;
    public static final byte inhal30Tem = 30;
    public static final byte inhal31Tem = 31;
    public static final byte inhal32Tem = 32;
    public static final byte set16Tem = 16;
    public static final byte set17Tem = 17;
    public static final byte set18Tem = 18;
    public static final byte set19Tem = 19;
    public static final byte set20Tem = 20;
    public static final byte set21Tem = 21;
    public static final byte set22Tem = 22;
    public static final byte set23Tem = 23;
    public static final byte set24Tem = 24;
    public static final byte set25Tem = 25;
    public static final byte set26Tem = 26;
    public static final byte set27Tem = 27;
    public static final byte set28Tem = 28;
    public static final byte set29Tem = 29;
    public static final byte set30Tem = 30;
    public static final byte set31Tem = 31;
    public static final byte set32Tem = 32;
    public static final byte[] sendfen1 = {126, 1, 3, 4, 8, 0, 16, 13};
    public static final byte[] sendfen2 = {126, 2, 3, 4, 8, 0, 17, 13};
    /**
     * The two button constants are 0 and 1.
     */
    public static final byte buttonClosed = 0;
    public static final byte buttonOpened = 1;
    public static final int closeSocketConmand = 7;
    public static final int errorConmand = 8;
    /**
     * ConnectComand through resetSceneColorConmand take the distinct values 1 to 10. Together with
     * fenlev01_2, error_send and over_time (45, 46 and 47), all thirteen int constants in the
     * class differ, so each can be its own case label.
     */
    public static final int ConnectComand = 1;
    public static final int sendConmand = 2;
    public static final int reconnectConmand = 3;
    public static final int readConmand = 4;
    public static final int readStatusConmand = 5;
    public static final int sendStatusConmand = 6;
    public static final int resetTemlistConmand = 9;
    public static final int resetSceneColorConmand = 10;
    public static final int fenlev01_2 = 45;
}

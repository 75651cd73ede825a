/*
 * Result codes as strings; the SDK classes pass matching "1" and "2" literals back to the game.
 */
package com.dalvorio.sdk;

public class Dalvorio {

    //回调值：0(取消)，1(成功)，2(失败),3(没有此SDK)
    public static final String DALVORIO_CANCEL = "0";
    public static final String DALVORIO_SUCCESS = "1";
    public static final String DALVORIO_FAILED = "2";
    public static final String DALVORIO_NO_EXIST = "3";

}

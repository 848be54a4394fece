/*
 * Extends Response with a public boolean data field that has no accessors.
 */
package com.lanbeto.ycyl.bean;

public class ModifyResponse extends Response{
	/**
    定义了一个boolean类型的公有参数
 **/
    public boolean data;
	
}

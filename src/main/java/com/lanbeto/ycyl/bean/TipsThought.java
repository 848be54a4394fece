/*
 * Server answer with no fields beyond the shared status and info.
 */
package com.lanbeto.ycyl.bean;

public class TipsThought extends Response {
}

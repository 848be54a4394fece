/*
 * Push binding answer with no fields beyond the shared status and info.
 */
package com.lanbeto.ycyl.bean;

public class PushBindResultData extends Response {
}

/*
 * Carries one VersionUpdate as the data of a Response, given to the constructor or setData. The
 * empty constructor leaves it null.
 */
package com.lanbeto.ycyl.bean;

public class UpdateVersionResponse extends Response{

	
	private VersionUpdate data;
    public UpdateVersionResponse(){
    	
    };
    public UpdateVersionResponse(VersionUpdate datas){
    	this.data=datas;
    }
	public VersionUpdate getData() {
		return data;
	}

	public void setData(VersionUpdate data) {
		this.data = data;
	}
}

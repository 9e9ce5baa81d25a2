/*
 * Holds a user's face and name for one list row; the empty constructor leaves both null.
 */
package com.belvelor.cgsmt.modules.weibo;

/**
 * 微博用户实体
 *
 */
public final class  WeiboUser {

	public WeiboUser(String userFace,String userName) {
		
		this.userName = userName;
		this.userFace = userFace;
	}


	public WeiboUser() {
	}


	String userName;
	String userFace;


}

package com.prinobex.RetrofitModelClass;

/**
 * Answer of GetBlessUserPostDetails (getUserPost). No screen makes this call; the feeds read
 * getUserPost through GetUserPostDetailsModel.
 */
public class GetUserListBlessModel {
}

package com.prinobex.RetrofitModelClass;

/**
 * Answer of getPostUserData. No screen makes this call, so nothing is read from it.
 */
public class GetPostUserDataResponse {
}

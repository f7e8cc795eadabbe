package com.prinobex.RetrofitModelClass;

/**
 * Answer of the push-notification send call (fcm/send). The app reads nothing from the body, only
 * whether the call succeeded.
 */
public class FirebaseResponseModel {
}

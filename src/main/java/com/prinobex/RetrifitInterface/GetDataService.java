/*
 * Declares the app's HTTP API as a Retrofit service interface. Retrofit generates the
 * implementation: each method builds one request and returns an unexecuted Call, and the reply
 * body is parsed into the named model class. Relative paths such as "login" resolve against the
 * base URL of whatever Retrofit instance creates this service, while paths starting with a slash
 * (the maps lookups and the push send) resolve against the host root. The methods share no state;
 * a Call can be executed only once, so a retry needs clone() or a fresh method call. Several
 * server paths are reached through two methods that differ only in which fields or parts they
 * include.
 */
package com.prinobex.RetrifitInterface;

import com.prinobex.RetrofitModelClass.CheckGroupWithDetailsModel;
import com.prinobex.RetrofitModelClass.DistanceCalculateGoogleApiNewResponse;
import com.prinobex.RetrofitModelClass.DistanceCalculateGoogleApiResponse;
import com.prinobex.RetrofitModelClass.FirebaseResponseModel;
import com.prinobex.RetrofitModelClass.GetAllCommunityListModel;
import com.prinobex.RetrofitModelClass.GetAllGroupsListModel;
import com.prinobex.RetrofitModelClass.GetBlockUserListResponseModel;
import com.prinobex.RetrofitModelClass.GetCityStateFromGoogleApiResponseModel;
import com.prinobex.RetrofitModelClass.GetCommentsModel;
import com.prinobex.RetrofitModelClass.GetGroupMemberDetailsListResponseModel;
import com.prinobex.RetrofitModelClass.GetGroupResourcesListApiResponseModel;
import com.prinobex.RetrofitModelClass.GetHidePostListResponseModel;
import com.prinobex.RetrofitModelClass.GetLikesListModel;
import com.prinobex.RetrofitModelClass.GetMsgDetailResponseModel;
import com.prinobex.RetrofitModelClass.GetMyPostdetails;
import com.prinobex.RetrofitModelClass.GetNotificationsListModel;
import com.prinobex.RetrofitModelClass.GetPostDetailsResponseModel;
import com.prinobex.RetrofitModelClass.GetPostUserDataResponse;
import com.prinobex.RetrofitModelClass.GetPrivateMessageResponse;
import com.prinobex.RetrofitModelClass.GetSettingsModel;
import com.prinobex.RetrofitModelClass.GetUserListBlessModel;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;
import com.prinobex.RetrofitModelClass.GetVouchModelResponse;
import com.prinobex.RetrofitModelClass.GetVouchRequestByPhoneModel;
import com.prinobex.RetrofitModelClass.GetVouchUserListModel;
import com.prinobex.RetrofitModelClass.GroupDetailsResponseModel;
import com.prinobex.RetrofitModelClass.OtherUserProfileResponse;
import com.prinobex.RetrofitModelClass.SignUpResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface GetDataService {
    /**
     * Sends six named form fields. Values are URL-encoded on the way out, so a password such as
     * "a&b c" is written as a%26b+c; callers must pass raw text and never pre-encode it. The reply
     * is parsed into SignUpResponse, the model that SignUp, IsRegisterCheck and most later write
     * calls also use, so a change to that class affects how every one of them is read.
     */
    @FormUrlEncoded
    @POST("login")
    Call<SignUpResponse> Login(@Field("email")String email,@Field("password")String password,
                               @Field("device_type")String device_type,@Field("device_token")String device_token,
                               @Field("fcm_token")String fcm_token,@Field("deeplinkid")String deeplinkid);

    /**
     * Every value is a RequestBody, including lat, lng and the flag fields, so the caller converts
     * numbers and flags to text bodies first. The profile part name contains embedded quotes, so
     * Retrofit writes its header as form-data; name="profile"; filename="image.png" " and the
     * server receives a file part named image.png whatever the bytes are. Passing null for profile
     * drops that part entirely, giving a sign-up with no picture.
     */
    @Multipart
    @POST("signUp")
    Call<SignUpResponse> SignUp(@Part("fname")RequestBody fname,
                                @Part("lname")RequestBody lname,
                                @Part("email")RequestBody email,
                                @Part("password")RequestBody password,
                                @Part("city")RequestBody city,
                                @Part("state")RequestBody state,
                                @Part("zip")RequestBody zip,
                                @Part("adres")RequestBody adres,
                                @Part("description")RequestBody description,
                                @Part("profile\"; filename=\"image.png\" ")RequestBody profile,
                                @Part("is_fb")RequestBody is_fb,
                                @Part("fb_id")RequestBody fb_id,
                                @Part("is_google")RequestBody is_google,
                                @Part("google_id")RequestBody google_id,
                                @Part("device_type")RequestBody device_type,
                                @Part("device_token")RequestBody device_token,
                                @Part("fcm_token")RequestBody fcm_token,
                                @Part("lat")RequestBody lat,
                                @Part("lng")RequestBody lng,
                                @Part("is_manual_email")RequestBody is_manual_email,
                                @Part("is_confirm")RequestBody is_confirm,
                                @Part("deeplinkid")RequestBody deeplinkid
                                );

    /**
     * Sends both social flag/id pairs plus the device tokens and email in one form. Because null
     * fields are omitted, a caller can fill only the fb pair or only the google pair, and the
     * other pair is simply absent from the body rather than sent as an empty string.
     */
    @FormUrlEncoded
    @POST("isRegister")
    Call<SignUpResponse> IsRegisterCheck(@Field("is_fb")String is_fb,@Field("fb_id")String fb_id,
                                         @Field("is_google")String is_google,@Field("google_id")String google_id,
                                         @Field("device_type")String device_type,@Field("device_token")String device_token,
                                         @Field("fcm_token")String fcm_token,
                                         @Field("email")String email,
                                         @Field("deeplinkid")String deeplinkid
                                         );

    @FormUrlEncoded
    @POST("logOut")
    Call<SignUpResponse> LogOut(@Field("user_id")String user_id);

    /**
     * Sends only the email address. verifyOtpCode and resendConfirm further down take the same
     * email key, so the three calls agree on how the account is named in the request.
     */
    @FormUrlEncoded
    @POST("forgotPassword")
    Call<SignUpResponse> ForgotPassword(@Field("email")String email);

    /**
     * Posts to the same getUserPost path as GetUserPostDetails, but omits member_id and
     * is_apply_max and parses the reply into GetUserListBlessModel instead of
     * GetUserPostDetailsModel. Both models must therefore fit the one server response. Paging,
     * distance and sort inputs all travel as text, for example page "2" and radius "25", so the
     * caller does the number formatting.
     */
    @FormUrlEncoded
    @POST("getUserPost")
    Call<GetUserListBlessModel> GetBlessUserPostDetails(@Field("user_id")String user_id, @Field("type")String type, @Field("page")String page,
                                                        @Field("search")String search, @Field("category")String category ,
                                                        @Field("search_by_day")String search_by_day,
                                                        @Field("lat")String lat,
                                                        @Field("lng")String lng,
                                                        @Field("radius")String radius,
                                                        @Field("closest")String closest,
                                                        @Field("latest")String latest);

    /**
     * Sends the same post_id plus user_id form as SavePost and MutePost; only the path differs,
     * and the reply is read as SignUpResponse.
     */
    @FormUrlEncoded
    @POST("hidePost")
    Call<SignUpResponse> HidePost(@Field("post_id")String post_id,@Field("user_id")String user_id);

    /**
     * Retrofit writes form fields in parameter order, so the body here is post_id first, then
     * user_id; the server reads them by name, so this order carries no meaning.
     */
    @FormUrlEncoded
    @POST("savePost")
    Call<SignUpResponse> SavePost(@Field("post_id")String post_id,@Field("user_id")String user_id);

    /**
     * Third member of the post_id plus user_id group; a mix-up of the two String arguments still
     * compiles, so call sites must keep post first and user second.
     */
    @FormUrlEncoded
    @POST("mutePost")
    Call<SignUpResponse> MutePost(@Field("post_id")String post_id,@Field("user_id")String user_id);

    /**
     * The acting user goes in user_id and the other account in other_user_id. Both are Strings, so
     * swapping the arguments compiles without error and silently reverses the request.
     */
    @FormUrlEncoded
    @POST("blockUser")
    Call<SignUpResponse> Blockuser(@Field("user_id")String user_id,@Field("other_user_id")String other_user_id);

    /**
     * Reads the list for one user; the reply is parsed as GetHidePostListResponseModel.
     */
    @FormUrlEncoded
    @POST("getHidePost")
    Call<GetHidePostListResponseModel> GetHidePostDetails(@Field("user_id")String user_id);
    /**
     * Reads what AddSettings writes. Both methods parse into GetSettingsModel, so the reply to a
     * write has the same shape as a plain read.
     */
    @FormUrlEncoded
    @POST("getSetting")
    Call<GetSettingsModel> GetSettings(@Field("user_id")String user_id);

    /**
     * Sends fourteen toggles besides user_id in one form. Any toggle passed as null is dropped
     * from the body, so a partial update sends only the non-null flags and leaves the rest out of
     * the request.
     */
    @FormUrlEncoded
    @POST("addSetting")
    Call<GetSettingsModel> AddSettings(@Field("user_id")String user_id,
                                       @Field("comment")String comment,
                                       @Field("like")String like,
                                       @Field("vouch")String vouch,
                                       @Field("is_new_user_noti")String is_new_user_noti,
                                       @Field("is_new_user_mail")String is_new_user_mail,
                                       @Field("msg")String msg,
                                       @Field("grp_msg")String grp_msg,
                                       @Field("update_save_post")String update_save_post,
                                       @Field("group_updates")String group_updates,
                                       @Field("app_comment")String app_comment,
                                       @Field("app_like")String app_like,
                                       @Field("app_vouch")String app_vouch,
                                       @Field("app_group_updates")String app_group_updates,
                                       @Field("app_savepost_updates")String app_savepost_updates);

    /**
     * Old and new passwords travel as plain form fields in the body. The two are adjacent Strings,
     * so swapping old_password and new_password at a call site still compiles.
     */
    @FormUrlEncoded
    @POST("changePassword")
    Call<SignUpResponse> ChangePassword(@Field("user_id")String user_id,
                                        @Field("old_password")String old_password,
                                        @Field("new_password")String new_password);

    /**
     * Builds exactly the same getUserList request and expects the same GetVouchUserListModel as
     * GetVouchUserList below; the two names only separate call sites.
     */
    @FormUrlEncoded
    @POST("getUserList")
    Call<GetVouchUserListModel> GetMessageUserList(@Field("user_id") String user_id,
                                                   @Field("group_id")String group_id,
                                                   @Field("page") String page,
                                                   @Field("searchname") String searchname,
                                                   @Field("state") String state,
                                                   @Field("city") String city);

    /**
     * Identical to GetMessageUserList. Changing the fields of one without the other would make the
     * same endpoint receive different forms depending on which screen calls it.
     */
    @FormUrlEncoded
    @POST("getUserList")
    Call<GetVouchUserListModel> GetVouchUserList(@Field("user_id") String user_id,
                                                 @Field("group_id")String group_id,
                                                 @Field("page") String page,
                                                 @Field("searchname") String searchname,
                                                 @Field("state") String state,
                                                 @Field("city") String city);

    /**
     * sender_id and receiver_id are adjacent Strings, so their order at the call site matters and
     * is not checked. time and vouch_dt are sent as whatever text the caller has already
     * formatted.
     */
    @FormUrlEncoded
    @POST("addVouch")
    Call<SignUpResponse> AddVouch(@Field("sender_id")String sender_id,
                                  @Field("receiver_id")String receiver_id,
                                  @Field("type")String type,
                                  @Field("time")String time,
                                  @Field("descrp")String descrp,
                                  @Field("vouch_dt")String vouch_dt);

    /**
     * Single user_id form; the reply is parsed into GetVouchModelResponse.
     */
    @FormUrlEncoded
    @POST("getVouch")
    Call<GetVouchModelResponse> GetVouch(@Field("user_id") String user_id);

    /**
     * Targets an existing entry by vouch_id and repeats sender_id. Unlike AddVouch, it sends no
     * receiver_id or vouch_dt.
     */
    @FormUrlEncoded
    @POST("editVouch")
    Call<SignUpResponse> EditVouch(@Field("vouch_id")String vouch_id,
                                   @Field("sender_id")String sender_id,
                                   @Field("type")String type,
                                   @Field("time")String time,
                                   @Field("descrp")String descrp);

    /**
     * The path and method name keep the spelling deleteVocuh. Retrofit requests that exact path,
     * so respelling it on the client alone would change the URL the call reaches.
     */
    @FormUrlEncoded
    @POST("deleteVocuh")
    Call<SignUpResponse> DeleteVocuh(@Field("vouch_id")String vouch_id,
                                     @Field("sender_id")String sender_id);

    /**
     * Fetches one post by post_id and also sends user_id; the reply is parsed as
     * GetPostDetailsResponseModel.
     */
    @FormUrlEncoded
    @POST("getPostDetails")
    Call<GetPostDetailsResponseModel> GetPostDetails(@Field("post_id")String post_id,
                                                     @Field("user_id")String user_id);


    /**
     * Posts to sendVouchRequest but reads the reply as GetVouchUserListModel, the same model as
     * the user-list calls, so that class has to fit this reply as well.
     */
    @FormUrlEncoded
    @POST("sendVouchRequest")
    Call<GetVouchUserListModel> SendVouchRequest(@Field("sender_id")String sender_id,
                                                 @Field("receiver_id")String receiver_id,
                                                 @Field("email")String email);
    /**
     * Returns the list whose noti_id values ReadNotification and DeleteNotification take;
     * ClearNoti takes the same user_id instead.
     */
    @FormUrlEncoded
    @POST("getNotification")
    Call<GetNotificationsListModel> GetNotificationList(@Field("user_id") String user_id);

    /**
     * Carries no user id at all, only name, email, subject and message, so it works without a
     * signed-in account on the client side.
     */
    @FormUrlEncoded
    @POST("contactUs")
    Call<SignUpResponse> ContactUs(@Field("name")String name,
                                   @Field("email")String email,
                                   @Field("subject")String subject,
                                   @Field("message")String message);

    /**
     * Identified by noti_id alone, with no user field in the form.
     */
    @FormUrlEncoded
    @POST("deleteNotification")
    Call<SignUpResponse> DeleteNotification(@Field("noti_id")String noti_id);

    /**
     * Same user_id then other_user_id order as Blockuser; the reply is parsed as
     * OtherUserProfileResponse.
     */
    @FormUrlEncoded
    @POST("otherUserProfile")
    Call<OtherUserProfileResponse> OtherUserProfile(@Field("user_id")String user_id,
                                                    @Field("other_user_id")String other_user_id);

    /**
     * Uses the searchPost path with a shorter field set than getUserPost, yet shares
     * GetUserPostDetailsModel with GetUserPostDetails, so one model must parse both replies.
     */
    @FormUrlEncoded
    @POST("searchPost")
    Call<GetUserPostDetailsModel> GetSearchPostDetails(@Field("user_id")String user_id,
                                                       @Field("search")String search,
                                                       @Field("page")String page,
                                                       @Field("type")String type);

    /**
     * Identified by post_id alone, with no user field in the form.
     */
    @FormUrlEncoded
    @POST("turnOffPost")
    Call<SignUpResponse> TurnOffPost(@Field("post_id")String post_id);

    /**
     * Takes one noti_id from GetNotificationList; nothing else is sent.
     */
    @FormUrlEncoded
    @POST("readNoti")
    Call<SignUpResponse> ReadNotification(@Field("noti_id")String noti_id);

    /**
     * Sends user_id, email and vouch_id as three form fields; the reply is read as SignUpResponse.
     */
    @FormUrlEncoded
    @POST("sendThankU")
    Call<SignUpResponse> SendThankU(@Field("user_id")String user_id,
                                    @Field("email")String email,
                                    @Field("vouch_id")String vouch_id);

    /**
     * The search_by_day field is filled from the Java parameter named day; only the annotation
     * name reaches the server. Compared with GetBlessUserPostDetails, it also sends member_id and
     * is_apply_max. Passing null for both of those yields exactly that other method's field set,
     * because null fields are omitted.
     */
    @FormUrlEncoded
    @POST("getUserPost")
    Call<GetUserPostDetailsModel> GetUserPostDetails(@Field("user_id")String user_id,
                                                     @Field("type")String type,
                                                     @Field("page")String page,
                                                     @Field("search")String search,
                                                     @Field("category")String category,
                                                     @Field("search_by_day")String day,
                                                     @Field("lat")String lat,
                                                     @Field("lng")String lng,
                                                     @Field("radius")String radius,
                                                     @Field("closest")String closest,
                                                     @Field("latest")String latest,
                                                     @Field("member_id")String member_id,
                                                     @Field("is_apply_max")String is_apply_max);

    /**
     * Identified by post_id alone, with no user field in the form.
     */
    @FormUrlEncoded
    @POST("deletePost")
    Call<SignUpResponse> DeletePost(@Field("post_id")String post_id);

    /**
     * date_time is sent as caller-formatted text alongside the post_id.
     */
    @FormUrlEncoded
    @POST("reCreatePost")
    Call<SignUpResponse> reCreatePost(@Field("post_id")String post_id,
                                      @Field("date_time")String date_time);

    /**
     * Sends the same parts as EditPost below minus img, img_width, img_height and the imgs array
     * with its two size fields. Like EditPost, it uses upd_date_time where the create calls use
     * date_time.
     */
    @Multipart
    @POST("editPost")
    Call<SignUpResponse> EditPostWithOutImage(@Part("post_id") RequestBody post_id,
                                              @Part("title") RequestBody title,
                                              @Part("description") RequestBody description,
                                              @Part("type") RequestBody type,
                                              @Part("category") RequestBody category,
                                              @Part("upd_date_time") RequestBody upd_date_time,
                                              @Part("lat") RequestBody lat,
                                              @Part("lng") RequestBody lng,
                                              @Part("visibility") RequestBody visibility,
                                              @Part("group_id") RequestBody group_id);

    /**
     * Matches CreatePost without any image parts. group_id and is_bless_type are kept, so both
     * create variants give the server the same non-image fields.
     */
    @Multipart
    @POST("createPost")
    Call<SignUpResponse> CreatePostWithoutImage(@Part("user_id") RequestBody user_id,
                                                @Part("title") RequestBody title,
                                                @Part("description") RequestBody description,
                                                @Part("type") RequestBody type,
                                                @Part("category") RequestBody category,
                                                @Part("date_time") RequestBody date_time,
                                                @Part("lat") RequestBody lat,
                                                @Part("lng") RequestBody lng,
                                                @Part("visibility") RequestBody visibility,
                                                @Part("group_id") RequestBody group_id,
                                                @Part("is_bless_type") RequestBody is_bless_type);

    /**
     * Identified by post_id alone; deletePostImage further down instead names a single image by
     * image_id and image_name.
     */
    @FormUrlEncoded
    @POST("removePostImg")
    Call<SignUpResponse> RemovePostImage(@Field("post_id")String post_id);

    /**
     * The path keeps the spelling getActivityDetials, which is the exact URL requested; the reply
     * is parsed as GetMyPostdetails.
     */
    @FormUrlEncoded
    @POST("getActivityDetials")
    Call<GetMyPostdetails> GetActivityDetails(@Field("user_id")String user_id);

    /**
     * Single user_id form; the reply is parsed as GetPostUserDataResponse.
     */
    @FormUrlEncoded
    @POST("getPostUserData")
    Call<GetPostUserDataResponse> getPostUserDataMessage(@Field("user_id")String user_id);

    /**
     * Six form fields, with user_id and other_user_id both Strings. post_id and url can be passed
     * as null when absent, and Retrofit then leaves them out of the body.
     */
    @FormUrlEncoded
    @POST("sendPrivateMsg")
    Call<SignUpResponse> sendPrivateMsg(@Field("user_id")String user_id,
                                        @Field("post_id")String post_id,
                                        @Field("subject")String subject,
                                        @Field("msg")String msg,
                                        @Field("other_user_id")String other_user_id,
                                        @Field("url")String url);

    /**
     * Lists messages for one user_id; getMsgDetail and deletePrivateMsg take the msg_id values
     * from this reply.
     */
    @FormUrlEncoded
    @POST("getPrivateMsg")
    Call<GetPrivateMessageResponse> getPrivateMsg(@Field("user_id")String user_id);

    /**
     * Fetches one message by msg_id only, without sending a user id.
     */
    @FormUrlEncoded
    @POST("getMsgDetail")
    Call<GetMsgDetailResponseModel> getMsgDetail(@Field("msg_id") String msg_id);

    /**
     * Unlike getMsgDetail, sends user_id together with msg_id.
     */
    @FormUrlEncoded
    @POST("deletePrivateMsg")
    Call<SignUpResponse> deletePrivateMsg(@Field("user_id") String user_id, @Field("msg_id") String msg_id);

    /**
     * Text-only counterpart of EditShareYourExperienceWithImage. Both reach
     * editShareYourExperience; this one sends four plain text parts and no image parts.
     */
    @Multipart
    @POST("editShareYourExperience")
    Call<SignUpResponse> EditShareYourExperienceWithoutImage(@Part("user_id") RequestBody user_id,
                                                             @Part("post_id") RequestBody post_id,
                                                             @Part("experience") RequestBody experience,
                                                             @Part("url") RequestBody url);

    /**
     * Attaches a comment to a post by post_id. AddReplyCommentsToPost below attaches to a comment
     * by com_id instead, and GetCommentsList reads comments back by post_id.
     */
    @FormUrlEncoded
    @POST("addComment")
    Call<SignUpResponse> AddCommentsToPost(@Field("user_id")String user_id,
                                           @Field("post_id")String post_id,
                                           @Field("msg")String msg,
                                           @Field("date_time")String date_time);
    /**
     * Keyed by com_id rather than post_id, so replies hang off a comment, not off the post
     * directly.
     */
    @FormUrlEncoded
    @POST("addReply")
    Call<SignUpResponse> AddReplyCommentsToPost(@Field("user_id")String user_id,
                                                @Field("com_id")String com_id,
                                                @Field("reply")String reply,
                                                @Field("date_time")String date_time
    );

    /**
     * Sends only user_id; clears notifications by user, unlike DeleteNotification, which names one
     * noti_id.
     */
    @FormUrlEncoded
    @POST("clearNoti")
    Call<SignUpResponse> ClearNoti(@Field("user_id")String user_id);

    /**
     * Takes post_id only; the reply is parsed as GetCommentsModel.
     */
    @FormUrlEncoded
    @POST("getComment")
    Call<GetCommentsModel> GetCommentsList(@Field("post_id")String post_id);

    /**
     * The path is spelled addLIke with a capital I, and Retrofit sends the path exactly as
     * written, so that spelling is what the server sees.
     */
    @FormUrlEncoded
    @POST("addLIke")
    Call<SignUpResponse> AddLike(@Field("user_id")String user_id,
                                 @Field("post_id")String post_id,
                                 @Field("date_time")String date_time);
    /**
     * Reads likes by post_id, the same key AddLike writes with.
     */
    @FormUrlEncoded
    @POST("getLike")
    Call<GetLikesListModel> GetLikesList(@Field("post_id")String post_id);


    /**
     * The reply is parsed as GetSettingsModel rather than SignUpResponse, so that model must also
     * fit this endpoint's response.
     */
    @FormUrlEncoded
    @POST("removeUser")
    Call<GetSettingsModel> removeUser(@Field("user_id")String user_id,
                                      @Field("email")String email);

    /**
     * Sends the invite as three form fields; the phone-based variant below returns a different
     * model.
     */
    @FormUrlEncoded
    @POST("groupInviteByEmail")
    Call<SignUpResponse> GroupInviteByEmailApi(@Field("user_id")String user_id,
                                               @Field("group_id")String group_id,
                                               @Field("email")String email);

    /**
     * Phone-based counterpart of SendVouchRequest. The reply is read as
     * GetVouchRequestByPhoneModel, a model GroupInviteByPhoneApi shares.
     */
    @FormUrlEncoded
    @POST("vouchRequestByPhone")
    Call<GetVouchRequestByPhoneModel> SendVouchRequestByPhone(@Field("sender_id")String sender_id,
                                                              @Field("phone")String phone);

    /**
     * Phone counterpart of GroupInviteByEmailApi, with the reply parsed like
     * SendVouchRequestByPhone.
     */
    @FormUrlEncoded
    @POST("groupInviteByPhone")
    Call<GetVouchRequestByPhoneModel> GroupInviteByPhoneApi(@Field("user_id")String user_id,
                                                            @Field("group_id")String group_id,
                                                            @Field("phone")String phone);

    /**
     * Sends sixteen parts. img uses the quoted-name form, so the server gets a file part with
     * filename image.png, and a null img drops that part. invite_user_id is a single text body, so
     * several ids have to be joined into one string by the caller before the call.
     */
    @Multipart
    @POST("createGroup")
    Call<SignUpResponse> CreateGroup(@Part("user_id") RequestBody user_id,
                                     @Part("invite_user_id") RequestBody invite_user_id,
                                     @Part("name") RequestBody name,
                                     @Part("img\"; filename=\"image.png\" ") RequestBody img,
                                     @Part("category") RequestBody category,
                                     @Part("bio") RequestBody bio,
                                     @Part("city") RequestBody city,
                                     @Part("state") RequestBody state,
                                     @Part("zip") RequestBody zip,
                                     @Part("adres") RequestBody adres,
                                     @Part("email") RequestBody email,
                                     @Part("lat") RequestBody lat,
                                     @Part("lng") RequestBody lng,
                                     @Part("visibility") RequestBody visibility,
                                     @Part("group_id") RequestBody group_id,
                                     @Part("is_create_group") RequestBody is_create_group);

    /**
     * The Java parameter userId fills the user_id field; category and search may be null and are
     * then omitted.
     */
    @FormUrlEncoded
    @POST("getAllGroup")
    Call<GetAllGroupsListModel> getAllGroupsList(@Field("user_id") String userId,
                                                 @Field("category") String category,
                                                 @Field("search") String search);
    /**
     * Reports a post by post_id with a free-text msg field.
     */
    @FormUrlEncoded
    @POST("inappropriatePost")
    Call<SignUpResponse> InappropriatePost(@Field("user_id")String user_id,
                                           @Field("post_id")String post_id,
                                           @Field("msg")String msg);

    /**
     * Reports another account by other_user_id with title and description text.
     */
    @FormUrlEncoded
    @POST("inappropriateUser")
    Call<SignUpResponse> InappropriateUser(@Field("user_id")String user_id,
                                           @Field("other_user_id")String other_user_id,
                                           @Field("title")String title,
                                           @Field("description")String description);


    /**
     * Puts group_id before user_id in the signature, the reverse of most two-id calls here, so
     * call sites must follow this order.
     */
    @FormUrlEncoded
    @POST("groupDetails")
    Call<GroupDetailsResponseModel> getGroupDetails(@Field("group_id") String group_id,
                                                    @Field("user_id") String user_id);

    /**
     * is_noti travels as text next to the two ids.
     */
    @FormUrlEncoded
    @POST("joinGroup")
    Call<SignUpResponse> JoinGroup(@Field("user_id") String userId,
                                   @Field("group_id") String group_id,
                                   @Field("is_noti") String is_noti);

    /**
     * Adds description and is_push text fields to the user and group ids.
     */
    @FormUrlEncoded
    @POST("requestToJoin")
    Call<SignUpResponse> RequestToJoinGroup(@Field("user_id") String userId,
                                            @Field("group_id") String group_id,
                                            @Field("description") String description,
                                            @Field("is_push") String is_push);

    /**
     * Same leaveGroup path as LeaveGroupByAdmin, without the by_admin field. Because null fields
     * are omitted, LeaveGroupByAdmin(u, g, null) produces exactly this body.
     */
    @FormUrlEncoded
    @POST("leaveGroup")
    Call<SignUpResponse> LeaveGroup(@Field("user_id") String userId,
                                   @Field("group_id") String group_id);
    /**
     * Adds by_admin to the LeaveGroup form; a non-null value is the only difference the server
     * sees between the two methods.
     */
    @FormUrlEncoded
    @POST("leaveGroup")
    Call<SignUpResponse> LeaveGroupByAdmin(@Field("user_id") String userId,
                                    @Field("group_id") String group_id,
                                    @Field("by_admin") String by_admin);

    /**
     * Two-field form of user_id and group_id; the reply is read as SignUpResponse.
     */
    @FormUrlEncoded
    @POST("muteGroup")
    Call<SignUpResponse> MuteGroup(@Field("user_id") String userId,
                                   @Field("group_id") String group_id);

    /**
     * The path keeps the spelling groupMembetDetails; group_id comes first in the signature.
     */
    @FormUrlEncoded
    @POST("groupMembetDetails")
    Call<GetGroupMemberDetailsListResponseModel> groupMembetDetails(@Field("group_id") String group_id,
                                                                    @Field("user_id") String user_id);

    /**
     * Takes the same parts as CreateGroup except invite_user_id, email and group_id. The reply is
     * read as CheckGroupWithDetailsModel instead of SignUpResponse. img again uses the quoted-name
     * form.
     */
    @Multipart
    @POST("checkGroupName")
    Call<CheckGroupWithDetailsModel> checkGroupName(@Part("user_id") RequestBody user_id,
                                                    @Part("name") RequestBody name,
                                                    @Part("img\"; filename=\"image.png\" ") RequestBody img,
                                                    @Part("category") RequestBody category,
                                                    @Part("bio") RequestBody bio,
                                                    @Part("city") RequestBody city,
                                                    @Part("state") RequestBody state,
                                                    @Part("zip") RequestBody zip,
                                                    @Part("adres") RequestBody adres,
                                                    @Part("lat") RequestBody lat,
                                                    @Part("lng") RequestBody lng,
                                                    @Part("visibility") RequestBody visibility,
                                                    @Part("is_create_group") RequestBody is_create_group);

    /**
     * Shares the email key with ForgotPassword and resendConfirm, and adds otp_code and is_forgot
     * as text fields.
     */
    @FormUrlEncoded
    @POST("verifyOtpCode")
    Call<SignUpResponse> verifyOtpCode(@Field("email") String email,
                                         @Field("otp_code") String otp_code,
                                         @Field("is_forgot") String is_forgot);

    /**
     * Single email field; the reply is read as SignUpResponse.
     */
    @FormUrlEncoded
    @POST("resendConfirm")
    Call<SignUpResponse> resendConfirm(@Field("email") String email);

    /**
     * Mixes two upload styles. file is a prebuilt MultipartBody.Part with no name in the
     * annotation, so its name and filename come from the part the caller built. video_thumb uses
     * the quoted-name form, giving filename video_thumb.png. A null file or a null video_thumb
     * drops that part, so a call can send neither.
     */
    @Multipart
    @POST("addResource")
    Call<SignUpResponse> addResourceApi(@Part("user_id") RequestBody user_id,
                                        @Part("group_id") RequestBody group_id,
                                        @Part("type") RequestBody type,
                                        @Part MultipartBody.Part file,
                                        @Part("video_thumb\"; filename=\"video_thumb.png\" ") RequestBody video_thumb,
                                        @Part("link") RequestBody link,
                                        @Part("date_time") RequestBody date_time,
                                        @Part("file_name") RequestBody file_name,
                                        @Part("res_name") RequestBody res_name,
                                        @Part("is_resource_push") RequestBody is_resource_push);

    /**
     * Pages with page as text, for example "1" then "2"; a null search is omitted.
     */
    @FormUrlEncoded
    @POST("getResource")
    Call<GetGroupResourcesListApiResponseModel> getResourceApi(@Field("group_id") String group_id,
                                                               @Field("page") String page,
                                                         @Field("search") String search);

    /**
     * Reads the reply with the same list model as getResourceApi.
     */
    @FormUrlEncoded
    @POST("deleteResource")
    Call<GetGroupResourcesListApiResponseModel> deleteResourceApi(@Field("user_id") String user_id,
                                               @Field("res_id") String res_id);

    /**
     * Renames by res_id; the reply uses the same list model as getResourceApi.
     */
    @FormUrlEncoded
    @POST("updateResourceName")
    Call<GetGroupResourcesListApiResponseModel> updateResourceApi(@Field("user_id") String user_id,
                                           @Field("res_id") String res_id,
                                           @Field("res_name") String res_name);

    /**
     * Seventeen parameters. The single img carries its own width and height parts. imgs is an
     * array of prebuilt parts, each added as its own part under the name it was built with.
     * imgs_width and imgs_height are single text bodies, so the sizes for the whole array must be
     * packed into one string each. A null imgs array adds no parts.
     */
    @Multipart
    @POST("createPost")
    Call<SignUpResponse> CreatePost(@Part("user_id") RequestBody user_id,
                                    @Part("title") RequestBody title,
                                    @Part("description") RequestBody description,
                                    @Part("type") RequestBody type,
                                    @Part("category") RequestBody category,
                                    @Part("date_time") RequestBody date_time,
                                    @Part("lat") RequestBody lat,
                                    @Part("lng") RequestBody lng,
                                    @Part("img\"; filename=\"image.png\" ") RequestBody img,
                                    @Part("img_width") RequestBody img_width,
                                    @Part("img_height") RequestBody img_height,
                                    @Part("visibility") RequestBody visibility,
                                    @Part("group_id") RequestBody group_id,
                                    @Part MultipartBody.Part imgs[],
                                    @Part("imgs_width") RequestBody imgs_width,
                                    @Part("imgs_height") RequestBody imgs_height,
                                    @Part("is_bless_type") RequestBody is_bless_type);

    /**
     * Same parts as UpdateProfile minus profile; is_remove is still sent, so the image flag can be
     * set without uploading a file.
     */
    @Multipart
    @POST("updateProfile")
    Call<SignUpResponse> UpdateWithoutImageProfile(@Part("user_id") RequestBody user_id,
                                                   @Part("fname") RequestBody fname,
                                                   @Part("lname") RequestBody lname,
                                                   @Part("city") RequestBody city,
                                                   @Part("state") RequestBody state,
                                                   @Part("zip") RequestBody zip,
                                                   @Part("adres") RequestBody adres,
                                                   @Part("description") RequestBody description,
                                                   @Part("lat") RequestBody lat,
                                                   @Part("lng") RequestBody lng,
                                                   @Part("is_remove") RequestBody is_remove);

    /**
     * Differs from UpdateWithoutImageProfile only by the profile part placed between description
     * and lat. It uses the same quoted-name form as SignUp, so the file arrives as image.png.
     */
    @Multipart
    @POST("updateProfile")
    Call<SignUpResponse> UpdateProfile(@Part("user_id") RequestBody user_id,
                                       @Part("fname") RequestBody fname,
                                       @Part("lname") RequestBody lname,
                                       @Part("city") RequestBody city,
                                       @Part("state") RequestBody state,
                                       @Part("zip") RequestBody zip,
                                       @Part("adres") RequestBody adres,
                                       @Part("description") RequestBody description,
                                       @Part("profile\"; filename=\"image.png\" ") RequestBody profile,
                                       @Part("lat") RequestBody lat,
                                       @Part("lng") RequestBody lng,
                                       @Part("is_remove") RequestBody is_remove);

    /**
     * Like CreateGroup, but identified by group_id and carrying is_remove instead of email,
     * invite_user_id, visibility and is_create_group.
     */
    @Multipart
    @POST("editGroup")
    Call<SignUpResponse> EditGroup(@Part("user_id") RequestBody user_id,
                                   @Part("group_id") RequestBody group_id,
                                   @Part("name") RequestBody name,
                                   @Part("img\"; filename=\"image.png\" ") RequestBody img,
                                   @Part("category") RequestBody category,
                                   @Part("bio") RequestBody bio,
                                   @Part("city") RequestBody city,
                                   @Part("state") RequestBody state,
                                   @Part("zip") RequestBody zip,
                                   @Part("adres") RequestBody adres,
                                   @Part("lat") RequestBody lat,
                                   @Part("lng") RequestBody lng,
                                   @Part("is_remove") RequestBody is_remove);

    /**
     * Same parts as EditGroup with img removed; is_remove is still sent.
     */
    @Multipart
    @POST("editGroup")
    Call<SignUpResponse> EditGroupWithoutImage(@Part("user_id") RequestBody user_id,
                                   @Part("group_id") RequestBody group_id,
                                   @Part("name") RequestBody name,
                                   @Part("category") RequestBody category,
                                   @Part("bio") RequestBody bio,
                                   @Part("city") RequestBody city,
                                   @Part("state") RequestBody state,
                                   @Part("zip") RequestBody zip,
                                   @Part("adres") RequestBody adres,
                                   @Part("lat") RequestBody lat,
                                   @Part("lng") RequestBody lng,
                                   @Part("is_remove") RequestBody is_remove);



    /**
     * Two-field form of user_id and group_id; MakeMultipleAdminToGroup adds member_id.
     */
    @FormUrlEncoded
    @POST("makeAdmin")
    Call<SignUpResponse> MakeAdminToGroup(@Field("user_id") String user_id,
                                           @Field("group_id") String group_id);

    /**
     * member_id is one text field, so several ids have to be joined by the caller; group_id comes
     * first in the signature.
     */
    @FormUrlEncoded
    @POST("makeMultipleAdmin")
    Call<SignUpResponse> MakeMultipleAdminToGroup(@Field("group_id") String group_id,
                                                  @Field("user_id") String user_id,
                                          @Field("member_id") String member_id);

    /**
     * Three form fields; member_id names the member, user_id the caller's own id.
     */
    @FormUrlEncoded
    @POST("muteGroupMember")
    Call<SignUpResponse> muteGroupMember(@Field("user_id") String user_id,
                                         @Field("group_id") String group_id,
                                         @Field("member_id") String member_id);

    /**
     * The reply is GroupDetailsResponseModel, the model getGroupDetails returns, so the updated
     * group can be read from this reply.
     */
    @FormUrlEncoded
    @POST("changeGroupvisibility")
    Call<GroupDetailsResponseModel> changeGroupvisibility(@Field("user_id") String user_id,
                                                          @Field("group_id") String group_id,
                                                          @Field("visibility") String visibility);
    /**
     * Two ids only; the reply is parsed like changeGroupvisibility.
     */
    @FormUrlEncoded
    @POST("groupPrivate")
    Call<GroupDetailsResponseModel> groupPrivateApi(@Field("user_id") String user_id,
                                                          @Field("group_id") String group_id);

    /**
     * Five String fields in a row: noti_id, group_id, group_admin_id, user_id and type. Any order
     * mistake still compiles, so call sites must match this order.
     */
    @FormUrlEncoded
    @POST("privateGroupActRej")
    Call<SignUpResponse> PrivateGroupAcceptReject(@Field("noti_id") String noti_id,
                                                  @Field("group_id") String group_id,
                                                  @Field("group_admin_id") String group_admin_id,
                                                  @Field("user_id") String user_id,
                                                  @Field("type") String type);

    /**
     * Sends invite_user_id as a form field rather than a multipart body as in CreateGroup; the
     * reply is parsed as GetVouchUserListModel.
     */
    @FormUrlEncoded
    @POST("inviteGroup")
    Call<GetVouchUserListModel> InviteGroupsMembersRequest(@Field("user_id") String user_id,
                                                  @Field("group_id") String group_id,
                                                  @Field("invite_user_id") String invite_user_id);


    /**
     * Names one image by both image_id and image_name under a post_id; deleteExpImage below sends
     * the same three fields to its own path.
     */
    @FormUrlEncoded
    @POST("deletePostImage")
    Call<SignUpResponse> deletePostImage(@Field("post_id") String post_id,
                                         @Field("image_id") String image_id,
                                         @Field("image_name") String image_name);

    /**
     * Same field set as deletePostImage, posted to deleteExpImage.
     */
    @FormUrlEncoded
    @POST("deleteExpImage")
    Call<SignUpResponse> deleteExpImage(@Field("post_id") String post_id,
                                         @Field("image_id") String image_id,
                                         @Field("image_name") String image_name);

    /**
     * The reply is parsed as GroupDetailsResponseModel rather than SignUpResponse.
     */
    @FormUrlEncoded
    @POST("deleteGroup")
    Call<GroupDetailsResponseModel> deleteGroupApi(@Field("user_id") String user_id,
                                                    @Field("group_id") String group_id);

    /**
     * deeplinkid is the same field that Login, SignUp and IsRegisterCheck send.
     */
    @FormUrlEncoded
    @POST("addFbMemberToGroup")
    Call<SignUpResponse> addFbMemberToGroup(@Field("user_id") String user_id,
                                                   @Field("deeplinkid") String deeplinkid);

    /**
     * Sends both user_id and login_id and reuses GetAllGroupsListModel from getAllGroupsList.
     */
    @FormUrlEncoded
    @POST("getMyGroup")
    Call<GetAllGroupsListModel> getMyGroupsList(@Field("user_id") String userId,
                                                @Field("login_id") String login_id);

    /**
     * Single user_id form, sharing GetAllGroupsListModel with the other group lists.
     */
    @FormUrlEncoded
    @POST("getPrivateGroup")
    Call<GetAllGroupsListModel> getPrivateGroup(@Field("user_id") String userId);

    @GET("/maps/api/directions/json?")
    Call<DistanceCalculateGoogleApiResponse>
    getDistanceGoogleMapsApiFromLatLon(@Query("origin")  String origin,
                                       @Query("destination")  String destination,
                                       @Query("sensor") String sensor,
                                       @Query("units")  String units,
                                       @Query("key")  String key);

    /**
     * The Java parameters origin and destination fill the query keys origins and destinations;
     * only three keys are sent, with no sensor or units.
     */
    @GET("/maps/api/distancematrix/json?")
    Call<DistanceCalculateGoogleApiNewResponse>
    getDistanceGoogleMapsApiFromLatLon_New(@Query("origins")  String origin,
                                       @Query("destinations")  String destination,
                                       @Query("key")  String key);

    /**
     * Geocoding by the components query; the next method hits the same path with address instead,
     * and both parse into GetCityStateFromGoogleApiResponseModel.
     */
    @GET("/maps/api/geocode/json?")
    Call<GetCityStateFromGoogleApiResponseModel>
    getGoogleMapsApiCityStateFromZipCode(@Query("components")  String components,
                                         @Query("sensor")  String sensor,
                                         @Query("key")  String key);

    /**
     * Same path and model as getGoogleMapsApiCityStateFromZipCode, but the lookup text goes in the
     * address query key instead of components.
     */
    @GET("/maps/api/geocode/json?")
    Call<GetCityStateFromGoogleApiResponseModel>
    getGoogleMapsApiCityStateFromZipCodeFromLatLng(@Query("address")  String address,
                                         @Query("sensor")  String sensor,
                                         @Query("key")  String key);

    /**
     * Image variant of EditShareYourExperienceWithoutImage. It adds the quoted-name img with its
     * width and height, plus an imgs part array whose sizes travel as single imgs_width and
     * imgs_height text bodies.
     */
    @Multipart
    @POST("editShareYourExperience")
    Call<SignUpResponse> EditShareYourExperienceWithImage(@Part("user_id") RequestBody user_id,
                                                             @Part("post_id") RequestBody post_id,
                                                             @Part("experience") RequestBody experience,
                                                             @Part("img\"; filename=\"image.png\" ") RequestBody img,
                                                             @Part("url") RequestBody url,
                                                             @Part("img_width") RequestBody img_width,
                                                             @Part("img_height") RequestBody img_height,
                                                             @Part MultipartBody.Part imgs[],
                                                             @Part("imgs_width") RequestBody imgs_width,
                                                             @Part("imgs_height") RequestBody imgs_height);
    /**
     * Image variant of EditPostWithOutImage. It uses upd_date_time and has no is_bless_type,
     * unlike CreatePost, while the img, imgs and size parts follow the same rules.
     */
    @Multipart
    @POST("editPost")
    Call<SignUpResponse> EditPost(@Part("post_id") RequestBody post_id,
                                  @Part("title") RequestBody title,
                                  @Part("description") RequestBody description,
                                  @Part("type") RequestBody type,
                                  @Part("category") RequestBody category,
                                  @Part("upd_date_time") RequestBody upd_date_time,
                                  @Part("img\"; filename=\"image.png\" ") RequestBody img,
                                  @Part("lat") RequestBody lat,
                                  @Part("lng") RequestBody lng,
                                  @Part("img_width") RequestBody img_width,
                                  @Part("img_height") RequestBody img_height,
                                  @Part("visibility") RequestBody visibility,
                                  @Part("group_id") RequestBody group_id,
                                  @Part MultipartBody.Part imgs[],
                                  @Part("imgs_width") RequestBody imgs_width,
                                  @Part("imgs_height") RequestBody imgs_height);

    /**
     * Single user_id form; the reply is read as SignUpResponse.
     */
    @FormUrlEncoded
    @POST("checkMyCommunity")
    Call<SignUpResponse> checkMyCommunity(@Field("user_id") String user_id);

    /**
     * Identified by community_id together with user_id.
     */
    @FormUrlEncoded
    @POST("deleteCommunity")
    Call<SignUpResponse> deleteCommunity(@Field("user_id") String user_id,
                                         @Field("community_id") String community_id);

    /**
     * Single user_id form; the reply is parsed as GetBlockUserListResponseModel, a list of
     * accounts such as those blocked via Blockuser.
     */
    @FormUrlEncoded
    @POST("getBlockUser")
    Call<GetBlockUserListResponseModel> getBlockUserList(@Field("user_id") String user_id);

    /**
     * Shares GetAllCommunityListModel with getCommunityList but sends only user_id.
     */
    @FormUrlEncoded
    @POST("getMyCommunityList")
    Call<GetAllCommunityListModel> getMyCommunityList(@Field("user_id") String user_id);

    /**
     * category, search, radius, orderby and is_apply_max are all text and omitted when null, so a
     * call with only user_id set asks for the unfiltered list.
     */
    @FormUrlEncoded
    @POST("getCommunityList")
    Call<GetAllCommunityListModel> getCommunityList(@Field("user_id") String user_id,
                                                    @Field("category") String category,
                                                    @Field("search") String search,
                                                    @Field("radius") String radius,
                                                    @Field("orderby") String orderby,
                                                    @Field("is_apply_max") String is_apply_max);

    /**
     * Uses the same single-image plus part-array layout as CreatePost, with experience and
     * date_time as text parts.
     */
    @Multipart
    @POST("markAsBless")
    Call<SignUpResponse> MarkAsBlessWithImage(@Part("user_id") RequestBody user_id,
                                  @Part("post_id") RequestBody post_id,
                                  @Part("experience") RequestBody experience,
                                  @Part("date_time") RequestBody date_time,
                                  @Part("img\"; filename=\"image.png\" ") RequestBody img,
                                  @Part("img_width") RequestBody img_width,
                                  @Part("img_height") RequestBody img_height,
                                  @Part MultipartBody.Part imgs[],
                                  @Part("imgs_width") RequestBody imgs_width,
                                  @Part("imgs_height") RequestBody imgs_height);

    /**
     * Text-only counterpart of MarkAsBlessWithImage on the same markAsBless path.
     */
    @Multipart
    @POST("markAsBless")
    Call<SignUpResponse> MarkAsBlessWithoutImage(@Part("user_id") RequestBody user_id,
                                    @Part("post_id") RequestBody post_id,
                                    @Part("experience") RequestBody experience,
                                    @Part("date_time") RequestBody date_time);

    /**
     * img here is a prebuilt MultipartBody.Part, not the quoted-name RequestBody used elsewhere,
     * so the caller sets its name and filename.
     */
    @Multipart
    @POST("claimCommunity")
    Call<SignUpResponse> claimCommunity(@Part("user_id") RequestBody user_id,
                                        @Part("community_id") RequestBody community_id,
                                        @Part MultipartBody.Part img);

    @POST("/fcm/send")
    Call<FirebaseResponseModel> sendFirebasePushNotificationResponse(@Body RequestBody notificationBody);

    /**
     * Shares memberIds, groupMsg, title, msg, type and env with the group variants, and adds
     * chat_id and other_chat_id; memberIds is one text field, so several ids are joined by the
     * caller.
     */
    @FormUrlEncoded
    @POST("sendDevicePush")
    Call<SignUpResponse> callPushNotificationPhpPrivateMessageApi(
            @Field("memberIds") String memberIds,
            @Field("groupMsg") String groupMsg,
            @Field("title") String title,
            @Field("chat_id") String chat_id,
            @Field("other_chat_id") String other_chat_id,
            @Field("msg") String msg,
            @Field("type") String type,
            @Field("env") String env);

    /**
     * Same sendDevicePush path as the private-message call, but group_id replaces chat_id and
     * other_chat_id.
     */
    @FormUrlEncoded
    @POST("sendDevicePush")
    Call<SignUpResponse> callPushNotificationPhpGroupApi(
            @Field("memberIds") String memberIds,
            @Field("groupMsg") String groupMsg,
            @Field("title") String title,
            @Field("group_id") String group_id,
            @Field("msg") String msg,
            @Field("type") String type,
            @Field("env") String env);

    /**
     * Same field set as callPushNotificationPhpGroupApi, posted to groupDevicePush instead.
     */
    @FormUrlEncoded
    @POST("groupDevicePush")
    Call<SignUpResponse> callPushNotificationPhpGroupNewApi(
            @Field("memberIds") String memberIds,
            @Field("groupMsg") String groupMsg,
            @Field("title") String title,
            @Field("group_id") String group_id,
            @Field("msg") String msg,
            @Field("type") String type,
            @Field("env") String env);
}

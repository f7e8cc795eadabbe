/*
 * Part of the backend stand-in (see BackendServer): the feed and post routes: posts, likes, comments, saves, hides, reports.
 */
package backend;

import com.google.gson.annotations.SerializedName;
import com.prinobex.Model.Archive;
import com.prinobex.RetrofitModelClass.AppUpdateModel;
import com.prinobex.RetrofitModelClass.GetCommentsModel;
import com.prinobex.RetrofitModelClass.GetHidePostListResponseModel;
import com.prinobex.RetrofitModelClass.GetLikesListModel;
import com.prinobex.RetrofitModelClass.GetMyPostdetails;
import com.prinobex.RetrofitModelClass.GetPostDetailsResponseModel;
import com.prinobex.RetrofitModelClass.GetUserPostDetailsModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.model;
import static backend.BackendServer.reply;

public class PostRoutes {

    /** A need or meet older than this (by its post time) is archived: it leaves the feeds until it is reposted. */
    public static final long ARCHIVE_AFTER_MS = 30L * 24 * 60 * 60 * 1000;
    /** Posts per page of getUserPost. */
    public static final int PAGE_SIZE = 10;

    /** One stored image of a post or of its blessed experience. */
    public static class Image {
        public String id, url, width, height;
    }

    public static class Reply {
        public String userId, text;
        public long time;
    }

    public static class Comment {
        public String id, postId, userId, msg;
        public long time;
        public final List<Reply> replies = new ArrayList<>();
    }

    public static class Post {
        /** type is "need", "meet" or "bless"; visibility "public" or "private" (then groupIds, comma-separated). */
        public String id, userId, type, category = "", title = "", description = "", lat = "", lng = "", city = "", state = "", zip = "";
        public String visibility = "public", groupIds = "";
        /** "1" for a post shared as a blessing; "" for a need or meet. */
        public String isBlessType = "";
        /** Post time (set again by a repost) and the time of the last edit or blessing, in milliseconds. */
        public long time, updTime;
        public final List<Image> images = new ArrayList<>();
        /** Set when the owner marks a need or meet as blessed: it then shows in the blessings with the experience. */
        public boolean blessed;
        public String experience = "", experienceUrl = "";
        public final List<Image> expImages = new ArrayList<>();
        /** The owner turned off the notifications about this post. */
        public boolean turnedOff;
        /** Liker id -> like time. */
        public final Map<String, Long> likes = new LinkedHashMap<>();
        public final List<Comment> comments = new ArrayList<>();
        public final Set<String> savedBy = new LinkedHashSet<>(), hiddenBy = new LinkedHashSet<>(), mutedBy = new LinkedHashSet<>();
        /** Reports as "userId: reason". */
        public final List<String> reports = new ArrayList<>();
    }

    final BackendServer server;
    public final Map<String, Post> posts = new LinkedHashMap<>();

    PostRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        Store store = server.store;

        server.route("getUserPost", (r, viewer) -> {
            List<Post> found = feed(viewer, r);
            int page = Math.max(1, parseInt(r.get("page"), 1));
            List<GetUserPostDetailsModel.Datum> data = new ArrayList<>();
            for (int i = (page - 1) * PAGE_SIZE; i < found.size() && i < page * PAGE_SIZE; i++) {
                GetUserPostDetailsModel.Datum datum = fill(GetUserPostDetailsModel.Datum.class, fields(found.get(i), viewer));
                setField(datum, "num", String.valueOf(i + 1));
                data.add(datum);
            }
            return reply(1, data.isEmpty() ? "No posts found." : "Posts found.", true, "app_update", appUpdate(), "data", data,
                    "total_post", String.valueOf(found.size()), "total_msg", String.valueOf(unreadMessages(viewer.id)),
                    "total_noti", String.valueOf(unreadNotifications(viewer.id)),
                    "ambassador_badge", "0");
        });

        server.route("getPostDetails", (r, viewer) -> {
            Post post = posts.get(r.get("post_id"));
            if (post == null || !visible(post, viewer)) {
                return reply(0, "This post is no longer available.", false);
            }
            return reply(1, "Post found.", true, "app_update", appUpdate(), "data", fill(GetPostDetailsResponseModel.Data.class, fields(post, viewer)));
        });

        server.route("createPost", (r, user) -> {
            String type = r.get("type");
            if (!Arrays.asList("need", "meet", "bless").contains(type)) {
                return reply(0, "Please choose what you are sharing.", false);
            }
            if (r.get("title").trim().isEmpty()) {
                return reply(0, "Please enter a title.", false);
            }
            if (r.get("visibility").equals("private")) {
                if (r.get("group_id").trim().isEmpty()) {
                    return reply(0, "Please choose at least one group.", false);
                }
                for (String group : r.get("group_id").split(",")) {
                    if (!server.groups.isMember(group.trim(), user.id)) {
                        return reply(0, "You can only share with your own groups.", false);
                    }
                }
            }
            Post post = new Post();
            post.id = store.nextId();
            post.userId = user.id;
            post.type = type;
            post.isBlessType = type.equals("bless") ? "1" : "";
            post.category = r.get("category");
            post.title = r.get("title").trim();
            post.description = r.get("description").trim();
            post.time = parseLong(r.get("date_time"), System.currentTimeMillis());
            post.updTime = post.time;
            // Without coordinates the post is placed at its owner's address.
            post.lat = r.get("lat").isEmpty() ? user.lat : r.get("lat");
            post.lng = r.get("lng").isEmpty() ? user.lng : r.get("lng");
            post.city = user.city;
            post.state = user.state;
            post.zip = user.zip;
            post.visibility = r.get("visibility").equals("private") ? "private" : "public";
            post.groupIds = post.visibility.equals("private") ? r.get("group_id").replace(" ", "") : "";
            addImages(r, post.images);
            posts.put(post.id, post);
            return reply(1, "Your post has been shared.", true, "app_update", appUpdate());
        });

        server.route("editPost", (r, user) -> {
            Post post = posts.get(r.get("post_id"));
            if (post == null || !post.userId.equals(user.id)) {
                return reply(0, "You can only edit your own posts.", false);
            }
            if (r.get("title").trim().isEmpty()) {
                return reply(0, "Please enter a title.", false);
            }
            if (r.get("visibility").equals("private") && r.get("group_id").trim().isEmpty()) {
                return reply(0, "Please choose at least one group.", false);
            }
            post.title = r.get("title").trim();
            post.description = r.get("description").trim();
            if (Arrays.asList("need", "meet", "bless").contains(r.get("type"))) {
                post.type = r.get("type");
            }
            if (!r.get("category").isEmpty()) {
                post.category = r.get("category");
            }
            if (!r.get("lat").isEmpty() && !r.get("lng").isEmpty()) {
                post.lat = r.get("lat");
                post.lng = r.get("lng");
            }
            if (!r.get("visibility").isEmpty()) {
                post.visibility = r.get("visibility").equals("private") ? "private" : "public";
                post.groupIds = post.visibility.equals("private") ? r.get("group_id").replace(" ", "") : "";
            }
            post.updTime = parseLong(r.get("upd_date_time"), System.currentTimeMillis());
            addImages(r, post.images);
            notifySavers(post, user.id, "updated a post you saved: " + post.title);
            return reply(1, "Your post has been updated.", true, "app_update", appUpdate());
        });

        server.route("deletePost", (r, user) -> {
            Post post = posts.get(r.get("post_id"));
            if (post == null || !post.userId.equals(user.id)) {
                return reply(0, "You can only delete your own posts.", false);
            }
            posts.remove(post.id);
            return reply(1, "Your post has been deleted.", true, "app_update", appUpdate());
        });

        server.route("deletePostImage", r -> removeImage(store.userFor(r), r, false));
        server.route("deleteExpImage", r -> removeImage(store.userFor(r), r, true));

        server.route("removePostImg", (r, user) -> {
            Post post = posts.get(r.get("post_id"));
            if (post == null || !post.userId.equals(user.id)) {
                return reply(0, "You can only edit your own posts.", false);
            }
            post.images.clear();
            return reply(1, "The images have been removed.", true, "app_update", appUpdate());
        });

        server.route("reCreatePost", (r, user) -> {
            Post post = posts.get(r.get("post_id"));
            if (post == null || !post.userId.equals(user.id)) {
                return reply(0, "You can only repost your own posts.", false);
            }
            if (!archived(post)) {
                return reply(0, "Only an archived post can be reposted.", false);
            }
            post.time = parseLong(r.get("date_time"), System.currentTimeMillis());
            post.updTime = post.time;
            return reply(1, "Your post is in the feed again.", true, "app_update", appUpdate());
        });

        server.route("markAsBless", (r, user) -> {
            Post post = posts.get(r.get("post_id"));
            if (post == null || !post.userId.equals(user.id)) {
                return reply(0, "You can only mark your own posts as blessed.", false);
            }
            if (post.type.equals("bless") || post.blessed) {
                return reply(0, "This post is already a blessing.", false);
            }
            if (r.get("experience").trim().isEmpty()) {
                return reply(0, "Please share your experience.", false);
            }
            post.blessed = true;
            post.experience = r.get("experience").trim();
            post.updTime = parseLong(r.get("date_time"), System.currentTimeMillis());
            post.expImages.clear();
            addImages(r, post.expImages);
            notifySavers(post, user.id, "marked a post you saved as blessed: " + post.title);
            return reply(1, "Your post has been marked as blessed.", true, "app_update", appUpdate());
        });

        server.route("editShareYourExperience", (r, user) -> {
            Post post = posts.get(r.get("post_id"));
            if (post == null || !post.userId.equals(user.id)) {
                return reply(0, "You can only edit your own posts.", false);
            }
            if (!post.blessed) {
                return reply(0, "This post has not been marked as blessed.", false);
            }
            if (r.get("experience").trim().isEmpty()) {
                return reply(0, "Please share your experience.", false);
            }
            post.experience = r.get("experience").trim();
            post.experienceUrl = r.get("url");
            addImages(r, post.expImages);
            return reply(1, "Your experience has been updated.", true, "app_update", appUpdate());
        });

        server.route("getActivityDetials", (r, user) -> {
            return reply(1, "Activity found.", true, "app_update", appUpdate(), "my_post", myPosts(user),
                    "save_post", savedPosts(user), "vouch", server.profiles.vouchesFor(user.id), "my_vouch", server.profiles.vouchesBy(user.id));
        });

        server.route("addLIke", (r, user) -> {
            Post post = posts.get(r.get("post_id"));
            if (post == null || !visible(post, user)) {
                return reply(0, "This post is no longer available.", false);
            }
            if (post.likes.remove(user.id) != null) {
                return reply(1, "You no longer like this post.", true, "app_update", appUpdate());
            }
            post.likes.put(user.id, parseLong(r.get("date_time"), System.currentTimeMillis()));
            if (!post.turnedOff) {
                server.notifications.add(post.userId, user.id, "like", "post_id", post.id, "msg", "liked your post: " + post.title);
            }
            return reply(1, "You like this post.", true, "app_update", appUpdate());
        });

        server.route("getLike", (r, viewer) -> {
            Post post = posts.get(r.get("post_id"));
            if (post == null) {
                return reply(0, "This post is no longer available.", false);
            }
            List<GetLikesListModel.Datum> data = new ArrayList<>();
            for (Map.Entry<String, Long> like : post.likes.entrySet()) {
                Store.User u = store.users.get(like.getKey());
                if (u != null && !server.profiles.isBlocked(viewer.id, u.id)) {
                    data.add(model(GetLikesListModel.Datum.class, "userId", u.id, "fname", u.fname, "lname", u.lname,
                            "thumb", u.profile, "city", u.city, "state", u.state, "ambassador_badge", "0", "dateTime", like.getValue()));
                }
            }
            return reply(1, data.isEmpty() ? "No one has liked this post yet." : "Likes found.", true, "app_update", appUpdate(), "data", data);
        });

        server.route("getComment", (r, viewer) -> {
            Post post = posts.get(r.get("post_id"));
            if (post == null) {
                return reply(0, "This post is no longer available.", false);
            }
            Store.User owner = store.users.get(post.userId);
            List<GetCommentsModel.Datum> data = new ArrayList<>();
            for (Comment comment : post.comments) {
                Store.User u = store.users.get(comment.userId);
                if (u == null || server.profiles.isBlocked(viewer.id, u.id)) {
                    continue;
                }
                List<GetCommentsModel.ReplyDatum> replies = new ArrayList<>();
                for (Reply reply : comment.replies) {
                    Store.User ru = store.users.get(reply.userId);
                    if (ru != null && !server.profiles.isBlocked(viewer.id, ru.id)) {
                        replies.add(model(GetCommentsModel.ReplyDatum.class, "reply", reply.text, "fname", ru.fname, "lname", ru.lname,
                                "thumb", ru.profile, "ambassador_badge", "0"));
                    }
                }
                // The app's comment model has only its all-fields constructor.
                GetCommentsModel.Datum datum = new GetCommentsModel.Datum(comment.id, comment.msg, String.valueOf(comment.time),
                        u.id, u.fname, u.lname, u.email, u.city, u.state, u.zip, u.profile);
                datum.setThumb(u.profile);
                datum.setAmbassador_badge("0");
                datum.setReplyData(replies);
                data.add(datum);
            }
            GetCommentsModel.Post about = model(GetCommentsModel.Post.class, "user_id", post.userId,
                    "fname", owner == null ? "" : owner.fname, "lname", owner == null ? "" : owner.lname,
                    "thumb", owner == null ? "" : owner.profile, "title", post.title, "description", post.description,
                    "category", post.category, "post_dt", post.time);
            return reply(1, data.isEmpty() ? "No comments yet." : "Comments found.", true, "app_update", appUpdate(), "post", about, "data", data);
        });

        server.route("addComment", (r, user) -> {
            Post post = posts.get(r.get("post_id"));
            if (post == null || !visible(post, user)) {
                return reply(0, "This post is no longer available.", false);
            }
            if (r.get("msg").trim().isEmpty()) {
                return reply(0, "Please write a comment.", false);
            }
            Comment comment = new Comment();
            comment.id = store.nextId();
            comment.postId = post.id;
            comment.userId = user.id;
            comment.msg = r.get("msg").trim();
            comment.time = parseLong(r.get("date_time"), System.currentTimeMillis());
            post.comments.add(comment);
            if (!post.turnedOff) {
                server.notifications.add(post.userId, user.id, "comment", "post_id", post.id, "msg", "commented on your post: " + post.title);
            }
            return reply(1, "Your comment has been posted.", true, "app_update", appUpdate());
        });

        server.route("addReply", (r, user) -> {
            Comment comment = comment(r.get("com_id"));
            if (comment == null) {
                return reply(0, "This comment is no longer available.", false);
            }
            if (r.get("reply").trim().isEmpty()) {
                return reply(0, "Please write a reply.", false);
            }
            Reply reply = new Reply();
            reply.userId = user.id;
            reply.text = r.get("reply").trim();
            reply.time = parseLong(r.get("date_time"), System.currentTimeMillis());
            comment.replies.add(reply);
            server.notifications.add(comment.userId, user.id, "reply", "post_id", comment.postId, "msg", "replied to your comment: " + comment.msg);
            return reply(1, "Your reply has been posted.", true, "app_update", appUpdate());
        });

        server.route("savePost", (r, user) -> {
            Post post = posts.get(r.get("post_id"));
            if (post == null || !visible(post, user)) {
                return reply(0, "This post is no longer available.", false);
            }
            if (post.savedBy.remove(user.id)) {
                post.mutedBy.remove(user.id);
                return reply(1, "The post has been removed from your saved posts.", true, "app_update", appUpdate());
            }
            post.savedBy.add(user.id);
            return reply(1, "The post has been saved.", true, "app_update", appUpdate());
        });

        server.route("hidePost", (r, user) -> {
            Post post = posts.get(r.get("post_id"));
            if (post == null) {
                return reply(0, "This post is no longer available.", false);
            }
            if (post.hiddenBy.remove(user.id)) {
                return reply(1, "The post will show in your feed again.", true, "app_update", appUpdate());
            }
            post.hiddenBy.add(user.id);
            return reply(1, "The post has been hidden from your feed.", true, "app_update", appUpdate());
        });

        server.route("mutePost", (r, user) -> {
            Post post = posts.get(r.get("post_id"));
            if (post == null) {
                return reply(0, "This post is no longer available.", false);
            }
            if (post.mutedBy.remove(user.id)) {
                return reply(1, "You will get updates about this post again.", true, "app_update", appUpdate());
            }
            post.mutedBy.add(user.id);
            return reply(1, "You will no longer get updates about this post.", true, "app_update", appUpdate());
        });

        server.route("turnOffPost", (r, user) -> {
            Post post = posts.get(r.get("post_id"));
            if (post == null || !post.userId.equals(user.id)) {
                return reply(0, "You can only turn off notifications for your own posts.", false);
            }
            post.turnedOff = !post.turnedOff;
            return reply(1, post.turnedOff ? "Notifications for this post are turned off." : "Notifications for this post are turned on.",
                    true, "app_update", appUpdate());
        });

        server.route("inappropriatePost", (r, user) -> {
            Post post = posts.get(r.get("post_id"));
            if (post == null) {
                return reply(0, "This post is no longer available.", false);
            }
            if (post.userId.equals(user.id)) {
                return reply(0, "You cannot report your own post.", false);
            }
            post.reports.add(user.id + ": " + r.get("msg").trim());
            return reply(1, "Thank you. The post has been reported.", true, "app_update", appUpdate());
        });
    }

    /** The app version the backend expects; android_update "1" would ask for an update. */
    static AppUpdateModel appUpdate() {
        return model(AppUpdateModel.class, "androidVersion", "58", "androidUpdate", "0");
    }

    /** The type a post is listed under: a blessed need or meet joins the blessings. */
    public static String feedType(Post post) {
        return post.blessed ? "bless" : post.type;
    }

    /** A need or meet not blessed and older than ARCHIVE_AFTER_MS. */
    public static boolean archived(Post post) {
        return !post.blessed && !post.type.equals("bless") && System.currentTimeMillis() - post.time > ARCHIVE_AFTER_MS;
    }

    /**
     * Whether the viewer may see the post: its owner still exists, neither has blocked the other,
     * and a private post is seen only by its owner and the members of its groups.
     */
    public boolean visible(Post post, Store.User viewer) {
        if (!server.store.users.containsKey(post.userId)) {
            return false;
        }
        if (post.userId.equals(viewer.id)) {
            return true;
        }
        if (server.profiles.isBlocked(viewer.id, post.userId)) {
            return false;
        }
        if (post.visibility.equals("private")) {
            for (String group : post.groupIds.split(",")) {
                if (!group.isEmpty() && server.groups.isMember(group, viewer.id)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The feed of getUserPost: the visible, unarchived posts of the type, not hidden by the viewer,
     * matching the search, categories ("@@"-joined; "All" or empty for all), day range
     * (search_by_day 1, 7 or 30), members (member_id, comma-separated) and the radius in km around
     * lat/lng (the viewer's address when not sent); closest first when closest is "1", otherwise
     * newest first.
     */
    List<Post> feed(Store.User viewer, BackendServer.Request r) {
        String type = r.get("type");
        String search = r.get("search").trim().toLowerCase();
        Set<String> categories = new LinkedHashSet<>();
        for (String category : r.get("category").split("@@")) {
            if (!category.trim().isEmpty()) {
                categories.add(category.trim().toLowerCase());
            }
        }
        if (categories.contains("all")) {
            categories.clear();
        }
        Set<String> members = new LinkedHashSet<>();
        for (String member : r.get("member_id").split(",")) {
            if (!member.trim().isEmpty()) {
                members.add(member.trim());
            }
        }
        int days = parseInt(r.get("search_by_day"), 0);
        double centerLat = parseDouble(r.get("lat").isEmpty() ? viewer.lat : r.get("lat"));
        double centerLng = parseDouble(r.get("lng").isEmpty() ? viewer.lng : r.get("lng"));
        double radiusKm = parseDouble(r.get("radius"));
        boolean haveCenter = !Double.isNaN(centerLat) && !Double.isNaN(centerLng);
        long now = System.currentTimeMillis();

        List<Post> found = new ArrayList<>();
        Map<Post, Double> distance = new HashMap<>();
        for (Post post : posts.values()) {
            if (!feedType(post).equals(type) || archived(post) || post.hiddenBy.contains(viewer.id) || !visible(post, viewer)) {
                continue;
            }
            if (!search.isEmpty() && !(post.title + "\n" + post.description + "\n" + post.experience).toLowerCase().contains(search)) {
                continue;
            }
            if (!categories.isEmpty() && !categories.contains(post.category.trim().toLowerCase())) {
                continue;
            }
            if (!members.isEmpty() && !members.contains(post.userId)) {
                continue;
            }
            if (days > 0 && now - shownTime(post) > days * 24L * 60 * 60 * 1000) {
                continue;
            }
            double km = haveCenter && !Double.isNaN(parseDouble(post.lat)) && !Double.isNaN(parseDouble(post.lng))
                    ? GoogleRoutes.haversine(centerLat, centerLng, parseDouble(post.lat), parseDouble(post.lng)) / 1000 : 0;
            if (!Double.isNaN(radiusKm) && km > radiusKm) {
                continue;
            }
            distance.put(post, km);
            found.add(post);
        }
        if (r.get("closest").equals("1")) {
            found.sort(Comparator.comparingDouble(distance::get));
        } else {
            found.sort(Comparator.comparingLong(PostRoutes::shownTime).reversed());
        }
        return found;
    }

    /** The time a post is listed by: a blessing by the time it was blessed. */
    static long shownTime(Post post) {
        return post.blessed ? post.updTime : post.time;
    }

    /** The caller's own posts for My posts: needs, meets, blessings (with blessed needs and meets) and archives. */
    GetMyPostdetails.MyPost myPosts(Store.User user) {
        Map<String, List<GetUserPostDetailsModel.Datum>> lists = new HashMap<>();
        List<Archive> archiveNeed = new ArrayList<>(), archiveMeet = new ArrayList<>();
        for (String type : new String[]{"need", "meet", "bless"}) {
            lists.put(type, new ArrayList<>());
        }
        List<Post> own = new ArrayList<>();
        for (Post post : posts.values()) {
            if (post.userId.equals(user.id)) {
                own.add(post);
            }
        }
        own.sort(Comparator.comparingLong(PostRoutes::shownTime).reversed());
        for (Post post : own) {
            Map<String, Object> fields = fields(post, user);
            if (archived(post)) {
                (post.type.equals("meet") ? archiveMeet : archiveNeed).add(fill(Archive.class, fields));
            } else {
                lists.get(feedType(post)).add(fill(GetUserPostDetailsModel.Datum.class, fields));
            }
        }
        return model(GetMyPostdetails.MyPost.class, "need", lists.get("need"), "meet", lists.get("meet"), "bless", lists.get("bless"),
                "archive_need", archiveNeed, "archive_meet", archiveMeet);
    }

    /** The posts the user saved and can still see, newest post first, by the type they are listed under. */
    public GetMyPostdetails.SavePost savedPosts(Store.User user) {
        List<GetMyPostdetails.Need_> need = new ArrayList<>();
        List<GetMyPostdetails.Meet_> meet = new ArrayList<>();
        List<GetMyPostdetails.Bless_> bless = new ArrayList<>();
        List<Post> saved = new ArrayList<>();
        for (Post post : posts.values()) {
            if (post.savedBy.contains(user.id) && visible(post, user)) {
                saved.add(0, post);
            }
        }
        for (Post post : saved) {
            Map<String, Object> fields = fields(post, user);
            switch (feedType(post)) {
                case "need":
                    need.add(fill(GetMyPostdetails.Need_.class, fields));
                    break;
                case "meet":
                    meet.add(fill(GetMyPostdetails.Meet_.class, fields));
                    break;
                default:
                    bless.add(fill(GetMyPostdetails.Bless_.class, fields));
            }
        }
        return model(GetMyPostdetails.SavePost.class, "need", need, "meet", meet, "bless", bless);
    }

    /** The posts the user hid, by the type they are listed under (for getHidePost). */
    public GetHidePostListResponseModel.Data hiddenPosts(Store.User user) {
        List<GetHidePostListResponseModel.Need> need = new ArrayList<>();
        List<GetHidePostListResponseModel.Meet> meet = new ArrayList<>();
        List<GetHidePostListResponseModel.Bless> bless = new ArrayList<>();
        for (Post post : posts.values()) {
            if (!post.hiddenBy.contains(user.id) || !visible(post, user)) {
                continue;
            }
            Map<String, Object> fields = fields(post, user);
            switch (feedType(post)) {
                case "need":
                    need.add(fill(GetHidePostListResponseModel.Need.class, fields));
                    break;
                case "meet":
                    meet.add(fill(GetHidePostListResponseModel.Meet.class, fields));
                    break;
                default:
                    bless.add(fill(GetHidePostListResponseModel.Bless.class, fields));
            }
        }
        return model(GetHidePostListResponseModel.Data.class, "need", need, "meet", meet, "bless", bless);
    }

    /**
     * A post as the app reads it, by JSON key: fill() copies these into whichever post model a
     * route answers with (each model has a subset of the keys). Flags are "1"/"0" for the viewer.
     */
    Map<String, Object> fields(Post post, Store.User viewer) {
        Store.User owner = server.store.users.get(post.userId);
        Map<String, Object> f = new HashMap<>();
        f.put("post_id", post.id);
        f.put("type", post.type);
        f.put("user_id", post.userId);
        f.put("fname", owner == null ? "" : owner.fname);
        f.put("lname", owner == null ? "" : owner.lname);
        f.put("profile", owner == null ? "" : owner.profile);
        f.put("thumb", owner == null ? "" : owner.profile);
        f.put("ambassador_badge", "0");
        f.put("title", post.title);
        f.put("description", post.description);
        f.put("category", post.category);
        f.put("img", post.images.isEmpty() ? "" : post.images.get(0).url);
        f.put("imgs", images(post.images));
        // A blessing shared as such tells its story in its description.
        f.put("experience", post.blessed ? post.experience : post.type.equals("bless") ? post.description : "");
        f.put("exp_img", post.expImages.isEmpty() ? "" : post.expImages.get(0).url);
        f.put("exp_imgs", images(post.expImages));
        f.put("is_bless_type", post.isBlessType);
        f.put("city", post.city);
        f.put("state", post.state);
        f.put("zip", post.zip);
        f.put("lat", post.lat);
        f.put("lng", post.lng);
        f.put("group_id", post.groupIds);
        f.put("visibility", post.visibility);
        f.put("num", "0");
        f.put("date_time", String.valueOf(post.time));
        f.put("post_dt", String.valueOf(post.time));
        f.put("upd_date_time", String.valueOf(post.updTime));
        f.put("is_like", post.likes.containsKey(viewer.id) ? "1" : "0");
        f.put("is_save", post.savedBy.contains(viewer.id) ? "1" : "0");
        f.put("is_hide", post.hiddenBy.contains(viewer.id) ? "1" : "0");
        f.put("is_mute", post.mutedBy.contains(viewer.id) ? "1" : "0");
        f.put("is_turn_off", post.turnedOff ? "1" : "0");
        f.put("total_like", String.valueOf(post.likes.size()));
        f.put("total_comment", String.valueOf(post.comments.size()));
        f.put("total_vouch", String.valueOf(server.profiles.vouchCount(post.userId)));
        return f;
    }

    private static List<GetMyPostdetails.Img> images(List<Image> images) {
        List<GetMyPostdetails.Img> list = new ArrayList<>();
        for (Image image : images) {
            list.add(model(GetMyPostdetails.Img.class, "image", image.url, "imageId", image.id, "imgWidth", image.width, "imgHeight", image.height));
        }
        return list;
    }

    /** Builds a model from JSON-keyed values: each field whose @SerializedName is among the keys gets its value. */
    static <T> T fill(Class<T> type, Map<String, Object> byKey) {
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    SerializedName name = field.getAnnotation(SerializedName.class);
                    if (name != null && byKey.containsKey(name.value())) {
                        field.setAccessible(true);
                        field.set(object, byKey.get(name.value()));
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + ": " + e, e);
        }
    }

    private static void setField(Object object, String name, Object value) throws ReflectiveOperationException {
        Field field = BackendServer.findField(object.getClass(), name);
        field.setAccessible(true);
        field.set(object, value);
    }

    /**
     * Keeps the images of a create, edit or blessing request: the single "img" part and the
     * "imgs[]" parts, with their sizes from img_width/img_height and the comma-joined
     * imgs_width/imgs_height.
     */
    private void addImages(BackendServer.Request r, List<Image> into) {
        List<byte[]> files = new ArrayList<>();
        if (r.files.get("img") != null) {
            files.add(r.files.get("img"));
        }
        files.addAll(r.filesNamed("imgs[]"));
        List<String> widths = new ArrayList<>(), heights = new ArrayList<>();
        if (r.files.get("img") != null) {
            widths.add(r.get("img_width"));
            heights.add(r.get("img_height"));
        }
        widths.addAll(Arrays.asList(r.get("imgs_width").split(",")));
        heights.addAll(Arrays.asList(r.get("imgs_height").split(",")));
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).length == 0) {
                continue;
            }
            Image image = new Image();
            image.id = server.store.nextId();
            image.url = server.upload(files.get(i), "png");
            image.width = i < widths.size() ? widths.get(i).trim() : "";
            image.height = i < heights.size() ? heights.get(i).trim() : "";
            into.add(image);
        }
    }

    private Object removeImage(Store.User user, BackendServer.Request r, boolean experience) {
        if (user == null) {
            return BackendServer.invalidSession();
        }
        Post post = posts.get(r.get("post_id"));
        if (post == null || !post.userId.equals(user.id)) {
            return reply(0, "You can only edit your own posts.", false);
        }
        List<Image> images = experience ? post.expImages : post.images;
        if (!images.removeIf(image -> image.id.equals(r.get("image_id")))) {
            return reply(0, "This image is no longer available.", false);
        }
        return reply(1, "The image has been removed.", true, "app_update", appUpdate());
    }

    /** Savers who did not mute the post hear of its updates ("save_post"), unless the owner turned them off. */
    private void notifySavers(Post post, String fromUserId, String msg) {
        for (String saver : post.savedBy) {
            if (!post.mutedBy.contains(saver)) {
                server.notifications.add(saver, fromUserId, "save_post", "post_id", post.id, "msg", msg);
            }
        }
    }

    private Comment comment(String id) {
        for (Post post : posts.values()) {
            for (Comment comment : post.comments) {
                if (comment.id.equals(id)) {
                    return comment;
                }
            }
        }
        return null;
    }

    private int unreadNotifications(String userId) {
        int count = 0;
        for (NotificationRoutes.Notification notification : server.notifications.list) {
            if (notification.toUserId.equals(userId) && !notification.read) {
                count++;
            }
        }
        return count;
    }

    /** The unread private messages of the conversations the user still keeps (the feed's message badge). */
    private int unreadMessages(String userId) {
        int count = 0;
        for (MessageRoutes.Conversation c : server.messages.conversations.values()) {
            count += c.deletedBy.contains(userId) ? 0 : c.unread.getOrDefault(userId, 0);
        }
        return count;
    }

    private static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static long parseLong(String text, long otherwise) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static double parseDouble(String text) {
        try {
            return text == null ? Double.NaN : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}

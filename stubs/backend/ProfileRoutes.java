/*
 * Part of the backend stand-in (see BackendServer): the profile, block, report and vouch routes.
 * A profile is the Store.User; this area keeps the blocks, the profile reports, the vouches and the
 * vouch requests sent by email or text.
 */
package backend;

import com.prinobex.RetrofitModelClass.GetMyPostdetails;
import com.prinobex.RetrofitModelClass.GetVouchModelResponse;
import com.prinobex.RetrofitModelClass.GetVouchUserListModel;
import com.prinobex.RetrofitModelClass.OtherUserProfileResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import static backend.BackendServer.model;
import static backend.BackendServer.reply;

public class ProfileRoutes {

    /** Users per page of getUserList. */
    static final int PAGE_SIZE = 20;
    /** The answers the vouch screen offers for "How do you know ...?". */
    static final List<String> VOUCH_TYPES = Arrays.asList("Family", "Friend", "Other");
    /** The answers it offers for "How long have you known ...?" (the labels the app sends). */
    static final List<String> VOUCH_TIMES = Arrays.asList("<1 year", "1 - 5 years", "5 + years");

    /** A report of a user's profile. */
    public static class Report {
        public String userId, otherUserId, title, description;
    }

    /** A vouch one user (the sender) wrote for another (the receiver). */
    public static class Vouch {
        public String id, senderId, receiverId, type, time, descrp, date;
        /** The receiver has thanked the sender. */
        public boolean thanked;
    }

    /** A request to vouch, sent to someone outside the app by email or text; the link carries its code. */
    public static class VouchRequest {
        public String code, senderId, email, phone, link;
    }

    final BackendServer server;
    /** Blocks, each "blockerId>blockedId". */
    public final Set<String> blocks = new LinkedHashSet<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<Vouch> vouches = new ArrayList<>();
    public final List<VouchRequest> requests = new ArrayList<>();

    ProfileRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        Store store = server.store;

        server.route("updateProfile", (r, user) -> {
            if (r.get("fname").trim().isEmpty() || r.get("lname").trim().isEmpty()) {
                return reply(0, "Please enter your first and last name.", false);
            }
            if (r.get("lat").isEmpty() || r.get("lng").isEmpty()) {
                return reply(0, "Please select a valid address.", false);
            }
            user.fname = r.get("fname").trim();
            user.lname = r.get("lname").trim();
            user.readAddress(r);
            // A new photo replaces the old one; is_remove without a photo takes it away.
            if (r.files.containsKey("profile")) {
                user.profile = server.upload(r.files.get("profile"), "png");
            } else if (r.get("is_remove").equals("1")) {
                user.profile = "";
            }
            return reply(1, "Your profile has been updated.", true, "data", AccountRoutes.userData(user, token(r)));
        });

        server.route("otherUserProfile", (r, user) -> {
            Store.User other = store.users.get(r.get("other_user_id"));
            if (other == null) {
                return reply(0, "This member is no longer available.", false);
            }
            return reply(1, "", true, "data", model(OtherUserProfileResponse.Data.class, "fname", other.fname,
                    "lname", other.lname, "profile", other.profile, "thumb", other.profile, "ambassador_badge", "0",
                    "description", other.description, "city", other.city, "state", other.state,
                    "is_block", blocks.contains(user.id + ">" + other.id) ? "1" : "0", "need", profilePosts(other, user, "need", OtherUserProfileResponse.Need.class),
                    "meet", profilePosts(other, user, "meet", OtherUserProfileResponse.Meet.class),
                    "bless", profilePosts(other, user, "bless", OtherUserProfileResponse.Bless.class)));
        });

        server.route("blockUser", (r, user) -> {
            Store.User other = store.users.get(r.get("other_user_id"));
            if (other == null || other.id.equals(user.id)) {
                return reply(0, "This member cannot be blocked.", false);
            }
            // The same call blocks and unblocks.
            if (blocks.remove(user.id + ">" + other.id)) {
                return reply(1, other.fname + " " + other.lname + " has been unblocked.", true);
            }
            blocks.add(user.id + ">" + other.id);
            return reply(1, "You will no longer see each other's posts, and " + other.fname + " cannot message you.", true);
        });

        server.route("inappropriateUser", (r, user) -> {
            Store.User other = store.users.get(r.get("other_user_id"));
            if (other == null || other.id.equals(user.id)) {
                return reply(0, "This profile cannot be reported.", false);
            }
            if (r.get("title").trim().isEmpty() || r.get("description").trim().isEmpty()) {
                return reply(0, "Please tell us what is wrong with this profile.", false);
            }
            Report report = new Report();
            report.userId = user.id;
            report.otherUserId = other.id;
            report.title = r.get("title").trim();
            report.description = r.get("description").trim();
            reports.add(report);
            return reply(1, "Thank you. We will review this profile.", true);
        });

        server.route("getUserList", (r, user) -> {
            List<GetVouchUserListModel.Datum> found = new ArrayList<>();
            for (Store.User u : store.users.values()) {
                if (u.id.equals(user.id) || !u.confirmed || blocks.contains(u.id + ">" + user.id)
                        || !contains(u.fname + " " + u.lname, r.get("searchname")) || !contains(u.city, r.get("city"))
                        || !contains(u.state, r.get("state"))
                        || (!r.get("group_id").isEmpty() && server.groups.isMemberOrInvited(r.get("group_id"), u.id))) {
                    continue;
                }
                found.add(model(GetVouchUserListModel.Datum.class, "userId", u.id, "fname", u.fname, "lname", u.lname,
                        "thumb", u.profile, "ambassador_badge", "0", "city", u.city, "state", u.state,
                        "is_block", blocks.contains(user.id + ">" + u.id) ? "1" : "0",
                        "is_vouch", vouch(u.id, user.id) != null ? "1" : "0"));
            }
            int page = r.get("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(r.get("page")));
            int from = Math.min(found.size(), (page - 1) * PAGE_SIZE);
            return reply(1, "", true, "data", found.subList(from, Math.min(found.size(), from + PAGE_SIZE)),
                    "total_user", String.valueOf(found.size()));
        });

        server.route("sendVouchRequest", (r, user) -> {
            List<Store.User> members = new ArrayList<>();
            for (String id : split(r.get("receiver_id"))) {
                Store.User member = store.users.get(id);
                if (member == null || member.id.equals(user.id) || isBlocked(user.id, member.id)) {
                    return reply(0, "A vouch request cannot be sent to this member.", false);
                }
                members.add(member);
            }
            List<String> emails = split(r.get("email"));
            for (String email : emails) {
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return reply(0, email + " is not a valid email address.", false);
                }
                if (email.equalsIgnoreCase(user.email)) {
                    return reply(0, "You cannot vouch for yourself.", false);
                }
            }
            if (members.isEmpty() && emails.isEmpty()) {
                return reply(0, "Please select a member or enter an email address.", false);
            }
            String name = user.fname + " " + user.lname;
            for (Store.User member : members) {
                askInApp(member, user);
            }
            // A registered address is asked in the app as well; every address gets the link by mail.
            for (String email : emails) {
                Store.User member = store.userByEmail(email);
                if (member != null && !isBlocked(user.id, member.id)) {
                    askInApp(member, user);
                }
                VouchRequest request = newRequest(user);
                request.email = email;
                store.mail(email, name + " asked you to vouch for them",
                        "Would you vouch for " + name + "? Answer a few short questions here: " + request.link);
            }
            return reply(1, "Your vouch request has been sent.", true);
        });

        server.route("vouchRequestByPhone", (r, user) -> {
            if (r.get("phone").replaceAll("\\D", "").length() < 7) {
                return reply(0, "Please enter a valid mobile number.", false);
            }
            // The app sends the link by text message from the phone itself.
            VouchRequest request = newRequest(user);
            request.phone = r.get("phone");
            return reply(1, "", true, "link", request.link);
        });

        server.route("addVouch", (r, user) -> {
            Store.User receiver = store.users.get(r.get("receiver_id"));
            if (receiver == null) {
                return reply(0, "This member is no longer available.", false);
            }
            if (receiver.id.equals(user.id)) {
                return reply(0, "You cannot vouch for yourself.", false);
            }
            if (isBlocked(user.id, receiver.id)) {
                return reply(0, "You cannot vouch for this member.", false);
            }
            if (vouch(user.id, receiver.id) != null) {
                return reply(0, "You have already vouched for " + receiver.fname + ".", false);
            }
            String invalid = invalidVouch(r);
            if (invalid != null) {
                return reply(0, invalid, false);
            }
            Vouch vouch = new Vouch();
            vouch.id = store.nextId();
            vouch.senderId = user.id;
            vouch.receiverId = receiver.id;
            vouch.type = r.get("type");
            vouch.time = r.get("time");
            vouch.descrp = r.get("descrp").trim();
            vouch.date = r.get("vouch_dt").isEmpty() ? String.valueOf(System.currentTimeMillis()) : r.get("vouch_dt");
            vouches.add(vouch);
            // The receiver's requests to this user are answered.
            for (NotificationRoutes.Notification asked : server.notifications.list) {
                if (asked.type.equals("vouch") && asked.toUserId.equals(user.id) && asked.fromUserId.equals(receiver.id)) {
                    asked.fields.put("noti_done", "Vouched");
                }
            }
            server.notifications.add(receiver.id, user.id, "vouch_send", "post_id", vouch.id, "vouch_type", vouch.type,
                    "vouch_descrp", vouch.descrp, "vouch_time", vouch.time);
            return reply(1, "Thank you for vouching for " + receiver.fname + ".", true);
        });

        server.route("getVouch", (r, user) -> {
            Store.User receiver = store.users.get(r.get("user_id"));
            if (receiver == null) {
                return reply(0, "This member is no longer available.", false);
            }
            List<GetVouchModelResponse.Datum> data = new ArrayList<>();
            for (Vouch vouch : vouches) {
                Store.User sender = store.users.get(vouch.senderId);
                if (vouch.receiverId.equals(receiver.id) && sender != null) {
                    data.add(model(GetVouchModelResponse.Datum.class, "user_id", sender.id, "fname", sender.fname,
                            "lname", sender.lname, "profile", sender.profile, "thumb", sender.profile, "ambassador_badge", "0",
                            "city", sender.city, "state", sender.state, "vfname", receiver.fname, "vlname", receiver.lname,
                            "type", vouch.type, "descrp", vouch.descrp, "time", vouch.time));
                }
            }
            return reply(1, "", true, "data", data);
        });

        server.route("editVouch", (r, user) -> {
            Vouch vouch = vouchById(r.get("vouch_id"));
            if (vouch == null || !vouch.senderId.equals(user.id)) {
                return reply(0, "This vouch no longer exists.", false);
            }
            String invalid = invalidVouch(r);
            if (invalid != null) {
                return reply(0, invalid, false);
            }
            vouch.type = r.get("type");
            vouch.time = r.get("time");
            vouch.descrp = r.get("descrp").trim();
            return reply(1, "Your vouch has been updated.", true);
        });

        server.route("deleteVocuh", (r, user) -> {
            Vouch vouch = vouchById(r.get("vouch_id"));
            if (vouch == null || !vouch.senderId.equals(user.id)) {
                return reply(0, "This vouch no longer exists.", false);
            }
            vouches.remove(vouch);
            return reply(1, "Your vouch has been deleted.", true);
        });

        server.route("sendThankU", (r, user) -> {
            Vouch vouch = vouchById(r.get("vouch_id"));
            if (vouch == null || !vouch.receiverId.equals(user.id)) {
                return reply(0, "This vouch no longer exists.", false);
            }
            if (vouch.thanked) {
                return reply(0, "You have already sent a thank-you for this vouch.", false);
            }
            vouch.thanked = true;
            // Without an address the user thanked by text message from the phone.
            if (!r.get("email").trim().isEmpty()) {
                store.mail(r.get("email").trim(), user.fname + " " + user.lname + " thanks you",
                        "Thank you for vouching for me. I am grateful for your support. " + user.fname + " " + user.lname);
            }
            return reply(1, "Your thank-you has been sent.", true);
        });
    }

    /** True when either user has blocked the other: neither sees the other's posts. */
    public boolean isBlocked(String a, String b) {
        return blocks.contains(a + ">" + b) || blocks.contains(b + ">" + a);
    }

    /** How many members have vouched for this user (a post's total_vouch). */
    public int vouchCount(String userId) {
        int count = 0;
        for (Vouch vouch : vouches) {
            if (vouch.receiverId.equals(userId)) {
                count++;
            }
        }
        return count;
    }

    /** The vouches others wrote for this user, each with its writer (getActivityDetials "vouch"). */
    public List<GetMyPostdetails.Vouch> vouchesFor(String userId) {
        List<GetMyPostdetails.Vouch> list = new ArrayList<>();
        for (Vouch vouch : vouches) {
            if (vouch.receiverId.equals(userId) && server.store.users.containsKey(vouch.senderId)) {
                list.add(activityVouch(vouch, server.store.users.get(vouch.senderId)));
            }
        }
        return list;
    }

    /** The vouches this user wrote, each with the member it is for (getActivityDetials "my_vouch"). */
    public List<GetMyPostdetails.Vouch> vouchesBy(String userId) {
        List<GetMyPostdetails.Vouch> list = new ArrayList<>();
        for (Vouch vouch : vouches) {
            if (vouch.senderId.equals(userId) && server.store.users.containsKey(vouch.receiverId)) {
                list.add(activityVouch(vouch, server.store.users.get(vouch.receiverId)));
            }
        }
        return list;
    }

    private static GetMyPostdetails.Vouch activityVouch(Vouch vouch, Store.User other) {
        return model(GetMyPostdetails.Vouch.class, "vouchId", vouch.id, "user_id", other.id, "fname", other.fname,
                "lname", other.lname, "email", other.email, "profile", other.profile, "thumb", other.profile,
                "ambassador_badge", "0", "city", other.city, "state", other.state, "type", vouch.type,
                "descrp", vouch.descrp, "time", vouch.time, "is_thanku", vouch.thanked ? "1" : "0");
    }

    /**
     * The member's posts of one feed type that the viewer may see (as in the feed: not archived, not
     * hidden by the viewer, none while either has blocked the other), newest first.
     */
    private <T> List<T> profilePosts(Store.User member, Store.User viewer, String type, Class<T> model) {
        List<PostRoutes.Post> found = new ArrayList<>();
        for (PostRoutes.Post post : server.posts.posts.values()) {
            if (post.userId.equals(member.id) && PostRoutes.feedType(post).equals(type) && !PostRoutes.archived(post)
                    && !post.hiddenBy.contains(viewer.id) && server.posts.visible(post, viewer)) {
                found.add(post);
            }
        }
        found.sort(Comparator.comparingLong(PostRoutes::shownTime).reversed());
        List<T> list = new ArrayList<>();
        for (PostRoutes.Post post : found) {
            list.add(PostRoutes.fill(model, server.posts.fields(post, viewer)));
        }
        return list;
    }

    /** The vouch the sender wrote for the receiver, or null. */
    Vouch vouch(String senderId, String receiverId) {
        for (Vouch vouch : vouches) {
            if (vouch.senderId.equals(senderId) && vouch.receiverId.equals(receiverId)) {
                return vouch;
            }
        }
        return null;
    }

    private Vouch vouchById(String id) {
        for (Vouch vouch : vouches) {
            if (vouch.id.equals(id)) {
                return vouch;
            }
        }
        return null;
    }

    /** Why the vouch's answers are refused, or null: a relation, a duration and a few words are needed. */
    private static String invalidVouch(BackendServer.Request r) {
        if (!VOUCH_TYPES.contains(r.get("type"))) {
            return "Please select how you know this member.";
        }
        if (!VOUCH_TIMES.contains(r.get("time"))) {
            return "Please select how long you have known this member.";
        }
        if (r.get("descrp").trim().isEmpty()) {
            return "Please share your thoughts about this member.";
        }
        return null;
    }

    /** A "vouch" notification: the member is asked in the app to vouch for the user. */
    private void askInApp(Store.User member, Store.User user) {
        server.notifications.add(member.id, user.id, "vouch");
    }

    private VouchRequest newRequest(Store.User user) {
        VouchRequest request = new VouchRequest();
        request.code = UUID.randomUUID().toString().replace("-", "");
        request.senderId = user.id;
        request.link = server.baseUrl + "vouch?code=" + request.code;
        requests.add(request);
        return request;
    }

    /** The comma-separated values of a field, trimmed, without empty ones. */
    private static List<String> split(String value) {
        List<String> values = new ArrayList<>();
        for (String part : value.split(",")) {
            if (!part.trim().isEmpty()) {
                values.add(part.trim());
            }
        }
        return values;
    }

    /** A filter matches when it is empty or the value contains it, ignoring case. */
    private static boolean contains(String value, String filter) {
        return filter.trim().isEmpty() || (value != null && value.toLowerCase(Locale.ROOT).contains(filter.trim().toLowerCase(Locale.ROOT)));
    }

    /** The session token the request carries. */
    private static String token(BackendServer.Request r) {
        String header = r.headers.getOrDefault("authorization", "");
        return header.startsWith("Bearer ") ? header.substring(7) : header;
    }
}

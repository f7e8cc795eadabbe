/*
 * Part of the backend stand-in (see BackendServer): the settings, contact, block list and hidden post routes, and
 * the privacy policy, terms and guidelines pages the app's web screens load.
 */
package backend;

import com.prinobex.RetrofitModelClass.GetBlockUserListResponseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static backend.BackendServer.model;
import static backend.BackendServer.reply;

public class SettingRoutes {

    /**
     * The notification switches, by the keys addSetting sends and getSetting answers: the pushes (comment, like,
     * vouch, new user nearby by push and by mail, private and group messages, saved post and group updates), then
     * the in-app notifications ("app_" keys).
     */
    public static final String[] KEYS = {"comment", "like", "vouch", "is_new_user_noti", "is_new_user_mail", "msg",
            "grp_msg", "update_save_post", "group_updates", "app_comment", "app_like", "app_vouch", "app_group_updates",
            "app_savepost_updates"};

    /** Where contact-us messages are mailed (read from Store.outbox). */
    public static final String SUPPORT_MAILBOX = "support";

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    final BackendServer server;
    /** Each user's saved switches by user id; a user who never saved has every switch on. */
    public final Map<String, Map<String, String>> settings = new HashMap<>();

    SettingRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        Store store = server.store;

        server.route("getSetting", (r, user) -> {
            return reply(1, "", true, "data", of(user.id));
        });

        server.route("addSetting", (r, user) -> {
            // Every call carries the whole set; a switch left out keeps its value.
            Map<String, String> saved = of(user.id);
            for (String key : KEYS) {
                String value = r.get(key);
                if (value.equals("1") || value.equals("0")) {
                    saved.put(key, value);
                }
            }
            settings.put(user.id, saved);
            return reply(1, "Your settings have been saved.", true, "data", saved);
        });

        server.route("contactUs", (r, user) -> {
            String name = r.get("name").trim(), email = r.get("email").trim();
            String subject = r.get("subject").trim(), message = r.get("message").trim();
            if (name.isEmpty() || subject.isEmpty() || message.isEmpty()) {
                return reply(0, "Please fill in your name, a subject and a message.", false);
            }
            if (!EMAIL.matcher(email).matches()) {
                return reply(0, "Please enter a valid email address.", false);
            }
            store.mail(SUPPORT_MAILBOX, subject, "From " + name + " <" + email + "> (user " + user.id + "):\n" + message);
            return reply(1, "Thank you for your message. We will get back to you at " + email + ".", true);
        });

        server.route("getBlockUser", (r, user) -> {
            // The members this user blocked (ProfileRoutes keeps the blocks as "blockerId>blockedId").
            List<GetBlockUserListResponseModel.Datum> data = new ArrayList<>();
            for (String block : server.profiles.blocks) {
                Store.User other = store.users.get(block.substring(block.indexOf('>') + 1));
                if (block.startsWith(user.id + ">") && other != null) {
                    data.add(model(GetBlockUserListResponseModel.Datum.class, "userId", other.id, "fname", other.fname,
                            "lname", other.lname, "thumb", other.profile, "city", other.city, "state", other.state,
                            "ambassador_badge", "0"));
                }
            }
            return reply(1, data.isEmpty() ? "You have not blocked anyone." : "", true, "data", data);
        });

        server.route("getHidePost", (r, user) -> {
            // The posts this user hid, by the list they were hidden from (PostRoutes keeps the hides).
            return reply(1, "", true, "data", server.posts.hiddenPosts(user));
        });

        server.route("PrivacyPolicy", r -> page("Privacy policy",
                "We keep the details you give us (name, email address, location and what you post) to run the "
                        + "service, and share them only with the members who can see your posts and groups."));

        server.route("Terms", r -> page("Terms of service",
                "Be kind and honest: post only real needs, meets and blessings, and respect the other members. "
                        + "We may remove posts or accounts that break these terms."));

        server.route("GuideLines", r -> page("Community guidelines",
                "Post real needs and meets, vouch only for people you know, keep group chats friendly, and report "
                        + "anything that puts a member at risk."));
    }

    /** The user's switches ("1" on, "0" off), the saved ones over the default of all on. */
    public Map<String, String> of(String userId) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String key : KEYS) {
            values.put(key, "1");
        }
        values.putAll(settings.getOrDefault(userId, new HashMap<>()));
        return values;
    }

    /** Whether the user wants this kind of notification (a key of KEYS); the push and notification routes ask. */
    public boolean allows(String userId, String key) {
        return "1".equals(of(userId).get(key));
    }

    /** A plain HTML page, answered as text/html. */
    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }
}

/*
 * Part of the backend stand-in (see BackendServer): the account routes. Sign-up stores the user and mails a
 * code; the code confirms the address; login checks the (MD5) password and hands out the session token that
 * the other routes check.
 */
package backend;

import com.prinobex.common.Constants;
import com.prinobex.RetrofitModelClass.SignUpResponse;

import java.security.SecureRandom;
import java.util.Map;

import static backend.BackendServer.model;
import static backend.BackendServer.reply;

public class AccountRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(BackendServer server) {
        Store store = server.store;

        server.route("signUp", r -> {
            Store.User user = store.userByEmail(r.get("email"));
            if (user != null && user.confirmed) {
                return reply(0, "This email is already registered.", false);
            }
            if (user == null) {
                user = new Store.User();
                user.id = store.nextId();
                store.users.put(user.id, user);
            }
            user.fname = r.get("fname");
            user.lname = r.get("lname");
            user.email = r.get("email").trim();
            user.password = r.get("password");
            user.readAddress(r);
            user.isFb = r.get("is_fb");
            user.fbId = r.get("fb_id");
            user.isGoogle = r.get("is_google");
            user.googleId = r.get("google_id");
            user.profile = server.upload(r.files.get("profile"), "png");
            // A group link opened before signing up joins its group (the app forgets the link then).
            server.groups.joinByLink(user, r.get("deeplinkid"));
            // A social account whose address came from Facebook or Google needs no code.
            if (isSocial(user) && !r.get("is_manual_email").equals("1")) {
                user.confirmed = true;
                return loggedIn(store, user, "Your account has been created.");
            }
            sendCode(store, user);
            return reply(2, "We have sent a code to " + user.email + ".", true, "data", model(SignUpResponse.Data.class, "email", user.email, "is_login", "1"));
        });

        server.route("verifyOtpCode", r -> {
            Store.User user = store.userByEmail(r.get("email"));
            if (user == null || user.code.isEmpty() || !user.code.equals(r.get("otp_code"))) {
                return reply(0, "The code is not valid.", false);
            }
            user.code = "";
            if (r.get("is_forgot").equals("1")) {
                String password = String.valueOf(100000 + RANDOM.nextInt(900000));
                user.password = Constants.getMD5(password);
                store.mail(user.email, "Your new password", password);
                return reply(1, "We have sent a new password to " + user.email + ".", true);
            }
            user.confirmed = true;
            return loggedIn(store, user, "Your email address is confirmed.");
        });

        server.route("resendConfirm", r -> {
            Store.User user = store.userByEmail(r.get("email"));
            if (user == null) {
                return reply(0, "No account uses this email.", false);
            }
            sendCode(store, user);
            return reply(1, "We have sent a new code to " + user.email + ".", true);
        });

        server.route("login", r -> {
            Store.User user = store.userByEmail(r.get("email"));
            if (user == null || !user.password.equalsIgnoreCase(r.get("password"))) {
                return reply(0, "The email or password is not correct.", false);
            }
            if (!user.confirmed) {
                sendCode(store, user);
                return reply(2, "Please confirm your email address first.", true);
            }
            // A group link opened while signed out joins its group; an unconfirmed user's app keeps it for Home.
            server.groups.joinByLink(user, r.get("deeplinkid"));
            return loggedIn(store, user, "Welcome back.");
        });

        server.route("isRegister", r -> {
            Store.User user = null;
            for (Store.User u : store.users.values()) {
                if ((r.get("is_fb").equals("1") && !u.fbId.isEmpty() && u.fbId.equals(r.get("fb_id")))
                        || (r.get("is_google").equals("1") && !u.googleId.isEmpty() && u.googleId.equals(r.get("google_id")))) {
                    user = u;
                }
            }
            if (user == null) {
                return reply(3, "This account is not registered. Please sign up first.", false);
            }
            if (!user.confirmed) {
                sendCode(store, user);
                return reply(2, "Please confirm your email address first.", true);
            }
            server.groups.joinByLink(user, r.get("deeplinkid"));
            return loggedIn(store, user, "Welcome back.");
        });

        server.route("forgotPassword", r -> {
            Store.User user = store.userByEmail(r.get("email"));
            if (user == null) {
                return reply(0, "No account uses this email.", false);
            }
            sendCode(store, user);
            return reply(1, "We have sent a code to " + user.email + ".", true);
        });

        server.route("changePassword", (r, user) -> {
            if (!user.password.equalsIgnoreCase(r.get("old_password"))) {
                return reply(0, "The current password is not correct.", false);
            }
            user.password = r.get("new_password");
            return reply(1, "Your password has been changed.", true);
        });

        server.route("logOut", (r, user) -> {
            store.sessions.values().removeIf(user.id::equals);
            return reply(1, "You have signed out.", true);
        });

        server.route("removeUser", (r, user) -> {
            store.sessions.values().removeIf(user.id::equals);
            store.users.remove(user.id);
            return reply(1, "Your account has been removed.", true);
        });
    }

    private static boolean isSocial(Store.User user) {
        return user.isFb.equals("1") || user.isGoogle.equals("1");
    }

    private static void sendCode(Store store, Store.User user) {
        user.code = String.valueOf(10000 + RANDOM.nextInt(90000));
        store.mail(user.email, "Your confirmation code", user.code);
    }

    /** A new session: code 1 with the user's data and token; is_login "1" marks the first login. */
    private static Map<String, Object> loggedIn(Store store, Store.User user, String message) {
        user.logins++;
        return reply(1, message, true, "data", userData(user, store.newSession(user)));
    }

    static SignUpResponse.Data userData(Store.User user, String token) {
        return model(SignUpResponse.Data.class, "userId", user.id, "fname", user.fname, "lname", user.lname,
                "email", user.email, "profile", user.profile, "profile_url", user.profile.substring(user.profile.lastIndexOf('/') + 1), "thumb", user.profile,
                "ambassador_badge", "0", "description", user.description, "adres", user.adres, "city", user.city,
                "state", user.state, "zip", user.zip, "lat", user.lat, "lng", user.lng, "token", token,
                "is_login", user.logins == 1 ? "1" : "0", "isFb", user.isFb, "fbId", user.fbId,
                "isGoogle", user.isGoogle, "googleId", user.googleId);
    }
}

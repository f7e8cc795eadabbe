/*
 * Part of the backend stand-in (see BackendServer): the data it keeps in memory, shared by every route.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    public static class User {
        public String id, fname, lname, email, password, city, state, zip, adres, description, lat, lng;
        public String isFb = "0", fbId = "", isGoogle = "0", googleId = "", profile = "";
        public boolean confirmed;
        /** The code last mailed to the user, "" once used. */
        public String code = "";
        /** How many times the user has logged in: the first login shows the tutorials. */
        public int logins;

        /** Takes the address and bio a sign-up or profile form sends. */
        void readAddress(BackendServer.Request r) {
            city = r.get("city");
            state = r.get("state");
            zip = r.get("zip");
            adres = r.get("adres");
            description = r.get("description");
            lat = r.get("lat");
            lng = r.get("lng");
        }
    }

    /** A mail the backend sent; a test or a user running the start reads it here. */
    public static class Mail {
        public final String to, subject, body;

        Mail(String to, String subject, String body) {
            this.to = to;
            this.subject = subject;
            this.body = body;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    /** Session token -> user id. */
    public final Map<String, String> sessions = new HashMap<>();
    public final List<Mail> outbox = new ArrayList<>();
    /** Uploaded files by name, served under /uploads/. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 1;

    public synchronized String nextId() {
        return String.valueOf(nextId++);
    }

    public User userByEmail(String email) {
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    public String newSession(User user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.id);
        return token;
    }

    /** The user whose token the request carries ("Authorization: Bearer token"), or null. */
    public User userFor(BackendServer.Request request) {
        String header = request.headers.getOrDefault("authorization", "");
        String id = sessions.get(header.startsWith("Bearer ") ? header.substring(7) : header);
        return id == null ? null : users.get(id);
    }

    public void mail(String to, String subject, String body) {
        outbox.add(new Mail(to, subject, body));
        System.out.println("[mail to " + to + "] " + subject + ": " + body);
    }

    /** The newest mail sent to an address, or null. */
    public synchronized Mail lastMailTo(String to) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).to.equalsIgnoreCase(to)) {
                return outbox.get(i);
            }
        }
        return null;
    }
}

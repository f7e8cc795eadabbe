/*
 * Part of the backend stand-in (see BackendServer): the community resource routes and the web form
 * (Community_App) that the app's CreateCommunityActivity shows to add or edit a resource.
 */
package backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.reply;

public class CommunityRoutes {

    /** The category tags the form offers; the app sends one of them as "category". */
    public static final List<String> CATEGORIES = Arrays.asList("Baby Supplies", "Clothes", "Food", "Emergency Relief",
            "Financial Aid", "Health", "Housing", "Rehabilitation", "Spiritual Health", "Suicide Prevention",
            "Transportation", "Animal Welfare", "Personal Development", "Other");

    /** The form's text fields, stored under the same keys the app reads. */
    private static final List<String> TEXT_FIELDS = Arrays.asList("compny_name", "category", "street_adres", "city",
            "state", "zip", "compny_phone", "compny_email", "compny_website", "company_hours", "community_website",
            "age_req", "service_process", "qual_service", "other_services", "ind_cont_name", "ind_cont_phone",
            "ind_cont_email", "other_details");

    /** The form's list fields (comma-separated in the form, lists in the app's model). */
    private static final List<String> LIST_FIELDS = Arrays.asList("services", "service_whom", "service_time");

    /** A user's request to be made the owner of a resource, with the document that proves it. */
    public static class Claim {
        public String id, userId, communityId, document;
    }

    final BackendServer server;
    /**
     * The resources by id, each kept as the web form stores it: the keys of the app's community
     * model (compny_name, user_id, cliam_community_status, lat, lng, services, ...) to their values.
     * user_id is the owner; cliam_community_status is "approve" for a resource its owner added,
     * "not_claim" for one nobody owns, "pending" while a claim waits and "reject" after a refused one.
     */
    public final Map<String, Map<String, Object>> communities = new LinkedHashMap<>();
    public final List<Claim> claims = new ArrayList<>();
    private final Gson gson = new Gson();

    CommunityRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        Store store = server.store;

        server.route("checkMyCommunity", (r, user) -> {
            return reply(1, "", true, "my_community_count", ownedBy(user.id).size());
        });

        server.route("getMyCommunityList", (r, user) -> {
            return reply(1, "", true, "data", ownedBy(user.id));
        });

        server.route("getCommunityList", (r, user) -> {
            // Distances are measured from the location sent, else from the user's own.
            String lat = r.get("lat").isEmpty() ? user.lat : r.get("lat");
            String lng = r.get("lng").isEmpty() ? user.lng : r.get("lng");
            boolean limited = !r.get("is_apply_max").equals("1") && !r.get("radius").isEmpty();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> community : communities.values()) {
                if (inCategory(community, r.get("category")) && named(community, r.get("search"))
                        && (!limited || within(community, lat, lng, Double.parseDouble(r.get("radius"))))) {
                    found.add(community);
                }
            }
            Comparator<Map<String, Object>> byName = Comparator.comparing(c -> ((String) c.get("compny_name")).toLowerCase());
            found.sort(r.get("orderby").equalsIgnoreCase("desc") ? byName.reversed() : byName);
            return reply(1, "", true, "data", found);
        });

        server.route("deleteCommunity", (r, user) -> {
            Map<String, Object> community = communities.get(r.get("community_id"));
            if (community == null) {
                return reply(0, "This community resource no longer exists.", false);
            }
            if (!isOwner(community, user.id)) {
                return reply(0, "Only the owner can delete this community resource.", false);
            }
            communities.remove(r.get("community_id"));
            return reply(1, "The community resource has been deleted.", true);
        });

        server.route("claimCommunity", (r, user) -> {
            Map<String, Object> community = communities.get(r.get("community_id"));
            if (community == null) {
                return reply(0, "This community resource no longer exists.", false);
            }
            String status = (String) community.get("cliam_community_status");
            if (!status.equals("not_claim") && !status.equals("reject")) {
                return reply(0, "This community resource has already been claimed.", false);
            }
            byte[] document = r.files.get("id_proof");
            if (document == null || document.length == 0) {
                return reply(0, "Please upload a document that shows you run this resource.", false);
            }
            Claim claim = new Claim();
            claim.id = store.nextId();
            claim.userId = user.id;
            claim.communityId = r.get("community_id");
            claim.document = server.upload(document, "bin");
            claims.add(claim);
            community.put("cliam_community_status", "pending");
            return reply(1, "Thank you. We will review your document and let you know.", true);
        });

        server.route("Community_App", r -> {
            Store.User user = store.users.get(r.get("user_id"));
            Map<String, Object> community = r.get("community_id").isEmpty() ? null : communities.get(r.get("community_id"));
            if (user == null) {
                return answer(0, "Please sign in again.");
            }
            if (!r.get("community_id").isEmpty() && (community == null || !isOwner(community, user.id))) {
                return answer(0, "Only the owner can edit this community resource.");
            }
            if (!r.get("save").equals("1")) {
                return form(user.id, r.get("community_id"), community);
            }
            Map<String, String> fields = new LinkedHashMap<>(r.fields);
            String image = server.upload(r.files.get("community_img"), "png");
            if (!image.isEmpty()) {
                fields.put("community_img", image);
            }
            String error = check(fields);
            if (error != null) {
                return answer(0, error);
            }
            save(user.id, r.get("community_id"), fields);
            return answer(1, community == null ? "Your community resource has been added." : "Your community resource has been updated.");
        });
    }

    /**
     * Stores a resource as the web form does (a new one when communityId is empty) and returns it:
     * fields are the form's (compny_name, category, street_adres, city, state, zip, lat, lng,
     * is_online_community, services as "a, b", ...). An address without lat/lng is placed by its zip
     * or city from the gazetteer. A test may call this to seed resources; ownerId "" leaves the
     * resource unowned and open to claims.
     */
    public Map<String, Object> save(String ownerId, String communityId, Map<String, String> fields) {
        Map<String, Object> community = communities.get(communityId);
        if (community == null) {
            community = new LinkedHashMap<>();
            community.put("id", server.store.nextId());
            community.put("user_id", ownerId);
            community.put("cliam_community_status", ownerId.isEmpty() ? "not_claim" : "approve");
            community.put("status", "1");
            community.put("is_delete", "0");
            community.put("community_img", "");
            community.put("created_date", String.valueOf(System.currentTimeMillis() / 1000));
            communities.put((String) community.get("id"), community);
        }
        for (String key : TEXT_FIELDS) {
            community.put(key, fields.getOrDefault(key, "").trim());
        }
        for (String key : LIST_FIELDS) {
            List<String> values = new ArrayList<>();
            for (String value : fields.getOrDefault(key, "").split(",")) {
                if (!value.trim().isEmpty()) {
                    values.add(value.trim());
                }
            }
            community.put(key, values);
        }
        if (fields.containsKey("community_img")) {
            community.put("community_img", fields.get("community_img"));
        }
        boolean online = fields.getOrDefault("is_online_community", "0").equals("1");
        community.put("is_online_community", online ? "1" : "0");
        String lat = fields.getOrDefault("lat", "");
        String lng = fields.getOrDefault("lng", "");
        GoogleRoutes.Place place = online || !lat.isEmpty() ? null : locate(fields);
        community.put("lat", place != null ? String.valueOf(place.lat) : lat);
        community.put("lng", place != null ? String.valueOf(place.lng) : lng);
        community.put("updated_date", String.valueOf(System.currentTimeMillis() / 1000));
        return community;
    }

    /** The form's rules: a name, a known category, and a place that can be found unless online only. */
    private static String check(Map<String, String> fields) {
        if (fields.getOrDefault("compny_name", "").trim().isEmpty()) {
            return "Please enter the name of the resource.";
        }
        if (!CATEGORIES.contains(fields.getOrDefault("category", ""))) {
            return "Please choose a category.";
        }
        if (!fields.getOrDefault("is_online_community", "0").equals("1") && fields.getOrDefault("lat", "").isEmpty()
                && locate(fields) == null) {
            return "Please enter an address we can find, or mark the resource as online only.";
        }
        return null;
    }

    private static GoogleRoutes.Place locate(Map<String, String> fields) {
        String zip = fields.getOrDefault("zip", "").trim();
        String city = fields.getOrDefault("city", "").trim();
        for (GoogleRoutes.Place place : GoogleRoutes.PLACES) {
            if ((!zip.isEmpty() && place.postalCode.equals(zip)) || (zip.isEmpty() && !city.isEmpty() && place.city.equalsIgnoreCase(city))) {
                return place;
            }
        }
        return null;
    }

    private List<Map<String, Object>> ownedBy(String userId) {
        List<Map<String, Object>> owned = new ArrayList<>();
        for (Map<String, Object> community : communities.values()) {
            if (isOwner(community, userId)) {
                owned.add(community);
            }
        }
        return owned;
    }

    private static boolean isOwner(Map<String, Object> community, String userId) {
        return userId.equals(community.get("user_id")) && "approve".equals(community.get("cliam_community_status"));
    }

    /** An empty category matches all; otherwise the resource's category or one of its services. */
    @SuppressWarnings("unchecked")
    private static boolean inCategory(Map<String, Object> community, String category) {
        if (category.isEmpty() || category.equalsIgnoreCase((String) community.get("category"))) {
            return true;
        }
        for (String service : (List<String>) community.get("services")) {
            if (service.equalsIgnoreCase(category)) {
                return true;
            }
        }
        return false;
    }

    private static boolean named(Map<String, Object> community, String search) {
        return ((String) community.get("compny_name")).toLowerCase().contains(search.trim().toLowerCase());
    }

    /** An online-only resource serves everywhere; any other lies within radius km (haversine). */
    private static boolean within(Map<String, Object> community, String lat, String lng, double radiusKm) {
        if ("1".equals(community.get("is_online_community"))) {
            return true;
        }
        try {
            return GoogleRoutes.haversine(Double.parseDouble(lat), Double.parseDouble(lng),
                    Double.parseDouble((String) community.get("lat")), Double.parseDouble((String) community.get("lng"))) <= radiusKm * 1000;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    /** The page the form answers with: it hands {ResponseCode, ResponseMsg} to the app's bridge app.jsHandler. */
    private String answer(int code, String message) {
        String json = gson.toJson(BackendServer.map("ResponseCode", code, "ResponseMsg", message));
        return "<!DOCTYPE html><html><body><p>" + escape(message) + "</p><script>app.jsHandler(" + gson.toJson(json)
                + ");</script></body></html>";
    }

    /** The add/edit form, filled with the resource's values when editing. */
    @SuppressWarnings("unchecked")
    private String form(String userId, String communityId, Map<String, Object> community) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Community resource</title></head><body><form method=\"post\" action=\"Community_App\" enctype=\"multipart/form-data\">"
                + "<input type=\"hidden\" name=\"save\" value=\"1\">"
                + "<input type=\"hidden\" name=\"user_id\" value=\"" + escape(userId) + "\">"
                + "<input type=\"hidden\" name=\"community_id\" value=\"" + escape(communityId) + "\">");
        html.append("<label>Category <select name=\"category\">");
        for (String category : CATEGORIES) {
            boolean selected = community != null && category.equals(community.get("category"));
            html.append("<option").append(selected ? " selected" : "").append(">").append(escape(category)).append("</option>");
        }
        html.append("</select></label>");
        for (String key : TEXT_FIELDS) {
            if (!key.equals("category")) {
                String value = community == null ? "" : (String) community.get(key);
                html.append("<label>").append(key).append(" <input name=\"").append(key).append("\" value=\"")
                        .append(escape(value)).append("\"></label>");
            }
        }
        for (String key : LIST_FIELDS) {
            String value = community == null ? "" : String.join(", ", (List<String>) community.get(key));
            html.append("<label>").append(key).append(" <input name=\"").append(key).append("\" value=\"")
                    .append(escape(value)).append("\"></label>");
        }
        boolean online = community != null && "1".equals(community.get("is_online_community"));
        html.append("<label><input type=\"checkbox\" name=\"is_online_community\" value=\"1\"").append(online ? " checked" : "")
                .append("> Online only</label><label>Photo <input type=\"file\" name=\"community_img\" accept=\"image/*\"></label>")
                .append("<button type=\"submit\">Save</button></form></body></html>");
        return html.toString();
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

/*
 * Part of the backend stand-in (see BackendServer): the group routes: groups, members, admins, mutes, join requests,
 * invitations and resources. Every route acts for the signed-in user (the session token); the user_id fields the app
 * sends only name the member an admin acts on. Success is code 1 (the member screens test the code, not Result).
 */
package backend;

import com.prinobex.RetrofitModelClass.GetAllGroupsListModel;
import com.prinobex.RetrofitModelClass.GetGroupMemberDetailsListResponseModel;
import com.prinobex.RetrofitModelClass.GetGroupResourcesListApiResponseModel;
import com.prinobex.RetrofitModelClass.GetVouchUserListModel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.model;
import static backend.BackendServer.reply;

public class GroupRoutes {

    /** Resources per getResource page. */
    static final int RESOURCE_PAGE_SIZE = 20;

    /** One group. Visibility is "public" (anyone joins) or "private" (joins by invitation or accepted request). */
    public static class Group {
        public String id, name, bio, category, img = "", thumb = "", adres, city, state, zip, lat, lng, visibility;
        public long created;
        /** Members by user id, in joining order. */
        public final Map<String, Member> members = new LinkedHashMap<>();
        /** Users invited and not yet joined. */
        public final Set<String> invited = new LinkedHashSet<>();
        /** Pending join requests of a private group: user id -> the reason given. */
        public final Map<String, String> requests = new LinkedHashMap<>();
        /** Users who left or were removed; the chat still names their old messages. */
        public final Set<String> removed = new LinkedHashSet<>();
        public final List<Resource> resources = new ArrayList<>();
    }

    public static class Member {
        public String userId;
        public long joined;
        public boolean admin, muted;
    }

    /** A link, or an uploaded file ("image", "video" or "doc") with its URL. */
    public static class Resource {
        public String id, groupId, type, name, link = "", file = "", fileName = "", videoThumb = "";
    }

    final BackendServer server;
    public final Map<String, Group> groups = new LinkedHashMap<>();

    GroupRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        Store store = server.store;

        server.route("checkGroupName", (r, user) -> {
            String problem = checkDetails(r, null);
            if (!r.get("visibility").equals("public") && !r.get("visibility").equals("private")) {
                problem = "Please choose whether the group is public or private.";
            }
            if (problem != null) {
                return reply(0, problem, false);
            }
            // The group exists from here on, with its creator as admin; createGroup adds the invitations.
            Group group = new Group();
            group.id = store.nextId();
            group.created = System.currentTimeMillis();
            group.visibility = r.get("visibility");
            setDetails(group, r);
            Member admin = join(group, user.id);
            admin.admin = true;
            groups.put(group.id, group);
            return reply(1, "The group name is available.", true, "data", datum(group, user.id));
        });

        server.route("createGroup", (r, user) -> {
            Group group = groups.get(r.get("group_id"));
            if (group == null || !isAdmin(group, user.id)) {
                return reply(0, "Only the group's admin can add members.", false);
            }
            String problem = checkDetails(r, group);
            if (problem != null) {
                return reply(0, problem, false);
            }
            setDetails(group, r);
            for (String id : r.get("invite_user_id").split(",")) {
                invite(group, user, store.users.get(id.trim()));
            }
            inviteByEmail(group, user, r.get("email"));
            return reply(1, "Your group " + group.name + " has been created.", true);
        });

        server.route("getAllGroup", (r, user) -> {
            List<GetAllGroupsListModel.Datum> found = new ArrayList<>();
            for (Group group : newestFirst()) {
                if ((r.get("category").isEmpty() || group.category.equalsIgnoreCase(r.get("category").trim()))
                        && (contains(group.name, r.get("search")) || contains(group.bio, r.get("search"))
                        || contains(group.city, r.get("search")))) {
                    found.add(datum(group, user.id));
                }
            }
            return reply(1, found.isEmpty() ? "No groups found." : "", true, "data", found);
        });

        server.route("getMyGroup", (r, user) -> {
            // A profile's groups tab sends that member as user_id; the groups are shown as the caller sees them.
            String member = r.get("user_id").isEmpty() ? user.id : r.get("user_id");
            return reply(1, "", true, "data", myGroups(member, user.id));
        });

        server.route("getPrivateGroup", (r, user) -> {
            return reply(1, "", true, "data", myGroups(user.id, user.id));
        });

        server.route("groupDetails", (r, user) -> {
            Group group = groups.get(r.get("group_id"));
            if (group == null) {
                return reply(0, "This group no longer exists.", false);
            }
            return reply(1, "", true, "data", datum(group, user.id));
        });

        server.route("groupMembetDetails", (r, user) -> {
            Group group = groups.get(r.get("group_id"));
            if (group == null || !group.members.containsKey(user.id)) {
                return reply(0, "You are not a member of this group.", false);
            }
            List<GetGroupMemberDetailsListResponseModel.Datum> data = new ArrayList<>();
            for (GetAllGroupsListModel.Member m : members(group, user.id)) {
                data.add(model(GetGroupMemberDetailsListResponseModel.Datum.class, "userId", m.getUser_id(),
                        "fname", m.getFname(), "lname", m.getLname(), "email", m.getEmail(), "city", m.getCity(),
                        "state", m.getState(), "zip", m.getZip(), "profile", m.getProfile(), "isAdmin", m.getIs_admin(),
                        "joinDate", m.getJoinDate(), "deviceToken", m.getDevice_token(), "type", m.getType(),
                        "isMsg", m.getIs_msg(), "grp_msg", m.getGrp_msg(), "is_block", m.getIs_block()));
            }
            return reply(1, "", true, "data", data, "remove_member", removed(group, user.id));
        });

        server.route("joinGroup", (r, user) -> {
            Group group = groups.get(r.get("group_id"));
            if (group == null) {
                return reply(0, "This group no longer exists.", false);
            }
            if (group.members.containsKey(user.id)) {
                return reply(0, "You are already a member of " + group.name + ".", false);
            }
            if (group.visibility.equals("private") && !group.invited.contains(user.id)) {
                return reply(0, group.name + " is a private group. Send a request to join it.", false);
            }
            join(group, user.id);
            markInvitationsDone(group, user.id, "Joined");
            for (String admin : admins(group)) {
                server.notifications.add(admin, user.id, "join_group", groupFields(group, admin));
            }
            return reply(1, "You have joined " + group.name + ".", true);
        });

        server.route("requestToJoin", (r, user) -> {
            Group group = groups.get(r.get("group_id"));
            if (group == null) {
                return reply(0, "This group no longer exists.", false);
            }
            if (group.members.containsKey(user.id)) {
                return reply(0, "You are already a member of " + group.name + ".", false);
            }
            if (!group.visibility.equals("private")) {
                return reply(0, group.name + " is a public group. You can join it directly.", false);
            }
            if (group.requests.containsKey(user.id)) {
                return reply(0, "You have already asked to join " + group.name + ".", false);
            }
            if (r.get("description").trim().isEmpty()) {
                return reply(0, "Please tell the admin why you want to join.", false);
            }
            group.requests.put(user.id, r.get("description").trim());
            for (String admin : admins(group)) {
                server.notifications.add(admin, user.id, "join_group_private", concat(groupFields(group, admin),
                        "pgroup_req_descp", r.get("description").trim(), "req_status", "Pending"));
            }
            return reply(1, "Your request to join " + group.name + " has been sent to its admin.", true);
        });

        server.route("privateGroupActRej", (r, user) -> {
            Group group = groups.get(r.get("group_id"));
            if (group == null || !isAdmin(group, user.id)) {
                return reply(0, "Only the group's admin can answer a request.", false);
            }
            String requester = r.get("user_id");
            if (!group.requests.containsKey(requester)) {
                return reply(0, "This request has already been answered.", false);
            }
            boolean accepted = r.get("type").equalsIgnoreCase("accepted");
            if (!accepted && !r.get("type").equalsIgnoreCase("rejected")) {
                return reply(0, "Please accept or reject the request.", false);
            }
            group.requests.remove(requester);
            // Every admin was asked; each of their notifications now shows the answer.
            for (NotificationRoutes.Notification n : server.notifications.list) {
                if (n.type.equals("join_group_private") && requester.equals(n.fromUserId) && group.id.equals(n.fields.get("post_id"))) {
                    n.fields.put("req_status", accepted ? "accepted" : "rejected");
                }
            }
            if (accepted) {
                join(group, requester);
                server.notifications.add(requester, user.id, "accept_group_request", groupFields(group, requester));
                return reply(1, "The request has been accepted.", true);
            }
            return reply(1, "The request has been rejected.", true);
        });

        server.route("leaveGroup", (r, user) -> {
            Group group = groups.get(r.get("group_id"));
            if (group == null) {
                return reply(0, "This group no longer exists.", false);
            }
            if (r.get("by_admin").equals("1")) {
                if (!isAdmin(group, user.id)) {
                    return reply(0, "Only the group's admin can remove a member.", false);
                }
                if (!group.members.containsKey(r.get("user_id")) || r.get("user_id").equals(user.id)) {
                    return reply(0, "This user is not a member you can remove.", false);
                }
                leave(group, r.get("user_id"));
                return reply(1, name(r.get("user_id")) + " has been removed from the group.", true);
            }
            if (!group.members.containsKey(user.id)) {
                return reply(0, "You are not a member of " + group.name + ".", false);
            }
            leave(group, user.id);
            for (String admin : admins(group)) {
                server.notifications.add(admin, user.id, "leave_group", groupFields(group, admin));
            }
            return reply(1, "You have left " + group.name + ".", true);
        });

        server.route("makeAdmin", (r, user) -> {
            Group group = groups.get(r.get("group_id"));
            if (group == null || !group.members.containsKey(user.id)) {
                return reply(0, "You are not a member of this group.", false);
            }
            if (!admins(group).isEmpty()) {
                return reply(0, group.name + " already has an admin.", false);
            }
            group.members.get(user.id).admin = true;
            changed(group);
            for (NotificationRoutes.Notification n : server.notifications.list) {
                if (n.type.equals("make_admin") && group.id.equals(n.fields.get("post_id"))) {
                    n.fields.put("noti_done", n.toUserId.equals(user.id) ? "Admin" : "Taken");
                }
            }
            return reply(1, "You are now the admin of " + group.name + ".", true);
        });

        server.route("makeMultipleAdmin", (r, user) -> {
            Group group = groups.get(r.get("group_id"));
            if (group == null || !isAdmin(group, user.id)) {
                return reply(0, "Only the group's admin can make admins.", false);
            }
            List<Member> chosen = new ArrayList<>();
            for (String id : r.get("member_id").split(",")) {
                Member member = group.members.get(id.trim());
                if (member == null) {
                    return reply(0, "Only members can be made admins.", false);
                }
                chosen.add(member);
            }
            for (Member member : chosen) {
                if (!member.admin) {
                    member.admin = true;
                    member.muted = false;
                    server.notifications.add(member.userId, user.id, "group_admin", groupFields(group, member.userId));
                }
            }
            changed(group);
            return reply(1, chosen.size() == 1 ? name(chosen.get(0).userId) + " is now an admin of " + group.name + "."
                    : "They are now admins of " + group.name + ".", true);
        });

        server.route("muteGroupMember", (r, user) -> {
            Group group = groups.get(r.get("group_id"));
            if (group == null || !isAdmin(group, user.id)) {
                return reply(0, "Only the group's admin can mute a member.", false);
            }
            Member member = group.members.get(r.get("member_id"));
            if (member == null || member.admin) {
                return reply(0, "Only members who are not admins can be muted.", false);
            }
            member.muted = !member.muted;
            // The member's open chat hides or shows its input at once.
            server.messages.realtime("Groups/" + group.id + "/User_Details/is_mute_" + member.userId, member.muted ? "1" : "0");
            changed(group);
            return reply(1, name(member.userId) + (member.muted ? " can no longer post in the group chat."
                    : " can post in the group chat again."), true);
        });

        server.route("editGroup", (r, user) -> {
            Group group = groups.get(r.get("group_id"));
            if (group == null || !isAdmin(group, user.id)) {
                return reply(0, "Only the group's admin can edit it.", false);
            }
            String problem = checkDetails(r, group);
            if (problem != null) {
                return reply(0, problem, false);
            }
            if (r.get("is_remove").equals("1") && !r.files.containsKey("img")) {
                group.img = "";
                group.thumb = "";
            }
            setDetails(group, r);
            changed(group);
            for (String member : group.members.keySet()) {
                server.notifications.add(member, user.id, "edit_group", groupFields(group, member));
            }
            return reply(1, "The group has been updated.", true);
        });

        server.route("deleteGroup", (r, user) -> {
            Group group = groups.get(r.get("group_id"));
            if (group == null || !isAdmin(group, user.id)) {
                return reply(0, "Only the group's admin can delete it.", false);
            }
            groups.remove(group.id);
            return reply(1, group.name + " has been deleted.", true);
        });

        server.route("changeGroupvisibility", (r, user) -> {
            Group group = groups.get(r.get("group_id"));
            if (group == null || !isAdmin(group, user.id)) {
                return reply(0, "Only the group's admin can change who may join.", false);
            }
            // The app sends the word it shows ("Public", "Private").
            String visibility = r.get("visibility").trim().toLowerCase(Locale.ROOT);
            if (!visibility.equals("public") && !visibility.equals("private")) {
                return reply(0, "A group is either public or private.", false);
            }
            group.visibility = visibility;
            if (group.visibility.equals("public")) {
                // Anyone may join a public group: the pending requests are let in.
                for (String requester : new ArrayList<>(group.requests.keySet())) {
                    join(group, requester);
                    server.notifications.add(requester, user.id, "accept_group_request", groupFields(group, requester));
                }
                group.requests.clear();
            }
            return reply(1, group.name + " is now " + group.visibility + ".", true, "data", datum(group, user.id));
        });

        server.route("inviteGroup", (r, user) -> {
            Group group = groups.get(r.get("group_id"));
            String problem = mayInvite(group, user.id);
            if (problem != null) {
                return reply(0, problem, false);
            }
            int sent = 0;
            for (String id : r.get("invite_user_id").split(",")) {
                sent += invite(group, user, store.users.get(id.trim())) ? 1 : 0;
            }
            if (sent == 0) {
                return reply(0, "These users are already members or invited.", false, "data", new ArrayList<GetVouchUserListModel.Datum>());
            }
            return reply(1, "Your invitation to " + group.name + " has been sent.", true, "data", new ArrayList<GetVouchUserListModel.Datum>());
        });

        server.route("groupInviteByEmail", (r, user) -> {
            Group group = groups.get(r.get("group_id"));
            String problem = mayInvite(group, user.id);
            if (problem != null) {
                return reply(0, problem, false);
            }
            if (r.get("email").trim().isEmpty()) {
                return reply(0, "Please enter an email address.", false);
            }
            inviteByEmail(group, user, r.get("email"));
            return reply(1, "Your invitation to " + group.name + " has been sent.", true);
        });

        server.route("groupInviteByPhone", (r, user) -> {
            Group group = groups.get(r.get("group_id"));
            String problem = mayInvite(group, user.id);
            if (problem != null) {
                return reply(0, problem, false);
            }
            if (r.get("phone").replaceAll("[^0-9]", "").length() < 7) {
                return reply(0, "Please choose a valid mobile number.", false);
            }
            // The app sends the link itself, by SMS.
            return reply(1, "", true, "link", deeplink(group));
        });

        server.route("addFbMemberToGroup", (r, user) -> joinByLink(user, r.get("deeplinkid")));

        server.route("addResource", (r, user) -> {
            Group group = groups.get(r.get("group_id"));
            if (group == null || !isAdmin(group, user.id)) {
                return reply(0, "Only the group's admin can add resources.", false);
            }
            Resource resource = new Resource();
            resource.id = store.nextId();
            resource.groupId = group.id;
            resource.type = r.get("type");
            resource.name = r.get("res_name").trim();
            if (resource.name.isEmpty()) {
                return reply(0, "Please enter a name for the resource.", false);
            }
            if (resource.type.equals("link")) {
                resource.link = r.get("link").trim();
                if (resource.link.isEmpty()) {
                    return reply(0, "Please enter the link.", false);
                }
            } else if (resource.type.equals("image") || resource.type.equals("video") || resource.type.equals("doc")) {
                if (!r.files.containsKey("file")) {
                    return reply(0, "Please choose a file.", false);
                }
                resource.fileName = r.get("file_name");
                String ext = resource.fileName.contains(".") ? resource.fileName.substring(resource.fileName.lastIndexOf('.') + 1) : "bin";
                resource.file = server.upload(r.files.get("file"), ext);
                resource.videoThumb = server.upload(r.files.get("video_thumb"), "png");
            } else {
                return reply(0, "A resource is a link, an image, a video or a document.", false);
            }
            group.resources.add(0, resource);
            if (r.get("is_resource_push").equals("1")) {
                for (String member : group.members.keySet()) {
                    server.notifications.add(member, user.id, "resource_add", groupFields(group, member));
                }
            }
            return reply(1, "The resource has been added.", true);
        });

        server.route("getResource", (r, user) -> {
            Group group = groups.get(r.get("group_id"));
            if (group == null || !group.members.containsKey(user.id)) {
                return reply(0, "Only the group's members can see its resources.", false);
            }
            List<GetGroupResourcesListApiResponseModel.Datum> found = new ArrayList<>();
            for (Resource resource : group.resources) {
                if (contains(resource.name, r.get("search"))) {
                    found.add(model(GetGroupResourcesListApiResponseModel.Datum.class, "res_id", resource.id,
                            "res_name", resource.name, "type", resource.type, "link", resource.link,
                            "file", resource.file, "file_name", resource.fileName));
                }
            }
            int page = r.get("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(r.get("page")));
            int from = Math.min(found.size(), (page - 1) * RESOURCE_PAGE_SIZE);
            return reply(1, found.isEmpty() ? "No resources yet." : "", true,
                    "data", found.subList(from, Math.min(found.size(), from + RESOURCE_PAGE_SIZE)));
        });

        server.route("updateResourceName", (r, user) -> {
            Resource resource = resource(r.get("res_id"));
            if (resource == null || !isAdmin(groups.get(resource.groupId), user.id)) {
                return reply(0, "Only the group's admin can rename its resources.", false);
            }
            if (r.get("res_name").trim().isEmpty()) {
                return reply(0, "Please enter a name for the resource.", false);
            }
            resource.name = r.get("res_name").trim();
            return reply(1, "The resource has been renamed.", true);
        });

        server.route("deleteResource", (r, user) -> {
            Resource resource = resource(r.get("res_id"));
            if (resource == null || !isAdmin(groups.get(resource.groupId), user.id)) {
                return reply(0, "Only the group's admin can delete its resources.", false);
            }
            groups.get(resource.groupId).resources.remove(resource);
            return reply(1, "The resource has been deleted.", true);
        });
    }

    /**
     * Joins the user to the group of a group link's code (addFbMemberToGroup, and sign-up and login with a link opened
     * before). A code of no group, or of a group the user is in, gets code 2: the app shows the message and forgets it.
     */
    Map<String, Object> joinByLink(Store.User user, String code) {
        for (Group group : groups.values()) {
            if (linkCode("joingroup", group).equals(code.trim())) {
                if (group.members.containsKey(user.id)) {
                    return reply(2, "You are already a member of " + group.name + ".", false);
                }
                // The link was shared by a member allowed to invite, so it admits to a private group too.
                join(group, user.id);
                for (String admin : admins(group)) {
                    server.notifications.add(admin, user.id, "join_group", groupFields(group, admin));
                }
                return reply(1, "You have joined " + group.name + ".", true);
            }
        }
        return reply(2, "This group link is no longer valid.", false);
    }

    /** True when the user belongs to the group (posts shared with a group are for its members). */
    public boolean isMember(String groupId, String userId) {
        Group group = groups.get(groupId);
        return group != null && group.members.containsKey(userId);
    }

    /** True when the user is a member of the group or already invited: the invite list leaves them out. */
    public boolean isMemberOrInvited(String groupId, String userId) {
        Group group = groups.get(groupId);
        return group != null && (group.members.containsKey(userId) || group.invited.contains(userId));
    }

    /** Ids of the groups the user belongs to. */
    public List<String> groupsOf(String userId) {
        List<String> ids = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.members.containsKey(userId)) {
                ids.add(group.id);
            }
        }
        return ids;
    }

    private List<Group> newestFirst() {
        List<Group> list = new ArrayList<>(groups.values());
        java.util.Collections.reverse(list);
        return list;
    }

    private List<GetAllGroupsListModel.Datum> myGroups(String memberId, String viewerId) {
        List<GetAllGroupsListModel.Datum> mine = new ArrayList<>();
        for (Group group : newestFirst()) {
            if (group.members.containsKey(memberId)) {
                mine.add(datum(group, viewerId));
            }
        }
        return mine;
    }

    /** The name must be given and not used by another group; the bio and a city or state are required. */
    private String checkDetails(BackendServer.Request r, Group self) {
        if (r.get("name").trim().isEmpty()) {
            return "Please enter a group name.";
        }
        for (Group other : groups.values()) {
            if (other != self && other.name.equalsIgnoreCase(r.get("name").trim())) {
                return "A group named " + other.name + " already exists. Please choose another name.";
            }
        }
        if (r.get("bio").trim().isEmpty()) {
            return "Please describe the group.";
        }
        if (r.get("city").trim().isEmpty() && r.get("state").trim().isEmpty()) {
            return "Please choose the group's city or state.";
        }
        return null;
    }

    private void setDetails(Group group, BackendServer.Request r) {
        group.name = r.get("name").trim();
        group.bio = r.get("bio").trim();
        group.category = r.get("category").trim();
        group.city = r.get("city").trim();
        group.state = r.get("state").trim();
        group.zip = r.get("zip").trim();
        group.adres = r.get("adres").trim();
        group.lat = r.get("lat");
        group.lng = r.get("lng");
        if (r.files.containsKey("img")) {
            group.img = server.upload(r.files.get("img"), "png");
            group.thumb = group.img;
        }
    }

    private Member join(Group group, String userId) {
        Member member = new Member();
        member.userId = userId;
        member.joined = System.currentTimeMillis();
        group.members.put(userId, member);
        group.invited.remove(userId);
        group.requests.remove(userId);
        group.removed.remove(userId);
        changed(group);
        return member;
    }

    /** The members' apps reload the group (its chat reloads the members, the chat tab the group list). */
    private void changed(Group group) {
        for (String member : group.members.keySet()) {
            server.messages.realtime("BadgeCounter/" + member + "/is_group_new_msg", "1");
        }
    }

    /**
     * A member leaves. When the last admin has gone, every remaining member is offered the admin role (make_admin);
     * the first to accept it (makeAdmin) gets it. A group nobody belongs to any more is gone.
     */
    private void leave(Group group, String userId) {
        Member gone = group.members.remove(userId);
        group.removed.add(userId);
        changed(group);
        if (group.members.isEmpty()) {
            groups.remove(group.id);
        } else if (gone.admin && admins(group).isEmpty()) {
            for (String member : group.members.keySet()) {
                server.notifications.add(member, userId, "make_admin", groupFields(group, member));
            }
        }
    }

    private List<String> admins(Group group) {
        List<String> ids = new ArrayList<>();
        for (Member member : group.members.values()) {
            if (member.admin) {
                ids.add(member.userId);
            }
        }
        return ids;
    }

    private boolean isAdmin(Group group, String userId) {
        return group != null && group.members.containsKey(userId) && group.members.get(userId).admin;
    }

    /** Members invite to a public group; only admins invite to a private one. */
    private String mayInvite(Group group, String userId) {
        if (group == null || !group.members.containsKey(userId)) {
            return "Only the group's members can invite to it.";
        }
        if (group.visibility.equals("private") && !isAdmin(group, userId)) {
            return "Only the admin can invite to a private group.";
        }
        return null;
    }

    /** Invites a user who is not yet a member or invited; false when there was nobody to invite. */
    private boolean invite(Group group, Store.User from, Store.User to) {
        if (to == null || group.members.containsKey(to.id) || group.invited.contains(to.id)
                || server.profiles.isBlocked(from.id, to.id)) {
            return false;
        }
        group.invited.add(to.id);
        server.notifications.add(to.id, from.id, "invite_group", groupFields(group, to.id));
        return true;
    }

    /** A member's address gets an in-app invitation; any other address gets a mail with the group's link. */
    private void inviteByEmail(Group group, Store.User from, String emails) {
        for (String email : emails.split(",")) {
            if (email.trim().isEmpty() || email.trim().equalsIgnoreCase(from.email)) {
                continue;
            }
            Store.User to = server.store.userByEmail(email);
            if (to != null) {
                invite(group, from, to);
            } else {
                server.store.mail(email.trim(), from.fname + " invites you to " + group.name,
                        "Join " + group.name + " on the app: " + deeplink(group));
            }
        }
    }

    private void markInvitationsDone(Group group, String userId, String done) {
        for (NotificationRoutes.Notification n : server.notifications.list) {
            if (n.type.equals("invite_group") && userId.equals(n.toUserId) && group.id.equals(n.fields.get("post_id"))) {
                n.fields.put("noti_done", done);
            }
        }
    }

    private Resource resource(String id) {
        for (Group group : groups.values()) {
            for (Resource resource : group.resources) {
                if (resource.id.equals(id)) {
                    return resource;
                }
            }
        }
        return null;
    }

    /** The notification keys of a group: its id travels as post_id, and whether the receiver administers it. */
    private Object[] groupFields(Group group, String toUserId) {
        return new Object[]{"post_id", group.id, "group_name", group.name, "group_category", group.category,
                "is_admin", isAdmin(group, toUserId) ? "1" : "0"};
    }

    private static Object[] concat(Object[] a, Object... b) {
        Object[] all = new Object[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    /** The group's share link: the app keeps the Base64 payload after "referrer=" as a referral code. */
    private String deeplink(Group group) {
        return server.baseUrl + "deeplink?referrer=" + linkCode("joingroup", group);
    }

    private static String linkCode(String kind, Group group) {
        return Base64.getEncoder().encodeToString((kind + "@BH@" + group.id).getBytes(StandardCharsets.UTF_8));
    }

    private String name(String userId) {
        Store.User user = server.store.users.get(userId);
        return user == null ? "The member" : user.fname;
    }

    /** The group as the viewer sees it: their own flags, and the share links a member may pass on. */
    GetAllGroupsListModel.Datum datum(Group group, String viewerId) {
        boolean member = group.members.containsKey(viewerId);
        boolean admin = isAdmin(group, viewerId);
        // A private group's join link is the admin's to share; its members pass on the request link.
        String link = member && (admin || group.visibility.equals("public")) ? deeplink(group) : "";
        String requestLink = member && group.visibility.equals("private")
                ? server.baseUrl + "deeplink?referrer=" + linkCode("requesttoprivate", group) : "";
        int total = 0;
        for (String id : group.members.keySet()) {
            total += server.store.users.containsKey(id) ? 1 : 0;
        }
        return model(GetAllGroupsListModel.Datum.class, "group_id", group.id, "name", group.name, "bio", group.bio,
                "category", group.category, "img", group.img, "thumb", group.thumb, "adres", group.adres,
                "city", group.city, "state", group.state, "zip", group.zip, "lat", group.lat, "lng", group.lng,
                "deeplink", link, "created_date", String.valueOf(group.created), "visibility", group.visibility,
                "total_member", String.valueOf(total), "is_admin", admin ? "1" : "0", "is_join", member ? "1" : "0",
                "is_invite", group.invited.contains(viewerId) ? "1" : "0",
                "is_request", group.requests.containsKey(viewerId) ? "1" : "0", "request_to_private", requestLink,
                "is_member_mute", member && group.members.get(viewerId).muted ? "1" : "0",
                "member", members(group, viewerId), "removeMember", removed(group, viewerId));
    }

    /** The members whose accounts still exist, admins first, then in joining order. */
    private List<GetAllGroupsListModel.Member> members(Group group, String viewerId) {
        List<GetAllGroupsListModel.Member> list = new ArrayList<>();
        for (boolean admins : new boolean[]{true, false}) {
            for (Member m : group.members.values()) {
                Store.User u = server.store.users.get(m.userId);
                if (u == null || m.admin != admins) {
                    continue;
                }
                list.add(model(GetAllGroupsListModel.Member.class, "user_id", u.id, "fname", u.fname, "lname", u.lname,
                        "email", u.email, "city", u.city, "state", u.state, "zip", u.zip, "profile", u.profile,
                        "thumb", u.profile, "ambassador_badge", "0", "is_admin", m.admin ? "1" : "0",
                        "is_block", server.profiles.isBlocked(viewerId, u.id) ? "1" : "0",
                        "is_member_mute", m.muted ? "1" : "0", "is_msg", server.messages.setting(u.id, "msg"),
                        "grp_msg", server.messages.setting(u.id, "grp_msg"), "joinDate", String.valueOf(m.joined),
                        "device_token", "", "type", "android"));
            }
        }
        return list;
    }

    /** Former members, and members whose accounts were removed (is_delete "1"). */
    private List<GetAllGroupsListModel.RemoveMember> removed(Group group, String viewerId) {
        List<GetAllGroupsListModel.RemoveMember> list = new ArrayList<>();
        Set<String> ids = new LinkedHashSet<>(group.removed);
        for (String id : group.members.keySet()) {
            if (!server.store.users.containsKey(id)) {
                ids.add(id);
            }
        }
        for (String id : ids) {
            Store.User u = server.store.users.get(id);
            list.add(model(GetAllGroupsListModel.RemoveMember.class, "userId", id, "fname", u == null ? "" : u.fname,
                    "lname", u == null ? "" : u.lname, "thumb", u == null ? "" : u.profile, "ambassador_badge", "0",
                    "isBlock", server.profiles.isBlocked(viewerId, id) ? "1" : "0", "is_delete", u == null ? "1" : "0"));
        }
        return list;
    }

    private static boolean contains(String text, String part) {
        return part.trim().isEmpty() || (text != null && text.toLowerCase(Locale.ROOT).contains(part.trim().toLowerCase(Locale.ROOT)));
    }
}

// Stand-in for the Hyphenate chat SDK (a chat cloud service, not rebuilt): groups.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Groups are kept for the run. The members named at creation are in at once (the service accepts
 * group invitations for them); others join an open group directly, or ask and wait for the owner.
 */
public class EMGroupManager {
    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite, EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval, EMGroupStylePublicOpenJoin
    }

    /**
     * These options hold only maxUsers and style; the SDK's class also has inviteNeedConfirm and
     * extField, which the createGroup below would have no use for, since it adds the named members
     * at once.
     */
    public static class EMGroupOptions {
        public int maxUsers = 200;
        public EMGroupStyle style = EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
    }

    private final EMClient client;
    private final Map<String, EMGroup> groups = new ConcurrentHashMap<>();
    /**
     * Group ids here come from a counter, so the first group is "100001" and the next "100002";
     * the service assigns its own ids.
     */
    private final AtomicLong ids = new AtomicLong(100000);

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason, EMGroupOptions option)
            throws HyphenateException {
        EMClient.Account me = client.me();
        EMGroup group = new EMGroup(String.valueOf(ids.incrementAndGet()), groupName, desc, me.name, option.style);
        group.members.add(me.name);
        for (String member : allMembers) {
            if (member != null && !member.isEmpty() && !group.members.contains(member)) {
                group.members.add(member);
            }
        }
        if (group.members.size() > option.maxUsers) {
            throw new HyphenateException(EMClient.GROUP_MEMBERS_FULL, "more than " + option.maxUsers + " members");
        }
        groups.put(group.getGroupId(), group);
        return group;
    }

    /** The groups live in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }

    /** The groups the logged-in user is a member of. */
    public List<EMGroup> getAllGroups() {
        List<EMGroup> mine = new ArrayList<>();
        String me = client.getCurrentUser();
        for (EMGroup group : groups.values()) {
            if (group.members.contains(me)) {
                mine.add(group);
            }
        }
        return mine;
    }

    /** One of the logged-in user's groups, or null. */
    public EMGroup getGroup(String groupId) {
        EMGroup group = groups.get(groupId);
        return group != null && group.members.contains(client.getCurrentUser()) ? group : null;
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        client.me();
        return existing(groupId);
    }

    public void joinGroup(String groupId) throws HyphenateException {
        EMClient.Account me = client.me();
        EMGroup group = existing(groupId);
        if (group.isMembersOnly()) {
            throw new HyphenateException(EMClient.GROUP_PERMISSION_DENIED, "the owner must agree");
        }
        if (!group.members.contains(me.name)) {
            group.members.add(me.name);
        }
    }

    public void applyJoinToGroup(String groupId, String reason) throws HyphenateException {
        EMClient.Account me = client.me();
        EMGroup group = existing(groupId);
        if (!group.members.contains(me.name)) {
            group.applicants.add(me.name);
        }
    }

    public void acceptApplication(String username, String groupId) throws HyphenateException {
        EMClient.Account me = client.me();
        EMGroup group = existing(groupId);
        if (!group.getOwner().equals(me.name) || !group.applicants.remove(username)) {
            throw new HyphenateException(EMClient.GROUP_PERMISSION_DENIED, "no application to accept");
        }
        group.members.add(username);
    }

    EMGroup group(String groupId) {
        return groups.get(groupId);
    }

    private EMGroup existing(String groupId) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(EMClient.GROUP_INVALID_ID, "no group " + groupId);
        }
        return group;
    }
}

// Stand-in for the Hyphenate chat SDK (a chat cloud service, not rebuilt): a group with its owner and members.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class EMGroup {
    private final String groupId;
    private final String groupName;
    private final String description;
    private final String owner;
    final EMGroupManager.EMGroupStyle style;
    /** The owner first, then the other members. */
    final List<String> members = new CopyOnWriteArrayList<>();
    /** Users that asked to join and wait for the owner. */
    final Set<String> applicants = new CopyOnWriteArraySet<>();

    EMGroup(String groupId, String groupName, String description, String owner, EMGroupManager.EMGroupStyle style) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        this.style = style;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getMembers() {
        return new ArrayList<>(members);
    }

    /** Whether a user outside the group needs the owner's consent to join. */
    public boolean isMembersOnly() {
        return style != EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
    }
}

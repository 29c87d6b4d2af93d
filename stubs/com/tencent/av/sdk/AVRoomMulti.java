// Stand-in for the AV SDK's multi-user room, written from AvActivity and QavsdkControl. The rooms of this
// process are kept here: who entered a room number and has not left it is one of its endpoints.
package com.tencent.av.sdk;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class AVRoomMulti {
    private static final Map<Long, Set<String>> ROOMS = new HashMap<>();

    private final long roomId;
    private final String self;

    AVRoomMulti(long roomId, String self) {
        this.roomId = roomId;
        this.self = self;
        synchronized (ROOMS) {
            Set<String> members = ROOMS.get(roomId);
            if (members == null) {
                members = new LinkedHashSet<>();
                ROOMS.put(roomId, members);
            }
            members.add(self);
        }
    }

    void leave() {
        synchronized (ROOMS) {
            Set<String> members = ROOMS.get(roomId);
            if (members != null) {
                members.remove(self);
                if (members.isEmpty()) {
                    ROOMS.remove(roomId);
                }
            }
        }
    }

    public long getRoomId() {
        return roomId;
    }

    /** The member with this identifier, or null when it is not in the room. */
    public AVEndpoint getEndpointById(String identifier) {
        synchronized (ROOMS) {
            Set<String> members = ROOMS.get(roomId);
            return members != null && members.contains(identifier) ? new AVEndpoint() : null;
        }
    }
}

// Stand-in for the AV SDK's context (one signed-in user's audio/video session), written from AvActivity
// (getAudioCtrl, getRoom) and the project's wrapper QavsdkControl (start, enterRoom, exitRoom, stop).
package com.tencent.av.sdk;

public class AVContext {
    private final String identifier;
    private final AVAudioCtrl audioCtrl = new AVAudioCtrl();
    private AVRoomMulti room;

    public AVContext(String identifier) {
        this.identifier = identifier;
    }

    public AVAudioCtrl getAudioCtrl() {
        return audioCtrl;
    }

    /** The room entered, or null. */
    public AVRoomMulti getRoom() {
        return room;
    }

    public AVRoomMulti enterRoom(int roomId) {
        exitRoom();
        room = new AVRoomMulti(roomId, identifier);
        return room;
    }

    public void exitRoom() {
        if (room != null) {
            room.leave();
            room = null;
        }
    }
}

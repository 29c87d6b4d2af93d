// Stand-in for the chat UI kit's message row model (io.rong.imkit.model.UIMessage): the message a row shows.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UIMessage {
    private final Message message;

    public UIMessage(Message message) {
        this.message = message;
    }
}

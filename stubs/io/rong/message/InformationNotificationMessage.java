// Stand-in for the chat cloud SDK's grey-bar notice body (io.rong.message.InformationNotificationMessage).
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class InformationNotificationMessage extends MessageContent {
    private String message;

    public String getMessage() {
        return message;
    }
}

// Stand-in for the chat cloud SDK's friend notice body (io.rong.message.ContactNotificationMessage). Serializable
// because the app forwards it as an Intent extra.
package io.rong.message;

import java.io.Serializable;

import io.rong.imlib.model.MessageContent;

public class ContactNotificationMessage extends MessageContent implements Serializable {
    private String message;
    private String extra;

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }
}

// Stand-in for the chat cloud SDK's picture-and-text message body (io.rong.message.RichContentMessage).
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RichContentMessage extends MessageContent {
    private String content;
    private String extra;

    public static RichContentMessage obtain(String content, String extra) {
        RichContentMessage message = new RichContentMessage();
        message.content = content;
        message.extra = extra;
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }
}

/*
 * An IM message type whose only payload is one content string, built with the static factory
 * obtain.
 */
package cn.fenreto.xiyou.im.model;

import io.rong.imlib.model.MessageContent;

/**
 * 自定义消息：新评论通知，内容为被评论的心愿 ID
 */
public class CustomMessage extends MessageContent {

    private String content;

    /**
     * The content is stored exactly as given, including null or empty text.
     */
    public static CustomMessage obtain(String content) {
        CustomMessage message = new CustomMessage();
        message.content = content;
        return message;
    }

    public String getContent() {
        return content;
    }
}

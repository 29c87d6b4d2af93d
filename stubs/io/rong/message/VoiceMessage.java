// Stand-in for the chat cloud SDK's voice message body (io.rong.message.VoiceMessage): the clip's address.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class VoiceMessage extends MessageContent {
    private Uri uri;

    public Uri getUri() {
        return uri;
    }
}

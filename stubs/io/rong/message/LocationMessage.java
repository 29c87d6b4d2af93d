// Stand-in for the chat cloud SDK's location message body (io.rong.message.LocationMessage); the app only tests
// for the type.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class LocationMessage extends MessageContent {
}

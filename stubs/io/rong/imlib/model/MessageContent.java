// Stand-in for the chat cloud SDK's message body base (io.rong.imlib.model.MessageContent). In this in-process
// stand-in bodies travel as objects, so nothing is encoded.
package io.rong.imlib.model;

public abstract class MessageContent {
}

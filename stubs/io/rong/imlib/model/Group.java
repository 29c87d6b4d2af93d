// Stand-in for the chat cloud SDK's group record (io.rong.imlib.model.Group). The app only names the type
// (its group info provider always answers null), so it carries nothing.
package io.rong.imlib.model;

public class Group {
}

// Stand-in for the chat UI kit's "send a picture" input extension (io.rong.imkit.widget.provider.ImageInputProvider).
// The stand-in input bar offers text only, so it is not shown.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class ImageInputProvider extends InputProvider.ExtendProvider {

    public ImageInputProvider(RongContext context) {
    }
}

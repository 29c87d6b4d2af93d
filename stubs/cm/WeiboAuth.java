// Stand-in for the Weibo SDK's auth settings (app key, redirect URL, permission scope). No network.
package cm;

import android.content.Context;

public class WeiboAuth {
    final String appKey;
    final String redirectUrl;
    final String scope;

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}

/*
 * Shows the end-of-live screen: the viewer count comes from the audienceNum extra, and the title
 * is chosen by the ishost extra. The return button is handled by StopLiveClickListener. When the
 * extras are missing, the screen shows 0 viewers and the viewer title.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.fenreto.xiyou.R;

public class StopLiveActivity extends Activity {

    private Context context;
    private TextView viewerCountText;
    private int audienceNum = 0;
    private boolean isHost = false;
    public static String TAG = "GameOverActivity";
    public static final int ROLE_HOST = 0;
    public static final int ROLE_VIEWER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_over);
        context = StopLiveActivity.this;

        viewerCountText = (TextView) findViewById(R.id.viewercount);
        TextView titleText = (TextView) findViewById(R.id.title);

        audienceNum = getIntent().getIntExtra("audienceNum", 0);
        // Appending an empty string turns the int into text. setText(int) would instead treat the
        // number as a string resource id.
        viewerCountText.setText(audienceNum + "");
        isHost = getIntent().getBooleanExtra("ishost", false);
        // A host sees the first title, and any other caller sees the second.
        if (isHost) {
            titleText.setText("您已结束直播");
        } else {
            titleText.setText("直播结束咯~");
        }

        Button returnMainButton = (Button) findViewById(R.id.return_main);
        returnMainButton.setOnClickListener(new StopLiveClickListener(this));
    }
}

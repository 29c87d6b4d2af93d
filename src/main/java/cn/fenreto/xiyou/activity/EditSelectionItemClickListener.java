/*
 * Hands the tapped option back to the calling screen. The result intent carries the activity's
 * type under "type" and the chosen item under "content", with the editSelection result code, and
 * then the activity finishes.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class EditSelectionItemClickListener implements AdapterView.OnItemClickListener {
    final EditSelectionActivity activity;

    EditSelectionItemClickListener(EditSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent=new Intent();
        intent.putExtra("type",activity.type);
        intent.putExtra("content", activity.items.get(position));
        // setResult must come before finish for the caller to receive this intent.
        activity.setResult(AppConfig.ResultCodes.editSelection, intent);
        activity.finish();

    }
}

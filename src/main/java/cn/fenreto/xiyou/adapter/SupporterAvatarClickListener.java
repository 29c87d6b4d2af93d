/*
 * Opens OtherDataActivity for the supporter whose avatar was tapped in an InvestLargeAdapter row,
 * passing that supporter's user id as the "id" extra, read from the list at tap time.
 */
package cn.fenreto.xiyou.adapter;

import android.content.Intent;
import android.view.View;

import cn.fenreto.xiyou.activity.OtherDataActivity;

class SupporterAvatarClickListener implements View.OnClickListener{
    private final int position;

    final InvestLargeAdapter adapter;

    SupporterAvatarClickListener(InvestLargeAdapter adapter, int position) {
        this.adapter=adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        //点击查看投资人的资料
        Intent intent=new Intent(adapter.context, OtherDataActivity.class).putExtra("id",adapter.supports.get(position).getSupportUser().getId());
        // The adapter's context starts the activity, so it must be able to start activities.
        adapter.context.startActivity(intent);
    }
}

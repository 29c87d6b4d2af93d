/*
 * Opens a profile when a participant's avatar is tapped in FundJoinedPeopleAdapter. The record at
 * the stored position is read at click time. Its user id, turned into a string by appending "", is
 * compared with AppConfig.currentUserId to choose between MyDataActivity and OtherDataActivity.
 */
package cn.fenreto.xiyou.adapter;

import api.AppConfig;
import android.content.Intent;
import android.view.View;

import cn.fenreto.xiyou.activity.MyDataActivity;
import cn.fenreto.xiyou.activity.OtherDataActivity;
import cn.fenreto.xiyou.data.CrowdFundingJoinRecordData;

class FundJoinedClickListener implements View.OnClickListener {
    final FundJoinedPeopleAdapter peopleAdapter;
    private final int position;

    FundJoinedClickListener(FundJoinedPeopleAdapter fundJoinedPeopleAdapter, int position) {
        this.peopleAdapter = fundJoinedPeopleAdapter;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        if(AppConfig.currentUserId.equals(peopleAdapter.records.get(position).getUserInfo().getId()+"")) {
            peopleAdapter.context.startActivity(new Intent(peopleAdapter.context, MyDataActivity.class));
        }else{
            Intent intent=new Intent(peopleAdapter.context, OtherDataActivity.class);
            // The id goes under "id" with whatever type getId returns; no parsing is done here.
            intent.putExtra("id", peopleAdapter.records.get(position).getUserInfo().getId());
            peopleAdapter.context.startActivity(intent);
        }
    }
}

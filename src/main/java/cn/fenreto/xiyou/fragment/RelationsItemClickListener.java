/*
 * Opens whatever is behind a tapped row of a RelationsFragment list. With relationType 0, row 1
 * starts a RongIM customer-service chat and user rows start at position 2. With any other type,
 * user rows start at position 1. A user whose id matches AppConfig.currentUserId opens
 * MyDataActivity, and any other user opens OtherDataActivity for a result.
 */
package cn.fenreto.xiyou.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.fenreto.xiyou.activity.MyDataActivity;
import cn.fenreto.xiyou.activity.OtherDataActivity;

import api.AppConfig;
import api.CodeTableA;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

class RelationsItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final RelationsFragment owner;

    RelationsItemClickListener(RelationsFragment relationsFragment) {
    	super();
        owner = relationsFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if((owner.relationType == 0) && (position == 1))
        {
            CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder().nickName("融云").build();
            RongIM.getInstance().startCustomerServiceChat(owner.getActivity(), "YOUR_CUSTOMER_SERVICE_ID","哟客服", csInfo);
            return;
        }
        long userId;
        // The row offset depends on the type: with relationType 0, position 3 maps to users index
        // 1; with relationType 2, position 3 maps to index 2.
        if(owner.relationType == 0)
            userId = owner.users.get(position - 2).getId();
        else
            userId = owner.users.get(position - 1).getId();
        
        // The ids are compared as strings because currentUserId is held as a String.
        if(AppConfig.currentUserId.equals(String.valueOf(userId)))
        {
            owner.startActivity(new Intent(owner.getActivity(), MyDataActivity.class));
            return;
        } else
        {
            Intent intent = new Intent(owner.getActivity(), OtherDataActivity.class);
            intent.putExtra("id", userId);
            // The id travels as a long extra named "id", and the result comes back to the fragment
            // under CodeTableA.otherDataRequestCode.
            owner.startActivityForResult(intent, CodeTableA.otherDataRequestCode);
            return;
        }
    }
}

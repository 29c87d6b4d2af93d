/*
 * Reacts to a tap on a row's accept button by reading the support at the stored position when
 * tapped and opening the adapter's confirm dialog with action 0 and that support's details.
 */
package cn.fenreto.xiyou.adapter;

import android.view.View;

import cn.fenreto.xiyou.data.SupportData;

class AcceptClickListener2 implements View.OnClickListener{
    private final int position;
    final InvestLargeAdapter adapter;

    AcceptClickListener2(InvestLargeAdapter adapter, int position) {
        this.adapter=adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        SupportData support=adapter.supports.get(position);
        adapter.showConfirmDialog(0,support.getId(),support.getSupportUser().getId(),support.getWishTitle(),support.getSupportUser().getNickname());
    }
}

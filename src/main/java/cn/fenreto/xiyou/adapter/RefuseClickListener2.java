/*
 * Reacts to a tap on a row's refuse button by reading the support at the stored position when
 * tapped and opening the adapter's confirm dialog with action 1 and that support's details.
 */
package cn.fenreto.xiyou.adapter;

import android.view.View;

import cn.fenreto.xiyou.data.SupportData;

class RefuseClickListener2 implements View.OnClickListener{
    private final int position;

    final InvestLargeAdapter adapter;

    RefuseClickListener2(InvestLargeAdapter adapter,int position) {
        this.adapter=adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        SupportData support=adapter.supports.get(position);
        adapter.showConfirmDialog(1,support.getId(),support.getSupportUser().getId(),support.getWishTitle(),support.getSupportUser().getNickname());
    }
}

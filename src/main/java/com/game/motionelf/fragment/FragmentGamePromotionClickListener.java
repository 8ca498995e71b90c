/*
 * Opens or installs the game bound to a promotion tile. It reads the ContainerItem from the
 * ContainerHolder in the tile's tag and passes it to ActivityMotionelf.openOrInstall.
 */
package com.game.motionelf.fragment;

import android.view.View;

import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.ContainerHolder;
import com.game.motionelf.model.ContainerItem;

class FragmentGamePromotionClickListener implements View.OnClickListener {
    final FragmentGamePromotion promotion;

    FragmentGamePromotionClickListener(FragmentGamePromotion promotion) {
        this.promotion = promotion;
    }

    @Override
    public void onClick(View v) {
        // A container not bound yet or bound to a blank entry (negative id) opens nothing.
        ContainerItem item = ((ContainerHolder) v.getTag()).getItem();
        if (item != null && item.getId() >= 0) {
            ActivityMotionelf.getInstance().openOrInstall(item);
        }
    }
}

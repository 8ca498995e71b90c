/*
 * Redraws the promotion tiles when a get_re_games answer arrives as message 10. The answer's code
 * is not checked, so showGames draws whatever GameDataManager holds.
 */
package com.game.motionelf.fragment;

import android.os.Handler;
import android.os.Message;

import com.game.motionelf.model.RequestResult;

class FragmentGamePromotionHandler extends Handler {
    final FragmentGamePromotion promotion;

    FragmentGamePromotionHandler(FragmentGamePromotion promotion) {
        this.promotion = promotion;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 10 && "get_re_games".equals(((RequestResult) msg.obj).getAction())) {
            promotion.showGames();
        }
    }
}

/*
 * Checks the app's behaviour around sharing: the invite poster's share sheet and the store share
 * board. The invite test opens the sheet from the Mine tab and taps its first share option. The
 * board test opens the share board for store 1 through AppUtils.shareWebPage and taps its second
 * item. It does so first without, then with a fake installed package that the board checks for.
 */
package com.zaltaro.massage.store;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.mine.activity.InviteActivity;
import com.zaltaro.massage.share.ShareDialog;
import com.zaltaro.massage.store.activity.StoreDetailActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.util.AppUtils;

import static com.zaltaro.massage.store.MerchantJobTest.withText;
import static com.zaltaro.massage.store.StoreBrowseJobTest.home;
import static com.zaltaro.massage.store.StoreBrowseJobTest.next;
import static com.zaltaro.massage.store.StoreBrowseJobTest.storeOne;
import static com.zaltaro.massage.store.StoreBrowseJobTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Share the invite poster, the share board. The Umeng stand-in never shares (it reports an error), so these
 * test what the screens do around it.
 */
public class ShareJobTest extends AppTest {

    @Test
    public void invitePosterShareOffersWeChatAndMomentsAndStaysOnTheInviteScreen() {
        MainActivity main = home();
        login("13800000031");
        click(main.findViewById(R.id.ll_mine));
        click(main.mineFragment.getView().findViewById(R.id.tv_invite));
        InviteActivity invite = next(main, InviteActivity.class);
        // The share button needs the invite data loaded first.
        waitFor(() -> invite.inviteBean != null);

        click(invite.findViewById(R.id.btn_share));
        // The latest dialog Robolectric recorded is the share sheet opened by the tap.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertNotNull(withText(sheet.getWindow().getDecorView(), invite.getString(R.string.share_to_wechat)));
        assertNotNull(withText(sheet.getWindow().getDecorView(), invite.getString(R.string.share_circle)));

        click(withText(sheet.getWindow().getDecorView(), invite.getString(R.string.share_weixin)));
        assertFalse(sheet.isShowing());
        // 分享没有发生：没有留下加载框，仍在邀请页
        assertSame(sheet, ShadowDialog.getLatestDialog());
        assertFalse(invite.isFinishing());
    }

    @Test
    public void shareBoardNeedsWeChatAndClosesOnceASharesIsStarted() {
        StoreDetailActivity detail = storeOne(home());
        AppUtils.shareWebPage(detail, detail.store.getHeadUrl(), detail.store.getName(), detail.store.getDes(),
                detail.store.getName(), server.baseUrl());
        // Runs pending main-thread work so the board's dialog fragment is committed and gets a
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        // The board is added under this tag, so it can be fetched back from the fragment manager.
        ShareDialog board = (ShareDialog) detail.getSupportFragmentManager().findFragmentByTag("StoreDetailActivity");
        assertNotNull(board.getView());
        SuperRecyclerView items = board.getView().findViewById(R.id.rcy_view);
        assertEquals(List.of("微信好友", "朋友圈"), texts(items, R.id.item_text));

        // Child 1 is the second item, the moments option.
        click(items.getChildAt(1));
        // Without the messaging app's package installed, the board shows this toast and stays
        // open.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(board.getDialog().isShowing());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a PackageInfo with that package name makes the package manager report it as
        // installed.
        shadowOf(detail.getPackageManager()).installPackage(weChat);
        click(items.getChildAt(1));
        // Passes whether the dialog was dismissed or already released.
        assertTrue(board.getDialog() == null || !board.getDialog().isShowing());
        assertEquals(detail.getString(R.string.share_failed), ShadowToast.getTextOfLatestToast());
    }
}

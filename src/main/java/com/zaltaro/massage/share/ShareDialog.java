/*
 * Shows a centred, dimmed, frameless dialog that lists share targets in a two-column grid and
 * dispatches the tapped one. The nested Builder collects ShareContent and ShareHandler objects in
 * a ShareRegistry. Its build method turns them into ShareItems through ShareItem.buildItems and
 * hands the list to a fresh dialog with setShareItems. The items must be set before onViewCreated
 * runs, because that is where the ShareAdapter is created from shareItems. onStart sizes the
 * window each time the dialog starts, and a tap checks the item's channel with ShareAppChecker
 * before passing its handler and content to ShareManager.
 */
package com.zaltaro.massage.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zaltaro.massage.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.share.CircleShareContent;
import app.share.CircleShareHandler;
import app.share.ShareAppChecker;
import app.share.ShareCallback;
import app.share.ShareContent;
import app.share.ShareHandler;
import app.share.ShareItem;
import app.share.ShareManager;
import app.share.ShareRegistry;
import app.share.WeixinShareContent;
import app.share.WeixinShareHandler;
import app.util.AppUtils;
import app.util.DisplayHelper;

import java.util.List;

/**
 * 分享 Dialog
 */
public class ShareDialog extends DialogFragment implements SuperBaseAdapter.OnItemClickListener {
    /**
     * Created in onViewCreated; onItemClick reads its dataList, so clicks are only handled once
     * the view exists.
     */
    public ShareAdapter shareAdapter;
    /**
     * Set by the builder before the dialog is shown. It is not put in the arguments Bundle, so
     * only this instance holds it.
     */
    public List<ShareItem> shareItems;
    /**
     * Cleared in onDetach, so a detached dialog no longer reports dismissals to the caller.
     */
    public DialogInterface.OnDismissListener dismissListener;


    /**
     * 获取默认ShareDialog实例
     *
     * @return ShareDialog实例
     */
    public static ShareDialog newInstance() {
        // The arguments Bundle stays empty; share items reach the dialog through setShareItems
        // instead.
        ShareDialog dialog = new ShareDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Does nothing while the fragment has no Dialog. The width is the activity width minus 80dp,
     * so a 1080px-wide activity at 3x density gets 1080 - 240 = 840px. The height is fixed at
     * 165dp and the backdrop is dimmed to 0.55.
     */
    private void setupWindow() {
        if (getDialog() != null) {
            Dialog dialog = getDialog();
            dialog.setCanceledOnTouchOutside(true);
            getDialog().getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            lp.width = DisplayHelper.getInstance().getActivityWidth(getActivity()) - DisplayHelper.getInstance().dpToPx(getActivity(), 80.0F);
            lp.height = DisplayHelper.getInstance().dpToPx(getActivity(), 165.0F);
            lp.dimAmount=0.55f;
            dialog.getWindow().setAttributes(lp);

        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The position indexes the adapter's own list, which is the shareItems list given at
        // creation.
        ShareItem item = shareAdapter.dataList.get(position);
        // Sharing and dismissing only happen when the app for the item's content channel is
        // installed; otherwise a toast is shown and the dialog stays open.
        boolean ret = ShareAppChecker.getInstance().isInstalled(getContext(), item.content.channel);
        if (ret) {
            ShareManager.getInstance().share(item.handler, item.content);
            // Allowing state loss lets the dialog close even if the host has already saved its
            // state after the share call.
            this.dismissAllowingStateLoss();
        } else {
            AppUtils.showShortToastText(getContext() , "未安装微信");
        }
    }

    public void setShareItems(List<ShareItem> shareItems) {
        this.shareItems = shareItems;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with theme 0 drops the standard dialog frame, so share_board and
        // setupWindow decide the look.
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.share_board, container, false);
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dismissListener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The caller's listener runs after the fragment's own dismiss handling, and only while it
        // has not been cleared by onDetach.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied here because by onStart getDialog() returns the created
        // dialog and its window.
        setupWindow();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SuperRecyclerView rv = (SuperRecyclerView) view.findViewById(R.id.rcy_view);
        // Two columns; refresh and load-more are turned off because the list of targets is fixed.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        rv.setLayoutManager(manager);
        rv.setRefreshEnabled(false);
        rv.setLoadMoreEnabled(false);
        // Built from shareItems as set before showing, with this dialog registered as the item
        // click listener.
        shareAdapter = new ShareAdapter(getActivity(), shareItems);
        shareAdapter.setOnItemClickListener(this);
        rv.setAdapter(shareAdapter);
    }

    /**
     * 链接分享 Dialog 构造器
     */
    public static class Builder {

        /**
         * Shared store for the builder: the add methods append to its contents and handlers lists,
         * and build reads both lists.
         */
        public final ShareRegistry config;

        public Builder(Context context) {
            this.config = new ShareRegistry(context);
        }

        public Context getContext() {
            return config.context;
        }

        /**
         * Appends the contents in argument order; an empty call leaves the lists unchanged.
         */
        public Builder addLinkItems(ShareContent... contents) {
            for (int i = 0; i < contents.length; i++) {
                config.contents.add(contents[i]);
            }
            return this;
        }

        /**
         * Appends the handlers in argument order, after any added earlier by addCallback.
         */
        public Builder addTargets(ShareHandler... handlers) {
            for (int i = 0; i < handlers.length; i++) {
                config.handlers.add(handlers[i]);
            }
            return this;
        }

        /**
         * <p>
         * 根据 Builder 中的配置生成 ShareDialog
         *
         * @return Dialog
         */
        public ShareDialog build() {
            // Each call makes a new dialog from the lists as they stand at that moment; how
            // handlers and contents are matched is left to ShareItem.buildItems.
            ShareDialog mDialog = ShareDialog.newInstance();
            mDialog.setShareItems(ShareItem.buildItems(config.handlers, config.contents));
            return mDialog;
        }

        /**
         * <p>
         * 快速添加当前构建器配置参数实现网页分享 Dialog
         *
         * @param title       标题
         * @param description 描述
         * @param linkUrl     链接地址
         * @param params      分享参数
         * @return {@link Builder}
         */
        public Builder addWebPage(String title, String description, String linkUrl, ShareContent.ShareParams params) {
            // Adds two webpage contents, one Weixin and one Circle, with the same title,
            // description, link and params.
            config.contents.add(WeixinShareContent.create(config.context, WeixinShareContent.WeixinContentType.WEBPAGE, title, description, linkUrl, params));
            config.contents.add(CircleShareContent.create(config.context, CircleShareContent.CircleContentType.WEBPAGE, title, description, linkUrl, params));
            return this;
        }

        /**
         * <p>
         * 当前构建器添加实际回调实现
         *
         * @param callback {@link ShareCallback}实现类
         * @return {@link Builder}
         */
        public Builder addCallback(ShareCallback callback) {
            // Adds one Weixin and one Circle handler, both reporting to the same callback.
            config.handlers.add(new WeixinShareHandler(config.context, callback));
            config.handlers.add(new CircleShareHandler(config.context, callback));
            return this;
        }

        /**
         * <p>
         * 便捷实现将 ShareDialog show 到指定 Activity 中
         */
        public ShareDialog show(FragmentActivity activity) {
            ShareDialog dialog = this.build();
            try {
                // The activity's simple class name is used as the fragment tag. Any exception from
                // show is printed and swallowed, so the returned dialog may not be on screen.
                dialog.show(activity.getSupportFragmentManager(), activity.getClass().getSimpleName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dialog;
        }
    }

}

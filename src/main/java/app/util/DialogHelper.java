/*
 * Builds and shows the app's modal dialogs: a loading spinner, two-button and one-button prompts,
 * a logoff prompt with a countdown, a privacy prompt with tappable text, a year-month wheel picker
 * and a phone-number confirm/edit box. One shared instance is reached through getInstance, and
 * only the loading dialog keeps state in fields between calls. The prompt methods each inflate
 * their own layout into a fresh AlertDialog, wire the buttons to dismiss it and then call the
 * caller's listener, show it, and then size its window. Picked values go back to the caller as a
 * string through OnResultListener.
 */
package app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.DialogCancelEvent;
import com.zaltaro.massage.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 弹框工具类
 *
 */
public class DialogHelper {

    /**
     * Created on the first getInstance call and reused after that; it is public and can also be
     * assigned directly.
     */
    public static DialogHelper instance;

    /**
     * Loading dialog currently tracked by showLoadingDialog; it is null when none is showing or
     * after dismissLoadingDialog.
     */
    public Dialog loadingDialog;

    /**
     * Text view of the most recently created loading dialog; each createLoadingDialog call
     * replaces it, and dismissLoadingDialog does not clear it.
     */
    public TextView loadingText;

    /**
     * Creates the shared instance lazily, so all callers of getInstance work on the same
     * loadingDialog and loadingText fields.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * 得到自定义的progressDialog
     *
     * @param context 上下文
     * @return Dialog
     */
    public Dialog createLoadingDialog(Context context) {
        // Builds a new loading dialog without showing it or storing it; only showLoadingDialog
        // puts the result into the loadingDialog field.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog_md, null);
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
        ProgressBar pb = (ProgressBar) v.findViewById(R.id.loading_bar);
        // Stored in the field so that setLoadingText can change the message while the dialog is
        // up.
        loadingText = (TextView) v.findViewById(R.id.tv_load_info);
        // This local variable hides the field of the same name, so the returned dialog is not
        // tracked until the caller assigns it.
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        // Touches outside are ignored, so when the dialog is made cancelable only the back key can
        // cancel it.
        loadingDialog.setCanceledOnTouchOutside(false);
        // On cancel, a DialogCancelEvent with cancel set to true is posted on the default
        // EventBus, so any subscriber can stop the work the spinner was covering; a plain dismiss
        // does not post it.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                DialogCancelEvent event = new DialogCancelEvent();
                event.setCancel(true);
                EventBus.getDefault().post(event);
            }
        });
        return loadingDialog;
    }

    /**
     * Exceptions from dismiss are caught and printed, so this can be called even when nothing is
     * shown.
     */
    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared in every case so the next showLoadingDialog starts fresh even if dismiss threw.
        loadingDialog = null;
    }

    /**
     * Has no effect before the first loading dialog is created.
     */
    public void setLoadingText(String text) {
        if (loadingText != null) {
            loadingText.setText(text);
        }
    }

    /**
     * Only one loading dialog is tracked at a time: any earlier one is dismissed before a new one
     * is built, stored and shown. Every exception here is swallowed without a trace.
     */
    public void showLoadingDialog(Context context) {
        try {
            dismissLoadingDialog();
            loadingDialog = DialogHelper.getInstance().createLoadingDialog(context);
            // Making it cancelable lets the back key close it, which goes through the cancel
            // listener and posts DialogCancelEvent.
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * 两个按钮的Dialog
     */
    public void showNormalDialog(Context context,
                                 String title,
                                 String content,
                                 String btn1Text,
                                 String btn2Text,
                                 View.OnClickListener btn1Listener,
                                 View.OnClickListener btn2Listener) {
        // Shows the two-button dialog_normal layout, which cannot be closed by the back key or an
        // outside touch, so one of the two buttons is the only way out.
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View customView = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null);

            TextView tvTitle = customView.findViewById(R.id.tv_title);
            tvTitle.setText(AppUtils.trimOrEmpty(title));

            TextView tvContent = customView.findViewById(R.id.tv_content);
            tvContent.setText(AppUtils.trimOrEmpty(content));

            TextView btnCancel = customView.findViewById(R.id.btn_cancel);
            btnCancel.setText(AppUtils.trimOrEmpty(btn1Text));

            TextView btnConfirm = customView.findViewById(R.id.btn_confirm);
            btnConfirm.setText(AppUtils.trimOrEmpty(btn2Text));

            // Each button dismisses the dialog first and then calls its listener with a null View,
            // so a listener must not rely on its argument.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (btn1Listener != null) {
                        btn1Listener.onClick(null);
                    }
                }
            });

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (btn2Listener != null) {
                        btn2Listener.onClick(null);
                    }
                }
            });

            // The custom view is set after show() because AlertDialog installs its own layout when
            // first shown, and that layout would replace a view set earlier.
            dialog.show();
            dialog.setContentView(customView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // The window width is the context width minus 75 dp: if the width is 1080 and 75 dp
            // converts to 225 pixels, the window is 855 wide. The height wraps the content, and
            // the transparent background lets the layout's own shape show.
            attributes.width = DisplayHelper.getInstance().getContextWidth(context) - DisplayHelper.getInstance().dpToPx(context, 75.0F);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(attributes);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same two-button layout as showNormalDialog, but the confirm button stays disabled for ten
     * seconds. The dialog keeps the default cancelable setting, so the back key closes it without
     * calling either listener.
     */
    public void showLogoffDialog(final Context context,
                                 String title,
                                 String content,
                                 String btn1Text,
                                 String btn2Text,
                                 View.OnClickListener btn1Listener,
                                 View.OnClickListener btn2Listener) {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View customView = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null);

            TextView tvTitle = customView.findViewById(R.id.tv_title);
            tvTitle.setText(AppUtils.trimOrEmpty(title));

            TextView tvContent = customView.findViewById(R.id.tv_content);
            tvContent.setText(AppUtils.trimOrEmpty(content));

            TextView btnCancel = customView.findViewById(R.id.btn_cancel);
            btnCancel.setText(AppUtils.trimOrEmpty(btn1Text));

            final TextView btnConfirm = customView.findViewById(R.id.btn_confirm);
            btnConfirm.setText(AppUtils.trimOrEmpty(btn2Text));

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (btn1Listener != null) {
                        btn1Listener.onClick(null);
                    }
                }
            });

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (btn2Listener != null) {
                        btn2Listener.onClick(null);
                    }
                }
            });
            // Disabled before the timer starts so the confirm listener cannot run until onFinish
            // enables the button.
            btnConfirm.setEnabled(false);
            // Counts 10000 ms in 1000 ms steps. onTick shows whole seconds left by integer
            // division, so 9500 ms left shows 9, and onFinish puts back the confirm label and
            // enables the button.
            final CountDownTimer timer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    btnConfirm.setText(context.getString(R.string.logoff_second, "" + (millisUntilFinished / 1000)));
                }

                @Override
                public void onFinish() {
                    btnConfirm.setText(R.string.confirm_logoff);
                    btnConfirm.setEnabled(true);
                }
            };
            timer.start();
            // Stops the countdown when the dialog is cancelled by the back key or an outside
            // touch; dismissal through the buttons does not pass through this listener.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    timer.cancel();
                }
            });
            dialog.show();
            dialog.setContentView(customView);

            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = DisplayHelper.getInstance().getContextWidth(context) - DisplayHelper.getInstance().dpToPx(context, 75.0F);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(attributes);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 两个按钮的Dialog
     */
    public void showConfirmDialog(Context context,
                                  String title,
                                  String content,
                                  String btn1Text,
                                  String btn2Text,
                                  View.OnClickListener btn1Listener,
                                  View.OnClickListener btn2Listener) {
        // Identical to showNormalDialog except that cancelable is left at its default, so the back
        // key or an outside touch closes it without calling either listener.
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View customView = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null);

            TextView tvTitle = customView.findViewById(R.id.tv_title);
            tvTitle.setText(AppUtils.trimOrEmpty(title));

            TextView tvContent = customView.findViewById(R.id.tv_content);
            tvContent.setText(AppUtils.trimOrEmpty(content));

            TextView btnCancel = customView.findViewById(R.id.btn_cancel);
            btnCancel.setText(AppUtils.trimOrEmpty(btn1Text));

            TextView btnConfirm = customView.findViewById(R.id.btn_confirm);
            btnConfirm.setText(AppUtils.trimOrEmpty(btn2Text));

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (btn1Listener != null) {
                        btn1Listener.onClick(null);
                    }
                }
            });

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (btn2Listener != null) {
                        btn2Listener.onClick(null);
                    }
                }
            });

            dialog.show();
            dialog.setContentView(customView);

            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = DisplayHelper.getInstance().getContextWidth(context) - DisplayHelper.getInstance().dpToPx(context, 75.0F);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(attributes);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 隐私协议提示框，两个按钮
     */
    public void showProtocolDialog(Context context,
                                   CharSequence spannableString,
                                   String cancelText,
                                   String confirmText,
                                   View.OnClickListener cancelListener,
                                   View.OnClickListener confirmListener) {
        // Shows styled text with two buttons and cannot be dismissed except through a button. The
        // window keeps its default background because no transparent background is set here.
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View customView = LayoutInflater.from(context).inflate(R.layout.dialog_protocol, null);

            TextView tvContent = customView.findViewById(R.id.tv_content);
            tvContent.setText(spannableString);
            // The touch listener handles taps on spans within the text, and the transparent
            // highlight color stops a tapped span from being painted with a highlight.
            tvContent.setOnTouchListener(new LinkTouchListener());
            tvContent.setHighlightColor(Color.TRANSPARENT);

            TextView btnCancel = customView.findViewById(R.id.btn_cancel);
            btnCancel.setText(AppUtils.trimOrEmpty(cancelText));

            TextView btnConfirm = customView.findViewById(R.id.btn_confirm);
            btnConfirm.setText(AppUtils.trimOrEmpty(confirmText));

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (cancelListener != null) {
                        cancelListener.onClick(null);
                    }
                }
            });

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (confirmListener != null) {
                        confirmListener.onClick(null);
                    }
                }
            });

            dialog.show();
            dialog.setContentView(customView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = DisplayHelper.getInstance().getContextWidth(context) - DisplayHelper.getInstance().dpToPx(context, 75.0F);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(attributes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows year and month wheels preselected from date in "year-month" form and returns the
     * picked pair through listener. Because the dialog is not cancelable, the confirm button is
     * the only way to close it.
     */
    public void showMonthPickerDialog(Context context, String date, final OnResultListener listener) {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View customView = LayoutInflater.from(context).inflate(R.layout.dialog_select_month, null);

            final WheelView years = (WheelView) customView.findViewById(R.id.wv_year);
            final WheelView months = (WheelView) customView.findViewById(R.id.wv_month);

            int seletionYear = 0;
            int selectionMonth = 0;

            int year = 0, month = 0;
            // The requested year and month are read only when the string splits on "-" into
            // exactly two parts; otherwise year stays 0 and the current month is used below.
            if (!TextUtils.isEmpty(date) && date.contains("-") && date.split("-").length == 2) {
                String[] mes = date.split("-");
                year = AppUtils.toInt(mes[0]);
                month = AppUtils.toInt(mes[1]);
            }

            // The parameter is reused to hold the current year-month. If this value does not split
            // into two parts, the wheels are left without items.
            date = DateUtils.getInstance().formatYearMonth(System.currentTimeMillis());
            if (!TextUtils.isEmpty(date) && date.contains("-") && date.split("-").length == 2) {
                int currentYear, currentMonth;
                String[] mes = date.split("-");
                currentYear = AppUtils.toInt(mes[0]);
                currentMonth = AppUtils.toInt(mes[1]);

                // The fallback applies only when no year was parsed; a parsed month of 0 with a
                // nonzero year keeps 0, and selectionMonth then stays on the first entry.
                if (year == 0) {
                    year = currentYear;
                    month = currentMonth;
                }

                List<String> yearList = new ArrayList<>();
                List<String> monthList = new ArrayList<>();
                // A single loop fills both lists: 12 zero-padded months and, on the first five
                // passes, years counting down from the current one.
                for (int i = 0; i < 12; i++) {
                    // Years run Y, Y-1, Y-2, Y-3, Y-4 for current year Y. A requested Y-2 selects
                    // index 2, and a year outside that range leaves the selection at index 0, the
                    // current year.
                    if (i < 5) {
                        yearList.add((currentYear - i) + "");
                        if ((currentYear - i) == year) {
                            seletionYear = i;
                        }
                    }

                    // Months 1 to 9 get a leading zero, so the list reads 01 to 09, then 10, 11,
                    // 12; month 3 matches on pass i=2, so selectionMonth is 2.
                    if (i < 9) {
                        monthList.add("0" + (i + 1));
                    } else {
                        monthList.add((i + 1) + "");
                    }

                    if (i + 1 == month) {
                        selectionMonth = i;
                    }
                }

                years.setOffset(2);
                years.setItems(yearList);
                years.setSeletion(seletionYear);

                months.setOffset(2);
                months.setItems(monthList);
                months.setSeletion(selectionMonth);
            }

            // The result joins the selected wheel texts with "-", so year Y with the third month
            // gives "Y-03".
            customView.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onResult(years.getSeletedItem() + "-" + months.getSeletedItem());
                }
            });
            dialog.show();
            dialog.setContentView(customView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = DisplayHelper.getInstance().getContextWidth(context) - DisplayHelper.getInstance().dpToPx(context, 75.0F);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(attributes);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 只有一个按钮的提示框，点击按钮自动关闭
     */
    public void showSingleDialog(Context context,
                                 String title,
                                 String content,
                                 String btnText,
                                 View.OnClickListener listener) {
        // Shows one button in the dialog_single layout; it can also be closed with the back key or
        // an outside touch, and closing it that way skips listener.
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View customView = LayoutInflater.from(context).inflate(R.layout.dialog_single, null);

            TextView tvTitle = customView.findViewById(R.id.tv_title);
            tvTitle.setText(AppUtils.trimOrEmpty(title));

            TextView tvContent = customView.findViewById(R.id.tv_content);
            tvContent.setText(AppUtils.trimOrEmpty(content));

            TextView btnConfirm = customView.findViewById(R.id.btn_confirm);
            btnConfirm.setText(AppUtils.trimOrEmpty(btnText));

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(null);
                    }
                }
            });

            dialog.show();
            dialog.setContentView(customView);

            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = DisplayHelper.getInstance().getContextWidth(context) - DisplayHelper.getInstance().dpToPx(context, 75.0F);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(attributes);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 只有一个按钮的提示框，点击按钮自动关闭
     */
    public void showSingleDialogNotCancelable(Context context,
                                              String title,
                                              String content,
                                              String btnText,
                                              View.OnClickListener listener) {
        // Same as showSingleDialog, but the back key and outside touches are disabled, so only the
        // button closes it.
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View customView = LayoutInflater.from(context).inflate(R.layout.dialog_single, null);

            TextView tvTitle = customView.findViewById(R.id.tv_title);
            tvTitle.setText(AppUtils.trimOrEmpty(title));

            TextView tvContent = customView.findViewById(R.id.tv_content);
            tvContent.setText(AppUtils.trimOrEmpty(content));

            TextView btnConfirm = customView.findViewById(R.id.btn_confirm);
            btnConfirm.setText(AppUtils.trimOrEmpty(btnText));

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(null);
                    }
                }
            });

            dialog.show();
            dialog.setContentView(customView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = DisplayHelper.getInstance().getContextWidth(context) - DisplayHelper.getInstance().dpToPx(context, 75.0F);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(attributes);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a phone number for the user to confirm or replace. Top panel ll_top shows the number
     * and bottom panel ll_bottom holds an edit box, and the confirmed or newly entered number goes
     * to listener.
     */
    public void showVirtualNumberDialog(Context context, String mobile, final OnResultListener listener) {
        try {
            // A number saved under "local_mobile" by an earlier confirm takes priority over the
            // mobile argument.
            String localMobile = SettingsStore.getString(context, "local_mobile");
            if (!TextUtils.isEmpty(localMobile)) {
                mobile = localMobile;
            }
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View customView = LayoutInflater.from(context).inflate(R.layout.dialog_virtual_num, null);

            LinearLayout llTop = customView.findViewById(R.id.ll_top);
            LinearLayout llBottom = customView.findViewById(R.id.ll_bottom);

            TextView tvMobile = customView.findViewById(R.id.tv_mobile);
            tvMobile.setText(mobile);

            EditText edtMobile = customView.findViewById(R.id.edt_mobile);

            // Switches to the edit panel, focuses the box with the cursor at the end, and opens
            // the keyboard.
            customView.findViewById(R.id.tv_update_num).setOnClickListener(v -> {
                llTop.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                AppUtils.focusAndMoveCursorToEnd(edtMobile);
                AppUtils.toggleKeyboard(context, edtMobile, true);
            });
            // Cancel has two roles: from the edit panel it returns to the number display and hides
            // the keyboard, and from the display it closes the dialog without calling listener.
            customView.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                if (llBottom.getVisibility() == View.VISIBLE) {
                    llTop.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.GONE);
                    AppUtils.toggleKeyboard(context, edtMobile, false);
                } else {
                    dialog.dismiss();
                }
            });
            // From the display panel, the shown number is returned unchanged. From the edit panel,
            // the input must be exactly 11 characters; otherwise a toast is shown and the dialog
            // stays open. A valid entry is saved under "local_mobile", so later calls show it.
            customView.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
                String input = tvMobile.getText().toString();
                if (llBottom.getVisibility() == View.VISIBLE) {
                    if (edtMobile.getText().toString().length() != 11) {
                        AppUtils.showShortToastRes(context, R.string.input_local_num);
                        return;
                    }
                    input = edtMobile.getText().toString();
                    SettingsStore.putValue(context, "local_mobile", input);
                    AppUtils.toggleKeyboard(context, edtMobile, false);
                }
                dialog.dismiss();
                if (listener != null) {
                    listener.onResult(input);
                }
            });
            dialog.show();
            dialog.setContentView(customView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = DisplayHelper.getInstance().getContextWidth(context) - DisplayHelper.getInstance().dpToPx(context, 75.0F);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(attributes);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The custom view is set after creation, and clearing this flag lets the soft keyboard
            // appear for the EditText inside the dialog.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the single string result of a dialog: the "year-month" pick of
     * showMonthPickerDialog or the number from showVirtualNumberDialog.
     */
    public interface OnResultListener {

        void onResult(String result);

    }
}

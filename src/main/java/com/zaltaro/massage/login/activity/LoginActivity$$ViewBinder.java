/*
 * Binds the login screen's views to LoginActivity's fields and sends clicks on four views to the
 * activity's single onClick, then undoes all of it on unbind. bind creates a Binding, whose
 * constructor looks up each view in the source by resource id and stores it on the target. Binding
 * also keeps its own reference to each clickable view so that unbind can remove the listeners
 * later. unbind clears the target fields and the listener references in one pass and may run only
 * once.
 */
package com.zaltaro.massage.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // All lookups happen in the Binding constructor, so the returned Unbinder is the only
        // handle for releasing them.
        return new LoginActivity$$ViewBinder.Binding<>(target, finder, source);
    }

    public static class Binding<T extends LoginActivity> implements Unbinder {
        public T target;

        /**
         * Each clickable view is kept here as well as on the target, because iv_back has no target
         * field and unbind needs every one of them to remove its listener.
         */
        public View viewGetAuthCode;

        public View viewProtocol;

        public View viewLogin;

        public View viewBack;

        public Binding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The description string goes into the library's error message when a required view is
            // missing or has the wrong type.
            target.edtMobile = finder.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
            target.edtAuthcode = finder.findRequiredViewAsType(source, R.id.edt_authcode, "field 'edtAuthcode'", EditText.class);
            // One view serves both as the tvGetAuthCode field and as a click source, so it is
            // found once and then cast for the field.
            view = finder.findRequiredView(source, R.id.tv_get_auth_code, "field 'tvGetAuthCode' and method 'onClick'");
            target.tvGetAuthCode = (TextView) finder.castView(view, R.id.tv_get_auth_code, "field 'tvGetAuthCode'");
            viewGetAuthCode = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onClick'");
            target.tvProtocol = (TextView) finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
            viewProtocol = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
            target.btnLogin = (Button) finder.castView(view, R.id.btn_login, "field 'btnLogin'");
            viewLogin = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            target.edtReferee = finder.findRequiredViewAsType(source, R.id.edt_referee, "field 'edtReferee'", EditText.class);
            // iv_back is bound only for its click, so no target field is set and viewBack is the
            // only reference to it.
            view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
            viewBack = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second call throws here, because the first call nulled target at its end.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.edtMobile = null;
            target.edtAuthcode = null;
            target.tvGetAuthCode = null;
            target.tvProtocol = null;
            target.btnLogin = null;
            target.edtReferee = null;

            // Removing each listener stops the views from holding the anonymous listeners, which
            // capture target.
            viewGetAuthCode.setOnClickListener(null);
            viewGetAuthCode = null;
            viewProtocol.setOnClickListener(null);
            viewProtocol = null;
            viewLogin.setOnClickListener(null);
            viewLogin = null;
            viewBack.setOnClickListener(null);
            viewBack = null;

            this.target = null;
        }
    }
}

/*
 * Binds the views of the city picker layout to fields of a SelectCityActivity and routes clicks on
 * three views to its onViewClicked method. The Binding constructor fills six activity fields
 * through Finder lookups by id. It attaches debouncing listeners to iv_back, tv_location and
 * ll_current_address, none of which is stored on the activity. unbind clears those fields,
 * detaches the three listeners and drops the target, and it throws if called a second time.
 */
package com.zaltaro.massage.massagist.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;
import com.zaltaro.massage.view.liv.LetterIndexView;

public class SelectCityActivity$$ViewBinder<T extends SelectCityActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends SelectCityActivity> implements Unbinder {
    public T target;

    /**
     * These three references are kept only so unbind can remove the listeners later.
     */
    public View viewBack;

    public View viewLocation;

    public View viewCurrentAddress;

    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.edtKey = finder.findRequiredViewAsType(source, R.id.edt_key, "field 'edtKey'", EditText.class);
      target.lvCountry = finder.findRequiredViewAsType(source, R.id.lv_country, "field 'lvCountry'", ListView.class);
      target.tvCurrentCity = finder.findRequiredViewAsType(source, R.id.tv_current_city, "field 'tvCurrentCity'", TextView.class);
      target.tvDialog = finder.findRequiredViewAsType(source, R.id.tv_dialog, "field 'tvDialog'", TextView.class);
      target.ldLetter = finder.findRequiredViewAsType(source, R.id.ld_letter, "field 'ldLetter'", LetterIndexView.class);
      // Looked up solely for its listener; the lookup is still required, so the layout must
      // contain this id or binding fails.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All three clicks go to the same onViewClicked with the tapped view, so the activity
          // has to tell them apart by the view's id.
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_location, "method 'onViewClicked'");
      viewLocation = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_current_address, "method 'onViewClicked'");
      viewCurrentAddress = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of clearing fields
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.edtKey = null;
      target.lvCountry = null;
      target.tvCurrentCity = null;
      target.tvDialog = null;
      target.ldLetter = null;

      // Each listener captures target, so detaching it keeps the views from holding the activity
      // after unbind.
      viewBack.setOnClickListener(null);
      viewBack = null;
      viewLocation.setOnClickListener(null);
      viewLocation = null;
      viewCurrentAddress.setOnClickListener(null);
      viewCurrentAddress = null;

      this.target = null;
    }
  }
}

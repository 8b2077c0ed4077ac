/*
 * Binds the massagist fragment's views when bind is called. The unbinder's constructor looks up
 * each view by resource id in the source, stores the typed view in the fragment's field, and gives
 * most views a debouncing click listener that forwards to the fragment's single onViewClicked.
 * Views that get a listener are also kept in the unbinder's own fields, so unbind can remove those
 * listeners after the fragment's fields are cleared. Call unbind once, after binding; the target
 * is nulled at the end, so a second call throws IllegalStateException.
 */
package com.zaltaro.massage.massagist.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

/**
 * bind does no lookup itself; it builds the unbinder, and the whole binding runs in that
 * constructor at bind time.
 */
public class MassagistFragment$$ViewBinder<T extends MassagistFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new MassagistFragment$$ViewBinder.MassagistFragmentUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound fragment plus one reference for each view given a click listener. These
   * references exist apart from the fragment's fields because unbind nulls those fields before it
   * removes the listeners.
   */
  public static class MassagistFragmentUnbinder<T extends MassagistFragment> implements Unbinder {
    /**
     * Non-null while bound; unbind uses null here as its sign that the bindings were already
     * cleared.
     */
    public T target;

    public View tvLocationView;

    public View tvDistanceView;

    public View tvCommentView;

    public View tvOrderCountView;

    public View tvPopularityView;

    public View llEmptyView;

    public View tvMaleMassagistView;

    public View tvFemaleMassagistView;

    public View tvPost80sView;

    public View tvPost90sView;

    public View tvPost00sView;

    public View llScreenView;

    /**
     * The screen, reset and confirm views only receive a listener and have no fragment field, so
     * these references are the only way unbind can reach them.
     */
    public View tvScreenView;

    public View btnResetView;

    public View btnConfirmView;

    /**
     * Lookups run in a fixed order, and each one must find its view, so a layout missing any of
     * these ids makes binding fail partway through.
     */
    public MassagistFragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The view is fetched once as a plain View and then cast to the field's type. The same
      // instance serves both as the fragment field and as the view that gets the listener. The
      // description string only labels this binding in the Finder's error report.
      view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
      target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
      tvLocationView = view;
      // Every listener calls the same onViewClicked, so the fragment must tell the clicks apart by
      // the view's id. The debouncing base class filters rapid repeated clicks before doClick
      // runs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance' and method 'onViewClicked'");
      target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
      tvDistanceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
      target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
      tvCommentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_order_count, "field 'tvOrderCount' and method 'onViewClicked'");
      target.tvOrderCount = finder.castView(view, R.id.tv_order_count, "field 'tvOrderCount'");
      tvOrderCountView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_popularity, "field 'tvPopularity' and method 'onViewClicked'");
      target.tvPopularity = finder.castView(view, R.id.tv_popularity, "field 'tvPopularity'");
      tvPopularityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The list view, tip image and tip text are bound with findRequiredViewAsType and get no
      // listener, so the unbinder keeps no reference of its own for them.
      target.srvMassagist = finder.findRequiredViewAsType(source, R.id.srv_massagist, "field 'srvMassagist'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      // The empty-state container is both a field and clickable, so it follows the same find,
      // cast, store and listen pattern as the sort tabs above.
      view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
      target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
      llEmptyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_male_massagist, "field 'tvMaleMassagist' and method 'onViewClicked'");
      target.tvMaleMassagist = finder.castView(view, R.id.tv_male_massagist, "field 'tvMaleMassagist'");
      tvMaleMassagistView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_female_massagist, "field 'tvFemaleMassagist' and method 'onViewClicked'");
      target.tvFemaleMassagist = finder.castView(view, R.id.tv_female_massagist, "field 'tvFemaleMassagist'");
      tvFemaleMassagistView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_post_80s, "field 'tvPost80s' and method 'onViewClicked'");
      target.tvPost80s = finder.castView(view, R.id.tv_post_80s, "field 'tvPost80s'");
      tvPost80sView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_post_90s, "field 'tvPost90s' and method 'onViewClicked'");
      target.tvPost90s = finder.castView(view, R.id.tv_post_90s, "field 'tvPost90s'");
      tvPost90sView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_post_00s, "field 'tvPost00s' and method 'onViewClicked'");
      target.tvPost00s = finder.castView(view, R.id.tv_post_00s, "field 'tvPost00s'");
      tvPost00sView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_screen, "field 'llScreen' and method 'onViewClicked'");
      target.llScreen = finder.castView(view, R.id.ll_screen, "field 'llScreen'");
      llScreenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The loading frame and key input are plain fields with no click handling.
      target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
      target.edtKey = finder.findRequiredViewAsType(source, R.id.edt_key, "field 'edtKey'", EditText.class);
      // Only a listener is attached here; the description names just the method because no field
      // is assigned.
      view = finder.findRequiredView(source, R.id.tv_screen, "method 'onViewClicked'");
      tvScreenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_reset, "method 'onViewClicked'");
      btnResetView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
      btnConfirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    /**
     * Unbinding works in three steps. It first clears every fragment field set in the constructor,
     * then detaches and drops each stored view's listener, and last nulls the target.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // The null check makes a repeated unbind fail loudly instead of clearing views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvLocation = null;
      target.tvDistance = null;
      target.tvComment = null;
      target.tvOrderCount = null;
      target.tvPopularity = null;
      target.srvMassagist = null;
      target.tipPic = null;
      target.tvTip = null;
      target.llEmpty = null;
      target.tvMaleMassagist = null;
      target.tvFemaleMassagist = null;
      target.tvPost80s = null;
      target.tvPost90s = null;
      target.tvPost00s = null;
      target.llScreen = null;
      target.frLoading = null;
      target.edtKey = null;

      // Each anonymous listener captures the fragment, so setting the listener to null keeps a
      // surviving view from holding the fragment.
      tvLocationView.setOnClickListener(null);
      tvLocationView = null;
      tvDistanceView.setOnClickListener(null);
      tvDistanceView = null;
      tvCommentView.setOnClickListener(null);
      tvCommentView = null;
      tvOrderCountView.setOnClickListener(null);
      tvOrderCountView = null;
      tvPopularityView.setOnClickListener(null);
      tvPopularityView = null;
      llEmptyView.setOnClickListener(null);
      llEmptyView = null;
      tvMaleMassagistView.setOnClickListener(null);
      tvMaleMassagistView = null;
      tvFemaleMassagistView.setOnClickListener(null);
      tvFemaleMassagistView = null;
      tvPost80sView.setOnClickListener(null);
      tvPost80sView = null;
      tvPost90sView.setOnClickListener(null);
      tvPost90sView = null;
      tvPost00sView.setOnClickListener(null);
      tvPost00sView = null;
      llScreenView.setOnClickListener(null);
      llScreenView = null;
      tvScreenView.setOnClickListener(null);
      tvScreenView = null;
      btnResetView.setOnClickListener(null);
      btnResetView = null;
      btnConfirmView.setOnClickListener(null);
      btnConfirmView = null;

      // Nulling the target last marks this unbinder as spent for the check at the top.
      this.target = null;
    }
  }
}

/*
 * Binds the views of the massagist-selection screen to fields of a SelectMassagistActivity and
 * sends clicks on most of them to its onViewClicked method. The ViewBinder's bind creates a
 * SelectMassagistBinding. Its constructor looks up each required view by resource id through the
 * Finder, stores the view in the activity, and attaches a debouncing click listener wherever a
 * handler is declared. The binding keeps its own reference to every clicked view, so that unbind
 * can later detach the listeners and null both the activity fields and those references. unbind
 * may be called only once per binding.
 */
package com.zaltaro.massage.massagist.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * Holds no state, so each bind call builds a new, independent binding and one instance can serve
 * any number of activities.
 */
public class SelectMassagistActivity$$ViewBinder<T extends SelectMassagistActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T activity, Object source)
  {
    return new SelectMassagistBinding<>(activity, finder, source);
  }

  /**
   * Links one activity to its views for the life of the binding. target is non-null from
   * construction until unbind, and that null check is what makes a second unbind fail.
   */
  public static class SelectMassagistBinding<T extends SelectMassagistActivity>
    implements Unbinder
  {
    /**
     * Each View field below keeps a view that was given a click listener, because unbind must
     * remove those listeners; views bound without a handler need no such field.
     */
    public View btnConfirmView;
    public View btnResetView;
    public View commentView;
    public View distanceView;
    public View emptyView;
    public View femaleMassagistView;
    public View llScreenView;
    public View maleMassagistView;
    public View orderCountView;
    public View post00sView;
    public T target;
    public View popularityView;
    public View post80sView;
    public View post90sView;
    public View screenView;
    public View backView;

    /**
     * target is final so the anonymous listeners can capture it. They keep that reference apart
     * from this.target, which is why unbind must remove each listener and not just null target.
     */
    public SelectMassagistBinding(final T target, Finder finder, Object source)
    {
      this.target = target;

      // findRequiredViewAsType fails with the quoted description if tv_title is absent or is not a
      // TextView. A layout change that drops or retypes a view therefore breaks binding at once,
      // rather than leaving a null field.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      // A view that is both a field and a click target is found once as a plain View, cast for the
      // field, and the same reference is kept for listener removal. The description string names
      // both uses for the error message.
      View view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance' and method 'onViewClicked'");
      target.tvDistance = ((TextView)finder.castView(view, R.id.tv_distance, "field 'tvDistance'"));
      this.distanceView = view;
      // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
      // step has run on the main thread, so a fast double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          // Every clickable view on this screen goes to the same onViewClicked with the clicked
          // view as argument, so the activity has to tell the sources apart from that argument.
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
      target.tvComment = ((TextView)finder.castView(view, R.id.tv_comment, "field 'tvComment'"));
      this.commentView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_order_count, "field 'tvOrderCount' and method 'onViewClicked'");
      target.tvOrderCount = ((TextView)finder.castView(view, R.id.tv_order_count, "field 'tvOrderCount'"));
      this.orderCountView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_popularity, "field 'tvPopularity' and method 'onViewClicked'");
      target.tvPopularity = ((TextView)finder.castView(view, R.id.tv_popularity, "field 'tvPopularity'"));
      this.popularityView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_screen, "field 'tvScreen' and method 'onViewClicked'");
      target.tvScreen = ((TextView)finder.castView(view, R.id.tv_screen, "field 'tvScreen'"));
      this.screenView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onViewClicked(clicked);
        }
      });
      // The recycler list, the tip image and the tip text are bound only as fields and get no
      // listener, so no binding field holds them.
      target.srvMassagist = finder.findRequiredViewAsType(source, R.id.srv_massagist, "field 'srvMassagist'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      // The empty-state container is clickable as a whole, so a tap anywhere inside it reaches
      // onViewClicked.
      view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
      target.llEmpty = ((LinearLayout)finder.castView(view, R.id.ll_empty, "field 'llEmpty'"));
      this.emptyView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onViewClicked(clicked);
        }
      });
      // The views from here through btn_confirm and ll_screen follow the same find, cast, store
      // and listen pattern as the clickable views above.
      view = finder.findRequiredView(source, R.id.tv_male_massagist, "field 'tvMaleMassagist' and method 'onViewClicked'");
      target.tvMaleMassagist = ((TextView)finder.castView(view, R.id.tv_male_massagist, "field 'tvMaleMassagist'"));
      this.maleMassagistView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_female_massagist, "field 'tvFemaleMassagist' and method 'onViewClicked'");
      target.tvFemaleMassagist = ((TextView)finder.castView(view, R.id.tv_female_massagist, "field 'tvFemaleMassagist'"));
      this.femaleMassagistView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_post_80s, "field 'tvPost80s' and method 'onViewClicked'");
      target.tvPost80s = ((TextView)finder.castView(view, R.id.tv_post_80s, "field 'tvPost80s'"));
      this.post80sView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_post_90s, "field 'tvPost90s' and method 'onViewClicked'");
      target.tvPost90s = ((TextView)finder.castView(view, R.id.tv_post_90s, "field 'tvPost90s'"));
      this.post90sView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_post_00s, "field 'tvPost00s' and method 'onViewClicked'");
      target.tvPost00s = ((TextView)finder.castView(view, R.id.tv_post_00s, "field 'tvPost00s'"));
      this.post00sView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
      target.btnReset = ((Button)finder.castView(view, R.id.btn_reset, "field 'btnReset'"));
      this.btnResetView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
      target.btnConfirm = ((Button)finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'"));
      this.btnConfirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_screen, "field 'llScreen' and method 'onViewClicked'");
      target.llScreen = ((LinearLayout)finder.castView(view, R.id.ll_screen, "field 'llScreen'"));
      this.llScreenView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onViewClicked(clicked);
        }
      });
      // edtKey is bound only as a field; neither clicks nor text input in it pass through this
      // binding.
      target.edtKey = finder.findRequiredViewAsType(source, R.id.edt_key, "field 'edtKey'", EditText.class);
      // iv_back is only a click target and has no activity field, so backView is the one reference
      // that lets unbind detach its listener.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      this.backView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onViewClicked(clicked);
        }
      });
    }

    @Override
    public void unbind()
    {
      // A second unbind fails fast here instead of dereferencing view fields that were already set
      // to null.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      // After these assignments, any activity code that reads these fields sees null, so it must
      // not run after unbind.
      this.target.tvTitle = null;
      this.target.tvDistance = null;
      this.target.tvComment = null;
      this.target.tvOrderCount = null;
      this.target.tvPopularity = null;
      this.target.tvScreen = null;
      this.target.srvMassagist = null;
      this.target.tipPic = null;
      this.target.tvTip = null;
      this.target.llEmpty = null;
      this.target.tvMaleMassagist = null;
      this.target.tvFemaleMassagist = null;
      this.target.tvPost80s = null;
      this.target.tvPost90s = null;
      this.target.tvPost00s = null;
      this.target.btnReset = null;
      this.target.btnConfirm = null;
      this.target.llScreen = null;
      this.target.edtKey = null;

      // Each listener is removed before its reference is dropped, because otherwise the view keeps
      // holding the listener and, through it, the captured activity.
      this.distanceView.setOnClickListener(null);
      this.distanceView = null;
      this.commentView.setOnClickListener(null);
      this.commentView = null;
      this.orderCountView.setOnClickListener(null);
      this.orderCountView = null;
      this.popularityView.setOnClickListener(null);
      this.popularityView = null;
      this.screenView.setOnClickListener(null);
      this.screenView = null;
      this.emptyView.setOnClickListener(null);
      this.emptyView = null;
      this.maleMassagistView.setOnClickListener(null);
      this.maleMassagistView = null;
      this.femaleMassagistView.setOnClickListener(null);
      this.femaleMassagistView = null;
      this.post80sView.setOnClickListener(null);
      this.post80sView = null;
      this.post90sView.setOnClickListener(null);
      this.post90sView = null;
      this.post00sView.setOnClickListener(null);
      this.post00sView = null;
      this.btnResetView.setOnClickListener(null);
      this.btnResetView = null;
      this.btnConfirmView.setOnClickListener(null);
      this.btnConfirmView = null;
      this.llScreenView.setOnClickListener(null);
      this.llScreenView = null;
      this.backView.setOnClickListener(null);
      this.backView = null;

      // Set to null last, so that the guard at the top of unbind reports a repeated call.
      this.target = null;
    }
  }
}

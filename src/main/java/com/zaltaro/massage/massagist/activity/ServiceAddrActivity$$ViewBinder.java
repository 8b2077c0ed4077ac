/*
 * Binds the views of the service-address screen to fields of a ServiceAddrActivity and sends
 * clicks on seven views to its onClick method. bind creates a ServiceAddrBinding, whose
 * constructor resolves each required view by id through the Finder, assigns the activity fields
 * and attaches debouncing listeners. The binding keeps each clicked view so that unbind can detach
 * the listeners, null the activity fields and then clear its own references. A binding can be
 * unbound only once.
 */
package com.zaltaro.massage.massagist.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

/**
 * Holds no state; each bind returns a new binding tied to the given activity and source.
 */
public class ServiceAddrActivity$$ViewBinder<T extends ServiceAddrActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T activity, Object source)
  {
    return new ServiceAddrBinding<>(activity, finder, source);
  }

  /**
   * Holds the activity from construction until unbind. The seven View fields are exactly the views
   * given listeners, kept so unbind can remove them.
   */
  public static class ServiceAddrBinding<T extends ServiceAddrActivity>
    implements Unbinder
  {
    public View currentAddressView;
    public View backView;
    public View locationView;
    public View cityView;
    public View searchView;
    public View keyView;
    public View rightView;
    public T target;

    /**
     * A missing or mistyped view makes the Finder throw here with the quoted description. Fields
     * assigned before that point stay set on the activity.
     */
    public ServiceAddrBinding(final T target, Finder finder, Object source)
    {
      this.target = target;

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      View view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
      target.tvRight = ((TextView)finder.castView(view, R.id.tv_right, "field 'tvRight'"));
      this.rightView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onClick(clicked);
        }
      });
      target.tvCurrentAddress = finder.findRequiredViewAsType(source, R.id.tv_current_address, "field 'tvCurrentAddress'", TextView.class);
      target.srvAddress = finder.findRequiredViewAsType(source, R.id.srv_address, "field 'srvAddress'", SuperRecyclerView.class);
      // The search field edt_key has a click listener as well as a field, so tapping it calls
      // onClick like the buttons do; typed text does not pass through this binding.
      view = finder.findRequiredView(source, R.id.edt_key, "field 'edtKey' and method 'onClick'");
      target.edtKey = ((EditText)finder.castView(view, R.id.edt_key, "field 'edtKey'"));
      this.keyView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onClick(clicked);
        }
      });
      // The two address lists, the search container and the tip container are bound only as
      // fields, with no handlers.
      target.srvSearchAddress = finder.findRequiredViewAsType(source, R.id.srv_search_address, "field 'srvSearchAddress'", SuperRecyclerView.class);
      target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
      target.llTip = finder.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
      target.tvSearch = ((TextView)finder.castView(view, R.id.tv_search, "field 'tvSearch'"));
      this.searchView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
      target.tvCity = ((TextView)finder.castView(view, R.id.tv_city, "field 'tvCity'"));
      this.cityView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onClick(clicked);
        }
      });
      // iv_back, tv_location and ll_current_address have no activity field, so the binding's own
      // references are the only way unbind can reach them.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      this.backView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_location, "method 'onClick'");
      this.locationView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_current_address, "method 'onClick'");
      this.currentAddressView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind()
    {
      // Stops a second unbind, which would otherwise call methods on view fields that are already
      // null.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target.tvTitle = null;
      this.target.tvRight = null;
      this.target.tvCurrentAddress = null;
      this.target.srvAddress = null;
      this.target.edtKey = null;
      this.target.srvSearchAddress = null;
      this.target.llSearch = null;
      this.target.llTip = null;
      this.target.tvSearch = null;
      this.target.tvCity = null;

      // Listeners are detached because each view holds its listener and, through it, the activity
      // the listener captured.
      this.rightView.setOnClickListener(null);
      this.rightView = null;
      this.keyView.setOnClickListener(null);
      this.keyView = null;
      this.searchView.setOnClickListener(null);
      this.searchView = null;
      this.cityView.setOnClickListener(null);
      this.cityView = null;
      this.backView.setOnClickListener(null);
      this.backView = null;
      this.locationView.setOnClickListener(null);
      this.locationView = null;
      this.currentAddressView.setOnClickListener(null);
      this.currentAddressView = null;

      // Cleared last so that the guard at the top of unbind catches a repeated call.
      this.target = null;
    }
  }
}

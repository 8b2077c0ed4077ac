/*
 * Connects the QR scanning screen to its layout. The Binding constructor finds the preview
 * surface, top image, scan-line image, crop and container layouts, title bar and tip text, and
 * writes each into a field of the activity. It also sends taps on the light, left and album views
 * to the activity's onClick. The three clicked views are kept on the Binding so that unbind can
 * remove their listeners, null every stored field and clear the target. A second unbind throws.
 */
package com.zaltaro.massage.qrcode.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;

public class CaptureActivity$$ViewBinder<T extends CaptureActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call returns a fresh Binding, and that Unbinder undoes only this particular binding.
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends CaptureActivity> implements Unbinder {
    public T target;

    /**
     * These three views have no field on the activity, so the Binding holds them only so that
     * unbind can detach their listeners.
     */
    public View lightView;

    public View leftView;

    public View albumView;

    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.sfvQrdecoder = finder.findRequiredViewAsType(source, R.id.sfv_qrdecoder, "field 'sfvQrdecoder'", SurfaceView.class);
      target.ivTop = finder.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
      target.ivScanLine = finder.findRequiredViewAsType(source, R.id.iv_scan_line, "field 'ivScanLine'", ImageView.class);
      target.rlCropView = finder.findRequiredViewAsType(source, R.id.rl_crop_view, "field 'rlCropView'", RelativeLayout.class);
      target.rlContainer = finder.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
      target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      // All three listeners forward to one onClick, which picks the action from the view's id. The
      // debouncing listener drops rapid repeat taps.
      view = finder.findRequiredView(source, R.id.iv_light, "method 'onClick'");
      lightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
      leftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_album, "method 'onClick'");
      albumView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, after which the stored views and listeners are already
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.sfvQrdecoder = null;
      target.ivTop = null;
      target.ivScanLine = null;
      target.rlCropView = null;
      target.rlContainer = null;
      target.rlTitle = null;
      target.tvTip = null;

      lightView.setOnClickListener(null);
      lightView = null;
      leftView.setOnClickListener(null);
      leftView = null;
      albumView.setOnClickListener(null);
      albumView = null;

      this.target = null;
    }
  }
}

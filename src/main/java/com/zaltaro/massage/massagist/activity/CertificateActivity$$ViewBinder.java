/*
 * Connects a CertificateActivity to its layout views. bind creates a CertificateActivityBinding,
 * whose constructor fetches ten required views by id from source into the target's fields and
 * routes clicks on iv_back to target.onViewClicked. unbind nulls every one of those fields and
 * detaches that listener. It can succeed only once per binding, because it also clears the stored
 * target.
 */
package com.zaltaro.massage.massagist.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;
import com.zaltaro.massage.view.RecyclerViewPager;

public class CertificateActivity$$ViewBinder<T extends CertificateActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new CertificateActivityBinding<>(target, finder, source);
  }

  public static class CertificateActivityBinding<T extends CertificateActivity> implements Unbinder {
    public T target;

    /**
     * Kept only so unbind can remove the back button's listener, because iv_back has no matching
     * field on the target.
     */
    public View backView;

    public CertificateActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvIdno = finder.findRequiredViewAsType(source, R.id.tv_idno, "field 'tvIdno'", TextView.class);
      target.sdvCertificate = finder.findRequiredViewAsType(source, R.id.sdv_certificate, "field 'sdvCertificate'", SimpleDraweeView.class);
      target.llCertificate = finder.findRequiredViewAsType(source, R.id.ll_certificate, "field 'llCertificate'", LinearLayout.class);
      // viewBg is declared as a plain View, so no type check is requested and findRequiredView is
      // used directly.
      target.viewBg = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
      target.vpPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", RecyclerViewPager.class);
      target.tvImgCount = finder.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
      target.flyLayout = finder.findRequiredViewAsType(source, R.id.fly_layout, "field 'flyLayout'", FrameLayout.class);
      target.sdvBl = finder.findRequiredViewAsType(source, R.id.sdv_bl, "field 'sdvBl'", SimpleDraweeView.class);
      target.llBl = finder.findRequiredViewAsType(source, R.id.ll_bl, "field 'llBl'", LinearLayout.class);
      // The description names a method rather than a field. ButterKnife uses it in the error if
      // iv_back is absent.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran. The field is cleared last, so this check catches
      // repeated calls.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvIdno = null;
      target.sdvCertificate = null;
      target.llCertificate = null;
      target.viewBg = null;
      target.vpPager = null;
      target.tvImgCount = null;
      target.flyLayout = null;
      target.sdvBl = null;
      target.llBl = null;

      // Clearing the listener releases its captured reference to target, along with the field
      // references nulled above.
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}

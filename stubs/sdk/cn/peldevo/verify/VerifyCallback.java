// Stand-in for MobTech's "FlyVerify" SDK (cn.peldevo.verify, not served): the one-click sign-in callback.
package cn.peldevo.verify;

import cn.peldevo.verify.common.exception.VerifyException;
import cn.peldevo.verify.datatype.VerifyResult;

public abstract class VerifyCallback {

    public abstract void onComplete(VerifyResult result);

    public abstract void onFailure(VerifyException e);

    public abstract void onOtherLogin();

    public abstract void onUserCanceled();
}

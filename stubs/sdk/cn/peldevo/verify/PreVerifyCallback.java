// Stand-in for MobTech's "FlyVerify" SDK (cn.peldevo.verify, not served): the pre-verification callback.
package cn.peldevo.verify;

import cn.peldevo.verify.common.exception.VerifyException;

public abstract class PreVerifyCallback {

    public abstract void onComplete(Void data);

    public abstract void onFailure(VerifyException e);
}

// Stand-in for MobTech's "FlyVerify" SDK (cn.peldevo.verify, not served): why a verification failed.
package cn.peldevo.verify.common.exception;

public class VerifyException extends Exception {

    public VerifyException(String message) {
        super(message);
    }
}

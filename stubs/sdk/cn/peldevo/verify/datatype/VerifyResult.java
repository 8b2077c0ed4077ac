// Stand-in for MobTech's "FlyVerify" SDK (cn.peldevo.verify, not served): the carrier tokens of a successful
// one-click sign-in (never produced by the stand-in FlyVerify, which always fails).
package cn.peldevo.verify.datatype;

public class VerifyResult {

    private final String token;
    private final String opToken;
    private final String operator;

    public VerifyResult(String token, String opToken, String operator) {
        this.token = token;
        this.opToken = opToken;
        this.operator = operator;
    }

    public String getToken() {
        return token;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getOperator() {
        return operator;
    }
}

// Stand-in for an internal of MobTech's "FlyVerify" SDK (cn.peldevo.commons, not served), needed by the first-commit
// file cn/peldevo/mgs/version/VersionQueryCallback. The SDK's string obfuscation is not known, so decode returns
// its input unchanged (the caller only uses the result as a metadata key to look up).
package cn.peldevo.commons;

public class StringDecoder {

    public static String decode(String encoded) {
        return encoded;
    }
}

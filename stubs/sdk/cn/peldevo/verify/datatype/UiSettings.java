// Stand-in for MobTech's "FlyVerify" SDK (cn.peldevo.verify, not served): the look of the one-click sign-in page.
// The stand-in FlyVerify shows no page, so the builder accepts the settings LoginActivity gives and keeps none.
package cn.peldevo.verify.datatype;

public class UiSettings {

    public static class Builder {

        public Builder setNumberOffsetY(int value) {
            return this;
        }

        public Builder setSloganOffsetY(int value) {
            return this;
        }

        public Builder setLoginBtnOffsetY(int value) {
            return this;
        }

        public Builder setLoginBtnWidth(int value) {
            return this;
        }

        public Builder setLoginBtnImgId(int value) {
            return this;
        }

        public Builder setLoginBtnTextId(String value) {
            return this;
        }

        public Builder setLoginBtnTextSize(int value) {
            return this;
        }

        public Builder setLogoHidden(boolean value) {
            return this;
        }

        public Builder setAgreementHidden(boolean value) {
            return this;
        }

        public Builder setCheckboxDefaultState(boolean value) {
            return this;
        }

        public Builder setSwitchAccHidden(boolean value) {
            return this;
        }

        public Builder setBottomTranslateAnim(boolean value) {
            return this;
        }

        public Builder setDialogMaskBackgroundClickClose(boolean value) {
            return this;
        }

        public Builder setDialogTheme(boolean value) {
            return this;
        }

        public Builder setDialogAlignBottom(boolean value) {
            return this;
        }

        public Builder setDialogWidth(int value) {
            return this;
        }

        public Builder setDialogHeight(int value) {
            return this;
        }

        public Builder setDialogOffsetX(int value) {
            return this;
        }

        public Builder setNavCloseImgOffsetRightX(int value) {
            return this;
        }

        public Builder setCheckboxHidden(boolean value) {
            return this;
        }

        public Builder setCheckboxImgId(int value) {
            return this;
        }

        public Builder setAgreementOffsetY(int value) {
            return this;
        }

        public Builder setAgreementColorId(int value) {
            return this;
        }

        public Builder setAgreementBaseTextColorId(int value) {
            return this;
        }

        public Builder setAgreementTextSize(int value) {
            return this;
        }

        public Builder setAgreementCmccText(String value) {
            return this;
        }

        public Builder setAgreementCuccText(String value) {
            return this;
        }

        public Builder setAgreementCtccText(String value) {
            return this;
        }

        public Builder setCusAgreementNameId1(String value) {
            return this;
        }

        public Builder setCusAgreementUrl1(String value) {
            return this;
        }

        public Builder setCusAgreementNameId2(String value) {
            return this;
        }

        public Builder setCusAgreementUrl2(String value) {
            return this;
        }

        public Builder setCusAgreementColor1(int value) {
            return this;
        }

        public Builder setCusAgreementColor2(int value) {
            return this;
        }

        public Builder setAgreementGravityLeft(boolean value) {
            return this;
        }

        /**
         * Each call returns a new UiSettings with no fields, so differently configured builders
         * produce indistinguishable settings, unlike the SDK, whose built settings carry the
         * values set.
         */
        public UiSettings build() {
            return new UiSettings();
        }
    }
}

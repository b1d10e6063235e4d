/*
 * Defines a field annotation for the Saripaar validation library along with the rule that checks a
 * String field against it. The types() element picks one branch in isValid. Each branch consults
 * CommonUtil helpers and, on failure, stores the text to show in currentMessage, which getMessage
 * returns, so getMessage reflects only the latest isValid call. message() is used when a value
 * fails the judgeNull, judgeSelect or judgeNullandNotZero gate. message2() is used when a value
 * passes that gate but fails the format check, and isNull() or isEmpty() let an unfilled value
 * pass for some types.
 */
package com.hyphenate.chatuidemo.saripaar;

import android.content.Context;

import com.hyphenate.chatuidemo.utils.CommonUtil;
import com.mobsandgeeks.saripaar.AnnotationRule;
import com.mobsandgeeks.saripaar.annotation.ValidateUsing;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import sc.com.zuimeimm.App;

/**
 * Runtime retention lets Saripaar read the annotation by reflection and find VerificationRule
 * through ValidateUsing; the annotation must also be given to Validator.registerAnnotation before
 * a Validator uses it.
 */
@ValidateUsing(Verification.VerificationRule.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Verification {

    int sequence() default -1;

    String message() default "数据为空";

    /**
     * Only textVerification reads messageResId: any value other than -1 is resolved through
     * App.context and replaces message().
     */
    int messageResId() default -1;

    String message2() default "格式错误";

    /**
     * isEmpty is read only by the password branch, and isNull only by the companyTel, email, name,
     * phone and handPhone branches; idCard, bankCard, text, textzero and isSelect ignore both.
     */
    boolean isEmpty() default false;

    boolean isNull() default false;

    VerificationType types() default VerificationType.text;

    /**
     * Keeps state between calls in currentMessage, so getMessage must follow the isValid call
     * whose failure it describes.
     */
    class VerificationRule extends AnnotationRule<Verification, String> {

        private String currentMessage;

        protected VerificationRule(Verification verification) {
            super(verification);
        }

        @Override
        public boolean isValid(String value) {
            // Cleared first so that a passing value leaves no message from an earlier failure.
            currentMessage = "";
            switch (mRuleAnnotation.types()) {
                case textzero:
                    return textzeroVerification(value);
                case text:
                    return textVerification(value);
                case phone:
                    return phoneVerification(value);
                case name:
                    return nameVerification(value);
                case idCard:
                    // Upper-cased before checking, so a trailing x is judged the same as X.
                    return idCardVerification(value.toUpperCase());
                case bankCard:
                    return bankCardVerification(value);
                case isSelect:
                    return isSelectVerification(value);
                case email:
                    return emailVerification(value);
                case handPhone:
                    return handPhoneVerification(value);
                case password:
                    // Spaces are stripped before both the gate and the format check, so "ab c" is
                    // checked as "abc".
                    return passwordVerification(value.replace(" ", ""));
                case companyTel:
                    return companyTelVerification(value);
            }
            // Every current VerificationType constant has a case above, so this is reached only by
            // a constant added without one.
            return false;
        }

        /**
         * Shared shape of the companyTel, email, name, phone and handPhone checks: a value passing
         * judgeNull must also pass the type-specific check or fail with message2; otherwise it
         * passes only if isNull() is true, else fails with message.
         */
        private boolean companyTelVerification(String value) {
            if (CommonUtil.judgeNull(value)) {
                if (CommonUtil.checkCompanyTel(value)) {
                    return true;
                } else {
                    currentMessage = mRuleAnnotation.message2();
                    return false;
                }
            } else {
                if (mRuleAnnotation.isNull()) {
                    return true;
                }
                currentMessage = mRuleAnnotation.message();
                return false;
            }
        }

        private boolean emailVerification(String value) {
            if (CommonUtil.judgeNull(value)) {
                if (CommonUtil.checkEmail(value)) {
                    return true;
                } else {
                    currentMessage = mRuleAnnotation.message2();
                    return false;
                }
            } else {
                if (mRuleAnnotation.isNull()) {
                    return true;
                }
                currentMessage = mRuleAnnotation.message();
                return false;
            }
        }

        private boolean isSelectVerification(String value) {
            if (CommonUtil.judgeSelect(value)) {
                return true;
            } else {
                // message() is appended to 请选择, so message = 城市 gives 请选择城市.
                currentMessage = "请选择" + mRuleAnnotation.message();
                return false;
            }
        }

        @Override
        public String getMessage(Context context) {
            return currentMessage;
        }

        private Boolean nameVerification(String value) {
            if (CommonUtil.judgeNull(value)) {
                if (CommonUtil.checkName(value)) {
                    return true;
                } else {
                    currentMessage = mRuleAnnotation.message2();
                    return false;
                }
            } else {
                if (mRuleAnnotation.isNull()) {
                    return true;
                }
                currentMessage = mRuleAnnotation.message();
                return false;
            }
        }

        private Boolean phoneVerification(String value) {
            if (CommonUtil.judgeNull(value)) {
                if (CommonUtil.checkPhone(value)) {
                    return true;
                } else {
                    currentMessage = mRuleAnnotation.message2();
                    return false;
                }
            } else {
                if (mRuleAnnotation.isNull()) {
                    return true;
                }
                currentMessage = mRuleAnnotation.message();
                return false;
            }
        }

        private Boolean handPhoneVerification(String value) {
            if (CommonUtil.judgeNull(value)) {
                if (CommonUtil.checkHandPhone(value)) {
                    return true;
                } else {
                    currentMessage = mRuleAnnotation.message2();
                    return false;
                }
            } else {
                if (mRuleAnnotation.isNull()) {
                    return true;
                }
                currentMessage = mRuleAnnotation.message();
                return false;
            }
        }


        /**
         * idCard and bankCard offer no isNull option: a value failing judgeNull always fails with
         * message().
         */
        private Boolean idCardVerification(String value) {
            if (CommonUtil.judgeNull(value)) {
                if (CommonUtil.checkIdentity(value)) {
                    return true;
                } else {
                    currentMessage = mRuleAnnotation.message2();
                    return false;
                }
            } else {
                currentMessage = mRuleAnnotation.message();
                return false;
            }
        }

        private Boolean bankCardVerification(String value) {
            // Spaces are removed first, so grouped input such as 6222 0000 1111 is judged as
            // 622200001111.
            value = value.replaceAll(" ", "");
            if (CommonUtil.judgeNull(value)) {
                if (CommonUtil.checkBankCard(value)) {
                    return true;
                } else {
                    currentMessage = mRuleAnnotation.message2();
                    return false;
                }
            } else {
                currentMessage = mRuleAnnotation.message();
                return false;
            }
        }

        private Boolean textVerification(String value) {
            if (CommonUtil.judgeNull(value)) {
                return true;
            } else {
                // A resource id set through messageResId takes precedence over message(), and
                // App.context must be available when this runs.
                if (mRuleAnnotation.messageResId() != -1) {
                    currentMessage = App.context.getString(mRuleAnnotation.messageResId());
                } else {
                    currentMessage = mRuleAnnotation.message();
                }
                return false;
            }
        }

        private Boolean textzeroVerification(String value) {
            // textzero has no format step, so it never uses message2.
            if (CommonUtil.judgeNullandNotZero(value)) {
                return true;
            } else {
                currentMessage = mRuleAnnotation.message();
                return false;
            }
        }


        private Boolean passwordVerification(String value) {
            if (CommonUtil.judgeNull(value)) {
                if (CommonUtil.checkPassword(value)) {
                    return true;
                } else {
                    currentMessage = mRuleAnnotation.message2();
                    return false;
                }
            } else {
                // For passwords an unfilled value is let through by isEmpty(), not isNull().
                if (mRuleAnnotation.isEmpty()) {
                    return true;
                }
                currentMessage = mRuleAnnotation.message();
                return false;
            }
        }

    }

}

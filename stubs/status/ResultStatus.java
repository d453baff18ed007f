// Stand-in for the Alipay SDK's result status table (bundled SDK internals, not in the served
// alipaysdk-android): the published result codes of an Alipay request and their messages.

package status;

public enum ResultStatus {
    SUCCEEDED(9000, "处理成功"),
    FAILED(4000, "系统繁忙，请稍后再试"),
    CANCELED(6001, "用户取消"),
    NETWORK_ERROR(6002, "网络连接异常"),
    PAY_WAITTING(8000, "支付结果确认中");

    private final int code;
    private final String memo;

    ResultStatus(int code, String memo) {
        this.code = code;
        this.memo = memo;
    }

    /** The status of a code (its ordinal); an unknown code counts as FAILED. */
    public static int resolve(int code) {
        for (ResultStatus status : values()) {
            if (status.code == code) {
                return status.ordinal();
            }
        }
        return FAILED.ordinal();
    }

    public static String codeOf(int status) {
        return String.valueOf(values()[status].code);
    }

    public static String memoOf(int status) {
        return values()[status].memo;
    }
}

// Stand-in for the Alipay SDK's result holder (bundled SDK internals, not in the served
// alipaysdk-android): the last result an Alipay page reported, for whoever reads it next.

package result;

public final class ResultStore {
    public static volatile String code;
    public static volatile String memo;

    private ResultStore() {
    }

    public static void setResult(String resultCode, String resultMemo) {
        code = resultCode;
        memo = resultMemo;
    }
}

package app.common.core.alipay;

import java.util.Map;

/**
 * The result map of an Alipay payment; its resultStatus is "9000" when paid, "6001" when the
 * user cancelled.
 */
public class PayResult {
    public Map<String, String> rawResult;
    public String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
        parseResult();
    }

    public void parseResult() {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

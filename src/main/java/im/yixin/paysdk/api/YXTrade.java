/*
 * Plain mutable holder for one trade's id, gateway address and result code, filled through
 * setters; the fields stay null or 0 until set.
 */
package im.yixin.paysdk.api;

/**
 * 交易：服务端下单得到的交易号与支付网关地址。
 */
public class YXTrade {
    private String id;
    private String gateUrl;
    private int result;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGateUrl() {
        return gateUrl;
    }

    public void setGateUrl(String gateUrl) {
        this.gateUrl = gateUrl;
    }

    public void setResult(int result) {
        this.result = result;
    }
}

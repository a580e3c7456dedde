package com.rallero.business.indulge.bean;

/**
 * The anti-indulgence state of the logged-in account (ANTI_INDULGENCE_INDEX_URL).
 */
public class IndulgeInfo {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        // "0": the region needs no check.
        private String city_status;
        // "0" adult, "1" minor; anything else: not verified yet.
        private String binding_status;

        public String getCity_status() {
            return city_status;
        }

        public String getBinding_status() {
            return binding_status;
        }
    }
}

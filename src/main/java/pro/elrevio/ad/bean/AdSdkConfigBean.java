/*
 * Maps the server's config reply for Gson; only data is kept, and AdSdkHttpUtil.getConfig hands it
 * to AdSdk as sConfig. String ids start empty, so an id missing from the reply reads as empty,
 * which each ad class treats as having no placement. Integer fields default to 0.
 */
package pro.elrevio.ad.bean;

/**
 * SDK服务器返回的配置：{"code":0,"data":{...}}，由Gson解析
 */
public class AdSdkConfigBean {
    /**
     * Null when the reply has no data, in which case getConfig yields null and AdSdk treats
     * initialization as failed.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Gson builds this class with its no-argument constructor, so the empty-string initializers
     * apply before the JSON values are set.
     */
    public static class Data {
        /** 聚合平台的应用id，非空时插屏用jhg开头的配置 */
        private String jhgAppId = "";
        /** 优量汇开屏广告位id */
        private String jhgKaipingId = "";
        /** 原生开屏广告位id */
        private String jhgKaipingYuanshengId = "";
        /** 原生插屏（AdSdkDF2）广告位id */
        private String jhgChapingYuanshengId = "";
        /** 插屏（AdSdkDI3）广告位id */
        private String jhgChapingId = "";
        /** 激励视频广告位id */
        private String jhgJiliId = "";
        /** 1：原生开屏优先 */
        private int jhgIsKaipingYuansheng;
        /** 开屏平台1的数量，0为不展示 */
        private int jhgKaipingKaiping;
        /** 开屏平台2的数量，0为不展示 */
        private int jhgKaipingYuansheng;
        /** 原生开屏的类型：0、1用布局f1，其他用f2 */
        private int kaiPingYuanShengLeiXing;
        /** 原生开屏跳过区域的宽，单位dp */
        private int daxiaoKaipingYuanshengKuanG;
        /** 原生开屏跳过区域的高，单位dp */
        private int daxiaoKaipingYuanshengGaoG;
        /** 1：原生插屏优先 */
        private int jhgIsChapingYuansheng;
        /** 插屏平台1的数量，0为不展示 */
        private int jhgChapingYuansheng;
        /** 插屏平台2的数量，0为不展示 */
        private int jhgChapingChaping;
        /** 1：原生插屏优先（非jhg） */
        private int isChapingYuansheng;
        /** 插屏平台1的数量（非jhg） */
        private int chapingYuansheng2;
        /** 插屏平台2的数量（非jhg） */
        private int chapingYuansheng3;
        /** 1：下载类广告需二次确认 */
        private int isOpenDownloadConfirm;

        public String getJhgAppId() {
            return jhgAppId;
        }

        public String getJhgKaipingId() {
            return jhgKaipingId;
        }

        public String getJhgKaipingYuanshengId() {
            return jhgKaipingYuanshengId;
        }

        /**
         * Read by AdSdkDF2.load as its placement id.
         */
        public String getJhgChapingYuanshengId() {
            return jhgChapingYuanshengId;
        }

        /**
         * Read by AdSdkDI3.load as its placement id.
         */
        public String getJhgChapingId() {
            return jhgChapingId;
        }

        /**
         * Read by AdSdkReward; an empty value ends show() with an error.
         */
        public String getJhgJiliId() {
            return jhgJiliId;
        }

        public int getJhgIsKaipingYuansheng() {
            return jhgIsKaipingYuansheng;
        }

        public int getJhgKaipingKaiping() {
            return jhgKaipingKaiping;
        }

        public int getJhgKaipingYuansheng() {
            return jhgKaipingYuansheng;
        }

        public int getKaiPingYuanShengLeiXing() {
            return kaiPingYuanShengLeiXing;
        }

        public int getDaxiaoKaipingYuanshengKuanG() {
            return daxiaoKaipingYuanshengKuanG;
        }

        public int getDaxiaoKaipingYuanshengGaoG() {
            return daxiaoKaipingYuanshengGaoG;
        }

        public int getJhgIsChapingYuansheng() {
            return jhgIsChapingYuansheng;
        }

        public int getJhgChapingYuansheng() {
            return jhgChapingYuansheng;
        }

        public int getJhgChapingChaping() {
            return jhgChapingChaping;
        }

        public int isChapingYuansheng() {
            return isChapingYuansheng;
        }

        public int getChapingYuansheng2() {
            return chapingYuansheng2;
        }

        public int getChapingYuansheng3() {
            return chapingYuansheng3;
        }

        /**
         * AdSdk.isOpenDownloadConfirm compares this value with 1.
         */
        public int isOpenDownloadConfirm() {
            return isOpenDownloadConfirm;
        }
    }
}

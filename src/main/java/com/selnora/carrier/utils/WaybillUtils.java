/*
 * Turns waybill, vehicle, role, fund, bank and sign codes into display text, icon resources and
 * card backgrounds. Each lookup stands alone, and several return null, 0 or -1 for a code they do
 * not list, so callers must check the result. The two weight-text methods form a pair over the
 * same accounting data: for price type 1 the accounting style decides which of the loaded and
 * received weights carries the settlement label, and each may write "0" into the other weight
 * field of the bean it is given.
 */
package com.selnora.carrier.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnora.carrier.R;
import com.selnora.carrier.utils.bean.ProvinceBean;
import com.selnora.carrier.utils.bean.WaybillDetailBean;

import java.util.ArrayList;
import java.util.List;

public class WaybillUtils {

    public final static String[] statusTexts = {"待分配", "待发货", "待司机送达", "待签收核算", "已完成"};

    /**
     * 根据货运单状态返回状态文字
     */
    public static String getStatusText(int status, int auditStatus) {
        // auditStatus 3 overrides any status value, so it must be checked before the
        // switch.
        if (auditStatus == 3) {
            return "重新上传资料";
        }

        switch (status) {
            case 10:
                return "待指定驾驶员/车辆";
            case 0:
                return "待指定承运人";
            case 15:
                return "确认发货";
            case 20:
                return "确认送达";
            case 50:
                return "待签收核算";
            case 100:
                return "已完成";
            case 40:
                return "资料审核失败(重新上传资料)";
            // Any status not listed returns null.
            default:
                return null;
        }
    }

    /**
     * 根据车辆的认证状态返回图标
     */
    public static int getVehicleCheckIcon(int checkStatus) {
        switch (checkStatus) {
            case 1:
                return R.mipmap.vehicle_check_success;
            case 0:
                return R.mipmap.vehicle_checkeing;
            case 2:
                return R.mipmap.vehicle_check_failed;
        }
        // An unlisted status returns 0, which is not a valid resource id.
        return 0;
    }

    /**
     * 根据角色码返回角色名
     */
    public static String getRoleText(int role) {
        switch (role) {
            case 512:
                return "承运人";
            case 1024:
                return "托运人";
            case 0:
                return "平台";
        }
        // Any other role code returns null.
        return null;
    }

    /**
     * 根据资金的类型，获取金额的符号
     */
    public static String getAmountSign(int type) {
        // Only types 1, 5 and 6 are positive; every other value, including unknown ones, gets a
        // minus sign.
        if (type == 1 || type == 5 || type == 6) {
            return "+";
        }
        return "-";

    }

    /**
     * 根据银行编码返回银行logo
     */
    public static int getBankLogoRes(String bankCode) {
        // bankCode must not be null: a switch on a null String throws NullPointerException.
        switch (bankCode) {
            case "01040000":
                return R.mipmap.bank_boc;
            case "03010000":
                return R.mipmap.bank_comm;
            case "01050000":
                return R.mipmap.bank_ccb;
            case "01080000":
                return R.mipmap.bank_cmb;
            case "01020000":
                return R.mipmap.bank_icbc;
            case "01000000":
                return R.mipmap.bank_psbc;
            case "01030000":
                return R.mipmap.bank_abc;
            case "03040000":
                return R.mipmap.bank_huaxia;
        }
        // An unlisted bank code returns -1 rather than a drawable id.
        return -1;
    }

    /**
     * 根据银行编码返回圆角的银行卡背景，未列出的银行使用默认颜色
     */
    public static Drawable getBankBackground(String bankCode) {
        // The default colour is also the one set for code 01020000, so that case leaves it
        // unchanged.
        int color = 0xffe75a67;
        // As in getBankLogoRes, a null bankCode throws here.
        switch (bankCode) {
            case "01040000":
            case "01080000":
                color = 0xffcb3131;
                break;
            case "01020000":
                color = 0xffe75a67;
                break;
            case "01000000":
                color = 0xff0f865e;
                break;
            case "01030000":
                color = 0xff009988;
                break;
            case "01050000":
                color = 0xff3d6ec4;
                break;
            case "03010000":
                color = 0xff1b4f94;
                break;
        }

        // Corners are 5 dp converted to pixels with DensityUtils.
        return ShapeUtils.createRoundedDrawable(color, DensityUtils.dp2px(5));
    }

    /**
     * 根据车辆类型码返回车辆类型文字
     */
    public static String getTruckTypeText(int type) {
        // Only 0 gets the first label; any other value, including negatives, gets the second.
        if (type == 0) {
            return "4.5吨及以下";
        } else {
            return "4.5吨以上";
        }
    }

    /**
     * 根据省份简称返回省份编码，找不到时返回null
     */
    public static String getProvinceCode(String text) {
        String provinces = "[{\"text\":\"陕\",\"code\":\"610101\"},{\"text\":\"京\",\"code\":\"110101\"},{\"text\":\"津\",\"code\":\"120101\"},{\"text\":\"沪\",\"code\":\"310101\"},{\"text\":\"冀\",\"code\":\"130101\"},{\"text\":\"豫\",\"code\":\"410101\"},{\"text\":\"云\",\"code\":\"530101\"},{\"text\":\"辽\",\"code\":\"210101\"},{\"text\":\"黑\",\"code\":\"230101\"},{\"text\":\"湘\",\"code\":\"430101\"},{\"text\":\"皖\",\"code\":\"340101\"},{\"text\":\"鲁\",\"code\":\"370101\"},{\"text\":\"新\",\"code\":\"650101\"},{\"text\":\"苏\",\"code\":\"320101\"},{\"text\":\"浙\",\"code\":\"330101\"},{\"text\":\"赣\",\"code\":\"360101\"},{\"text\":\"鄂\",\"code\":\"420101\"},{\"text\":\"桂\",\"code\":\"450101\"},{\"text\":\"甘\",\"code\":\"620101\"},{\"text\":\"晋\",\"code\":\"140101\"},{\"text\":\"蒙\",\"code\":\"150101\"},{\"text\":\"吉\",\"code\":\"220101\"},{\"text\":\"闽\",\"code\":\"350101\"},{\"text\":\"贵\",\"code\":\"520101\"},{\"text\":\"粤\",\"code\":\"440101\"},{\"text\":\"川\",\"code\":\"510101\"},{\"text\":\"青\",\"code\":\"630101\"},{\"text\":\"藏\",\"code\":\"540101\"},{\"text\":\"琼\",\"code\":\"460101\"},{\"text\":\"宁\",\"code\":\"640101\"},{\"text\":\"渝\",\"code\":\"500101\"}]";

        Gson gson = new Gson();
        // The JSON list is parsed on every call.
        List<ProvinceBean> provinceBeans = gson.fromJson(provinces, new TypeToken<List<ProvinceBean>>() {
        }.getType());
        String code = null;
        for (ProvinceBean provinceBean : provinceBeans) {
            // TextUtils.equals accepts null, so a null text simply matches nothing; the loop does
            // not stop early, so if two entries shared a text the later code would win.
            if (TextUtils.equals(text, provinceBean.text)) {
                code = provinceBean.code;
            }
        }
        return code;
    }

    /**
     * 根据运单的详情，返回装车重量文本
     */
    public static String getSupplyWeightText(WaybillDetailBean.DataBean dataBean) {
        if (TextUtils.isEmpty(dataBean.accounting.received_ton)) {
            // This writes into the caller's bean, so the received weight stays "0" after the call.
            dataBean.accounting.received_ton = "0";
        }
        if (!TextUtils.isEmpty(dataBean.accounting.supply_ton)) {
            // For price type 1 the style picks which weight is labelled the settlement weight;
            // other price types show the loaded weight plainly.
            if (dataBean.price_type == 1) {
                switch (dataBean.accounting.accounting_style) {
                    case 1:
                        // Style 1 labels the smaller weight: received 9.5 and loaded 10 gives
                        // plain "10吨" here, while getReceivedWeightText labels 9.5. On a tie the
                        // loaded weight gets the label.
                        if (PhoneValidator.parseFloat(dataBean.accounting.received_ton, 0.0F) < PhoneValidator.parseFloat(dataBean.accounting.supply_ton, 0.0F)) {
                            return dataBean.accounting.supply_ton + "吨";
                        } else {
                            return dataBean.accounting.supply_ton + "吨(结算重量)";
                        }
                    case 2:
                        // Style 2 labels the larger weight; a tie again labels the loaded weight,
                        // since the test is strict.
                        if (PhoneValidator.parseFloat(dataBean.accounting.received_ton, 0.0F) > PhoneValidator.parseFloat(dataBean.accounting.supply_ton, 0.0F)) {
                            return dataBean.accounting.supply_ton + "吨";
                        } else {
                            return dataBean.accounting.supply_ton + "吨(结算重量)";
                        }
                    // Style 3 always labels the received weight and style 4 always the loaded one.
                    case 3:
                        return dataBean.accounting.supply_ton + "吨";
                    case 4:
                        return dataBean.accounting.supply_ton + "吨(结算重量)";
                }
                // Any other style returns null.
                return null;
            } else {
                return dataBean.accounting.supply_ton + "吨";
            }
        }
        // An empty loaded weight returns null; by then the received weight may already have been
        // set to "0".
        return null;
    }

    /**
     * 根据运单的详情，返回收货重量文本
     */
    public static String getReceivedWeightText(WaybillDetailBean.DataBean dataBean) {
        // An empty received weight returns null at once without touching the bean; otherwise an
        // empty loaded weight is written back as "0".
        if (!TextUtils.isEmpty(dataBean.accounting.received_ton)) {
            if (TextUtils.isEmpty(dataBean.accounting.supply_ton)) {
                dataBean.accounting.supply_ton = "0";
            }
        } else {
            return null;
        }

        if (dataBean.price_type == 1) {
            switch (dataBean.accounting.accounting_style) {
                case 1:
                    // Mirrors getSupplyWeightText: with received 9.5 and loaded 10 under style 1
                    // this returns "9.5吨(结算重量)", so for styles 1 to 4 with both weights present,
                    // exactly one of the pair carries the label.
                    if (PhoneValidator.parseFloat(dataBean.accounting.received_ton, 0.0F) < PhoneValidator.parseFloat(dataBean.accounting.supply_ton, 0.0F)) {
                        return dataBean.accounting.received_ton + "吨(结算重量)";
                    } else {
                        return dataBean.accounting.received_ton + "吨";
                    }
                case 2:
                    if (PhoneValidator.parseFloat(dataBean.accounting.received_ton, 0.0F) > PhoneValidator.parseFloat(dataBean.accounting.supply_ton, 0.0F)) {
                        return dataBean.accounting.received_ton + "吨(结算重量)";
                    } else {
                        return dataBean.accounting.received_ton + "吨";
                    }
                case 3:
                    return dataBean.accounting.received_ton + "吨(结算重量)";
                case 4:
                    return dataBean.accounting.received_ton + "吨";
            }
            // Any other style returns null.
            return null;
        } else {
            return dataBean.accounting.received_ton + "吨";
        }
    }

    /**
     * 根据剩余订单数量以及状态得到剩余订单数量文本
     */
    public static String getRemainingAmountText(int status, int autoUpdate, String total) {
        // For status 100, any nonzero autoUpdate shows the fixed 99+ text and ignores total.
        // Zero shows total.
        if (status == 100) {
            if (autoUpdate != 0) {
                return "剩99+个名额";
            } else {
                return "剩" + total + "个名额";
            }
        } else {
            return "共" + total + "个名额";
        }
    }

    /**
     * 构建特定数量的空列表(用于做骨架)
     */
    public static List<Object> createEmptyList(int count) {
        // A count of zero or less yields an empty list; each element is a distinct placeholder
        // Object.
        List<Object> objects = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            objects.add(new Object());
        }
        return objects;
    }

    public static boolean isListEmpty(List list) {
        // A null list counts as empty.
        return list == null || list.size() == 0;
    }

    public static String getSignStatusText(int signStatus) {
        // Only 1 gives 已签; every other value gives 待签.
        if (signStatus == 1) {
            return "已签";
        } else {
            return "待签";
        }
    }
}

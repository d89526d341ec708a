package com.milatro.bluetooth;

import java.nio.charset.StandardCharsets;

/**
 * Reads the card's 256-byte text block into an IDCardInfo.
 */
public class Utility {

    /**
     * 民族代码 01 to 56 in order; 97 and 98 are handled apart.
     */
    private static final String[] NATIONS = {
            "汉", "蒙古", "回", "藏", "维吾尔", "苗", "彝", "壮", "布依", "朝鲜",
            "满", "侗", "瑶", "白", "土家", "哈尼", "哈萨克", "傣", "黎", "傈僳",
            "佤", "畲", "高山", "拉祜", "水", "东乡", "纳西", "景颇", "柯尔克孜", "土",
            "达斡尔", "仫佬", "羌", "布朗", "撒拉", "毛南", "仡佬", "锡伯", "阿昌", "普米",
            "塔吉克", "怒", "乌孜别克", "俄罗斯", "鄂温克", "德昂", "保安", "裕固", "京", "塔塔尔",
            "独龙", "鄂伦春", "赫哲", "门巴", "珞巴", "基诺"};

    private Utility() {
    }

    /**
     * The block holds UCS-2 little-endian text in fixed fields, padded with spaces: name (30
     * bytes), sex code (2), nation code (4), birth date yyyyMMdd (16), address (70), ID number
     * (36), issuing authority (30), valid from yyyyMMdd (16), valid to yyyyMMdd or 长期 (16), then
     * 36 reserved bytes. Codes become their names and the validity dates become yyyy.MM.dd.
     */
    public static void PersonInfoUtoG(byte[] header, IDCardInfo info) {
        info.setPeopleName(field(header, 0, 30));
        info.setSex(sexName(field(header, 30, 2)));
        info.setPeople(nationName(field(header, 32, 4)));
        info.setBirthDay(field(header, 36, 16));
        info.setAddr(field(header, 52, 70));
        info.setIDCard(field(header, 122, 36));
        info.setDepartment(field(header, 158, 30));
        info.setStrartDate(dotDate(field(header, 188, 16)));
        info.setEndDate(dotDate(field(header, 204, 16)));
    }

    private static String field(byte[] header, int offset, int length) {
        return new String(header, offset, length, StandardCharsets.UTF_16LE).trim();
    }

    private static String sexName(String code) {
        switch (code) {
            case "1":
                return "男";
            case "2":
                return "女";
            case "9":
                return "未说明";
            default:
                return "未知";
        }
    }

    private static String nationName(String code) {
        try {
            int number = Integer.parseInt(code);
            if (number >= 1 && number <= NATIONS.length) {
                return NATIONS[number - 1];
            }
            if (number == 98) {
                return "外国血统中国籍人士";
            }
        } catch (NumberFormatException e) {
            return code;
        }
        return "其他";
    }

    /**
     * "20150304" gives "2015.03.04"; anything else (such as 长期) stays as it is.
     */
    private static String dotDate(String date) {
        if (date.length() == 8 && date.matches("\\d{8}")) {
            return date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6, 8);
        }
        return date;
    }
}

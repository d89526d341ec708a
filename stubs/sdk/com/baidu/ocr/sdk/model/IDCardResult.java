// Stand-in for the Baidu OCR SDK's IDCardResult: the fields of a Chinese ID card read from the text
// an OCR program recognised on its photo. Front: name (after 姓名), gender (性别, else from the
// number's 17th digit), ethnic group (民族), birthday yyyyMMdd (出生, else from the number), address
// (住址 up to the number line) and the 18-character number. Back: issuing authority (签发机关) and
// the validity period's dates yyyyMMdd (the expiry may be 长期). A field not found is "".
package com.baidu.ocr.sdk.model;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IDCardResult {

    private static final Pattern ID_NUMBER = Pattern.compile("\\d{17}[\\dXx]");
    private static final Pattern BIRTH = Pattern.compile("出生(\\d{4})年(\\d{1,2})月(\\d{1,2})日?");
    private static final Pattern DATE = Pattern.compile("(\\d{4})[.\\-/年]?(\\d{2})[.\\-/月]?(\\d{2})日?");

    private Word name = new Word("");
    private Word gender = new Word("");
    private Word ethnic = new Word("");
    private Word birthday = new Word("");
    private Word address = new Word("");
    private Word idNumber = new Word("");
    private Word issueAuthority = new Word("");
    private Word signDate = new Word("");
    private Word expiryDate = new Word("");

    /** Reads the fields of the given side from recognised text. */
    public static IDCardResult parse(String text, String idCardSide) {
        IDCardResult result = new IDCardResult();
        List<String> lines = new ArrayList<>();
        for (String line : text.split("\\r?\\n")) {
            String compact = line.replaceAll("\\s+", "");
            if (!compact.isEmpty()) {
                lines.add(compact);
            }
        }
        // Any side other than "back", including null, is read as the front. Fields come only from
        // where labels fall in the recognised lines, so a label the OCR program misreads leaves
        // its field "". The Baidu cloud service instead returns each field it locates on the card.
        if (IDCardParams.ID_CARD_SIDE_BACK.equals(idCardSide)) {
            result.readBack(lines);
        } else {
            result.readFront(lines);
        }
        return result;
    }

    private void readFront(List<String> lines) {
        int numberLine = lines.size();
        for (int i = 0; i < lines.size(); i++) {
            Matcher matcher = ID_NUMBER.matcher(lines.get(i));
            if (matcher.find()) {
                idNumber = new Word(matcher.group().toUpperCase());
                numberLine = i;
                break;
            }
        }
        name = new Word(after(lines, "姓名"));
        ethnic = new Word(after(lines, "民族"));
        String genderText = after(lines, "性别");
        if (genderText.startsWith("男") || genderText.startsWith("女")) {
            gender = new Word(genderText.substring(0, 1));
        } else if (!idNumber.getWords().isEmpty()) {
            gender = new Word((idNumber.getWords().charAt(16) - '0') % 2 == 1 ? "男" : "女");
        }
        for (String line : lines) {
            Matcher matcher = BIRTH.matcher(line);
            if (matcher.find()) {
                birthday = new Word(String.format("%s%02d%02d", matcher.group(1),
                        Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3))));
                break;
            }
        }
        if (birthday.getWords().isEmpty() && !idNumber.getWords().isEmpty()) {
            birthday = new Word(idNumber.getWords().substring(6, 14));
        }
        StringBuilder addressText = new StringBuilder();
        for (int i = 0; i < numberLine; i++) {
            int at = lines.get(i).indexOf("住址");
            if (at >= 0) {
                addressText.append(lines.get(i).substring(at + 2));
                for (int j = i + 1; j < numberLine && !lines.get(j).contains("公民身份"); j++) {
                    addressText.append(lines.get(j));
                }
                break;
            }
        }
        address = new Word(addressText.toString());
    }

    private void readBack(List<String> lines) {
        issueAuthority = new Word(after(lines, "签发机关"));
        for (String line : lines) {
            int at = line.indexOf("有效期限");
            if (at < 0) {
                continue;
            }
            String period = line.substring(at + 4);
            Matcher matcher = DATE.matcher(period);
            if (matcher.find()) {
                signDate = new Word(matcher.group(1) + matcher.group(2) + matcher.group(3));
                if (matcher.find()) {
                    expiryDate = new Word(matcher.group(1) + matcher.group(2) + matcher.group(3));
                } else if (period.contains("长期")) {
                    expiryDate = new Word("长期");
                }
            }
            break;
        }
    }

    /** The rest of the first line holding the label, "" when no line does. */
    private static String after(List<String> lines, String label) {
        for (String line : lines) {
            int at = line.indexOf(label);
            if (at >= 0) {
                String rest = line.substring(at + label.length());
                return label.equals("性别") ? rest : cutAtNextLabel(rest);
            }
        }
        return "";
    }

    private static String cutAtNextLabel(String text) {
        for (String label : new String[]{"性别", "民族", "出生", "住址", "公民身份"}) {
            int at = text.indexOf(label);
            if (at >= 0) {
                text = text.substring(0, at);
            }
        }
        return text;
    }

    public Word getName() {
        return name;
    }

    public Word getGender() {
        return gender;
    }

    public Word getEthnic() {
        return ethnic;
    }

    public Word getBirthday() {
        return birthday;
    }

    public Word getAddress() {
        return address;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getIssueAuthority() {
        return issueAuthority;
    }

    public Word getSignDate() {
        return signDate;
    }

    public Word getExpiryDate() {
        return expiryDate;
    }
}

package com.milatro.bluetooth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.example.libdecodewlt.RAW2BMP;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws an ID card from the fields and photo of an IDCardInfo.
 */
public class GetImg {

    /** The decoded photo: 102 × 126 pixels, 3 bytes (B, G, R) each, rows from the top. */
    private static final int PHOTO_WIDTH = 102;
    private static final int PHOTO_HEIGHT = 126;

    /** Key the photo decoder takes, the same HSBlueApi.Unpack passes. */
    static final int DECODE_KEY = 602;

    /** ID cards are 85.6 mm × 54 mm. */
    private static final float CARD_RATIO = 54f / 85.6f;

    private GetImg() {
    }

    /**
     * @param side 1 draws the front (name, sex, nation, birth date, address, ID number and the
     *             photo), any other value the back (issuing authority and validity)
     * @return a card as wide as the screen
     */
    public static Bitmap ShowBmp(IDCardInfo info, Context context, int side) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = Math.round(width * CARD_RATIO);
        Bitmap card = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawColor(Color.rgb(243, 241, 234));

        float unit = width / 85.6f;
        Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.rgb(30, 110, 190));
        labelPaint.setTextSize(3f * unit);
        Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(Color.BLACK);
        valuePaint.setTextSize(3.5f * unit);

        float left = 5 * unit;
        float valueLeft = 17 * unit;
        if (side == 1) {
            float textRight = 55 * unit;
            drawLine(canvas, "姓名", info.getPeopleName(), left, valueLeft, 10 * unit, labelPaint, valuePaint);
            drawLine(canvas, "性别", info.getSex(), left, valueLeft, 17 * unit, labelPaint, valuePaint);
            drawLine(canvas, "民族", info.getPeople(), 30 * unit, 38 * unit, 17 * unit, labelPaint, valuePaint);
            drawLine(canvas, "出生", formatBirthDay(info.getBirthDay()), left, valueLeft, 24 * unit, labelPaint, valuePaint);
            canvas.drawText("住址", left, 31 * unit, labelPaint);
            float y = 31 * unit;
            for (String line : wrap(info.getAddr(), valuePaint, textRight - valueLeft)) {
                canvas.drawText(line, valueLeft, y, valuePaint);
                y += 4.5f * unit;
            }
            drawLine(canvas, "公民身份号码", info.getIDCard(), left, 28 * unit, 48 * unit, labelPaint, valuePaint);

            Bitmap photo = decodePhoto(info.getwltdata());
            if (photo != null) {
                Rect target = new Rect(Math.round(58 * unit), Math.round(6 * unit), Math.round(80 * unit), Math.round(33 * unit));
                canvas.drawBitmap(photo, null, target, null);
            }
        } else {
            Paint titlePaint = new Paint(valuePaint);
            titlePaint.setTextSize(5f * unit);
            titlePaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("中华人民共和国", width / 2f, 14 * unit, titlePaint);
            canvas.drawText("居民身份证", width / 2f, 22 * unit, titlePaint);
            drawLine(canvas, "签发机关", info.getDepartment(), 15 * unit, 32 * unit, 40 * unit, labelPaint, valuePaint);
            drawLine(canvas, "有效期限", info.getStrartDate() + "-" + info.getEndDate(),
                    15 * unit, 32 * unit, 47 * unit, labelPaint, valuePaint);
        }
        return card;
    }

    private static void drawLine(Canvas canvas, String label, String value, float labelX, float valueX, float y,
                                 Paint labelPaint, Paint valuePaint) {
        canvas.drawText(label, labelX, y, labelPaint);
        canvas.drawText(value, valueX, y, valuePaint);
    }

    /**
     * "19900102" gives "1990年1月2日"; anything else is shown as it is.
     */
    private static String formatBirthDay(String birthDay) {
        if (birthDay.matches("\\d{8}")) {
            return String.format("%s年%d月%d日", birthDay.substring(0, 4),
                    Integer.parseInt(birthDay.substring(4, 6)), Integer.parseInt(birthDay.substring(6, 8)));
        }
        return birthDay;
    }

    private static List<String> wrap(String text, Paint paint, float maxWidth) {
        List<String> lines = new ArrayList<>();
        int start = 0;
        while (start < text.length()) {
            int count = paint.breakText(text, start, text.length(), true, maxWidth, null);
            // At least one character per line, so the loop always moves on.
            count = Math.max(1, count);
            lines.add(text.substring(start, start + count));
            start += count;
        }
        return lines;
    }

    /**
     * @return the photo, or null when the data cannot be decoded
     */
    private static Bitmap decodePhoto(byte[] wltData) {
        byte[] bgr = new byte[PHOTO_WIDTH * PHOTO_HEIGHT * 3];
        if (RAW2BMP.HS_RAW2BMP(wltData, bgr, DECODE_KEY) != 0) {
            return null;
        }
        int[] pixels = new int[PHOTO_WIDTH * PHOTO_HEIGHT];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.rgb(bgr[i * 3 + 2] & 0xff, bgr[i * 3 + 1] & 0xff, bgr[i * 3] & 0xff);
        }
        return Bitmap.createBitmap(pixels, PHOTO_WIDTH, PHOTO_HEIGHT, Bitmap.Config.ARGB_8888);
    }
}

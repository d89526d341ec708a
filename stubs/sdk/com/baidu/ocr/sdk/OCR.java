// Stand-in for the Baidu OCR SDK's OCR: ID-card recognition hands the photo on to Debian's
// tesseract program (chi_sim+eng) on a worker thread and fills an IDCardResult from the text it
// prints; the answer, or the error when the program is missing or fails, reaches the listener on the
// main thread. There is no licence token for the vendor's on-device helpers.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class OCR {

    /** The OCR program is missing or could not be started. */
    public static final int ERROR_PROGRAM_MISSING = 283501;
    /** The OCR program ran but failed on the image. */
    public static final int ERROR_RECOGNITION_FAILED = 283502;

    private static OCR instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** No licence token is held. */
    public String getLicense() {
        return null;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        new Thread(() -> {
            try {
                String text = runTesseract(params.getImageFile(), params.isDetectDirection());
                IDCardResult result = IDCardResult.parse(text, params.getIdCardSide());
                mainHandler.post(() -> listener.onResult(result));
            } catch (OCRError error) {
                mainHandler.post(() -> listener.onError(error));
            }
        }, "OCR").start();
    }

    private static String runTesseract(File image, boolean detectDirection) throws OCRError {
        List<String> command = new ArrayList<>();
        command.add("tesseract");
        command.add(image.getAbsolutePath());
        command.add("stdout");
        command.add("-l");
        command.add("chi_sim+eng");
        if (detectDirection) {
            command.add("--psm");
            command.add("1");
        }
        File errorLog = null;
        Process process = null;
        try {
            errorLog = File.createTempFile("tesseract", ".log");
            ProcessBuilder builder = new ProcessBuilder(command).redirectError(errorLog);
            // tesseract's OpenMP threads spin badly on a busy machine; one thread is fast
            builder.environment().put("OMP_THREAD_LIMIT", "1");
            try {
                process = builder.start();
            } catch (IOException e) {
                throw new OCRError(ERROR_PROGRAM_MISSING, "文字识别程序不可用: " + e.getMessage(), e);
            }
            process.getOutputStream().close();
            String text = read(process.getInputStream());
            if (process.waitFor() != 0) {
                String errors = new String(Files.readAllBytes(errorLog.toPath()), StandardCharsets.UTF_8).trim();
                throw new OCRError(ERROR_RECOGNITION_FAILED, "文字识别失败: " + errors, null);
            }
            return text;
        } catch (IOException e) {
            throw new OCRError(ERROR_RECOGNITION_FAILED, "文字识别失败: " + e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new OCRError(ERROR_RECOGNITION_FAILED, "文字识别被中断", e);
        } finally {
            if (process != null) {
                process.destroy();
            }
            if (errorLog != null) {
                errorLog.delete();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}

package com.milatro.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Reading an ID card from the Bluetooth reader (IDCardReadPresenter: connect, then Read_Card):
 * the command frames the reader accepts, the reply frame with its check byte, and the card's
 * text block turned into the fields the contract screens show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HSBlueApiTest {

    /** Field lengths of the card's text block, in bytes, in order. */
    private static final int[] FIELDS = {30, 2, 4, 16, 70, 36, 30, 16, 16, 36};

    @Test
    public void everyCommandFrameCarriesItsLengthAndCheckByte() {
        for (byte[] frame : Arrays.asList(HsCmd.cmd_SAM, HsCmd.cmd_find, HsCmd.cmd_read, HsCmd.cmd_sleep, HsCmd.cmd_weak)) {
            assertEquals(frame.length - 7, ((frame[5] & 0xff) << 8) + (frame[6] & 0xff));
            int check = 0;
            for (int i = 5; i < frame.length; i++) {
                check ^= frame[i];
            }
            assertEquals(0, check);
        }
    }

    @Test
    public void readCardDecodesTheReadersReplyAndRefusesABadCheckByte() throws Exception {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("CVR-100B");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        HSBlueApi api = new HSBlueApi(RuntimeEnvironment.getApplication());
        assertEquals(0, api.init());
        assertEquals(0, api.connect());

        byte[] text = textBlock("张三", "1", "01", "19900307", "北京市东城区景山前街4号", "110101199003070011",
                "北京市公安局东城分局", "20150304", "20350304");
        byte[] good = readReply(text);
        byte[] spoilt = good.clone();
        spoilt[spoilt.length - 1] ^= 0x01;
        List<byte[]> commands = answer(ReflectionHelpers.getField(api, "mSocket"), good, spoilt);

        IDCardInfo info = new IDCardInfo();
        assertEquals(1, api.Read_Card(info, 3000));
        assertEquals("张三", info.getPeopleName());
        assertEquals("男", info.getSex());
        assertEquals("汉", info.getPeople());
        assertEquals("19900307", info.getBirthDay());
        assertEquals("北京市东城区景山前街4号", info.getAddr());
        assertEquals("110101199003070011", info.getIDCard());
        assertEquals("北京市公安局东城分局", info.getDepartment());
        assertEquals("2015.03.04", info.getStrartDate());
        assertEquals("2035.03.04", info.getEndDate());
        assertEquals(0x7f, info.getwltdata()[1023]);

        IDCardInfo refused = new IDCardInfo();
        assertEquals(0, api.Read_Card(refused, 3000));
        assertNull(refused.getPeopleName());
        // 读文字和照片信息: command 30, parameter 01.
        byte[] read = {(byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0x96, 0x69, 0x00, 0x03, 0x30, 0x01, 0x32};
        assertArrayEquals(read, commands.get(0));
        assertArrayEquals(read, commands.get(1));
    }

    @Test
    public void otherSexAndNationCodesAndALifelongCardAreNamed() {
        IDCardInfo info = new IDCardInfo();
        Utility.PersonInfoUtoG(textBlock("李四", "2", "98", "20010101", "", "", "", "20210101", "长期"), info);

        assertEquals("女", info.getSex());
        assertEquals("外国血统中国籍人士", info.getPeople());
        assertEquals("2021.01.01", info.getStrartDate());
        assertEquals("长期", info.getEndDate());
    }

    /**
     * The 256-byte text block: each field UCS-2 little-endian, padded with spaces.
     */
    private static byte[] textBlock(String... values) {
        byte[] block = new byte[256];
        int offset = 0;
        for (int i = 0; i < FIELDS.length; i++) {
            StringBuilder field = new StringBuilder(i < values.length ? values[i] : "");
            while (field.length() < FIELDS[i] / 2) {
                field.append(' ');
            }
            byte[] bytes = field.toString().getBytes(StandardCharsets.UTF_16LE);
            System.arraycopy(bytes, 0, block, offset, FIELDS[i]);
            offset += FIELDS[i];
        }
        return block;
    }

    /**
     * The reader's answer to cmd_read: preamble, length, status 00 00 90, the lengths of the text
     * (256) and photo (1024) blocks, both blocks and the check byte.
     */
    private static byte[] readReply(byte[] text) {
        byte[] reply = new byte[14 + 256 + 1024 + 1];
        byte[] head = {(byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0x96, 0x69, 0x05, 0x08, 0x00, 0x00, (byte) 0x90, 0x01, 0x00, 0x04, 0x00};
        System.arraycopy(head, 0, reply, 0, head.length);
        System.arraycopy(text, 0, reply, 14, 256);
        reply[14 + 256 + 1023] = 0x7f;
        byte check = 0;
        for (int i = 5; i < reply.length - 1; i++) {
            check ^= reply[i];
        }
        reply[reply.length - 1] = check;
        return reply;
    }

    /**
     * Plays the reader on the socket's other end: takes each 10-byte command and sends the next
     * reply.
     */
    private static List<byte[]> answer(BluetoothSocket socket, byte[]... replies) {
        List<byte[]> commands = Collections.synchronizedList(new ArrayList<>());
        DataInputStream fromApp = new DataInputStream(shadowOf(socket).getOutputStreamSink());
        OutputStream toApp = shadowOf(socket).getInputStreamFeeder();
        Thread reader = new Thread(() -> {
            try {
                for (byte[] reply : replies) {
                    byte[] command = new byte[10];
                    fromApp.readFully(command);
                    commands.add(command);
                    toApp.write(reply);
                    toApp.flush();
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        reader.setDaemon(true);
        reader.start();
        return commands;
    }
}

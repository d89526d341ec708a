// Stand-in for the POS printer SDK's ProcessData: builds the command bytes to send to the printer.
package net.posprinter.posprinterface;

import java.util.List;

public interface ProcessData {

    List<byte[]> processDataBeforeSend();
}

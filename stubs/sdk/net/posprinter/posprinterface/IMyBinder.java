// Stand-in for the POS printer SDK's IMyBinder: what the bound printer service offers.
package net.posprinter.posprinterface;

public interface IMyBinder {

    void ConnectBtPort(String bluetoothAddress, TaskCallback callback);

    void DisconnectCurrentPort(TaskCallback callback);

    void WriteSendData(TaskCallback callback, ProcessData processData);
}

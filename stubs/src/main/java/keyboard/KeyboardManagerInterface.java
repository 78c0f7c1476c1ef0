package keyboard;

/**
 * Stand-in for the interface of Samsung's keyboard library: opens and closes a native (virtual) input device.
 */
public interface KeyboardManagerInterface {
    void openNativeInputDevice(String name);

    void closeNativeInputDevice();
}

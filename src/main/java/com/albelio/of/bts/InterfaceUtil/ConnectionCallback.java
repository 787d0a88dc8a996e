package com.albelio.of.bts.InterfaceUtil;

/**
 * Result of a server request: the parsed reply on success, the server message on error.
 */
public interface ConnectionCallback {
    void onSuccess(Object data);

    void onError(String error);
}

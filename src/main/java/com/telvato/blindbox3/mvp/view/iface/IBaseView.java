package com.telvato.blindbox3.mvp.view.iface;

/**
 * Receives the shop server's answers on the main thread: code "0" is success, msg holds the
 * answer's data as JSON text (or its message where it has no data), path is the request's path.
 */
public interface IBaseView {
    void showResult(String code, String msg, String path);
}
